/*
 * Shows one discussion post ("发言") loaded by the id from the launching bundle, and lets the user
 * open the author's page, praise it, step on it, or comment on it. onCreate first builds a two-tab
 * comment pager, then setData() requests the post, and its callback fills the header views and
 * nine-grid images. A successful praise or step refetches through setData(), and every successful
 * action posts a "SEATS_DETAILS" notification. The isStatus extra gates all three write actions,
 * and member_id, which is set only once the post has loaded, gates navigation to the author's
 * page.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.SeatsDetalisReplyListBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;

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
 * 发言详情
 */

public class SeatsDetailsReplyActivity extends BaseActivity {
    /**
     * Post id used for the detail request, praise, step and comment calls, and passed to both
     * comment-tab fragments.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    /**
     * When false, clicks on praise, step and confirm return without a request; it is also passed
     * to each tab fragment.
     */
    @InjectBundleExtra(key = "isStatus")
    private boolean isStatus=true;

    /**
     * click = true routes taps to this activity's onClick; the avatar and tv_name both lead to the
     * author's home page.
     */
    @InjectView(click = true, id = R.id.image)
    private ImageView image;
    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    @InjectView(id = R.id.tv_content)
    private TextView tv_content;
    @InjectView(id = R.id.gridView)
    private NineGridView gridView;
    @InjectView(click = true, id = R.id.tv_praises)
    private TextView tv_praises;
    @InjectView(click = true, id = R.id.tv_steps)
    private TextView tv_steps;
    @InjectView(id = R.id.tv_comments)
    private TextView tv_comments;
    /**
     * Reply bar container, hidden in onCreate for users whose identity is "children".
     */
    @InjectView(id = R.id.add_seats)
    private RelativeLayout add_seats;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;

    private PageAdapter pageAdapter;
    /**
     * Tab titles; the size of this list sets the indicator's tab count and the pager's offscreen
     * limit.
     */
    private ArrayList<String> mDataList = new ArrayList<String>();
    SeatsDetailsReplyListFragment newFragment;
    SeatsDetailsReplyListFragment hotFragment;

