/*
 * Screen where a circle member writes a homework assignment and submits it. On creation it
 * requests the subject list for circle_id and shows the first subject's title. Tapping the
 * subject, deadline, title or resource-type rows opens a popup, picker or input dialog; each
 * choice updates both the visible text and a matching state field (index, tvDate, postType).
 * Confirm checks that subjects are loaded and that title and content are non-empty, then sends
 * these fields through UserModel.studyCreateTask, posts MY_CIRCLE_TASK_LIST on success and closes.
 * If the subject row is tapped before the list arrives, the list is requested again with
 * refresh=true so the popup opens when it loads.
 */
package com.example.administrator.myapplication.ui.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.SubjectListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.notification.NotificationCenter;
import foundation.pickerview.builder.TimePickerBuilder;
import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;
import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 发布作业
 */
public class PublishTaskActivity extends BaseActivity {

    @InjectView(click = true, id = R.id.ll_subject)
    private LinearLayout ll_subject;//科目
    @InjectView(click = true, id = R.id.ll_time)
    private LinearLayout ll_time;
    @InjectView(id = R.id.tv_time)
    private TextView tv_time;//截止时间
    @InjectView(id = R.id.tv_subject)
    private TextView tv_subject;//科目
    @InjectView(id = R.id.edt_content)
    private EditText edt_content;//作业内容
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    @InjectView(click = true, id = R.id.ll_title)
    private LinearLayout ll_title;
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;//作业标题
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;//发布
    @InjectView(click = true, id = R.id.ll_post_type)
    private LinearLayout ll_post_type;//资源类型
    @InjectView(id = R.id.post_type)
    private TextView post_type;//资源类型

