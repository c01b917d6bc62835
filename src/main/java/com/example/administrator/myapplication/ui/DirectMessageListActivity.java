/*
 * Shows the private chat with one member as a vertical list and lets the user send, recall,
 * delete, copy and multi-select messages. The "id" and "name" extras choose the conversation and
 * label the title bar. loadListData fetches the messages for kPage, and each send, recall or
 * delete request reloads the list when the server reply passes ApiHelper.filterError. A long-press
 * menu on each bubble dispatches to these requests. Selecting the multi-select entry switches
 * shared state (flag, showSelect, the bottom bars) into a selection mode that delMsg and the "取消"
 * action switch back.
 */
package com.example.administrator.myapplication.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.DirectMessageListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.promptview.widget.ChatPromptViewManager;
import com.example.administrator.myapplication.widget.promptview.widget.Location;
import com.example.administrator.myapplication.widget.promptview.widget.PromptViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 私信聊天
 */
public class DirectMessageListActivity extends RefreshRecyclerViewActivity<DirectMessageListBean.DataBean> {

    /**
     * Root of the inflated layout; onCreateContentView also pulls the refresh, list and status
     * views from it for the base class.
     */
    private View view;
    /**
     * Other member's display name, shown beside the back icon in the title bar.
     */
    @InjectBundleExtra(key = "name")
    private String name;
    /**
     * Other member's id; every fetch and send for this conversation is keyed by it.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectView(id = R.id.sendLetter,click = true)
    private LinearLayout sendLetter;
    @InjectView(id = R.id.ll_delete,click = true)
    private LinearLayout ll_delete;
    /**
     * Passed to each bubble's PromptViewHelper on bind; checkbox sets it false and leaving
     * selection mode restores it to true.
     */
    private boolean flag=true;
    /**
     * True while in multi-select mode; BindViewHolder shows each row's check icon only when it is
     * set.
     */
    private boolean showSelect;

