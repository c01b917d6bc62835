/*
 * Hosts five collection tabs in a ViewPager under a title bar, each tab being a
 * MyCollectionAlbumListFragment built for index 0 to 4. onCreate sizes a spacer to the status-bar
 * height. initMagicIndicator then fills the title list, builds the pager adapter and binds a
 * MagicIndicator navigator, so tapping a title switches pages and swiping updates the titles. The
 * back button finishes the activity.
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

public class MyCollectionActivity extends BaseActivity {

  @Override protected View onCreateContentView() {
    return inflateContentView(R.layout.activity_my_collection);
  }

  @InjectView(click = true, id = R.id.nav_back) private ImageView nav_back;
  @InjectView(click = true, id = R.id.title_status) private View title_status;
  @InjectView(id = R.id.view_pager) private ViewPager mViewPager;
  @InjectView(id = R.id.magic_indicator) private MagicIndicator magicIndicator;
  @InjectView(click = true, id = R.id.tv_name) private TextView tv_name;

  private ArrayList<String> mDataList = new ArrayList<>();

  private PageAdapter pageAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams(); // 取控件当前的布局参数
    linearParams.height = NavigationBar.getStatusBarHeight(mContext);// 控件的高设成状态栏高度
    title_status.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
    title_status.setVisibility(View.VISIBLE);
    initView();
    initMagicIndicator();
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.nav_back) {
      this.finish();
    }
  }

  private void initView() {
  }

  /**
   * 初始化标签栏
   *
   */
  private void initMagicIndicator() {
    // Title order must match fragmentClasses, since position i pairs title i with the fragment
    // built for index i.
    mDataList.add("专辑");
    mDataList.add("动态");
    mDataList.add("视频");
    mDataList.add("音频");
    mDataList.add("文章");

    pageAdapter = new PageAdapter(getSupportFragmentManager());
    for (int i = 0; i < mDataList.size(); i++) {
      // Titles are stored in the adapter for getPageTitle; the page content itself comes from
      // fragmentClasses.
      pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
    }
    mViewPager.setAdapter(pageAdapter);

    CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode spreads the titles across the full width instead of letting them scroll.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return mDataList.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        // Each title moves between grey when not selected and dark grey when selected.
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
        // No indicator is supplied, so only the title colours mark the selected tab.
        return null;
      }
    });
    magicIndicator.setNavigator(commonNavigator);
    // A limit equal to the tab count keeps every page alive once created instead of rebuilding it
    // on swipe.
    mViewPager.setOffscreenPageLimit(mDataList.size());
    // Binding forwards pager scroll and selection events to the indicator so the titles follow
    // swipes.
    ViewPagerHelper.bind(magicIndicator, mViewPager);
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
     * Each call builds a fresh list of five fragments and returns the one at position, so getCount
     * is always five and position i yields getCourseDetail(i).
     */
    @Override public Fragment getItem(int position) {
      return fragmentClasses().get(position);
    }

    @Override public int getCount() {
      return fragmentClasses().size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }

  /**
   * Returns a new list on every call, holding five new fragments for indexes 0 to 4.
   */
  private ArrayList<Fragment> fragmentClasses() {
    ArrayList<Fragment> fragments = new ArrayList<>();
    fragments.add(MyCollectionAlbumListFragment.getCourseDetail(0));
    fragments.add(MyCollectionAlbumListFragment.getCourseDetail(1));
    fragments.add(MyCollectionAlbumListFragment.getCourseDetail(2));
    fragments.add(MyCollectionAlbumListFragment.getCourseDetail(3));
    fragments.add(MyCollectionAlbumListFragment.getCourseDetail(4));

    return fragments;
  }
}
