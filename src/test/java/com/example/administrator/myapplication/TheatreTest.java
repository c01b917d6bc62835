/*
 * Drives the theatre tab and its screens against a scripted server: the home lists, album search,
 * album details with collect, praise, play and buy, the video and audio medium screens, and my
 * orders. openTheatre logs in, starts the app and switches to the theatre tab, and openAlbum and
 * openMedium build on it. ALBUM and MEDIA hold the answers the album and medium screens read, and
 * medium() builds one entry of the album's media list. A medium screen is taken from the intent
 * the album starts and is run through an ActivityController, so that its lifecycle can be driven
 * step by step.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.MyOrderListActivity;
import com.example.administrator.myapplication.ui.TheatreVideoPlayListActivity;
import com.example.administrator.myapplication.ui.myrelease.AudioDetailsActivity;
import com.example.administrator.myapplication.ui.theatre.SearchTheatreAlbumListActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreAlbumListActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreClassifyActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreDetailsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.Server;

/** The theatre tab, album search and details, theatre video and audio, my orders. */
public class TheatreTest extends ContentSteps {

    /**
     * Logs in before the app starts, then switches to the theatre tab.
     */
    private MainActivity openTheatre() throws Exception {
        logIn();
        MainActivity main = startApp();
        click(main, R.id.two_fragment);
        return main;
    }

    @Test
    public void theatreShowsBannerCategoriesAndAlbumLists() throws Exception {
        // Five categories, whose titles are looked for among the home's category rows.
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

        // Tapping the 绘本 row opens that category's album list, requested with category_id 1.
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
        // et_password is the theatre search box; only the one on screen is taken.
        TextView box = (TextView) waitForView(root, R.id.et_password, v -> v.isShown());
        View search = views(root, R.id.img_search, v -> v.isShown()).get(0);
        tap(search);
        waitForToast("请输入您想找的专辑");

        Server.answer("Theatre/Index/album_new", "{\"data\":[{\"id\":\"305\",\"title\":\"英语儿歌\",\"intro\":\"磨耳朵\",\"num\":\"30\"}]}");
        // The spaces around the word are dropped, so the request sends title "英语".
        box.setText(" 英语 ");
        tap(search);
        SearchTheatreAlbumListActivity found = next(main, SearchTheatreAlbumListActivity.class);
        waitForText(found.getWindow().getDecorView(), R.id.tv_intro, "磨耳朵");
        assertEquals("英语", waitForRequest("Theatre/Index/album_new").params.get("title"));
    }

    /**
     * Album 301, not bought (is_buy "0"), with video 401, which is free, and audio 402, which is
     * paid.
     */
    static final String ALBUM = "{\"album_info\":{\"id\":\"301\",\"title\":\"三字经动画\",\"intro\":\"经典诵读\","
            + "\"num\":\"2\",\"price\":\"9.90\",\"collects\":\"5\",\"buys\":\"7\",\"is_buy\":\"0\",\"is_collect\":\"0\"},"
            + "\"multimedia_result\":[" + medium("401", "video", "第一集", "1") + "," + medium("402", "audio", "第二集", "0") + "]}";

    static String medium(String id, String type, String title, String free) {
        return "{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"media\":\"http://127.0.0.1/"
                + id + "\",\"media_time_str\":\"03:00\",\"views\":\"10\",\"praises\":\"1\",\"comments\":\"0\","
                + "\"shares\":\"0\",\"is_free\":\"" + free + "\",\"is_praise\":0}";
    }

    private TheatreDetailsActivity openAlbum(MainActivity main, String answer) {
        Server.answer("Theatre/Index/album", answer);
        tap(row(waitForText(main.getWindow().getDecorView(), R.id.tv_title, "三字经动画")));
        TheatreDetailsActivity album = next(main, TheatreDetailsActivity.class);
        waitForText(album.getWindow().getDecorView(), R.id.tv_content, "经典诵读");
        assertEquals("301", waitForRequest("Theatre/Index/album").params.get("album_id"));
        return album;
    }

