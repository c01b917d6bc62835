/*
 * Shows the "more" page for another user's profile. onCreate first sends a request for that user's
 * data visibility range, then a second request for the user's homepage info, which fills the name
 * and location fields. Both go through UserModel callbacks that stop early once the activity is
 * destroyed. If the visibility request fails, the whole content area is swapped for an empty
 * placeholder layout. Each of the four clickable rows opens another screen and forwards the id
 * extra, plus family_id and user_identity where that screen needs them.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;
import com.example.administrator.myapplication.bean.HomePageUserBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.circle.OtherMineCircleActivity;
import com.example.administrator.myapplication.ui.family.TaFamilyActivity;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 他人个人中心更多
 */
public class OtherHomePageMoreAcyivity extends BaseActivity {

    /**
     * Id of the user whose page is shown. It is the argument of both server requests and is
     * forwarded to every screen opened from here.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectView(click = true, id = R.id.tv_ta_detail)
    private LinearLayout tv_ta_detail;
    @InjectView(click = true, id = R.id.tv_ta_footprint)
    private LinearLayout tv_ta_footprint;
    @InjectView(click = true, id = R.id.tv_ta_family)
    private LinearLayout tv_ta_family;
    @InjectView(click = true, id = R.id.tv_ta_circle)
    private TextView tv_ta_circle;
    @InjectBundleExtra(key = "family_id")
    private String family_id;
    /**
     * Must be present when the screen opens, because onCreate calls equals on it before anything
     * else reads it.
     */
    @InjectBundleExtra(key = "user_identity")
    private String user_identity;
    @InjectView(id = R.id.edt_name)
    private TextView edt_name;
    @InjectView(id = R.id.txt_location)
    private TextView txt_location;
    private HomePageUserBean userBean;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_other_home_page_more);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("更多");
        // The visibility request is sent before setData sends the info request. Only this callback
        // hides the loading indicator or replaces the content.
        getUserInfoVisibleRange();
        // For the "children" identity, the circle row is relabelled as the user's class; its click
        // still opens the same circle screen with user_identity attached.
        if (user_identity.equals("children"))
            tv_ta_circle.setText("TA的班级");
        //获取数据
        setData();
    }

    /**
     * 获取数据
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                // A result is used only when ApiHelper.filterError accepts it; otherwise the
                // fields keep their layout text.
                if (ApiHelper.filterError(result))
                    if (result._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)) {
                        userBean = JSONUtils.getObject(result.responseData, HomePageUserBean.class);
                        if (userBean != null) {
                            // The name field shows the user's unique id, not a nickname.
                            edt_name.setText(userBean.getUnique_id());
                            txt_location.setText(userBean.getVirtual_family_address());
                        }
                    }
            }
        });
        userModel.getUserInfo(id);
    }

    @Override
    public void onClick(View view) {
        // This local id shadows the id field, so the extras below use this.id to send the user id
        // rather than the view id.
        int id = view.getId();
        switch (id) {
            case R.id.tv_ta_detail:
                Bundle bundle = new Bundle();
                bundle.putString("id", this.id);
                readyGo(OtherDataSettingActivity.class, bundle);
                break;
            case R.id.tv_ta_footprint:
                bundle = new Bundle();
                bundle.putString("id", this.id);
                readyGo(FootPrintActivity.class, bundle);
                break;
            case R.id.tv_ta_family:
                bundle = new Bundle();
                bundle.putString("family_id", family_id);
                bundle.putString("id", this.id);
                bundle.putString("user_identity", user_identity);
                readyGo(TaFamilyActivity.class, bundle);
                break;
            case R.id.tv_ta_circle:
                bundle = new Bundle();
                bundle.putString("id", this.id);
                bundle.putString("user_identity", user_identity);
                readyGo(OtherMineCircleActivity.class,bundle);
                break;
        }
    }

    /**
     * 获取用户信息隐私范围
     */
    private void getUserInfoVisibleRange() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                hideLoading();
                // An accepted result leaves the page unchanged. Only a rejected one hides the
                // content.
                if (ApiHelper.filterError(result)) {

                } else {
                    // The placeholder replaces every child of the container, so the rows and text
                    // fields are gone for the rest of this screen's life.
                    View view = inflateContentView(R.layout.void_view);
                    _containerLayout.removeAllViews();
                    _containerLayout.addView(view);
                }
            }
        });
        userModel.getDataVisibleGange(id);
    }
}
