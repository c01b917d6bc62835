/*
 * Drives the two login screens through Robolectric against the test server. The password screen
 * and the SMS-code screen are reached either from the main screen's fourth tab or built directly.
 * Each test types into the fields, clicks a button, then waits for the request, toast or login
 * state it expects. The successful logins call register() first so that the server knows PHONE.
 * The refusal tests check that the server's request list is still empty, which shows that
 * validation stopped the attempt on the device.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.administrator.myapplication.ui.LoginActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.PassWordLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Logging in with a password or an SMS code. */
public class LoginTest extends AppTestBase {

    @Test
    public void passwordLoginStoresTheUser() throws Exception {
        // The password login can succeed only after this account exists on the server.
        register();
        MainActivity main = startApp();
        click(main, R.id.four_fragment);
        PassWordLoginActivity login = next(main, PassWordLoginActivity.class);
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, PASSWORD);
        // Requesting a code from the password screen is checked three ways: the request must carry
        // the phone, the progress dialog must have closed, and the button text must now begin with
        // the 剩余 prefix.
        click(login, R.id.get_message_code);
        waitForRequest("User/User/send_code", "account", PHONE);
        waitForToast("验证码发送成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(login, R.id.get_message_code).startsWith("剩余"));
        click(login, R.id.bt_login);
        // Login completes asynchronously, so the app state is polled before the login request and
        // the stored user id are read.
        waitUntil(() -> AppContext.getInstance().isLogin());
        assertEquals(PHONE, waitForRequest("User/User/login").params.get("account"));
        assertFalse(AppContext.getInstance().getAppPref().getUserId().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        register();
        // The screen is built directly rather than reached through the tab, because this test only
        // looks at the server's reply.
        PassWordLoginActivity login = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, "wrong-password");
        click(login, R.id.bt_login);
        waitForToast("账号或密码错误");
        assertFalse(AppContext.getInstance().isLogin());
    }

    @Test
    public void shortPasswordIsRefusedBeforeSending() {
        PassWordLoginActivity login = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        type(login, R.id.et_mobile, PHONE);
        // Five characters is one fewer than the six named in the toast, so the screen rejects it
        // before sending anything.
        type(login, R.id.et_password, "12345");
        click(login, R.id.bt_login);
        waitForToast("密码错误,长度不小于6位");
        // An empty request list shows that the length rule ran before any network call.
        assertTrue(server.Server.requests().isEmpty());
    }

    @Test
    public void smsCodeLoginStoresTheUser() throws Exception {
        register();
        MainActivity main = startApp();
        click(main, R.id.four_fragment);
        PassWordLoginActivity pwd = next(main, PassWordLoginActivity.class);
        // select_login moves from the password screen to the SMS-code screen.
        click(pwd, R.id.select_login);
        LoginActivity login = next(pwd, LoginActivity.class);
        type(login, R.id.et_mobile, PHONE);
        click(login, R.id.get_message_code);
        waitForToast("验证码已发送");
        // Server.code(PHONE) returns the code the test server issued for this phone, which a user
        // would read from the SMS.
        type(login, R.id.register_code_ed, server.Server.code(PHONE));
        click(login, R.id.bt_login);
        waitUntil(() -> AppContext.getInstance().isLogin());
        // login_type tells this SMS login apart from the password login, which sends to the same
        // path.
        assertEquals("mobile", waitForRequest("User/User/login").params.get("login_type"));
        assertEquals(PHONE, AppContext.getInstance().getAppPref().getUserInfo().getMobile());
    }

    @Test
    public void smsLoginWithoutCodeOrWithABadPhoneIsRefusedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, PHONE);
        click(login, R.id.bt_login);
        waitForToast("请输入验证码");
        // The same screen is reused: a five-digit phone number fails the format check as soon as a
        // code is requested.
        type(login, R.id.et_mobile, "12345");
        click(login, R.id.get_message_code);
        waitForToast("手机号输入不正确");
        assertTrue(server.Server.requests().isEmpty());
    }
}
