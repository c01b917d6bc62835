/*
 * Relies on SimplePagerTitleView to swap the text colour on selection and adds bold text by
 * setting a flag on the TextView's paint.
 */
package com.example.administrator.myapplication.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Text tab title in the normal colour, switching to the selected colour and bold text when its
 * page is selected.
 */
public class ClipSimplePagerTitleView extends SimplePagerTitleView {

    public ClipSimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
        // Changing the paint flag alone does not request a redraw; invalidate makes the new weight
        // show.
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
