/*
 * Form for creating a seat under the topic whose id arrives as the required extra "id". The title
 * and intro are read with spaces stripped, checked for emptiness, and sent through
 * indexCreateTopicSeat. On success, two named notifications are posted so screens listening for
 * those names can refresh, and then the activity closes.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class AddSeatsActivity extends BaseActivity {
    @InjectView(id = R.id.et_title, click = true)
    private ClearableEditText et_title;
    /**
     * Required extra; it is passed unchanged as the topic id of the new seat.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectView(id = R.id.et_content, click = true)
    private EditText et_content;
    @InjectView(id = R.id.create_topic, click = true)
    private TextView create_topic;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_add_seats);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("创建新席位");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_topic:
                createTopic(id, getEdTitle(), getEdContent());
                break;
        }

    }

    /**
     * Every space is removed, not just the outer ones: "my seat" is sent as "myseat".
     */
    private String getEdTitle() {
        return et_title.getText().toString().replaceAll(" ", "");
    }

    private String getEdContent() {
        return et_content.getText().toString().replaceAll(" ", "");
    }

    /**
     * The title is checked before the intro, and only the first failure is reported.
     */
    private void createTopic(String topic_id, String title, String intro) {
        if (TextUtils.isEmpty(title)) {
            ToastManager.manager.show("请输入席位名称");
            return;
        }
        if (TextUtils.isEmpty(intro)) {
            ToastManager.manager.show("请输入席位简介");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // A response arriving after destruction is ignored, so no notification is posted
                // and finish is not called.
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // Both notifications are posted before finish, so their listeners run while
                    // this screen is closing.
                    NotificationCenter.defaultCenter.postNotification("TOPIC_DETAILS_LIST");
                    NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");
                    finish();
                }
            }
        });
        userModel.indexCreateTopicSeat(topic_id, title, intro);
    }

}
