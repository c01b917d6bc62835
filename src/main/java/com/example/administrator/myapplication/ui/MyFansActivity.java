/*
 * Two-tab screen with a fans page and a blacklist page, which the user swipes between or picks
 * from a title bar. onCreate sizes the status spacer, then initMagicIndicator fills the title list
 * and builds PageAdapter. It also builds a CommonNavigator whose titles switch the ViewPager, and
 * binds the two so they stay in step. The toolbar image closes the activity, and tv_name calls
 * showPopupWindow. The tab titles, the fragment list and the pager positions all rely on the same
 * index order.
 */
package com.example.administrator.myapplication.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.widget.ClipColorTransitionPagerTitleView;
import com.example.administrator.myapplication.widget.ClipSimplePagerTitleView;

import foundation.base.activity.BaseActivity;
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

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class MyFansActivity extends BaseActivity {



    /**
     * click = true registers this activity as the click listener, so taps on tv_name, img_toolbar
     * and title_status reach onClick.
     */
    @InjectView(click = true,id = R.id.tv_name)
    private TextView tv_name;

    @InjectView(click = true,id = R.id.img_toolbar)
    private ImageView img_toolbar;

    @InjectView(click = true,id = R.id.title_status)
    private View title_status;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    private PageAdapter pageAdapter;

    @InjectBundleExtra(key = "id", optional = true)
    private String id;

    /**
     * Tab titles, whose order must match the fragment order from fragmentClasses.
     */
    private ArrayList<String> mDataList = new ArrayList<>();

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_problem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes title_status sits in a LinearLayout. Its height becomes the status bar
        // height, so the header starts below the status bar.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        initView();
        initMagicIndicator();
    }

    @Override
    public void onClick(View v) {
        // title_status is also clickable but matches no case here.
        switch (v.getId()) {
            case R.id.img_toolbar://返回
                finish();
                break;
            case R.id.tv_name:
                showPopupWindow();
                break;
        }
    }

    private void initView() {

    }

    private void initMagicIndicator() {
        // Index 0 is fans and index 1 the blacklist, matching FansFragment and
        // TheblacklistListFragment in fragmentClasses.
        mDataList.add("粉丝");
        mDataList.add("黑名单");
        pageAdapter = new MyFansActivity.PageAdapter(getSupportFragmentManager());
        // Pairs each title with the fragment at the same index.
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are gray #999999 normally and the darker #333333 when selected.
                ClipSimplePagerTitleView simplePagerTitleView = new ClipColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setText(mDataList.get(index));
                // Tapping a title moves the pager to that page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the navigator without an indicator line.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set draws nothing, so its 25dp intrinsic width only spaces
        // the titles apart. SHOW_DIVIDER_MIDDLE places it between titles, not at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 25);
            }
        });
        // A limit equal to the tab count, here 2, keeps both pages alive while off screen.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        // Binding keeps the selected title and the page swipes in step in both directions.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /**
     * Builds a new list holding a new FansFragment and a new TheblacklistListFragment on every
     * call, in tab order.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> mDataList = new ArrayList<>();
        mDataList.add(new FansFragment());
        mDataList.add(new TheblacklistListFragment());
        return mDataList;
    }

    /**
     * getItem and getCount go through fragmentClasses, so getCount is 2 and getItem hands the
     * pager a newly created fragment for position 0 or 1. titles holds the tab labels in the order
     * addFragment received them.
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
            // Titles are read by position, so a position with no added title throws.
            return titles.get(position);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request started by a fragment carries an index in the upper 16 bits, and the superclass
        // delivers its result to that fragment with the original request code.
        if ((requestCode & 0xffff0000) != 0) {
            // For example, requestCode 0x00020007 stops here, while 7 falls through to the loop.
            return;
        }
        // Forward the result to every attached fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Other results go to each fragment held by the support FragmentManager.
        for (Fragment frag : fragments) {
            // Null entries in the list are skipped.
            if (frag != null) {
                frag.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
