/*
 * Shows theatre categories as a refreshable vertical list in which each row holds a category title
 * above a two-column grid of that category's multimedia albums. The inherited refresh machinery
 * calls loadListData, which sends UserModel.indexIndex, parses the reply into ThreatreListBean and
 * hands its data list to setListData. getViewHolder and BindViewHolder build each row, giving it
 * its own ThreatreTwoListAdapter over the category's albums. Tapping a row opens
 * TheatreAlbumListActivity with that row's category id.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ThreatreTwoListAdapter;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.ThreatreListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.homeFragment.HomeTheatreListFragment;
import com.example.administrator.myapplication.ui.theatre.TheatreAlbumListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class TheatreAllListFragment extends BaseRefreshFragment<ThreatreListBean.DataBean> {

    /**
     * Filled from the "id" fragment argument in onCreate and left null when no arguments were set.
     */
    private String id;
    /**
     * A single decoration instance is shared by every row's inner grid, so BindViewHolder must
     * remove it before adding it again.
     */
    private GridDecoration decoration;

    @Override
    protected View onCreateContentView() {
        // Assigns the inherited refreshLayout, mRecyclerView and statusView fields from this
        // layout, which the overrides below then configure.
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener goes on the inherited _adapter after super.onActivityCreated, and it casts
        // each clicked item to a DataBean.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                ThreatreListBean.DataBean dataBean = (ThreatreListBean.DataBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getCategory_id());
                readyGo(TheatreAlbumListActivity.class, bundle);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Load-more is switched off, so paging never starts; indexIndex sends no page value
        // anyway.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // Built here rather than per bind, so every nested grid reuses this one decoration object.
        decoration = new GridDecoration(30, 1);
    }

    /**
     * Factory that wraps the id in an arguments Bundle under "id" and attaches it to a new
     * HomeTheatreListFragment.
     */
    public static HomeTheatreListFragment getCourseDetail(String id) {
        HomeTheatreListFragment teacherCourseOrderDetailFragment = new HomeTheatreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        // Every load, whether first or refresh, issues the same indexIndex request.
        indexIndex();
    }

    /**
     * 首页
     */
    private void indexIndex() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Results that arrive after the fragment is destroyed are dropped so no view is
                // touched.
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    ThreatreListBean bean = JSONUtils.getObject(baseRestApi.responseData, ThreatreListBean.class);
                    // A reply that fails to parse or has no data list leaves the current list as
                    // it was.
                    if (bean == null || bean.getData() == null) return;
                    setListData(bean.getData());
                }
            }
        });
        userModel.indexIndex();
    }


    /**
     * These four overrides configure the inherited list: getSortType false, vertical orientation,
     * a divider, and a single span, so there is one category per row.
     */
    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Each category row is inflated from item_home_theatre_list, which holds tv_title and the
        // inner list_recyclerView.
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_home_theatre_list));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, final int position, Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final ThreatreListBean.DataBean dataBean = (ThreatreListBean.DataBean) data;
        viewHolder.setText(R.id.tv_title, dataBean.getCategory_title());
        final RecyclerView list_recyclerView = (RecyclerView) viewHolder.findViewById(R.id.list_recyclerView);
        final ArrayList<ArrayList<String>> list = new ArrayList<>();
        // A fresh adapter is built on every bind, so a recycled row always shows the albums of its
        // current category.
        ThreatreTwoListAdapter threatreListAdapter = new ThreatreTwoListAdapter(mContext, dataBean.getMultimedia_album());
        // Two columns, vertical, not reversed: for example, five albums fill three rows of 2, 2
        // and 1.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        // Removing before adding keeps a recycled row from stacking a second copy of the shared
        // decoration on each rebind.
        list_recyclerView.removeItemDecoration(decoration);
        list_recyclerView.addItemDecoration(decoration);
        list_recyclerView.setLayoutManager(gridLayoutManager);
        list_recyclerView.setHasFixedSize(true);
        list_recyclerView.setAdapter(threatreListAdapter);
        // Turning off nested scrolling lets the outer list handle the scroll instead of each inner
        // grid.
        list_recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    private PopupWindow popupWindowTime;
}
