/*
 * Feeds a ViewPager one centred black TextView per string in the list, using the view itself as
 * the page key.
 */
package com.example.administrator.myapplication.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Pager of plain pages, one per title, each showing its title in the middle.
 */
public class ExamplePagerAdapter extends PagerAdapter {
    private final List<String> mDataList;

    public ExamplePagerAdapter(List<String> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list yields no pages, so no position is ever asked of the other methods.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the same object, which holds because instantiateItem returns the very view
        // it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view made for this page when the pager drops it.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the same string shown as the page's text.
        return mDataList.get(position);
    }
}
