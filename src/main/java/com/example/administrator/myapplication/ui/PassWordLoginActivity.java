/*
 * Signs a user in with phone and password. The login button runs checkInput and then
 * UserModel.login; on success it posts refresh notifications, stores the returned UserInfo in
 * AppContext and moves to MainActivity. The code button runs the same checks, asks the server to
 * send an SMS code, and starts a countdown on the button, which onDestroy stops. Both the
 * navigation-bar back arrow and the system back key go to MainActivity with action "exit" instead
 * of just closing this screen.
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
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectView;

/**
 * 密码登录
 */

public class PassWordLoginActivity extends BaseActivity {
    @InjectView(click = true, id = R.id.get_message_code)
    private TextView get_message_code;
    @InjectView(click = true, id = R.id.bt_login)
    private TextView bt_login;
    @InjectView(click = true, id = R.id.select_login)
    private TextView select_login;
    @InjectView(click = true, id = R.id.et_mobile)
    private ClearableEditText et_mobile;
    @InjectView(id = R.id.register_code_ed)
    private ClearableEditText register_code_ed;
    @InjectView(click = true, id = R.id.et_password)
    private ClearableEditText et_password;
    @InjectView(click = true, id = R.id.tv_registered)
    private TextView tv_registered;
    @InjectView(click = true, id = R.id.forget_password)
    private TextView forget_password;
    /**
     * Replaced on every login call. Only the latest request's model is kept.
     */
    private UserModel userModelApi;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_password_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("密码登录");
        showNavigationBar(true);
        // The back arrow posts a follow_fragment refresh first, then hands off to MainActivity
        // with action "exit".
        _navBar.registerBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新关注fragment
                NotificationCenter.defaultCenter.postNotification("follow_fragment");
                Bundle  bundle = new Bundle();
                bundle.putString("action", "exit");
                readyGoThenKill(MainActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.get_message_code:
                // Both buttons pass false, so an empty code field never blocks them. The password
                // rules still apply even when only sending a code.
                if (checkInput(false)) {
                    getCode();
                }
                break;
            case R.id.bt_login:
                if (checkInput(false)) {
                    login();
                }
                break;
            case R.id.select_login:
                finish();
                // This screen finishes before the code-login screen is opened.
                readyGo(LoginActivity.class);
                break;
            case R.id.tv_registered:
                readyGo(RegisteredActivity.class);
                break;
            case R.id.forget_password:
                finish();
                readyGo(RetrievePasswordActivity.class);
                break;
            default:
                break;
        }
    }

    private String getUserPhone() {
        // All spaces are removed, so "138 0000 0000" is sent as "13800000000". The same rule
        // applies to the password and the code.
        return et_mobile.getText().toString().replaceAll(" ", "");
    }

    private String getPassword() {
        return et_password.getText().toString().replaceAll(" ", "");
    }

    private String getSemCode() {
        return register_code_ed.getText().toString().replaceAll(" ", "");
    }

    private CountDownHelper helper;

    /**
     * @param isLogin 是否校验验证码
     */
    private boolean checkInput(boolean isLogin) {
        // Checks run in order and stop at the first failure, showing a toast and focusing that
        // field. The order is: phone, password, password length of at least 6, and the code only
        // when isLogin is true.
        if (StringUtil.isEmpty(getUserPhone())) {
            ToastManager.manager.show("请输入账号");
            et_mobile.requestFocus();
            return false;
        }
        if (StringUtil.isEmpty(getPassword())) {
            ToastManager.manager.show("请输入密码");
            et_password.requestFocus();
            return false;
        }
        // Length is measured after spaces are stripped, so "abc de" counts as 5 and is rejected.
        if (getPassword().length() < 6) {
            ToastManager.manager.show("密码错误,长度不小于6位");
            et_password.requestFocus();
            return false;
        }
        if (isLogin) {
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
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                hideLoading();
                // The three fragment refreshes are posted before saveUserInfo stores the new user
                // data.
                if (ApiHelper.filterError(result)) {
                    //刷新首页，邻居，关注fragment
                    NotificationCenter.defaultCenter.postNotification("home_fragment");
                    NotificationCenter.defaultCenter.postNotification("Home_Neighbor_fragment");
                    NotificationCenter.defaultCenter.postNotification("follow_fragment");
                    saveUserInfo(result);
                }
            }
        });
        // Logs in with the "username" type, the stripped phone as the account, the stripped
        // password, and null as the last argument.
        userModelApi.login("username", getUserPhone(), getPassword(), null);
    }

    private void saveUserInfo(BaseRestApi result) {
        UserInfo userInfo = JSONUtils.getObject(result.responseData, UserInfo.class);
        // If userInfo is null or any save throws, the exception is only printed and the method
        // still goes on to MainActivity.
        try {
            AppContext.getInstance().savaInfo(userInfo);
            //保存用户ID
            AppContext.getInstance().saveUserId(userInfo.getId());
            AppContext.getInstance().saveUserToken(userInfo.getSign());
            //保存用户mobile
            AppContext.getInstance().savaMoble(userInfo.getMobile());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //关闭登录界面转到首页
        finish();
        readyGoThenKill(MainActivity.class);
        //刷新登陆后的首页fragment
        NotificationCenter.defaultCenter.postNotification("home_fragment");
        NotificationCenter.defaultCenter.postNotification("exit");
        NotificationCenter.defaultCenter.postNotification("main_activity");
    }

    private void getCode() {
        showLoading();
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    // The countdown starts only after the server accepts the send request.
                    startCountDown();
                    ToastManager.manager.show("验证码发送成功");
                }
            }
        }).sendCode(getUserPhone());
    }

    private void startCountDown() {
        // The helper is kept in a field so that onDestroy can stop it.
        helper = new CountDownHelper(get_message_code, "发送验证码", "剩余", 60, 1);
        helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                // When the countdown ends, the button shows its original label again.
                get_message_code.setText("发送验证码");
            }
        });
        helper.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown and drops the reference when the screen goes away.
        if (helper != null) {
            helper.stop();
            helper = null;
        }
    }

    @Override
    public void onBackPressed() {
        // System back matches the back arrow, except that it posts no follow_fragment
        // notification.
        Bundle  bundle = new Bundle();
        bundle.putString("action", "exit");
        readyGoThenKill(MainActivity.class, bundle);
    }
}
