/*
 * Shows the current family's settings and lets the user rename the family, change its address,
 * open the related management screens or leave the family. onCreate builds the shared userModel
 * through setFamilyData() and then requests the settings. The same callback handles both that load
 * and the later name and address updates, filling the views and caching province, city and area
 * when the reply URL matches SeverUrl.FAMILY_SET_FAMILY. Leaving the family uses its own model so
 * that its reply stays out of that path.
 */
package com.example.administrator.myapplication.ui.family;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;
import com.example.administrator.myapplication.bean.FamilyUserBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.CapacityListActivity;
import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.ui.ViewUtils;

public class FamilySettingsActivity extends BaseActivity {
    @InjectView(id = R.id.tv_use_space_size)
    private TextView tv_use_space_size;
    @InjectView(id = R.id.virtual_family_address)
    private TextView virtual_family_address;
    @InjectView(id = R.id.tv_family_name)
    private TextView tv_family_name;
    @InjectView(id = R.id.tv_address)
    private TextView tv_address;
    @InjectView(id = R.id.tv_exit_family, click = true)
    private TextView tv_exit_family;//退出家庭
    @InjectView(id = R.id.tv_my_family_management, click = true)
    private TextView tv_my_family_management;//家庭成员管理
    @InjectView(id = R.id.tv_related_family_application, click = true)
    private TextView tv_related_family_application;//家庭关联申请管理
    @InjectView(id = R.id.tv_associated_family, click = true)
    private TextView tv_associated_family;//家庭关联
    @InjectView(id = R.id.ll_address, click = true)
    private TextView ll_address;//家庭地址
    @InjectView(id = R.id.tv_use_kr, click = true)
    private TextView tv_use_kr;//家庭容量
    @InjectView(id = R.id.tv_my_homepage, click = true)
    private TextView tv_my_homepage;//家庭名称

    @InjectView(id = R.id.refresh_layout)
    private SmartRefreshLayout refreshLayout;
    private UserModel userModel;

    /**
     * Region values from the last successful load, sent back unchanged with every name or address
     * update; they stay null until a load succeeds.
     */
    private String province;
    private String city;
    private String area;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_family_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("家庭设置");
        // With both pull gestures off, data is loaded only by the explicit requests in this class.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // Must run before the next line, since it is what assigns userModel.
        setFamilyData();
        userModel.familySetFamily();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit_family:
                onClickCleanCache();
                break;

            case R.id.ll_address:
                DialogInput.showInputDialog(mContext, tv_address, R.string.family_address, R.string.edt_address_family_hint, 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int pos) {
                        showLoading();
                        // Only the address slot carries the new text, along with the cached
                        // region; the reply comes back through the callback set in
                        // setFamilyData(), which hides the loading view.
                        userModel.setfamilySetFamily(null, null, province,city,area, data, null, null);
                    }
                });
                break;
            case R.id.tv_my_homepage:
                DialogInput.showInputDialog(mContext, tv_family_name, R.string.family_name, R.string.edt_name_family_hint, 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int pos) {
                        showLoading();
                        // Same update call with the new name in the first slot and the address
                        // slot left null.
                        userModel.setfamilySetFamily(data, null, province,city,area, null, null, null);
                    }
                });
                break;

            case R.id.tv_my_family_management:
                readyGo(FamilyUserManagementActivity.class);
                break;
            case R.id.tv_related_family_application:
                readyGo(RelatedFamilyApplicationActivity.class);
                break;
            case R.id.tv_associated_family:
                Bundle bundle = new Bundle();
                // Both this screen and the capacity list receive the integer extra "type" = 1.
                bundle.putInt("type", 1);
                readyGo(NewAssociatedWithFamilyActivity.class, bundle);
                break;
            case R.id.tv_use_kr:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                readyGo(CapacityListActivity.class, bundle2);
                break;
        }
    }

    /**
     * Asks for confirmation before leaving the family; the request is sent only from the dialog's
     * OK button.
     */
    private void onClickCleanCache() {
        View view = inflateContentView(R.layout.dialog_clear);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(this, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("您确定要退出家庭？");
        ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                showLoading();
                // Separate model, so this reply does not reach the shared settings callback. A
                // successful reply opens MainActivity and finishes this screen.
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi api) {
                        if (isDestroy) return;
                        hideLoading();
                        if (ApiHelper.filterError(api)) {
                            ToastManager.manager.show("退出家庭成功");
                            readyGoThenKill(MainActivity.class);
                        }
                    }
                });
                userModel.familyQuitFamily();
            }
        });
        alertDialog.show();
        // The dialog width is set to 80% of the screen width, e.g. 1080 px gives 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext) * 0.8));
    }

    /**
     * Builds the shared model and its callback without sending any request; onCreate and the edit
     * dialogs send the requests.
     */
    private void setFamilyData() {
        userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(api)) {
                    // Views are refreshed only when the request URL contains the settings path, so
                    // other replies just hide the loading view.
                    if (api._url.contains(SeverUrl.FAMILY_SET_FAMILY)) {
                        FamilyUserBean familyUserBean = JSONUtils.getObject(api.responseData, FamilyUserBean.class);
                        if (familyUserBean != null) {
                            tv_family_name.setText(familyUserBean.getTitle());
                            virtual_family_address.setText(familyUserBean.getVirtual_family_address());
                            tv_address.setText(familyUserBean.getAddress());
                            // Displays used and total space in one string as "已用<used> /
                            // 总共<total>".
                            tv_use_space_size.setText("已用" + familyUserBean.getUse_space_size() + " / 总共" + familyUserBean.getSpace_size());
                            province = familyUserBean.getProvince();
                            city = familyUserBean.getCity();
                            area = familyUserBean.getArea();
                        }
                    }
                }
            }
        });
    }
}
