// Stand-in for the SmartRefreshLayout library's OnLoadMoreListener, which the registry does not
// serve: called when the content reaches its end while load more is enabled.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
