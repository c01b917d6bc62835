/*
 * Shows two switches for the circle privacy setting that act as one choice: the first stands for
 * "0" and the second for "1". When the activity is created, it requests the current value with
 * getPermissionsCircle and sets the switches to match. It then attaches listeners, so toggling
 * either switch sends the new value through setCommunity and sets the other switch the opposite
 * way.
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
 * 圈子权限
 */
public class CirclePermissionsFragment extends BaseFragment {

    @InjectView(id = R.id.et_status)
    private SwitchButton switchButton;
    @InjectView(id = R.id.et_status1)
    private SwitchButton switchButton1;


    @Override
    protected View onCreateContentView() {

        return inflateContentView(R.layout.fragment_circle_permissions);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fetch is started before the listeners are attached.
        getPrivacySearch();

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Checking the first switch sends "0" and unchecks the second; unchecking it sends
                // "1" and checks the second, so the two stay opposite.
                if (isChecked) {
                    setPrivacySearch("0");
                    switchButton1.setOncheck(false);
                } else {
                    setPrivacySearch("1");
                    switchButton1.setOncheck(true);
                }

            }
        });
        switchButton1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // The mirror of the first listener: checking the second switch sends "1" and
                // unchecks the first, and unchecking it sends "0".
                if (isChecked) {
                    setPrivacySearch("1");
                    switchButton.setOncheck(false);
                } else {
                    setPrivacySearch("0");
                    switchButton.setOncheck(true);
                }
            }
        });

    }

    private void getPrivacySearch() {
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    // A missing "data" field reads as 0, which checks the first switch. Any
                    // non-zero value, for example 1, checks the second.
                    int code = baseRestApi.responseData.optInt("data", 0);
                    if (code == 0) {
                        switchButton.setOncheck(true);
                        switchButton1.setOncheck(false);
                    } else {
                        switchButton.setOncheck(false);
                        switchButton1.setOncheck(true);
                    }
                }
            }
        });
        model.getPermissionsCircle();
    }

    /**
     * 开关变化，判断是否能被搜
     */
    private void setPrivacySearch(String is_search) {
        // Sends the chosen value. The reply only passes through filterError and does not change
        // the switches.
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                ApiHelper.filterError(baseRestApi);
            }
        });
        model.setCommunity(is_search);
    }
}
