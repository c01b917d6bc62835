/*
 * Exercises the settings hub and each screen it opens, using canned server answers and the
 * recorded request list. Every test reaches settings through openSettings, the Me tab's gear.
 * Where the app hands off to another activity, the test supplies the result itself: pickImage
 * answers the GET_CONTENT picker with a real PNG file, and scan relays the scanner screen's result
 * back into settings with receiveResult. The helper sent picks a request out by one of its
 * parameters, because some paths are used both to load and to save.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.administrator.myapplication.ui.AlbumSettingActivity;
import com.example.administrator.myapplication.ui.DataSettingActivity;
import com.example.administrator.myapplication.ui.HelpCenterDetailsActivity;
import com.example.administrator.myapplication.ui.IntegralListActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.MyProblemActivity;
import com.example.administrator.myapplication.ui.NotificationSettingActivity;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.PersonalHomeFragment;
import com.example.administrator.myapplication.ui.ProblemDetailsListActivity;
import com.example.administrator.myapplication.ui.RealNameAuthenticationActivity;
import com.example.administrator.myapplication.ui.SettingActivity;
import com.example.administrator.myapplication.ui.TeacherAuthenticationActivity;
import com.example.administrator.myapplication.ui.WatermarkPermissionsFragment;
import com.example.administrator.myapplication.zxing.ZBarScanActivity;

import org.junit.Test;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import server.Server;

/** The settings hub and its screens. */
public class SettingsTest extends MeSteps {

    /** Opens settings through the Me tab's gear. */
    private SettingActivity openSettings() throws Exception {
        MainActivity main = openMe();
        tab(main, PersonalHomeFragment.class).findViewById(R.id.img_setting).performClick();
        return next(main, SettingActivity.class);
    }

