// Stand-in for the SmartRefreshLayout library's RefreshFooter, which the registry does not serve:
// the view shown at the bottom of the content while more items load.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The library's footers get onStartAnimator and onFinish, not onLoadState.
 */
public interface RefreshFooter {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Told when a load more starts (true) and when it is finished (false). */
    void onLoadState(boolean loading);

    /** Shows or clears the "no more data" state. */
    void setNoMoreData(boolean noMoreData);
}
