/*
 * Lets the user submit a teacher-qualification photo and shows their current certification state.
 * onCreate calls setData, which fetches the existing record, shows its certificate in image_cover
 * and sets is_authtitle to "1" or "0". The upload row opens the image picker, onActivityResult
 * stores the chosen photo's compressed path in uploadPath and previews it, and the submit button
 * sends uploadPath and closes the screen on success. Both handlers return early when is_authtitle
 * holds "1".
 */
package com.example.administrator.myapplication.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AuthenticationBean;
import com.example.administrator.myapplication.model.UserModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;

import java.util.List;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

/**
 * 教师资格认证
 */
public class TeacherAuthenticationActivity extends BaseActivity {
    /**
     * Compressed path of the last picked photo; it stays null until a pick, and submitting is
     * refused while it is empty.
     */
    private String uploadPath;
    /**
     * Stays null until the fetch answers, so clicks are not blocked before then.
     */
    private String is_authtitle;
    @InjectView(click = true, id = R.id.create_topic)
    private TextView create_topic;
    @InjectView(click = true, id = R.id.lin_upload)
    private LinearLayout lin_upload;
    @InjectView(id = R.id.image)
    private ImageView image;
    @InjectView(id = R.id.ll_up)
    private LinearLayout ll_up;
    @InjectView(id = R.id.image_cover)
    private ImageView image_cover;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_teacher_authentication);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("教师资格认证");
        setData();
    }

    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(baseRestApi)) {
                    if (isDestroy)
                        return;
                    if (ApiHelper.filterError(baseRestApi)) {
                        AuthenticationBean authenticationBean = JSONUtils.getObject(baseRestApi.responseData, AuthenticationBean.class);
                        if (null != authenticationBean) {
                            GlideImageLoader.create(image_cover)
                                    .loadRoundImage(authenticationBean.getTeacher_cert(),
                                            R.drawable.bg_release_video);

                            // Only "1" counts as certified: the submit button then reads "已认证",
                            // and later clicks and picker results are ignored.
                            if (authenticationBean.getIs_authtitle().equals("1")) {
                                is_authtitle = "1";
                                create_topic.setText("已认证");
                            } else {
                                is_authtitle = "0";
                            }
                        }
                    }
                }
            }
        });
        userModel.getAuthtileAuth();
    }

    @Override
    public void onClick(View v) {
        if (is_authtitle == "1") {
            return;
        }
        switch (v.getId()) {
            case R.id.lin_upload:
                // The picked image comes back through onActivityResult.
                ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext, 1);
                break;
            case R.id.create_topic:
                if (TextUtils.isEmpty(uploadPath)) {
                    ToastManager.manager.show("请上传教师资格证照片");
                    return;
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy)
                            return;
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            // The server's "msg" field is shown as a toast before the screen
                            // closes.
                            JSONObject response = baseRestApi.responseData;
                            String msg = response.optString("msg");
                            ToastManager.manager.show(msg);
                            finish();
                        }
                    }
                });
                userModel.updateAuthtitleAuth(uploadPath);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (is_authtitle == "1") {
            return;
        }
        // Only successful results with request code 188 are handled.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            selectList = ArrayUtils.getCloneList(selectList);
            // The loop leaves uploadPath set to the compressed path of the last item; an empty
            // list keeps the previous value, yet the preview still runs.
            for (int i = 0; i < selectList.size(); i++) {
                uploadPath = selectList.get(i).getCompressPath();
            }
            GlideImageLoader.create(image)
                    .loadRoundImage(uploadPath,
                            R.drawable.bg_release_video);
            // The preview replaces the upload prompt.
            image.setVisibility(View.VISIBLE);
            ll_up.setVisibility(View.GONE);
        }
        // Reached for every result except when the user is already certified, because that case
        // returns before calling super.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
