/*
 * Shows one teacher's profile inside a circle and offers actions on it. setData requests the
 * member by circle_id and id; the reply is cached in teacherRecordBean and copied into the views
 * by initView, which also stores the mobile number for the dial button. The flower and message
 * actions need the cached bean and show a toast when it is missing. A successful flower request
 * runs setData again so the displayed counts refresh.
 */
package com.example.administrator.myapplication.ui.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.TeacherRecordBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.DirectMessageListActivity;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class TeacherRecordActivity extends BaseActivity {

    @InjectView(id = R.id.iv_head, click = true)
    private ImageView iv_head;
    @InjectView(id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.tv_user_name)
    private TextView tv_user_name;
    @InjectView(id = R.id.tv_gender)
    private TextView tv_gender;
    @InjectView(id = R.id.tv_birthday)
    private TextView tv_birthday;
    @InjectView(id = R.id.tv_occupation)
    private TextView tv_occupation;
    @InjectView(id = R.id.tv_flower)
    private TextView tv_flower;
    @InjectView(id = R.id.tv_mg_num)
    private TextView tv_mg_num;
    @InjectView(id = R.id.tv_mobile)
    private TextView tv_mobile;
    @InjectView(id = R.id.tv_bu_moble, click = true)
    private TextView tv_bu_moble;
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    @InjectBundleExtra(key = "id")
    private String id;
    private TeacherRecordBean teacherRecordBean;
    @InjectView(id = R.id.tv_confirm, click = true)
    private TextView tv_confirm;
    @InjectView(id = R.id.ll_send_message, click = true)
    private LinearLayout ll_send_message;
    /**
     * Filled by initView from the loaded teacher and null until then; callPhone ignores empty
     * values.
     */
    private String phoneNum;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_teacher_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("教师档案");
        setData();
    }

    /**
     * 获取详情数据
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    teacherRecordBean = JSONUtils.getObject(baseRestApi.responseData, TeacherRecordBean.class);
                    // Views are filled only when the reply contains a teacher object; otherwise
                    // they keep what the layout shows.
                    if (teacherRecordBean != null && teacherRecordBean.getTeacher() != null) {
                        initView(teacherRecordBean.getTeacher());
                    }
                }
            }
        });
        userModel.getMemberInfo(circle_id, id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // No profile screen is opened when the id extra is "0".
                if (!id.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    readyGo(OtherHomePageActivity.class, bundle);
                }
                break;
            case R.id.tv_bu_moble:
                // Before the profile loads phoneNum is null, so this tap does nothing.
                callPhone(phoneNum);
                break;
            case R.id.tv_confirm:
                // The teacher id sent with the flower request comes from the loaded bean, hence
                // this guard.
                if (teacherRecordBean == null || teacherRecordBean.getTeacher() == null) {
                    ToastManager.manager.show("数据加载失败，请重新加载。。");
                    return;
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            ToastManager.manager.show("献花成功");
                            // Reloads the profile so the changed counters are shown.
                            setData();
                        }
                    }
                });
                userModel.giveTeacher(circle_id, teacherRecordBean.getTeacher().getId());
                break;
            case R.id.ll_send_message:
                if (teacherRecordBean == null || teacherRecordBean.getTeacher() == null) {
                    ToastManager.manager.show("数据加载失败，请重新加载。。");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", teacherRecordBean.getTeacher().getId());
                // The message screen gets the nickname cut to five code points plus an ellipsis;
                // shorter names pass unchanged (see substring).
                bundle.putString("name", substring(teacherRecordBean.getTeacher().getNickname(), 0, 5));
                readyGo(DirectMessageListActivity.class, bundle);
                break;
        }
    }

    //拨打电话
    public void callPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 初始化数据
     */
    private void initView(TeacherRecordBean.TeacherBean teacher) {
        // The avatar is loaded as a circular image.
        GlideImageLoader.create(iv_head).loadCircleImage(teacher.getAvatar());
        tv_name.setText(teacher.getNickname());
        tv_user_name.setText(teacher.getNickname());
        tv_gender.setText(teacher.getGender());
        tv_birthday.setText(teacher.getBirthday());
        tv_occupation.setText(teacher.getOccupation());
        tv_flower.setText(teacher.getScore() + "");
        tv_mg_num.setText("玫瑰(" + teacher.getFlower() + ")");
        tv_mobile.setText(teacher.getMobile());
        phoneNum = teacher.getMobile();
    }

    /**
     * Returns the code points from f up to t followed by "...". Counting by code points means a
     * surrogate pair such as an emoji is never split. If t is past the end, offsetByCodePoints
     * throws and the string comes back unchanged with no ellipsis. For f=0 and t=5, "abcdefg"
     * gives "abcde..." and "abc" stays "abc", but "abcde" gives "abcde..." even though nothing was
     * cut. A null str is caught and returned as null.
     */
    public static String substring(String str, int f, int t) {
        String aa;
        try {
            aa = str.substring(str.offsetByCodePoints(0, f), str.offsetByCodePoints(0, t)) + "...";
        } catch (Exception e) {
            aa = str;
        }
        return aa;
    }
}
