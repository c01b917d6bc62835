/*
 * Shows one circle member's student record: the child's profile fields and a list of guardians
 * whose numbers can be opened in the dialer. onCreate first builds the adapter over mList through
 * initView(), then setData requests getMemberInfo(circle_id, id). This order matters because the
 * callback calls fileAdapter.notifyDataSetChanged. On success the children part fills the text
 * views and the guardian part is appended to mList.
 */
package com.example.administrator.myapplication.ui.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.StudentRecordBean;
import com.example.administrator.myapplication.model.UserModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 学生档案
 */
public class StudentRecordActivity extends BaseActivity {
    @InjectView(id=R.id.tv_gender)
    private TextView tv_gender;
    @InjectView(id=R.id.tv_graduate_school)
    private TextView tv_graduate_school;
    @InjectView(id=R.id.tv_blood_type)
    private TextView tv_blood_type;
    @InjectView(id=R.id.tv_birthday)
    private TextView tv_birthday;
    @InjectView(id=R.id.tv_address)
    private TextView tv_address;
    @InjectView(id=R.id.tv_name)
    private TextView tv_name;
    @InjectView(id=R.id.recyclerView)
    private RecyclerView recyclerView;
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    @InjectBundleExtra(key = "id")
    private String id;
    private StudentRecordBean studentRecordBean;
    /**
     * List owned by the adapter and changed in place; setData appends to it instead of replacing
     * it, so the adapter keeps the same list reference.
     */
    private List<StudentRecordBean.GuardianBean> mList = new ArrayList<>();//关联人员
    private CommonAdapter<StudentRecordBean.GuardianBean> fileAdapter;//关联人员
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_student_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("学生档案");
        initView();
        setData();
    }

    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // No loading indicator is used here, and on an error the screen keeps its empty
                // fields and list.
                if (ApiHelper.filterError(baseRestApi)) {
                    studentRecordBean = JSONUtils.getObject(baseRestApi.responseData, StudentRecordBean.class);
                    // Children and guardians are checked separately, so a missing part does not
                    // stop the other from being shown.
                    if (studentRecordBean != null&&studentRecordBean.getChildren() != null) {
                        initView(studentRecordBean.getChildren());
                    }
                    if (studentRecordBean != null&&studentRecordBean.getGuardian() != null) {
                        // Appends, then notifies the adapter created in setFile, which must
                        // already exist when this callback runs.
                        mList.addAll(studentRecordBean.getGuardian());
                        fileAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        userModel.getMemberInfo(circle_id, id);
    }

    /**
     * Copies the child's fields into the text views; this overload is only called once the
     * response holds a children object.
     */
    private void initView(StudentRecordBean.ChildrenBean children) {
        tv_name.setText(children.getNickname());
        tv_gender.setText(children.getGender());//性别
        tv_birthday.setText(children.getBirthday());//生日
        tv_blood_type.setText(children.getBlood_type());//血型
        tv_graduate_school.setText(children.getGraduate_school());//毕业院校
        tv_address.setText(children.getAddress());//地址
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        setFile(linearLayoutManager);
    }
    //展示关联人员
    private void setFile(LinearLayoutManager linearLayoutManager) {
        fileAdapter = new CommonAdapter<StudentRecordBean.GuardianBean>(this, R.layout.item_student_record, mList) {
            @Override
            protected void convert(ViewHolder holder, final StudentRecordBean.GuardianBean s, int position) {
                holder.setText(R.id.tv_name, s.getNickname());
                holder.setText(R.id.tv_work_unit, s.getWork_unit());
                holder.setText(R.id.tv_mobile, s.getMobile());
                // Each row's dial button uses the guardian bound to that row, which is captured as
                // the final s.
                holder.setOnClickListener(R.id.tv_bu_moble, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callPhone(s.getMobile());
                    }
                });

            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(fileAdapter);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the
     * call. An empty or null number does nothing, so a guardian without a mobile number is
     * ignored.
     */
    public void callPhone(String phoneNum) {
        if(TextUtils.isEmpty(phoneNum)){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
