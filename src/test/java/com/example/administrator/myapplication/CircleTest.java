package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.fragment.circle.CircleDynamicFragment;
import com.example.administrator.myapplication.ui.ReleaseCircleDynamicActivity;
import com.example.administrator.myapplication.ui.circle.CircleDynamicDetailsReplyActivity;
import com.example.administrator.myapplication.ui.circle.CircleSettingActivity;
import com.example.administrator.myapplication.ui.circle.MineCircleActivity;
import com.example.administrator.myapplication.ui.circle.MineClassActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;

import server.Server;

/** Jobs 61-66: my circles, circle home, dynamics, discussions, files, notices, votes. */
public class CircleTest extends CircleSteps {

    @Test
    public void createACircleFromMyCircles() throws Exception {
        MineCircleActivity circles = openMyCircles();
        assertEquals("我创建的圈子", ((TextView) row(circles.mRecyclerView, 0).findViewById(R.id.tv_type)).getText().toString());
        tap(circles, "创建");
        CircleSettingActivity create = open(circles, CircleSettingActivity.class);
        click(create, R.id.tv_confirm);
        waitForToast("请输入圈子名称");
        click(create, R.id.ll_name);
        inputDialog("读书会");
        click(create, R.id.ll_image);
        pick(create, PictureConfig.EXTRA_PATH, file("cover.jpg"));
        type(create, R.id.tv_content, "每周读一本书");
        click(create, R.id.tv_confirm);
        Server.Request sent = waitForRequest("Circle/Index/edit");
        assertEquals("读书会", sent.params.get("title"));
        assertEquals("normal", sent.params.get("community_type"));
        assertEquals(1, sent.files.size());
        waitForToast("圈子创建成功");
        waitUntil(() -> Server.requests().stream().filter(r -> r.path.equals("User/Homepage/get_circle")).count() == 2);
    }

    @Test
    public void circleDynamicsPostViewCommentPraise() throws Exception {
        Server.answer("Circle/Dynamic/index", "{\"dynamic_list\":[{\"id\":\"31\",\"member_id\":\"5\",\"member_nickname\":\"小明\","
                + "\"content\":\"今天春游\",\"praises\":\"2\",\"shares\":\"0\",\"add_time\":\"1小时前\"}]}");
        MineClassActivity circle = openCircle("normal", true);
        assertEquals("9", waitForRequest("Circle/Index/add_view").params.get("circle_id"));
        RecyclerView list = page(circle, CircleDynamicFragment.class).mRecyclerView;
        View row = row(list, 0);
        assertEquals("今天春游", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        click(circle, R.id.tv_confirm);
        ReleaseCircleDynamicActivity release = open(circle, ReleaseCircleDynamicActivity.class);
        type(release, R.id.et_content, "春游照片");
        click(release, R.id.tv_confirm);
        Server.Request post = waitForRequest("Circle/Dynamic/create_dynamic");
        assertEquals("春游照片", post.params.get("content"));
        assertEquals("9", post.params.get("circle_id"));
        waitForToast("发布动态成功!");

        Server.answer("Circle/Discuss/dynamic_info", "{\"dynamic_info\":{\"member_nickname\":\"小明\",\"content\":\"今天春游\",\"praises\":\"2\"}}");
        row.findViewById(R.id.ll_reply).performClick();
        CircleDynamicDetailsReplyActivity details = open(circle, CircleDynamicDetailsReplyActivity.class);
        waitUntil(() -> "今天春游".equals(((TextView) details.findViewById(R.id.tv_content)).getText().toString()));
        click(details, R.id.tv_confirm);
        comment("真好");
        assertEquals("真好", waitForRequest("Circle/Discuss/create_comment").params.get("content"));
        click(details, R.id.tv_praises);
        assertEquals("31", waitForRequest("Dynamic/Index/dynamic_praise").params.get("dynamic_id"));
    }
}
