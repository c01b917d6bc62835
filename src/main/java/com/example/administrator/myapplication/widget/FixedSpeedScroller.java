/*
 * Both startScroll overloads pass on the caller's start point and distance but replace any
 * duration with mDuration. Every scroll started through them therefore lasts the same, and
 * setmDuration changes only scrolls started after it.
 */
package com.example.administrator.myapplication.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scrolls all take the same time, whatever duration the caller (a ViewPager) asks
 * for. Put into a ViewPager's mScroller field to fix its page-switch duration.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Milliseconds; 1500 unless setmDuration is called.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is dropped: a ViewPager asking for 600 ms still gets mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /** Duration in milliseconds of every following scroll. */
    public void setmDuration(int time) {
        mDuration = time;
    }
}
