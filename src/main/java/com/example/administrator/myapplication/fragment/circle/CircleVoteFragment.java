/*
 * Shows the votes of one circle, whose id comes from the fragment arguments, as a single-column
 * list and opens a vote's details on tap. Two requests run on their own: loadListData fills the
 * list, and setData loads the circle info that decides whether each row shows a delete icon. Until
 * the circle info arrives, mineClassBean is null and every icon stays hidden; its arrival rebinds
 * all rows. Deleting from the icon's popup, or a "MY_CIRCLE_VOTE" notification, reloads the list
 * from the first page.
 */
package com.example.administrator.myapplication.fragment.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.CircleVoteBean;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.circle.VotingDetailsActivity;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class CircleVoteFragment extends BaseRefreshFragment<CircleVoteBean.DataBean> implements NotificationListener {
    /**
     * Circle id sent to both requests and passed on to the details screen as "circle_id".
     */
    private String id;
    private String type;
    /**
     * Holds the most recently shown popup so deleteMsg's callback can dismiss it; each tap on a
     * delete icon replaces it.
     */
    private PopupWindow popupWindowTime;
    /**
     * Null until setData's response is parsed; while null, rows hide the delete icon and the
     * popup's delete only shows a toast.
     */
    private MineClassBean mineClassBean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                // The adapter hands over the row's bean, which supplies the vote id; the circle id
                // comes from this fragment's arguments.
                CircleVoteBean.DataBean dataBean = (CircleVoteBean.DataBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("circle_id", id);
                bundle.putString("vote_id", dataBean.getId());
                readyGo(VotingDetailsActivity.class, bundle);
            }
        });
        // Paging and pull-to-refresh are both off, so the list reloads only after a deletion or a
        // notification.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Runs after the adapter is configured, so the notifyDataSetChanged in its callback
        // rebinds rows that already exist.
        setData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without getInstance there are no arguments, so id stays null and both requests are sent
        // with a null circle id.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
    }


    public static CircleVoteFragment getInstance(String id, String type) {
        CircleVoteFragment circleDynamicFragment = new CircleVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        circleDynamicFragment.setArguments(bundle);
        return circleDynamicFragment;
    }

    @Override
    protected View onCreateContentView() {
        // The layout must contain these three ids, because the base class drives the refresh
        // layout, list and status view through the fields assigned here.
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        statusView = view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void requestData() {
        // Registered here and removed in onDestroy, so notifications arrive only while the
        // fragment is alive.
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_VOTE", this);
        loadListData();
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // A response that arrives after the fragment is destroyed is dropped before any
                // view is touched.
                if (isDestroy) {
                    return;
                }
                // The refresh indicators are stopped whether or not the request succeeded.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                    CircleVoteBean seatsDetailsBean = JSONUtils.getObject(baseRestApi.responseData, CircleVoteBean.class);
                    // A missing or empty data list passes null to setListData and keeps load-more
                    // off, instead of handing over an empty list.
                    if (seatsDetailsBean.getData() != null && seatsDetailsBean.getData().size() > 0) {
                        setListData(seatsDetailsBean.getData());
                    } else {
                        setListData(null);
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
        userModel.getCircleVoteIndex(id);
    }

    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    // Stored whole, then every row is rebound so the owner check in BindViewHolder
                    // runs again with the loaded info.
                    mineClassBean = JSONUtils.getObject(baseRestApi.responseData, MineClassBean.class);
                    _adapter.notifyDataSetChanged();
                }
            }
        });
        userModel.getCircleInfo(id, null);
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_vote));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        final CircleVoteBean.DataBean dateBean = (CircleVoteBean.DataBean) data;
        holder.setText(R.id.tv_title, dateBean.getTitle());
        holder.setText(R.id.tv_name, dateBean.getMember_nickname());
        holder.setText(R.id.add_time, dateBean.getAdd_time());
        holder.setText(R.id.tv_content, dateBean.getContent());
        // Label reading "number of participants:" followed by the vote count.
        holder.setText(R.id.member_num, "参与人数:" + dateBean.getVote_num());

        final ImageView imageView = (ImageView) holder.findViewById(R.id.show_delete);
        // The icon shows only when the circle's owner member id equals the logged-in user's id;
        // once mineClassBean is set, its community info is assumed to be present.
        if (mineClassBean != null && mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPopupWindow(imageView, dateBean.getId());
                }
            });
        } else {
            // Needed because holders are recycled: a row reused from an owner's binding would
            // otherwise keep a visible icon.
            imageView.setVisibility(View.GONE);
        }

        ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
        GlideImageLoader.create(avatar).loadCircleImage(dateBean.getMember_avatar());
    }

    /**
     * test is the anchor icon; id is the vote id, which shadows the circle-id field inside this
     * method.
     */
    private void setPopupWindow(View test, final String id) {
        View contentView = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // Hides the edit entry and its separator so the popup offers only delete.
        contentView.findViewById(R.id.tv_editor).setVisibility(View.GONE);
        contentView.findViewById(R.id.iv_line).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at click time. An owner reaches deleteMsg for both "normal" and
                // other circle types; with no circle info, a toast says the user's identity cannot
                // be determined.
                if (mineClassBean != null && mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                    if ("normal".equals(mineClassBean.getCommunity_info().getType())) {
                        if (mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                            deleteMsg(id);
                        }
                    } else {
                        if (mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                            deleteMsg(id);
                        } else if (AppContext.getInstance().getAppPref().getUserInfo().getUser_identity().equals("teacher")) {
                            deleteMsg(id);
                        }
                    }
                } else {
                    ToastManager.manager.show("圈子信息获取失败，无法判断你的身份");
                }
            }
        });
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里如果返回true的话，touch事件将被拦截
                //拦现在后 ，PopupWindow不会dismiss
                return false;
            }
        });
        // A background drawable is set, which PopupWindow uses to handle outside touches and the
        // back key.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // Takes the position from PopupWindowUtil and shifts it 40 px left; a computed x of 500
        // shows the popup at 460.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, contentView);
        int xOff = 40;// 可以自己调整偏移
        windowPos[0] -= xOff;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);

        // These are set after showAtLocation, so update() is what applies them to the popup
        // already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    private void deleteMsg(String id) {
        // The loading view is hidden in the callback, except when the fragment was destroyed
        // first.
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // The popup is dismissed once any response arrives, whether the delete succeeded
                // or failed.
                popupWindowTime.dismiss();
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // Resets to the first page and the refresh state before reloading, the same
                    // steps that onNotification takes.
                    kPage = 1;
                    _RefreshState = RefreshState.LS_Refresh;
                    loadListData();
                }
            }
        });
        userModel.deleteVote(id);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // The key is matched against a literal string; NotificationKey defines no constant for it.
        if (notification.key.equals("MY_CIRCLE_VOTE")) {
            kPage = 1;
            _RefreshState = RefreshState.LS_Refresh;
            loadListData();
        }
        return false;
    }
}
