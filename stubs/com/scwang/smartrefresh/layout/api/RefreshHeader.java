// Stand-in for the SmartRefreshLayout library's RefreshHeader, which the registry does not serve:
// the view that reports the pull-to-refresh state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The library's headers get onStartAnimator and onFinish, not onRefreshState.
 */
public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Told when a refresh starts (true) and when it is finished (false). */
    void onRefreshState(boolean refreshing);
}
