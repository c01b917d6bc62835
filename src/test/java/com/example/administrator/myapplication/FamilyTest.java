package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.family.MyFamilyActivity;

import org.junit.Test;

import server.Server;

/** Jobs 72-75: my family home, folder contents, message board, settings and members. */
public class FamilyTest extends FamilySteps {

    private MyFamilyActivity openFamily() throws Exception {
        Server.answer("Family/Set/family", "{\"id\":\"7\",\"title\":\"张家\",\"member_num\":\"3\"}");
        Server.answer("User/Homepage/userinfo_detail", "{\"familyId\":\"7\"}");
        Server.answer("Family/Index/folder", "{\"data\":[{\"id\":\"11\",\"title\":\"春游\",\"type\":\"image\",\"num\":\"5\"}]}");
        MyFamilyActivity family = fromMeTab(R.id.ll_my_family, MyFamilyActivity.class);
        waitUntil(() -> "张家".equals(((TextView) family.findViewById(R.id.tv_family_name)).getText().toString()));
        return family;
    }

    @Test
    public void familyHomeCreatesRenamesAndDeletesFolders() throws Exception {
        MyFamilyActivity family = openFamily();
        assertEquals("家庭成员：3人", ((TextView) family.findViewById(R.id.member_num)).getText().toString());
        tap(family.findViewById(R.id.magic_indicator), "相册");
        View albums = page(family, "1").getView();
        RecyclerView rv = list(albums, 1);
        assertEquals("春游", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        click(family, R.id.tv_confirm);
        answerDialog("夏令营");
        Server.Request add = waitForRequest("Family/Index/edit_folder");
        assertEquals("夏令营", add.params.get("folder_title"));
        assertEquals("image", add.params.get("type"));
        waitForToast("添加成功");

        waitForRequest("User/Homepage/userinfo_detail");
        waitUntil(() -> list(albums, 1).getChildAt(0).findViewById(R.id.img_select_2).hasOnClickListeners());
        rv.getChildAt(0).findViewById(R.id.img_select_2).performClick();
        popup().findViewById(R.id.tv_editor).performClick();
        answerDialog("秋游");
        waitForToast("相册编辑成功");
        Server.Request edit = last("Family/Index/edit_folder");
        assertEquals("11", edit.params.get("folder_id"));
        assertEquals("秋游", edit.params.get("folder_title"));

        list(albums, 1).getChildAt(0).findViewById(R.id.img_select_2).performClick();
        popup().findViewById(R.id.tv_delete).performClick();
        answerDialog(null);
        assertEquals("11", waitForRequest("Family/Index/del_folder").params.get("folder_id"));
        waitForToast("相册删除成功");
    }
}
