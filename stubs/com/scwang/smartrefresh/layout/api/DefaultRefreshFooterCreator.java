// Stand-in for the SmartRefreshLayout library's DefaultRefreshFooterCreator, which the registry
// does not serve: builds the footer of every new SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
