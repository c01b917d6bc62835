/*
 * Resets a password using a phone number and an SMS code. Taps on the submit and send-code buttons
 * both go through checkInput; the send-code path skips only the code-field check, so the phone and
 * both password fields must already pass before a code can be requested. Each request shows a
 * loading indicator and gets a UserModel callback that returns early once the activity is
 * destroyed. A successful submit closes the screen, and a successful send starts a countdown on
 * the send button, held in helper until onDestroy stops it.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.CountDownHelper;
import foundation.helper.RegularHelper;
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectView;

public class RetrievePasswordActivity extends BaseActivity {
    @InjectView(id = R.id.et_mobile, click = true)
    private ClearableEditText et_mobile;
    @InjectView(id = R.id.et_password, click = true)
    private ClearableEditText et_password;
    @InjectView(id = R.id.et_again_password, click = true)
    private ClearableEditText et_again_password;
    @InjectView(id = R.id.bt_login, click = true)
    private TextView bt_login;
    @InjectView(id = R.id.get_message_code, click = true)
    private TextView get_message_code;

    @InjectView(id = R.id.register_code_ed)
    private ClearableEditText register_code_ed;

    /**
     * Countdown on the send-code button; a new one is built after each successful send and is
     * stopped and cleared in onDestroy.
     */
    private CountDownHelper helper;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_retrieve_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("重置密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:// 提交修改
                // Passing true also requires a non-empty SMS code, which the send-code path does
                // not need.
                if (checkInput(true)) {
                    login();
                }
                break;
            case R.id.get_message_code:
                if (checkInput(false)) {// 验证码
                    getCode();
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void login() {
        showLoading();
        // The first argument is passed as null; the remaining four values are read from the fields
        // at the moment of the call.
        new UserModel(new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi model) {
                // The response can arrive after the activity is gone, so it returns before
                // touching the loading view or calling finish.
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(model)) {
                    ToastManager.manager.show("修改成功");
                    finish();
                }
            }
        }).accountSetPwd(null, getPassword(), getRepeatPassword(), getUserPhone(), getMessageCode());
    }

    /**
     * 获取手机号
     */
    private String getUserPhone() {
        // Every space is removed, so "138 0013 8000" becomes "13800138000" before it is validated
        // and sent.
        return et_mobile.getText().toString().replaceAll(" ", "");
    }

    /**
     * 获取密码
     */
    private String getPassword() {
        return et_password.getText().toString().replaceAll(" ", "");
    }

    /**
     * 确认密码
     */
    private String getRepeatPassword() {
        return et_again_password.getText().toString().replaceAll(" ", "");
    }

    /**
     * 获取短信
     */
    private String getMessageCode() {
        // Unlike the other getters, spaces are kept here.
        return register_code_ed.getText().toString();
    }

    /**
     * 验证输入格式
     */
    private boolean checkInput(boolean isCheckAgain) {
        // Checks run in this order; the first failure shows a toast, focuses that field and
        // returns false, so only one problem is reported per tap.
        if (StringUtil.isEmpty(getUserPhone())) {
            ToastManager.manager.show("请输入手机号");
            et_mobile.requestFocus();
            return false;
        }
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            ToastManager.manager.show("手机号输入不正确");
            et_mobile.requestFocus();
            return false;
        }
        if (StringUtil.isEmpty(getPassword())) {
            ToastManager.manager.show("请输入新密码");
            et_password.requestFocus();
            return false;
        }
        if (StringUtil.isEmpty(getRepeatPassword())) {
            ToastManager.manager.show("请输入确认密码");
            et_again_password.requestFocus();
            return false;
        }
        // The mismatch case focuses no field.
        if (!getPassword().equals(getRepeatPassword())) {
            ToastManager.manager.show("确认密码输入不一致，请重新输入");
            return false;
        }
        // Length is counted after spaces are stripped: "abc 12345" becomes "abc12345", which has 8
        // characters and passes.
        if (getPassword().length() < 8) {
            ToastManager.manager.show("密码错误,长度不小于8位");
            et_password.requestFocus();
            return false;
        }
        if (isCheckAgain) {
            if (StringUtil.isEmpty(getMessageCode())) {
                ToastManager.manager.show("请输入验证码");
                register_code_ed.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        showLoading();
        new UserModel(new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi model) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(model)) {
                    startCountDown();
                    ToastManager.manager.show("验证码发送成功");
                }
            }
        }).sendCode(getUserPhone());
    }

    private void startCountDown() {
        // Built with the button as target, its two labels, 60 and 1.
        helper = new CountDownHelper(get_message_code, "发送验证码", "剩余", 60, 1);
        helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {

            @Override
            public void finish() {
                // Puts back the send label once the countdown ends.
                get_message_code.setText("发送验证码");
            }
        });
        helper.start();
    }

    /**
     * Activity销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first successful send; stopping here ends a countdown still running
        // against this activity's button.
        if (helper != null) {
            helper.stop();
            helper = null;
        }
    }
}
