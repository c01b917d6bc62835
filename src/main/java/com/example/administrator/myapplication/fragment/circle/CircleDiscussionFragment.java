/*
 * Shows one circle's discussion posts in a vertical list. Tapping a row opens the post, tapping an
 * avatar opens the poster's profile, and the circle's owner can delete a post from a popup.
 * getInstance stores the circle id and type as arguments, which onCreate reads. onActivityCreated
 * wires the list and calls setData to fetch the circle info, while requestData registers for the
 * "MY_CIRCLE_DISCUSSION" notification and loads the first page. Every network reply checks
 * isDestroy before touching views, and both a successful delete and that notification reset to
 * page 1 and reload.
 */
package com.example.administrator.myapplication.fragment.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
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
import com.example.administrator.myapplication.bean.CircleDiscussionBean;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.circle.CircleDiscussionDetailsActivity;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

/**
 * @Description 讨论
 */
public class CircleDiscussionFragment extends BaseRefreshFragment<CircleDiscussionBean.DiscussListBean> implements NotificationListener {
    /**
     * Circle info from setData's reply. It stays null until that reply arrives, and while it is
     * null BindViewHolder hides every delete icon.
     */
    private MineClassBean mineClassBean;
    private String type;
    /**
     * Circle id from the arguments, or null when none were given. It is sent to getCircleInfo and
     * getCircleDiscussIndex and passed as "circle_id" when a post is opened.
     */
    private String id;
    private String circle_discuss_id;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                // The adapter hands back the row's bean, which is cast here to read its id for the
                // details screen.
                CircleDiscussionBean.DiscussListBean dataBean = (CircleDiscussionBean.DiscussListBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("circle_id", id);
                bundle.putString("circle_discuss_id", dataBean.getId());
                readyGo(CircleDiscussionDetailsActivity.class, bundle);
                circle_discuss_id = dataBean.getId();
            }
        });
        // Refresh and load-more start off. loadListData turns load-more on only after a page with
        // rows arrives, so no further page is requested before the first reply.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // With nested scrolling off, the list no longer dispatches nested scroll events to an
        // enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Runs after the adapter exists, because the reply calls _adapter.notifyDataSetChanged().
        setData();
    }

    /**
     * The most recent delete popup. Each call to setPopupWindow replaces it, and the delete reply
     * dismisses whichever one is current.
     */
    private PopupWindow popupWindowTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps the fragment from being registered twice; onDestroy unregisters it.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        // Without arguments, id and type stay null, and the requests are sent with a null circle
        // id.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
    }

    /**
     * Values go through setArguments rather than fields, so onCreate can read them again when the
     * fragment is recreated.
     */
    public static CircleDiscussionFragment getInstance(String id, String type) {
        CircleDiscussionFragment circleDynamicFragment = new CircleDiscussionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        circleDynamicFragment.setArguments(bundle);
        return circleDynamicFragment;
    }

    @Override
    protected View onCreateContentView() {
        // The base class's refreshLayout, mRecyclerView and statusView fields are filled from this
        // layout before they are used in onActivityCreated.
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The reply can arrive after the fragment is destroyed, so it is dropped then.
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    mineClassBean = JSONUtils.getObject(baseRestApi.responseData, MineClassBean.class);
                    // Rebinds the rows so each delete icon's visibility reflects the owner now
                    // that it is known.
                    _adapter.notifyDataSetChanged();
                }
            }
        });
        userModel.getCircleInfo(id);
    }

    @Override
    public void requestData() {
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_DISCUSSION", this);
        loadListData();
    }

    @Override
    protected int getOrientation() {
        return OrientationHelper.VERTICAL;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                // Both spinners stop on every reply, including failed ones.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                    CircleDiscussionBean seatsDetailsBean = JSONUtils.getObject(baseRestApi.responseData, CircleDiscussionBean.class);
                    // A missing or empty list clears the rows and turns load-more off. For
                    // example, if the list is empty, setListData(null) is called and load-more
                    // becomes false; any non-empty page turns it back on.
                    if (seatsDetailsBean.getDiscuss_list() != null && seatsDetailsBean.getDiscuss_list().size() > 0) {
                        setListData(seatsDetailsBean.getDiscuss_list());
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        setListData(null);
                        refreshLayout.setEnableLoadMore(false);
                    }

                }

            }
        });
        // kPage is the base class's page counter, sent as a string.
        userModel.getCircleDiscussIndex(id, kPage + "");
    }

    @Override
    protected int getSpanCount() {
        // One column, so each discussion takes a full row.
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_discussion));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        // Final so the click listeners below capture this row's bean.
        final CircleDiscussionBean.DiscussListBean dateBean = (CircleDiscussionBean.DiscussListBean) data;
        holder.setText(R.id.tv_title, dateBean.getTitle());
        holder.setText(R.id.tv_name, dateBean.getMember_nickname());
        holder.setText(R.id.add_time, dateBean.getAdd_time());
        holder.setText(R.id.member_num, dateBean.getMember_num());
        holder.setText(R.id.discuss_num, dateBean.getDiscuss_num());
        final ImageView imageView = (ImageView) holder.findViewById(R.id.show_delete);
        ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
        GlideImageLoader.create(avatar).loadCircleImage(dateBean.getMember_avatar());
        if (mineClassBean != null) {
            // The delete icon shows only when the signed-in user owns this circle. The owner comes
            // from mineClassBean, which setData() loads asynchronously; the rows are bound again
            // when that response arrives.
            if (mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        // A listener is attached to every row, so the click re-checks ownership before opening the
        // popup.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mineClassBean != null) {
                    if (mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                        setPopupWindow(imageView, dateBean.getId());
                    }

                }

            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member id of "0" opens nothing; any other id is passed to
                // OtherHomePageActivity under "id".
                if (dateBean.getMemberId().equals("0")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", dateBean.getMemberId());
                readyGo(OtherHomePageActivity.class, bundle);
            }
        });

    }

    /**
     * test is the anchor view for placement, and id is the discussion to delete.
     */
    private void setPopupWindow(View test, final String id) {
        final View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The editor entry and its divider are hidden, leaving delete as the only action.
        view.findViewById(R.id.tv_editor).setVisibility(View.GONE);
        view.findViewById(R.id.iv_line).setVisibility(View.GONE);
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator stays up until the delete reply arrives.
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) return;
                        // The popup and loading indicator are dismissed whatever the result,
                        // unless the fragment is already destroyed.
                        popupWindowTime.dismiss();
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            // Resets to page 1 with the refresh state before reloading, the same
                            // steps onNotification uses, so the list reloads from the first page.
                            kPage=1;
                            _RefreshState = RefreshState.LS_Refresh;
                            loadListData();
                            // Tells listeners of "type_seats_details_reply_list" that a discussion
                            // was removed.
                            NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                        }
                    }
                });
                userModel.deleteDiscuss(id);
            }
        });
        //设置PopupWindow可以点击
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false means touches are not consumed here and go on to the popup's
                // normal handling.
                return false;
            }
        });
        //设置PopupWindow的背景
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // The computed position is moved 40 pixels left before showing, so an x of 500 becomes
        // 460, with gravity TOP|START measuring from the top-left.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        int xOff = 40;
        windowPos[0] -= xOff;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
        // Animation and clipping are set after the popup is shown, and update() at the end
        // re-applies the window's settings.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in requestData and onCreate.
        NotificationCenter.defaultCenter.removeListener(this);
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        // Only "MY_CIRCLE_DISCUSSION" triggers a reload from page 1; the method returns false for
        // every key.
        if (notification.key.equals("MY_CIRCLE_DISCUSSION")) {
            kPage=1;
            _RefreshState = RefreshState.LS_Refresh;
            loadListData();
        }

        return false;
    }
}
