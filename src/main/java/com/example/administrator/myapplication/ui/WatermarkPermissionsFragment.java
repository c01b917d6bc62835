/*
 * Shows one switch for the user's privacy watermark setting. On creation it asks the server for
 * the current value and sets the switch from the reply, and each later toggle sends the new value
 * back. The mapping is inverted relative to a plain boolean: server value 0 means checked and 1
 * means unchecked, in both directions.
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
 * 添加水印
 */
public class WatermarkPermissionsFragment extends BaseFragment {

    @InjectView(id = R.id.et_status)
    private SwitchButton switchButton;


    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_watermark_permissions);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPrivacyWatermark();
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Checked sends "0" and unchecked sends "1", matching getPrivacyWatermark, where
                // data 0 turns the switch on.
                if (isChecked) {
                    setPrivacyWatermark("0");
                } else {
                    setPrivacyWatermark("1");
                }
            }
        });
    }

    /*
     *   获取隐私水印
     * */
    private void getPrivacyWatermark() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            public void callback(BaseRestApi result) {
                // A reply that arrives after the fragment is destroyed is dropped, so the switch
                // is never touched then.
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(result)) {
                    // A missing "data" field defaults to 0 and so shows the switch checked; any
                    // nonzero value, such as 1 or 2, unchecks it.
                    int data = result.responseData.optInt("data", 0);
                    if (data == 0) {
                        switchButton.setOncheck(true);
                    } else {
                        switchButton.setOncheck(false);
                    }
                }
            }
        });
        userModel.getPrivacyWatermark();
    }

    /*
       设置隐私水印 "0"选中    "1"没有选中
     * */
    private void setPrivacyWatermark(String is_watermark) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                // Only the shared error filter runs on this reply, and its boolean is not used.
                // The switch keeps the state the user chose whatever the result.
                ApiHelper.filterError(result);
            }
        });
        userModel.setPrivacyWatermark(is_watermark);
    }
}
