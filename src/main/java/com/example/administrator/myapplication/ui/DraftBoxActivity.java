/*
 * Presents the draft box as four swipeable tabs, each a DraftBoxMyDynamicListFragment created with
 * a type string "0" to "3". It reuses the release layout and hides its time row.
 * initMagicIndicator fills the tab titles, builds the pager adapter and binds a MagicIndicator tab
 * strip to the ViewPager so that tab taps and page swipes stay in step. The tab titles and the
 * fragment list are matched by index.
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
 * 草稿箱
 */
public class DraftBoxActivity extends BaseActivity{
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.tv_name,click = true)
    private TextView tv_name;
    @InjectView(id = R.id.rl_time)
    private RelativeLayout rl_time;
    private PageAdapter pageAdapter;
    /**
     * Tab titles; their order must match the fragments from fragmentClasses, since both are read
     * by the same index.
     */
    private ArrayList<String> mDataList = new ArrayList<>();


    @Override
    protected View onCreateContentView() {
        // Shares the layout of the release screen; onCreate hides its rl_time row, which this
        // screen does not use.
        return inflateContentView(R.layout.activity_my_release);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("草稿箱");
        showBack();
        initView();
        initMagicIndicator();
        rl_time.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_name:
                showPopupWindow();
                break;
        }
    }

    private void initView() {
    }


    /**
     * Fills four titles, gives the adapter a fragment and title per index, then attaches the
     * navigator and binds it to the pager.
     */
    private void initMagicIndicator() {
        mDataList.add("动态");
        mDataList.add("视频");
        mDataList.add("音频");
        mDataList.add("文章");

        pageAdapter = new PageAdapter(getSupportFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }

        mViewPager.setAdapter(pageAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the full width instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between the normal and selected colours as the pager scrolls,
                // and tapping it jumps to its page.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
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
        // A limit equal to the tab count keeps all four fragments alive, so switching tabs does
        // not reload them.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        // Binding forwards the pager's scroll and page events to the indicator, so the underline
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
    /**
     * Builds a new list of four fragments on every call; index i gets type string i, so tab 0 is
     * "动态" with "0".
     */
    private ArrayList<Fragment> fragmentClasses(){
        ArrayList<Fragment> fragments=new ArrayList<>();
        fragments.add(DraftBoxMyDynamicListFragment.getCourseDetail("0"));
        fragments.add(DraftBoxMyDynamicListFragment.getCourseDetail("1"));
        fragments.add(DraftBoxMyDynamicListFragment.getCourseDetail("2"));
        fragments.add(DraftBoxMyDynamicListFragment.getCourseDetail("3"));
        return fragments;
    }
    /**
     * Pager adapter whose page count and pages come from fragmentClasses() and whose titles come
     * from its own list.
     */
    public class PageAdapter extends FragmentStatePagerAdapter{
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call adds one title to titles; getPageTitle reads it back by the same index.
         */
        public void addFragment(Fragment fragment, CharSequence title) {
            fragmentClasses().add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Calls fragmentClasses() again, so each call returns a newly created fragment for
            // that position.
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            // Counts a fresh fragmentClasses() list, so the page count is four whatever
            // addFragment was given.
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
