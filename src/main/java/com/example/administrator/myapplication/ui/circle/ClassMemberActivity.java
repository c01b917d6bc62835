/*
 * Shows the members of one class circle, picked by circle_id, as a single list split into
 * sections: a "老师" header row and the teachers, a "学生" header and the children, then a "家长" header
 * and the guardians. loadListData fetches the members through UserModel.getMemberIndex and builds
 * that list. Each row's type picks both its layout and what a click does. Member rows open a
 * record or home page screen chosen by identity, and the teacher and student header rows open user
 * search to invite someone. The list reloads after a successful remark or delete, and whenever a
 * "MY_CIRCLE_CLASS_MEMBER" notification arrives; the listener for that notification is added in
 * onCreate and removed in onDestroy.
 */
package com.example.administrator.myapplication.ui.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.ClassCircleMemberBean;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.example.administrator.myapplication.widget.SlidingDeleteView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.ScreenUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;

/**
 * Every row is a TeacherBean, whether it is a real member or a section header built locally, and
 * getType tells them apart.
 */
public class ClassMemberActivity extends RefreshRecyclerViewActivity<ClassCircleMemberBean.TeacherBean> implements NotificationListener {

    private View view;
    /**
     * Filled from the "isMenber" extra; long-press deletion is offered only when it is true.
     */
    @InjectBundleExtra(key = "isMenber")
    private boolean isMenber;
    /**
     * Sent with every request here and passed on to every screen opened from a member or invite
     * row.
     */
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    /**
     * Overwritten by each circle-info response that arrives while member rows are bound, so it
     * holds whichever response came last.
     */
    private MineClassBean mineClassBean;

