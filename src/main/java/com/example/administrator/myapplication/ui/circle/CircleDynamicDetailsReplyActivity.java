/*
 * Shows one circle post's author, time, text, counters and image grid, and lets the user praise it
 * or add a comment. The intent extras `id` and `type` drive all of it: `type` "0" selects one pair
 * of `UserModel` endpoints and any other value selects the other pair, for both loading and
 * commenting. `setData()` requests the post and its callback passes `dynamic_info` to
 * `setData(bean)`, which fills the header and hands the media list to `initView`. A successful
 * praise or comment notifies other screens through `RxBus` or `NotificationCenter`; a praise also
 * reloads the header. A two-tab reply list (latest and hot) can be bound through
 * `initMagicIndicator`, but `onCreate` hides its indicator.
 */
package com.example.administrator.myapplication.ui.circle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.SeatsDetalisReplyListBean;
import com.example.administrator.myapplication.event.MessageEvent;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.CircleDynamicDetailsReplyListFragment;
import com.luck.picture.lib.rxbus2.RxBus;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.widget.nigegrid.ImageInfo;
import foundation.widget.nigegrid.NineGridView;
import foundation.widget.nigegrid.NineGridViewAdapter;

import java.util.ArrayList;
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

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * `isDestroy`, `mContext`, `showPopupWindow` and the title helpers come from `BaseActivity`; every
 * network callback here checks `isDestroy` first so that views are not touched after the activity
 * is gone.
 */
public class CircleDynamicDetailsReplyActivity extends BaseActivity {

    /**
     * The avatar is registered for clicks, but `onClick` only routes `tv_praises` and
     * `tv_confirm`.
     */
    @InjectView(id = R.id.image, click = true)
    private ImageView image;
    @InjectView(id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    @InjectView(id = R.id.tv_content)
    private TextView tv_content;
    @InjectView(id = R.id.gridView)
    private NineGridView gridView;
    @InjectView(id = R.id.tv_praises, click = true)
    private TextView tv_praises;
    @InjectView(id = R.id.tv_steps)
    private TextView tv_steps;
    @InjectView(id = R.id.tv_comments)
    private TextView tv_comments;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.add_seats)
    private RelativeLayout add_seats;
    /**
     * Tab titles for the reply pager; position j must match position j of `fragmentClasses()`:
     * index 0 is the "0" list, index 1 the "1" list.
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    /**
     * Post id from the intent extra "id", used to load, praise and comment, and passed to both
     * reply fragments.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    /**
     * Intent extra "type"; "0" compared by string equality, so null or any other value takes the
     * else branches.
     */
    @InjectBundleExtra(key = "type")
    private String type;

