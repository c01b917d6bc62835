/*
 * Builds the square screen: a three-tab pager whose titles are drawn by a MagicIndicator strip and
 * whose pages are list fragments that differ only by a type string. onCreateContentView inflates
 * the layout, and onActivityCreated sizes the status-bar spacer before calling initMagicIndicator.
 * initMagicIndicator fills mDataList, builds the PageAdapter, sets up the CommonNavigator and
 * binds the strip to the pager. mDataList is the shared state: it feeds the adapter loop, the
 * navigator's tab count and title text, and the offscreen limit. Clicks on the search and toolbar
 * icons are routed through onClick.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.widget.ClipPagerTitleViewWidget;

import foundation.base.fragment.BaseFragment;
import foundation.notification.NotificationCenter;
import foundation.widget.layout.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.droidparts.annotation.inject.InjectView;

/**
 * 广场
 */
public class SquareFragment extends BaseFragment {

    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.viewPager)
    private ViewPager mViewPager;
    @InjectView(click = true, id = R.id.img_search)
    private ImageView img_search;
    @InjectView(click = true, id = R.id.img_toolbar)
    private ImageView img_toolbar;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;
    /**
     * A new adapter is created on each initMagicIndicator call and installed on mViewPager there.
     */
    private PageAdapter pageAdapter;
    /**
     * Tab titles in display order; title i matches pager position i and the fragment at index i of
     * fragmentClasses.
     */
    private ArrayList<String> mDataList = new ArrayList<>();

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_square);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // title_status must sit in a LinearLayout, because its params are cast to
        // LinearLayout.LayoutParams; any other parent would throw ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = NavigationBar.getStatusBarHeight(getContext());// 控件的高设成状态栏高度
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        initMagicIndicator();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                readyGo(TopicSearchActivity.class);
                break;
            case R.id.img_toolbar:
                // The toolbar icon does no work in this class; it only posts the
                // "select_count_table" notification to NotificationCenter.
                NotificationCenter.defaultCenter.postNotification("select_count_table");
                break;
        }
    }

    private void initMagicIndicator() {
        // Clearing first keeps the list at exactly three titles if this method runs again.
        mDataList.clear();
        mDataList.add("最新");
        mDataList.add("热门");
        mDataList.add("附近");
        pageAdapter = new PageAdapter(getChildFragmentManager());
        // Pairs title i with fragment i; the loop bound comes from mDataList, so fragmentClasses
        // must return at least as many entries (three here).
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The strip's tab count follows mDataList rather than the pager adapter; both are
                // three.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ClipPagerTitleViewWidget clipPagerTitleView = new ClipPagerTitleViewWidget(context);
                // The dimension is converted to pixels by getDimension and truncated to an int
                // before it is passed as the text size.
                clipPagerTitleView.setTextSize((int) getResources().getDimension(R.dimen.font_size_17));
                clipPagerTitleView.setTextColor(Color.parseColor("#999999"));
                clipPagerTitleView.setClipColor(Color.parseColor("#333333"));
                clipPagerTitleView.setText(mDataList.get(index));
                // index is final so the listener can capture it; tapping tab i moves the pager to
                // page i, and the ViewPagerHelper binding keeps the strip in step.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                // 3 dp is converted to pixels for the current screen density.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setColors(Color.parseColor("#f0f9ff"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // 设置分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // This ColorDrawable reports an intrinsic width of 25 dp, so SHOW_DIVIDER_MIDDLE puts a 25
        // dp gap between neighbouring titles and none before the first or after the last.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 25);
            }
        });
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // The limit equals the tab count (3), so every page stays alive while the user swipes
        // between tabs.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        // Opens on position 1, the second title "热门", rather than the first tab.
        mViewPager.setCurrentItem(1);

    }

    /**
     * getItem and getCount both read from fragmentClasses(), which builds a new list on every
     * call, so getCount is always three and getItem returns a newly created SquareListFragment for
     * the position. titles collects the names passed to addFragment.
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
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes titles, so addFragment must have been called for every position
            // before the pager asks for a title.
            return titles.get(position);
        }
    }

    /**
     * Returns three new SquareListFragment instances with types "0", "1" and "2" in tab order;
     * getSearchResult maps these to the new, hot and nearby topic requests.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(SquareListFragment.getInstance("0"));
        mFragmentList.add(SquareListFragment.getInstance("1"));
        mFragmentList.add(SquareListFragment.getInstance("2"));
        return mFragmentList;
    }
}
