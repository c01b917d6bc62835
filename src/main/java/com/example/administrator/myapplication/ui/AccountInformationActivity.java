/*
 * Shows the signed-in user's account details and links to the password, bank card and
 * identity-verification screens. Each time the screen comes to the foreground, a UserModel
 * callback parses the response's body.userInfo object. It stores the id, name, mobile and identity
 * in the app context and fills the labels from the same values. Taps on the clickable rows go to
 * onClick, which either opens another screen or logs the user out.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppManager;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInformationActivity extends BaseActivity {


    @InjectView(id = R.id.tv_name)
    private TextView tv_name;
    //手机号码
    @InjectView(id = R.id.tv_moble)
    private TextView tv_moble;
    //修改密码入口
    @InjectView(id = R.id.txt_mine_modify_pswd, click = true)
    private LinearLayout txt_mine_modify_pswd;
    /**
     * Shows the verification status, which onResume derives from whether the identity string is
     * empty.
     */
    @InjectView(id = R.id.tv_state)
    private TextView tv_state;
    //退出登陆
    @InjectView(id = R.id.bt_exit, click = true)
    private LinearLayout bt_exit;
    //身份证
    @InjectView(id = R.id.tv_id_card)
    private TextView tv_id_card;
    /**
     * Receives account.bankcount only when the response contains an account object; otherwise it
     * keeps whatever text it already had.
     */
    @InjectView(id = R.id.tv_bank_num)
    private TextView tv_bank_num;
    @InjectView(id = R.id.ll_bank_card, click = true)
    private LinearLayout ll_bank_card;
    //实名认证
    @InjectView(id = R.id.user_state, click = true)
    private LinearLayout user_state;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_account_information);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账号信息");
        showBack();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than onCreate, so the labels are rebuilt every time the user
        // returns here, for example after verifying identity or adding a card.
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi response) {
                // The callback can arrive after the activity has been destroyed; returning early
                // keeps it from touching released views.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(response)) {
                    try {
                        // getJSONObject throws JSONException when body or userInfo is missing, so
                        // the catch below skips both the save and the label updates.
                        JSONObject obj = response.responseData.getJSONObject("body");
                        JSONObject userInfo = obj.getJSONObject("userInfo");
                        String userId = userInfo.optString("userId");
                        String userName = userInfo.optString("userName");
                        String userMobile = userInfo.optString("userMobile");
                        // optString returns "" for a missing key, so a response without identity
                        // yields "", and tv_state shows 未实名.
                        String identity = userInfo.optString("identity");
                        JSONObject account = userInfo.optJSONObject("account");

                        UserInfo userInfoBean = new UserInfo();
                        userInfoBean.setUserId(userId);
                        userInfoBean.setUserMobile(userMobile);
                        userInfoBean.setUserName(userName);
                        userInfoBean.setIdentity(identity);
                        // The user is saved before the views are updated; the account object is
                        // shown but is not part of the saved bean.
                        AppContext.getInstance().savaInfo(userInfoBean);
                        tv_name.setText(userName);
                        tv_moble.setText(userMobile);
                        tv_id_card.setText(identity);
                        if (account != null) {
                            tv_bank_num.setText(account.optString("bankcount"));
                        }
                        if (TextUtils.isEmpty(identity)) {
                            tv_state.setText("未实名");
                        } else {
                            tv_state.setText("已实名");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_mine_modify_pswd:
                readyGo(ChangePasswordActivity.class);
                break;
            case R.id.bt_exit:
                // The session is cleared and every open screen is closed before the password login
                // screen is launched, so Back cannot return to an authenticated page.
                AppContext.getInstance().logout();
                AppManager.finishAllActivity();
                readyGoThenKill(PassWordLoginActivity.class);
                break;
            case R.id.ll_bank_card:
                readyGo(BankCardListActivity.class);
                break;
            case R.id.user_state:
                readyGo(InformationVerifyActivity.class);
                break;
        }
    }
}
