/*
 * Handles sign-in with a phone number and an SMS verification code. The phone entry is checked
 * before either sending a code or logging in, and the code field is required only for login. A
 * successful send starts a CountDownHelper on the send button and shows the server's message. A
 * successful login posts refresh notifications, stores the returned user info, id, token and phone
 * through AppContext, and opens MainActivity. The other buttons switch to password login,
 * registration or password recovery.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.CountDownHelper;
import foundation.helper.RegularHelper;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectView;

/**
 * 验证码 登录界面
 */

public class LoginActivity extends BaseActivity {
    @InjectView(id = R.id.et_mobile, click = true)
    private ClearableEditText et_mobile;      //手机号
    @InjectView(id = R.id.register_code_ed, click = false)
    private ClearableEditText register_code_ed;    //验证码
    @InjectView(id = R.id.et_password, click = true)
    private ClearableEditText et_password;      //登录密码
    @InjectView(id = R.id.bt_login, click = true)
    private TextView bt_login;              //登录
    @InjectView(id = R.id.select_login, click = true)
    private TextView select_login;         //密码登录
    @InjectView(id = R.id.get_message_code, click = true)
    private TextView get_message_code;   //获取验证码
    @InjectView(id = R.id.tv_registered, click = true)
    private TextView tv_registered;      //注册
    @InjectView(id = R.id.forget_password, click = true)
    private TextView forget_password;              //忘记密码
    /**
     * Created on each successful code send and stopped in onDestroy; null until the first send.
     */
    private CountDownHelper helper;
    /**
     * Only assigned in login(); the callback parameter with the same name shadows it inside the
     * callback.
     */
    private UserModel userModelApi;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("验证码登录");
        showBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_message_code:    //获取验证码
                if (checkInput(false)) {
                    getCode();
                }
                break;
            case R.id.bt_login:
                if (checkInput(true)) {
                    login();
                }
                break;
            // finish() runs before readyGo, so this screen is replaced by the password login
            // screen; the registration case below leaves this activity open.
            case R.id.select_login:
                finish();
                readyGo(PassWordLoginActivity.class);
                break;
            case R.id.tv_registered:
                readyGo(RegisteredActivity.class);
                break;
            case R.id.forget_password:
                finish();
                readyGo(RetrievePasswordActivity.class);
                break;
        }
    }

    // 手机号和密码获取
    private String getUserPhone() {
        // Spaces are removed anywhere in the text, so "12 34" is read as "1234" before it is
        // validated or sent.
        return et_mobile.getText().toString().replaceAll(" ", "");
    }

    private String getPassword() {
        return et_password.getText().toString().replaceAll(" ", "");
    }

    private String getSemCode() {
        return register_code_ed.getText().toString().replaceAll(" ", "");
    }

    // 手机号验证
    private boolean checkInput(boolean b) {
        // b selects the mode: false (sending a code) checks only the phone, true (login) also
        // requires a non-empty code. The first failing check shows a toast, focuses its field and
        // returns false.
        if (StringUtil.isEmpty(getUserPhone())) {
            ToastManager.manager.show("请输入手机号");
            et_mobile.requestFocus();
            return false;
        }
        // Runs after the empty check, so an empty entry gets the "请输入手机号" prompt rather than the
        // format message.
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            ToastManager.manager.show("手机号输入不正确");
            et_mobile.requestFocus();
            return false;
        }

        if (b) {
            if (StringUtil.isEmpty(getSemCode())) {
                ToastManager.manager.show("请输入验证码");
                register_code_ed.requestFocus();
                return false;
            }
        }

        return true;
    }

    private void login() {
        showLoading();
        userModelApi = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi userModelApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(userModelApi)) {

                    // Observers of these three names are notified before saveUserInfo stores the
                    // new session data.
                    NotificationCenter.defaultCenter.postNotification("home_fragment");
                    NotificationCenter.defaultCenter.postNotification("Home_Neighbor_fragment");
                    NotificationCenter.defaultCenter.postNotification("follow_fragment");
                    saveUserInfo(userModelApi);
                }
            }
        });
        // Logs in with type "mobile", the phone and the SMS code; no password is sent (null) from
        // this screen.
        userModelApi.login("mobile", getUserPhone(), null, getSemCode());
    }

    /**
     * 登陆之后保存用户信息
     *
     * @param userModelApi
     */
    private void saveUserInfo(BaseRestApi userModelApi) {
        UserInfo userInfo = JSONUtils.getObject(userModelApi.responseData, UserInfo.class);

        // Any exception from parsing or saving is only printed, and the navigation below still
        // runs.
        try {
            AppContext.getInstance().savaInfo(userInfo);
            AppContext.getInstance().saveUserId(userInfo.getId());
            AppContext.getInstance().saveUserToken(userInfo.getSign());
            AppContext.getInstance().savaMoble(getUserPhone());

        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
        readyGoThenKill(MainActivity.class);
        // After opening MainActivity, "home_fragment" is posted a second time, followed by "exit".
        NotificationCenter.defaultCenter.postNotification("home_fragment");

        NotificationCenter.defaultCenter.postNotification("exit");
    }

    private void getCode() {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi value) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(value)) {
                    startCountDown();
                    // The toast shows the server's "msg" text, and only after the countdown has
                    // started.
                    String msg = JSONUtils.getString(value.responseData, "msg");
                    ToastManager.manager.show(msg);
                }
            }
        });
        userModel.sendCode(getUserPhone());
    }

    private void startCountDown() {
        // The finish listener puts the button text back to "发送验证码" when the countdown ends.
        this.helper = new CountDownHelper(get_message_code, "发送验证码", "剩余", 60, 1);
        this.helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                get_message_code.setText("发送验证码");
            }
        });
        this.helper.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates get_message_code after the activity is gone.
        if (helper != null) {
            helper.stop();
            helper = null;
        }
    }
}
