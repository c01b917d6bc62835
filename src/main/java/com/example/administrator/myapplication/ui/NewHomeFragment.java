/*
 * Builds a home screen with three swipeable tabs (关注, 推荐, 附近) and a search box whose keyboard
 * action opens HomeSearchNeighborActivity. onActivityCreated sizes the status-bar spacer and then
 * calls initMagicIndicator, which connects the tab strip, the ViewPager and PageAdapter. The
 * adapter takes its pages from fragmentClasses, which creates new fragment instances on every
 * call. The pageIndex field is shared state: tab taps and the page-change listener write it, and
 * search reads it to tell the search screen which tab was active. The toolbar image posts a
 * notification rather than navigating.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.ui.homeFragment.HomeNeighborFragment;
import com.example.administrator.myapplication.ui.homeFragment.HomeSearchNeighborActivity;
import com.example.administrator.myapplication.widget.ClipPagerTitleViewWidget;

import foundation.base.fragment.BaseFragment;
import foundation.notification.NotificationCenter;
import foundation.widget.editext.ClearableEditText;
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

public class NewHomeFragment extends BaseFragment {

    /**
     * Tab titles. Positions 0, 1 and 2 line up with the fragments returned by fragmentClasses, and
     * the list size sets both the navigator count and the offscreen page limit.
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.viewPager)
    private ViewPager mViewPager;
    @InjectView(id = R.id.et_password)
    private ClearableEditText editText;
    @InjectView(click=true, id = R.id.ll_search)
    private LinearLayout ll_search;
    @InjectView(click=true, id = R.id.img_toolbar)
    private ImageView img_toolbar;
    @InjectView(click=true,id = R.id.img_search)
    private ImageView img_search;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;
    private PageAdapter pageAdapter;
    /**
     * Index of the visible tab, sent as the search type. It starts at 1 because the page-change
     * listener is attached only after setCurrentItem(1), so that first selection never reaches
     * onPageSelected.
     */
    private int pageIndex = 1;
    /**
     * Replaced by a new list on each fragmentClasses call, so it never accumulates pages.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_square);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes title_status sits inside a LinearLayout; any other parent type makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams(); //取控件title_status当前的布局参数
        linearParams.height = NavigationBar.getStatusBarHeight(getContext());// 控件的高设成状态栏高度
        title_status.setLayoutParams(linearParams); //使设置好的布局参数应用到控件title_status
        title_status.setVisibility(View.VISIBLE);
        // The search icon is hidden, so a search starts only from the edit text's keyboard action.
        img_search.setVisibility(View.GONE);
        initMagicIndicator();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当actionId == XX_SEND 或者 event.getKeyCode == ENTER 时触发，且有event时需为ACTION_DOWN
                // 注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()))
                        && (event == null || KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Returning true consumes the action. For example, an Enter key-up event fails
                    // the ACTION_DOWN test, so one key press starts only one search.
                    search();
                    return true;
                }
                // Other IME actions, such as done or next, are left to the default handling.
                return false;
            }
        });
    }

    private void search() {
        //传给搜索页的参数
        Bundle bundle = new Bundle();
        // Surrounding spaces are removed from the keywords. Type carries pageIndex: 0 for 关注, 1
        // for 推荐, 2 for 附近.
        bundle.putString("keywords", editText.getText().toString().trim());
        bundle.putInt("type", pageIndex);
        readyGo(HomeSearchNeighborActivity.class,bundle);
    }

    @Override
    public void onClick(View v) {
        // Only img_toolbar has a case; any other view id leaves the switch without action.
        switch (v.getId()) {
            case R.id.img_toolbar:
                // Posts by name to NotificationCenter.defaultCenter, so any observer registered
                // for select_count_table reacts; nothing here waits for a result.
                NotificationCenter.defaultCenter.postNotification("select_count_table");
                break;
        }
    }

    private void initMagicIndicator() {
        mDataList.add("关注");
        mDataList.add("推荐");
        mDataList.add("附近");
        pageAdapter = new PageAdapter(getChildFragmentManager());
        // Adds the pages in title order. Each iteration calls fragmentClasses, which creates a
        // fresh set of fragments.
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a ClipPagerTitleViewWidget wrapped in a BadgePagerTitleView, and
                // the wrapper is what the navigator receives.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ClipPagerTitleViewWidget clipPagerTitleView = new ClipPagerTitleViewWidget(context);
                // getDimension returns pixels as a float and the cast truncates it; for example,
                // 17.5 becomes 17.
                clipPagerTitleView.setTextSize((int) getResources().getDimension(R.dimen.font_size_17));
                // The base text is #999999 grey and #333333 is the clip colour drawn over it.
                clipPagerTitleView.setTextColor(Color.parseColor("#999999"));
                clipPagerTitleView.setClipColor(Color.parseColor("#333333"));
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both tab taps and swipes (through onPageSelected) write pageIndex, so it
                        // follows the page whichever way the page changes.
                        pageIndex = index;
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is 3 dp tall and, in wrap-content mode, as wide as the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#f0f9ff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // A divider drawn only between titles acts as spacing. The ColorDrawable has no colour
        // set, so it is transparent, and its 25 dp intrinsic width becomes the gap, which gives
        // two gaps across the three tabs.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 25);
            }
        });
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // underline.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // A limit equal to the page count (3) keeps every page attached, so switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        // Opens on index 1 (推荐), which matches the initial pageIndex.
        mViewPager.setCurrentItem(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Titles are kept in the adapter's own list, while the pages are requested from
     * fragmentClasses by position.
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
            // fragmentClasses builds a new list on each call, so every getItem returns a newly
            // created fragment. The position must be 0 to 2.
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            // Always 3, the size of the freshly built list, which lines up with the three titles.
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles is filled by addFragment in initMagicIndicator; a position outside it throws
            // IndexOutOfBoundsException.
            return titles.get(position);
        }
    }

    /**
     * Creates new instances on each call and stores the list in fragments: index 0 is
     * HomeFollowFragment, 1 is HomeFragment, and 2 comes from
     * HomeNeighborFragment.getCourseDetail(2, "").
     */
    private ArrayList<Fragment> fragmentClasses() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFollowFragment());
        fragments.add(new HomeFragment());
        fragments.add(HomeNeighborFragment.getCourseDetail(2,""));
        return fragments;
    }
}
