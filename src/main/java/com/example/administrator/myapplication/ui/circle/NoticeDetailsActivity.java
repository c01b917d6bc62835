/*
 * Requests one notice by id as soon as the screen is created, showing a loader until the reply
 * arrives, then fills the three text views. A successful load broadcasts MY_CIRCLE_NOTICE through
 * the shared NotificationCenter so listening notice lists refresh. A failed one sends nothing and
 * leaves the fields empty.
 */
package com.example.administrator.myapplication.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

/**
 * 通知详情: title, time and text of the notice in "id". Reading it
 * counts as a view on the server, so the notice lists reload afterwards to show the new count.
 */
public class NoticeDetailsActivity extends BaseActivity {

    /**
     * Required extra, sent unchanged as the notice id in getNoticeInfo.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    @InjectView(id = R.id.tv_content)
    private TextView tv_content;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_notice_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("通知详情", R.color.color_333333);
        loadNotice();
    }

    private void loadNotice() {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // A reply after the screen closed is dropped entirely: the loader is not hidden
                // and nothing is broadcast.
                if (isDestroy) {
                    return;
                }
                // The loader hides for success and error alike; filterError alone decides whether
                // the fields are filled.
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // The notice is either the whole answer or its "data" object.
                    JSONObject data = JSONUtils.getJSONObject(baseRestApi.responseData, "data", baseRestApi.responseData);
                    tv_title.setText(JSONUtils.getString(data, "title"));
                    add_time.setText(JSONUtils.getString(data, "add_time"));
                    tv_content.setText(JSONUtils.getString(data, "content"));
                    // Sent only after the fields are filled, so lists reload once the server has
                    // counted this view.
                    NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_NOTICE");
                }
            }
        });
        userModel.getNoticeInfo(id);
    }
}
