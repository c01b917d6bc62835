/*
 * Shows the current user's fans sorted into named groups in an expandable list, and lets the user
 * add, rename and delete groups, move a fan to another group, block a fan or follow one back.
 * Every change goes through its own UserModel request whose callback calls setData on success, so
 * the list is always refetched from the server rather than edited in place. setData rebuilds two
 * parallel collections: list holds the adapter's groups and fans holds the group titles in the
 * same order. The group picker relies on that shared order. The fragment also reloads when a
 * "FANS_LIST" notification arrives, and it unregisters that listener in onDestroy.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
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

public class FansFragment extends BaseFragment implements NotificationListener {

    @InjectView(id = R.id.expandable_list) private ExpandableListView listView;
    @InjectView(click = true, id = R.id.img_back) private ImageView img_back;
    @InjectView(click = true, id = R.id.add_user) private TextView add_user;
    private BottomView selectSex;
    private FansListAdapter adapter;
    /**
     * Group rows handed to the adapter; setData replaces the whole list instead of mutating it.
     */
    private ArrayList<AssociatedFamilyBean> list = new ArrayList<>();
    /**
     * Group titles in the same order as list, so the position picked from these titles is also an
     * index into list.
     */
    private ArrayList<String> fans = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private View view;

    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_associated_with_family);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        return view;
    }

    /**
     * setData and setListAdapter are both called here, and the adapter is built from the list as
     * it stands at this moment; later results arrive through adapter.setList.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setData();
        setListAdapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms before reloading and then ends the refresh animation, whether or
                // not the request has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        // Refresh and load-more are both switched off here, while over-scroll drag stays on, so
        // the list can be pulled for the bounce effect without triggering a load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        NotificationCenter.defaultCenter.addListener("FANS_LIST", this);
    }

    @Override public void onClick(View v) {
        if (v.getId() ==R.id.add_user) {
            //添加分组
            showInputDialog(mContext, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }
    }

    /**
     * Builds the "add group" dialog from the input_dialog layout. Confirming sends a group-edit
     * request with a null id and the trimmed text as the title; on success the dialog closes and
     * the groups are reloaded.
     */
    public void showInputDialog(Context context,int inputType){
        View dialogView = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context,dialogView);
        TextView tv_title=(TextView)dialogView.findViewById(R.id.tv_title_input);
        tv_title.setText("添加分组");
        final EditText ed_content_input=(EditText)dialogView.findViewById(R.id.ed_content_input);
        ed_content_input.setHint("请输入分组的名称");
        ed_content_input.setInputType(inputType);
        ViewUtils.findViewById(dialogView,R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        ViewUtils.findViewById(dialogView,R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi item) {
                        // Skips the response when isDestroy is set, before any loading view or
                        // toast is touched.
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(item)) {
                            ToastManager.manager.show("添加分组成功");
                            alertDialog.cancel();
                            setData();
                        }
                    }
                });
                userModel.setFansEditGroup(null,ed_content_input.getText().toString().trim(),"0");
            }
        });
        alertDialog.show();
        // The window width is applied after show(), at 80% of the screen width; for example, 1080
        // px gives 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog,context,(int) (0.80* DeviceUtils.getScreenWidth(context)));
    }

    /**
     * Fetches the fans and maps each server group into an AssociatedFamilyBean: title and id are
     * copied, num is the group's fan count, and each fan's fans_id becomes the row's follow_id. If
     * the response or its data is null, the previous list is left unchanged.
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override public void callback(BaseRestApi item) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(item)) {
                    FansBean family = JSONUtils.getObject(item.responseData,FansBean.class);
                    if (family != null) {
                        if (family.getData()!= null) {
                            ArrayList<AssociatedFamilyBean> beanArrayList = new ArrayList<AssociatedFamilyBean>();
                            // A fresh titles list is built here, so it stays aligned index by
                            // index with beanArrayList. For example, groups "A" and "B" give fans
                            // ["A","B"] and list positions 0 and 1.
                            fans = new ArrayList<>();
                            for (int i = 0; i < family.getData().size(); i++) {
                                AssociatedFamilyBean associatedFamilyBean = new AssociatedFamilyBean();
                                AssociatedFamilyList associatedFamilyList = new AssociatedFamilyList();
                                ArrayList<AssociatedFamilyListBean> listBeans = new ArrayList<AssociatedFamilyListBean>();
                                for (int j = 0; j < family.getData().get(i).getFans_list().size(); j++) {
                                    AssociatedFamilyListBean listBean = new AssociatedFamilyListBean();
                                    listBean.setAvatar(family.getData().get(i).getFans_list().get(j).getAvatar());
                                    listBean.setFollow_id(family.getData().get(i).getFans_list().get(j).getFans_id());
                                    listBean.setNickname(family.getData().get(i).getFans_list().get(j).getNickname());
                                    listBean.setIs_follow(family.getData().get(i).getFans_list().get(j).getIs_follow());
                                    listBeans.add(listBean);
                                }
                                associatedFamilyList.setList(listBeans);
                                associatedFamilyBean.setTitle(family.getData().get(i).getTitle());
                                associatedFamilyBean.setId(family.getData().get(i).getId());
                                associatedFamilyBean.setNum(family.getData().get(i).getFans_list().size());
                                associatedFamilyBean.setBean(associatedFamilyList);
                                beanArrayList.add(associatedFamilyBean);
                                fans.add(family.getData().get(i).getTitle());
                            }
                            // The adapter is only given the new list after every group has been
                            // built, so it never shows a half-filled result.
                            list = beanArrayList;
                            adapter.setList(list);
                        }
                    }

                }
            }
        });
        userModel.getFans();
    }

    /**
     * 查询编辑分组
     */
    private void editGroup(String id,String title){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override public void callback(BaseRestApi item) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(item)) {
                    //编辑分组
                    setData();
                }
            }
        });
        userModel.setFansEditGroup(id,title,"0");
    }


    /**
     * 查询删除分组
     */
    private void setFansDelGroup(String id){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override public void callback(BaseRestApi item) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(item)) {
                    setData();
                }
            }
        });
        userModel.setFansDelGroup(id);
    }

    /**
     * 移除到黑名单
     */
    private void deleteGroup(String follow_id){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override public void callback(BaseRestApi item) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(item)) {
                    setData();
                    NotificationCenter.defaultCenter.postNotification("FANS_BLACK_LIST");
                }
            }
        });
        userModel.setFansBlackGroup(follow_id);
    }

    /**
     * 修改分组
     */
    private void changeGroup(String follow_id,String follow_group_id){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override public void callback(BaseRestApi item) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(item)) {
                    setData();
                }
            }
        });
        userModel.setFansChangeGroup(follow_id,follow_group_id);
    }

    /**
     * Follows the fan back and shows the server's "msg" text as a toast before reloading.
     */
    private void addFans(String follow_id){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override public void callback(BaseRestApi item) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(item)) {
                    String msg = item.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    setData();
                }
            }
        });
        userModel.homePageFollow(follow_id);
    }

    /**
     * Wires the adapter's per-row actions to the request methods above, then sets up the
     * expandable list's click behaviour.
     */
    private void setListAdapter() {
        adapter = new FansListAdapter(mContext, list,0, new IFocusOnCallBack() {
            @Override
            public void moblie(final String follow_id) {
                CheckPopuEngin checkPopuEngin = new CheckPopuEngin(mContext);
                checkPopuEngin.setOnListener(new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String var,final int position) {
                        // position indexes list because the popup was filled from fans, which
                        // setData keeps in the same order.
                        String id =  list.get(position).getId();
                        changeGroup(follow_id,id);
                    }
                });
                checkPopuEngin.showPopuW(fans);
            }

            @Override
            public void detele(String follow_id) {

            }

            // Opens a bottom sheet for the group id with edit, delete and cancel entries; each
            // entry dismisses the sheet before it acts.
            @Override
            public void edit(final String id) {
                selectSex = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select);
                selectSex.setAnimation(R.style.AnimationBottomFade);
                ((TextView)selectSex.getView().findViewById(R.id.txt_item1)).setText("编辑分组");
                ((TextView)selectSex.getView().findViewById(R.id.txt_item2)).setText("删除分组");
                selectSex.showBottomView(true);
                selectSex.getView().findViewById(R.id.txt_item1).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        selectSex.dismissBottomView();
                        DialogInput.showInputDialog(mContext, R.string.edt_follow_name, R.string.edt_follow_hint, InputType.TYPE_TEXT_VARIATION_PERSON_NAME,new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String var,final int position) {
                                // var is the text entered in the input dialog and becomes the new
                                // group title.
                                editGroup(id,var);
                            }
                        });
                    }
                });
                selectSex.getView().findViewById(R.id.txt_item2).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        selectSex.dismissBottomView();
                        showLoading();
                        setFansDelGroup(id);
                    }
                });
                selectSex.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        selectSex.dismissBottomView();
                    }
                });
            }

            @Override
            public void block(final String follow_id) {
                deleteGroup(follow_id);
            }

            @Override
            public void add(String follow_id) {
                addFans(follow_id);
            }

        });
        listView.setAdapter(adapter);
        adapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {

            }
        });

        // The built-in group arrow is removed; the adapter draws its own indicator through
        // setIndicatorState.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d(TAG, "onGroupClick: groupPosition:" + groupPosition + ", id:" + id);
                // This is the expanded state before the click takes effect, because returning
                // false lets the list toggle the group afterwards.
                boolean groupExpanded = parent.isGroupExpanded(groupPosition);
                adapter.setIndicatorState(groupPosition, groupExpanded);
                return false;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes child clicks, so child rows only react through the
                // adapter's own callbacks.
                return true;
            }
        });

        //默认展开到第一条数据
        if (adapter.getGroupCount() > 0) {
            // Only expands when the adapter already holds groups at the moment it is set up.
            listView.expandGroup(0);
        }
    }

    @Override public boolean onNotification(Notification notification) {
        // Any other key is ignored; returning false in both cases leaves the notification
        // unconsumed.
        if (notification.key.equals("FANS_LIST")) {
            setData();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so the center no longer calls setData on this
        // fragment.
        NotificationCenter.defaultCenter.removeListener(this);
        super.onDestroy();
    }
}
