/*
 * Shows the user's own releases as five tabbed fragment pages, filtered by one month held in
 * tvDate. The month comes from the this-month or last-month toggle or from a year-month picker.
 * Each change updates tv_date and the toggle styling, then posts "re_my_release" with the new
 * tvDate so listeners can reload. fragmentClasses builds the page fragments with whatever tvDate
 * holds at that moment, so tvDate must be set before the pager is built. MagicIndicator is bound
 * to the ViewPager so tab titles and pages move together.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.notification.NotificationCenter;
import foundation.pickerview.builder.TimePickerBuilder;
import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * Fields marked with InjectView are bound by id from activity_my_release; those with click = true
 * send their taps to onClick below.
 */
public class MyReleaseActivity extends BaseActivity {
    @InjectView(click = true, id = R.id.tv_last_month)
    private TextView tv_last_month;
    @InjectView(click = true, id = R.id.tv_this_month)
    private TextView tv_this_month;
    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(click = true, id = R.id.ll_time)
    private LinearLayout ll_time;
    @InjectView(id = R.id.tv_date)
    private TextView tv_date;
    private PageAdapter pageAdapter;
    private ArrayList<String> mDataList = new ArrayList<>();
    /**
     * Which month source is active: 1 is this month, 2 is last month, 3 is a month picked in the
     * dialog. Starting at 1 matches the this-month date set in onCreate.
     */
    private int falg = 1;
    private TimePickerView startTimePickerView, endTimePickerView;
    /**
     * tvDate is the month key passed to fragments and notifications; it is set before any page is
     * created.
     */
    private String startTimestr = "", tvDate;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_release);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的发布");
        showBack();
        // tvDate has to be set before initMagicIndicator, because fragmentClasses reads it when it
        // builds the fragments.
        tvDate = DateUtils.toYYYYMM(System.currentTimeMillis());
        tv_date.setText(DateUtils.toYYYYMM1(System.currentTimeMillis()));
        initView();
        initMagicIndicator();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_this_month:
                // Tapping the month that is already selected does nothing, so no duplicate
                // notification is posted. After a picker choice falg is 3, so both buttons react
                // again.
                if (falg != 1) {
                    falg = 1;
                    selectText(falg);
                }
                break;
            case R.id.tv_last_month:
                if (falg != 2) {
                    falg = 2;
                    selectText(falg);
                }
                break;
            case R.id.tv_name:
                showPopupWindow();
                break;
            // Unlike the two toggles, the picker opens on every tap, whatever falg holds.
            case R.id.ll_time:
                /* 选择月份 */
                selctDate();
                break;
        }
    }

    /*
     * 选择日期
     */
    private void selectText(int flag) {
        // Any flag other than 1 is treated as last month. Both branches restyle the two toggles,
        // recompute tvDate and the "yyyy/MM" label from the current clock, and post the new key.
        if (flag == 1) {
            tv_this_month.setBackgroundResource(R.drawable.my_release_left_month);
            tv_last_month.setBackgroundResource(R.drawable.my_release_right_month);
            tv_this_month.setTextColor(Color.WHITE);
            tv_last_month.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
            tvDate = DateUtils.toYYYYMM(System.currentTimeMillis());
            tv_date.setText(DateUtils.toYYYYMM1(System.currentTimeMillis()));
            NotificationCenter.defaultCenter.postNotification("re_my_release", tvDate);
            falg = 1;
        } else {
            tv_this_month.setBackgroundResource(R.drawable.my_release_left_month_no);
            tv_last_month.setBackgroundResource(R.drawable.my_release_right_month_no);
            tv_this_month.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
            tv_last_month.setTextColor(Color.WHITE);
            tvDate = getMonthAgo(new Date(System.currentTimeMillis()), "yyyy-MM");
            tv_date.setText(getMonthAgo(new Date(System.currentTimeMillis()), "yyyy/MM"));
            NotificationCenter.defaultCenter.postNotification("re_my_release", tvDate);
            falg = 2;
        }
    }

    /*
     * 获取指定日期往前一个月的日期，按指定格式输出
     */
    public static String getMonthAgo(Date date, String type) {
        // The pattern comes from the caller: "yyyy-MM" for the key and "yyyy/MM" for the label.
        // Formatting uses the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat(type);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add moves back one calendar month and rolls the year when needed. A January
        // date gives December of the year before. A day that does not exist in the earlier month
        // is clamped, so the 31st becomes the last day of the month before.
        calendar.add(Calendar.MONTH, -1);
        String days = df.format(calendar.getTime());
        return days;
    }

    /*
        * 确定选择时间
        */
    private void selctDate() {
        // A new picker is built and shown on every call, and startTimePickerView is replaced each
        // time.
        Calendar calendar = Calendar.getInstance();
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date sets the key and the label, then decides which toggle looks
                // selected.
                tvDate = DateUtils.getYYYYMM(date);
                tv_date.setText(DateUtils.getYYYYMM1(date));
                String curDate = DateUtils.toYYYYMM(System.currentTimeMillis());
                Calendar calendar = Calendar.getInstance();
                String preDate;
                if (calendar.get(Calendar.MONTH) == Calendar.JANUARY) { // 一月的上个月是去年十二月
                    preDate = (calendar.get(Calendar.YEAR) - 1) + "-12";
                } else if (calendar.get(Calendar.MONTH) < 10) { //月份从0开始
                    preDate = calendar.get(Calendar.YEAR) + "-" + "0" + calendar.get(Calendar.MONTH);
                } else {
                    preDate = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH);
                }
                // A month that is neither current nor previous gets both toggles in their
                // unselected styling.
                if (!curDate.equals(tvDate) && !preDate.equals(tvDate)) {
                    tv_this_month.setBackgroundResource(R.drawable.my_release_left_month_no);
                    tv_this_month.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
                    tv_last_month.setBackgroundResource(R.drawable.my_release_right_month);
                    tv_last_month.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
                }
                if (curDate.equals(tvDate)) {
                    tv_this_month.setBackgroundResource(R.drawable.my_release_left_month);
                    tv_this_month.setTextColor(Color.WHITE);
                    tv_last_month.setBackgroundResource(R.drawable.my_release_right_month);
                    tv_last_month.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
                }
                if (preDate.equals(tvDate)) {
                    tv_this_month.setBackgroundResource(R.drawable.my_release_left_month_no);
                    tv_this_month.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
                    tv_last_month.setBackgroundResource(R.drawable.my_release_right_month_no);
                    tv_last_month.setTextColor(Color.WHITE);
                }
                // 3 marks a picked month, so a later tap on either toggle is not blocked by the
                // same-flag check in onClick.
                falg = 3;
                NotificationCenter.defaultCenter.postNotification("re_my_release", tvDate);
            }

            @Override
            public void onTimeSelect(Date date, Date endDate, View v) {
                // The range callback only updates the key and the label. It does not restyle the
                // toggles, change falg or post a notification.
                tvDate = DateUtils.getYYYYMM(date);
                tv_date.setText(DateUtils.getYYYYMM1(date));
            }
        }).setLabel("年", "月", "日", "", "", "").isCenterLabel(false).setDividerColor(Color.GRAY).isDialog(false);
        // The six flags select year, month, day, hour, minute, second, so only the year and month
        // wheels are shown. This matches the label array set above.
        startTimePickerView = timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false}).build();
        startTimePickerView.show();
    }

    private void initView() {

    }

    /**
     * The five titles are added in the same order as the fragments in fragmentClasses, and
     * position i pairs each title with fragment i.
     */
    private void initMagicIndicator() {
        mDataList.add("动态");
        mDataList.add("视频");
        mDataList.add("音频");
        mDataList.add("文章");
        mDataList.add("足迹");
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            // fragmentClasses() returns a fresh list each time it is called, so every pass of this
            // loop builds all five fragments again.
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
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
                        // A title tap jumps the pager to that tab; ViewPagerHelper then syncs the
                        // indicator.
                        mViewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline matches the title text width, not the whole
                // tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#F25C62"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The offscreen limit equals the tab count, so the pager keeps all five pages alive.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        // Forwards the pager's scroll and selection events to the indicator so the title colour
        // and the line follow swipes.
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
            // Builds a new list and returns the fragment at this position, created with the
            // current tvDate.
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            // The count comes from a freshly built list, so it is 5 whatever addFragment has
            // received.
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * The three dynamic pages differ only by their type argument "0", "1" and "2". Every fragment
     * gets the month in tvDate as it stands when this runs.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(MyHomePageDynamicFragment.getInstance(null, "0", tvDate));
        list.add(MyHomePageDynamicFragment.getInstance(null, "1", tvDate));
        list.add(MyHomePageDynamicFragment.getInstance(null, "2", tvDate));
        list.add(MyArticleListFragment.getCourseDetail(null, tvDate));
        list.add(MyFootprintListFragment.getCourseDetail(null, tvDate));
        return list;
    }
}
