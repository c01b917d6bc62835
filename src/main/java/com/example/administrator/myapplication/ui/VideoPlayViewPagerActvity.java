/*
 * Hosts two fragments side by side in a ViewPager: the video list for the "id" extra first, then
 * the author's home page for the same id. Both are paged with an untitled MagicIndicator tab strip
 * and an 800 ms page-switch animation. The activity registers for the
 * "HOME_PAGER_TO_VIDEO_PLAY_LIST" notification in onCreate, which jumps to the second page, and
 * unregisters in onDestroy.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.widget.ClipColorTransitionPagerTitleView;
import com.example.administrator.myapplication.widget.ClipSimplePagerTitleView;
import com.example.administrator.myapplication.widget.FixedSpeedScroller;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.widget.layout.NavigationBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class VideoPlayViewPagerActvity extends BaseActivity implements NotificationListener {

    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(click = true, id = R.id.nav_back)
    private ImageView nav_back;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;

    @InjectBundleExtra(key = "type")
    private String type;

    private PageAdapter pageAdapter;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_video_play_viewpager);
    }

    /**
     * Creates a new pair of fragments on each call: index 0 is the video list and index 1 is the
     * home page. Both are built from the injected id.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(VideoPlayListFragment.getCourseDetail(id));
        fragments.add(OtherHomePageFragment.getCourseDetail(id));

        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spacer view is resized to the status-bar height, so the content below starts under
        // the system icons.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);

        initView();
        initMagicIndicator();

        // The listener is removed in onDestroy; pairing the two keeps the notification center from
        // holding a finished activity.
        NotificationCenter.defaultCenter.addListener("HOME_PAGER_TO_VIDEO_PLAY_LIST",this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
        }
    }

    /**
     * Brings the pager back to the first page, the video list.
     */
    public void setViewPagerItem() {
        mViewPager.setCurrentItem(0);
    }

    private void initView() {
    }

    private ArrayList<String> mDataList = new ArrayList<>();

    private void initMagicIndicator() {
        // Two empty titles: the list's size sets both the number of tabs and the number of pages.
        // The tabs show no text.
        mDataList.add("");
        mDataList.add("");

        pageAdapter = new PageAdapter(getSupportFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }

        mViewPager.setAdapter(pageAdapter);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two tab views evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab fades between grey and dark grey as the page changes, and tapping it
                // moves the pager to the same index.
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
                // Returning null means no underline indicator is drawn under the tabs.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // A limit equal to the page count keeps both fragments alive when switching, so the video
        // page is not rebuilt after a visit to the home page.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // Swap the ViewPager's private scroller to control the page-switch duration
        try {
            // ViewPager exposes no setter for its scroller, so the private field is replaced
            // through reflection. If the field is missing, the exception is printed and the
            // default scroller and speed stay in place.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller =
                    new FixedSpeedScroller(mViewPager.getContext(), new LinearOutSlowInInterpolator());
            mField.set(mViewPager, mScroller);
            // The duration is set on the same instance after it has been installed, so it still
            // applies to every later page switch, whether started by a swipe or by setCurrentItem.
            mScroller.setmDuration(800);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A FragmentStatePagerAdapter can destroy and later recreate off-screen pages through getItem,
     * and here getItem and getCount both rebuild the two-fragment list on each call.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles in page order, returned by getPageTitle; they are the empty strings from
         * mDataList.
         */
        private List<CharSequence> titles = new ArrayList<CharSequence>();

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        if(notification.key.equals("HOME_PAGER_TO_VIDEO_PLAY_LIST")){
            // Any other key is ignored. This one moves to page 1, the author's home page, and
            // false is returned in every case.
            mViewPager.setCurrentItem(1);
        }
        return false;
    }
}
