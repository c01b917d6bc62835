/*
 * Publishes a circle post made of the text from et_content and up to nine picked images, sent with
 * the "id" extra through UserModel.dynamciReleaseSeats. imageViews is the adapter's backing list
 * and holds image paths followed by the "up_load" entry. Picker results from onActivityResult are
 * put in before that entry, and the grid is then refreshed. On confirm the entry is skipped and
 * every other path becomes a File. A successful upload shows a toast, posts
 * "type_seats_details_reply_list" and finishes.
 */
package com.example.administrator.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.ArrayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 圈子
 */

public class ReleaseCircleDynamicActivity extends BaseActivity {
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(id = R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @InjectView(id = R.id.et_content)
    private EditText et_content;
    @InjectView(id = R.id.tv_classify)
    private TextView tv_classify;
    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;
    /**
     * Holds image paths with the UP_LOAD entry kept last; the adapter reads this same list object.
     */
    private List<String> imageViews = new ArrayList<>();
    private ApplyForFundAdapter adapter;
    /**
     * The entry's value must equal the literal "up_load" that confirm() skips.
     */
    private String UP_LOAD = "up_load";
    @InjectBundleExtra(key = "id")
    private String id;
    private InterestBean interestBean;
    private ArrayList<DynamicReleasePermissions.DataBean> dataBeans;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_release_seats_dynamic);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("发布圈子动态");
        initView();

    }
    private CheckPopuEngin checkPopuEngin;

    private void initView() {
        imageViews.add(UP_LOAD);
        // The adapter gets the list itself, so later changes show up after notifyDataSetChanged.
        adapter = new ApplyForFundAdapter(imageViews, mContext, 10);
        // Three columns, with vertical scrolling turned off in the layout manager.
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
                // Only this request code is handled; results for any other code fall through to
                // super.
                case 188:
                    // 图片选择
                    ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) ArrayUtils
                            .getCloneList(PictureSelector.obtainMultipleResult(data));
                    // The size here still includes the UP_LOAD entry; once it reaches maxPickerNum
                    // the whole new selection is rejected with a toast.
                    if (imageViews.size() >= ApplyForFundAdapter.maxPickerNum) {
                        Toast.makeText(mContext, getResources().getString(R.string.image_num_beyond), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Taking the entry out makes size count only paths and lets new paths go in
                    // before it.
                    imageViews.remove(UP_LOAD);
                    for (int i = 0; i < selectList.size(); i++) {
                        //获取图片路径
                        String path = selectList.get(i).getCompressPath();
                        // Caps paths at 9: with 7 already present and 4 picked, 2 are added and
                        // the other 2 are dropped.
                        if (imageViews.size() == 9) {
                            break;
                        }
                        imageViews.add(path);
                    }
                    // Putting the entry back at the end keeps it last after every pick.
                    imageViews.add(UP_LOAD);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        // super runs for every result, including the handled one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String getContent() {
        return et_content.getText().toString().trim();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        showLoading();
        UserModel userModels = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Ignores a reply that comes after the activity is destroyed.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    //发布成功
                    ToastManager.manager.show("发布动态成功!");
                    // Lets listeners registered under this name react to the new post before this
                    // screen closes.
                    NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                    finish();


                }
            }
        });
        ArrayList<File> document = new ArrayList<>();
        for (int i = 0; i < imageViews.size(); i++) {
            String s = imageViews.get(i);
            // Skips the UP_LOAD entry; every other entry is a compressed image path from the
            // picker.
            if (!s.equals("up_load")) {
                document.add(new File(imageViews.get(i)));
            }
        }
        ArrayList<String> strings = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    strings.add(dataBeans.get(i).getId());
                }
            }
        }
        // The post is sent with the "id" extra; document is empty when no image was picked.
        userModels.dynamciReleaseSeats(getContent(), document, id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
