/*
 * Shows another user's profile, read-only, for the user id passed as the "id" intent extra.
 * onCreate starts two independent UserModel requests, one for the visibility-range setting and one
 * for the profile details, and their callbacks may finish in either order. If the visibility
 * request fails, the whole content area is replaced by an empty placeholder view. Otherwise the
 * profile callback fills the text views, adding the occupation, school and contact rows only for
 * users whose identity is not "children".
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class OtherDataSettingActivity  extends BaseActivity {

    @InjectView(id = R.id.edt_name)
    private TextView edt_name;
    @InjectView(id = R.id.txt_signature)
    private TextView txt_signature;
    @InjectView(id = R.id.txt_work)
    private TextView txt_work;
    @InjectView(id = R.id.txt_location)
    private TextView txt_location;
    @InjectView(id = R.id.txt_time)
    private TextView txt_time;
    @InjectView(id = R.id.txt_professional)
    private TextView txt_professional;
    @InjectView(id = R.id.txt_contact)
    private TextView txt_contact;
    /**
     * Filled by the injection library from the "id" extra before onCreate uses it for both
     * requests.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    @InjectView(click = true, id = R.id.signature_layout)
    private RelativeLayout signature_layout;
    @InjectView(click = true, id = R.id.work_layout)
    private RelativeLayout work_layout;
    @InjectView(click = true, id = R.id.location_layout)
    private RelativeLayout location_layout;

    @InjectView(click = true, id = R.id.professional_layout)
    private RelativeLayout professional_layout;
    @InjectView(click = true, id = R.id.contact_layout)
    private RelativeLayout contact_layout;

    @InjectView(click = true, id = R.id.layout_school)
    private RelativeLayout layout_school;

    @InjectView(click = true, id = R.id.tv_man)
    private TextView tv_man;
    @InjectView(click = true, id = R.id.tv_woman)
    private TextView tv_woman;
    @InjectView(id = R.id.text_school)
    private TextView text_school;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_other_data_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();

        setTitle("TA的资料");
        // The two requests run in parallel; each callback calls hideLoading on its own.
        getUserInfoVisibleRange();
        setUserInfo();
    }

    /**
     * 获取个人信息设置的显示范围
     */
    private void getUserInfoVisibleRange() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                // Only the failure path acts on this response: content area is cleared and
                // replaced with void_view, hiding every profile field whether or not the details
                // request succeeds.
                if (!ApiHelper.filterError(baseRestApi)) {
                    View view = inflateContentView(R.layout.void_view);
                    _containerLayout.removeAllViews();
                    _containerLayout.addView(view);

                }
            }
        });
        userModel.getDataVisibleGange(id);
    }
    /**
     * 获取个人信息
     */
    private void setUserInfo() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {

                    // An unparseable response leaves every field at its layout default.
                    UserInfo userInfo = JSONUtils.getObject(baseRestApi.responseData, UserInfo.class);
                    if (userInfo == null) {
                        return;
                    }

                    // A null identity also counts as non-"children", so those three rows are
                    // shown.
                    if(!"children".equals(userInfo.getUser_identity())){
                        professional_layout.setVisibility(View.VISIBLE);
                        layout_school.setVisibility(View.VISIBLE);
                        contact_layout.setVisibility(View.VISIBLE);

                        txt_professional.setText(userInfo.getOccupation());
                        text_school.setText(userInfo.getGraduate_school());
                        txt_contact.setText(userInfo.getMobile());
                    }

                    edt_name.setText(userInfo.getNickname());
                    // The age value goes into txt_signature and the address into txt_work.
                    txt_signature.setText(userInfo.getAge());
                    txt_work.setText(userInfo.getAddress());

                    // Gender "1" shows the male label in txt_location; any other value, including
                    // null, shows the female label.
                    if("1".equals(userInfo.getGender())){
                        txt_location.setText("男");
                    }else {
                        txt_location.setText("女");
                    }
                }
            }
        });
        userModel.getUserInfoDetail(id);
    }
}
