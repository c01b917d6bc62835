// Stand-in for the video player library's short-video (full-screen feed) controller, which the
// registry does not serve: only the cover and a play mark; a single tap pauses or resumes, and
// taps are also reported to a MyClickListener.MyClickCallBack (oneClick / doubleClick).
package com.dueeeke.dkplayer.widget.controller;

import android.content.Context;
import android.util.AttributeSet;

import foundation.widget.view.MyClickListener;

public class DoYuStandardVideoController extends StandardVideoController {
    private MyClickListener.MyClickCallBack mCallBack;

    public DoYuStandardVideoController(Context context) {
        this(context, null);
    }

    public DoYuStandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(MyClickListener.MyClickCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onSingleTap() {
        togglePlay();
        if (mCallBack != null) mCallBack.oneClick();
    }

    @Override
    protected void onDoubleTap() {
        if (mCallBack != null) mCallBack.doubleClick();
    }
}
