/*
 * Opens image dynamic 101 from the feed, then drives its share popup and its report screen. Each
 * check reads a toast and the matching recorded request. Share actions go through the most recent
 * popup window, and server answers are registered just before the tap that needs them.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.example.administrator.myapplication.ui.ForwardDynamicActivity;
import com.example.administrator.myapplication.ui.ReportActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;

import org.junit.Test;

import server.Server;

/** Sharing, forwarding, not interested, and reporting a dynamic. */
public class ShareReportTest extends ContentSteps {

    private DynamicDetailsActivity openImageDynamic() throws Exception {
        Server.answer("Dynamic/Index/detail", DynamicDetailsTest.DETAIL);
        DynamicDetailsActivity details = next(openFeedItem("101", "image"), DynamicDetailsActivity.class);
        // Waits for the dynamic's text, so the share and report buttons act on a loaded detail.
        waitForText(details.getWindow().getDecorView(), R.id.tv_content, "周末去公园放风筝");
        return details;
    }

    private static void share(DynamicDetailsActivity details, int button) {
        click(details, R.id.tv_shares);
        // Each call opens a fresh share popup and taps one button in it, so successive shares
        // don't reuse an old popup.
        tap(latestPopup().getContentView().findViewById(button));
    }

    @Test
    public void shareForwardAndMarkNotInterested() throws Exception {
        DynamicDetailsActivity details = openImageDynamic();
        share(details, R.id.ll_sina_weibo);
        waitForToast("分享成功");
        // The WeChat button only toasts that the client is not installed.
        share(details, R.id.ll_wx);
        waitForToast("您还没有安装微信，请先安装微信客户端");

        Server.answer("Dynamic/Index/dynamic_disincline", "{\"msg\":\"将减少此类推荐\"}");
        share(details, R.id.ll_no_interest);
        waitForToast("将减少此类推荐");
        assertEquals("101", waitForRequest("Dynamic/Index/dynamic_disincline").params.get("dynamic_id"));

        share(details, R.id.ll_zn);
        ForwardDynamicActivity forward = next(details, ForwardDynamicActivity.class);
        waitForText(forward.getWindow().getDecorView(), R.id.tv_content, "周末去公园放风筝");
        type(forward, R.id.et_content, "推荐给大家");
        click(forward, R.id.bt_login);
        waitForToast("转发成功");
        Server.Request sent = waitForRequest("Dynamic/Index/dynamic_forward");
        assertEquals("101", sent.params.get("dynamic_id"));
        assertEquals("推荐给大家", sent.params.get("content"));
        // Nothing sets privacy on the forward screen, so the forward goes out with is_public "1".
        assertEquals("1", sent.params.get("is_public"));
    }

    @Test
    public void reportNeedsAReasonForOtherAndSendsTheChosenType() throws Exception {
        Server.answer("Dynamic/Index/report_type", "{\"data\":[{\"id\":\"1\",\"title\":\"色情低俗\"},{\"id\":\"2\",\"title\":\"广告\"}]}");
        DynamicDetailsActivity details = openImageDynamic();
        click(details, R.id.tv_sand);
        tap(latestPopup().getContentView().findViewById(R.id.tv_editor));
        ReportActivity report = next(details, ReportActivity.class);
        View root = report.getWindow().getDecorView();

        // Picks the first shown ll_select, where a reason has to be typed. Sending with no reason
        // gives the reason toast, and no report_dynamic request is recorded.
        tap(waitForView(root, R.id.ll_select, v -> v.isShown()));
        tap(root.findViewById(R.id.bt_login));
        waitForToast("请输入举报原因");
        assertFalse(Server.requests().toString().contains("report_dynamic"));

        View ad = waitForText(root, R.id.tv_title, "广告");
        // The title view sits inside the selectable row, so the tap goes to its parent. This
        // chooses the type with id "2".
        tap((View) ad.getParent());
        Server.answer("Dynamic/Index/report_dynamic", "{\"msg\":\"举报成功\"}");
        tap(root.findViewById(R.id.bt_login));
        waitForToast("举报成功");
        Server.Request sent = waitForRequest("Dynamic/Index/report_dynamic");
        assertEquals("101", sent.params.get("dynamic_id"));
        assertEquals("2", sent.params.get("reason_type"));
    }
}
