/*
 * Binds a new mobile number to the account in two steps: the user asks for an SMS code for the
 * typed number, then submits that number together with the code. Both buttons go through onClick,
 * and both paths run the same empty and format checks on the number before calling UserModel. Each
 * server reply arrives in a callback that does nothing once the screen is destroyed. A confirmed
 * code request starts a 60-second countdown on the send button, which is kept in the helper field
 * so onDestroy can stop it. A confirmed bind closes the screen.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.text.TextUtils;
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
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectView;

/**
 * 修改手机号码
 */
public class ChangeIphoneTwoActivity extends BaseActivity {
    @InjectView(id = R.id.et_phone)
    private ClearableEditText et_phone;

    @InjectView(id = R.id.register_code_ed)
    private ClearableEditText register_code_ed;

    /**
     * Marked with click = true so that its taps reach onClick below, as do those of tv_submit.
     */
    @InjectView(click = true, id = R.id.get_message_code)
    private TextView get_message_code;


    @InjectView(id = R.id.tv_submit, click = true)
    private TextView tv_submit;

    @Override
    protected View onCreateContentView() {

        return inflateContentView(R.layout.activity_change_iphone_two);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("修改手机号码");

    }


    /**
     * Trimmed, so leading or trailing spaces neither fail the mobile-number check nor reach the
     * server.
     */
    private String getPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_message_code:
                getCode();
                break;
            case R.id.tv_submit:
                next();
                break;

        }
    }


    /**
     * Checks in order that a number is present, that it matches RegularHelper's mobile pattern,
     * and that a code is present. The first failure shows a toast and returns, so
     * accountbindMobile is called only when all three checks pass.
     */
    private void next() {
        if (TextUtils.isEmpty(getPhone())) {
            ToastManager.manager.show("请输入手机号码");
            et_phone.requestFocus();
            return;
        }
        if (!RegularHelper.isMobileNO(getPhone())) {
            ToastManager.manager.show("手机号输入不正确");
            et_phone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(getMsmCode())) {
            ToastManager.manager.show("请输入验证码");
            et_phone.requestFocus();
            return;
        }


        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The reply can arrive after the activity is destroyed; returning here keeps the
                // callback from touching views or calling finish on a finished screen.
                if (isDestroy) return;
                hideLoading();
                // filterError decides whether the reply counts as success; only then is success
                // shown and the screen closed.
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show("修改手机号码成功");
                    finish();
                }
            }
        });
        model.accountbindMobile(getPhone(),getMsmCode());
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Uses the same number checks as next(), but no code is needed yet; showLoading is reached
        // only once the number passes.
        if (TextUtils.isEmpty(getPhone())) {
            ToastManager.manager.show("请输入手机号码");
            et_phone.requestFocus();
            return;
        }
        if (!RegularHelper.isMobileNO(getPhone())) {
            ToastManager.manager.show("手机号输入不正确");
            et_phone.requestFocus();
            return;
        }

        showLoading();
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // The countdown starts only after a confirmed send, so a failed request leaves
                    // the button ready for another try.
                    startCountDown();
                    ToastManager.manager.show("验证码发送成功");

                }
            }
        });
        model.sendCode(getPhone());
    }


    private String getMsmCode() {
        return register_code_ed.getText().toString().trim();
    }


    private CountDownHelper helper;

    /**
     * Puts a new CountDownHelper on the send button with 60 and a step of 1, and "发送验证码" and "剩余"
     * as its labels. When the countdown finishes, the listener sets the button text back to
     * "发送验证码".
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
        // Stops the countdown so it cannot update the button after the activity is gone; the null
        // check covers the case where no code was ever sent.
        if (helper != null) {
            helper.stop();
            helper = null;
        }
    }
}
