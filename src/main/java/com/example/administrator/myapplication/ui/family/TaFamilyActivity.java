/*
 * Shows another family's home page, with its name, member count and intro, and lets the user ask
 * to link with it. onCreate starts two independent requests. setData loads the page with family_id
 * and id and fills the views. getUserInfoVisibleRange calls getDataVisibleGange with id and, if
 * that request fails, swaps the whole content container for the void_view layout. The three intent
 * extras are injected before onCreate runs, and these requests depend on them. A successful
 * applyRelation shows the server message and closes the screen.
 */
package com.example.administrator.myapplication.ui.family;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FamilyUserBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * TA 的家庭
 */
public class TaFamilyActivity extends BaseActivity {

    @InjectView(id = R.id.tv_name)
    private TextView tv_name;

    @InjectView(id = R.id.tv_num)
    private TextView tv_num;

    @InjectView(id = R.id.tv_state)
    private TextView tv_state;

    @InjectView(id = R.id.et_content)
    private EditText et_content;

    /**
     * Compared against "children" in setData when the link status is 0, so it has to be present
     * for that case.
     */
    @InjectBundleExtra(key = "user_identity")
    private String user_identity;

    @InjectBundleExtra(key = "family_id")
    private String family_id;

    @InjectBundleExtra(key = "id")
    private String id;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_ta_family);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setData();
        showBack();
        setTitle("TA的家庭");
        // The intro field only displays text here; it cannot be edited.
        et_content.setEnabled(false);
        getUserInfoVisibleRange();
    }

    private void getUserInfoVisibleRange() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi param) {
                if (isDestroy) return;
                hideLoading();
                // A successful check changes nothing. On failure every child of _containerLayout
                // is removed, including views setData has already filled, whichever of the two
                // responses arrives first.
                if (!ApiHelper.filterError(param)) {
                    View view = inflateContentView(R.layout.void_view);
                    _containerLayout.removeAllViews();
                    _containerLayout.addView(view);
                }
            }
        });
        userModel.getDataVisibleGange(id);
    }

    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi param) {
                if (isDestroy) return;
                if (ApiHelper.filterError(param)) {
                    FamilyUserBean familyUserBean = JSONUtils.getObject(param.responseData, FamilyUserBean.class);
                    if (familyUserBean != null) {
                        tv_name.setText(familyUserBean.getTitle());
                        // The member count is shown with the "人" (people) suffix, for example 5
                        // becomes "5人".
                        tv_num.setText(familyUserBean.getMember_num() + "人");
                        et_content.setText(familyUserBean.getIntro());

                        // Status 0 means not linked: the label becomes "申请关联" (apply for link). A
                        // "children" identity gets grey text with no listener, and any other
                        // identity gets blue text that calls applyRelation. Status 1 shows the
                        // grey linked label. Any other value leaves tv_state as the layout defined
                        // it.
                        if (familyUserBean.getFamily_relation_status() == 0) {
                            tv_state.setText("申请关联");
                            if (user_identity.equals("children")) {
                                tv_state.setTextColor(getResources().getColor(R.color.color_666666));
                            } else {
                                tv_state.setTextColor(getResources().getColor(R.color.color_4A90E2));
                                tv_state.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        applyRelation();
                                    }
                                });
                            }
                        } else if (familyUserBean.getFamily_relation_status() == 1) {
                            tv_state.setText("已关联");
                            tv_state.setTextColor(getResources().getColor(R.color.color_666666));
                        }
                    }
                }
            }
        });
        userModel.getFamilyHomePage(family_id, id);
    }


    private void applyRelation() {
        // The indicator is hidden in the callback whatever the result, and on failure the screen
        // stays open.
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi param) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(param)) {
                    String string = param.responseData.optString("msg");
                    ToastManager.manager.show(string);
                    // On success the screen closes instead of reloading, so the user goes back to
                    // the previous screen.
                    finish();
                }
            }
        });
        userModel.applyRelation(family_id);
    }

}
