/*
 * Shows the user's follow groups as an expandable list, each group holding the people followed in
 * it, and lets the user add, rename and delete groups, move a followed person to another group, or
 * drop a follow. setData asks UserModel for the follow data, and its callback rebuilds both list
 * and fans and hands list to SportsListAdapter. The adapter's IFocusOnCallBack events open popups
 * and dialogs, which call the request methods below. Every one of those requests reloads through
 * setData on success, so the screen always redraws from the server's answer. list and fans are
 * read by index together, so they must stay in the same order.
 */
package com.example.administrator.myapplication.ui.family;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.OnGroupExpandedListener;
import com.example.administrator.myapplication.adapter.SportsListAdapter;
import com.example.administrator.myapplication.bean.AssociatedFamilyBean;
import com.example.administrator.myapplication.bean.AssociatedFamilyList;
import com.example.administrator.myapplication.bean.AssociatedFamilyListBean;
import com.example.administrator.myapplication.bean.AssociatedWithFamily;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.notification.IFocusOnCallBack;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.notification.NotificationCenter;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.ui.ViewUtils;

public class AssociatedWithFamilyActivity extends BaseActivity {
    /**
     * Only picks the title in onCreate: 1 gives one title, and any other value gives the other.
     * The extra is optional, so when it is missing the field keeps its default 0.
     */
    @InjectBundleExtra(key = "type", optional = true)
    private int type;
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;

    /**
     * Group rows shown by the adapter. setData swaps in a whole new list and does not edit this
     * one in place, then passes the new reference on through adapter.setList.
     */
    private ArrayList<AssociatedFamilyBean> list = new ArrayList<AssociatedFamilyBean>();
    /**
     * Group titles in the same order as list. The move popup returns an index into these titles,
     * and that index is then used on list. Both must therefore be rebuilt in the same pass.
     */
    private List<String> fans = new ArrayList<>();

    /**
     * Assigned in onCreateContentView. It must be set before onCreate reaches the refresh setup
     * below, or those calls fail.
     */
    private SmartRefreshLayout refreshLayout;
    private SportsListAdapter adapter;

    private ExpandableListView listView;
    @InjectView(click = true, id = R.id.add_user)
    private TextView add_user;

