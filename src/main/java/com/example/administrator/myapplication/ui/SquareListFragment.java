/*
 * Shows one topic list of the square pager as a refreshable RecyclerView, choosing its request
 * from the type argument. getInstance stores the type in the arguments and onCreate reads it back.
 * getSearchResult, which is the loadListData hook, picks the UserModel call and passes the parsed
 * topics to setListData. BindViewHolder fills each card; for type "3" it also shows a menu icon
 * whose popup offers unfollowing, and a successful unfollow reloads the list from page 1. Tapping
 * an item opens the topic details for a logged-in user and the password login screen otherwise.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.SquareBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 广场话题列表
 */
public class SquareListFragment extends BaseRefreshFragment<SquareBean.TopicListBean> {

    /**
     * Kept in a field so that the popup's own click handler can dismiss it.
     */
    private PopupWindow popupWindowTime;
    /**
     * Selects the request in getSearchResult: "0" new, "1" hot, "2" nearby, "3" the user's own
     * topics.
     */
    private String type;

    @Override
    public void loadListData() {
        getSearchResult();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every view type inflates the same item layout; viewType is not used.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_square_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType, Object mData) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        final SquareBean.TopicListBean dataBean = (SquareBean.TopicListBean) mData;
        ImageView imageView = holder.findViewById(R.id.image);
        final ImageView img_select = holder.findViewById(R.id.img_select);
        GlideImageLoader.create(imageView)
                .loadImage(dataBean.getCover(),
                        R.drawable.bg_release_video);
        // Only type "3" makes the menu icon visible and attaches the popup handler to it.
        if (type.equals("3")) {
            holder.setVisible(R.id.img_select, true);
            holder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPopupWindow(img_select, dataBean);
                }
            });
        }
        holder.setText(R.id.tv_title, dataBean.getTitle());
        holder.setText(R.id.tv_content, dataBean.getIntro());
        // Counts get a text suffix, so 12 followers shows as "12人关注"; seats show as used over
        // total, for example "3/10".
        holder.setText(R.id.tv_follows, dataBean.getFollows() + "人关注");
        holder.setText(R.id.tv_views, dataBean.getViews() + "次浏览");
        holder.setText(R.id.tv_count, dataBean.getSeat_uses() + "/" + dataBean.getSeats());
    }

    //取关弹出框
    private void setPopupWindow(View test, final SquareBean.TopicListBean dataBean) {
        // A new PopupWindow is created on every tap and replaces the field; passing true makes the
        // window focusable.
        View pView = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(pView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // The editor entry and its separator are hidden, so the shared popup layout shows only the
        // delete entry, relabelled "取关".
        pView.findViewById(R.id.tv_editor).setVisibility(View.GONE);
        pView.findViewById(R.id.iv_line).setVisibility(View.GONE);
        TextView tv_delete = pView.findViewById(R.id.tv_delete);
        tv_delete.setText("取关");
        pView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTime.dismiss();
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        // Skips UI work once the fragment is destroyed; on success it sets kPage
                        // back to 1 and calls loadListData to fetch the list again.
                        if (isDestroy)
                            return;
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            kPage = 1;
                            loadListData();
                        }
                    }
                });
                userModel.indexunFollowTopic(dataBean.getId());
            }
        });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        int[] pos = PopupWindowUtil.calculatePopWindowPos(test, pView);
        // Moves the popup 40 pixels left of the position computed by PopupWindowUtil.
        pos[0] = pos[0] - 40;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, pos[0], pos[1]);
        // The animation style and clipping are set after showAtLocation; update() then applies the
        // changed state to the window that is already showing.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    /**
     * The type travels in the fragment arguments, which the framework restores when it recreates
     * the fragment.
     */
    public static SquareListFragment getInstance(String type) {
        SquareListFragment listFragment = new SquareListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the base-class spanCount to 1, then reads the type that getInstance put in the
        // arguments.
        spanCount = 1;
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object mData) {
                // Login gate: only a logged-in user reaches the topic details, which receive the
                // topic id in the bundle.
                if (AppContext.getInstance().isLogin()) {
                    SquareBean.TopicListBean dataBean = (SquareBean.TopicListBean) mData;
                    //话题详情
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getId());
                    readyGo(TopicDetailsActivity.class, bundle);
                } else {
                    readyGo(PassWordLoginActivity.class);
                }
            }
        });
        // The page size is set to 1000 and load-more is switched off, so only a refresh reloads
        // this list.
        kPageSize = 1000;
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected int getOrientation() {
        return StaggeredGridLayoutManager.VERTICAL;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    public void getSearchResult() {
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(baseRestApi)) {
                    SquareBean squareBean = JSONUtils.getObject(baseRestApi.responseData, SquareBean.class);
                    // A missing body or topic list passes an empty list when rows are already
                    // shown, and null when there are none.
                    if (null == squareBean || null == squareBean.getTopic_list()) {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList());
                        } else {
                            setListData(null);
                        }
                        return;
                    }
                    setListData(squareBean.getTopic_list());
                } else {
                    if (_dataSource.size() > 0) {
                        // Only a failed load-more steps the page counter back, so the next
                        // load-more asks for the same page again; for example kPage 3 becomes 2.
                        if (_RefreshState == RefreshState.LS_LoadMore) {
                            kPage--;
                        }
                        setListData(new ArrayList());
                    } else {
                        setListData(null);
                    }
                }
            }
        });
        // Any type other than "0" to "3" sends no request, so the callback never runs.
        if ("0".equals(type)) {
            model.indexNewTopic(null);
        } else if ("1".equals(type)) {
            model.indexHotTopic();
        } else if ("2".equals(type)) {
            model.indexNearbyTopic();
        } else if ("3".equals(type)) {
            model.indexMyTopic();
        }
    }
}
