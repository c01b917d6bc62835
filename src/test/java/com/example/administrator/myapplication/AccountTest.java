/*
 * Robolectric tests that drive the account screens through their UI: each test taps views, types
 * into fields, follows the activity a screen starts, and checks toasts, login state and the
 * requests seen by Server. The private helpers chain the navigation: loginScreen starts from the
 * main screen's tab, drawerItem logs in and taps a drawer entry, and securityItem goes on through
 * the settings to one account-security entry. Dialog buttons are tapped on the latest shown
 * dialog, and startedMain checks where a finished flow sends the user.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import app.service.TimeService;

import com.example.administrator.myapplication.ui.AccountSecurityActivity;
import com.example.administrator.myapplication.ui.AgreementListActivity;
import com.example.administrator.myapplication.ui.ChangeDelPasswordActivity;
import com.example.administrator.myapplication.ui.ChangeIphoneActivity;
import com.example.administrator.myapplication.ui.ChangeIphoneTwoActivity;
import com.example.administrator.myapplication.ui.ChangePasswordActivity;
import com.example.administrator.myapplication.ui.CloseAccountActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.PassWordLoginActivity;
import com.example.administrator.myapplication.ui.RegisteredActivity;
import com.example.administrator.myapplication.ui.RegisteredChangePswdActivity;
import com.example.administrator.myapplication.ui.RetrievePasswordActivity;
import com.example.administrator.myapplication.ui.SettingActivity;
import com.example.administrator.myapplication.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Server;

/** Registering, passwords, logging out, the anti-addiction timer, the account. */
public class AccountTest extends AppTestBase {

    /**
     * Differs from PASSWORD, so logging in with it after a reset shows that the stored password
     * really changed.
     */
    private static final String NEW_PASSWORD = "newpass2024";

    private PassWordLoginActivity loginScreen() {
        MainActivity main = startApp();
        click(main, R.id.four_fragment);
        return next(main, PassWordLoginActivity.class);
    }

    /** Logs in, starts the app and taps a drawer item. */
    private <T extends Activity> T drawerItem(int id, Class<T> screen) throws Exception {
        logIn();
        // The entries are looked up in the navigation view's first header view and clicked
        // directly, without opening the drawer.
        MainActivity main = startApp();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(id).performClick();
        // A null screen is for entries that open a dialog instead of an activity, as the
        // anti-addiction entry does.
        return screen == null ? null : next(main, screen);
    }

