/*
 * Sets the user's payment password after an SMS code check. onCreate shows a masked copy of the
 * stored mobile number. The code button asks UserModel to send a code and, on success, starts a
 * countdown on that button. The save button requires a non-empty code, then submits the password,
 * the repeated password and the code through setDealPwd, closing the screen on success. Callbacks
 * return early once isDestroy is set, and onDestroy stops any running countdown.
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
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectView;

public class ChangeDelPasswordActivity extends BaseActivity {
    @InjectView(id = R.id.et_repassword, click = true)
    private ClearableEditText et_repassword;
    @InjectView(id = R.id.register_code_ed, click = true)
    private ClearableEditText register_code_ed;
    @InjectView(id = R.id.et_password, click = true)
    private ClearableEditText et_password;
    @InjectView(click = true, id = R.id.tv_phone)
    private TextView tv_phone;//手机号码
    @InjectView(click = true, id = R.id.tv_save)
    private TextView tv_save;//保存
    @InjectView(click = true, id = R.id.get_message_code)
    private TextView get_message_code;
    /**
     * Created on each successful code request and kept so onDestroy can stop it.
     */
    private CountDownHelper helper;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_change_password);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("设置支付密码");
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                // Masking needs at least 11 characters. It keeps the first three characters and
                // everything from index 8, with five asterisks between: for example, 12345678901
                // becomes 123*****901. Shorter numbers leave tv_phone unchanged.
                if (userInfo.getMobile().length() > 10) {
                    String replaceMobile = userInfo.getMobile().substring(0, 3) + "*****" + userInfo.getMobile().substring(8, userInfo.getMobile().length());
                    tv_phone.setText(replaceMobile);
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
                // checkInput only rejects an empty SMS code; the two passwords are submitted as
                // typed, minus spaces.
                if (checkInput(true)) {
                    login();
                }
                break;
        }


    }

    private void getCode() {
        showLoading();
        final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // The countdown starts only after filterError accepts the send response.
                    startCountDown();
                    ToastManager.manager.show(baseRestApi.msg);
                }
            }
        });

        userModel.accountSendCode();
    }

    private void startCountDown() {
        // The helper drives the text of get_message_code, and the finish listener restores the
        // send label.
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
        // Stops a countdown still running when the screen closes and drops the reference.
        if (helper != null)

        {
            helper.stop();
            helper = null;
        }

    }

    private void login() {
        showLoading();
        final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show(baseRestApi.msg);
                    finish();
                }
            }
        });

        // The first argument is passed as null. Both passwords have every space removed, while the
        // code is sent untrimmed.
        userModel.setDealPwd(null, getPassword(), getRepeatPassword(), getMessageCode());
    }

    private String getPassword() {
        // replaceAll removes every space, not only leading and trailing ones: for example, "12 34"
        // becomes "1234".
        return et_password.getText().toString().replaceAll(" ", "");
    }

    private String getRepeatPassword() {
        return et_repassword.getText().toString().replaceAll(" ", "");
    }

    private String getMessageCode() {
        return register_code_ed.getText().toString();
    }

    /**
     * Returns false and moves focus to the code field when the code is empty.
     */
    private boolean checkInput(boolean isCheckAgain) {
        if (StringUtil.isEmpty(getMessageCode())) {
            ToastManager.manager.show("请输入验证码");
            register_code_ed.requestFocus();
            return false;
        }
        return true;
    }
}
