/*
 * Shows another user's footprint list, chosen by the "id" extra. It first asks the server whether
 * that user's data is visible. On success it puts MyFootprintListFragment for the id into
 * content_container; otherwise it swaps the container's views for the void_view layout.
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

public class FootPrintActivity extends BaseActivity {

    /**
     * Filled from the launching Bundle's "id" key and used for both the visibility check and the
     * fragment.
     */
    @InjectBundleExtra(key = "id") private String id;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_foot_print);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("TA的足迹");
        getUserInfoVisibleRange();
    }

    /**
     * 获取用户信息设置
     */
    private void getUserInfoVisibleRange() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi item) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(item)) {
                    replaceFragment(R.id.content_container, MyFootprintListFragment.getCourseDetail(id,null));
                }
                else {
                    View view = inflateContentView(R.layout.void_view);
                    // Existing views are removed first, so the placeholder is the container's only
                    // child.
                    _containerLayout.removeAllViews();
                    _containerLayout.addView(view);
                }
            }
        });
        userModel.getDataVisibleGange(id);
    }

}
