/*
 * First step of changing the bound mobile number: the user requests an SMS code for the current
 * number and submits it through accountUnbindMobile. onCreate shows the stored number masked. The
 * code button calls accountSendCode and, on success, starts a countdown on that button. The next
 * button requires a non-empty code, calls accountUnbindMobile, and on success opens
 * ChangeIphoneTwoActivity and finishes this screen. Callbacks ignore responses once isDestroy is
 * set, and onDestroy stops any countdown.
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
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectView;

public class ChangeIphoneActivity extends BaseActivity {
    @InjectView(id = R.id.tv_next, click = true)
    private TextView tv_next;
    @InjectView(click = true, id = R.id.get_message_code)
    private TextView get_message_code;
    @InjectView(id = R.id.register_code_ed)
    private ClearableEditText register_code_ed;
    @InjectView(id = R.id.tv_phone)
    private TextView tv_phone;
    /**
     * Kept so onDestroy can stop the countdown that starts after a successful send.
     */
    private CountDownHelper helper;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_change_iphone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("验证手机号码");
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                // Numbers of 11 or more characters keep the first three characters and everything
                // from index 8, with five asterisks between. Shorter numbers leave tv_phone as
                // laid out.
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
            case R.id.tv_next:

                next();
                break;
        }
    }

    private void next() {
        // The code is trimmed first, so input made only of whitespace counts as empty.
        if (TextUtils.isEmpty(getMsmCode())) {
            ToastManager.manager.show("请输入验证码");
            return;
        }
        final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // Finishing after opening the next step removes this screen from the back
                    // stack.
                    readyGo(ChangeIphoneTwoActivity.class);
                    finish();
                }
            }
        });

        // The code is sent trimmed, unlike the payment password screen, which sends it as typed.
        userModel.accountUnbindMobile(getMsmCode());
    }

    private void getCode() {
        showLoading();
        final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // The countdown starts only when filterError accepts the send response.
                    startCountDown();
                    ToastManager.manager.show("验证码发送成功");
                }
            }
        });

        userModel.accountSendCode();
    }

    private String getMsmCode() {
        return register_code_ed.getText().toString().trim();
    }

    private void startCountDown() {
        // The helper updates the text of get_message_code, and the finish listener restores the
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
        // Stops a countdown still running when the activity is destroyed and drops the reference.
        if (helper != null)

        {
            helper.stop();
            helper = null;
        }


    }

}
