/*
 * Real-name verification screen. On creation the current status is fetched and the stored photo,
 * name and ID number are filled in. If the status is "1", both fields are locked, the button shows
 * "已认证", and is_authname makes onClick ignore every later tap. Otherwise the user picks a
 * hand-held ID photo (stored in uploadPath by onActivityResult for request code 188). Submitting
 * sends name, number and photo path through the three-argument getAuthAuthName; on success the
 * server message is shown and the screen closes.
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
import foundation.widget.editext.ClearableEditText;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class RealNameAuthenticationActivity extends BaseActivity {
    @InjectView( id = R.id.lin_upload,click = true)
    private LinearLayout lin_upload;
    @InjectView( id = R.id.image)
    private ImageView image;

    @InjectView( id = R.id.create_topic,click = true)
    private TextView create_topic;
    @InjectView( id = R.id.ed_name)
    private ClearableEditText ed_name;
    /**
     * Holds the ID card number: it is filled from getIdcard_no and its empty-check asks for an ID
     * number.
     */
    @InjectView( id = R.id.et_bank_card)
    private ClearableEditText et_bank_card;
    @InjectView( id = R.id.tv_smrz,click = true)
    private TextView tv_smrz;


    /**
     * uploadPath stays null until a photo is picked. is_authname stays null until the status fetch
     * succeeds, then holds "1" or "0".
     */
    private String uploadPath,is_authname;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_real_name_authentication);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("实名认证");
        setData();
    }

    private void setData() {

        // No showLoading precedes this fetch, so the callback does not hide a spinner.
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if(isDestroy)
                    return;
                if (ApiHelper.filterError(api)){
                    final AuthenticationBean bean = JSONUtils.getObject(api.responseData, AuthenticationBean.class);
                    if(bean ==null)
                        return;
                    GlideImageLoader.create(image).loadRoundImage(bean.getIdcard_img(),R.drawable.bg_release_video);
                    ed_name.setText(bean.getUsername());
                    et_bank_card.setText(bean.getIdcard_no());
                    // Only the exact string "1" counts as verified; any other value sets "0" and
                    // leaves the form editable.
                    if(bean.getIs_authname().equals("1")){
                        is_authname = "1";
                        // setFocusable(false) stops editing but keeps the fetched text shown.
                        ed_name.setFocusable(false);
                        et_bank_card.setFocusable(false);
                        create_topic.setText("已认证");
                    }else {
                        is_authname = "0";
                    }
                }
            }
        });
        model.getAuthAuthName();
    }

    private String getEdName(){
        return ed_name.getText().toString().trim();
    }


    private String getCardNo(){
        return et_bank_card.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Before the status response arrives, is_authname is null and taps still go through.
        if( "1".equals(is_authname)){
            return;
        }
        switch (v.getId()){
            case R.id.lin_upload:
                ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext,1);
                break;
            case R.id.create_topic:

                // Checks name, then number, then photo; the first missing one shows its toast and
                // the request is not sent.
                if(TextUtils.isEmpty(getEdName())){
                    ToastManager.manager.show("请输入姓名");
                    return;
                }

                if(TextUtils.isEmpty(getCardNo())){
                    ToastManager.manager.show("请输入身份证号码");
                    return;
                }

                if(TextUtils.isEmpty(uploadPath)){
                    ToastManager.manager.show("请上传手持身份证照片");
                    return;
                }

                showLoading();
                UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi api) {
                        if(isDestroy)
                            return;
                        hideLoading();
                        if (ApiHelper.filterError(api)){
                            String msg = api.responseData.optString("msg");
                            ToastManager.manager.show(msg);
                            finish();

                        }
                    }
                });
                // Three-argument overload that submits; the no-argument version in setData only
                // reads the status.
                model.getAuthAuthName(getEdName(),getCardNo(),uploadPath);

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 188) {
            ArrayList<LocalMedia> imageItems = (ArrayList<LocalMedia>) ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
            // Only the last selected item's compressed path is kept; with three images chosen,
            // uploadPath ends as the third. An empty selection keeps the earlier path, and the
            // preview reloads it.
            for (int i = 0; i < imageItems.size(); i++) {
                uploadPath = imageItems.get(i).getCompressPath();
            }

            GlideImageLoader.create(image).loadRoundImage(uploadPath,R.drawable.bg_release_video);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
