/*
 * Builds the theatre landing screen from three parts: an AdvFragment in the adv_fragment_content
 * container, a five-column category grid, and a three-tab ViewPager with a MagicIndicator title
 * bar. onViewCreated runs these in a fixed order. The category adapter is created before
 * indexAlbumNew sends its request, because the response callback writes into that adapter. The
 * category list is cut to at most four entries plus a "更多" tile, and a tap on any tile passes a
 * login check and then opens TheatreAlbumListActivity with the tile's id. The pager pages come
 * from fragmentClasses(), and their order must stay aligned with the tab titles in mDataList.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ThreatreClasslyAdapter;
import com.example.administrator.myapplication.adapter.ThreatreListAdapter;
import com.example.administrator.myapplication.bean.TheatreClasslyBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.adv.AdvFragment;
import com.example.administrator.myapplication.ui.theatre.TheatreAlbumListActivity;
import com.example.administrator.myapplication.widget.ClipPagerTitleViewWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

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

public class TheatreFragment extends BaseFragment {

    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(click = true, id = R.id.img_toolbar)
    private ImageView img_toolbar;
    @InjectView(click = true, id = R.id.recyclerView)
    private RecyclerView recyclerView;
    @InjectView(click = true, id = R.id.list_recyclerView)
    private RecyclerView list_recyclerView;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;
    @InjectView(click = true, id = R.id.refresh_layout)
    private SmartRefreshLayout refresh_layout;


    private ArrayList<TextView> listTextView = new ArrayList<TextView>();
    private ArrayList<TextView> listTextViewLine = new ArrayList<TextView>();
    private PageAdapter pageAdapter;
    private ThreatreListAdapter threatreListAdapter;//专辑列表
    private AdvFragment advFragment;
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_theatre);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: setThreatreClasslyAdapter must run before indexAlbumNew, because the
     * request callback calls adapter.setDatas and would fail on a null adapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        advFragment=AdvFragment.getInstance(null);
        replaceFragment(R.id.adv_fragment_content, advFragment);
        setThreatreClasslyAdapter();
        indexAlbumNew();
        initMagicIndicator1();
    }

    /**
     * Tab titles in display order. Index i names page i of fragmentClasses(): 0 is the id "0"
     * list, 1 the TheatreAllListFragment page and 2 the id "1" list.
     */
    private ArrayList<String> mDataList = new ArrayList<>();

    private void initMagicIndicator1() {
        // Cleared first so that a second call, for example when the view is created again for the
        // same fragment, does not append the three titles again and grow the tab count.
        mDataList.clear();
        mDataList.add("最新");
        mDataList.add("全部");
        mDataList.add("热门");
        pageAdapter = new PageAdapter(getChildFragmentManager());
        // Each call to fragmentClasses() builds a new three-fragment list, so get(i) takes a fresh
        // instance for each tab. The titles list in PageAdapter grows in the same order as
        // mDataList.
        for (int i = 0; i < mDataList.size(); i++)
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        mViewPager.setAdapter(pageAdapter);
        // With three pages, a limit of 3 keeps every page attached, so switching tabs does not
        // destroy and rebuild the neighbouring lists.
        mViewPager.setOffscreenPageLimit(mDataList.size());

        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The clip title is wrapped in a BadgePagerTitleView, and the navigator receives
                // the wrapper as the tab's title view.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ClipPagerTitleViewWidget clipPagerTitleView = new ClipPagerTitleViewWidget(context, true);
                // getDimension returns pixels for font_size_17, and the cast drops the fraction
                // before the value is used as the text size.
                clipPagerTitleView.setTextSize((int) getResources().getDimension(R.dimen.font_size_17));
                clipPagerTitleView.setTextColor(Color.parseColor("#333333"));
                // The clip color is #F25C62, the same color as the indicator line set in
                // getIndicator.
                clipPagerTitleView.setClipColor(Color.parseColor("#F25C62"));
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so each title moves the pager to its own
                        // page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title content rather than
                // the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#F25C62"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, so the divider only adds a 25dp gap
        // between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 25);
            }
        });
        // Binding forwards pager scrolls and page selection to the indicator, so the underline
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Set after bind so that the indicator also starts on the middle tab.
        mViewPager.setCurrentItem(1);
    }

    /**
     * FragmentStatePagerAdapter saves and removes the state of fragments for pages that leave the
     * offscreen window. Here every page comes from fragmentClasses(), and the titles come from the
     * titles list.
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
            // Calls fragmentClasses() again, so each request builds a new fragment for that
            // position.
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            // Always 3, the size of the list that fragmentClasses() builds.
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads titles, which addFragment fills. A position past the added titles throws
            // IndexOutOfBoundsException.
            return titles.get(position);
        }
    }

    /**
     * Position order here defines the tabs: 0 is the list with id "0", 1 is
     * TheatreAllListFragment, and 2 is the same list class with id "1".
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
        fragmentArrayList.add(TheatreHostListFragment.getCourseDetail("0"));
        fragmentArrayList.add(new TheatreAllListFragment());
        fragmentArrayList.add(TheatreHostListFragment.getCourseDetail("1"));
        return fragmentArrayList;
    }

    private ThreatreClasslyAdapter adapter;

    /**
     * Requests the recommended categories with indexRecommendCategory and fills the grid adapter
     * in the callback. On an error or an empty body, the grid keeps its current items.
     */
    private void indexAlbumNew() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Skips the update once the fragment is destroyed, because the response can arrive
                // after the views are gone.
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    TheatreClasslyBean guideBeen = JSONUtils.getObject(baseRestApi.responseData, TheatreClasslyBean.class);
                    if (guideBeen == null || guideBeen.getData() == null) {
                        return;
                    } else {
                        // keep the first four categories and append a "more" entry
                        ArrayList<TheatreClasslyBean.DataBean> dataArray = new ArrayList<>();
                        // Example with 6 categories: the i <= 3 branch adds items 0 to 2; at i ==
                        // 3 the loop adds item 3 and the 更多 tile, then stops, which gives 5 tiles
                        // for the 5-column grid. With 2 categories, both are added and no 更多 tile
                        // appears.
                        for (int i = 0; i < guideBeen.getData().size(); i++) {
                            if (i == 3) {
                                dataArray.add(guideBeen.getData().get(i));
                                // The extra tile gets an empty cover and no id.
                                TheatreClasslyBean.DataBean dataBean = new TheatreClasslyBean.DataBean();
                                dataBean.setCover("");
                                dataBean.setTitle("更多");
                                dataArray.add(dataBean);
                                break;
                            }
                            // Only reached for i from 0 to 2, because i == 3 breaks out above.
                            if (i <= 3)
                                dataArray.add(guideBeen.getData().get(i));
                        }
                        adapter.setDatas(dataArray);
                    }
                }
            }
        });

        userModel.indexRecommendCategory();

    }

    private void setThreatreClasslyAdapter() {
        ArrayList<TheatreClasslyBean.DataBean> gotoClassSoonBeen = new ArrayList<>();
        adapter = new ThreatreClasslyAdapter(mContext, gotoClassSoonBeen);
        // Five columns, matching four categories plus the 更多 tile.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, so it
        // can skip a full relayout when setDatas updates the items.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                // A signed-out user is sent to login and the tap is dropped; it is not repeated
                // after login.
                if (!AppContext.getInstance().isLogin()) {
                    AppContext.getInstance().toLogin();
                    return;
                }
                TheatreClasslyBean.DataBean dataBean= (TheatreClasslyBean.DataBean) data;
                Bundle bundle =new Bundle();
                // The 更多 tile never had an id set, so it sends whatever getId returns for an unset
                // bean.
                bundle.putString("id",dataBean.getId());
                readyGo(TheatreAlbumListActivity.class,bundle);
            }
        });

    }
}
