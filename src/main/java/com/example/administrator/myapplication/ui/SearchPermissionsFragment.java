/*
 * Shows and changes whether the user can be found by phone-number search. When the activity is
 * created it asks the server for the current setting and sets the switch from the reply. It also
 * registers a listener that sends every toggle back. A server value of 0 means checked, and a
 * checked switch sends "0"; anything else means unchecked and sends "1".
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.widget.checkview.SwitchButton;

import org.droidparts.annotation.inject.InjectView;

public class SearchPermissionsFragment extends BaseFragment {

    @InjectView(id = R.id.et_status)
    private SwitchButton switchButton;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_search_permissions);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The request is asynchronous, so the listener below is registered before the reply sets
        // the switch.
        getPrivacySearch();
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Checked maps to "0" and unchecked to "1", mirroring how getPrivacySearch reads
                // the server value.
                if (isChecked) {
                    setPrivacySearch("0");
                } else {
                    setPrivacySearch("1");
                }
            }
        });
    }

    /**
     * 获取隐私设置状态
     */
    private void getPrivacySearch() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi model) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(model)) {
                    // A missing "data" key defaults to 0, which leaves the switch checked.
                    int data = model.responseData.optInt("data", 0);
                    if (data == 0) {
                        switchButton.setOncheck(true);
                    } else {
                        switchButton.setOncheck(false);
                    }
                }
            }
        });
        userModel.getPrivacySearch();
    }

    /**
     * 修改手机号搜索状态
     */
    private void setPrivacySearch(String is_search) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi model) {
                if (isDestroy)
                    return;
                // The boolean result is ignored, and the switch keeps the position the user chose
                // whatever the server answered.
                ApiHelper.filterError(model);
            }
        });
        userModel.setPrivacySearch(is_search);
    }

}
