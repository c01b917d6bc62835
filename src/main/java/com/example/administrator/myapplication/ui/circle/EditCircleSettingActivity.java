/*
 * Loads one circle's settings by id, lets the user change the cover image, name, intro, visibility
 * and circle type, then submits them or dissolves the circle. onCreate sets up the 解散 action and
 * calls setData, whose callback parses the response into MineClassBean and fills the views through
 * initView. initView also seeds the permissions and community_type fields, so a submit with no
 * changes resends the loaded values. The dialogs, the name input and onActivityResult write back
 * into those fields, tv_name and uploadPath, and the confirm branch of onClick reads them all and
 * calls circleIndexEdit.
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
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.CapacityListActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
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
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class EditCircleSettingActivity extends BaseActivity {

    /**
     * Circle id from the launching Intent; it is used to load, edit and dissolve the circle, and
     * is passed on as circle_id to the capacity list screen.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    @InjectView(id = R.id.ll_image, click = true)
    private LinearLayout ll_image;
    @InjectView(id = R.id.avatar)
    private ImageView avatar;

    @InjectView(id = R.id.ll_name, click = true)
    private LinearLayout ll_name;
    @InjectView(id = R.id.tv_name)
    private TextView tv_name;

    @InjectView(id = R.id.tv_content)
    private EditText tv_content;

    @InjectView(id = R.id.ll_permissions, click = true)
    private LinearLayout ll_permissions;
    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;

    /**
     * initView sets this row, its line and the usage text to VISIBLE once circle info has loaded.
     */
    @InjectView(id = R.id.ll_space)
    private LinearLayout ll_space;
    @InjectView(id = R.id.line1)
    private View line1;
    @InjectView(id = R.id.tv_use_space_size)
    private TextView tv_use_space_size;
    @InjectView(id = R.id.tv_use_kr, click = true)
    private TextView tv_use_kr;

    @InjectView(id = R.id.tv_confirm, click = true)
    private TextView tv_confirm;

    /**
     * Holds the bottom sheet shown last; showDialog and showTypeDialog both replace it, and their
     * listeners dismiss whichever sheet the field holds at that moment.
     */
    private BottomView selectPhoto;

    /**
     * Compressed path of the picked cover image; it stays null until onActivityResult stores a
     * pick, and circleIndexEdit receives it as is.
     */
    private String uploadPath;

    /**
     * Sent as its decimal string, "0" or "1", when the settings are submitted.
     */
    private int permissions = 0;//0,公开，1不公开
    private String community_type = "normal";//班级圈子=class ,普通圈子=normal

    @InjectView(id = R.id.ll_type, click = true)
    private LinearLayout ll_type;

    @InjectView(id = R.id.tv_circle)
    private TextView tv_circle;

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.activity_circle_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showBack();
        this.setTitle("圈子设置", R.color.color_333333);
        // Dissolving asks for confirmation first; on a successful response the callback shows the
        // server's msg, posts DISS_CIRCLE and MY_CIRCLE_LIST, and finishes.
        this.setRightTitle("解散", new View.OnClickListener() {//解散圈子
            @Override
            public void onClick(View view) {
                DialogInput.showDialog(mContext, "确认解散圈子？",new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int tag) {
                        // showLoading is paired with hideLoading at the top of the callback, so
                        // the indicator is cleared whether or not the request succeeded.
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                hideLoading();
                                if (ApiHelper.filterError(result)) {
                                    String msg = result.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    NotificationCenter.defaultCenter.postNotification("DISS_CIRCLE");
                                    NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_LIST");
                                    finish();
                                }
                            }
                        });
                        userModel.circleDiss(id);
                    }
                });
            }
        });
        this.setData();
    }

    /**
     * Requests the circle info; the callback returns early if the activity was destroyed
     * meanwhile, and calls initView only when the response passes ApiHelper.filterError and parses
     * to a non-null bean.
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (EditCircleSettingActivity.this.isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(result)) {
                    MineClassBean bean = JSONUtils.getObject(result.responseData, MineClassBean.class);
                    if (bean != null) {
                        initView(bean);
                    }
                }
            }
        });
        userModel.getCircleInfo(id);
    }

    /**
     * A bean without community_info leaves every view and field unchanged. For example, is_public
     * "0" gives permissions 0 and 公开, and any other value gives 1 and 不公开; type "normal" keeps
     * normal, and any other type becomes class.
     */
    private void initView(MineClassBean bean) {
        if (bean.getCommunity_info() == null) return;
        GlideImageLoader.create(avatar).loadCircleImage(bean.getCommunity_info().getCover());

        tv_name.setText(bean.getCommunity_info().getTitle());
        tv_content.setText(bean.getCommunity_info().getIntro());
        if (bean.getCommunity_info().getIs_public().equals("0")) {
            permissions = 0;
            tv_permissions.setText("公开");
        } else {
            permissions = 1;
            tv_permissions.setText("不公开");
        }
        if (bean.getCommunity_info().getType().equals("normal")) {
            community_type = "normal";
            tv_circle.setText("普通圈子");
        } else {
            community_type = "class";
            tv_circle.setText("班级圈子");
        }
        ll_space.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        tv_use_space_size.setVisibility(View.VISIBLE);
        // Built from the raw values, e.g. used 10 and total 100 give 已用10 / 总共100.
        tv_use_space_size.setText("已用" + bean.getCommunity_info().getUse_space_size() + " / " + "总共" + bean.getCommunity_info().getSpace_size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image:
                // Opens the image picker for the cover; onActivityResult reads the returned
                // selection.
                ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext, 1);
                break;
            case R.id.ll_name:
                // tv_name itself is handed to the input dialog, and the confirm branch later reads
                // the name back from tv_name rather than from a separate field.
                DialogInput.showInputDialog(mContext, tv_name, R.string.edt_circle_name, R.string.edt_crcle_name_hint, 0x60);
                break;
            case R.id.ll_permissions:
                showDialog();
                break;
            case R.id.tv_use_kr:
                Bundle bundle = new Bundle();
                bundle.putString("circle_id", id);
                // The circle id travels under the key circle_id here, not id.
                readyGo(CapacityListActivity.class, bundle);
                break;
            case R.id.ll_type:
                showTypeDialog();
                break;
            case R.id.tv_confirm:
                // Name and intro must both be non-blank after trimming; if either is empty, a
                // toast is shown and no request is sent.
                if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                    ToastManager.manager.show("请输入圈子名称");
                    return;
                }
                if (TextUtils.isEmpty(tv_content.getText().toString().trim())) {
                    ToastManager.manager.show("请输入圈子简介");
                    return;
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi result) {
                        // The isDestroy check comes before hideLoading, so a response that arrives
                        // after the screen closed touches no views.
                        if (EditCircleSettingActivity.this.isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(result)) {
                            ToastManager.manager.show("设置圈子成功");
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_DYNAMIC");
                            finish();
                        }
                    }
                });
                // Name and intro are trimmed again here. permissions goes out as "0" or "1" and
                // community_type as normal or class, and uploadPath is null if no new cover was
                // picked.
                userModel.circleIndexEdit(id, uploadPath, tv_name.getText().toString().trim()
                        , tv_content.getText().toString().trim(), community_type, permissions + "");
                break;
        }
    }

    /**
     * Reuses the photo-picker bottom sheet layout and relabels its two buttons 公开 and 不公开. Each
     * choice updates permissions and tv_permissions together, and cancel leaves both unchanged.
     */
    private void showDialog() {
        this.selectPhoto = new BottomView(this.mContext, R.style.BottomScheme, this.inflateContentView(R.layout.layout_select_photo));
        this.selectPhoto.setAnimation(R.style.AnimationBottomFade);
        this.selectPhoto.showBottomView(true);

        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo)).setText("公开");
        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo_album)).setText("不公开");

        this.selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                permissions = 0;

                tv_permissions.setText("公开");
            }
        });
        this.selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();

                permissions = 1;//0,公开，1不公开
                tv_permissions.setText("不公开");
            }
        });

        this.selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
            }
        });
    }

    /**
     * Same bottom sheet, relabelled 普通圈子 and 班级圈子. Each choice sets community_type and tv_circle
     * together, and cancel changes neither.
     */
    private void showTypeDialog() {
        this.selectPhoto = new BottomView(this.mContext, R.style.BottomScheme, this.inflateContentView(R.layout.layout_select_photo));
        this.selectPhoto.setAnimation(R.style.AnimationBottomFade);
        this.selectPhoto.showBottomView(true);

        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo)).setText("普通圈子");
        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo_album)).setText("班级圈子");

        this.selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                community_type = "normal";
                tv_circle.setText("普通圈子");
            }
        });
        this.selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                community_type = "class";
                tv_circle.setText("班级圈子");
            }
        });

        this.selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled here; super.onActivityResult runs afterwards for
        // every result, handled or not.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:// 图片选择结果
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) ArrayUtils.getCloneList(mSelectList);
                    // Each pass overwrites uploadPath, so when several images come back the last
                    // one's compressed path is kept; an empty selection leaves uploadPath at its
                    // previous value.
                    for (int i = 0; i < selectList.size(); i++) {
                        uploadPath = selectList.get(i).getCompressPath();
                    }
                    GlideImageLoader.create(avatar).loadCircleImage(uploadPath);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
