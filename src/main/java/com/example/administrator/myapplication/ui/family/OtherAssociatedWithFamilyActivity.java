/*
 * Loads the follow groups for the injected id through UserModel and shows them in an expandable
 * list, with one group per row and the followed people as children. setData rebuilds two parallel
 * collections from each response: list (group beans) and fans (group titles in the same order).
 * Each group action, whether rename, delete, move a member or add a group, sends one request and
 * calls setData again on success. The adapter must exist before the first setData response
 * arrives, so onCreate builds it first. Every response callback returns early once isDestroy is
 * set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.OnGroupExpandedListener;
import com.example.administrator.myapplication.adapter.OtherSportsListAdapter;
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
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.ui.ViewUtils;

public class OtherAssociatedWithFamilyActivity extends BaseActivity {

    /**
     * Bundle extra passed to userFollowGetFollow on every reload; it identifies whose follow
     * groups are fetched.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    /**
     * Only chooses the screen title: 1 gives one title, any other value gives the other.
     */
    @InjectBundleExtra(key = "type")
    private int type;
    /**
     * Replaced wholesale by setData; moblie reads it by popup position to turn a chosen title into
     * a group id.
     */
    private ArrayList<AssociatedFamilyBean> list = new ArrayList<>();
    private ExpandableListView listView;
    private OtherSportsListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View view;
    private BottomView selectSex;
    /**
     * Group titles in the same order as list, so index i names the group whose bean is
     * list.get(i); the move popup depends on that alignment.
     */
    private List<String> fans = new ArrayList<>();
    @InjectView(click = true, id = R.id.img_back)
    private  ImageView img_back;
    @InjectView(click = true, id = R.id.add_user)
    private  TextView add_user;
    @InjectView(id = R.id.ll_my_fans)
    private  LinearLayout ll_my_fans;

    /**
     * onCreate dereferences refreshLayout right after super.onCreate, so this lookup must already
     * have run by then.
     */
    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_associated_with_family);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        if (type == 1) {
            setTitle("关注好友");
        } else {
            setTitle("关注");
        }
        // The adapter is created before the first request because setData's callback calls
        // adapter.setList; reversing these two calls risks a null adapter when the response lands.
        setListAdapter();
        setData();

        // After a pull, it waits 1000 ms, then starts a reload and ends the refresh animation at
        // once, without waiting for the response.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        // Both pull-to-refresh and load-more are switched off; only over-scroll drag stays active.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);


        // The fans section of the shared layout is hidden on this screen.
        ll_my_fans.setVisibility(View.GONE);
    }

    /**
     * Sends the group request and, on a successful response with non-null data, rebuilds list and
     * fans together. For example, two groups with 3 and 0 follows give two beans with num 3 and 0,
     * and fans holds [title0, title1]. On error or null data, the previous list and fans are kept.
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                // The response can arrive after the activity is gone; touching views or the
                // adapter then is skipped.
                if (isDestroy) return;
                if (ApiHelper.filterError(data)) {
                    AssociatedWithFamily associatedWithFamily = JSONUtils.getObject(data.responseData, AssociatedWithFamily.class);
                    if (associatedWithFamily != null && associatedWithFamily.getData() != null) {
                        ArrayList<AssociatedFamilyBean> associatedFamilyBeans = new ArrayList<>();
                        // fans is recreated here rather than appended to, so titles from an
                        // earlier load do not remain and break index alignment with list.
                        fans = new ArrayList<>();
                        for (int i = 0; i < associatedWithFamily.getData().size(); i++) {
                            AssociatedFamilyBean associatedFamilyBean = new AssociatedFamilyBean();
                            AssociatedFamilyList associatedFamilyList = new AssociatedFamilyList();
                            ArrayList<AssociatedFamilyListBean> associatedFamilyListBeans = new ArrayList<>();
                            // Each group's follow list is read without a null check, so the
                            // response must supply one, even if empty, for every group.
                            for (int j = 0; j < associatedWithFamily.getData().get(i).getFollow_list().size(); j++) {
                                AssociatedFamilyListBean associatedFamilyListBean = new AssociatedFamilyListBean();
                                associatedFamilyListBean.setAvatar(associatedWithFamily.getData().get(i).getFollow_list().get(j).getAvatar());
                                associatedFamilyListBean.setFollow_id(associatedWithFamily.getData().get(i).getFollow_list().get(j).getFollow_id());
                                associatedFamilyListBean.setNickname(associatedWithFamily.getData().get(i).getFollow_list().get(j).getNickname());
                                associatedFamilyListBeans.add(associatedFamilyListBean);
                            }
                            associatedFamilyList.setList(associatedFamilyListBeans);
                            associatedFamilyBean.setTitle(associatedWithFamily.getData().get(i).getTitle());
                            associatedFamilyBean.setId(associatedWithFamily.getData().get(i).getId());
                            // num is the child count of the group, taken from the size of its
                            // follow list.
                            associatedFamilyBean.setNum(associatedWithFamily.getData().get(i).getFollow_list().size());
                            associatedFamilyBean.setBean(associatedFamilyList);
                            associatedFamilyBeans.add(associatedFamilyBean);
                            fans.add(associatedWithFamily.getData().get(i).getTitle());
                        }
                        // list is updated along with the adapter so later position lookups in
                        // moblie see the same groups the user sees.
                        list = associatedFamilyBeans;
                        adapter.setList(associatedFamilyBeans);
                    }
                }
            }
        });
        // Asynchronous: the result is handled only in the callback above.
        userModel.userFollowGetFollow(id);
    }

    /**
     * 编辑分组
     */
    private void editGroup(String id, String title) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if (isDestroy) return;
                if (ApiHelper.filterError(data)) {
                    setData();
                }
            }
        });
        userModel.editGroup(id, title, "0");
    }

    /**
     * 删除分组
     */
    private void delGroup(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(data)) {
                    setData();
                }
            }
        });
        userModel.delGroup(id);
    }

    /**
     * Reached from the adapter's detele callback; unlike delGroup, no loading indicator is shown
     * or hidden.
     */
    private void deleteGroup(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if (isDestroy) return;
                if (ApiHelper.filterError(data)) {
                    setData();
                }
            }
        });
        userModel.deleteGroup(id);
    }

    /**
     * 移动关注好友到其他分组
     */
    private void changeGroup(String id, String title) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if (isDestroy) return;
                if (ApiHelper.filterError(data)) {
                    setData();
                }
            }
        });
        userModel.changeGroup(id, title);
    }

    /**
     * 设置ListView的分组的Adapter
     */
    private void setListAdapter() {


        // The adapter starts from the current list; setData later swaps in fresh data through
        // adapter.setList.
        listView = (ExpandableListView) findViewById(R.id.expandable_list);
        adapter = new OtherSportsListAdapter(mContext, list, 0, new IFocusOnCallBack() {
            @Override
            public void block(String id) {
            }

            @Override
            public void moblie(final String id) {
                // Shows the group titles from fans; the picked position indexes list, which only
                // works while both were built by the same setData pass.
                CheckPopuEngin checkPopuEngin = new CheckPopuEngin(mContext);
                checkPopuEngin.setOnListener(new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int postion) {
                            String mid = list.get(postion).getId();
                            changeGroup(id, mid);
                    }
                });
                checkPopuEngin.showPopuW(fans);
            }


            @Override
            public void detele(String id) {
                deleteGroup(id);
            }

            @Override
            public void edit(final String id) {
                // Bottom sheet whose first two items are relabelled for this screen: the first
                // opens a rename dialog and the second deletes the group.
                selectSex = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select);
                selectSex.setAnimation(R.style.AnimationBottomFade);
                ((TextView) selectSex.getView().findViewById(R.id.txt_item1)).setText("编辑分组");
                ((TextView) selectSex.getView().findViewById(R.id.txt_item2)).setText("删除分组");
                selectSex.showBottomView(true);
                selectSex.getView().findViewById(R.id.txt_item1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSex.dismissBottomView();
                        // The entered text becomes the new group title for this id.
                        DialogInput.showInputDialog(mContext, R.string.edt_follow_name, R.string.edt_follow_hint, 96, new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String data, int postion) {
                                editGroup(id, data);
                            }
                        });

                    }
                });
                selectSex.getView().findViewById(R.id.txt_item2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSex.dismissBottomView();
                        // Loading starts here and is ended by delGroup's callback.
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
            public void add(String id) {

            }
        });
        listView.setAdapter(adapter);
        adapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {
            }
        });

        // The default arrow is removed; the adapter tracks expansion itself via setIndicatorState.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d(TAG, "onGroupClick: groupPosition:" + groupPosition + ", id:" + id);
                // Read before the list toggles the group: returning false lets
                // ExpandableListView's default handling expand or collapse afterwards, so the
                // adapter receives the pre-click state.
                boolean isExpanded = parent.isGroupExpanded(groupPosition);
                adapter.setIndicatorState(groupPosition, isExpanded);
                return false;

            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes child clicks, so they have no default effect.
                return true;
            }
        });
        // Guarded so expandGroup is only called when the adapter reports at least one group.
        if (adapter.getGroupCount() > 0) {
            listView.expandGroup(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-group button is dispatched here.
        if (v.getId() == R.id.add_user) {
            showInputDialog(mContext, 96);
        }
    }

    /**
     * Builds an add-group dialog from input_dialog; inputtype is applied to the EditText, and OK
     * sends a create request.
     */
    public void showInputDialog(final Context context, int inputtype) {
        View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        TextView tv_title_input = (TextView) view.findViewById(R.id.tv_title_input);
        tv_title_input.setText("添加分组");
        final EditText ed_content_input = (EditText) view.findViewById(R.id.ed_content_input);
        ed_content_input.setHint("请输入分组的名称");
        ed_content_input.setInputType(inputtype);
        ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; nothing is sent.
                alertDialog.cancel();
            }
        });
        ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi data) {
                        if (isDestroy) return;
                        hideLoading();
                        if (ApiHelper.filterError(data)) {
                            ToastManager.manager.show("添加分组成功");
                            alertDialog.cancel();
                            setData();
                        }
                    }
                });
                // A null id makes editGroup create a group rather than rename one. The trimmed
                // text is sent as is, with no local check for an empty name. On success a toast is
                // shown, the dialog closes and the groups reload; on error the dialog stays open.
                userModel.editGroup(null, ed_content_input.getText().toString().trim(), "0");
            }
        });
        alertDialog.show();
        // Width is set after show to 80% of the screen width, truncated to int; for example, a
        // 1080 px screen gives 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (0.8 * DeviceUtils.getScreenWidth(context)));
    }
}
