/*
 * Shows a dynamic post that is about to be forwarded, filling its cover, title, time and counters
 * from intent extras, and sends the forward when the submit button is pressed. Visibility arrives
 * through the "select_fans_group" notification, which sets is_public and dataBeans. The submit
 * handler reads both later, so a selection received before submitting decides who sees the
 * forward. The listener is registered in onCreate and removed in onDestroy. A successful reply
 * closes the screen and broadcasts several refresh events so other lists reload.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.DynamicReleasePermissionsActivity;
import com.luck.picture.lib.rxbus2.RxBus;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class ForwardDynamicActivity extends BaseActivity implements NotificationListener {
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;
    @InjectBundleExtra(key = "title")
    private String title;
    @InjectBundleExtra(key = "cover")
    private String cover;
    @InjectView(id = R.id.image_cover)
    private ImageView image_cover;
    @InjectView(id = R.id.tv_content)
    private TextView content;
    @InjectView(id = R.id.tv_praises)
    private TextView praises;
    @InjectBundleExtra(key = "add_time")
    private String add_time;
    @InjectView(id = R.id.add_time)
    private TextView set_add_time;
    @InjectView(id = R.id.tv_comments)
    private TextView comments;
    @InjectBundleExtra(key = "tv_praises")
    private String tv_praises;
    @InjectBundleExtra(key = "tv_comments")
    private String tv_comments;
    @InjectBundleExtra(key = "tv_shares")
    private String tv_shares;
    @InjectBundleExtra(key = "tv_views")
    private String tv_views;
    @InjectView(id = R.id.tv_shares)
    private TextView shares;
    @InjectView(id = R.id.tv_views)
    private TextView views;
    @InjectView(click = true, id = R.id.bt_login)
    private TextView bt_login;
    @InjectView(id = R.id.et_content)
    private EditText et_content;
    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;
    @InjectView(click = true, id = R.id.ll_permissions)
    private LinearLayout ll_permissions;

    /**
     * "1" means visible to everyone and is the default until a group selection says otherwise;
     * onNotification sets it to "0" when the first group entry is not flagged.
     */
    private String is_public = "1";
    @InjectBundleExtra(key = "dynamic_id")
    private String dynamic_id;
    @InjectBundleExtra(key = "data_type")
    private String data_type;
    /**
     * Stays null until a fan-group selection is received; the submit handler treats null as no
     * groups chosen.
     */
    private ArrayList<DynamicReleasePermissions.DataBean> dataBeans;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_forward_dynamic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("转发");
        // Registered here so a selection can be received while the screen is open; removed again
        // in onDestroy.
        NotificationCenter.defaultCenter.addListener("select_fans_group", this);

        // An empty cover string hides the image view entirely instead of loading the placeholder
        // drawable.
        if (cover.equals("")) {
            image_cover.setVisibility(View.GONE);
        } else {
            GlideImageLoader.create(image_cover).loadImage(cover, R.drawable.bg_release_video);
        }
        content.setText(title);
        praises.setText(tv_praises);
        set_add_time.setText(add_time);
        comments.setText(tv_comments);
        shares.setText(tv_shares);
        shares.setText(tv_shares);
        // The view count gets a suffix appended, so "12" is shown as "12次浏览".
        views.setText(tv_views + "次浏览");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_login:
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi data) {
                        // Only a reply that passes the error filter closes the screen and fires
                        // the refresh notifications and the success toast.
                        if (ApiHelper.filterError(data)) {
                            finish();
                            RxBus.getDefault().post("refresh_homepage");
                            NotificationCenter.defaultCenter.postNotification("THEATRE_DETAIL_LIST");
                            //通知动态刷新
                            NotificationCenter.defaultCenter.postNotification("re_my_release");
                            NotificationCenter.defaultCenter.postNotification("SEATS_DETAILS");
                            NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                            ToastManager.manager.show("转发成功");
                        }

                    }
                });

                // Collects the ids of every flagged group in list order; with no selection
                // received the list stays empty and is_public keeps its default "1".
                ArrayList<String> list = new ArrayList<>();
                if (dataBeans != null) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        if (dataBeans.get(i).isFlag()) {
                            list.add(dataBeans.get(i).getId());
                        }
                    }
                }

                // The typed text is trimmed before sending, so whitespace-only input goes out as
                // an empty string.
                userModel.dynamicDynamic(dynamic_id, et_content.getText().toString().trim(), is_public, list, data_type);
                break;
            case R.id.ll_permissions:
                readyGo(DynamicReleasePermissionsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("select_fans_group")) {
            //粉丝分组对象
            dataBeans = (ArrayList<DynamicReleasePermissions.DataBean>) notification.object;
            // The first entry acts as the everyone option: when it is flagged, the label shows
            // everyone and the other entries are not used for it.
            if (dataBeans.get(0).isFlag()) {
                is_public = "1";
                tv_permissions.setText("所有人");
            } else {
                is_public = "0";
                // Builds the label by appending each flagged title plus a comma, so flagged "A"
                // and "C" give "A,C," with the trailing comma kept.
                String titles = "";
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).isFlag()) {
                        titles = titles + dataBeans.get(i).getTitle() + ",";
                    }
                }
                tv_permissions.setText(titles);
            }

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }
}
