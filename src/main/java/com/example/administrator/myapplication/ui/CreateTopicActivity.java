/*
 * Screen for creating a topic: the user picks a cover image, types a name and an introduction,
 * then taps create. Tapping the image row opens the picker through ImagePickerHelper. The picked
 * image comes back in onActivityResult, which stores its compressed path in uploadPath and shows
 * it as a circle. The create button reads both text fields at tap time, checks all three values
 * and only then sends them through UserModel. On success the callback closes this screen and opens
 * MyCreateTopicListActivity.
 */
package com.example.administrator.myapplication.ui;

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
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.util.ArrayUtils;
import foundation.widget.editext.ClearableEditText;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

/**
 * Desc: 创建话题
 */
public class CreateTopicActivity extends BaseActivity {

    @InjectView(id = R.id.head_img)
    private ImageView head_img;

    // 话题名称
    @InjectView(click = true, id = R.id.et_title)
    private ClearableEditText et_title;

    // 话题简介
    @InjectView(click = true, id = R.id.et_content)
    private EditText et_content;

    // 头像
    @InjectView(click = true, id = R.id.ll_head_img)
    private LinearLayout ll_head_img;

    //创建话题
    @InjectView(click = true, id = R.id.create_topic)
    private TextView create_topic;

    /**
     * Compressed local path of the picked cover image; it stays null until a pick succeeds, so
     * createTopic stops at its first check.
     */
    private String uploadPath;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_create_topic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("创建话题");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_topic:
                createTopic(uploadPath,getEdTitle(),getEdContent());
                break;
            case R.id.ll_head_img:
                ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext,1);
                break;
            default:
                break;
        }
    }

    //话题名称
    private String getEdTitle(){
        // Removes every space, not only leading and trailing ones: "my topic" becomes "mytopic",
        // and a name made only of spaces becomes empty and fails validation.
        return et_title.getText().toString().replaceAll(" ","");
    }

    //话题简介
    private String getEdContent(){
        return et_content.getText().toString().replaceAll(" ","");

    }
    //创建话题
    private void createTopic(String cover,String title,String intro){
        // Checks run cover, then title, then intro, and only the first missing value is reported;
        // no request is sent unless all three are non-empty.
        if (TextUtils.isEmpty(cover)){
            ToastManager.manager.show("请上传话题图标");
            return;
        }
        if (TextUtils.isEmpty(title)){
            ToastManager.manager.show("请输入话题名称");
            return;
        }
        if (TextUtils.isEmpty(intro)){
            ToastManager.manager.show("请输入话题简介");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response can arrive after the screen is destroyed; returning here keeps the
                // callback from touching the views of a dead activity.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    finish();
                    readyGo(MyCreateTopicListActivity.class);
                }
            }
        });
        userModel.indexCreateTopic(cover,title,intro);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                ArrayList<LocalMedia> localMedias = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                // Each returned item overwrites uploadPath, so the last item's compressed path is
                // the one kept; an empty list leaves the previous value in place.
                for (int i = 0; i < localMedias.size(); i++) {
                    uploadPath = localMedias.get(i).getCompressPath();
                }
                GlideImageLoader.create(head_img).loadCircleImage(uploadPath);
            }
        }
        // Forwarded for every result, including request codes not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
