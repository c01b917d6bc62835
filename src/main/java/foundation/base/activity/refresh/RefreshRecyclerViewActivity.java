/*
 * Base activity for a paged list: a SmartRefreshLayout around a RecyclerView, with a StatusView
 * for the empty state. onCreate takes an optional adapter from getAdapter, builds the layout
 * manager and decorations, then calls loadData. loadData, onRefresh and onLoadMore each set
 * _RefreshState and kPage, then call the subclass's loadListData. The subclass fetches page kPage
 * and hands the result to setListData or setNullData. Those read _RefreshState to replace or
 * append the adapter's items, decide whether load more stays on, and finish the matching
 * refresh-layout animation.
 */
package foundation.base.activity.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.common.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.activity.BaseActivity;
import foundation.enums.RefreshState;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridSpaceItemDecoration;
import foundation.widget.recyclerView.decoration.SpaceItemDecoration;
import foundation.widget.recyclerView.manager.FixLinearLayoutManager;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

/**
 * <p>
 * 刷新列表Activity
 */
public abstract class RefreshRecyclerViewActivity<T> extends BaseActivity
        implements OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Page size that setListData and setNullData compare each result against to decide whether
     * another page may exist; pageSize and getItemCount return it.
     */
    protected int kPageSize = 10;
    /**
     * 1-based page number for loadListData to fetch: loadData and onRefresh reset it to 1, and
     * onLoadMore increments it.
     */
    public int kPage = 1;

    public SmartRefreshLayout refreshLayout;
    public RefreshRecyclerView mRecyclerView;
    public StatusView statusView;

    protected int spanCount = 2;
    protected int orientation = LinearLayoutManager.VERTICAL;

    /**
     * When false, a first load through setListData scrolls to the last item and turns load more
     * off, and a refresh leaves the load-more setting alone.
     */
    private boolean isLoadMore = true;
    protected int spacingInPixels;
    private int preScrollState;

    /**
     * Starts as the list the default adapter is built on; after each update it is reassigned to
     * the adapter's data, so getCount and getItem read what is shown.
     */
    protected ArrayList<T> _dataSource = new ArrayList<T>();
    protected BaseRecyclerViewAdapter _adapter;
    /**
     * Tells the next setListData or setNullData which request it answers; whichever of loadData,
     * onRefresh or onLoadMore ran last sets it.
     */
    public RefreshState _RefreshState;

    @Override
    protected View onCreateContentView() {
        // Subclasses may call inflateListLayout with another layout, as long as it has the same
        // three view ids.
        return inflateListLayout(R.layout.base_refresh_recycleview_layout);
    }

    /** Inflates a layout that holds refresh_layout, recyclerview and multiplestatusview, and lists in them. */
    protected View inflateListLayout(int layoutId) {
        View innerView = inflateContentView(layoutId);
        // initView, onPause and showEmpty dereference these fields, so each id must exist in the
        // inflated layout.
        refreshLayout = innerView.findViewById(R.id.refresh_layout);
        mRecyclerView = innerView.findViewById(R.id.recyclerview);
        statusView = innerView.findViewById(R.id.multiplestatusview);
        return innerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must be set before initView, which builds the default ListViewAdapter only
        // when getAdapter returned null.
        setListAdapter(getAdapter());
        initView();
        loadData();

        // Runs after loadData returns, so it replaces any empty view that a synchronous
        // loadListData already set through setListData.
        statusView.showContent();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();
        spanCount = getSpanCount();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A change duration of 0 stops items from cross-fading when the adapter reports them as
        // changed.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // getSortType picks a linear list (true) or a grid of spanCount cells laid out in
        // orientation; spacing decorations are added only when showDivider is false.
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

        if (_adapter == null) {
            _adapter = new ListViewAdapter(mContext, _dataSource);
            // Stable ids come from ListViewAdapter.getItemId, which returns the position.
            _adapter.setHasStableIds(true);
        }
        mRecyclerView.setAdapter(_adapter);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends a pull-to-refresh animation still running when the activity leaves the foreground.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }


    /**
     * 空页面
     *
     * @param dataSource
     */
    private void showEmpty(ArrayList<T> dataSource) {
        // A null list and an empty list both put emptyView into statusView.
        if (dataSource == null || dataSource.size() == 0) {
            statusView.showEmpty(emptyView());
        } else {
            statusView.showContent();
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

    /**
     * The dialog flag is not read here; every caller goes straight to loadListData.
     */
    private void updateData(boolean dialog) {
        loadListData();
    }


    /**
     * Like setListData, but it never touches statusView or hides loading, and a load-more page
     * turns load more off only when it is empty. Example with kPageSize 10: a refresh returning 10
     * items keeps load more on, and 9 turns it off; a later load-more page of 3 is appended and
     * load more stays on.
     */
    public void setNullData(ArrayList<T> dataSource) {
        if (dataSource != null) {
            // On first load, _dataSource is left to the reassignment from the adapter's data
            // below.
            if (_RefreshState == RefreshState.LS_INIT) {
                _adapter.setDatas(dataSource);
                refreshLayout.setEnableLoadMore(dataSource.size() >= kPageSize);
            } else if (_RefreshState == RefreshState.LS_Refresh) {
                _adapter.setDatas(dataSource);
                _dataSource = dataSource;
                refreshLayout.setEnableLoadMore(dataSource.size() >= kPageSize);
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
                if (dataSource.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                }
                _adapter.addItems(dataSource);
            }
            // Points _dataSource at the adapter's list after the replace or the append.
            _dataSource = (ArrayList<T>) _adapter.getData();
        } else {
            // A null result ends a load more and turns paging off; for init or refresh it clears
            // the list.
            if (_RefreshState == RefreshState.LS_LoadMore) {
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
            } else {
                _adapter.setDatas(new ArrayList<T>());
                _dataSource = (ArrayList<T>) _adapter.getData();
                if (_RefreshState == RefreshState.LS_Refresh) {
                    refreshLayout.finishRefresh();
                } else if (_RefreshState == RefreshState.LS_LoadMore) {
                    refreshLayout.finishLoadMore();
                }
            }
        }

    }

    // 展示 列表数据
    private void reloadData(ArrayList<T> dataSource) {
        // A non-empty result replaces the list on init or refresh and is appended on load more.
        // Example with kPageSize 10 and isLoadMore true: an init with 10 items leaves load more
        // on, while an init with 7 turns it off, so onLoadMore is no longer offered.
        if (dataSource != null && dataSource.size() != 0) {
            if (_RefreshState == RefreshState.LS_INIT) {
                showEmpty(dataSource);
                _adapter.setDatas(dataSource);
                if (isLoadMore) {
                    refreshLayout.setEnableLoadMore(dataSource.size() >= kPageSize);
                } else {
                    mRecyclerView.scrollToPosition(_adapter.getItemCount() - 1);
                    refreshLayout.setEnableLoadMore(false);
                }
            } else if (_RefreshState == RefreshState.LS_Refresh) {
                showEmpty(dataSource);
                _adapter.setDatas(dataSource);
                _dataSource = dataSource;
                if (isLoadMore)
                    refreshLayout.setEnableLoadMore(dataSource.size() >= kPageSize);
                refreshLayout.finishRefresh();
            } else {
                // The footer animation is stopped before the new page is appended.
                refreshLayout.finishLoadMore();
                // Load more stays on only when the page just appended had at least kPageSize items.
                if (dataSource.size() < kPageSize) {
                    refreshLayout.setEnableLoadMore(false);
                }
                _adapter.addItems(dataSource);
            }
            _dataSource = (ArrayList<T>) _adapter.getData();
        } else {
            // For a null or empty result, a load more only stops further paging; otherwise the
            // list is cleared and showEmpty shows the empty view.
            if (_RefreshState == RefreshState.LS_LoadMore) {
                refreshLayout.finishLoadMore();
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
     * Set this before the first result arrives, so reloadData takes the intended branch.
     */
    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    // 第一次加载列表数据
    protected void loadData() {
        // The INIT state and page 1 make the next setListData replace the list.
        _RefreshState = RefreshState.LS_INIT;
        kPage = 1;
        updateData(true);
    }

    // 是否有 间隔
    protected boolean showDivider() {
        return false;
    }

    // 加载列表数据
    public abstract void loadListData();

    /**
     * Receives loadListData's result and reads the _RefreshState set by the latest of loadData,
     * onRefresh or onLoadMore.
     */
    public void setListData(ArrayList<T> arrayList) {
        reloadData(arrayList);
        hideLoading();
    }

    protected View emptyView() {
        // A view from getEmptyView takes precedence; otherwise empty_view is inflated again on
        // each call.
        View view = getEmptyView();
        if (view == null)
            view = inflateContentView(R.layout.empty_view);
        return view;
    }

    // 每页数量
    protected int getItemCount() {
        return pageSize();
    }

    protected View getEmptyView() {
        return null;
    }

    /**
     * 获取 适配器
     */
    protected BaseRecyclerViewAdapter getAdapter() {
        return null;
    }

    /**
     * Default adapter used when getAdapter returns null; it forwards view creation, view type and
     * binding to the activity's abstract methods.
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
        public long getItemId(int position) {
            // The position serves as the id, matching the setHasStableIds call in initView.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return getListItemViewType(position);
        }

        @Override
        public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
            BindViewHolder(holder, position, viewType, data);
        }

    }

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object entity);


    // 数量
    protected int getCount() {
        // Counts _dataSource, which mirrors the adapter's data after each update.
        return _dataSource.size();
    }

    // 获取 数据
    protected T getItem(int position) {
        return _dataSource.get(position);
    }

    public int getListItemViewType(int position) {
        return 0;
    }

    /**
     * 刷新 数据
     **/
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The page resets to 1 so loadListData fetches the first page and the result replaces the
        // list.
        _RefreshState = RefreshState.LS_Refresh;
        kPage = 1;
        updateData(false);
    }


    /**
     * Has effect only before initView; onCreate passes the result of getAdapter here.
     */
    public void setListAdapter(BaseRecyclerViewAdapter adapter) {
        _adapter = adapter;
    }

    /**
     * Starts the same refresh that a pull gesture does.
     */
    public void onRefresh() {
        onRefresh(refreshLayout);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        _RefreshState = RefreshState.LS_LoadMore;
        // kPage is advanced before the fetch, so loadListData reads the page to load, for example
        // 2 after the first page.
        kPage++;
        updateData(false);
    }

}
