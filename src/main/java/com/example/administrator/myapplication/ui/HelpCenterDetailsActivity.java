/*
 * Shows the help-center detail screen and, as soon as it is created, requests the entry for the
 * optional "id" extra through UserModel.helpDetail. The reply is dropped if the activity is
 * already destroyed; otherwise only ApiHelper.filterError is applied to it.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;

import org.droidparts.annotation.inject.InjectBundleExtra;

public class HelpCenterDetailsActivity extends BaseActivity {
    @InjectBundleExtra(key = "id", optional = true)
    private String id;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_help_center_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("帮助中心详情");
        showBack();
        setData();
    }

    //获取帮助详情
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                // Guards against the reply arriving after the user has left the screen, so no work
                // is done on a destroyed activity.
                if (isDestroy) {
                    return;
                }
                ApiHelper.filterError(data);

            }
        });

        userModel.helpDetail(id);
    }
}