    /** Waits for a request to this path that carries this parameter. */
    private static Server.Request sent(String path, String param) {
        // A one-element array lets the lambda keep what it finds, since captured locals must be
        // effectively final.
        Server.Request[] found = new Server.Request[1];
        waitUntil(() -> {
            // Every pass scans all recorded requests, so the last match wins. Requests to the same
            // path without this parameter, such as the first userinfo load, are never matched.
            for (Server.Request r : Server.requests())
                if (r.path.equals(path) && r.params.containsKey(param)) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    /** Answers the picture picker that this screen opened with one image file. */
    private static void pickImage(Activity a) throws Exception {
        // Writes a real 2×2 RGB PNG to a temp file, so the screen receives a decodable image at a
        // file Uri.
        File f = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", f);
        Intent pick = shadowOf(a).getNextStartedActivity();
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        waitUntil(() -> true);
    }

    /** Scans a code through the scanner stand-in and hands its answer back to settings. */
    private static void scan(SettingActivity settings, String text) {
        click(settings, R.id.tv_code_zing);
        // Peeks rather than takes, so next() can still consume the same intent. The intent is also
        // kept so the scanner's result can be delivered against it.
        Intent request = shadowOf(settings).peekNextStartedActivity();
        ZBarScanActivity scanner = next(settings, ZBarScanActivity.class);
        type(scanner, R.id.et_content, text);
        click(scanner, R.id.tv_confirm);
        // Hands the scanner's own result code and intent to settings, as if the scanner had
        // returned to it.
        shadowOf(settings).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitUntil(() -> true);
    }

    @Test
    public void settingsShowMyQrCodeShareItAndScanAUsersCode() throws Exception {
        // The QR address and the scan answer (user id 21) are registered before settings opens,
        // because both are fetched through taps made later.
        Server.answer("User/Account/get_qrcode", "{\"data\":\"http://127.0.0.1/qr.png\"}");
        Server.answer("User/Fans/scan_user", "{\"id\":\"21\"}");
        SettingActivity settings = openSettings();
        waitForRequest("User/Account/userinfo");
        click(settings, R.id.tv_my_order);
        waitForRequest("User/Account/get_qrcode");
        // Taps the share button in the QR dialog. The check after it expects a popup window to be
        // showing.
        inDialog(R.id.tv_shares, null);
        assertTrue(shadowOf(settings.getApplication()).getLatestPopupWindow().isShowing());
        // The scanned text is this server's scan_user URL, so the app requests it. The answer's id
        // 21 then opens that user's home page.
        scan(settings, Server.url() + "/User/Fans/scan_user");
        waitForRequest("User/Fans/scan_user");
        // Waits for an intent that names a component, so a queued intent without a component is
        // not taken for the home page launch.
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null
                && shadowOf(settings).peekNextStartedActivity().getComponent() != null);
        Intent user = shadowOf(settings).getNextStartedActivity();
        assertEquals(OtherHomePageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("21", user.getStringExtra("id"));
    }

    @Test
    public void scanningAnUnknownCodeSaysSo() throws Exception {
        // A status 0 answer to the scan counts as a failure and gives the "扫描出错" toast rather than
        // opening a page.
        Server.answer("User/Fans/scan_user", "{\"status\":0,\"msg\":\"无效的二维码\"}");
        SettingActivity settings = openSettings();
        scan(settings, Server.url() + "/User/Fans/scan_user");
        waitForToast("扫描出错");
    }

    @Test
    public void profileDataIsEditedAndSaved() throws Exception {
        answerWith("User/Account/userinfo", "{\"occupation\":\"医生\",\"signature\":\"旧签名\"}");
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_my_data_set);
        DataSettingActivity data = next(settings, DataSettingActivity.class);
        // Waits for the loaded occupation to appear, so the save that follows sends the loaded
        // values and not empty ones.
        waitUntil(() -> "医生".equals(text(data, R.id.txt_professional)));
        click(data, R.id.signature_layout);
        inDialog(R.id.txt_ok, "新签名");
        assertEquals("新签名", text(data, R.id.txt_signature));
        click(data, R.id.tv_woman);
        tap(data, "保存");
        // Filtering on nickname separates the save from the first userinfo load on the same path.
        Server.Request saved = sent("User/Account/userinfo", "nickname");
        assertEquals("新签名", saved.params.get("signature"));
        // Choosing tv_woman is sent as gender "2", and the untouched occupation is sent back
        // unchanged.
        assertEquals("2", saved.params.get("gender"));
        assertEquals("医生", saved.params.get("occupation"));
        waitForToast("保存个人资料成功");
    }

    @Test
    public void pointsAndMemberLevelsAreShown() throws Exception {
        Server.answer("User/Account/score", "{\"score\":\"320\",\"member_level\":[{\"title\":\"白银会员\",\"score\":\"500\"}]}");
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_my_integral);
        IntegralListActivity points = next(settings, IntegralListActivity.class);
        waitForText(points, "320");
        waitForText(points, "白银会员");
        waitForText(points, "500");
    }

    @Test
    public void privacySwitchesAreSent() throws Exception {
        // One fans group, id 3, starts disabled. Tapping its switch must send group_id 3 with
        // is_enable "1".
        Server.answer("User/Privacy/comment", "{\"fans_group\":[{\"id\":3,\"title\":\"同事\",\"is_enable\":0}]}");
        Server.answer("User/Privacy/watermark", "{\"data\":1}");
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_privacy_setting);
        AlbumSettingActivity privacy = next(settings, AlbumSettingActivity.class);
        inRow(waitForText(privacy, "同事"), R.id.et_status).performClick();
        Server.Request comment = sent("User/Privacy/comment", "group_id");
        assertEquals("3", comment.params.get("group_id"));
        assertEquals("1", comment.params.get("is_enable"));
        tap(privacy, "水印");
        View watermark = fragmentView(privacy, WatermarkPermissionsFragment.class).findViewById(R.id.et_status);
        // Waits for the watermark load (data 1) before tapping, so the switch flips from on and
        // sends is_watermark "0".
        waitForRequest("User/Privacy/watermark");
        watermark.performClick();
        assertEquals("0", sent("User/Privacy/watermark", "is_watermark").params.get("is_watermark"));
    }

