/*
 * Shows a circle's tasks for one subject and one day, and lets the user switch either. onCreate
 * sends two requests: the subject-list reply labels the first subject and calls getStudyIndex, and
 * the circle-info reply shows the publish button only for a teacher identity. getStudyIndex reads
 * three pieces of shared state (the cached subjectListBean, the selected index and the tvDate
 * string) and refills mList, which backs the RecyclerView adapter. Picking a subject in the popup
 * or a day in the picker updates that state and reloads. A MY_CIRCLE_TASK_LIST notification also
 * reloads.
 */
package com.example.administrator.myapplication.ui.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.bean.SubjectListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.pickerview.builder.TimePickerBuilder;
import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;
import foundation.util.JSONUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class TaskListActivity extends BaseActivity implements NotificationListener  {
    @InjectView(id = R.id.tv_Subject, click = true)
    private TextView tv_Subject;
    @InjectView(id = R.id.ll_time, click = true)
    private TextView ll_time;
    @InjectView(id = R.id.tv_confirm, click = true)
    private TextView tv_confirm;
    @InjectView(id = R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Built over mList in setFile; every task reply mutates mList and then notifies this adapter,
     * so it has to exist before any task reply is handled.
     */
    private CommonAdapter<SubjectListBean.DataBean> fileAdapter;
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    private List<SubjectListBean.DataBean> mList = new ArrayList<>();
    private CheckPopuEngin checkPopuEngin;
    /**
     * Last successful subject-list reply; both getStudyIndex and the subject popup read it, and it
     * is never cleared, so later taps reuse it instead of refetching.
     */
    private SubjectListBean subjectListBean;
    /**
     * Position of the selected subject in subjectListBean.getData(); it starts at 0, which is why
     * the first subject is the one labelled and loaded on start.
     */
    private int index;
    private MineClassBean mineClassBean;
    /**
     * Selected day as yyyy-MM-dd, the form passed to getStudyIndex; ll_time shows the same day as
     * yyyy/MM/dd.
     */
    private String tvDate;
    /**
     * 1 when the circle info reports a teacher identity, else 0 (also 0 until that reply arrives);
     * the date picker checks it before showing tv_confirm again.
     */
    private int is_show_tv_confirm;
    private String startTimestr = "";
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_task_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("作业列表", R.color.color_333333);
        // The reply leads to getStudyIndex, which reads tvDate and fileAdapter; both are assigned
        // further down in onCreate, so they must be in place before this request's callback runs.
        getStudySubject(false);
        initView();
        tvDate = DateUtils.toYYYYMMDD(System.currentTimeMillis(), "yyyy-MM-dd");
        ll_time.setText(DateUtils.toYYYYMMDD(System.currentTimeMillis(), "yyyy/MM/dd"));
        // Paired with removeListener in onDestroy.
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_TASK_LIST", this);
        UserModel circleUserModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The reply can arrive after the activity is destroyed, in which case no views are
                // touched.
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    mineClassBean = JSONUtils.getObject(baseRestApi.responseData, MineClassBean.class);
                    if(mineClassBean!=null){
                        // Only the exact identity string teacher reveals the publish button; any
                        // other value, including null, hides it.
                        if("teacher".equals(mineClassBean.getCommunity_info().getCircleUserIdentity())){
                            tv_confirm.setVisibility(View.VISIBLE);
                            is_show_tv_confirm=1;
                        }else {
                            tv_confirm.setVisibility(View.GONE);
                            is_show_tv_confirm=0;
                        }
                    }
                }
            }
        });
        circleUserModel.getCircleInfo(circle_id);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_Subject:
                // Opens the popup straight from the cached list when one is loaded; otherwise it
                // refetches with b=true so the popup opens once the reply arrives.
                if(subjectListBean!=null&&subjectListBean.getData()!=null&&subjectListBean.getData().size()>0){
                    setClassify(subjectListBean.getData());
                }else {
                    showLoading();
                    getStudySubject(true);
                }

                break;
            case R.id.tv_confirm:
                Bundle bundle = new Bundle();
                bundle.putString("circle_id",circle_id);
                // Hands circle_id on to the publish screen.
                readyGo(PublishTaskActivity.class,bundle);
                break;
            case R.id.ll_time:
               selctDate();


                break;
        }
    }

    /**
     * 选择日期
     */

    private TimePickerView startTimePickerView;
    private TimePickerView endTimePickerView;
    private void selctDate() {
             // Year/month/day picker. Both selection overloads apply the same steps: store the
             // day, relabel ll_time, decide the button's visibility and reload the tasks.
             TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvDate = DateUtils.getYYYYMMDD(date, "yyyy-MM-dd");
                ll_time.setText(DateUtils.getYYYYMMDD(date, "yyyy/MM/dd"));
                // Today and the picked date are each formatted to yyyy-MM-dd and parsed back,
                // which drops the time of day so only calendar days are compared. For example,
                // today at 09:00 and a pick of today at 23:59 both become that day's midnight and
                // match, while yesterday at any hour does not.
                SimpleDateFormat sdf;Date dt1;Date dt2;
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String parse_init =DateUtils.toYYYYMMDD(System.currentTimeMillis(), "yyyy-MM-dd");
                String parse_last =DateUtils.getYYYYMMDD(date, "yyyy-MM-dd");
                dt1 = null;
                dt2 = null;
                try {
                    dt1 = sdf.parse(parse_init);
                    dt2 = sdf.parse(parse_last);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Publishing is offered only on the current day: any other day hides the button,
                // and returning to today shows it again only when is_show_tv_confirm is 1.
                if (dt1.getTime() != dt2.getTime()) {
                    tv_confirm.setVisibility(View.GONE);
                } else {
                    if (is_show_tv_confirm == 1) {
                        tv_confirm.setVisibility(View.VISIBLE);
                    }
                }
                // Reloads the list for the new tvDate, with the subject at index unchanged.
                getStudyIndex();
            }
            @Override
            public void onTimeSelect(Date date, Date endDate,View v) {
                tvDate = DateUtils.getYYYYMMDD(date, "yyyy-MM-dd");
                ll_time.setText(DateUtils.getYYYYMMDD(date, "yyyy/MM/dd"));
                SimpleDateFormat sdf;Date dt1;Date dt2;
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String parse_init =DateUtils.toYYYYMMDD(System.currentTimeMillis(), "yyyy-MM-dd");
                String parse_last =DateUtils.getYYYYMMDD(date, "yyyy-MM-dd");
                dt1 = null;
                dt2 = null;
                try {
                    dt1 = sdf.parse(parse_init);
                    dt2 = sdf.parse(parse_last);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (dt1.getTime() != dt2.getTime()) {
                    tv_confirm.setVisibility(View.GONE);
                } else {
                    if (is_show_tv_confirm == 1) {
                        tv_confirm.setVisibility(View.VISIBLE);
                    }
                }
                getStudyIndex();
            }
        })
                 .setLabel("年", "月", "日", "", "", "")
                 .isCenterLabel(false)//是否只显示中间的label
                 .setDividerColor(Color.GRAY)
                 .isDialog(false);//是否显示为对话框样式;
            // Only the year, month and day columns are enabled; the last three flags switch off
            // the time columns, matching the empty labels above.
            startTimePickerView = builder.setType(new boolean[]{true, true, true, false, false, false})
                                 .build();
       startTimePickerView.show();

    }

    /**
     * 获取学科
     */
    private void getStudySubject(boolean b) {
        // With b true the reply opens the subject popup, because the user tapped tv_Subject with
        // nothing cached. With b false it labels the first subject and loads its tasks, as on
        // start.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // The loading indicator is hidden before the result is checked, so it also goes
                // away when the request fails.
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    subjectListBean = JSONUtils.getObject(baseRestApi.responseData, SubjectListBean.class);
                    if(subjectListBean!=null&&subjectListBean.getData()!=null&&subjectListBean.getData().size()>0){
                        if (b) {
                            setClassify(subjectListBean.getData());
                        } else {
                            // index is not reset here; on start it is 0, so the label and the
                            // loaded tasks both refer to the first subject.
                            tv_Subject.setText(subjectListBean.getData().get(0).getTitle());
                            getStudyIndex();
                        }
                    }
                }
            }
        });
        userModel.getStudySubject(circle_id);
    }

    /**********************************设置学科筛选条件*****************************************/
    private void setClassify(final List<SubjectListBean.DataBean> list) {
        // Titles are added in list order, so the popup position maps straight back to an entry of
        // subjectListBean.getData().
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(list.get(i).getTitle());
        }
        CheckPopuEngin.OnClickListener listener = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String data, int position) {
                tv_Subject.setText(data);
                // Stored so that getStudyIndex sends this subject's id. For example, choosing the
                // third title sets index 2 and requests getData().get(2).getId().
                index = position;
                getStudyIndex();
            }
        };
        // A new popup engine is created on each call and replaces the previous reference.
        checkPopuEngin = new CheckPopuEngin(this);
        checkPopuEngin.setOnListener(listener);
        checkPopuEngin.showPopuW(arrayList);
    }


    /****
     * 获取作业
     */
    private void getStudyIndex() {
        // There is no subject id to query until the subject list has loaded, for example when a
        // notification arrives first.
        if(subjectListBean==null||subjectListBean.getData()==null||subjectListBean.getData().size()==0){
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
                    // The list is cleared only after a successful reply, so a failed request
                    // leaves the previous tasks on screen. An empty successful reply empties the
                    // list.
                    mList.clear();
                    // This local variable shadows the field: the task reply is parsed with the
                    // same bean type but does not replace the cached subject list.
                    SubjectListBean subjectListBean = JSONUtils.getObject(baseRestApi.responseData, SubjectListBean.class);
                    if(subjectListBean!=null&&subjectListBean.getData()!=null&&subjectListBean.getData().size()>0){
                        mList.addAll(subjectListBean.getData());
                        fileAdapter.notifyDataSetChanged();
                    }else {
                        fileAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // The request is keyed by the circle, the selected subject's id and the tvDate day string.
        userModel.getStudyIndex(circle_id,subjectListBean.getData().get(index).getId(),tvDate);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        setFile(linearLayoutManager);
    }

    private void setFile(LinearLayoutManager linearLayoutManager) {
        fileAdapter = new CommonAdapter<SubjectListBean.DataBean>(this, R.layout.item_task_list, mList) {
            @Override
            protected void convert(ViewHolder holder, final SubjectListBean.DataBean s, int position) {
                holder.setText(R.id.tv_name, s.getTitle());
                // Tapping a row opens its details, passing the circle and this item's id as
                // task_id.
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("circle_id",circle_id);
                        bundle.putString("task_id",s.getId());
                        readyGo(TaskDetailsActivity.class,bundle);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(fileAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only the task-list key triggers a reload, which reuses the current subject and day.
        if (notification.key.equals("MY_CIRCLE_TASK_LIST")) {
            getStudyIndex();
        }
        return false;
    }
}
