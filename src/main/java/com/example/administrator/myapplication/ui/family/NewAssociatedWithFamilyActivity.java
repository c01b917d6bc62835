/*
 * Shows the user's family groups in an expandable list, with each group's member entries beneath
 * it, and offers actions to add, rename and delete groups, remove an entry and move an entry to
 * another group. setData fetches the groups through UserModel and rebuilds both the adapter's
 * group beans and the fans title list. Every action re-runs setData when its request succeeds, so
 * the list always comes back from the server rather than being patched locally. Each callback
 * returns early once isDestroy is set.
 */
package com.example.administrator.myapplication.ui.family;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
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
import com.example.administrator.myapplication.bean.NewAssociatedWithFamily;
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

public class NewAssociatedWithFamilyActivity extends BaseActivity {
    @InjectBundleExtra(key = "type", optional = true)
    private int type;
    /**
     * Group beans backing the adapter. setData swaps in a new list on each successful load, and
     * its indexes line up one-to-one with fans.
     */
    private ArrayList<AssociatedFamilyBean> list = new ArrayList<>();
    private SportsListAdapter adapter;
    private ExpandableListView listView;
    /**
     * Bottom sheet for the edit and delete group actions. It is recreated on every edit tap, and
     * its click listeners read the field, so they act on the sheet currently showing.
     */
    private BottomView selectSex;
    /**
     * Group titles in the same order as list. The move popup shows these titles, and the position
     * picked there indexes back into list.
     */
    private List<String> fans = new ArrayList<>();
    @InjectView(id = R.id.add_user, click = true)
    private TextView add_user;
    @InjectView(id = R.id.img_back, click = true)
    private ImageView img_back;
    private SmartRefreshLayout refreshLayout;
    private View view;

    @Override
    protected View onCreateContentView() {
        // onCreate dereferences refreshLayout after super.onCreate, so this assignment must have
        // run by then.
        view = inflateContentView(R.layout.activity_associated_with_family);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("关联家庭");
        // The adapter must exist before setData, because setData's callback calls adapter.setList.
        setListAdapter();
        setData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload is posted 1000 ms later, and finishRefresh is called right after
                // setData starts, without waiting for the network response.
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
        // Pull-to-refresh is turned off here, so the listener above does not fire unless refresh
        // is enabled again; only the over-scroll drag effect stays on.
        refreshLayout.setEnableRefresh(false);

        //是否开启越界拖动(仿苹果效果)
        refreshLayout.setEnableOverScrollDrag(true);

    }