    @Test
    public void notificationSwitchesAreSent() throws Exception {
        Server.answer("User/Notice/index", "{\"comment\":1,\"praise\":0}");
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_notification_setting);
        NotificationSettingActivity notices = next(settings, NotificationSettingActivity.class);
        inRow(waitForText(notices, "评论提醒"), R.id.et_status).performClick();
        // The comment notice starts at 1, so one tap sends 0.
        assertEquals("0", sent("User/Notice/index", "comment").params.get("comment"));
    }

    @Test
    public void feedbackIsCheckedSentListedAndDeleted() throws Exception {
        Server.answer("User/Feedback/create_feedback", "{\"msg\":\"反馈成功\"}");
        Server.answer("User/Feedback/index", "{\"data\":[{\"id\":\"8\",\"title\":\"闪退\",\"status\":\"已处理\",\"date\":\"2024-03-01\"}]}");
        Server.answer("User/Feedback/info", "{\"title\":\"闪退\",\"content\":\"打开就退出\",\"add_time\":\"2024-03-01\",\"remark\":[{}]}");
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_problem_feedback);
        MyProblemActivity problems = next(settings, MyProblemActivity.class);
        // Feedback is checked in order: first the title, then the details. Only with both filled
        // is create_feedback sent, and the screen then finishes.
        click(problems, R.id.create_topic);
        waitForToast("请输入问题标题");
        type(problems, R.id.et_title, "闪退");
        click(problems, R.id.create_topic);
        waitForToast("请输入问题详情");
        type(problems, R.id.et_content, "打开就退出");
        click(problems, R.id.create_topic);
        Server.Request sentFeedback = waitForRequest("User/Feedback/create_feedback");
        assertEquals("闪退", sentFeedback.params.get("title"));
        assertEquals("打开就退出", sentFeedback.params.get("content"));
        waitForToast("反馈成功");
        assertTrue(problems.isFinishing());

        // Opens the feedback screen a second time, because the first one closed after sending.
        click(settings, R.id.tv_problem_feedback);
        problems = next(settings, MyProblemActivity.class);
        tap(problems, "我的问题");
        // The list row shows the status in brackets ahead of the title. Its id 8 is passed on as
        // feedback_id.
        tap(problems, "[已处理问题]闪退");
        ProblemDetailsListActivity details = next(problems, ProblemDetailsListActivity.class);
        assertEquals("8", waitForRequest("User/Feedback/info").params.get("feedback_id"));
        waitForText(details, "打开就退出");
        clickRow(details.mRecyclerView, 1); // a remark row
        // Tapping the remark row opens a help detail page, which then requests User/Help/detail.
        next(details, HelpCenterDetailsActivity.class);
        waitForRequest("User/Help/detail");
        click(details, R.id.image_delete);
        assertEquals("8", waitForRequest("User/Feedback/delete").params.get("feedback_id"));
        waitForToast("删除成功");
    }

    @Test
    public void realNameVerificationNeedsAllFieldsAndSendsThePhoto() throws Exception {
        // is_authname "0" leaves the form open for input. The checks run in order: the ID number
        // is asked for, then the photo.
        Server.answer("User/Authname/get_auth", "{\"is_authname\":\"0\"}");
        Server.answer("User/Authname/update_auth", "{\"msg\":\"提交成功\"}");
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_real_name_authentication);
        RealNameAuthenticationActivity real = next(settings, RealNameAuthenticationActivity.class);
        waitForRequest("User/Authname/get_auth");
        type(real, R.id.ed_name, "张三");
        click(real, R.id.create_topic);
        waitForToast("请输入身份证号码");
        type(real, R.id.et_bank_card, "110101199001011234");
        click(real, R.id.create_topic);
        waitForToast("请上传手持身份证照片");
        click(real, R.id.lin_upload);
        pickImage(real);
        click(real, R.id.create_topic);
        Server.Request sentAuth = waitForRequest("User/Authname/update_auth");
        assertEquals("张三", sentAuth.params.get("username"));
        assertEquals("110101199001011234", sentAuth.params.get("idcard_no"));
        // Exactly one file, the picked photo, goes up with the text fields.
        assertEquals(1, sentAuth.files.size());
        waitForToast("提交成功");
    }

    @Test
    public void teacherQualificationSendsTheCertificate() throws Exception {
        // teacher_cert is empty here, so sending the certificate is the only step needed before
        // submit.
        Server.answer("User/Authtitle/get_auth", "{\"is_authtitle\":\"0\",\"teacher_cert\":\"\"}");
        Server.answer("User/Authtitle/update_auth", "{\"msg\":\"提交成功\"}");
        SettingActivity settings = openSettings();
        click(settings, R.id.tv_teacher_authentication);
        TeacherAuthenticationActivity teacher = next(settings, TeacherAuthenticationActivity.class);
        waitForRequest("User/Authtitle/get_auth");
        click(teacher, R.id.lin_upload);
        pickImage(teacher);
        click(teacher, R.id.create_topic);
        assertEquals(1, waitForRequest("User/Authtitle/update_auth").files.size());
        waitForToast("提交成功");
    }
}