    private <T extends Activity> T securityItem(int id, Class<T> screen) throws Exception {
        SettingActivity setting = drawerItem(R.id.tv_setting, SettingActivity.class);
        click(setting, R.id.tv_account_security);
        AccountSecurityActivity security = next(setting, AccountSecurityActivity.class);
        click(security, id);
        return next(security, screen);
    }

    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void startedMain(Activity from) {
        // getNextStartedActivity takes the oldest recorded intent off the queue; if the screen
        // started nothing it returns null and the test fails with a NullPointerException.
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithPhoneCodeThenPassword() {
        PassWordLoginActivity login = loginScreen();
        click(login, R.id.tv_registered);
        RegisteredActivity reg = next(login, RegisteredActivity.class);
        click(reg, R.id.tv_smrz);
        AgreementListActivity agreements = next(reg, AgreementListActivity.class);
        click(agreements, R.id.tv_user_privacy);
        // The agreement list opens the privacy page in a WebViewActivity, and only the ending of
        // the url extra is checked.
        assertTrue(next(agreements, WebViewActivity.class).getIntent().getStringExtra("url").endsWith("privacy"));

        type(reg, R.id.et_mobile, PHONE);
        click(reg, R.id.get_message_code);
        waitForToast("验证码已发送");
        String code = Server.code(PHONE);
        type(reg, R.id.register_code_ed, code);
        click(reg, R.id.bt_login);
        // Submitting before the agreement box is ticked is refused; ticking img_select then lets
        // the same code through.
        waitForToast("同意协议后才能继续注册");
        click(reg, R.id.img_select);
        click(reg, R.id.bt_login);
        // The password step is looked up only once the registration screen is finishing, by which
        // time it has started the next screen.
        waitUntil(reg::isFinishing);
        RegisteredChangePswdActivity pswd = next(reg, RegisteredChangePswdActivity.class);
        // this screen sends its first field as the password and the second as its repetition
        type(pswd, R.id.et_mobile, PASSWORD);
        type(pswd, R.id.register_code_ed, PASSWORD);
        click(pswd, R.id.bt_login);
        waitUntil(() -> AppContext.getInstance().isLogin());
        // The final request must carry the phone as account and the password typed on the second
        // screen.
        Server.Request done = waitForRequest("User/User/complete_register");
        assertEquals(PHONE, done.params.get("account"));
        assertEquals(PASSWORD, done.params.get("password"));
        startedMain(pswd);
    }

    @Test
    public void retrievePasswordByPhoneAndCode() throws Exception {
        register();
        PassWordLoginActivity login = loginScreen();
        click(login, R.id.forget_password);
        RetrievePasswordActivity retrieve = next(login, RetrievePasswordActivity.class);
        type(retrieve, R.id.et_mobile, PHONE);
        type(retrieve, R.id.et_password, NEW_PASSWORD);
        // A repetition that differs is refused when a code is asked for, before any code is sent.
        type(retrieve, R.id.et_again_password, NEW_PASSWORD + "x");
        click(retrieve, R.id.get_message_code);
        waitForToast("确认密码输入不一致，请重新输入");
        type(retrieve, R.id.et_again_password, NEW_PASSWORD);
        click(retrieve, R.id.get_message_code);
        waitForToast("验证码发送成功");
        type(retrieve, R.id.register_code_ed, Server.code(PHONE));
        click(retrieve, R.id.bt_login);
        waitForToast("修改成功");
        assertTrue(retrieve.isFinishing());
        assertEquals(PHONE, waitForRequest("User/Account/set_pwd").params.get("account"));

        // A fresh login screen is built directly because the retrieval screen has finished;
        // logging in there with NEW_PASSWORD proves the reset worked.
        PassWordLoginActivity again = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        type(again, R.id.et_mobile, PHONE);
        type(again, R.id.et_password, NEW_PASSWORD);
        click(again, R.id.bt_login);
        waitUntil(() -> AppContext.getInstance().isLogin());
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        SettingActivity setting = drawerItem(R.id.tv_setting, SettingActivity.class);
        // the screens' own requests are answered first: one that the server takes after the
        // logout carries a sign it no longer knows, and its answer sends the app to the login screen
        settle();
        click(setting, R.id.tv_exit);
        clickDialog(R.id.txt_ok);
        waitForToast("退出成功");
        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(waitForRequest("User/User/logout").params.containsKey("sign"));
        startedMain(setting);
    }

    @Test
    public void antiAddictionTimerWarnsWhenTheTimeIsUp() throws Exception {
        drawerItem(R.id.tv_anti_addiction, null);
        // Opening with the time field empty is refused with a toast; typing 1 then starts
        // TimeService with that number as the second extra.
        clickDialog(R.id.tv_open);
        waitForToast("设置的时间不能小于0");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_time)).setText("1");
        clickDialog(R.id.tv_open);
        Intent started = nextStartedService();
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, started.getLongExtra("second", 0));

        // Robolectric only records started services, so the test creates and starts TimeService
        // itself from the recorded intent.
        Robolectric.buildService(TimeService.class, started).create().startCommand(0, 1);
        // Advancing the main looper's clock by 62 seconds must be enough for TimeService's
        // countdown to end and raise the warning toast and dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        waitForToast("防沉迷时间已到!");
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("您设置的使用时间已到，请注意休息",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        ChangePasswordActivity change = securityItem(R.id.tv_change_password, ChangePasswordActivity.class);
        // Saving without a code is refused; the flow then asks for a code, fills both password
        // fields and saves.
        click(change, R.id.tv_save);
        waitForToast("请输入验证码");
        click(change, R.id.get_message_code);
        waitForToast("验证码已发送");
        type(change, R.id.et_password, NEW_PASSWORD);
        type(change, R.id.et_repassword, NEW_PASSWORD);
        type(change, R.id.register_code_ed, Server.code(PHONE));
        click(change, R.id.tv_save);
        waitForToast("修改成功");
        // A changed login password ends the session and sends the user to the main screen.
        assertFalse(AppContext.getInstance().isLogin());
        startedMain(change);
    }

    @Test
    public void setThePaymentPassword() throws Exception {
        ChangeDelPasswordActivity deal = securityItem(R.id.tv_dael_change_password, ChangeDelPasswordActivity.class);
        click(deal, R.id.get_message_code);
        waitForToast("验证码已发送");
        type(deal, R.id.et_password, "123456");
        type(deal, R.id.et_repassword, "123456");
        type(deal, R.id.register_code_ed, Server.code(PHONE));
        click(deal, R.id.tv_save);
        waitForToast("设置成功");
        assertEquals("123456", waitForRequest("User/Account/set_deal_pwd").params.get("password"));
        assertTrue(deal.isFinishing());
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        String newPhone = "13900002222";
        ChangeIphoneActivity one = securityItem(R.id.tv_change_iphone, ChangeIphoneActivity.class);
        click(one, R.id.get_message_code);
        waitForToast("验证码发送成功");
        // The "x" prefix makes the code wrong, so the first step must reject it before the right
        // code passes.
        type(one, R.id.register_code_ed, "x" + Server.code(PHONE));
        click(one, R.id.tv_next);
        waitForToast("验证码错误");
        type(one, R.id.register_code_ed, Server.code(PHONE));
        click(one, R.id.tv_next);
        waitUntil(one::isFinishing);
        ChangeIphoneTwoActivity two = next(one, ChangeIphoneTwoActivity.class);
        type(two, R.id.et_phone, newPhone);
        click(two, R.id.get_message_code);
        waitForToast("验证码发送成功");
        // The second step needs a code sent to the new number, not the old one.
        type(two, R.id.register_code_ed, Server.code(newPhone));
        click(two, R.id.tv_submit);
        waitForToast("修改手机号码成功");
        assertEquals(newPhone, waitForRequest("User/Account/bind_mobile").params.get("account"));
    }

    @Test
    public void closeTheAccountAfterTheCountdown() throws Exception {
        CloseAccountActivity close = securityItem(R.id.tv_exit_user, CloseAccountActivity.class);
        TextView button = close.findViewById(R.id.add_impression);
        // One second in, the button counts down from 9 and cannot be clicked; ten seconds later it
        // must be clickable, and the message argument shows its text on failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("注销（9S）", button.getText().toString());
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(button.getText().toString(), button.isClickable());
        click(close, R.id.add_impression);
        waitForToast("注销账号成功");
        assertFalse(AppContext.getInstance().isLogin());
        waitForRequest("User/Account/del_account");
        startedMain(close);
    }

    @Test
    public void closingTheAccountWaitsForTheCountdown() throws Exception {
        CloseAccountActivity close = securityItem(R.id.tv_exit_user, CloseAccountActivity.class);
        click(close, R.id.add_impression);
        // settle lets any request the early tap sent be answered, so a zero count means none was
        // made.
        settle();
        assertEquals(0, count("User/Account/del_account"));
        assertTrue(AppContext.getInstance().isLogin());
    }
}