    private CheckPopuEngin checkPopuEngin;//弹窗
    /**
     * Position chosen in the resource-type popup, used as an index into listType on confirm; it
     * stays 0 if the popup is never opened, so "image" is sent by default.
     */
    private int postType;//资源类型
    /**
     * Labels shown in the resource-type popup; listType holds the values sent to the server in the
     * same order.
     */
    private ArrayList<String> arrayList;
    /**
     * Position chosen in the subject popup, used on confirm to pick the subject id. It stays 0
     * until a choice is made, which matches the first title shown after loading.
     */
    private int index;//选择的科目
    private ArrayList<String> listType;
    private SubjectListBean subjectListBean;//科目
    private TimePickerView endTimePickerView;
    private TimePickerView startTimePickerView;
    /**
     * Deadline in yyyy-MM-dd form as sent on confirm; it starts as today so confirm works without
     * opening the picker.
     */
    private String tvDate;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_publish_task);
    }

    private String startTimestr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("发布作业", R.color.color_333333);
        getStudySubject(false);
        // The same day is kept in two formats: the dashed one is sent to the server and the
        // slashed one is only displayed, so both must be updated together, as selctDate does.
        tvDate = DateUtils.toYYYYMMDD(System.currentTimeMillis(), "yyyy-MM-dd");
        tv_time.setText(DateUtils.toYYYYMMDD(System.currentTimeMillis(), "yyyy/MM/dd"));
        // arrayList and listType must keep the same order and length, because a popup position p
        // is later sent as listType.get(p); for example, the label 视频 at position 1 sends "video".
        arrayList = new ArrayList<>();
        listType = new ArrayList<>();
        arrayList.add("图片");
        arrayList.add("视频");
        arrayList.add("音频");

        listType.add("image");
        listType.add("video");
        listType.add("audio");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_subject:
                // Uses the cached subjects when present; otherwise it requests them again with
                // refresh=true, and the callback then opens the popup.
                if (subjectListBean != null && subjectListBean.getData() != null && subjectListBean.getData().size() > 0) {
                    setClassify(subjectListBean.getData());
                } else {
                    showLoading();
                    getStudySubject(true);
                }
                break;
            case R.id.ll_time:
                selctDate();
                break;
            case R.id.ll_title:
                DialogInput.showInputDialog(mContext, tv_title, R.string.edt_publish_task_name, R.string.edt_publish_task_name_hint, 96);
                break;
            case R.id.tv_confirm:
                // Needed because the request below reads getData().get(index), which would fail on
                // a missing or empty list.
                if (subjectListBean == null || subjectListBean.getData() == null || subjectListBean.getData().size() == 0) {
                    ToastManager.manager.show("科目数据为空，请重新加载..");
                    return;
                }
                // Title and content are both trimmed, so input made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(tv_title.getText().toString().trim())) {
                    ToastManager.manager.show("请输入作业主题");
                    return;
                }
                if (TextUtils.isEmpty(getContent())) {
                    ToastManager.manager.show("请输入作业简介");
                    return;
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        // Skips all UI work if the activity was destroyed while the request was
                        // pending.
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            ToastManager.manager.show("作业发布成功");
                            // Tells listeners registered under MY_CIRCLE_TASK_LIST that a task was
                            // added, before this screen closes.
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_TASK_LIST");
                            finish();
                        }
                    }
                });
                // index and postType are still 0 if the user never opened their popups, so the
                // first subject and "image" are sent.
                userModel.studyCreateTask(circle_id, subjectListBean.getData().get(index).getId(), tv_title.getText().toString().trim(), getContent(), listType.get(postType), tvDate);
                break;
            case R.id.ll_post_type:
                showPostType();
                break;
            default:
                break;
        }
    }

    private void selctDate() {
        // The range start and the initial selection are both now, so earlier days cannot be
        // chosen. Calendar months are zero-based, so month 0 in the end date is January.
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 0, 1);
        // Both listener overloads write the same two fields, so the result is the same whichever
        // one the picker calls.
        TimePickerBuilder builder = new TimePickerBuilder(PublishTaskActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvDate = DateUtils.getYYYYMMDD(date, "yyyy-MM-dd");
                tv_time.setText(DateUtils.getYYYYMMDD(date, "yyyy/MM/dd"));
            }

            @Override
            public void onTimeSelect(Date date, Date date2, View v) {
                tvDate = DateUtils.getYYYYMMDD(date, "yyyy-MM-dd");
                tv_time.setText(DateUtils.getYYYYMMDD(date, "yyyy/MM/dd"));
            }
        })
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .isDialog(false);
        // The type flags enable only year, month and day; the time columns are hidden, which
        // matches the empty labels given for them.
        startTimePickerView = builder.setType(new boolean[]{true, true, true, false, false, false}).build();
        startTimePickerView.show();
    }

    private String getContent() {
        return edt_content.getText().toString().trim();
    }

    /**
     * With refresh=true the loaded titles open in the subject popup; with false only the first
     * title is written to tv_subject, which matches index 0.
     */
    private void getStudySubject(boolean refresh) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // Replaces the cached list. If the data is empty or cannot be parsed, nothing
                    // is shown, and confirm later refuses with a toast.
                    subjectListBean = JSONUtils.getObject(baseRestApi.responseData, SubjectListBean.class);
                    if (subjectListBean != null && subjectListBean.getData() != null && subjectListBean.getData().size() > 0) {
                        if (refresh) {
                            setClassify(subjectListBean.getData());
                        } else {
                            tv_subject.setText(subjectListBean.getData().get(0).getTitle());
                        }
                    }
                }
            }
        });
        userModel.getStudySubject(circle_id);
    }


    /**
     * Builds the titles in list order, so the popup position that is stored in index maps back to
     * the same entry in subjectListBean.getData().
     */
    private void setClassify(List<SubjectListBean.DataBean> subjectListBean) {
        ArrayList<String> opStrings = new ArrayList<>();
        for (int i = 0; i < subjectListBean.size(); i++) {
            opStrings.add(subjectListBean.get(i).getTitle());
        }
        CheckPopuEngin.OnClickListener onClick = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String resule, int position) {
                tv_subject.setText(resule);
                index = position;
            }
        };
        checkPopuEngin = new CheckPopuEngin(PublishTaskActivity.this);
        checkPopuEngin.setOnListener(onClick);
        checkPopuEngin.showPopuW(opStrings);
    }

    /**
     * Each call creates a new popup and replaces checkPopuEngin; the chosen position is stored in
     * postType for the lookup in listType.
     */
    private void showPostType() {
        CheckPopuEngin.OnClickListener onClick = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String resule, int position) {
                post_type.setText(resule);
                postType = position;
            }
        };
        checkPopuEngin = new CheckPopuEngin(PublishTaskActivity.this);
        checkPopuEngin.setOnListener(onClick);
        checkPopuEngin.showPopuW(arrayList);
    }
}
