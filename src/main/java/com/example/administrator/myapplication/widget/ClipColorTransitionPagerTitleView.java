/*
 * The indicator calls onEnter and onLeave with a fraction from 0 to 1 as pages scroll. Each maps
 * that fraction onto a blend between the inherited normal and selected colours, and bold text on
 * selection still comes from the parent class.
 */
package com.example.administrator.myapplication.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * ClipSimplePagerTitleView whose colour blends from the normal to the selected colour as its page
 * slides in, and back as it slides out.
 */
public class ClipColorTransitionPagerTitleView extends ClipSimplePagerTitleView {
    /**
     * Static, so every title uses the same evaluator object.
     */
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    public ClipColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 keeps the selected colour and 1 reaches the normal one; values between
        // give a blend of the two.
        setTextColor((Integer) ARGB.evaluate(leavePercent, getSelectedColor(), getNormalColor()));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) ARGB.evaluate(enterPercent, getNormalColor(), getSelectedColor()));
    }
}