    @Test
    public void albumCollectPraiseOpenAndBuyStaysUnpaid() throws Exception {
        TheatreDetailsActivity album = openAlbum(openTheatre(), ALBUM);
        View root = album.getWindow().getDecorView();
        Server.answer("Theatre/Index/collect_album", "{\"msg\":\"收藏成功\"}");
        click(album, R.id.create_topic);
        waitForText(root, R.id.create_topic, "已收藏");

        // Tapping paid 第二集 before buying only shows a toast.
        tap(row(waitForText(root, R.id.tv_title, "第二集")));
        waitForToast("付费音频需要先购买哦~");
        View first = row(waitForText(root, R.id.tv_title, "第一集"));
        tap(first.findViewById(R.id.tv_praises));
        assertEquals("401", waitForRequest("Theatre/Index/theatre_praise").params.get("theatre_id"));
        tap(first);
        // Waits until the album has started a screen with a component, then checks it is the video
        // player for 401.
        waitUntil(() -> shadowOf(album).peekNextStartedActivity().getComponent() != null);
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(TheatreVideoPlayListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("401", open.getStringExtra("id"));

        click(album, R.id.tv_confirm);
        Dialog buy = ShadowDialog.getLatestDialog();
        tap(buy.findViewById(R.id.tv_open));
        // Tapping pay with an empty password is refused before any request is sent.
        waitForToast("密码不能为空");
        ((TextView) buy.findViewById(R.id.et_time)).setText("123456");
        tap(buy.findViewById(R.id.tv_open));
        Server.Request sent = waitForRequest("Theatre/Index/buy_album");
        assertEquals("301", sent.params.get("album_id"));
        assertEquals("123456", sent.params.get("deal_password"));
        waitForToast("支付未开通，购买失败");
    }

    /**
     * The medium answer. Its media address is 401's whatever item is tapped, and comment 601
     * belongs to member 20003.
     */
    static final String MEDIA = "{\"media_info\":{\"intro\":\"第一集：人之初\",\"media\":\"http://127.0.0.1/401\","
            + "\"views\":\"10\",\"praises\":\"1\",\"comments\":\"1\",\"shares\":\"0\",\"is_praise\":0,"
            + "\"media_time_str\":\"00:00\",\"title\":\"第一集\"},"
            + "\"comment_result\":[{\"id\":\"601\",\"member_id\":\"20003\",\"member_nickname\":\"乐乐\","
            + "\"content\":\"孩子很喜欢\",\"praises\":\"0\",\"is_praise\":0}]}";

    /** Opens the album's first medium as the album screen does and returns the medium screen's controller. */
    private <T extends Activity> ActivityController<T> openMedium(Class<T> screen, String title) throws Exception {
        // Gives 401's address a 90000 ms duration; 90 s shows as 01:30 on the audio screen.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/401"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // Marks the album as bought so that paid 第二集 opens too.
        TheatreDetailsActivity album = openAlbum(openTheatre(), ALBUM.replace("\"is_buy\":\"0\"", "\"is_buy\":\"1\""));
        // the comment is the user's own
        Server.answer("Theatre/Index/media", MEDIA.replace("20003", AppContext.getInstance().getAppPref().getUserId()));
        tap(row(waitForText(album.getWindow().getDecorView(), R.id.tv_title, title)));
        waitUntil(() -> shadowOf(album).peekNextStartedActivity().getComponent() != null);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the started screen from its intent and takes it through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void theatreVideoPlaysTakesCommentsAndRecordsListenTime() throws Exception {
        ActivityController<TheatreVideoPlayListActivity> screen = openMedium(TheatreVideoPlayListActivity.class, "第一集");
        TheatreVideoPlayListActivity video = screen.get();
        View root = video.getWindow().getDecorView();
        waitForText(root, R.id.tv_comments, "第一集：人之初");
        IjkVideoView player = (IjkVideoView) waitForView(root, View.NO_ID, v -> v instanceof IjkVideoView);
        assertEquals("http://127.0.0.1/401", player.getUrl());
        waitUntil(player::isPlaying);

        click(video, R.id.ll_praises);
        assertEquals("401", waitForRequest("Theatre/Index/theatre_praise").params.get("theatre_id"));
        click(video, R.id.ll_comments);
        // The comments sheet is the fragment tagged "show".
        View sheet = video.getSupportFragmentManager().findFragmentByTag("show").getView();
        waitForText(sheet, R.id.tv_content, "孩子很喜欢");
        tap(sheet.findViewById(R.id.add_seats));
        sendComment("讲得真好");
        Server.Request comment = waitForRequest("Dynamic/Index/create_comment");
        assertEquals("401", comment.params.get("dynamic_id"));
        // A comment on a theatre medium is sent with type multimedia and the medium id as
        // dynamic_id.
        assertEquals("multimedia", comment.params.get("type"));

        // Runs the main looper 5 seconds ahead, so that the reported listen_time is "5".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));   // watched for 5 s of its 90
        // Pausing, stopping and destroying the screen sends the listen time.
        screen.pause().stop().destroy();
        Server.Request listened = waitForRequest("Theatre/Index/add_listen_time");
        assertEquals("401", listened.params.get("multimedia_id"));
        assertEquals("5", listened.params.get("listen_time"));
    }

    @Test
    public void theatreAudioPlaysTakesAndDeletesComments() throws Exception {
        AudioDetailsActivity audio = openMedium(AudioDetailsActivity.class, "第二集").get();
        View root = audio.getWindow().getDecorView();
        waitForText(root, R.id.tv_intro, "第一集：人之初");
        click(audio, R.id.mPlayButton);
        // 01:30 comes from the 90000 ms registered in openMedium.
        waitForText(root, R.id.mTextView_two, "01:30");   // the played file's length

        click(audio, R.id.tv_comments);
        sendComment("好听");
        assertEquals("multimedia", waitForRequest("Dynamic/Index/create_comment").params.get("type"));

        Server.answer("Circle/Dynamic/del_comment", "{\"msg\":\"删除成功\"}");
        // The comment is deletable because openMedium made it the user's own.
        tap(row(waitForText(root, R.id.tv_content, "孩子很喜欢")).findViewById(R.id.tv_select));
        tap(latestPopup().getContentView().findViewById(R.id.tv_delete));
        waitForToast("删除成功");
        assertEquals("601", waitForRequest("Circle/Dynamic/del_comment").params.get("comment_id"));
    }

    @Test
    public void myOrdersListBoughtAlbumsAndOpenThem() throws Exception {
        Server.answer("User/Theatre/index", "{\"data\":[{\"album_id\":\"302\",\"title\":\"少儿英语启蒙\","
                + "\"intro\":\"精选专辑\",\"price\":\"19.90\",\"add_time\":\"2026-12-01\"}]}");
        logIn();
        MainActivity main = startApp();
        tap(views(main.getWindow().getDecorView(), R.id.img_toolbar, v -> v.isShown()).get(0));
        click(main, R.id.tv_my_order);
        MyOrderListActivity orders = next(main, MyOrderListActivity.class);
        View root = orders.getWindow().getDecorView();
        waitForText(root, R.id.tv_money, "¥19.90");
        // My orders asks for page 1 first.
        assertEquals("1", waitForRequest("User/Theatre/index").params.get("p"));
        tap(row(waitForText(root, R.id.tv_title, "少儿英语启蒙")));
        // The bought album's id 302 is passed to the screen that the tapped row opens.
        assertEquals("302", shadowOf(orders).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theatreAudioPlaysOnWhenTheScreenComesBack() throws Exception {
        ActivityController<AudioDetailsActivity> screen = openMedium(AudioDetailsActivity.class, "第二集");
        AudioDetailsActivity audio = screen.get();
        View root = audio.getWindow().getDecorView();
        waitForText(root, R.id.tv_intro, "第一集：人之初");
        click(audio, R.id.mPlayButton);
        // Reads the screen's private player field by reflection, since the screen does not expose
        // it.
        java.lang.reflect.Field field = AudioDetailsActivity.class.getDeclaredField("mIjkVideoView");
        field.setAccessible(true);
        IjkVideoView player = (IjkVideoView) field.get(audio);
        waitUntil(player::isPlaying);
        // Takes the screen to the background without destroying it.
        screen.pause().stop();   // another app comes to the front
        // Brings the screen back; the player must be playing again after the resume.
        screen.restart().start().resume();
        waitUntil(player::isPlaying);
    }
}
