/*
 * Hosts two tabs, a feedback form and the user's own question list, in a ViewPager driven by a
 * MagicIndicator tab strip. onCreate sizes a spacer to the status bar height and then builds the
 * tabs. Tapping a tab title or swiping the pager moves the other in step through ViewPagerHelper.
 * Activity results are passed on to every fragment the support FragmentManager holds, so the
 * fragments can handle results themselves.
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

import org.droidparts.annotation.inject.InjectView;

/**
 * 我的问题
 */

public class MyProblemActivity extends BaseActivity {

  /**
   * Builds its pages through fragmentClasses().
   */
  private PageAdapter pageAdapter;
  /**
   * Reassigned on every call to fragmentClasses(), so it refers to the most recently created
   * feedback fragment.
   */
  private ProblemFeedbackFragment feedbackFragment;
  @InjectView(id = R.id.view_pager)
  private ViewPager mViewPager;
  @InjectView(id = R.id.magic_indicator)
  private MagicIndicator magicIndicator;
  /**
   * Tab titles. Their order matches the fragment order in fragmentClasses(): index 0 is feedback,
   * index 1 is the question list.
   */
  private ArrayList<String> mDataList = new ArrayList<>();
  @InjectView(click = true, id = R.id.img_toolbar)
  private ImageView img_toolbar;
  @InjectView(click = true, id = R.id.tv_name)
  private TextView tv_name;
  @InjectView(click = true ,id = R.id.title_status)
  private View title_status;

  @Override protected View onCreateContentView() {
    return inflateContentView(R.layout.activity_my_problem);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The status_bar spacer gets the exact status bar height so the custom title bar starts below
    // it.
    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();
    linearParams.height = NavigationBar.getStatusBarHeight(mContext);
    title_status.setLayoutParams(linearParams);
    title_status.setVisibility(View.VISIBLE);

    initView();
    initMagicIndicator();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_toolbar:
        // The toolbar image works as a back button.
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
    // Titles must be added before the adapter loop and the navigator below, because both read
    // mDataList.size().
    mDataList.add("反馈问题");
    mDataList.add("我的问题");
    this.pageAdapter = new PageAdapter(getSupportFragmentManager());
    for (int i = 0; i < mDataList.size(); i++) {
      this.pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
    }
    mViewPager.setAdapter(this.pageAdapter);
    final CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode spreads the two titles evenly across the indicator's width.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return mDataList.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        // Titles blend from #999999 to #333333 as a tab becomes selected.
        ClipSimplePagerTitleView simplePagerTitleView = new ClipColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        simplePagerTitleView.setText(mDataList.get(index));
        simplePagerTitleView.setTextSize(16f);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // index is captured per title, so each title selects its own page.
            mViewPager.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        // Returning null supplies no indicator view.
        return null;
      }
    });
    magicIndicator.setNavigator(commonNavigator);
    LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    // A ColorDrawable made with no colour is transparent, so the divider is a blank 5dp gap
    // between titles.
    titleContainer.setDividerDrawable(new ColorDrawable() {
      @Override
      public int getIntrinsicWidth() {
        return UIUtil.dip2px(mContext, 5);
      }
    });

    // A limit equal to the tab count (2) keeps both pages alive when switching, so neither
    // fragment is rebuilt.
    mViewPager.setOffscreenPageLimit(mDataList.size());
    ViewPagerHelper.bind(magicIndicator, mViewPager);
  }

  /**
   * Supplies pages and titles to the ViewPager. Titles are stored here, but fragments come from
   * fragmentClasses().
   */
  public class PageAdapter extends FragmentStatePagerAdapter {
    private List<CharSequence> titles;

    /**
     * Constructor
     * @param fm Fragment manager object. Use {@link android.support.v4.app.FragmentActivity#getSupportFragmentManager()}
     */
    public PageAdapter(FragmentManager fm) {
      super(fm);
      titles = new ArrayList<>();
    }

    public void addFragment(Fragment fragment, CharSequence title) {
      // fragmentClasses() returns a newly built list, so this add goes into that fresh list and
      // not into a list the adapter keeps.
      fragmentClasses().add(fragment);
      titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
      // Each call creates a new fragment instance for the position, either 0 or 1.
      return fragmentClasses().get(position);
    }

    @Override
    public int getCount() {
      // Always 2, the size of the list fragmentClasses() builds.
      return fragmentClasses().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }

  /**
   * Builds a new list on each call: a ProblemFeedbackFragment at index 0 and a
   * MyProblemListFragment at index 1.
   */
  private ArrayList<Fragment> fragmentClasses() {
    ArrayList<Fragment> fragments = new ArrayList<>();
    feedbackFragment = new ProblemFeedbackFragment();
    fragments.add(feedbackFragment);
    fragments.add(new MyProblemListFragment());
    return fragments;
  }

  @SuppressLint("RestrictedApi")
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwards every result to all attached fragments without calling super, so each fragment must
    // check requestCode itself.
    for (Fragment frag : getSupportFragmentManager().getFragments()) {
      frag.onActivityResult(requestCode, resultCode, data);
    }
  }
}
