/*
 * Shows one study task's details and the replies students have sent for it, then lets the viewer
 * act on the task according to their role in the circle. setData sends two independent requests:
 * one for the task and its replies, one for the circle membership. Their callbacks can finish in
 * either order, and both read the shared fields detailsBean, mineClassBean and is_show_tv_confirm.
 * The reply list is split once into submitted and pending lists. The three tabs then refill mList,
 * the list the adapter displays, in place. A "MY_CIRCLE_TASK_LIST" notification or a
 * "refresh_taskdetail" bus event reruns setData.
 */
package com.example.administrator.myapplication.ui.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.bean.TaskDetailsBean;
import com.example.administrator.myapplication.model.UserModel;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * Listens for the task-list notification key so that deleting or changing a task can trigger a
 * reload here.
 */
public class TaskDetailsActivity extends BaseActivity implements NotificationListener {
    @InjectView(id = R.id.recyclerView)
    private RecyclerView recyclerView;
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    /**
     * Both ids arrive as bundle extras. task_id selects the task to load, delete or submit to;
     * circle_id selects the circle whose membership decides the viewer's role.
     */
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    @InjectBundleExtra(key = "task_id")
    private String task_id;
    @InjectView(id = R.id.tv_ydu_line)
    private View tv_ydu_line;
    @InjectView(id = R.id.tv_to_submit_line)
    private View tv_to_submit_line;
    @InjectView(id = R.id.tv_wdu_line)
    private View tv_wdu_line;
    @InjectView(click = true, id = R.id.tv_wdu)
    private TextView tv_wdu;
    @InjectView(click = true, id = R.id.tv_ydu)
    private TextView tv_ydu;
    @InjectView(click = true, id = R.id.tv_to_submit)
    private TextView tv_to_submit;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(id = R.id.post_type)
    private TextView post_type;
    @InjectView(id = R.id.tv_content)
    private TextView tv_content;
    @InjectView(id = R.id.tv_stop_time)
    private TextView tv_stop_time;
    /**
     * Holds the last parsed task response. It stays null until the first successful task callback,
     * which is why each click path checks it before use.
     */
    private TaskDetailsBean detailsBean;
    /**
     * Holds the parsed circle response. The task callback reads it to decide whether a student's
     * submit button should follow the deadline.
     */
    private MineClassBean mineClassBean;
    private CommonAdapter<TaskDetailsBean.StudyTaskReplyBean> fileAdapter;
    /**
     * The adapter is built over this exact list object. Tab switches therefore clear and refill it
     * rather than replacing it, so the adapter sees the new rows.
     */
    private List<TaskDetailsBean.StudyTaskReplyBean> mList = new ArrayList<>();
    /**
     * Filled by getView in the order all, submitted, pending. setViewVie relies on indexes 0, 1
     * and 2 matching that order.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();
    private List<TaskDetailsBean.StudyTaskReplyBean> yduList = new ArrayList<>();
    private List<TaskDetailsBean.StudyTaskReplyBean> wduList = new ArrayList<>();
    /**
     * Set to 1 while the deadline has not passed and 0 after it. It starts at 0, so a student's
     * button stays hidden until the task answer has been parsed.
     */
    private int is_show_tv_confirm;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_task_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The isRegistered check keeps a second registration from happening for the same instance.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("作业详细", R.color.color_333333);
        setData();
        getView();
        // This key is the one the delete action posts, so this screen also receives it.
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_TASK_LIST", this);
    }

    private void getView() {
        textViews.add(tv_ydu);
        textViews.add(tv_wdu);
        textViews.add(tv_to_submit);
        views.add(tv_ydu_line);
        views.add(tv_wdu_line);
        views.add(tv_to_submit_line);
    }

    private void setData() {
        // Handles the task answer. It fills the header, splits the replies by getIs_post, updates
        // the three tab counts and rebuilds the adapter. It then works out whether submitting is
        // still allowed.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Ignores answers that arrive after the screen is gone, because the views may no
                // longer be usable.
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    detailsBean = JSONUtils.getObject(baseRestApi.responseData, TaskDetailsBean.class);
                    if (detailsBean != null)
                        setInitView(detailsBean.getTask_info());
                    // With no replies, the lists, tab labels and adapter are left as they were.
                    // The tab clicks then show "no data" instead of reaching a null adapter.
                    if (detailsBean != null && detailsBean.getStudy_task_reply() != null && detailsBean.getStudy_task_reply().size() > 0) {
                        int submit = 0;
                        int tosubmit = 0;
                        // Clearing first keeps a reload from appending the same replies a second
                        // time.
                        mList.clear();
                        yduList.clear();
                        wduList.clear();
                        for (int i = 0; i < detailsBean.getStudy_task_reply().size(); i++) {
                            // Only getIs_post equal to 1 counts as submitted; any other value goes
                            // to pending. For example, five replies with three marked 1 give the
                            // labels 全部(5), 已提交(3) and 待提交(2).
                            if (detailsBean.getStudy_task_reply().get(i).getIs_post() == 1) {
                                submit++;
                                yduList.add(detailsBean.getStudy_task_reply().get(i));
                            } else {
                                tosubmit++;
                                wduList.add(detailsBean.getStudy_task_reply().get(i));

                            }
                        }
                        tv_ydu.setText("全部(" + detailsBean.getStudy_task_reply().size() + ")");
                        tv_wdu.setText("已提交(" + submit + ")");
                        tv_to_submit.setText("待提交(" + tosubmit + ")");
                        mList.addAll(detailsBean.getStudy_task_reply());
                        // Creates a fresh adapter over mList showing all replies, whichever tab
                        // was selected before.
                        initView();
                    }
                    if (detailsBean != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        //获取当前时间
                        String strDate = DateUtils.toYYYYMMDD(System.currentTimeMillis(), "yyyy-MM-dd");
                        String key = detailsBean.getTask_info().getStop_time();
                        Date dt1 = null;
                        Date dt2 = null;
                        try {
                            dt1 = sdf.parse(strDate);
                            dt2 = key != null ? sdf.parse(key) : null;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Submitting closes only when the stop day is strictly earlier than today,
                        // so the stop day itself still counts as open. A null or unparsable stop
                        // time leaves dt2 null, which keeps submitting open.
                        if (dt2 != null && dt1.getTime() > dt2.getTime()) {
                            is_show_tv_confirm = 0;
                        } else {
                            is_show_tv_confirm = 1;
                        }
                        // The circle-info answer may have come first; a student's button follows
                        // the stop date either way.
                        if (mineClassBean != null && "children".equals(mineClassBean.getCommunity_info().getCircleUserIdentity())) {
                            tv_confirm.setVisibility(is_show_tv_confirm == 1 ? View.VISIBLE : View.GONE);
                        }
                        // A value of "0" relabels the button as already submitted. The click
                        // handler only opens the submit screen for "1".
                        if (detailsBean.getTask_info().getCanPostStudy().equals("0")) {
                            tv_confirm.setText("已提交");
                        }
                    }
                }
            }
        });
        userModel.getStudyTaskInfo(task_id);

        // Handles the circle answer and sets up the controls for the viewer's role: a teacher gets
        // a delete action, a student gets the deadline-driven submit button, and anyone else gets
        // neither.
        UserModel circleUserModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    mineClassBean = JSONUtils.getObject(baseRestApi.responseData, MineClassBean.class);
                    if (mineClassBean != null) {
                        if ("teacher".equals(mineClassBean.getCommunity_info().getCircleUserIdentity())) {
                            tv_confirm.setVisibility(View.GONE);
                            // The delete action removes the task by task_id. It posts the
                            // list-refresh key so listeners reload, then closes this screen, but
                            // only if the server reports success.
                            setRightTitle("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                                        @Override
                                        public void callback(BaseRestApi baseRestApi) {
                                            if (isDestroy) {
                                                return;
                                            }
                                            hideLoading();
                                            if (ApiHelper.filterError(baseRestApi)) {
                                                NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_TASK_LIST");
                                                finish();
                                            }
                                        }
                                    });
                                    userModel.delTask(task_id);

                                }
                            });
                        } else if ("children".equals(mineClassBean.getCommunity_info().getCircleUserIdentity())) {
                            // is_show_tv_confirm is written by the task-info callback; if this
                            // answer arrives first, that callback sets the button once it comes.
                            if (is_show_tv_confirm == 1) {
                                Log.i(TAG, "show_tv_confirm");
                                tv_confirm.setVisibility(View.VISIBLE);
                            } else {
                                Log.i(TAG, "GONE_tv_confirm");
                                tv_confirm.setVisibility(View.GONE);
                            }
                        } else {
                            // Identities other than teacher and student never see the submit
                            // button.
                            tv_confirm.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });

        circleUserModel.getCircleInfo(circle_id);
    }

    /**
     * Fills the header from the task info. A post type other than image, video or audio leaves the
     * post_type text unchanged.
     */
    private void setInitView(TaskDetailsBean.TaskInfoBean task_info) {
        tv_title.setText(task_info.getTitle());
        add_time.setText("发布时间：" + task_info.getAdd_time());
        tv_content.setText(task_info.getContent());
        tv_stop_time.setText("截止时间:" + task_info.getStop_time());
        if ("image".equals(task_info.getPost_type())) {
            post_type.setText("提交方式：图片");
        } else if ("video".equals(task_info.getPost_type())) {
            post_type.setText("提交方式：视频");
        } else if ("audio".equals(task_info.getPost_type())) {
            post_type.setText("提交方式：音频");
        }

    }


    @Override
    public void onClick(View v) {
        // The three tab branches share one pattern. Each needs at least one reply, highlights its
        // tab, swaps the shown rows in mList and redraws the adapter.
        switch (v.getId()) {
            case R.id.tv_wdu://已提交
                if (detailsBean == null || detailsBean.getStudy_task_reply() == null || detailsBean.getStudy_task_reply().size() == 0) {
                    ToastManager.manager.show("暂无数据..");
                    return;
                }
                // Index 1 is tv_wdu in getView's order, and this branch shows yduList, the replies
                // with getIs_post equal to 1.
                setViewVie(1);
                mList.clear();
                mList.addAll(yduList);
                fileAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_ydu://全部
                if (detailsBean == null || detailsBean.getStudy_task_reply() == null || detailsBean.getStudy_task_reply().size() == 0) {
                    ToastManager.manager.show("暂无数据..");
                    return;
                }
                setViewVie(0);
                mList.clear();
                mList.addAll(detailsBean.getStudy_task_reply());
                fileAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_to_submit://待提交
                if (detailsBean == null || detailsBean.getStudy_task_reply() == null || detailsBean.getStudy_task_reply().size() == 0) {
                    ToastManager.manager.show("暂无数据..");
                    return;
                }
                // Index 2 is tv_to_submit, which shows wduList, every reply not marked as posted.
                setViewVie(2);
                mList.clear();
                mList.addAll(wduList);
                fileAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_confirm://提交
                if (detailsBean == null || detailsBean.getTask_info() == null) {
                    ToastManager.manager.show("暂无数据..");
                    return;
                }
                // The submit screen gets the task id and the required post type, so it knows what
                // kind of media to collect.
                if (detailsBean.getTask_info().getCanPostStudy().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("task_id", task_id);
                    bundle.putString("type", detailsBean.getTask_info().getPost_type());
                    readyGo(SubmitTaskActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Highlights the tab at the given index and shows its underline. The other two tabs are reset
     * to the default colour with their underlines hidden. The index must be 0 to 2, because both
     * lists hold exactly three entries.
     */
    private void setViewVie(int fla) {
        for (int i = 0; i < 3; i++) {
            if (fla == i) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.color_F25C62));
                views.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.color_333333));
                views.get(i).setVisibility(View.GONE);
            }
        }

    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        setFile(linearLayoutManager);

    }

    /**
     * Binds each reply row to a nickname and a post time. The click listener captures that row's
     * bean, so it acts on the reply shown at bind time.
     */
    private void setFile(LinearLayoutManager linearLayoutManager) {
        fileAdapter = new CommonAdapter<TaskDetailsBean.StudyTaskReplyBean>(this, R.layout.homework_details_item, mList) {
            @Override
            protected void convert(ViewHolder holder, final TaskDetailsBean.StudyTaskReplyBean s, int position) {
                holder.setText(R.id.tv_user_name, s.getNickname());
                holder.setText(R.id.add_time, s.getPost_time());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A reply not yet posted has nothing to grade, so only a message is shown.
                        if (s.getIs_post() == 0) {
                            ToastManager.manager.show("该学生暂未提交作业");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("task_reply_id", s.getTask_reply_id());
                            bundle.putString("circle_id", s.getCommunity_id());
                            bundle.putString("name", s.getNickname());
                            // The type extra is added only when the task info is known. The
                            // grading screen then receives no type if the task answer is missing.
                            if (detailsBean != null && detailsBean.getTask_info() != null) {
                                bundle.putString("type", detailsBean.getTask_info().getPost_type());
                            }
                            readyGo(TaskGradingActivity.class, bundle);
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(fileAdapter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in onCreate, so the bus stops calling eventBus
        // once the screen is gone.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }

        super.onDestroy();
        // Removing the listener stops later task-list notifications from calling setData on a
        // destroyed screen.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Any notification with this key reloads both the task and the circle data. Returning
        // false is passed back to the notification center unchanged.
        if (notification.key.equals("MY_CIRCLE_TASK_LIST")) {
            setData();
        }
        return false;
    }

    /**
     * Runs on the main thread because setData's callbacks change views. Only the exact string
     * "refresh_taskdetail" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String event) {
        if (event.equals("refresh_taskdetail")) {
            setData();
        }
    }
}
