/*
 * Shows one message with the sender's avatar, name, time and text, all taken from intent extras,
 * and lets the user agree to it or refuse it. onCreate fills the views and uses is_agree to show
 * either the agree and refuse buttons or a status line. Tapping the avatar opens the sender's home
 * page when user_id is not 0. Either button calls setState, and a successful reply shows the
 * server message, posts message_refresh and closes the screen.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class MsgIsAgreeActivity extends BaseActivity {

    @InjectView(click = true, id = R.id.image)
    private ImageView image;
    @InjectView(id = R.id.nickname)
    private TextView nickname;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    @InjectView(id = R.id.tv_content)
    private TextView tv_content;
    /*同意或者拒绝的布局*/
    @InjectView(click = true, id = R.id.ll_ty)
    private LinearLayout ll_ty;
    @InjectView(click = true, id = R.id.tv_refuse)
    private TextView tv_refuse;
    @InjectView(click = true, id = R.id.tv_state)
    private TextView tv_state;
    @InjectView(click = true, id = R.id.tv_text_stata)
    private TextView tv_text_stata;
    /**
     * Sender id; a value of 0 means tapping the avatar opens nothing.
     */
    @InjectBundleExtra(key = "user_id")
    private int user_id;
    @InjectBundleExtra(key = "title")
    private String title;
    @InjectBundleExtra(key = "time")
    private String time;
    @InjectBundleExtra(key = "content")
    private String content;
    @InjectBundleExtra(key = "avatar")
    private String avatar;
    /**
     * 0 shows the buttons, 1 and 2 show a status text, and any other value leaves the layout's own
     * visibility.
     */
    @InjectBundleExtra(key = "is_agree")
    private int is_agree;
    /**
     * Message kind, where family_member hides the content text; this is not the type parameter of
     * setState.
     */
    @InjectBundleExtra(key = "type")
    private String type;
    @InjectBundleExtra(key = "msg_id")
    private String msg_id;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_msg_is_agree);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息详情");
        showBack();
        GlideImageLoader.create(image).loadCircleImage(avatar);
        nickname.setText(title);
        add_time.setText(time);

        // type is the receiver of equals, so this extra must be present.
        if (type.equals("family_member")) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }


        if (is_agree == 0) {
            ll_ty.setVisibility(View.VISIBLE);
            tv_text_stata.setVisibility(View.GONE);
        } else if (is_agree == 1) {
            ll_ty.setVisibility(View.GONE);
            tv_text_stata.setVisibility(View.VISIBLE);
            tv_text_stata.setText("已同意");
            // Only the agreed state recolours the status text; the refused state keeps the
            // layout's colour.
            tv_text_stata.setTextColor(Color.parseColor("#F25C62"));
        } else if (is_agree == 2) {
            ll_ty.setVisibility(View.GONE);
            tv_text_stata.setVisibility(View.VISIBLE);
            tv_text_stata.setText("已拒绝");
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                // Comparing the id as text is the same as checking it against 0; the id is passed
                // on as a string under the key id.
                if (!(user_id + "").equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", user_id + "");
                    readyGo(OtherHomePageActivity.class, bundle);
                }
                break;

            case R.id.tv_refuse:
                //拒绝
                setState("1");
                break;
            case R.id.tv_state:
                //同意
                setState("2");
                break;
        }
    }

    /**
     * The type parameter hides the field of the same name, so the request carries the button's
     * code, 1 for refuse and 2 for agree, together with msg_id.
     */
    private void setState(String type) {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // optString yields an empty string when msg is absent, so the toast can be
                    // blank.
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    // Listeners for message_refresh are notified before this screen finishes.
                    NotificationCenter.defaultCenter.postNotification("message_refresh");
                    finish();
                }
            }
        });
        // The request is sent only after the callback has been attached through the constructor.
        userModel.getFamilyIndexDelFeedBack(msg_id, type);
    }

}