    @InjectView(id = R.id.tv_confirm, click = true)
    private TextView tv_confirm;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_circle_seats_details_reply);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The `isRegistered` check keeps the same activity from being registered twice with
        // `RxBus`.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        if ("0".equals(type)) {
            setTitle("发言详情");
        } else {
            setTitle("发言详情");
        }
        showBack();
        // Only the post header is shown on this screen, so the seat bar and the tab indicator are
        // hidden before data arrives.
        add_seats.setVisibility(View.GONE);
        magicIndicator.setVisibility(View.GONE);
        // Starts the asynchronous load; the views stay empty until the callback runs.
        setData();
        tv_confirm.setHint("参与评论");
    }


    /**
     * Builds a `UserModel` whose callback renders the response, then sends the request for `id`. A
     * response rejected by `ApiHelper.filterError`, or one without `dynamic_info`, leaves the
     * screen as it was. Called again after a successful praise so that the counters and icon show
     * the server's state.
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    // Parses the whole response into `SeatsDetalisReplyListBean`; only its
                    // `dynamic_info` part is used here.
                    SeatsDetalisReplyListBean bean = JSONUtils.getObject(baseRestApi.responseData, SeatsDetalisReplyListBean.class);
                    if (bean.getDynamic_info() != null) {
                        setData(bean.getDynamic_info());
                    }
                }
            }
        });
        if ("0".equals(type)) {
            userModel.getCircleDiscussionInfo(id, "0", null);
        } else {
            userModel.getCircleDynamicInfo(id, "0", null);
        }
    }

    /**
     * Called from `onClick` with the post's own `id`. On success it shows the server's "msg",
     * posts a "refresh_like" `MessageEvent` carrying the id for other `RxBus` subscribers, then
     * reloads this screen with `setData()`. Each tap sends a new request.
     */
    private void praiseComment(final String comment_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    RxBus.getDefault().post(new MessageEvent("refresh_like", comment_id));
                    setData();

                }
            }
        });
        userModel.dynamicPraise(comment_id);
    }

    /**
     * Fills the header from one `DynamicInfoBean`. An `is_praise` of exactly 1 picks
     * `icon_seats_like_yes_no`; 0 or any other value picks `icon_seats_like_yes`.
     */
    private void setData(SeatsDetalisReplyListBean.DynamicInfoBean dynamic_info) {
        GlideImageLoader.create(image).loadCircleImage(dynamic_info.getMember_avatar());
        tv_name.setText(dynamic_info.getMember_nickname());
        add_time.setText(dynamic_info.getAdd_time());
        tv_content.setText(dynamic_info.getContent());
        tv_praises.setText(dynamic_info.getPraises());
        tv_steps.setText(dynamic_info.getSteps());
        tv_comments.setText(dynamic_info.getComments());
        if (dynamic_info.getIs_praise() == 1) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
        }
        // `initView` returns early on a null or empty list, so a post without media leaves the
        // grid adapter unchanged.
        initView(dynamic_info.getMedia());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_praises:
                praiseComment(id);
                break;
            case R.id.tv_confirm:
                // Opens the shared input popup with empty initial text. The popup is dismissed and
                // "type_seats_details_reply_list" is posted only when the server accepts the
                // comment; otherwise it stays open with its text.
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) {
                                    return;
                                }
                                if (ApiHelper.filterError(baseRestApi)) {
                                    String msg = baseRestApi.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    if (mPopWindow != null) {
                                        mPopWindow.dismiss();
                                    }
                                    NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");

                                }
                            }
                        });
                        // Same "0" test as in `setData()`: "0" calls `setCircleCreateComment`,
                        // anything else `setCircleDiscussCreateComment`, with null as the second
                        // argument in both cases.
                        if ("0".equals(type)) {
                            userModel.setCircleCreateComment(id, null, content);
                        } else {
                            userModel.setCircleDiscussCreateComment(id, null, content);
                        }

                    }
                });
                break;
        }
    }

    /**
     * Turns each media URL into one `ImageInfo` that uses the same URL for the thumbnail and the
     * large image. For example, three URLs give three entries in their original order. The
     * overridden click handler only delegates to the default one.
     */
    private void initView(final List<String> files) {
        if (files == null || files.size() == 0) {
            return;
        }
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl(files.get(i));
            imageInfo.setThumbnailUrl(files.get(i));
            imageInfos.add(imageInfo);
        }
        NineGridViewAdapter gridViewAdapter = new NineGridViewAdapter(mContext, imageInfos) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                super.onImageItemClick(context, nineGridView, index, imageInfo);
            }
        };
        gridView.setAdapter(gridViewAdapter);
    }


    /**
     * Set by `fragmentClasses()`, which replaces both fields with new instances on every call.
     */
    CircleDynamicDetailsReplyListFragment newFragment, hotFragment;

    /**
     * Appends the two titles, fills the pager adapter, and builds a `CommonNavigator` whose title
     * taps call `setCurrentItem`. `ViewPagerHelper.bind` then keeps the indicator following
     * swipes.
     */
    private void initMagicIndicator() {
        mDataList.add("最新评论");
        mDataList.add("热门评论");
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        for (int j = 0; j < mDataList.size(); j++) {
            pageAdapter.addFragment(fragmentClasses().get(j), mDataList.get(j));
        }
        mViewPager.setAdapter(pageAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Unselected titles are grey; the selected title uses the same red as the line
                // indicator below.
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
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
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Color.parseColor("#F25C62"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The limit equals the tab count (2 after one call), so both reply pages stay alive while
        // the user switches between them.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private PageAdapter pageAdapter;

    /**
     * Creates two new reply fragments through `getCourseDetail(id, "0"/"1", type)`, stores them in
     * `newFragment`/`hotFragment`, and returns them in that order in a fresh list.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        Fragment fragment;
        newFragment = CircleDynamicDetailsReplyListFragment.getCourseDetail(id, "0", type);
        hotFragment = CircleDynamicDetailsReplyListFragment.getCourseDetail(id, "1", type);
        fragment = newFragment;
        fragments.add(fragment);
        fragment = hotFragment;
        fragments.add(fragment);

        return fragments;
    }

    /**
     * `getItem` and `getCount` read from `fragmentClasses()`, so the count is always 2 and each
     * `getItem` call gets a newly built fragment. `getPageTitle` reads `titles`, which fills in
     * the order `addFragment` is called.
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
            // Throws `IndexOutOfBoundsException` for a position at or beyond the number of
            // `addFragment` calls.
            return titles.get(position);
        }
    }
}
