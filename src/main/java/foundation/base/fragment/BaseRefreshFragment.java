/*
 * Fragment form of the paged refresh list: a SmartRefreshLayout with a RecyclerView, loaded lazily
 * through requestData. onViewCreated builds the layout manager, the decorations, a ListViewAdapter
 * over _dataSource and the empty view. loadData, onRefresh and onLoadMore set _RefreshState and
 * kPage, then call the subclass's loadListData. The subclass passes each result to setListData,
 * which replaces or appends items according to _RefreshState and decides whether load more stays
 * on. Empty results add the empty view as a RecyclerView header rather than going through
 * statusView.
 */
package foundation.base.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.common.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.enums.RefreshState;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridSpaceItemDecoration;
import foundation.widget.recyclerView.decoration.RecycleViewDivider;
import foundation.widget.recyclerView.decoration.SpaceItemDecoration;
import foundation.widget.recyclerView.manager.FixLinearLayoutManager;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

/**
 * <p>
 * 列表Fragment
 */
public abstract class BaseRefreshFragment<T> extends LazyLoadFragment implements OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Compared with each init or refresh result to decide whether load more is enabled.
     */
    public int kPageSize = 10;
    public int kPage = 1;

    public SmartRefreshLayout refreshLayout;
    public RefreshRecyclerView mRecyclerView;
    public StatusView statusView;

    protected int spanCount = 2;
    protected int orientation = LinearLayoutManager.VERTICAL;
    protected int spacingInPixels;

    protected ArrayList<T> _dataSource = new ArrayList<T>();
    protected BaseRecyclerViewAdapter _adapter;
    public RefreshState _RefreshState;
    int preScrollState;

    public ViewGroup getListLayout() {
        return refreshLayout.getLayout();
    }

    @Override
    protected View onCreateContentView() {
        View innerView = inflateContentView(R.layout.base_refresh_recycleview_layout);
        refreshLayout = innerView.findViewById(R.id.refresh_layout);
        mRecyclerView = innerView.findViewById(R.id.recyclerview);
        statusView = innerView.findViewById(R.id.multiplestatusview);
        return innerView;
    }


    @Override
    public void requestData() {
        // Overrides LazyLoadFragment's requestData to start loading from page 1.
        loadData();
        Log.d(TAG, "requestData");
    }

    public void addDefaultItemDecoration() {
        // Adds a divider drawn from default_line, on top of any spacing decoration set in
        // initView.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.default_line));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void resetState() {
        // Stops both the refresh and load-more animations without changing the list.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views from onCreateContentView exist by now, so initView can wire them.
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    protected void setRefreshEnabeld(boolean enabeld) {
        refreshLayout.setEnableRefresh(enabeld);
    }

    protected void setEnableLoadmore(boolean enableLoadmore) {
        refreshLayout.setEnableLoadMore(enableLoadmore);
    }


    @SuppressLint("ResourceAsColor")
    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();
        spanCount = getSpanCount();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        if (getSortType()) {
            if (!showDivider())
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            FixLinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            if (!showDivider())
                mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacingInPixels, false));
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount, orientation, false));
        }

        // Always assigns a fresh ListViewAdapter, replacing any adapter given earlier to
        // setListAdapter.
        _adapter = new ListViewAdapter(mContext, _dataSource);
        mRecyclerView.setAdapter(_adapter);
        // Fills the emptyView field, which showEmpty then adds or removes as a header.
        emptyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    //每页加载条数
    protected int pageSize() {
        return kPageSize;
    }

    //是否page加载
    protected boolean isPaged() {
        return true;
    }

    //true:线性列表,false:Grid
    protected boolean getSortType() {
        return true;
    }

    //网格条数
    protected int getSpanCount() {
        return this.spanCount;
    }

    //网格方向
    protected int getOrientation() {
        return this.orientation;
    }

    /**
     * 添加间隔
     */
    protected int getSpacingInPixels() {
        return getResources().getDimensionPixelSize(R.dimen.dimen_div_5);
    }

    private void updateData(boolean dialog) {
        // showLoading runs only for a true flag; loadData, onRefresh and onLoadMore all pass
        // false.
        if (dialog) {
            showLoading();
        }
        loadListData();
    }

    /**
     * Set by emptyView() during initView; showEmpty adds or removes this view.
     */
    private View emptyView;

    // 展示 列表数据
    private void reloadData(ArrayList<T> dataSource) {
        // Unlike in the activity, an empty non-null list also goes through the replace and append
        // branches. Example with kPageSize 10: an init with 0 items shows the empty header and
        // turns load more off; a load-more page of 4 is appended and load more stays on, since
        // only an empty page turns it off.
        if (dataSource != null) {
            if (_RefreshState == RefreshState.LS_INIT) {
                showEmpty(dataSource);
                _adapter.setDatas(dataSource);
                refreshLayout.setEnableLoadMore(dataSource.size() >= kPageSize);
            } else if (_RefreshState == RefreshState.LS_Refresh) {
                // _dataSource takes the new list before the adapter does; it is reassigned to the
                // adapter's data afterward.
                _dataSource = dataSource;
                _adapter.setDatas(_dataSource);
                showEmpty(dataSource);
                refreshLayout.setEnableLoadMore(dataSource.size() >= kPageSize);
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
                if (dataSource.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                }
                _adapter.addItems(dataSource);
            }
            _dataSource = (ArrayList<T>) _adapter.getData();
        } else {
            // A null result stops paging on load more; for init or refresh it clears the list and
            // shows the empty header.
            if (_RefreshState == RefreshState.LS_LoadMore) {
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadMore(false);
            } else {
                _adapter.setDatas(new ArrayList<T>());
                _dataSource = (ArrayList<T>) _adapter.getData();
                showEmpty(dataSource);
                if (_RefreshState == RefreshState.LS_Refresh) {
                    refreshLayout.finishRefresh();
                } else if (_RefreshState == RefreshState.LS_LoadMore) {
                    refreshLayout.finishLoadMore();
                }
            }
        }

    }

    /**
     * Clears the list and turns paging off, but shows statusView's content instead of the empty
     * header.
     */
    public void setEmptyData() {
        statusView.showContent();
        _adapter.setDatas(new ArrayList<T>());
        refreshLayout.setEnableLoadMore(false);
    }


    /**
     * 空页面
     *
     * @param dataSource
     */
    private void showEmpty(ArrayList<T> dataSource) {
        if (dataSource == null || dataSource.size() == 0) {
            // The empty view shares the RecyclerView as a header and is removed again once data
            // arrives.
            mRecyclerView.addHeaderView(emptyView);
        } else {
            mRecyclerView.removeHeaderView(emptyView);
            statusView.showContent();
        }

    }


    // 第一次加载列表数据
    protected void loadData() {
        _RefreshState = RefreshState.LS_INIT;
        kPage = 1;
        updateData(false);
    }

    // 是否有 间隔
    protected boolean showDivider() {
        return false;
    }

    // 加载列表数据
    public abstract void loadListData();

    public void setListData(ArrayList<T> arrayList) {
        reloadData(arrayList);
        // hideLoading is skipped when the fragment has no activity or its activity is finishing,
        // because a result can arrive after the screen closes.
        if (getActivity() != null && !getActivity().isFinishing()) {
            hideLoading();
        }
    }

    /**
     * Redraws after _dataSource was edited directly; isClear first hands _dataSource to the
     * adapter. If no adapter exists yet, it builds and attaches one and returns without notifying.
     */
    public void notifyData(boolean isClear) {
        if (_adapter == null) {
            _adapter = new ListViewAdapter(mContext, _dataSource);
            mRecyclerView.setAdapter(_adapter);
            return;
        }
        if (isClear) {
            _adapter.setDatas(_dataSource);
        }
        _adapter.notifyDataSetChanged();
    }

    protected View emptyView() {
        // A view from getEmptyView takes precedence; otherwise empty_view is inflated and kept in
        // the field.
        emptyView = getEmptyView();
        if (emptyView == null)
            emptyView = inflateContentView(R.layout.empty_view);
        return emptyView;
    }

    // 每页数量
    protected int getItemCount() {
        return pageSize();
    }

    protected View getEmptyView() {
        return null;
    }

    /**
     * Forwards view creation, view type and binding to the fragment; its BindViewHolder takes
     * viewType before position, the reverse of setUpData's order.
     */
    protected class ListViewAdapter extends BaseRecyclerViewAdapter {


        public ListViewAdapter(Context context, ArrayList datas) {
            super(context, datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return getViewHolder(viewType);
        }

        @Override
        public int getItemViewType(int position) {
            return ItemViewType(position);
        }

        @Override
        public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
            BindViewHolder(holder, viewType, position, data);
        }

    }

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object entity);


    // 数量
    protected int getCount() {
        return _dataSource.size();
    }

    // 获取 数据
    protected T getItem(int position) {
        // Reads from the adapter rather than _dataSource, so it returns what is displayed.
        return (T) _adapter.getItem(position);
    }

    public int ItemViewType(int position) {
        return 0;
    }

    /**
     * 刷新 数据
     **/
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        _RefreshState = RefreshState.LS_Refresh;
        // The page resets to 1 so the result replaces the list.
        kPage = 1;
        updateData(false);
    }

    public void onRefresh() {
        onRefresh(refreshLayout);
    }


    /**
     * initView assigns _adapter itself, so a value set here before onViewCreated is replaced; one
     * set afterwards is used by setListData but is not attached to the RecyclerView here.
     */
    public void setListAdapter(BaseRecyclerViewAdapter adapter) {
        _adapter = adapter;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        _RefreshState = RefreshState.LS_LoadMore;
        // Advanced before loadListData runs, so loadListData reads the page to fetch.
        kPage++;
        updateData(false);
    }

}
