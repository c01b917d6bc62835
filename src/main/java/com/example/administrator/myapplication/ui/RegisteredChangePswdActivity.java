/*
 * Runs the second step of registration: "account" and "invitation_code" arrive as bundle extras
 * and are submitted with this screen's fields through the four-argument UserModel.registered. On
 * success it shows the server message, stores the returned UserInfo fields in AppContext, closes
 * itself, hands MainActivity to readyGoThenKill and posts the "home_fragment" and "exit"
 * notifications. Code sending and the countdown work as in the first step, except that the toast
 * text comes from baseRestApi.msg. Every reply callback returns early once the activity is
 * destroyed.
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
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class RegisteredChangePswdActivity extends BaseActivity {

    @InjectView(click = true, id = R.id.et_mobile)
    private ClearableEditText et_mobile;
    @InjectView(click = true, id = R.id.et_password)
    private ClearableEditText et_password;
    @InjectView(id = R.id.register_code_ed)
    private ClearableEditText register_code_ed;
    @InjectView(click = true, id = R.id.get_message_code)
    private TextView get_message_code;
    @InjectView(click = true, id = R.id.tv_registered)
    private TextView tv_registered;
    @InjectView(click = true, id = R.id.select_login)
    private TextView select_login;
    @InjectView(click = true, id = R.id.bt_login)
    private TextView bt_login;
    @InjectView(click = true, id = R.id.forget_password)
    private TextView forget_password;

    /**
     * Filled from the "account" extra; RegisteredActivity puts the phone number from the first
     * step there.
     */
    @InjectBundleExtra(key = "account")
    private String account;

    /**
     * Filled from the "invitation_code" extra; RegisteredActivity puts the verification code from
     * the first step there.
     */
    @InjectBundleExtra(key = "invitation_code")
    private String invitation_code;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_registered_pswd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置密码");
        showBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_message_code://发送验证码
                if (checkInput(false)) {
                    getCode();
                }
                break;
            case R.id.bt_login:
                if (checkInput(true)) {
                    login();
                }
                break;
            case R.id.tv_registered:
                finish();
                break;
            case R.id.select_login://已有账号，去登陆
                finish();
                readyGo(PassWordLoginActivity.class);
                break;
            case R.id.forget_password:
                finish();
                readyGo(RetrievePasswordActivity.class);
                break;
        }
    }

    private String getUserPhone() {
        return et_mobile.getText().toString().replaceAll(" ", "");//文本框内容并去除所有空格
    }

    private String getPassword() {
        return et_password.getText().toString().replaceAll(" ", "");//文本框内容并去除所有空格
    }

    private String getSemCode() {
        return register_code_ed.getText().toString().replaceAll(" ", "");//文本框内容并去除所有空格
    }

    private boolean checkInput(boolean b) {
        return true;
    }

    private UserModel userModelApi;

    private void login() {
        showLoading();
        userModelApi = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {//success
                    ToastManager.manager.show(baseRestApi.msg);
                    saveUserInfo(baseRestApi);
                }
            }
        });
        // Argument order is account, the text of et_mobile, the text of register_code_ed, then
        // invitation_code, each field with its spaces removed.
        userModelApi.registered(account, getUserPhone(), getSemCode(), invitation_code);
    }

    private void saveUserInfo(BaseRestApi userModelApi) {
        // responseData is parsed into UserInfo; any exception while storing, including one from a
        // null object, is printed, and navigation still goes ahead.
        UserInfo object = JSONUtils.getObject(userModelApi.responseData, UserInfo.class);
        try {
            AppContext.getInstance().savaInfo(object);
            AppContext.getInstance().saveUserId(object.getId());
            AppContext.getInstance().saveUserToken(object.getSign());
            AppContext.getInstance().savaMoble(object.getMobile());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order is finish, readyGoThenKill, then the two notifications, so listeners registered
        // under those names are told after navigation starts.
        finish();
        readyGoThenKill(MainActivity.class);
        NotificationCenter.defaultCenter.postNotification("home_fragment");
        NotificationCenter.defaultCenter.postNotification("exit");
    }


    private void getCode() {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Skips the reply when the activity is already destroyed, so no dialog or view is
                // touched.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {//success
                    startCountDown();
                    ToastManager.manager.show(baseRestApi.msg);
                }
            }
        });
        userModel.sendCode(getUserPhone());
    }


    private CountDownHelper helper;

    private void startCountDown() {
        // Same countdown setup as the first step: a new helper per successful send, with the label
        // put back on finish.
        helper = new CountDownHelper(get_message_code, "发送验证码", "剩余", 60, 1);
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
        // Stops a running countdown so it no longer updates the button after destruction.
        if (helper != null) {
            helper.stop();
            helper = null;
        }
    }
}
