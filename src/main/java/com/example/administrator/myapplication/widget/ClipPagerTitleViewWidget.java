/*
 * Each callback first lets ClipPagerTitleView do its clipped colour work. It then calls scale with
 * a fraction from 0 to 1, which maps linearly to a size between 1 and SELECTED_SCALE on both axes.
 */
package com.example.administrator.myapplication.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * ClipPagerTitleView (text colour sweeping to the clip colour as its page comes in) that also
 * grows to 1.1 times its size when selected, following the page's movement; the two-argument form
 * draws the text bold when the flag is set.
 */
public class ClipPagerTitleViewWidget extends ClipPagerTitleView {
    private static final float SELECTED_SCALE = 1.1f;

    public ClipPagerTitleViewWidget(Context context) {
        this(context, false);
    }

    public ClipPagerTitleViewWidget(Context context, boolean bold) {
        super(context);
        // mPaint is the paint the parent class draws the text with, so the bold flag shows from
        // the next draw on.
        mPaint.setFakeBoldText(bold);
    }

    private void scale(float selectedPercent) {
        // Linear map: 0 gives 1.0, 1 gives 1.1, and 0.5 gives 1 + 0.1 * 0.5 = 1.05.
        float scale = 1 + (SELECTED_SCALE - 1) * selectedPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        scale(1);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // A deselected title goes back to normal size, whatever fraction the last scroll left it
        // at.
        scale(0);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The leaving title shrinks as leavePercent rises: at 0.3 it is 1 + 0.1 * 0.7 = 1.07, the
        // mirror of onEnter.
        scale(1 - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        scale(enterPercent);
    }
}