    /**
     * Author id of the loaded post; stays null until the first successful response, so avatar and
     * name taps do nothing before then.
     */
    private String member_id;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_seats_details_reply);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发言详情");
        showBack();
        // Tabs are set up before the request is sent; the response arrives later, so the header
        // views stay empty until the callback runs.
        initMagicIndicator();
        setData();

        // getUser_identity() must be non-null here because equals is called on it.
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo.getUser_identity().equals("children")) {
            add_seats.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the post and, on success, hands its dynamic_info to the overload below; praise and
     * step callbacks call this again to refresh.
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Skips the response if the activity was destroyed while the request was pending,
                // so no views are touched after teardown.
                if (isDestroy) return;
                if (ApiHelper.filterError(result)) {
                    SeatsDetalisReplyListBean seatsDetalisReplyListBean = JSONUtils.getObject(result.responseData, SeatsDetalisReplyListBean.class);
                    // If dynamic_info is missing, the header keeps whatever it showed before.
                    if (seatsDetalisReplyListBean.getDynamic_info() != null) {
                        setData(seatsDetalisReplyListBean.getDynamic_info());
                    }
                }

            }
        });
        userModel.indexTopicSeatDynamic(id, "0", null);
    }

    /**
     * Copies the post fields into the header views, picks the praise and step icons, stores
     * member_id and fills the image grid.
     */
    private void setData(SeatsDetalisReplyListBean.DynamicInfoBean dynamicInfoBean) {
        GlideImageLoader.create(image).loadCircleImage(dynamicInfoBean.getMember_avatar());
        tv_name.setText(dynamicInfoBean.getMember_nickname());
        add_time.setText(dynamicInfoBean.getAdd_time());
        tv_content.setText(dynamicInfoBean.getContent());
        tv_praises.setText(dynamicInfoBean.getPraises());
        tv_steps.setText(dynamicInfoBean.getSteps());
        tv_comments.setText(dynamicInfoBean.getComments());

        // Only the value 1 selects icon_seats_like_yes_no; any other is_praise value shows
        // icon_seats_like_yes.
        if (dynamicInfoBean.getIs_praise() == 1) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
        }

        // Same rule for steps: 1 shows the steped icon, anything else icon_seats_like_no.
        if (dynamicInfoBean.getIs_steps() == 1) {
            tv_steps.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.steped), null, null, null);
        } else {
            tv_steps.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_no), null, null, null);
        }
        member_id = dynamicInfoBean.getMember_id();
        //九宫格数据初始化
        initView(dynamicInfoBean.getMedia());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
            case R.id.tv_name:
                // A member id of "0" counts as no author, so no page is opened.
                if (member_id != null && !member_id.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", member_id);
                    readyGo(OtherHomePageActivity.class, bundle);
                }
                break;
            case R.id.tv_praises:
                if (!isStatus) return;
                praiseComment(id);
                break;
            case R.id.tv_steps:
                if (!isStatus) return;
                setDynamic_dispraise(id);
                break;
            case R.id.tv_confirm:
                if (!isStatus) return;
                // The popup callback passes the typed text and the popup itself, so the request
                // callback can close it.
                showPopupWindow("说说你的看法…", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String string, PopupWindow mPopWindow) {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy) return;
                                if (ApiHelper.filterError(result)) {
                                    String msg = result.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    // The popup is dismissed only after a successful response, so
                                    // text typed before a failed submit stays in place.
                                    if (mPopWindow != null) {
                                        mPopWindow.dismiss();
                                    }
                                    // Two notifications go out: one for the comment list and
                                    // "SEATS_DETAILS", which the praise and step paths also post.
                                    NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                                    NotificationCenter.defaultCenter.postNotification("SEATS_DETAILS");
                                }

                            }
                        });
                        userModel.indexTopicCreateComment(string, id, null);
                    }
                });

                break;

        }
    }

    /**
     * Sends a step request for the post; the parameter shadows the field, but onClick passes the
     * same field value.
     */
    private void setDynamic_dispraise(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                if (ApiHelper.filterError(result)) {
                    String msg = result.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    NotificationCenter.defaultCenter.postNotification("SEATS_DETAILS");
                    // Counts and icons are refreshed by fetching the post again, not by editing
                    // the views locally.
                    setData();
                }

            }
        });
        userModel.setDynamic_dispraise(id);
    }


    /**
     * Same flow as the step request, but calls setDynamic_praise.
     */
    private void praiseComment(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                if (ApiHelper.filterError(result)) {
                    String msg = result.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    NotificationCenter.defaultCenter.postNotification("SEATS_DETAILS");
                    setData();
                }

            }
        });
        userModel.setDynamic_praise(id);
    }

    /**
     * Wraps each media URL in an ImageInfo and gives the list to the nine-grid adapter.
     */
    private void initView(List<String> stringList) {
        // With null or empty media the method returns before setAdapter, so an adapter set by an
        // earlier load is kept.
        if (stringList == null || stringList.size() == 0) {
            return;
        }
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            // The same URL is used for the full image and the thumbnail.
            imageInfo.setBigImageUrl(stringList.get(i));
            imageInfo.setThumbnailUrl(stringList.get(i));
            imageInfoList.add(imageInfo);
        }

        NineGridViewAdapter nineGridViewAdapter = new NineGridViewAdapter(mContext, imageInfoList) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                super.onImageItemClick(context, nineGridView, index, imageInfo);
            }
        };
        gridView.setAdapter(nineGridViewAdapter);
    }

    /**
     * Builds the two comment tabs, their fragments and a MagicIndicator navigator bound to the
     * ViewPager.
     */
    private void initMagicIndicator() {
        mDataList.add("最新评论");
        mDataList.add("热门评论");

        pageAdapter = new PageAdapter(getSupportFragmentManager());
        // Index i pairs fragment i with title i, so "最新评论" gets the "0" fragment and "热门评论" gets
        // the "1" fragment.
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);

        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 if the title list is null, so the navigator then shows no tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors as
                // the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                //normal 为没选中的字体颜色
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                //selected 为选中的颜色

                simplePagerTitleView.setText(mDataList.get(i));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to that tab; i is final so the listener
                        // captures the position.
                        mViewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text, not the whole
                // tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#F25C62"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // With two titles the limit is 2, so neither comment tab is destroyed while the user
        // switches between them.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        // Keeps the indicator's selection and scroll offset in step with the pager's page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /**
     * Builds two new list fragments for this post with the second argument "0" and "1" and the
     * current isStatus, and stores them in newFragment and hotFragment.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        newFragment = SeatsDetailsReplyListFragment.getCourseDetail(id, "0", isStatus);
        hotFragment = SeatsDetailsReplyListFragment.getCourseDetail(id, "1", isStatus);
        fragments.add(newFragment);
        fragments.add(hotFragment);
        return fragments;
    }

    /**
     * Pager adapter that keeps tab titles in the order addFragment is called.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment f, CharSequence title) {
            fragmentClasses().add(f);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentClasses().get(i);
        }

        @Override
        public int getCount() {
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title stored at the same index as the matching addFragment call; a
            // position beyond the added titles throws IndexOutOfBoundsException.
            return titles.get(position);
        }
    }
}
