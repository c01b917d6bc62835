/*
 * Runs the first step of registration: the user enters a phone number, requests a verification
 * code, ticks the agreement box and submits the number and code. Clicks from all injected views
 * arrive in onClick, which runs checkInput before either network call. Both requests go through
 * UserModel with a callback that ignores replies once the activity is destroyed and otherwise
 * hides the loading state. A successful code request starts a CountDownHelper on the send-code
 * button, and onDestroy stops it. A successful registration closes this screen and hands
 * RegisteredChangePswdActivity to readyGo, with the number under "account" and the code under
 * "invitation_code".
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class RegisteredActivity extends BaseActivity {

    @InjectView(click = true, id = R.id.et_mobile)
    private ClearableEditText et_mobile;
    @InjectView(click = true, id = R.id.img_select)
    private ImageView img_select;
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
    @InjectView(click = true, id = R.id.tv_smrz)
    private TextView tv_smrz;

    /**
     * Agreement state, false until img_select is tapped; bt_login refuses to submit while it is
     * false.
     */
    private boolean selectFalg = false;//是否勾选协议

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_registered);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");
        showBack();

        // Relabels bt_login for this screen; its click still runs the registration request in
        // login().
        bt_login.setText("下一步");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_select:
                // Flag and icon are flipped together so the shown checkbox always matches
                // selectFalg.
                if (selectFalg) {
                    selectFalg = false;
                    img_select.setImageResource(R.mipmap.ic_check_no);
                } else {
                    selectFalg = true;
                    img_select.setImageResource(R.mipmap.ic_check);
                }
                break;
            case R.id.tv_smrz://协议列表
                readyGo(AgreementListActivity.class);
                break;
            case R.id.get_message_code://发送验证码
                // checkInput(false) requires only a valid phone number, because no code can exist
                // before it is sent.
                if (checkInput(false)) {
                    getCode();
                }
                break;
            case R.id.bt_login:
                // The agreement check runs before field validation, so an unticked box shows this
                // toast even when every field is empty.
                if (!selectFalg) {
                    ToastManager.manager.show("同意协议后才能继续注册");
                    return;
                }
                if (checkInput(true)) {
                    login();
                }
                break;
            case R.id.tv_registered:
                finish();
                break;
            case R.id.select_login://已有账号，去登陆
                // Each of these links closes this screen first, so going back from the next screen
                // does not return here.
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
        // Spaces are removed before validation and sending, so "138 0013 8000" becomes
        // "13800138000".
        return et_mobile.getText().toString().replaceAll(" ", "");//文本框内容并去除所有空格
    }

    private String getPassword() {
        return et_password.getText().toString().replaceAll(" ", "");//文本框内容并去除所有空格
    }

    private String getSemCode() {
        return register_code_ed.getText().toString().replaceAll(" ", "");//文本框内容并去除所有空格
    }

    /**
     * b chooses whether the code field is also required; phone checks run first, and the first
     * failure shows a toast, focuses its field and returns false.
     */
    private boolean checkInput(boolean b) {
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
        if (b) {
            if (StringUtil.isEmpty(getSemCode())) {
                ToastManager.manager.show("请输入验证码");
                register_code_ed.requestFocus();
                return false;
            }
        }
        return true;
    }

    private UserModel userModelApi;

    private void login() {
        showLoading();
        userModelApi = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // A reply can arrive after the activity is destroyed; returning early avoids
                // touching its views or starting navigation.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {//success
                    finish();
                    Bundle bundle = new Bundle();
                    // Values are read again from the fields when the reply arrives, so edits made
                    // while the request ran are what get passed on.
                    bundle.putString("account", getUserPhone());
                    bundle.putString("invitation_code", getSemCode());
                    readyGo(RegisteredChangePswdActivity.class, bundle);
                }
            }
        });
        // Uses the two-argument registered(phone, code); the next screen later calls the
        // four-argument form.
        userModelApi.registered(getUserPhone(), getSemCode());
    }

    private void saveUserInfo(BaseRestApi userModelApi) {
        UserInfo object = JSONUtils.getObject(userModelApi.responseData, UserInfo.class);
        try {
            AppContext.getInstance().savaInfo(object);
            AppContext.getInstance().saveUserId(object.getId());
            AppContext.getInstance().saveUserToken(object.getSign());
            AppContext.getInstance().savaMoble(object.getMobile());
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {//success
                    startCountDown();
                    // The toast shows the "msg" string from the response data rather than a fixed
                    // text.
                    String JsonCode = JSONUtils.getString(baseRestApi.responseData, "msg");
                    ToastManager.manager.show(JsonCode);
                }
            }
        });
        userModel.sendCode(getUserPhone());
    }


    /**
     * Kept in a field so onDestroy can stop a countdown that is still running.
     */
    private CountDownHelper helper;

    private void startCountDown() {
        // Each successful send builds a new helper from the button, the idle text, the "剩余"
        // prefix, 60 and 1; the finish listener puts the idle label back.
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
        // helper stays null if no code was ever sent; stopping and clearing it keeps the countdown
        // from updating a destroyed view.
        if (helper != null) {
            helper.stop();
            helper = null;
        }
    }
}
