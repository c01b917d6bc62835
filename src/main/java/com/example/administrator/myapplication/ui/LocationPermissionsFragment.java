/*
 * Shows one switch for whether friend invitations may be received based on location.
 * onActivityCreated first requests the stored setting, whose reply sets the switch, and then
 * attaches the change listener. Each toggle sends "1" for on or "0" for off. The reply to a save
 * is only passed to ApiHelper.filterError and leaves the switch as the user set it.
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

/**
 * 根据位置或接收好友邀请
 */

public class LocationPermissionsFragment extends BaseFragment {
    @InjectView(id = R.id.et_status)
    private SwitchButton switchButton;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_location_permissions);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPrivacyLocation();//获取位置权限设置
        // Maps the switch state to the string flag the request expects: checked gives "1",
        // unchecked gives "0".
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPrivacyLocation("1");
                } else {
                    setPrivacyLocation("0");
                }
            }
        });
    }

    private void getPrivacyLocation() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi value) {
                // Returns early when isDestroy is set, so switchButton is not touched after the
                // fragment is torn down.
                if (isDestroy) return;
                if (ApiHelper.filterError(value)) {
                    // The response's "data" field holds the stored flag; only exactly 1 turns the
                    // switch on, while 0, any other number or a missing field (optInt default 0)
                    // turns it off.
                    if (value.responseData.optInt("data", 0) == 1) {
                        switchButton.setOncheck(true);
                    } else {
                        switchButton.setOncheck(false);
                    }
                }
            }
        });
        userModel.getPrivacyLocation();
    }

    /**
     * 设置根据位置接收好友邀请
     * @param is_location 0 不会 1是
     */
    private void setPrivacyLocation(String is_location) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi value) {
                if (isDestroy) return;
                // The boolean result is not used; nothing in the UI changes after a save.
                ApiHelper.filterError(value);
            }
        });
        userModel.setPrivacyLocation(is_location);
    }
}
