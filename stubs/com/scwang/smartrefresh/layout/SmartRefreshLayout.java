// Stand-in for the SmartRefreshLayout library (pull to refresh / load more), which the registry
// does not serve. The pull-down gesture and spinner come from the support library's
// SwipeRefreshLayout; this class adds load more at the end of the content, the footer, the
// enable/no-more-data state and the app-wide default header/footer creators.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ScrollingView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    // No initialisers on these two: the parent constructor adds its spinner view through addView
    // before this class's fields are set up.
    private View mSpinnerView;
    private RefreshFooter mFooter;
    private RefreshHeader mHeader;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mLoading;
    private float mDownY;
    private boolean mDragHandled;
    private RecyclerView mWatchedList;

    private final RecyclerView.OnScrollListener mEndWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore();
        }
    };

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is built but never added as a child, so it is never shown: a pull shows
        // SwipeRefreshLayout's spinner instead, while the library shows and moves the header view
        // itself.
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        RefreshFooter footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        footer.getView().setVisibility(GONE);
        footer.setNoMoreData(mNoMoreData);
        mFooter = footer;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    private void notifyRefresh() {
        mHeader.onRefreshState(true);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    /** Keeps the footer as the last child, so the parent takes the first other child as content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mFooter == null) {
            if (mSpinnerView == null) mSpinnerView = child;
            super.addView(child, index, params);
            return;
        }
        View footer = mFooter.getView();
        if (child == footer) {
            super.addView(child, index, params);
            return;
        }
        int footerIndex = indexOfChild(footer);
        if (footerIndex >= 0 && (index < 0 || index > footerIndex)) index = footerIndex;
        super.addView(child, index, params);
        if (footerIndex < 0) super.addView(footer, -1, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinnerView && (mFooter == null || child != mFooter.getView())) return child;
        }
        return null;
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                View found = findScrollable(child);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View scrollTarget() {
        View content = content();
        View scrollable = content == null ? null : findScrollable(content);
        return scrollable != null ? scrollable : content;
    }

    @Override
    public boolean canChildScrollUp() {
        if (!mEnableRefresh || mLoading) return true;
        View target = scrollTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragHandled && mDownY - ev.getY() > mTouchSlop) {
                    mDragHandled = true;
                    View target = scrollTarget();
                    if (target == null || !target.canScrollVertically(1)) autoLoadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View footer = mFooter == null ? null : mFooter.getView();
        if (footer != null && footer.getParent() == this && footer.getVisibility() != GONE) {
            footer.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View footer = mFooter == null ? null : mFooter.getView();
        if (footer != null && footer.getParent() == this && footer.getVisibility() != GONE) {
            // The footer is laid out over the bottom of the content, which keeps its full height,
            // while the library's Translate footer pushes the content up.
            int b = getMeasuredHeight() - getPaddingBottom();
            footer.layout(getPaddingLeft(), b - footer.getMeasuredHeight(), getMeasuredWidth() - getPaddingRight(), b);
        }
        View target = scrollTarget();
        if (target instanceof RecyclerView && target != mWatchedList) {
            if (mWatchedList != null) mWatchedList.removeOnScrollListener(mEndWatcher);
            mWatchedList = (RecyclerView) target;
            mWatchedList.addOnScrollListener(mEndWatcher);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        // this stand-in has no over-scroll drag to turn on or off
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mFooter.setNoMoreData(noMoreData);
        return this;
    }

    /** Shows the spinner and calls the refresh listener on the main thread, as a pull would. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || isRefreshing() || mLoading) return false;
        super.setRefreshing(true);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing()) notifyRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        super.setRefreshing(false);
        mHeader.onRefreshState(false);
        return this;
    }

    /** Shows the footer and calls the load-more listener on the main thread, as reaching the end would. */
    @Override
    public boolean autoLoadMore() {
        // With no more data the footer stays hidden here, so its no-more-data text is never seen,
        // while the library still shows it at the end of the content.
        if (!mEnableLoadMore || mNoMoreData || mLoading || isRefreshing() || mLoadMoreListener == null) return false;
        mLoading = true;
        mFooter.onLoadState(true);
        mFooter.getView().setVisibility(VISIBLE);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoading && mLoadMoreListener != null) mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        mFooter.onLoadState(false);
        mFooter.getView().setVisibility(GONE);
        return this;
    }

    /** Older spelling of {@link #finishLoadMore()} that the app also calls. */
    public RefreshLayout finishLoadmore() {
        return finishLoadMore();
    }
}
