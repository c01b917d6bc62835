/*
 * Edits a family member's child account profile. When an "id" extra is supplied, onCreate fetches
 * that member through UserModel and fills the form; otherwise the form starts blank. Taps on the
 * form rows open text dialogs, a date picker or the image picker, and each writes its result
 * straight into a TextView, while gender and the chosen avatar path are kept in fields. On
 * confirm, the trimmed view texts plus gender and uploadPath go to UserModel.getfamilyMemberEdit.
 * A successful reply shows the server message, posts "refresh_family" on RxBus and closes the
 * screen.
 */
package com.example.administrator.myapplication.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;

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

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class AddFamilyUserDetailsActivity extends BaseActivity {
    @InjectView(id = R.id.head_img)
    private ImageView head_img;
    @InjectView(click = true, id = R.id.layout_name)
    private LinearLayout layout_name;
    @InjectView(id = R.id.edt_name)
    private TextView edt_name;
    @InjectView(id = R.id.edt_id)
    private TextView edt_id;
    @InjectView(click = true, id = R.id.layout_school)
    private RelativeLayout layout_school;
    @InjectView(id = R.id.text_school)
    private TextView text_school;
    @InjectView(click = true, id = R.id.tv_man)
    private TextView tv_man;
    @InjectView(click = true, id = R.id.tv_woman)
    private TextView tv_woman;
    @InjectView(click = true, id = R.id.signature_layout)
    private RelativeLayout signature_layout;
    @InjectView(id = R.id.txt_signature)
    private TextView txt_signature;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(click = true, id = R.id.ll_head_img)
    private LinearLayout ll_head_img;
    @InjectView(click = true, id = R.id.layout_password)
    private LinearLayout layout_password;
    @InjectView(id = R.id.edt_password)
    private TextView edt_password;
    @InjectView(click = true, id = R.id.time_layout)
    private RelativeLayout time_layout;
    @InjectView(id = R.id.txt_time)
    private TextView txt_time;
    @InjectView(click = true,id = R.id.grade_layout)
    private RelativeLayout grade_layout;
    @InjectView(id = R.id.txt_grade)
    private TextView txt_grade;
    @InjectView(click = true, id = R.id.contact_layout)
    private RelativeLayout contact_layout;
    @InjectView(id = R.id.txt_contact)
    private TextView txt_contact;
    @InjectView(click = true, id = R.id.professional_layout)
    private RelativeLayout professional_layout;
    @InjectView(id = R.id.txt_professional)
    private TextView txt_professional;

    /**
     * Optional member id. When it is absent or empty the initial load is skipped, and the same
     * value, possibly null, is passed as user_id on confirm.
     */
    @InjectBundleExtra(key = "id", optional = true)
    private String id;
    @InjectBundleExtra(key = "type")
    private boolean type;
    /**
     * Gender code sent to the server: 1 for the male option and 2 for the female option. It
     * defaults to 1 before any selection is made.
     */
    private int gender = 1;
    /**
     * Last date chosen in the time picker. Confirm reads txt_time instead, so this field only
     * mirrors the picker.
     */
    private String birthday;
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_add_family_user_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("儿童账号");
        // TextUtils.isEmpty treats both null and "" as a new member, so no prefill happens for
        // either.
        if (!TextUtils.isEmpty(id)){
            setUserInfo();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.layout_name:
                // Each input dialog gets the target TextView, so the entered text lands in that
                // view and is read back from it on confirm.
                DialogInput.showInputDialog(mContext, edt_name, R.string.edt_family_name, R.string.edt_name_family_hint1, 0x60);
                break;
            case R.id.ll_head_img:
                // The picker result comes back through onActivityResult, which stores the
                // compressed path in uploadPath.
                ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext, 1);
                break;
            case R.id.layout_school:
                DialogInput.showInputDialog(mContext, text_school, R.string.txt_xj_name, R.string.txt_xj_name_hint, 0x60);
                break;
            case R.id.signature_layout:
                DialogInput.showInputDialog(mContext, txt_signature, R.string.txt_xx_name, R.string.txt_xx_name_family_hint, 0x60);
                break;
            case R.id.grade_layout:
                DialogInput.showInputDialog(mContext, txt_grade, R.string.txt_gx_name, R.string.txt_gx_name_family_hint, 0x60);
                break;
            // The two gender options act as a radio pair. Each tap sets gender and swaps the
            // selected and unselected icons on both views, so only one shows as chosen.
            case R.id.tv_man:
                gender = 1;
                tv_man.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_yes), null, null, null);
                tv_woman.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_no), null, null, null);
                break;
            case R.id.tv_woman:
                gender = 2;
                tv_man.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_no), null, null, null);
                tv_woman.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_yes), null, null, null);
                break;
            case R.id.tv_confirm:
                // Values are read from the views at tap time and trimmed, and gender becomes a
                // string (for example, 2 becomes "2"). The signature text goes in the blood_type
                // slot and the grade text in create_relationship, following the parameter order of
                // editFamilyUser.
                editFamilyUser(id,edt_name.getText().toString().trim(),""+gender,txt_time.getText().toString().trim(),txt_signature.getText().toString().trim()
                ,text_school.getText().toString().trim(),txt_grade.getText().toString().trim(),edt_password.getText().toString().trim());
                break;
            case R.id.layout_password:
                // Unlike the other dialogs, this one reports the text through a listener, which
                // copies it into edt_password.
                DialogInput.showInputDialog(mContext, "账号密码", "请输入账号密码", 0x60, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int position) {
                        edt_password.setText(data);
                    }
                });
                break;
            case R.id.time_layout:
                selctDate();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a UserModel whose callback handles the reply, then starts the request with the form
     * values and uploadPath, which is still null if no image was picked.
     */
    private void editFamilyUser(String user_id,String nickname,String gender,String birthday,String blood_type,String graduate_school
            ,String create_relationship,String edt_password){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The reply can arrive after the screen is gone. Returning early keeps the
                // callback from touching views or finishing a destroyed activity.
                if (isDestroy) return;

                // Only a reply that passes ApiHelper.filterError counts as success; any other
                // reply leaves the screen open.
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");

                    ToastManager.manager.show(msg);
                    // Lets listeners on RxBus for "refresh_family" reload before this screen
                    // closes.
                    RxBus.getDefault().post("refresh_family");
                    finish();
                }
            }
        });

        userModel.getfamilyMemberEdit(user_id,nickname,gender,birthday,blood_type,graduate_school,create_relationship,edt_password,uploadPath);
    }


    /**
     * Shows a date picker whose setType flags enable year, month and day and hide the three time
     * columns, matching the labels set below.
     */
    private void selctDate() {
        Calendar startDate = Calendar.getInstance();
        TimePickerBuilder builder = new TimePickerBuilder(AddFamilyUserDetailsActivity.this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The single-date callback formats the date with DateUtils.getTime and
                        // shows it in txt_time, which is the value confirm later sends.
                        birthday = DateUtils.getTime(date);
                        txt_time.setText(birthday);
                    }

                    // The range overload only updates the field and leaves the displayed date
                    // unchanged.
                    @Override
                    public void onTimeSelect(Date date, Date endDate, View v) {
                        birthday = DateUtils.getTime(date);
                    }
                })

                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .isDialog(false);
        startTimePickerView = builder.setType(new boolean[]{true, true, true, false, false, false}).build();
        startTimePickerView.show();

    }
    private TimePickerView startTimePickerView, endTimePickerView;

    /**
     * uploadPath holds the compressed path of the avatar returned to onActivityResult, or null
     * until an image is chosen.
     */
    private String startTimestr = "", uploadPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with any other request code, or without RESULT_OK, go straight to the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == 188) {
            ArrayList<LocalMedia> images = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
            // Each iteration overwrites uploadPath, so the last image wins. For example, two
            // returned images leave the second one's path.
            for (int i = 0; i < images.size(); i++) {
                uploadPath = images.get(i).getCompressPath();
            }
            // If the list is empty, the previous uploadPath, possibly null, is what gets passed to
            // the loader.
            GlideImageLoader.create(head_img).loadCircleImage(uploadPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the member identified by id and copies its fields into the form. Confirming without
     * edits therefore resends the loaded values, except the password, which is not prefilled.
     */
    private void setUserInfo(){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)){
                    // The response data is mapped onto UserInfo, and a null result leaves the form
                    // blank.
                    UserInfo userInfo = JSONUtils.getObject(baseRestApi.responseData, UserInfo.class);
                    if (userInfo!=null){
                        edt_name.setText(userInfo.getNickname());
                        // Only the string "1" selects male. Any other value, including null,
                        // selects female and sets gender to 2.
                        if ("1".equals(userInfo.getGender())){
                            gender = 1;
                            tv_man.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_yes), null, null, null);
                            tv_woman.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_no), null, null, null);
                        }else {
                            gender = 2;
                            tv_man.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_no), null, null, null);
                            tv_woman.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_data_setting__select_yes), null, null, null);
                        }
                        txt_time.setText(userInfo.getBirthday());
                        // Fields map in the same crossed order used on confirm: blood_type fills
                        // the signature row and create_relationship fills the grade row, so each
                        // value goes back to the slot it came from.
                        txt_signature.setText(userInfo.getBlood_type());
                        text_school.setText(userInfo.getGraduate_school());
                        txt_grade.setText(userInfo.getCreate_relationship());
                        // The unique id is display-only and is not read back on confirm.
                        edt_id.setText(userInfo.getUnique_id());
                    }
                }
            }});
        // Starts the fetch, and the form stays empty until the callback above runs.
        userModel.familyMemberEdit(id);
    }
}
