/*
 * Collects a new payment password twice plus a message code, checks them, and requests a code
 * whose success starts a countdown on the send button. Both click paths go through checkInput. The
 * send button checks the passwords only and then calls getCode, while the confirm button also
 * requires the code. getCode's callback starts the countdown, and onDestroy stops it.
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
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectView;

/**
 * 修改支付密码
 */

public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Read only for its text, so it is not wired to onClick.
     */
    @InjectView(id = R.id.register_code_ed,click = false)
    private ClearableEditText register_code_ed;
    /*获取验证码*/
    @InjectView(click = true, id = R.id.get_message_code)
    private TextView get_message_code;
    @InjectView(click = true, id = R.id.et_password)
    private ClearableEditText et_password;
    @InjectView(click = true, id = R.id.et_again_password)
    private ClearableEditText et_again_password;
    @InjectView(click = true, id = R.id.bt_login)
    private TextView bt_login;

    /**
     * Replaced by each successful code request; onDestroy stops whichever one is current.
     */
    private CountDownHelper helper;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_modify_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改支付密码");
        showBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_message_code:
                // A code is requested only after both passwords are filled and match.
                if (checkInput(false))
                    getCode();
                break;
            case R.id.bt_login:
                // Runs every check, including the message code, and each failure shows its own
                // toast.
                checkInput(true);
                break;
        }
    }

    private String getPassword() {
        // All spaces are removed, so a field holding only spaces counts as empty and "12 34"
        // matches "1234".
        return et_password.getText().toString().replaceAll(" ", "");
    }

    private String getRepeatPassword() {
        return et_again_password.getText().toString().replaceAll(" ", "");
    }

    private String getMessageCode() {
        // Unlike the passwords, the code keeps its spaces.
        return register_code_ed.getText().toString();
    }

    //检查用户输入的密码和验证码
    private boolean checkInput(boolean isCheckAgain) {
        // Checks run in a fixed order and stop at the first failure: password, confirmation,
        // match, then the code only when isCheckAgain is true.
        if (StringUtil.isEmpty(getPassword())) {
            ToastManager.manager.show("请输入密码");
            et_password.requestFocus();

            return false;
        }else if (StringUtil.isEmpty(getRepeatPassword())) {
            ToastManager.manager.show("请输入确认密码");
            et_again_password.requestFocus();
            return false;
        }else if(!getPassword().equals(getRepeatPassword())){
            // A mismatch shows the toast but moves focus to neither field.
            ToastManager.manager.show("确认密码输入不一致，请重新输入");
            return false;
        }else if (isCheckAgain) {
            if (StringUtil.isEmpty(getMessageCode())) {
                ToastManager.manager.show("请输入验证码");
                register_code_ed.requestFocus();
                return false;
            }
        }
        return true;
    }

    //获取验证码
    private void getCode() {
        showLoading();
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi baseRestApi) {
                // A reply after destruction is ignored, so no view or countdown is touched.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // The countdown starts only after the request succeeds; on failure nothing
                    // else changes.
                    startCountDown();
                }
            }
        });
    }

    /*倒计时*/
    private void startCountDown() {
        // The helper is bound to the send button and given the texts it displays; the numeric
        // arguments are passed as they stand.
        helper = new CountDownHelper(get_message_code, "发送验证码", "剩余", 60, 1);
        //倒计时结束后恢复按钮文字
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
        // Stops any running countdown when the screen ends and clears the field.
        if (helper != null) {
            helper.stop();
            helper = null;
        }
    }

}