    /**
     * Sets the base class's refreshLayout, mRecyclerView and statusView fields from
     * activity_member, so the base class can drive refreshing and status display with them.
     */
    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_member);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("班级成员");
        setRightTitle("备注", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text typed into the dialog is sent with circle_id to
                // getFamilyIndexCreateFeedBack. On success the server's msg is shown and the list
                // is reloaded.
                DialogInput.showInputDialog(mContext, "备注昵称", "请输入备注昵称", 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                // The response can come back after the screen is destroyed;
                                // returning here keeps the callback away from dead views and
                                // dialogs.
                                if (isDestroy)
                                    return;
                                hideLoading();
                                if (ApiHelper.filterError(baseRestApi)) {
                                    ToastManager.manager.show(baseRestApi.msg);
                                    //刷新数据
                                    loadListData();
                                }


                            }
                        });
                        userModel.getFamilyIndexCreateFeedBack(circle_id,data);
                    }
                });

            }
        });
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // A type 0 row is a member. Type 1 and type 2 rows are the teacher and student headers,
        // which open SearchCircleUserActivity with search_type "teacher" or "children". A type 3
        // row matches no branch, so clicking it does nothing.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                ClassCircleMemberBean.TeacherBean bean = (ClassCircleMemberBean.TeacherBean) data;
                if (bean.getType() == 0) {
                    //成员跳转
                    Bundle bundle = new Bundle();
                    bundle.putString("circle_id", circle_id);
                    bundle.putString("id", bean.getMember_id());

                    // A child opens StudentRecordActivity when the signed-in user is a teacher and
                    // GuardianListActivity otherwise. Nothing opens if no user info is stored. A
                    // guardian whose member id is "0" also opens nothing.
                    if ("teacher".equals(bean.getUser_identity())) {
                        readyGo(TeacherRecordActivity.class, bundle);
                    } else if ("children".equals(bean.getUser_identity())) {
                        //跳转学生

                        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                        if (userInfo != null) {
                            if (("teacher").equals(userInfo.getUser_identity())) {
                                readyGo(StudentRecordActivity.class, bundle);

                            } else {
                                readyGo(GuardianListActivity.class, bundle);
                            }
                        }
                    } else if ("guardian".equals(bean.getUser_identity())) {
                        //跳转家长主页
                        if (!bean.getMember_id().equals("0")) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("id", bean.getMember_id());
                            readyGo(OtherHomePageActivity.class, bundle1);
                        }
                    }
                } else if (bean.getType() == 1) {
                    //邀请老师
                    Bundle bundle = new Bundle();
                    bundle.putString("circle_id", circle_id);
                    bundle.putString("search_type", "teacher");
                    readyGo(SearchCircleUserActivity.class, bundle);
                } else if (bean.getType() == 2) {
                    //邀请学生
                    Bundle bundle = new Bundle();
                    bundle.putString("circle_id", circle_id);
                    bundle.putString("search_type", "children");
                    readyGo(SearchCircleUserActivity.class, bundle);

                }
            }
        });

        // Works only when isMenber is true. After confirmation it deletes with type "all";
        // returning false means the long press is never reported as consumed.
        _adapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View covertView, int position, Object data) {
                if (isMenber) {

                    if (isMenber) {
                        ClassCircleMemberBean.TeacherBean bean = (ClassCircleMemberBean.TeacherBean) data;
                        DialogInput.showDialog(mContext, "删除成员", new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String data, int index) {
                                delCircleUser("all", bean.getMember_id(), bean.getMember_nickname());
                            }
                        });
                    }

                }
                return false;
            }
        });
        // Paired with removeListener in onDestroy, so this screen gets no notifications after it
        // is destroyed.
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_CLASS_MEMBER", this);
    }

    /**
     * Shows loading and calls delCircleMember with circle_id, the member id and type. On success
     * it calls finish() on this screen, then shows "删除<name>成员成功" and calls loadListData.
     */
    private void delCircleUser(final String type, String userid, final String name) {

        showLoading();

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    finish();
                    ToastManager.manager.show("删除" + name + "成员成功");
                    loadListData();

                }
            }
        });
        userModel.delCircleMember(circle_id, userid, type);
    }

    @Override
    public void loadListData() {
        // The page size is set to 1000 before every load; the request itself sends only circle_id.
        kPageSize = 1000;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy)
                    return;

                // Both the refresh and the load-more indicators are stopped before the result is
                // checked, so neither keeps spinning after an error.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                    ClassCircleMemberBean circleMemberBean = JSONUtils.getObject(baseRestApi.responseData, ClassCircleMemberBean.class);

                    if (circleMemberBean != null) {
                        // Example: 2 teachers, 3 children and 1 guardian give 9 rows. Position 0
                        // is the type 1 header, 1–2 are teachers, 3 is the type 2 header, 4–6 are
                        // children, 7 is the type 3 header and 8 is the guardian. Rows from the
                        // server keep whatever type they were parsed with.
                        ArrayList<ClassCircleMemberBean.TeacherBean> list = new ArrayList<>();
                        ClassCircleMemberBean.TeacherBean teacherBean = new ClassCircleMemberBean.TeacherBean();
                        teacherBean.setMember_nickname("老师");
                        teacherBean.setType(1);
                        list.add(teacherBean);
                        list.addAll(circleMemberBean.getTeacher());

                        teacherBean = new ClassCircleMemberBean.TeacherBean();
                        teacherBean.setMember_nickname("学生");
                        teacherBean.setType(2);
                        list.add(teacherBean);
                        list.addAll(circleMemberBean.getChildren());

                        // Called once with the teacher and child sections, then again at the end
                        // with the same list after the guardian section is added.
                        setListData(list);

                        teacherBean = new ClassCircleMemberBean.TeacherBean();
                        teacherBean.setMember_nickname("家长");
                        teacherBean.setType(3);
                        list.add(teacherBean);

                        list.addAll(circleMemberBean.getGuardian());

                        setListData(list);
                    } else {
                        // When the response cannot be parsed into a ClassCircleMemberBean,
                        // load-more is switched off and the list is left as it was.
                        refreshLayout.setEnableLoadMore(false);

                    }
                }
            }
        });
        userModel.getMemberIndex(circle_id);
    }


    /**
     * The row's own type field is the view type, so header rows and member rows can share one data
     * list.
     */
    @Override
    public int getListItemViewType(int position) {
        return _dataSource.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Only type 0 gets the member layout; types 1, 2, 3 and any other value get the header
        // layout.
        if (viewType == 0) {
            return new RecycleviewViewHolder(inflateContentView(R.layout.class_member_item_class));
        } else {
            return new RecycleviewViewHolder(inflateContentView(R.layout.class_member_item_type));
        }
    }


    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType, final Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        final ClassCircleMemberBean.TeacherBean bean = (ClassCircleMemberBean.TeacherBean) data;
        if (viewType == 0) {
            AppCompatTextView tvUserName = (AppCompatTextView) holder.findViewById(R.id.tv_user_name);
            ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
            // Clicking the avatar opens OtherHomePageActivity with the member id, unless that id
            // is "0".
            GlideImageLoader.create(avatar).loadCircleImage(bean.getMember_avatar());
            tvUserName.setText(bean.getMember_nickname());
            TextView tv_delete = (TextView) holder.findViewById(R.id.tv_delete);
            final SlidingDeleteView slidingDeleteView = (SlidingDeleteView) holder.findViewById(R.id.slidingview);
            holder.findViewById(R.id.tv_mobile);
            holder.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击的是头像
                    if (!bean.getMember_id().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getMember_id());
                        readyGo(OtherHomePageActivity.class, bundle);
                    }

                }
            });

            // Calls slidingDeleteView.mo(), then asks for confirmation and deletes the member with
            // type "all".
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    slidingDeleteView.mo();
                    DialogInput.showDialog(mContext, "删除成员", new CheckPopuEngin.OnClickListener() {
                        @Override
                        public void onDataListener(String data, int index) {
                            delCircleUser("all", bean.getMember_id(), bean.getMember_nickname());
                        }
                    });

                }
            });
            // Read once per bind and used inside the circle-info callback to compare the circle's
            // member id with the signed-in user's id.
            UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
            final View sliding = holder.findViewById(R.id.lay_sliding);
            // Hidden at the start of every bind, so a recycled holder does not keep a visible
            // delete panel from an earlier row; only the callback below can show it again.
            sliding.setVisibility(View.GONE);
            // Each bind of a member row sends its own getCircleInfo request. The panel is shown
            // when the circle identity is "teacher", or when a user is stored and the circle's
            // member_id equals that user's id.
            UserModel circleUserModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi baseRestApi) {

                    if (isDestroy)
                        return;

                    if (ApiHelper.filterError(baseRestApi)) {
                        mineClassBean = JSONUtils.getObject(baseRestApi.responseData, MineClassBean.class);

                        if (mineClassBean != null) {
                            //能删除班级里面的人
                            if (("teacher").equals(mineClassBean.getCommunity_info().getCircleUserIdentity()) || (userInfo != null && mineClassBean.getCommunity_info().getMember_id().equals(userInfo.getId()))) {
                                //滑动
                                sliding.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
            circleUserModel.getCircleInfo(circle_id);

            LinearLayout containerView = (LinearLayout) slidingDeleteView.findViewById(R.id.lay_container);
            // Uses the same identity-based navigation as the list's item click for type 0 rows.
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("circle_id", circle_id);
                    bundle.putString("id", bean.getMember_id());

                    if ("teacher".equals(bean.getUser_identity())) {
                        //是老师跳转老师
                        readyGo(TeacherRecordActivity.class, bundle);
                    } else if ("children".equals(bean.getUser_identity())) {
                        //跳转学生

                        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                        if (userInfo != null) {
                            if (("teacher").equals(userInfo.getUser_identity())) {
                                readyGo(StudentRecordActivity.class, bundle);

                            } else {
                                readyGo(GuardianListActivity.class, bundle);

                            }
                        }
                    } else if ("guardian".equals(bean.getUser_identity())) {
                        if (bean.getMember_id().equals("0"))//判断id==0，无法跳转家长界面
                            return;
                        //如果是家长，跳转
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", bean.getMember_id());
                        readyGo(OtherHomePageActivity.class, bundle1);
                    }


                }
            });


            //内容区宽度设为屏幕宽度
            containerView.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext);
            // Turns the sliding view on for this row and calls mo() on it each time the row is
            // bound.
            slidingDeleteView.setEnable(true);
            slidingDeleteView.mo();

            // The state callbacks only write log lines; they change no state.
            slidingDeleteView.setOnDeleteViewStateChangedListener(new SlidingDeleteView.OnDeleteViewStateChangedListener() {
                @Override
                public void onVisibile() {
                    Log.i(TAG, "显示抽屉视图");
                }

                @Override
                public void onGone() {
                    Log.i(TAG, "隐藏抽屉视图");
                }

                @Override
                public void onDownOrMove() {
                }
            });
        } else if (viewType == 1) {
            // Header rows only set their caption and invite text. The guardian header gets an
            // empty invite text, which matches the item click having no branch for type 3.
            holder.setText(R.id.tv_user_name, "老师");
            holder.setText(R.id.tv_add, "邀请老师加入");

        } else if (viewType == 2) {
            holder.setText(R.id.tv_user_name, "学生");
            holder.setText(R.id.tv_add, "邀请学生加入");

        } else if (viewType == 3) {
            holder.setText(R.id.tv_user_name, "家长");
            holder.setText(R.id.tv_add, "");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        // Resets kPage to 1 and sets the refresh state before reloading, so the reload is handled
        // as a pull-to-refresh. It always returns false, and a destroyed screen ignores the
        // notification.
        if (notification.key.equals("MY_CIRCLE_CLASS_MEMBER")) {
            if (isDestroy) return false;
            kPage = 1;
            _RefreshState = RefreshState.LS_Refresh;
            loadListData();
        }
        return false;
    }


}
