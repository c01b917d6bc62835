/*
 * Shows another user's fans, grouped, in an expandable list, loaded for the user id passed in the
 * fragment arguments. setData fetches the groups through UserModel.getFans, turns each group and
 * its fans into adapter beans, and hands them to FansListAdapter; fans holds the group titles in
 * the same order as list, so a picker position maps back to a group id. Adapter callbacks and
 * dialogs send requests to create, rename, delete and move groups and to block fans; on success
 * each of these reloads through setData, while following only shows the server message. A
 * "FANS_LIST" notification also triggers a reload; the listener is added in onActivityCreated and
 * removed in onDestroy, and every network callback returns early once isDestroy is set.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.FansListAdapter;
import com.example.administrator.myapplication.adapter.OnGroupExpandedListener;
import com.example.administrator.myapplication.bean.AssociatedFamilyBean;
import com.example.administrator.myapplication.bean.AssociatedFamilyList;
import com.example.administrator.myapplication.bean.AssociatedFamilyListBean;
import com.example.administrator.myapplication.bean.FansBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.notification.IFocusOnCallBack;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.ui.ViewUtils;

/**
 * 粉丝列表
 */

public class OtherFansFragment extends BaseFragment implements NotificationListener {
    @InjectView(id= R.id.expandable_list)
    private ExpandableListView listView;
    @InjectView(id = R.id.ll_my_fans)
    private LinearLayout ll_my_fans;

    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;
    @InjectView(click = true, id = R.id.add_user)
    private TextView add_user;
    /**
     * Looked up by hand in onCreateContentView rather than injected like the views above.
     */
    private SmartRefreshLayout refreshLayout;

    private View view;
    private FansListAdapter adapter;
    /**
     * Groups currently shown. setData replaces it with a new list, and the move-group picker
     * indexes into it by position.
     */
    private ArrayList<AssociatedFamilyBean> list = new ArrayList<>();
    /**
     * Group titles kept parallel to list: index i here is the title of list.get(i), which is what
     * lets the picker position select a group id.
     */
    private ArrayList<String> fans = new ArrayList<>();

    /**
     * Bottom sheet for editing or deleting a group, kept as a field so its inner click listeners
     * can dismiss it; each edit callback replaces it with a new one.
     */
    private BottomView selectSex;
    /**
     * Id of the user whose fans are loaded and passed to getFans; stays null if the fragment was
     * created without arguments.
     */
    private String id;

    @Override
    protected View onCreateContentView() {
        // The refresh layout is part of this same inflated view, so it is found here before the
        // view is returned.
        view = inflateContentView(R.layout.activity_associated_with_family);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    /**
     * Factory that stores the user id under the "id" key, which onCreate reads back.
     */
    public static OtherFansFragment getCourseDetail(String id) {
        OtherFansFragment teacherCourseOrderDetailFragment = new OtherFansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load's callback fills adapter, which setListAdapter creates on the next line; the
        // list starts with the empty list field until that callback runs.
        setData();
        setListAdapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms, then reissues the load and ends the refresh animation at once,
                // without waiting for the load's callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh is switched off here, so a pull gesture does not fire the listener
        // above; over-scroll drag stays enabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Lets any code that posts "FANS_LIST" make this screen reload through onNotification.
        NotificationCenter.defaultCenter.addListener("FANS_LIST", this);
        // The shared layout's own-fans section is hidden on this screen.
        ll_my_fans.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_user:
                // The same input type value is passed to DialogInput in the group-rename flow.
                showInputDialog(mContext, 96);
                break;
        }
    }

    /**
     * Builds the add-group dialog. On OK it sends the trimmed name to setFansEditGroup with a null
     * group id, which is what separates creating a group from editGroup's rename of an existing
     * id. The dialog is sized to 80% of the screen width after it is shown; for a 1080 px wide
     * screen the width becomes 864 px.
     */
    public void showInputDialog(Context context, int inputType) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(
                context, dialogView);

        TextView tx_title = (TextView) dialogView.findViewById(
                R.id.tv_title_input);
        tx_title.setText("添加分组");

        final EditText ed_content = (EditText) dialogView.findViewById(
                R.id.ed_content_input);
        ed_content.setHint("请输入分组的名称");
        ed_content.setInputType(inputType);

