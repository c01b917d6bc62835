/*
 * Hosts six message tabs, each a PlatformMsgListFragment created with index 0 to 5, in a ViewPager
 * bound to a MagicIndicator title strip. The "清空" title action reads the current page, asks for
 * confirmation with that tab's label, and then posts "MSG_LIST_CLEAR" with the tab index as the
 * notification object. Tapping a title switches the page and records the index in indexP.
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
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.droidparts.annotation.inject.InjectView;

public class MyMessageActivity extends BaseActivity {

    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager        mViewPager;
    /**
     * The tab titles, in index order. This order must match the fragment indexes and the labels in
     * the clear handler's switch.
     */
    private ArrayList<String> mDataList   = new ArrayList<>();
    /**
     * Replaced in initMagicIndicator by the six tab fragments; the clear handler checks its size.
     */
    private ArrayList<Fragment> arrayList = new ArrayList<>();
    private PageAdapter       pageAdapter;
    /**
     * Index of the tab the clear action targets. It is taken from the pager's current page before clearing.
     */
    private int indexP = 0;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("我的消息");
        setRightTitle("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read from the pager when the action is clicked. The guard returns
                // when arrayList has fewer entries than that index, for example while it is still
                // the empty initial list.
                indexP = mViewPager.getCurrentItem();
                if(arrayList.size() <= indexP) {
                  return;
                }
                String message_type = "";
                // The index only picks the label in the dialog text; an index outside 0 to 5
                // leaves the label empty.
                switch (indexP){
                    case 0:
                        message_type = "平台";
                        break;
                    case 1:
                        message_type = "家庭";
                        break;
                    case 2:
                        message_type = "@我";
                        break;
                    case 3:
                        message_type = "点赞";
                        break;
                    case 4:
                        message_type = "评论";
                        break;
                    case 5:
                        message_type = "关注";
                        break;
                }
                DialogInput.showDialog(mContext, "确认清空" + message_type + "消息吗？", new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int position) {
                        // Posts indexP as it is when the user confirms, with the tab index as the
                        // notification object.
                        NotificationCenter.defaultCenter.postNotification("MSG_LIST_CLEAR",indexP);
                    }
                });
            }
        });
        initView();
        initMagicIndicator();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
                showPopupWindow();
                break;
        }
    }

    private void initView() {
    }

    private void initMagicIndicator() {
        mDataList.add("平台");
        mDataList.add("家庭");
        mDataList.add("@我");
        mDataList.add("点赞");
        mDataList.add("评论");
        mDataList.add("关注");
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        // Fills arrayList with six new fragments. The loop reads it by mDataList position, so both
        // lists must have the same length.
        arrayList = this.fragmentClasses();
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(arrayList.get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the six titles evenly across the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                SimplePagerTitleView simplePagerTitleView = colorTransitionPagerTitleView;
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        // Title taps update indexP; swipes do not, which is why the clear handler
                        // reads getCurrentItem instead.
                        indexP = index;
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Without an indicator, only the title colour transition shows the selected tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // An offscreen limit equal to the tab count keeps all six tab fragments alive while
        // switching pages.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        arrayList.add(PlatformMsgListFragment.getCourseDetail(0));
        arrayList.add(PlatformMsgListFragment.getCourseDetail(1));
        arrayList.add(PlatformMsgListFragment.getCourseDetail(2));
        arrayList.add(PlatformMsgListFragment.getCourseDetail(3));
        arrayList.add(PlatformMsgListFragment.getCourseDetail(4));
        arrayList.add(PlatformMsgListFragment.getCourseDetail(5));
        return arrayList;
    }

    public class PageAdapter extends FragmentStatePagerAdapter {
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragmentClasses().add(fragment);
            titles.add(title);
        }

        /**
         * getItem and getCount go through fragmentClasses(), which builds a new list of six
         * fragments on every call. The page count is therefore six, and getItem returns a new
         * fragment for the position.
         */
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
            // Titles were added by addFragment in tab order, so a position maps to the title at
            // the same index in mDataList.
            return titles.get(position);
        }
    }


}
