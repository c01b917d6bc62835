/*
 * Exercises the circle settings and the way out of a circle against a stubbed server. The owner
 * flow goes from settings to the capacity list, through the password dialog to a buy_space request
 * that ends in a failure toast, and then dissolves the circle. The member flow leaves the circle
 * through ExitFamilyActivity. openCircle is called with true in the owner test and false in the
 * member test.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.CapacityListActivity;
import com.example.administrator.myapplication.ui.circle.EditCircleSettingActivity;
import com.example.administrator.myapplication.ui.circle.MineCircleActivity;
import com.example.administrator.myapplication.ui.circle.MineClassActivity;
import com.example.administrator.myapplication.ui.family.ExitFamilyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** Circle settings, buying space (stays unpaid), dissolving, leaving. */
public class ClassTest extends CircleSteps {

    @Test
    public void ownerBuysSpaceUnpaidThenDissolves() throws Exception {
        MineClassActivity circle = openCircle("class", true);
        tap(circle, "设置");
        EditCircleSettingActivity settings = open(circle, EditCircleSettingActivity.class);
        click(settings, R.id.tv_use_kr);
        Server.answer("Circle/Index/space_list", "{\"data\":[{\"space_id\":\"3\",\"title\":\"1G\",\"size\":\"1G\",\"price\":\"10.00\"}]}");
        CapacityListActivity space = open(settings, CapacityListActivity.class);
        waitForRequest("Circle/Index/space_list");
        waitUntil(() -> find(space.mRecyclerView, "1G") != null);
        click(space, R.id.tv_confirm);
        // The dialog is reached through its et_time field's root view, so both the password field
        // and the tv_open button are looked up in the same window.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_time).getRootView();
        dialog.findViewById(R.id.tv_open).performClick();
        // An empty password is rejected with a toast before any request is made.
        waitForToast("密码不能为空");
        ((TextView) dialog.findViewById(R.id.et_time)).setText("123456");
        dialog.findViewById(R.id.tv_open).performClick();
        Server.Request buy = waitForRequest("Circle/Index/buy_space");
        assertEquals("3", buy.params.get("space_id"));
        assertEquals("9", buy.params.get("circle_id"));
        // The purchase ends with a failure toast while the settings screen stays open, so the test
        // carries on from that same screen.
        waitForToast("支付未开通，购买失败");

        tap(settings, "解散");
        // Dissolving needs confirmation text typed into an input dialog before the request is
        // sent.
        inputDialog("确认");
        assertEquals("9", waitForRequest("Circle/Index/dissolution").params.get("circle_id"));
        // A successful dissolution finishes both the circle screen and its settings screen.
        waitUntil(() -> circle.isFinishing() && settings.isFinishing());
    }

    @Test
    public void memberLeavesTheCircle() throws Exception {
        MineClassActivity circle = openCircle("normal", false);
        tap(circle, "退出");
        ExitFamilyActivity exit = open(circle, ExitFamilyActivity.class);
        click(exit, R.id.ll_member);
        click(exit, R.id.add_impression);
        Server.Request left = waitForRequest("Circle/Member/del_member");
        assertEquals("9", left.params.get("circle_id"));
        // Leaving sends the circle id with del_type "member"; the test checks no user id.
        assertEquals("member", left.params.get("del_type"));
        waitForToast("退出成功");
        // After the success toast, the exit screen goes on to MineCircleActivity.
        open(exit, MineCircleActivity.class);
    }
}
