/*
 * Lets the user edit an existing topic seat, using the add-seat layout with its button relabelled
 * to save. On creation it requests the seat's details by topic_seat_id and fills the title and
 * intro fields from the response. Tapping the button strips spaces from both fields, checks that
 * neither is empty and sends them with both ids through indexCreateTopicSeat. On success it posts
 * three refresh notifications and closes.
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
import com.example.administrator.myapplication.bean.SeatsDetailsBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class EditSeatsActivity extends BaseActivity  {
    /**
     * Both ids are injected from the launching intent's extras and must be present before onCreate
     * triggers the load.
     */
    @InjectBundleExtra(key = "topic_seat_id")
    private String topic_seat_id;
    @InjectBundleExtra(key = "topic_id")
    private String topic_id;
    @Override
    protected View onCreateContentView() {
        // Reuses the add-seat layout, so the button text is replaced in onCreate.
        return inflateContentView(R.layout.activity_add_seats);
    }

    @InjectView(click = true, id = R.id.create_topic)
    private TextView create_topic;
    @InjectView(click = true, id = R.id.et_title)
    private ClearableEditText et_title;
    @InjectView(click = true, id = R.id.et_content)
    private EditText et_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("编辑席位");
        loadListData();
        create_topic.setText("保存");
    }

    @Override
    public void onClick(View v) {
        // The two input fields are also click-injected, but only the button leads to an action.
        if (v.getId() == R.id.create_topic) {
            createTopic(topic_id,getEdTitle(), getEdContent());
            }
    }


    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    // The seat's current title and intro come from the response's top_seat_info
                    // and prefill the fields.
                    SeatsDetailsBean seatsDetailsBean = JSONUtils.getObject(baseRestApi.responseData, SeatsDetailsBean.class);
                    setData(seatsDetailsBean.getTop_seat_info());
                }
            }
        });
        userModel.indexTopicSeatInfo(topic_seat_id,"1");
    }

    private void setData(SeatsDetailsBean.TopSeatInfoBean top_seat_info) {
        et_title.setText(top_seat_info.getTitle());
        et_content.setText(top_seat_info.getIntro());

    }

    private String getEdTitle() {
        // replaceAll removes every space, not just those at the ends; "my seat" becomes "myseat",
        // while tabs and newlines are kept.
        return et_title.getText().toString().replaceAll(" ", "");
    }

    private String getEdContent() {
        return et_content.getText().toString().replaceAll(" ", "");
    }

    private void createTopic(String topic_id, String title, String intro) {
        // Checks the title first, then the intro; the first empty one shows its toast and stops
        // before any request.
        if (TextUtils.isEmpty(title)) {
            ToastManager.manager.show("请输入席位名称");
            return;
        }else if (TextUtils.isEmpty(intro)) {
            ToastManager.manager.show("请输入席位简介");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // Dismissed only after the isDestroy check, so a finished screen does not touch
                // its dialog.
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show(baseRestApi.msg);
                    // Tells other screens to refresh: the topic details list, the draft list
                    // (which reloads if visible) and the seat details, before this screen closes.
                    NotificationCenter.defaultCenter.postNotification("TOPIC_DETAILS_LIST");
                    NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");
                    NotificationCenter.defaultCenter.postNotification("SEATS_DETAILS");
                    finish();
                }
            }
        });
        userModel.indexCreateTopicSeat(topic_seat_id,topic_id, title, intro);

    }

}
