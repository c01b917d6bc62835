/*
 * Menu of account-security actions that opens the change-phone, change-password,
 * change-ChangeDelPassword and close-account screens. The activity subscribes to RxBus while it is
 * alive so that another screen can close it by posting the string "close_account_security". It
 * registers in onCreate and unregisters in onDestroy.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import foundation.base.activity.BaseActivity;

import org.droidparts.annotation.inject.InjectView;

public class AccountSecurityActivity extends BaseActivity {


    /**
     * The four rows all use click = true, so every tap reaches onClick, which switches on the view
     * id.
     */
    @InjectView(id = R.id.tv_change_iphone, click = true)
    private TextView tv_change_iphone;

    @InjectView(id = R.id.tv_change_password, click = true)
    private TextView tv_change_password;

    @InjectView(id = R.id.tv_dael_change_password, click = true)
    private TextView tv_dael_change_password;

    @InjectView(id = R.id.tv_exit_user, click = true)
    private TextView tv_exit_user;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_account_security);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("账号安全");
        // isRegistered guards against registering the same instance twice on the shared default
        // bus.
        if (!RxBus.getDefault().isRegistered(AccountSecurityActivity.this)) {
            RxBus.getDefault().register(AccountSecurityActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_iphone:
                readyGo(ChangeIphoneActivity.class);
                break;
            case R.id.tv_change_password:
                readyGo(ChangePasswordActivity.class);
                break;
            case R.id.tv_dael_change_password:
                readyGo(ChangeDelPasswordActivity.class);
                break;
            case R.id.tv_exit_user:
                readyGo(CloseAccountActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        //代码注销
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it may call finish(); any posted string other than
     * "close_account_security" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //声明要使用此方法接收数据
    public void eventBus(String int_tag) {
        if (int_tag.equals("close_account_security")) {
            finish();
        }
    }
}
