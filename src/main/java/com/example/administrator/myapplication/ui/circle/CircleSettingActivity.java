/*
 * Collects a new circle's name, icon, introduction, visibility and type, and submits them. The
 * name comes from an input dialog, the icon path from the image picker result in
 * `onActivityResult`, and visibility and type from two bottom sheets. Those values are kept in
 * `permissions`, `uploadPath` and `community_type`. On confirm the name, icon and introduction are
 * checked in that order before `circleIndexEdit` is sent. Success posts "MY_CIRCLE_LIST" and
 * closes the screen.
 */
package com.example.administrator.myapplication.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.DialogInput;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.util.ArrayUtils;
import foundation.widget.popview.BottomView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

/**
 * 圈子设置
 */

public class CircleSettingActivity extends BaseActivity {


    @InjectView(id = R.id.avatar)
    private ImageView avatar;
    @InjectView(id = com.example.administrator.myapplication.R.id.ll_image, click = true)
    private LinearLayout ll_image;
    @InjectView(id = R.id.tv_content)
    private EditText tv_content;
    @InjectView(id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    /**
     * One `BottomView` field shared by both sheets; each `showDialog`/`showTypeDialog` call
     * replaces it, and each button dismisses whichever instance the field holds at that moment.
     */
    private BottomView selectPhoto;
    @InjectView(click = true, id = R.id.ll_permissions)
    private LinearLayout ll_permissions;
    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;
    /**
     * The row that opens the name input dialog; the entered name ends up in `tv_name`.
     */
    @InjectView(click = true, id = R.id.ll_name)
    private LinearLayout tv_namell_name;
    @InjectView(click = true, id = R.id.ll_type)
    private LinearLayout ll_type;
    @InjectView(id = R.id.tv_circle)
    private TextView tv_circle;
    @InjectView(id = R.id.view_type_line)
    private View view_type_line;

    /**
     * Visibility sent to the server: `showDialog` sets 0 for "公开" and 1 for "不公开"; it is sent as a
     * string, e.g. 1 becomes "1".
     */
    private int permissions = 0;

    /**
     * Compressed local path of the picked icon; while it is null or empty, confirm stops with a
     * toast.
     */
    private String uploadPath;

    /**
     * Starts as "normal" and becomes "class" only through `showTypeDialog`.
     */
    private String community_type = "normal";

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_circle_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("圈子设置", R.color.color_333333);
        // With no stored user, or an identity other than "teacher", the type row and its divider
        // keep their layout visibility.
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            if ("teacher".equals(userInfo.getUser_identity())) {
                ll_type.setVisibility(View.VISIBLE);
                view_type_line.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image:
                // Images returned by the picker are read in `onActivityResult`, which sets
                // `uploadPath` and shows the icon.
                ImagePickerHelper.getInstance().uploadVoucher(((Activity) mContext), 1);
                break;
            case R.id.tv_confirm:
                // Checks stop at the first failure. For example, with a name but no icon the user
                // sees "请选择圈子图标", and the introduction is not checked.
                if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                    ToastManager.manager.show("请输入圈子名称");
                    return;
                }
                if (TextUtils.isEmpty(uploadPath)) {
                    ToastManager.manager.show("请选择圈子图标");
                    return;
                }
                if (TextUtils.isEmpty(tv_content.getText().toString().trim())) {
                    ToastManager.manager.show("请输入圈子简介");
                    return;
                }
                // The callback hides the loading view, except when the activity is already
                // destroyed, where it returns first.
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            ToastManager.manager.show("圈子创建成功");
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_LIST");
                            finish();
                        }
                    }
                });
                // Sends null as the first argument, then the icon path, the trimmed name and
                // introduction, the type, and `permissions` converted to a string.
                userModel.circleIndexEdit(null, uploadPath, tv_name.getText().toString().trim(), tv_content.getText().toString().trim(), community_type, permissions + "");
                break;
            case R.id.ll_permissions:
                showDialog();
                break;
            case R.id.ll_name:
                // The dialog writes its result into `tv_name`, which is the value the confirm
                // check reads.
                DialogInput.showInputDialog(mContext, tv_name, R.string.edt_circle_name, R.string.edt_crcle_name_hint, 96);
                break;
            case R.id.ll_type:
                showTypeDialog();
                break;
        }
    }

    /**
     * Reuses the photo-choice layout, relabelling its two buttons as public and not public. Each
     * choice dismisses the sheet, then updates both `permissions` and its label; cancel only
     * dismisses and keeps the current value.
     */
    private void showDialog() {
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, inflateContentView(R.layout.layout_select_photo));
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo)).setText("公开");
        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo_album)).setText("不公开");
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                permissions = 0;
                tv_permissions.setText("公开");
            }
        });
        selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                permissions = 1;
                tv_permissions.setText("不公开");
            }
        });
        selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();

            }
        });
    }

    /**
     * Same pattern as `showDialog`, but the buttons set `community_type` to "normal" or "class"
     * and update `tv_circle` to match.
     */
    private void showTypeDialog() {
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, inflateContentView(R.layout.layout_select_photo));
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo)).setText("普通圈子");
        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo_album)).setText("班级圈子");
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                community_type = "normal";
                tv_circle.setText("普通圈子");
            }
        });
        selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                community_type = "class";
                tv_circle.setText("班级圈子");

            }
        });
        selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();

            }
        });
    }

    /**
     * Only acts on `RESULT_OK` with request code 188. The loop assigns every item in turn, so with
     * several images the last one's compressed path is kept. An empty result leaves `uploadPath`
     * as it was and reloads that value into the avatar. `super` is called for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                ArrayList<LocalMedia> result = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                for (int i = 0; i < result.size(); i++) {
                    uploadPath = result.get(i).getCompressPath();
                }
                GlideImageLoader.create(avatar).loadCircleImage(uploadPath);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
