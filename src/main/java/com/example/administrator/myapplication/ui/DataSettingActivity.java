/*
 * Profile editing screen: it loads the current user's profile from the server, fills the form with
 * it, and sends the edited values back when the title-bar save button is tapped. setUserInfo runs
 * once from onCreate. Its callback merges the server data into the locally stored UserInfo, saves
 * it, and copies it into the text views and into the gender, birthday and visibility fields. Text
 * rows are edited through DialogInput dialogs, the birthday through a time picker, and the avatar
 * through the image picker and onActivityResult. submit reads the views and the fields gender,
 * birthday, uploadPath and selectFlag when it runs, so the request holds whatever the form shows
 * at that moment.
 */
package com.example.administrator.myapplication.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import foundation.date.DateUtils;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.pickerview.builder.TimePickerBuilder;
import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.droidparts.annotation.inject.InjectView;

/**
 * Desc: 资料设置
 */
public class DataSettingActivity extends BaseActivity {

    @InjectView(id = R.id.head_img)
    private ImageView head_img;

    // 头像
    @InjectView(click = true, id = R.id.ll_head_img)
    private LinearLayout ll_head_img;

    //选择性别
    @InjectView(click = true, id = R.id.tv_man)
    private TextView tv_man;
    @InjectView(click = true, id = R.id.tv_woman)
    private TextView tv_woman;

    // 修改姓名
    @InjectView(click = true, id = R.id.layout_name)
    private LinearLayout layout_name;
    @InjectView(id = R.id.edt_name)
    private TextView edt_name;

    // 生日
    @InjectView(id = R.id.txt_time)
    private TextView txt_time;
    @InjectView(click = true, id = R.id.time_layout)
    private RelativeLayout time_layout;

    // 个性签名
    @InjectView(id = R.id.txt_signature)
    private TextView txt_signature;
    @InjectView(click = true, id = R.id.signature_layout)
    private RelativeLayout signature_layout;

    // 职业
    @InjectView(id = R.id.txt_professional)
    private TextView txt_professional;
    @InjectView(click = true, id = R.id.professional_layout)
    private RelativeLayout professional_layout;

    // 毕业院校
    @InjectView(id = R.id.text_school)
    private TextView text_school;
    @InjectView(click = true, id = R.id.layout_school)
    private RelativeLayout layout_school;

    //工作单位
    @InjectView(id = R.id.txt_work)
    private TextView txt_work;
    @InjectView(click = true, id = R.id.work_layout)
    private RelativeLayout work_layout;

    //地点
    @InjectView(id = R.id.txt_location)
    private TextView txt_location;
    @InjectView(click = true, id = R.id.location_layout)
    private RelativeLayout location_layout;

    //是否全部可见
    @InjectView(click = true, id = R.id.img_select_all)
    private ImageView img_select_all;

    //是否全部不可见
    @InjectView(click = true, id = R.id.img_select_no_all)
    private ImageView img_select_no_all;

    //联系方式
    @InjectView(id = R.id.txt_contact)
    private TextView txt_contact;
    @InjectView(click = true, id = R.id.contact_layout)
    private RelativeLayout contact_layout;

    private TimePickerView endTimePickerView;

    /**
     * Gender code sent to the server: 1 for the man option and 2 for the woman option; it stays 1
     * until the profile loads or a gender row is tapped.
     */
    private int gender = 1;

    /**
     * Compressed path of a newly picked avatar; it stays null unless the user picks one, and
     * submit passes it as it is.
     */
    private String uploadPath;
    /**
     * True when the all-visible option is selected; set from visible_range on load, where 0 gives
     * true, and changed by the two check images.
     */
    private boolean selectFlag;
    private UserInfo userInfo ;
    private TimePickerView startTimePickerView;

    /**
     * Birthday string sent by submit; filled from the stored profile on load and replaced by the
     * picker's formatted date.
     */
    private String birthday ;

