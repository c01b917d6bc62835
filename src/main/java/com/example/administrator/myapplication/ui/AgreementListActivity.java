/*
 * Menu screen with three entries for the privacy policy, the user agreement and the community
 * convention. Each entry calls WebViewActivity.startBrowserActivity with its own SeverUrl constant
 * and a page title, and this screen keeps no state of its own.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;

import foundation.base.activity.BaseActivity;

import org.droidparts.annotation.inject.InjectView;

public class AgreementListActivity extends BaseActivity {
    @InjectView(id = R.id.tv_user_privacy, click = true)
    private TextView tv_user_privacy;
    @InjectView(id = R.id.tv_user_agreement, click = true)
    private TextView tv_user_agreement;
    @InjectView(id = R.id.tv_community_convention, click = true)
    private TextView tv_community_convention;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_agreement_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("用户协议及隐私政策");
        showBack();
    }

    /**
     * The switch matches view ids registered through click = true; any other id falls through and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_user_privacy:
                WebViewActivity.startBrowserActivity(mActivity, SeverUrl.USER_HELP_PRIVACY,"隐私政策");
                break;
            case R.id.tv_user_agreement:
                WebViewActivity.startBrowserActivity(mActivity, SeverUrl.USER_HELP_PROTOCOL,"注册协议");
                break;
            case R.id.tv_community_convention:
                WebViewActivity.startBrowserActivity(mActivity, SeverUrl.USER_HELP_CONVENTION,"社区公约");
                break;
        }
    }
}
