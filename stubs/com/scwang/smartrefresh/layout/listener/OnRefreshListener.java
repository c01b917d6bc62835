// Stand-in for the SmartRefreshLayout library's OnRefreshListener, which the registry does not
// serve: called when the user pulls the layout down (or autoRefresh runs).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
