/*
 * Shows the user's topic seats in two tabs, open and closed, reusing the release screen's layout
 * with its month bar hidden. A ViewPager of TopicSeatListFragment pages, one per status code, is
 * bound to a MagicIndicator title strip. The tab titles and the fragments are paired by position.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.droidparts.annotation.inject.InjectView;

/**
 * 我的席位
 */
public class MyTopicSeatActivity extends BaseActivity {
    /**
     * Bound by id from activity_my_release; only tv_name has click = true and routes taps to
     * onClick.
     */
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.rl_time)
    private RelativeLayout rl_time;
    private PageAdapter pageAdapter;
    private ArrayList<String> mDataList = new ArrayList<>();


    @Override
    protected View onCreateContentView() {
        // Inflates the same layout as MyReleaseActivity, so views it does not use here, like
        // rl_time, exist and must be hidden.
        return inflateContentView(R.layout.activity_my_release);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的席位");
        showBack();
        initView();
        initMagicIndicator();
        // Hides the month selection row, since the seat list is not filtered by month.
        rl_time.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // tv_name is the only view here set to send taps to onClick, so no other case is needed.
        switch (v.getId()) {
            case R.id.tv_name:
                showPopupWindow();
                break;
        }
    }

    private void initView() {

    }

    private void initMagicIndicator() {
        // Title order must match fragmentClasses: index 0 pairs with status "0", index 1 with
        // status "1".
        mDataList.add("讨论中");
        mDataList.add("已关闭");
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            // fragmentClasses() returns a new list on each call, so every pass of the loop builds
            // both fragments again.
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // Same title strip as the release screen: grey titles turn red when selected, and a red
        // underline as wide as the text marks the current tab.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                simplePagerTitleView.setText(mDataList.get(i));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#F25C62"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // With only two tabs, a limit equal to the tab count keeps both pages alive.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        // Forwards pager scroll and selection events so the indicator follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Backs the ViewPager. Titles are kept in an instance list, while page count and fragments
     * come from the activity's fragmentClasses().
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragmentClasses().add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new list and returns the fragment at this position.
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            // The count comes from a freshly built list, so it is 2 whatever addFragment has
            // received.
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Returns two fresh fragments, one per status code, "0" then "1", in the same order as the tab
     * titles.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(TopicSeatListFragment.getCourseDetail("0"));
        list.add(TopicSeatListFragment.getCourseDetail("1"));
        return list;
    }
}