    /**
     * Loads the family groups. On success, each data item becomes one AssociatedFamilyBean holding
     * its title, id, member count and child entries. For example, a response with groups of 3 and
     * 0 members yields two beans with num 3 and 0, and two titles in fans. On an error or null
     * data, the current list and fans stay as they were.
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi tag) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(tag)) {
                    NewAssociatedWithFamily newAssociatedWithFamily = JSONUtils.getObject(tag.responseData, NewAssociatedWithFamily.class);
                    if (newAssociatedWithFamily != null && newAssociatedWithFamily.getData() != null) {
                        ArrayList<AssociatedFamilyBean> list2 = new ArrayList<>();
                        // fans is reset before the loop so that titles from earlier loads do not
                        // pile up.
                        fans = new ArrayList<>();
                        for (int i = 0; i < newAssociatedWithFamily.getData().size(); i++) {
                            AssociatedFamilyBean associatedFamilyBean = new AssociatedFamilyBean();
                            AssociatedFamilyList associatedFamilyList = new AssociatedFamilyList();
                            // This local list shadows the field; the field is replaced only once
                            // the whole response is converted.
                            ArrayList<AssociatedFamilyListBean> list = new ArrayList<>();
                            for (int j = 0; j < newAssociatedWithFamily.getData().get(i).getFamily_list().size(); j++) {
                                AssociatedFamilyListBean associatedFamilyListBean = new AssociatedFamilyListBean();
                                associatedFamilyListBean.setAvatar(newAssociatedWithFamily.getData().get(i).getFamily_list().get(j).getAvatar());
                                // Each entry's family_id is stored as the child's follow_id, and
                                // its title as the nickname.
                                associatedFamilyListBean.setFollow_id(newAssociatedWithFamily.getData().get(i).getFamily_list().get(j).getFamily_id());
                                associatedFamilyListBean.setNickname(newAssociatedWithFamily.getData().get(i).getFamily_list().get(j).getTitle());
                                list.add(associatedFamilyListBean);
                            }
                            associatedFamilyList.setList(list);
                            associatedFamilyBean.setTitle(newAssociatedWithFamily.getData().get(i).getTitle());
                            associatedFamilyBean.setId(newAssociatedWithFamily.getData().get(i).getId());
                            // num is the size of the member list, so a group with no members shows
                            // 0.
                            associatedFamilyBean.setNum(newAssociatedWithFamily.getData().get(i).getFamily_list().size());
                            associatedFamilyBean.setBean(associatedFamilyList);
                            list2.add(associatedFamilyBean);
                            fans.add(newAssociatedWithFamily.getData().get(i).getTitle());
                        }
                        list = list2;
                        // The adapter was built around the original empty list, so the new list
                        // must be handed over explicitly.
                        adapter.setList(list);
                    }

                }
            }
        });
        userModel.userFamilyGetFamily();


    }

    /**
     * Renames the group identified by id. showInputDialog uses the same server call with a null id
     * to create a group. No loading indicator is shown here.
     */
    private void editFamilyGroup(String id, String title) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi tag) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(tag)) {
                    setData();
                }
            }
        });
        userModel.editFamilyGroup(id, title, "0");
    }

    /**
     * The caller shows the loading indicator first; this callback hides it on any response,
     * including an error.
     */
    private void deleteFamilyGroup(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi tag) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(tag)) {
                    setData();
                }
            }
        });
        userModel.deleteFamilyGroup(id);
    }

    /**
     * Removes a single entry by id. It shows its own loading indicator, and on success it toasts
     * the server's message before reloading.
     */
    private void deleteGroup(String id) {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi tag) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(tag)) {
                    ToastManager.manager.show(tag.msg);
                    setData();
                }
            }
        });
        userModel.delRelation(id);
    }

    /**
     * Moves the entry follow_id into the group follow_group_id.
     */
    private void changeFamilyGroup(String follow_id, String follow_group_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi tag) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(tag)) {
                    setData();
                }
            }
        });
        userModel.changeFamilyGroup(follow_id, follow_group_id);
    }

    private void setListAdapter() {
        listView = findViewById(R.id.expandable_list);
        // Mode 1 is passed to the adapter. The add and block callbacks are left empty, so those
        // actions do nothing on this screen.
        adapter = new SportsListAdapter(mContext, list, 1, new IFocusOnCallBack() {
            @Override
            public void add(String id) {
            }

            @Override
            public void detele(String id) {
                deleteGroup(id);
            }

            @Override
            public void moblie(final String id) {
                CheckPopuEngin checkPopuEngin = new CheckPopuEngin(mContext);
                checkPopuEngin.setOnListener(new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int position) {
                        // The popup position maps to a group id only because fans and list are
                        // filled in the same loop and in the same order.
                        String temp_id=list.get(position).getId();
                        changeFamilyGroup(id, temp_id);
                    }
                });
                checkPopuEngin.showPopuW(fans);
            }

            @Override
            public void edit(final String id) {
                // Reuses the layout_select sheet, relabelling its two items as edit group and
                // delete group.
                selectSex = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select);
                selectSex.setAnimation(R.style.AnimationBottomFade);
                ((TextView) selectSex.getView().findViewById(R.id.txt_item1)).setText("编辑分组");
                ((TextView) selectSex.getView().findViewById(R.id.txt_item2)).setText("删除分组");
                selectSex.showBottomView(true);
                selectSex.getView().findViewById(R.id.txt_item1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectSex.dismissBottomView();
                        // The text the user enters becomes the group's new title for the same
                        // group id.
                        DialogInput.showInputDialog(mContext, R.string.edt_follow_name, R.string.edt_follow_hint, 96, new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String data, int position) {
                                editFamilyGroup(id, data);
                            }
                        });
                    }
                });

                selectSex.getView().findViewById(R.id.txt_item2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectSex.dismissBottomView();
                        // Loading is shown here and hidden in deleteFamilyGroup's callback.
                        showLoading();
                        deleteFamilyGroup(id);
                    }
                });

                selectSex.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectSex.dismissBottomView();
                    }
                });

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
        listView.setGroupIndicator(null);

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                Log.d(TAG, "onGroupClick: groupPosition:" + groupPosition + ", id:" + id);

                // The expanded state is read before the list toggles the group. Returning false
                // below lets ExpandableListView expand or collapse the group after this listener
                // returns.
                final boolean isExpanded = parent.isGroupExpanded(groupPosition);
                adapter.setIndicatorState(groupPosition, isExpanded);

                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning true consumes child clicks, so tapping an entry triggers no default
                // action.
                return true;
            }
        });
        if (adapter.getGroupCount() > 0)
            listView.expandGroup(0);//默认展开第一项
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_user: {
                // Opens the create group dialog.
                showInputDialog(mContext, 96);
            }
            break;

        }
    }

    /**
     * Builds the create group dialog. Confirming sends editFamilyGroup with a null id and the
     * trimmed text. The dialog closes only when the request succeeds, so after a failure the
     * entered name stays in place for another try.
     */
    public void showInputDialog(Context context, final int inputType) {
        View inputDialog = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, inputDialog);
        TextView tv_title = (TextView) inputDialog.findViewById(R.id.tv_title_input);
        tv_title.setText("添加分组");
        final EditText ed_content = (EditText) inputDialog.findViewById(R.id.ed_content_input);
        // Names are limited to 10 characters. ed_content_input, looked up next by the same id, is
        // the same EditText, so the filter, hint and input type all apply to that one field.
        ed_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        final EditText ed_content_input = (EditText) inputDialog.findViewById(R.id.ed_content_input);
        ed_content_input.setHint("请输入分组的名称");
        ed_content_input.setInputType(inputType);
        ViewUtils.findViewById(inputDialog, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        ViewUtils.findViewById(inputDialog, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi tag) {
                        if (isDestroy)
                            return;
                        hideLoading();
                        if (ApiHelper.filterError(tag)) {
                            ToastManager.manager.show("添加分组成功");
                            alertDialog.cancel();
                            setData();
                        }
                    }
                });
                userModel.editFamilyGroup(null, ed_content_input.getText().toString().trim(), "0");
            }
        });
        alertDialog.show();
        int width = DeviceUtils.getScreenWidth(context);
        // The dialog is sized to 80% of the screen width; on a 1080 px wide screen that is 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (0.8 * width));
    }

}
