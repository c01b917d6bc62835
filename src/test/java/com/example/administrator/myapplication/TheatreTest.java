package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.theatre.SearchTheatreAlbumListActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreAlbumListActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreClassifyActivity;

import org.junit.Test;

import server.Server;

/** Jobs 29-34: the theatre tab, album search and details, theatre video and audio, my orders. */
public class TheatreTest extends ContentSteps {

    private MainActivity openTheatre() throws Exception {
        logIn();
        MainActivity main = startApp();
        click(main, R.id.two_fragment);
        return main;
    }

    @Test
    public void theatreShowsBannerCategoriesAndAlbumLists() throws Exception {
        Server.answer("Theatre/Index/recommend_category", "{\"data\":[{\"id\":\"1\",\"title\":\"绘本\"},"
                + "{\"id\":\"2\",\"title\":\"英语\"},{\"id\":\"3\",\"title\":\"科学\"},{\"id\":\"4\",\"title\":\"音乐\"},{\"id\":\"5\",\"title\":\"国学\"}]}");
        MainActivity main = openTheatre();
        View root = main.getWindow().getDecorView();
        waitForRequest("Theatre/Index/banner");
        waitForText(root, R.id.tv_title, "三字经动画");   // newest
        waitForText(root, R.id.tv_title, "英语");         // all, by category
        ((ViewPager) views(root, R.id.view_pager, v -> v.isShown()).get(0)).setCurrentItem(2);
        waitForText(root, R.id.tv_title, "科学小实验");   // hot
        waitForText(root, R.id.tv_classly, "更多");

        tap(row(waitForText(root, R.id.tv_classly, "绘本")));
        TheatreAlbumListActivity list = next(main, TheatreAlbumListActivity.class);
        waitForText(list.getWindow().getDecorView(), R.id.tv_title, "少儿英语启蒙");
        assertEquals("1", waitForRequest("Theatre/Index/album_new").params.get("category_id"));

        Server.answer("Theatre/Index/category", "{\"data\":[{\"id\":\"6\",\"title\":\"手工\"}]}");
        tap(row(waitForText(root, R.id.tv_classly, "更多")).findViewById(R.id.img_classly));
        TheatreClassifyActivity all = next(main, TheatreClassifyActivity.class);
        waitForText(all.getWindow().getDecorView(), R.id.title, "手工");
    }

    @Test
    public void searchNeedsWordsAndListsTheFoundAlbums() throws Exception {
        MainActivity main = openTheatre();
        View root = main.getWindow().getDecorView();
        TextView box = (TextView) waitForView(root, R.id.et_password, v -> v.isShown());
        View search = views(root, R.id.img_search, v -> v.isShown()).get(0);
        tap(search);
        waitForToast("请输入您想找的专辑");

        Server.answer("Theatre/Index/album_new", "{\"data\":[{\"id\":\"305\",\"title\":\"英语儿歌\",\"intro\":\"磨耳朵\",\"num\":\"30\"}]}");
        box.setText(" 英语 ");
        tap(search);
        SearchTheatreAlbumListActivity found = next(main, SearchTheatreAlbumListActivity.class);
        waitForText(found.getWindow().getDecorView(), R.id.tv_intro, "磨耳朵");
        assertEquals("英语", waitForRequest("Theatre/Index/album_new").params.get("title"));
    }
}