        ViewUtils.findViewById(dialogView, R.id.txt_cancle).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });

        ViewUtils.findViewById(dialogView, R.id.txt_ok).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only on success does the callback toast, close the dialog and reload, so
                        // the dialog stays open with its text when the request fails.
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (ApiHelper.filterError(baseRestApi)) {
                                    ToastManager.manager.show("添加分组成功");
                                    alertDialog.cancel();
                                    setData();
                                }
                            }
                        });
                        userModel.setFansEditGroup(null, ed_content.getText().toString().trim(), "0");

                    }
                });

        alertDialog.show();
        double width = DeviceUtils.getScreenWidth(context);
        // Window attributes are applied after show(), with the width truncated to an int.
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (width * 0.8));

    }


    /**
     * Fetches the fans of id and rebuilds the view model. Each server group becomes an
     * AssociatedFamilyBean with its title, id and num set to its fan count, plus an
     * AssociatedFamilyList holding one AssociatedFamilyListBean per fan, with fans_id copied into
     * follow_id. For example, groups "A" with 3 fans and "B" with 0 give two beans with num 3 and
     * 0, and fans ["A", "B"].
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    FansBean family = JSONUtils.getObject(baseRestApi.responseData, FansBean.class);
                    // A missing body or data list returns here, leaving list and fans as they
                    // were.
                    if (family == null || family.getData() == null) {
                        return;
                    }
                    ArrayList<AssociatedFamilyBean> beanArrayList = new ArrayList<>();
                    // fans is reset before the loop and refilled in group order, so it stays
                    // index-aligned with the list built alongside it.
                    fans = new ArrayList<>();
                    for (int i = 0; i < family.getData().size(); i++) {
                        AssociatedFamilyBean bean = new AssociatedFamilyBean();
                        AssociatedFamilyList bean1 = new AssociatedFamilyList();
                        ArrayList<AssociatedFamilyListBean> listBeans = new ArrayList<>();
                        for (int j = 0; j < family.getData().get(i).getFans_list().size(); j++) {
                            AssociatedFamilyListBean bean2 = new AssociatedFamilyListBean();
                            bean2.setAvatar(family.getData().get(i).getFans_list().get(j).getAvatar());
                            bean2.setFollow_id(family.getData().get(i).getFans_list().get(j).getFans_id());
                            bean2.setNickname(family.getData().get(i).getFans_list().get(j).getNickname());
                            bean2.setIs_follow(family.getData().get(i).getFans_list().get(j).getIs_follow());
                            listBeans.add(bean2);
                        }
                        bean1.setList(listBeans);
                        bean.setTitle(family.getData().get(i).getTitle());
                        bean.setId(family.getData().get(i).getId());
                        bean.setNum(family.getData().get(i).getFans_list().size());
                        bean.setBean(bean1);
                        beanArrayList.add(bean);
                        fans.add(family.getData().get(i).getTitle());
                    }

                    // The field is swapped for the new list, so adapter callbacks that read list
                    // (such as the picker lookup) see the same data the adapter shows.
                    list = beanArrayList;
                    adapter.setList(list);
                }
            }
        });
        userModel.getFans(id);
    }

    //编辑分组
    private void editGroup(String groupId, String title) {
        // Renames group groupId to title using the same setFansEditGroup call that creates groups,
        // and reloads on success.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    setData();
                }
            }
        });
        userModel.setFansEditGroup(groupId, title, "0");
    }

    //删除分组
    private void setFansDelGroup(String groupId) {
        // Deletes a group. hideLoading here closes the progress indicator that the delete option
        // in the edit sheet shows before calling this method.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    setData();
                }
            }
        });
        userModel.setFansDelGroup(groupId);
    }

    //拉黑
    private void deleteGroup(String follow_id) {
        // Blocks a fan, reloads, and posts "FANS_BLACK_LIST" so listeners for the block list can
        // refresh.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    setData();
                    NotificationCenter.defaultCenter.postNotification("FANS_BLACK_LIST");
                }
            }
        });
        userModel.setFansBlackGroup(follow_id);
    }

    //粉丝换组
    private void changeGroup(String follow_id, String group_id) {
        // Moves fan follow_id into group group_id, then reloads so the fan appears under the new
        // group.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    setData();
                }
            }
        });
        userModel.setFansChangeGroup(follow_id, group_id);
    }

    //加关注
    private void addFans(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    // Shows the server's "msg" text. There is no reload, so follow state in the
                    // list updates only on the next load.
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                }
            }
        });
        userModel.homePageFollow(id);
    }

    private void setListAdapter() {
        // The adapter starts with the current list field, which is empty on first setup; setData
        // later pushes new lists through setList.
        adapter = new FansListAdapter(mContext, list, 1, new IFocusOnCallBack() {
            @Override
            public void moblie(final String follow_id) {//移动分组
                final CheckPopuEngin engin = new CheckPopuEngin(mContext);
                engin.setOnListener(new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String content, int pos) {
                        // pos indexes fans, which parallels list, so list.get(pos) gives the id of
                        // the chosen group; this local id shadows the field id.
                        String id = list.get(pos).getId();
                        changeGroup(follow_id, id);
                    }
                });
                engin.showPopuW(fans);
            }

            @Override
            public void edit(final String id) {//编辑分组
                // A new sheet is built on each edit request and overwrites the field the listeners
                // below dismiss.
                selectSex = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select);
                selectSex.setAnimation(R.style.AnimationBottomFade);
                ((TextView) selectSex.getView().findViewById(R.id.txt_item1)).setText("编辑分组");
                ((TextView) selectSex.getView().findViewById(R.id.txt_item2)).setText("删除分组");
                selectSex.showBottomView(true);
                selectSex.getView().findViewById(R.id.txt_item1).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectSex.dismissBottomView();
                                DialogInput.showInputDialog(
                                        mContext,
                                        R.string.edt_follow_name,
                                        R.string.edt_follow_hint,
                                        96,
                                        new CheckPopuEngin.OnClickListener() {
                                            @Override
                                            public void onDataListener(String content, int pos) {
                                                // Text entered in the dialog becomes the group's new
                                                // title.
                                                editGroup(id, content);
                                            }
                                        }
                                );
                            }
                        });
                selectSex.getView().findViewById(R.id.txt_item2).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectSex.dismissBottomView();
                                // The loading indicator shown here is hidden by setFansDelGroup's
                                // callback.
                                showLoading();
                                setFansDelGroup(id);
                            }
                        });
                selectSex.getView().findViewById(R.id.tv_cancle).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectSex.dismissBottomView();
                            }
                        });
            }

            @Override
            public void detele(String follow_id) {//删除粉丝

            }

            @Override
            public void add(String follow_id) {// 加关注
                addFans(follow_id);
            }

            @Override
            public void block(String follow_id) {// 拉黑
                // Blocking goes through deleteGroup, which sends the block request.
                deleteGroup(follow_id);
            }
        });
        listView.setAdapter(adapter);
        // 设置监听器
        adapter.setOnGroupExpandedListener(
                new OnGroupExpandedListener() {
                    @Override
                    public void onGroupExpanded(int groupPosition) {

                    }
                });
        // The default group arrow is removed, and the adapter's indicator is driven through
        // setIndicatorState instead.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(
                new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        Log.d(TAG, "onGroupClick: groupPosition:" + groupPosition + ", id:" + id);
                        // Returning false lets the list do its own expand or collapse after this
                        // runs, so this reads the state from before the toggle.
                        boolean isGroupExpanded = parent.isGroupExpanded(groupPosition);
                        adapter.setIndicatorState(groupPosition, isGroupExpanded);
                        return false;
                    }
                });
        listView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        // Returning true consumes child clicks; actions on a fan come only through
                        // the adapter callbacks.
                        return true;
                    }
                });
        // 展开第一个group
        if (adapter.getGroupCount() > 0) {
            // Runs only if the adapter already holds groups at setup; groups that setData loads
            // later are not expanded here.
            listView.expandGroup(0); // Default Expand the first one group
        }
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only the "FANS_LIST" key reloads; other notifications are ignored, and the method
        // returns false in every case.
        if (notification.key.equals("FANS_LIST")) {
            setData();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops "FANS_LIST" notifications from reaching this fragment
        // once it is being destroyed.
        NotificationCenter.defaultCenter.removeListener(this);
        super.onDestroy();
    }
}
