/*
 * Lets the user write or edit a text post with attached images for a topic seat and send it to the
 * server. onCreate sets the title and prefills text from the extras according to type. initView
 * builds a three-column image grid backed by imageViews. When a dynamic_id is given, setData loads
 * the existing post's text and media into that list. onActivityResult appends images picked in the
 * picture selector, and confirm sends the text plus local image files to one of two UserModel
 * endpoints chosen by type. Every change this class makes to imageViews keeps the UP_LOAD
 * placeholder as its last entry.
 */
package com.example.administrator.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ApplyForFundAdapter;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.bean.InterestBean;
import com.example.administrator.myapplication.bean.SeatsDetalisReplyListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.notification.DeleteDynamicPhotoCallBack;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class ReleaseSeatsDynamicActivity extends BaseActivity {

    @InjectBundleExtra(key = "content", optional = true)
    private String content;
    @InjectView(id = R.id.username)
    private TextView username;
    @InjectBundleExtra(key = "name", optional = true)
    private String name;
    @InjectBundleExtra(key = "member_unique_id", optional = true)
    private String member_unique_id;
    @InjectBundleExtra(key = "user_id", optional = true)
    private String user_id;
    @InjectBundleExtra(key = "dynamic_id", optional = true)
    private String dynamic_id;
    @InjectView(id = R.id.recyclerView)
    private RecyclerView mRecyclerView;
    /**
     * Selects the mode. "1", "2" and any other value lead to different titles, prefill and submit
     * calls in onCreate and confirm.
     */
    @InjectBundleExtra(key = "type", optional = true)
    private String type;
    @InjectBundleExtra(key = "topic_id")
    private String topic_id;
    @InjectBundleExtra(key = "id")
    private String topic_seat_id;
    @InjectView(id = R.id.et_content)
    private EditText et_content;
    private ApplyForFundAdapter adapter;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    /**
     * Backing list handed to the grid adapter. It can hold remote media URLs from the server,
     * local compressed paths from the picker, and the UP_LOAD placeholder.
     */
    private List<String> imageViews = new ArrayList<>();
    // Placeholder entry for the "add image" cell in the grid
    private String UP_LOAD = "up_load";
    /**
     * Set only by the setData response. It stays null when no dynamic_id was passed or the load
     * failed, so confirm checks it before reading media_ids.
     */
    private SeatsDetalisReplyListBean detailsBean;
    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;
    @InjectView(id = R.id.tv_classify)
    private TextView tv_classify;
    private InterestBean interestBean;
    private ArrayList<DynamicReleasePermissions.DataBean> dataBeans;
    private CheckPopuEngin checkPopuEngin;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_release_seats_dynamic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        // Type "1" titles the screen as the user's own post and shows the name extra prefixed with
        // @. Every other type is the edit screen, prefilled with the content extra.
        if ("1".equals(type)) {
            setTitle("我的发言");
            if (!TextUtils.isEmpty(name)) {
                username.setVisibility(View.VISIBLE);
                username.setText("@" + name);
            }
        } else {
            setTitle("编辑发言");
            if (!TextUtils.isEmpty(content)) {
                et_content.setText(content);
            }
        }

        // initView must run first, because it creates the adapter and seeds the placeholder that
        // setData's response handler later reorders and notifies.
        initView();
        setData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void setData() {
        // There is nothing to load for a new post, so the grid keeps only the placeholder.
        if (TextUtils.isEmpty(dynamic_id)) {
            return;
        }
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response can arrive after the activity is gone, and touching its views is
                // then skipped.
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    detailsBean = JSONUtils.getObject(baseRestApi.responseData, SeatsDetalisReplyListBean.class);
                    if (detailsBean != null && detailsBean.getDynamic_info() != null) {
                        // Only in type "1" does the server text replace the field. Other types
                        // keep the content extra set in onCreate.
                        if ("1".equals(type)) {
                            et_content.setText(detailsBean.getDynamic_info().getContent());

                        }
                        imageViews.addAll(detailsBean.getDynamic_info().getMedia());
                        // Moves the placeholder to the end. With [up_load] and server media [a,
                        // b], addAll gives [up_load, a, b], remove drops the first up_load, and
                        // add yields [a, b, up_load].
                        imageViews.remove(UP_LOAD);
                        imageViews.add(UP_LOAD);
                        adapter.notifyDataSetChanged();
                        // The delete callback is registered only here, after detailsBean is set,
                        // so its handler reads detailsBean without a null check on the bean
                        // itself.
                        adapter.setDeleteCallBack(callBack);
                    }
                }
            }
        });
        userModel.indexTopicSeatDynamic(dynamic_id, "0", null);
    }

    private DeleteDynamicPhotoCallBack callBack = new DeleteDynamicPhotoCallBack() {
        @Override
        public void delete(int position, String path) {
            // Ignores the call when there are no media ids or when position is outside media_ids,
            // so the remove in deletePhoto cannot go out of range.
            if (detailsBean.getDynamic_info() == null || detailsBean.getDynamic_info().getMedia_ids() == null || detailsBean.getDynamic_info().getMedia_ids().size() <= position) {
                return;
            }
            deletePhoto(position);
        }
    };

    /**
     * Drops the server media id at position, so that confirm no longer sends it. Position is used
     * directly as a media_ids index and must be in range; the delete callback checks this first.
     */
    public void deletePhoto(int position) {
        if (detailsBean.getDynamic_info().getMedia_ids() == null) {
            return;
        }
        detailsBean.getDynamic_info().getMedia_ids().remove(position);

    }

    private void initView() {
        imageViews.add(UP_LOAD);
        adapter = new ApplyForFundAdapter
                (imageViews, mContext, 10);
        // Three columns, with vertical scrolling turned off on the grid itself.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    ArrayList<LocalMedia> images = (ArrayList<LocalMedia>) ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    // The whole batch is rejected when the list, placeholder included, already has
                    // at least maxPickerNum entries.
                    if (imageViews.size() >= ApplyForFundAdapter.maxPickerNum) {
                        Toast.makeText(mContext, getResources().getString(R.string.image_num_beyond), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The placeholder is taken out so new paths go before it, then re-added last.
                    // The loop stops at 9 entries. For example, with 6 images plus the placeholder
                    // and 5 picked, removal leaves 6, three paths bring it to 9, and the
                    // placeholder makes 10.
                    imageViews.remove(UP_LOAD);
                    for (int i = 0; i < images.size(); i++) {
                        // The compressed file's path from the selector is stored, not the
                        // original.
                        String uploadPath = images.get(i).getCompressPath();
                        if (imageViews.size() == 9) break;
                        imageViews.add(uploadPath);
                    }
                    imageViews.add(UP_LOAD);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    private String getContent() {
        return et_content.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            confirm();
        }
    }

    private void confirm() {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Loading is hidden on every response. Only a successful one shows the toast,
                // posts the two refresh notifications and closes the screen.
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show("发言成功");
                    NotificationCenter.defaultCenter.postNotification("SEATS_DETAILS");
                    NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                    finish();
                }
            }
        });
        ArrayList<File> list = new ArrayList<>();

        // Only local picks are uploaded as files. The placeholder and any entry containing "http",
        // which is how server media appears in the list, are skipped.
        for (int i = 0; i < imageViews.size(); i++) {
            if (imageViews.get(i).equals("up_load") || imageViews.get(i).contains("http")) {
                continue;
            } else {
                list.add(new File(imageViews.get(i)));

            }
        }

        ArrayList<String> stringArrayList = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    stringArrayList.add(dataBeans.get(i).getId());
                }
            }
        }
        // Type "1" posts through circleDiscussCreateDynamic with user_id and no media ids. Type
        // "2" uses the same call, passing the remaining server media ids when they were loaded.
        // Any other type goes to dynamciReleaseSeats with the same media id rule.
        if ("1".equals(type)) {
            userModel.circleDiscussCreateDynamic(getContent(), list, topic_id, topic_seat_id, member_unique_id, dynamic_id, null, user_id);

        } else if ("2".equals(type)) {
            if (detailsBean != null && detailsBean.getDynamic_info() != null && detailsBean.getDynamic_info().getMedia_ids() != null) {
                userModel.circleDiscussCreateDynamic(getContent(), list, topic_id, topic_seat_id, member_unique_id, dynamic_id, detailsBean.getDynamic_info().getMedia_ids());
            } else {
                userModel.circleDiscussCreateDynamic(getContent(), list, topic_id, topic_seat_id, member_unique_id, dynamic_id, null);

            }
        } else {
            if (detailsBean != null && detailsBean.getDynamic_info() != null && detailsBean.getDynamic_info().getMedia_ids() != null) {
                userModel.dynamciReleaseSeats(dynamic_id, getContent(), list, topic_id, topic_seat_id, detailsBean.getDynamic_info().getMedia_ids());
            } else {
                userModel.dynamciReleaseSeats(dynamic_id, getContent(), list, topic_id, topic_seat_id, null);

            }
        }
    }

}