    @Override
    protected View onCreateContentView() {
        // The refresh layout, recycler view and status view must be assigned here because the base
        // class drives them after onCreateContentView returns.
        view = inflateContentView(R.layout.activity_direct_message_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void setLoadMore(boolean loadMore) {
        super.setLoadMore(loadMore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("私信");
        // The member name goes in the title bar with a back icon whose click simply closes this
        // screen.
        setRightImageBar(name, R.mipmap.icon_nav_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DirectMessageListActivity.this.finish();
            }
        });
        // The whole conversation arrives in one response, so pull-up paging is switched off.
        refreshLayout.setEnableLoadMore(false);
        mRecyclerView.addItemDecoration(new GridDecoration(1, 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendLetter:
                // The popup hands back the typed text; it is sent to the member in id and the list
                // reloads on success so the new message appears.
                showPopupWindow("请输入您要发送的内容", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if(mPopWindow!=null){
                            mPopWindow.dismiss();
                        }
                        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi data) {
                                // Replies can arrive after the screen is closed; returning early
                                // avoids touching destroyed views.
                                if(isDestroy){
                                    return;
                                }
                                if(ApiHelper.filterError(data)){
                                    loadListData();
                                }
                            }
                        });
                        userModel.sendLetter(id,content);
                    }
                });
                break;
            case R.id.ll_delete:
                delMsg();
                break;
        }
    }

    /**
     * Requests the messages for page kPage of this conversation; the callback fills the adapter or
     * clears it when page 1 comes back empty.
     */
    @Override
    public void loadListData() {
        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if(isDestroy){
                    return;
                }
                // Ends the pull-to-refresh spinner on every reply, including failed ones.
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(data)) {
                    DirectMessageListBean directMessageListBean = JSONUtils.getObject(data.responseData, DirectMessageListBean.class);
                    if (directMessageListBean != null && directMessageListBean.getData() != null&&directMessageListBean.getData().size()!=0) {
                        ArrayList<DirectMessageListBean.DataBean> data2 = directMessageListBean.getData();
                        if (data2 != null) {
                            // Every fetched message starts unselected, so a reload drops any
                            // checks made before it.
                            for (DirectMessageListBean.DataBean datum : data2) {
                                datum.setSelect(false);
                            }
                        }
                        setLoadMore(false);
                        setListData(data2);
                    } else {
                        // An empty first page means an empty conversation: the adapter gets an
                        // empty list and the loading view is hidden; later empty pages only end
                        // the load-more state.
                        if (kPage == 1) {
                            _adapter.setDatas(new ArrayList<DirectMessageListBean.DataBean>());
                            hideLoading();
                        }
                        refreshLayout.finishLoadMore();
                    }

                }
            }
        } );
        userModel.getLetterInfo(id,kPage+"");
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // View type 0 marks the user's own messages and uses the right-aligned layout; any other
        // type uses the left-aligned one.
        if (viewType == 0) {
            return new RecycleviewViewHolder(inflateContentView(R.layout.activity_direct_message_right_item));
        } else {
            return new RecycleviewViewHolder(inflateContentView(R.layout.activity_direct_message_left_item));
        }
    }

    @Override
    public int getListItemViewType(int position) {
        // Compares the sender id with the logged-in user id: a match yields 0 (own message),
        // anything else 1.
        return _dataSource.get(position).getFrom_member_id().equals(AppContext.getInstance().getAppPref().getUserId()) ? 0 : 1;
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        final RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        final DirectMessageListBean.DataBean bean = (DirectMessageListBean.DataBean) data;
        holder.setText(R.id.textview_content,bean.getMessage());
        holder.setText(R.id.add_time,bean.getAdd_time());
        final ImageView img_select=(ImageView) holder.findViewById(R.id.img_select);
        if(showSelect == true){
            img_select.setVisibility(View.VISIBLE);
        }else {
            img_select.setVisibility(View.GONE);
        }
        ImageView imageView=(ImageView) holder.findViewById(R.id.avatar);
        GlideImageLoader.create(imageView).loadCircleImage(bean.getAvatar());
        // A new prompt helper is built on every bind and attached to the message text, giving each
        // bubble its long-press menu.
        PromptViewHelper pvHelper = new PromptViewHelper(mActivity);
         //放到页面中收到消息那边的处理
        if(!(bean.getFrom_member_id().equals(AppContext.getInstance().getAppPref().getUserId()))){
            pvHelper.setPromptViewManager(new ChatPromptViewManager(mActivity));
        }
        //自己发送的消息，菜单放在右上
        else {
            pvHelper.setPromptViewManager(new ChatPromptViewManager(mActivity, Location.TOP_RIGHT));
        }

        // Hands the current selection-mode flag to the menu helper, so rows rebound after
        // checkbox() get the changed value.
        pvHelper.setFlag(flag);
        pvHelper.addPrompt(holder.findViewById(R.id.textview_content));
        pvHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String toastText = null;
                // Menu positions map to actions: 0 recall, 1 delete, 2 copy, 3 enter multi-select;
                // the toast shows at once, before any server reply.
                switch (position) {
                    case 0:
                        toastText = "撤回成功";
                        ToastManager.manager.show(toastText);
                        retMsg(bean.getId());
                        break;
                    case 1:
                        toastText = "删除成功";
                        ToastManager.manager.show(toastText);
                        deleteMsg(bean.getId());
                        break;
                    case 2:
                        toastText = "复制成功";
                        ToastManager.manager.show(toastText);
                        //得到剪贴板管理器
                        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // 创建 text 类型的 ClipData 对象，标签和内容均为消息内容
                        ClipData clipData = ClipData.newPlainText(bean.getMessage(), bean.getMessage());
                        //为剪贴板设置内容
                        mClipboardManager.setPrimaryClip(clipData);
                        break;
                    case 3:
                        checkbox();
                        break;
                }
            }
        });
        // Toggles this message's selection flag and swaps the icon in place; delMsg later reads
        // the flags from _dataSource.
        holder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.isSelect()){
                    bean.setSelect(false);
                    img_select.setImageResource(R.mipmap.ic_check_no);
                }else{
                    bean.setSelect(true);
                    img_select.setImageResource(R.mipmap.ic_check);
                }
            }
        });
        // Restores the icon from the bean because recycled holders may still show a previous row's
        // state.
        if(bean.isSelect() == true){
            img_select.setImageResource(R.mipmap.ic_check);
        }else {
            img_select.setImageResource(R.mipmap.ic_check_no);
        }
    }

    /**
     * Deletes one message by wrapping its id in a single-item list for the same delLetter call the
     * bulk delete uses, then reloads on success.
     */
    private void deleteMsg(String id) {
        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if(isDestroy){
                    return;
                }
                hideLoading();
                if(ApiHelper.filterError(data)){
                    loadListData();
                }
            }
        });
        ArrayList<String> list=new ArrayList<>();
        list.add(id);
        userModel.delLetter(list);
    }

    /**
     * Enters selection mode: swaps the send bar for the delete bar, shows check icons and adds a
     * "取消" action that reverses every one of these changes; notifyDataSetChanged rebinds rows so
     * the icons appear.
     */
    private void checkbox() {
        flag=false;
        sendLetter.setVisibility(View.GONE);
        ll_delete.setVisibility(View.VISIBLE);
        showSelect=true;
        setRightTitle("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag=true;
                sendLetter.setVisibility(View.VISIBLE);
                ll_delete.setVisibility(View.GONE);
                setRightTitle("");
                showSelect=false;
                _adapter.notifyDataSetChanged();
            }
        });
        _adapter.notifyDataSetChanged();
    }

    /**
     * Deletes every checked message; on success it leaves selection mode the same way "取消" does,
     * then reloads.
     */
    private void delMsg() {
        showLoading();
        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if(isDestroy){
                    return;
                }
                hideLoading();
                if(ApiHelper.filterError(data)){
                    flag=true;
                    sendLetter.setVisibility(View.VISIBLE);
                    ll_delete.setVisibility(View.GONE);
                    setRightTitle("");
                    showSelect=false;
                    loadListData();
                }
            }
        });
        ArrayList<String> list=new ArrayList<>();
        // Collects ids of rows whose select flag is set, for example rows 1 and 3 of five give a
        // two-id list.
        for (int i = 0; i <_dataSource.size(); i++) {
            if(_dataSource.get(i).isSelect() == true){
                list.add(_dataSource.get(i).getId());
            }
        }
        // With nothing checked no request is sent; the spinner started above is hidden and the
        // user is prompted to choose messages.
        if(list.size() == 0){
            hideLoading();
            ToastManager.manager.show("请选择需要删除的私信");
        }else {
            userModel.delLetter(list);
        }

    }

    /**
     * Asks the server to recall the message with this id and reloads the conversation on success.
     */
    private void retMsg(String id) {
        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if(isDestroy){
                    return;
                }
                if(ApiHelper.filterError(data)){
                    loadListData();
                }
            }
        });
        userModel.returnLetter(id);
    }
}