    //开始日期
    private String startTimestr = "";

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_data_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("资料设置");
        // Save is attached to the title bar, not to a layout view, so it does not go through
        // onClick.
        setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // 设置用户信息
        setUserInfo();
    }

    // 保存资料
    private void submit(){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // A response arriving after the screen is destroyed is ignored before any view or
                // loading state is touched.
                if(isDestroy){
                    return;
                }
                hideLoading();
                // On success the screen closes; otherwise finish is not called, so the screen
                // stays open with its edits still in place.
                if(ApiHelper.filterError(baseRestApi)){
                    ToastManager.manager.show("保存个人资料成功");
                    finish();
                }
            }
        });

        // Argument order matters to UserModel.setUserInfo: avatar path, nickname, gender as a
        // string (2 becomes "2"), birthday, three fixed "1" values, then signature, occupation,
        // school, work unit, address and the visibility flag.
        userModel.setUserInfo(uploadPath, edt_name.getText().toString(), gender+"", birthday, "1", "1", "1", txt_signature.getText().toString()
        , txt_professional.getText().toString(), text_school.getText().toString(), txt_work.getText().toString(), txt_location.getText().toString()
        ,selectFlag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_head_img:
                ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext,1);
                break;
            // Each row passes its own TextView to DialogInput together with title and hint string
            // resources; submit later reads the text of these same views, so the views themselves
            // hold the edited values.
            case R.id.layout_name:
                //姓名
                DialogInput.showInputDialog(mContext,edt_name,R.string.edt_name,R.string.edt_name_hint, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            case R.id.time_layout:
                //日期
                selctDate();
                break;
            case R.id.signature_layout:
                //个性签名
                DialogInput.showInputDialog(mContext,txt_signature,R.string.txt_signature_name,R.string.txt_signature_name_hint, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            case R.id.professional_layout:
                //职业
                DialogInput.showInputDialog(mContext,txt_professional,R.string.txt_pofessional_name,R.string.txt_pofessional_name_hint, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            case R.id.layout_school:
                //毕业院校
                DialogInput.showInputDialog(mContext,text_school,R.string.txt_school_name,R.string.txt_school_name_hint, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            case  R.id.work_layout:
                DialogInput.showInputDialog(mContext,txt_work,R.string.txt_work_name,R.string.txt_work_name_hint, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                //工作单位
                break;
            case R.id.location_layout:
                //地点
                DialogInput.showInputDialog(mContext,txt_location,R.string.det_location,R.string.edt_txt_location, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            case R.id.tv_man:
                // Gender is kept in the field and shown by swapping the left drawables of the two
                // options, with the selected icon on the tapped one.
                gender = 1;
                tv_man.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_yes),null,null,null);
                tv_woman.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_no),null,null,null);
                break;
            case R.id.tv_woman:
                gender = 2;
                tv_man.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_no),null,null,null);
                tv_woman.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_yes),null,null,null);
                break;
            // Tapping the option that is already selected does nothing; only a change of state
            // swaps the two check icons and flips selectFlag.
            case R.id.img_select_all:
                //可见
                if(!selectFlag){
                    img_select_no_all.setImageResource(R.mipmap.ic_check_no);
                    img_select_all.setImageResource(R.mipmap.ic_check);
                    selectFlag = true;
                }
                break;
            case R.id.img_select_no_all:
                if (selectFlag){
                    img_select_all.setImageResource(R.mipmap.ic_check_no);
                    img_select_no_all.setImageResource(R.mipmap.ic_check);
                    selectFlag =false;
                }
                break;
            case R.id.contact_layout://联系方式
                DialogInput.showInputDialog(mContext,txt_contact,R.string.txt_contact_name,R.string.txt_contact_name_hint, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            default:
                break;
        }
    }

    // 选择出生日期
    private void selctDate() {
        Calendar.getInstance();
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A single-date selection is formatted with DateUtils.getTime and updates both the
                // birthday field and the displayed text.
                birthday = DateUtils.getTime(date);
                txt_time.setText(birthday);
            }

            @Override
            public void onTimeSelect(Date date, Date endDate, View v) {
                // This variant stores only the start date in birthday and leaves txt_time
                // unchanged.
                birthday = DateUtils.getTime(date);
            }
        }).setLabel("年", "月", "日", "", "", "").isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .isDialog(false)
                ;
        // The boolean array turns on the year, month and day columns and turns off the other
        // three, matching the three non-empty labels set above.
        startTimePickerView = builder.setType(new boolean[]{true, true, true, false, false, false})
                .build();
        startTimePickerView.show();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                ArrayList<LocalMedia> localMedias = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                // Each returned item overwrites uploadPath, so the last item's compressed path is
                // kept; a non-OK result or any other request code leaves the current avatar path
                // unchanged.
                for (int i = 0; i < localMedias.size(); i++) {
                    uploadPath = localMedias.get(i).getCompressPath();
                }
                GlideImageLoader.create(head_img).loadCircleImage(uploadPath);
            }
        }
        // Forwarded for every result so the base class still receives requests not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setUserInfo() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if(isDestroy){
                    return;
                }
                hideLoading();
                if(ApiHelper.filterError(baseRestApi)){
                    // The response is parsed into userInfo, but the form is filled from the stored
                    // profile after it has been updated with these values.
                    userInfo = JSONUtils.getObject(baseRestApi.responseData, UserInfo.class);

                    UserInfo mUserInfo  = AppContext.getInstance().getAppPref().getUserInfo();
                    // For a stored identity of "children" the occupation, school and work rows are
                    // hidden; their text is still read and sent by submit.
                    if(mUserInfo.getUser_identity().equals("children")){
                        professional_layout.setVisibility(View.GONE);
                        layout_school.setVisibility(View.GONE);
                        work_layout.setVisibility(View.GONE);
                    }

                    mUserInfo.setGender(userInfo.getGender());
                    // Expects the server gender to be a numeric string such as "1" or "2";
                    // Integer.valueOf throws NumberFormatException on anything else.
                    gender =Integer.valueOf(userInfo.getGender());
                    mUserInfo.setNickname(userInfo.getNickname());
                    mUserInfo.setAvatar(userInfo.getAvatar());
                    // The avatar URL is stored in both avatar and headimg, and the image view
                    // below is loaded from headimg.
                    mUserInfo.setHeadimg(userInfo.getAvatar());

                    mUserInfo.setBirthday(userInfo.getBirthday());
                    mUserInfo.setProvince_id(userInfo.getProvince_id());
                    mUserInfo.setCity_id(userInfo.getCity_id());
                    mUserInfo.setArea_id(userInfo.getArea_id());

                    mUserInfo.setSignature(userInfo.getSignature());
                    mUserInfo.setOccupation(userInfo.getOccupation());
                    mUserInfo.setGraduate_school(userInfo.getGraduate_school());
                    mUserInfo.setCreate_relationship(userInfo.getCreate_relationship());

                    mUserInfo.setWork_unit(userInfo.getWork_unit());
                    mUserInfo.setMobile(userInfo.getMobile());
                    mUserInfo.setAddress(userInfo.getAddress());

                    // The merged profile is saved before the views are filled, so the stored copy
                    // and the form show the same values.
                    AppContext.getInstance().savaInfo(mUserInfo);
                    // Only "1" marks the man option as selected; any other value marks the woman
                    // option.
                    if(mUserInfo.getGender().equals("1")){
                        tv_man.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_yes),null,null,null);
                        tv_woman.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_no),null,null,null);
                    }else{
                        tv_man.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_no),null,null,null);
                        tv_woman.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_yes),null,null,null);
                    }

                    txt_time.setText(mUserInfo.getBirthday());
                    edt_name.setText(mUserInfo.getNickname());
                    txt_signature.setText(mUserInfo.getSignature());
                    txt_professional.setText(mUserInfo.getOccupation());
                    text_school.setText(mUserInfo.getGraduate_school());
                    txt_work.setText(mUserInfo.getWork_unit());
                    txt_location.setText(mUserInfo.getAddress());
                    // The birthday field is primed from the stored profile, so saving without
                    // picking a date sends the existing birthday again.
                    birthday = mUserInfo.getBirthday();

                    GlideImageLoader.create(head_img).loadCircleImage(mUserInfo.getHeadimg());
                    //可见
                    if(userInfo.getVisible_range() == 0){
                        // A visible_range of 0 checks the all-visible image and sets selectFlag
                        // true; any other value checks the other image and clears it.
                        selectFlag = true;
                        img_select_all.setImageResource(R.mipmap.ic_check);
                        img_select_no_all.setImageResource(R.mipmap.ic_check_no);
                    }else{
                        selectFlag = false;
                        img_select_all.setImageResource(R.mipmap.ic_check_no);
                        img_select_no_all.setImageResource(R.mipmap.ic_check);
                    }

                }
            }
        });
        // Starts the load request; the callback above does all of its work only when the response
        // arrives.
        userModel.getUserInfo();
    }
}
