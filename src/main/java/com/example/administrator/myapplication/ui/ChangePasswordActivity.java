/*
 * Lets a logged-in user set a new password after confirming an SMS code sent to the mobile number
 * in the saved user profile. On open, the screen shows that number masked. The send-code button
 * calls accountSendCode, which takes no number, and starts a 60-second countdown on success. The
 * save button requires a typed code, then calls accountSetPwd with the password, its repeat, the
 * stored number and the code. A successful change logs the user out, opens MainActivity with
 * action "exit" while closing this screen, and posts "home_fragment" and "exit" notifications.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.text.TextUtils;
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
import foundation.notification.NotificationCenter;
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectView;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    @InjectView(id = R.id.et_password, click = true)
    private ClearableEditText et_password;

    @InjectView(id = R.id.et_repassword, click = true)
    private ClearableEditText et_repassword;

    @InjectView(id = R.id.register_code_ed, click = true)
    private ClearableEditText register_code_ed;

    @InjectView(id = R.id.tv_save, click = true)
    private TextView tv_save;

    @InjectView(id = R.id.get_message_code, click = true)
    private TextView get_message_code;
    @InjectView(id = R.id.tv_phone, click = true)
    private TextView tv_phone;

    @Override
    protected View onCreateContentView() {

        return inflateContentView(R.layout.activity_change_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("修改密码");
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                // Masks only when the stored number is longer than 10 characters. For
                // "12345678901" it keeps the first three characters and everything from index 8,
                // giving "123*****901". A shorter number leaves tv_phone as the layout set it.
                if (userInfo.getMobile().length() > 10) {
                    String number = userInfo.getMobile().substring(0, 3) + "*****" + userInfo.getMobile().substring(8, userInfo.getMobile().length());
                    tv_phone.setText(number);
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_message_code:
                getCode();
                break;
            case R.id.tv_save:
                // checkInput tests only that the code is not empty before the request is sent.
                if (checkInput(true))
                    login();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The loading indicator shows before the request and is hidden in the callback, unless the
        // activity is already destroyed by then.
        showLoading();
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    startCountDown();
                    // Shows the server's own message from the reply rather than a fixed string.
                    ToastManager.manager.show(baseRestApi.msg);

                }
            }
        });
        model.accountSendCode();
    }

    private CountDownHelper helper;

    /**
     * The same countdown setup as the send-code button uses elsewhere: 60 with a step of 1, and
     * the label reset to "发送验证码" when it finishes.
     */
    private void startCountDown() {
        helper = new CountDownHelper(get_message_code, "发送验证码", "剩余",
                60, 1);
        helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {

            @Override
            public void finish() {
                get_message_code.setText("发送验证码");
            }
        });
        helper.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown; helper stays null if no code was ever sent.
        if (helper != null) {
            helper.stop();
            helper = null;
        }
    }

    /**
     * 开始设置密码
     */
    private void login() {
        // Sends the password change and handles the reply.
        showLoading();
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show(baseRestApi.msg);
                    // The local logout runs before the navigation and the notifications, so their
                    // handlers run after it.
                    AppContext.getInstance().logout();
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "exit");
                    // Opens MainActivity with action "exit" and closes this activity in the same
                    // call.
                    readyGoThenKill(MainActivity.class, bundle);
                    NotificationCenter.defaultCenter.postNotification("home_fragment");
                    NotificationCenter.defaultCenter.postNotification("exit");
                }
            }
        });
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        // The first argument is null. The mobile number comes from the saved profile, not from any
        // input on this screen.
        model.accountSetPwd(null, getPassword(), getRepeatPassword(), userInfo.getMobile(), getMessageCode());
    }

    private String getPassword() {
        // Removes every space, not only those at the ends, so "ab c" becomes "abc";
        // getRepeatPassword does the same.
        return et_password.getText().toString().replaceAll(" ", "");
    }

    private String getRepeatPassword() {
        return et_repassword.getText().toString().replaceAll(" ", "");
    }

    private String getMessageCode() {
        // Unlike the passwords, the code keeps any spaces.
        return register_code_ed.getText().toString();
    }


    /**
     * 验证输入
     */
    private boolean checkInput(boolean isCheckAgain) {
        // An empty code shows a toast, moves focus to the code field and returns false; any other
        // input returns true.
        if (StringUtil.isEmpty(getMessageCode())) {
            ToastManager.manager.show("请输入验证码");
            register_code_ed.requestFocus();
            return false;
        }

        return true;
    }
}