    private BottomView selectSex;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_associated_with_family);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        return view;
    }


    /**
     * setListAdapter must run before setData, because setData's callback calls adapter.setList and
     * needs the adapter to exist.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        if (type == 1) {
            setTitle("关注好友");
        } else {
            setTitle("关注");
        }

        setListAdapter();
        setData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms and then starts a reload. finishRefresh is called right after the
                // request is sent, not when its answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout.setEnableLoadMore(false);//禁止加载更多
        // With pull-to-refresh turned off, the listener above is not started by pulling down. Only
        // the over-scroll bounce from the next line stays active.
        refreshLayout.setEnableRefresh(false);//禁止刷新
        refreshLayout.setEnableOverScrollDrag(true);//启用越界拖动
    }

    /**
     * Requests the user's follow groups. Replies that come after the activity is destroyed are
     * ignored, and an error reply or a reply with no data keeps the current list. For each group,
     * the callback copies avatar, follow_id and nickname of every followed person into a new bean,
     * and sets num to that group's member count. For example, groups "A" with 3 people and "B"
     * with 0 give two rows with num 3 and 0, and fans becomes ["A","B"].
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy)
                    return;

                if (ApiHelper.filterError(obj)) {
                    AssociatedWithFamily dynamicBean = JSONUtils.getObject(obj.responseData, AssociatedWithFamily.class);

                    if (dynamicBean == null ||
                            dynamicBean.getData() == null) {
                        return;
                    }
                    ArrayList<AssociatedFamilyBean> list1 = new ArrayList<>();
                    fans = new ArrayList<>();
                    for (int i = 0; i < dynamicBean.getData().size(); i++) {
                        AssociatedFamilyBean formListChildBeanClass = new AssociatedFamilyBean();
                        AssociatedFamilyList formListChildList = new AssociatedFamilyList();
                        ArrayList<AssociatedFamilyListBean> lists1 = new ArrayList<>();
                        for (int i1 = 0; i1 < dynamicBean.getData().get(i).getFollow_list().size(); i1++) {
                            AssociatedFamilyListBean bean = new AssociatedFamilyListBean();
                            bean.setAvatar(dynamicBean.getData().get(i).getFollow_list().get(i1).getAvatar());
                            bean.setFollow_id(dynamicBean.getData().get(i).getFollow_list().get(i1).getFollow_id());
                            bean.setNickname(dynamicBean.getData().get(i).getFollow_list().get(i1).getNickname());
                            lists1.add(bean);
                        }
                        formListChildList.setList(lists1);

                        formListChildBeanClass.setTitle(dynamicBean.getData().get(i).getTitle());
                        formListChildBeanClass.setId(dynamicBean.getData().get(i).getId());
                        formListChildBeanClass.setNum(dynamicBean.getData().get(i).getFollow_list().size());
                        formListChildBeanClass.setBean(formListChildList);
                        list1.add(formListChildBeanClass);
                        fans.add(dynamicBean.getData().get(i).getTitle());

                    }
                    // The old list is only replaced after the loop has built the whole new one.
                    // This keeps list and the freshly filled fans in step.
                    list = list1;
                    adapter.setList(list);

                }

            }
        });
        userModel.userFollowGetFollow();
    }

    /**
     * Renames group id to name and sends "0" as the third argument. On success it reloads, and it
     * posts "follow_fragment" so listeners elsewhere can refresh too.
     */
    private void editGroup(String id, String name) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(obj)) {
                    setData();
                    NotificationCenter.defaultCenter.postNotification("follow_fragment");
                }

            }
        });
        // The add-group dialog below uses this same request with a null id.
        userModel.editGroup(id, name, "0");
    }


    /**
     * Deletes a whole group. The loading indicator is shown by the caller in the edit menu and is
     * hidden here once any reply arrives, whether or not it succeeded.
     */
    private void delGroup(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(obj)) {
                    setData();
                    NotificationCenter.defaultCenter.postNotification("follow_fragment");
                }

            }
        });
        userModel.delGroup(id);

    }

    /**
     * Removes one follow by id for the adapter's detele event. On success it only reloads, without
     * posting "follow_fragment" as editGroup and delGroup do.
     */
    private void deleteGroup(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(obj)) {
                    setData();
                    //删除关注成功
                }

            }
        });
        userModel.deleteGroup(id);


    }

    /**
     * Moves the followed person id into group group_id, then reloads on success.
     */
    private void changeGroup(String id, String group_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(obj)) {
                    setData();
                    //关注分组移动成功
                }

            }
        });
        userModel.changeGroup(id, group_id);
    }

    private void setListAdapter() {
        listView = (ExpandableListView) findViewById(R.id.expandable_list);
        // The adapter starts out with the same list object that is held here. Later loads reach it
        // only through setList.
        adapter = new SportsListAdapter(mContext, list, 0, new IFocusOnCallBack() {
            @Override
            public void moblie(final String follow_id) {
                // Offers the group titles from fans. The chosen index is looked up in list to get
                // the target group id. For example, with fans ["A","B"], picking index 1 moves
                // follow_id into list.get(1)'s group.
                CheckPopuEngin checkPopuEngin = new CheckPopuEngin(mContext);
                checkPopuEngin.setOnListener(new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        String id = list.get(index).getId();
                        changeGroup(follow_id, id);
                    }
                });
                checkPopuEngin.showPopuW(fans);
            }

            @Override
            public void edit(final String id) {
                // Opens a bottom sheet for group id with two choices: rename, which goes through
                // an input dialog, and delete. selectSex keeps the sheet that is showing, so each
                // of its buttons can dismiss it first.
                selectSex = new BottomView(mContext, R.style.BottomScheme,
                        R.layout.layout_select);
                selectSex.setAnimation(R.style.AnimationBottomFade);
                TextView txt_item1 = selectSex.getView().findViewById(R.id.txt_item1);
                txt_item1.setText("编辑分组");
                TextView txt_item2 = selectSex.getView().findViewById(R.id.txt_item2);
                txt_item2.setText("删除分组");
                selectSex.showBottomView(true);
                selectSex.getView().findViewById(R.id.txt_item1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSex.dismissBottomView();
                        // The value 96 and the resource ids are passed through to DialogInput
                        // unchanged. The text the user enters arrives as s.
                        DialogInput.showInputDialog(mContext, R.string.edt_follow_name, R.string.edt_follow_hint, 96, new CheckPopuEngin.OnClickListener() {
                                    @Override
                                    public void onDataListener(String s, int i) {
                                        editGroup(id, s);
                                    }
                                }
                        );

                    }
                });
                selectSex.getView().findViewById(R.id.txt_item2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSex.dismissBottomView();
                        // This showLoading is paired with the hideLoading in delGroup's callback.
                        showLoading();
                        delGroup(id);
                    }
                });
                selectSex.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSex.dismissBottomView();
                    }
                });
            }

            @Override
            public void detele(String id) {
                deleteGroup(id);
            }

            @Override
            public void add(String id) {

            }

            @Override
            public void block(String id) {

            }
        });
        listView.setAdapter(adapter);
        adapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {

            }
        });
        // Hides the list's built-in arrow. The adapter shows expansion itself through
        // setIndicatorState.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                Log.d(TAG, "onGroupClick: groupPosition:" + groupPosition + ", id:" + id);
                // Read before the list toggles the group, so the adapter gets the state from
                // before the click.
                boolean isExpanded = parent.isGroupExpanded(groupPosition);
                adapter.setIndicatorState(groupPosition, isExpanded);
                // Returning false lets ExpandableListView expand or collapse the group itself.
                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes child clicks, so a tap on a person does nothing here.
                return true;
            }
        });
        // This runs once, before setData has been called, while list is still empty. Groups loaded
        // later are not auto-expanded by this check.
        if (adapter.getGroupCount() > 0) {
            listView.expandGroup(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_user) {
            showInputDialog(mContext, 96);
        }
    }

    /**
     * Builds the add-group dialog. OK sends editGroup with a null id and the trimmed name. On
     * success it shows the server's message, posts "follow_fragment", closes the dialog and
     * reloads. On failure the dialog stays open.
     */
    public void showInputDialog(Context context, int inputType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);

        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        TextView titleInput = (TextView) view.findViewById(R.id.tv_title_input);
        titleInput.setText("添加分组");
        final EditText ed_content_input = (EditText) view.findViewById(R.id.ed_content_input);
        ed_content_input.setHint("请输入分组的名称");
        ed_content_input.setInputType(inputType);
        ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi obj) {
                        if (isDestroy)
                            return;
                        hideLoading();
                        if (ApiHelper.filterError(obj)) {
                            ToastManager.manager.show(obj.msg);
                            NotificationCenter.defaultCenter.postNotification("follow_fragment");
                            alertDialog.cancel();
                            setData();
                        }

                    }
                });

                userModel.editGroup(null, ed_content_input.getText().toString().trim(), "0");
            }
        });

        // The dialog is shown before its window size is set. The width is 80% of the screen width,
        // cast down: a 1080 px screen gives 864 px.
        alertDialog.show();
        int screenWidth = DeviceUtils.getScreenWidth(context);
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (screenWidth * 0.8));
    }
}
