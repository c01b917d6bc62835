/*
 * Hosts six settings tabs in a ViewPager, with a MagicIndicator title strip above it. onCreate
 * first stretches a spacer view to the status-bar height, then initMagicIndicator fills the title
 * list, builds the adapter and binds the indicator to the pager. The first two tabs are the same
 * list fragment in comment mode ("0") and letter mode ("1"), and the rest are separate fragment
 * classes. Titles and fragments are matched by index, so their order must stay aligned.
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.droidparts.annotation.inject.InjectView;

public class AlbumSettingActivity extends BaseActivity {

    /**
     * click = true routes taps on these views to onClick below, which handles nav_back and
     * tv_name.
     */
    @InjectView(click = true, id = R.id.nav_back)
    private ImageView nav_back;
    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;

    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;

    /**
     * Tab titles; index i must match the fragment at index i in fragmentClasses.
     */
    private ArrayList<String> mDataList = new ArrayList<>();

    private PageAdapter pageAdapter;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_collection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The cast assumes title_status sits inside a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();    //取控件当前的布局参数
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);// 控件的高强制设成状态栏高度

        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);

        initView();
        initMagicIndicator();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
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
        mDataList.add("评论");
        mDataList.add("私信");
        mDataList.add("水印");
        mDataList.add("位置");
        mDataList.add("搜索");
        mDataList.add("圈子");

        pageAdapter = new PageAdapter(this.getSupportFragmentManager());
        // Pairs title i with fragment i, so both lists must keep the same length and order.
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }

        mViewPager.setAdapter(pageAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the six titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles fade from grey to dark as their page is selected, and tapping a title
                // jumps the pager to that index.
                ClipSimplePagerTitleView simplePagerTitleView = new ClipColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setText(mDataList.get(index));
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
                // Returning null draws no indicator under the titles.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // A limit equal to the tab count keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /**
     * Builds a new list of new fragment instances on each call, in the same order as mDataList.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(AlbumCommentsListFragment.getCourseDetail("0"));
        fragments.add(AlbumCommentsListFragment.getCourseDetail("1"));

        fragments.add(new WatermarkPermissionsFragment());
        fragments.add(new LocationPermissionsFragment());

        fragments.add(new SearchPermissionsFragment());
        fragments.add(new CirclePermissionsFragment());

        return fragments;

    }

    /**
     * Titles are kept in this adapter, while pages are looked up by position through
     * fragmentClasses.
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
            return titles.get(position);
        }

    }

}
