/*
 * Checks the trimmed title and then the content, toasting the first empty one and sending nothing.
 * Otherwise it sends a create request through UserModel with a loader shown. A successful reply
 * toasts, broadcasts MY_CIRCLE_NOTICE on the shared NotificationCenter and finishes the screen. A
 * failed one only hides the loader, leaving the typed text in place for another try.
 */
package com.example.administrator.myapplication.ui.circle;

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

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 发布通知: a title and a text for the circle in "circle_id". On success the notice lists reload
 * (MY_CIRCLE_NOTICE) and the screen closes.
 */
public class PublishNoticeActivity extends BaseActivity {

    /**
     * Required; the circle the notice is created in.
     */
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    @InjectView(id = R.id.et_title)
    private EditText et_title;
    @InjectView(id = R.id.et_content)
    private EditText et_content;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_publish_notice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("发布通知", R.color.color_333333);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            publish();
        }
    }

    private void publish() {
        // Trimmed, so whitespace-only input counts as empty and surrounding spaces are not sent.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastManager.manager.show("请输入通知标题");
            return;
        }
        // The title is checked first; when both are empty only the title toast appears.
        if (TextUtils.isEmpty(content)) {
            ToastManager.manager.show("请输入通知内容");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // A reply after closing is ignored, so the toast, broadcast and finish never run
                // on a dead screen.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show("通知发布成功");
                    // Broadcast before finish, so notice lists reload while this screen closes.
                    NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_NOTICE");
                    finish();
                }
            }
        });
        // An empty notice id asks the server for a new notice rather than an edit.
        userModel.setCircleNoticeCreate(circle_id, "", title, content);
    }
}
