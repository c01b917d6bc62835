/*
 * Shows the detail screen for one post, loaded by the id passed in the launching bundle. The
 * header holds the author, text, time and counters, with two comment-list pages under a tab strip
 * and a fragment at the top. getDetail starts each full load; its callback stores the parsed bean
 * and calls setData, which also copies the author into a compact bar shown while the app bar is
 * not fully expanded. Like, follow, unfollow, comment and collect taps each send a UserModel
 * request and update views or re-fetch on success. The activity listens for RxBus strings between
 * onCreate and onDestroy, and refreshes its counters when "refresh_dynamic" arrives, which its own
 * comment posting emits.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.DynamicDetailsBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.ReportActivity;
import com.example.administrator.myapplication.ui.adv.DynamicViewPageFragment;
import com.example.administrator.myapplication.widget.AppBarStateChangeListener;
import com.example.administrator.myapplication.widget.ShareLikeEngine;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.layout.NavigationBar;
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

public class DynamicDetailsActivity extends BaseActivity {

    /**
     * Header fragment built in onCreate from the same post id and placed into
     * adv_fragment_content.
     */
    private DynamicViewPageFragment advFragment;

    /**
     * Post id taken from the launching bundle; every request, the share engine, the header
     * fragment and both comment pages use it.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    /**
     * Bundle value read when posting a comment: "1" sends the comment as "multimedia", any other
     * value, null included, as "person".
     */
    @InjectBundleExtra(key = "type")
    private String type;

    /**
     * Spacer above the header; onCreate sets its height to the status bar height.
     */
    @InjectView(id = R.id.title_status)
    private View title_status;

    /**
     * Spacer in the collapsed bar; onCreate hands it the same layout params object as
     * title_status, so both get the status bar height.
     */
    @InjectView(id = R.id.title_status1)
    private View title_status1;

    /**
     * Follow button in the collapsed bar, kept in step with create_topic by setNewContent, the
     * follow callback and deleteGroup.
     */
    @InjectView(click = true, id = R.id.create_topic1)
    private TextView create_topic1;

    /**
     * Share icon in the expanded header; setData gives it a click listener only when the post's
     * release flag is not "0".
     */
    @InjectView(id = R.id.img_setting)
    private ImageView img_setting;

    @InjectView(id = R.id.tv_title)
    private TextView tv_title;

    @InjectView(click = true, id = R.id.nav_bar_back1)
    private ImageView nav_bar_back1;

    @InjectView(click = true, id = R.id.add_seats)
    private RelativeLayout add_seats;

    @InjectView(click = true, id = R.id.create_topic)
    private TextView create_topic;

    @InjectView(id = R.id.main_appbar)
    private AppBarLayout main_appbar;

    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;

    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;

    @InjectView(click = true, id = R.id.avatar)
    private ImageView avatar;

    @InjectView(id = R.id.gridView)
    private NineGridView gridView;

    @InjectView(id = R.id.tv_content)
    private TextView tv_content;

    @InjectView(id = R.id.add_time)
    private TextView add_time;

    @InjectView(click = true, id = R.id.tv_sand)
    private TextView tv_sand;

    @InjectView(click = true, id = R.id.tv_comment)
    private TextView tv_comment;

    @InjectView(click = true, id = R.id.tv_praises)
    private TextView tv_praises;

    @InjectView(click = true, id = R.id.tv_shares)
    private TextView tv_shares;

    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;

    /**
     * Compact bar with the author avatar and name, visible whenever the app bar is not fully
     * expanded.
     */
    @InjectView(id = R.id.ll_title)
    private LinearLayout ll_title;

    @InjectView(click = true, id = R.id.image_title)
    private ImageView image_title;

    @InjectView(click = true, id = R.id.tv_comments)
    private TextView tv_comments;

    @InjectView(id = R.id.title_tv)
    private TextView title_tv;

    /**
     * Pager adapter for the two comment tabs, built in initMagicIndicator.
     */
    private PageAdapter pageAdapter;
    /**
     * Tab titles; the title at index i labels the page at index i of fragmentClasses().
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    /**
     * Comment count parsed in setData; eventBus writes the label directly and leaves this field
     * unchanged.
     */
    private int commentNumber = 0;
    /**
     * Last parsed detail response, replaced by both getDetail and eventBus; the click handlers
     * check it before reading the author id.
     */
    private DynamicDetailsBean detailsBean;
    /**
     * Author id from the last full load, sent with follow and unfollow requests.
     */
    private String member_id;
    /**
     * 1 unless the post's release flag is "0". While it is 0, onClick ignores every view except
     * the back button. It starts at 0, so taps before the first response arrives are ignored too.
     */
    private int is_release ;
    /**
     * True when the viewer follows the author; onClick uses it to choose between unfollow and
     * follow, and the success callbacks flip it.
     */
    private boolean falg = false;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_dynamic_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The isRegistered check stops this instance from being registered with RxBus a second
        // time.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams(); //取占位控件当前的布局参数
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);// 高度设为状态栏高度
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);

        // Reusing linearParams here means both spacers share one params object and the same status
        // bar height.
        title_status1.setLayoutParams(linearParams);
        // The load is asynchronous: the header stays at its layout defaults until the callback
        // reaches setData.
        getDetail("false");
        // Tells other RxBus subscribers to refresh; this activity's own eventBus reacts only to
        // "refresh_dynamic", so it ignores this string.
        RxBus.getDefault().post("refresh_homepage");
        // Builds both comment pages and the tab strip; id must already be injected, because
        // fragmentClasses passes it to each page.
        initMagicIndicator();

        advFragment = DynamicViewPageFragment.getInstance(id);
        replaceFragment(R.id.adv_fragment_content, advFragment);
        // AppBarStateChangeListener reports EXPANDED, COLLAPSED or an in-between state. Only full
        // expansion shows the large title and share icon; both other states show the compact bar
        // and its follow button instead.
        main_appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                if (state == State.EXPANDED) {

                    ll_title.setVisibility(View.GONE);
                    create_topic1.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    img_setting.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态

                    ll_title.setVisibility(View.VISIBLE);
                    create_topic1.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                    img_setting.setVisibility(View.GONE);

                } else {
                    //中间状态

                    ll_title.setVisibility(View.VISIBLE);
                    create_topic1.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                    img_setting.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // Unregistering stops RxBus from calling eventBus after destruction; responses that arrive
        // later are still dropped by each callback's isDestroy check.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Opens the share popup for this post. With a complete share_info it passes the cover, url and
     * text, then gives the engine the time, views, likes, comments and shares counts; otherwise it
     * uses fixed fallback values.
     */
    private void share() {
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext, id);

        // The null chain covers a tap before the first load finishes, or a response missing
        // dynamic_info or share_info.
        if (detailsBean != null && detailsBean.getDynamic_info() != null &&
                detailsBean.getDynamic_info().getShare_info() != null) {
            shareLikeEngine.showSharePopuWindow(mActivity, detailsBean.getDynamic_info().getShare_info().getCover(),
                    detailsBean.getDynamic_info().getShare_info().getUrl(), detailsBean.getDynamic_info().getContent());
            shareLikeEngine.setContent(detailsBean.getDynamic_info().getAdd_time(),detailsBean.getDynamic_info().getViews(),
                    detailsBean.getDynamic_info().getPraises(),detailsBean.getDynamic_info().getComments(), detailsBean.getDynamic_info().getShares());
        }
        else {
            shareLikeEngine.showSharePopuWindow(mActivity, "", "https://github.com/wasabeef/richeditor-android", "A区");
        }


    }

    //动态详情
    private void getDetail(String refresh) {

        // Fetches the post; refresh is passed on unchanged, "false" on the first load and "" after
        // a like. The callback drops the response if the activity is already destroyed. Otherwise
        // it hides the loader and, when ApiHelper.filterError accepts the response, stores the
        // bean and rebuilds the views.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    detailsBean = JSONUtils.getObject(baseRestApi.responseData, DynamicDetailsBean.class);

                    if (detailsBean != null && detailsBean.getDynamic_info() != null) {
                        // member_id is set only here, so follow and unfollow keep using the author
                        // from the last full load even after eventBus replaces detailsBean.
                        member_id = detailsBean.getDynamic_info().getMember_id();//被关注者id

                        setData(detailsBean.getDynamic_info());
                    }
                }
            }
        }
        );
        userModel.dynamicIndexDetail(id, "new", refresh);

    }

    /**
     * Writes every header field from one response. It also runs again after each successful like,
     * so each branch sets both the icon and the text rather than relying on earlier state.
     */
    private void setData(DynamicDetailsBean.DynamicInfoBean dynamic_info) {

        GlideImageLoader.create(avatar).loadCircleImage(dynamic_info.getMember_avatar());

        tv_name.setText(dynamic_info.getMember_nicknmae());
        tv_content.setText(dynamic_info.getContent());
        add_time.setText(dynamic_info.getAdd_time());
        tv_praises.setText(dynamic_info.getPraises());
        tv_shares.setText(dynamic_info.getShares());
        // The comments value must be a plain integer string; parseInt throws NumberFormatException
        // for anything else, including null.
        commentNumber = Integer.parseInt(dynamic_info.getComments());
        tv_comment.setText(String.valueOf(commentNumber));
        // is_praise "1" shows the filled heart; any other value, null included, shows the outline.
        if ("1".equals(dynamic_info.getIs_praise())) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(
                            R.mipmap.icon_home_heart_on_yes), null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(
                            R.mipmap.icon_home_heart_on), null, null, null);
        }

        // is_follow "0" shows the follow label with a plus icon and clears falg; "1" shows the
        // followed label with no icon and sets falg. Any other value leaves the button and falg as
        // they were.
        if ("0".equals(dynamic_info.getIs_follow())) {
            create_topic.setText("关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(
                            R.mipmap.icon_topic_search_add), null, null, null);
            //关注
            falg = false;
        } else if ("1".equals(dynamic_info.getIs_follow())) {
            create_topic.setText("已关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            //取消关注
            falg = true;
        }


        if ("0".equals(dynamic_info.getIs_follow())) {
            create_topic.setText("关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(
                            R.mipmap.icon_topic_search_add), null, null, null);
            //关注
            falg = false;
        } else if ("1".equals(dynamic_info.getIs_follow())) {
            create_topic.setText("已关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            //取消关注
            falg = true;
        }
        // is_release is set only here, and only a released post gets the share listener on
        // img_setting.
        if (dynamic_info.getIs_release().equals("0")){
            is_release = 0;
        }else {
            is_release = 1;
            img_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        }
        // Copies the author into the compact bar and sets create_topic1 by the same is_follow
        // rule.
        setNewContent(dynamic_info);
    }

    private void setNewContent(DynamicDetailsBean.DynamicInfoBean dynamic_info) {

        GlideImageLoader.create(image_title).loadCircleImage(dynamic_info.getMember_avatar());
        title_tv.setText(dynamic_info.getMember_nicknmae());
        if ("0".equals(dynamic_info.getIs_follow())) {
            create_topic1.setText("关注");
            create_topic1.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(
                            R.mipmap.icon_topic_search_add), null, null, null);
            //关注
            falg = false;
        } else if ("1".equals(dynamic_info.getIs_follow())) {
            create_topic1.setText("已关注");
            create_topic1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            //取消关注
            falg = true;
        }

    }

    /**
     * Every injected view marked click = true arrives here. With is_release at 1 the switch
     * dispatches by view id; otherwise only nav_bar_back1 does anything.
     */
    @Override
    public void onClick(View v) {
        if (is_release ==1){
            switch (v.getId()) {

                case R.id.nav_bar_back1:
                    finish();
                    break;
                case R.id.tv_praises:
                    // The loader shows until the callback hides it. On success the callback
                    // re-fetches the detail, so the heart icon and count come from the server, and
                    // it notifies the home page and the follow fragment.
                    showLoading();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                getDetail("");
                                RxBus.getDefault().post("refresh_homepage");
                                NotificationCenter.defaultCenter.
                                        postNotification("follow_fragment");
                            }
                        }
                    }
                    );
                    userModel.dynamicPraise(id);

            break;
                case R.id.tv_sand:

                    setPopupWindow(tv_sand);

                    break;

                case R.id.create_topic1:
                case R.id.create_topic:
                    // Guards a tap made before the first response, when member_id would still be
                    // null.
                    if (detailsBean == null || detailsBean.getDynamic_info() == null) {
                        ToastManager.manager.show("数据加载失败，请重新刷新");
                        break;
                    }
                    // falg true means the viewer already follows, so the tap unfollows through
                    // deleteGroup. Otherwise it sends a follow; on success both buttons switch to
                    // the followed look and falg is set.
                    if (falg) {
                        deleteGroup(member_id);
                    } else {
                        //圈友关注
                        UserModel userModel1 = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) {
                                    return;
                                }
                                if (ApiHelper.filterError(baseRestApi)) {
                                    String msg = baseRestApi.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    create_topic.setText("已关注");
                                    create_topic1.setText("已关注");
                                    create_topic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    create_topic1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    falg = true;
                                }
                            }
                        }
                        );
                        userModel1.homePageFollow(member_id);
                    }

                    break;
                case R.id.image_title:
                case R.id.avatar:
                case R.id.tv_name:
                    // Missing data or a member id of "0" leaves the tap with no effect; otherwise
                    // the author's profile opens with the id under "id".
                    if (detailsBean == null || detailsBean.getDynamic_info() == null
                            || detailsBean.getDynamic_info().getMember_id().equals("0")) {
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", detailsBean.getDynamic_info().getMember_id());
                        readyGo(OtherHomePageActivity.class, bundle);
                    }
                    break;
                case R.id.tv_comments:
                case R.id.tv_comment:
                    // Both comment views open the same input popup. The popup is dismissed before
                    // the request, and the null comment_id posts a top-level comment on this post.
                    showPopupWindow("发表评论", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, PopupWindow mPopWindow) {
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                            if ("1".equals(type)) {
                                dynamicIdexCreateComment("multimedia", id, null, content);
                            } else {
                                dynamicIdexCreateComment("person", id, null, content);
                            }
                        }
                    });
                    break;
                case R.id.tv_shares:
                    share();
                    break;
            }


        }else if (v.getId()== R.id.nav_bar_back1){
            finish();
        }

    }

    /**
     * Builds and shows the more menu beside the anchor on each call, keeping the window in
     * popupWindowTime so the item listeners can dismiss it. The layout's two items are relabeled:
     * tv_editor becomes report and tv_delete becomes collect.
     */
    private void setPopupWindow(View test) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        // Returning false passes every touch on to the window's normal handling.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        TextView tv_editor = view.findViewById(R.id.tv_editor);
        tv_editor.setText("举报");

        TextView tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setText("收藏");

        // Collect: dismiss the menu first, then show the loader; the callback hides it and shows
        // the server's msg on success.
        view.findViewById(R.id.tv_delete).
                setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupWindowTime.dismiss();
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (ApiHelper.filterError(baseRestApi)) {
                                    String msg = baseRestApi.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                }
                            }
                        }
                        );
                        userModel.collectDynamic(id);
                    }
                });
        // Report: opens ReportActivity with this post's id under "dynamic_id" and type 0.
        view.findViewById(R.id.tv_editor).
                setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupWindowTime.dismiss();
                        Intent intent = new Intent(mContext, ReportActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("dynamic_id",id);
                        bundle.putInt("type",0);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent_00000000));
        // calculatePopWindowPos returns an x, y pair for the anchor and content. x is moved 40
        // pixels left, so 500 becomes 460, and START|TOP makes showAtLocation measure both values
        // from the top-left corner.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        windowPos[0] -=40;
        popupWindowTime.showAtLocation(test,
                Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        // The animation and clipping settings come after the window is already showing, so
        // update() is called to apply them.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    private PopupWindow popupWindowTime;


    /**
     * Unfollows the user with the given id. On success both follow buttons go back to the follow
     * label with the plus icon and falg is cleared. No loader is shown, and a failed request
     * leaves the buttons unchanged.
     */
    private void deleteGroup(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    create_topic.setText("关注");
                    create_topic1.setText("关注");
                    create_topic.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(
                                    R.mipmap.icon_topic_search_add), null, null, null);
                    create_topic1.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(
                                    R.mipmap.icon_topic_search_add), null, null, null);


                    falg = false;
                }
            }
        }
        );
        userModel.deleteGroup(id);
    }

    /**
     * Posts a comment. On success it shows the server's msg and sends a NotificationCenter
     * "audio_details_list" notice plus the RxBus strings "refresh_homepage" and "refresh_dynamic".
     * The last one reaches this activity's eventBus and updates the counters.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);

                    NotificationCenter.defaultCenter.
                            postNotification("audio_details_list");
                    RxBus.getDefault().post("refresh_homepage");
                    RxBus.getDefault().post("refresh_dynamic");
                }
            }
        }
        );
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }


    /**
     * Turns image URLs into ImageInfo items for the nine-grid, with each URL used as both
     * thumbnail and full image. A null or empty list leaves the grid untouched, and the click
     * override defers to the adapter's own handling.
     */
    private void initView(final List<String> dynamic_image) {
        if (dynamic_image == null || dynamic_image.size() == 0) {
            return;
        }

        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        for (int i = 0; i < dynamic_image.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(dynamic_image.get(i));
            info.setThumbnailUrl(dynamic_image.get(i));
            imageInfos.add(info);
        }
        NineGridViewAdapter adapter = new NineGridViewAdapter(mContext, imageInfos) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                //点击图片
                super.onImageItemClick(context, nineGridView, index, imageInfo);
            }
        };
        gridView.setAdapter(adapter);
    }


    /**
     * Builds two tabs, pairing each title at index i with the page at index i of
     * fragmentClasses(). ViewPagerHelper.bind keeps the strip's highlight in step with swipes, and
     * each title click sets the pager's current page.
     */
    private void initMagicIndicator() {
        mDataList.add("最新评论");
        mDataList.add("热门评论");

        pageAdapter = new PageAdapter(getSupportFragmentManager());

        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The strip's tab count comes from mDataList, so it shows one title per entry, two
                // here.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Titles shift from dark grey to the accent color as their page becomes selected;
                // the underline uses the same accent and spans only the title text.
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                simplePagerTitleView.setText(mDataList == null ? "" : mDataList.get(index));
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
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#F25C62"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Creates a new pair of comment-list pages for this post on every call, "0" at index 0 and "1"
     * at index 1, matching the order of mDataList.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(DynamicDetailsCommentsListFragment.getCourseDetail(id, "0"));
        fragments.add(DynamicDetailsCommentsListFragment.getCourseDetail(id, "1"));
        return fragments;
    }

    /**
     * getItem and getCount both read a freshly built fragmentClasses() list, so each page request
     * yields a new page for that position. titles holds the labels added through addFragment and
     * answers getPageTitle.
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
            // titles needs an entry for every position the pager asks about; initMagicIndicator
            // adds one per tab.
            return titles.get(position);
        }
    }


    /**
     * Runs on the main thread for every String posted on RxBus while registered, and only
     * "refresh_dynamic" triggers work. It re-fetches the post with the two-argument
     * dynamicIndexDetail and replaces detailsBean, but updates only the comment and like labels.
     * The follow state, icons and commentNumber stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String obj) {
        if (obj.equals("refresh_dynamic")) {
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi baseRestApi) {
                    if (isDestroy) {
                        return;
                    }
                    hideLoading();
                    if (ApiHelper.filterError(baseRestApi)) {
                        detailsBean = JSONUtils.getObject(baseRestApi.responseData, DynamicDetailsBean.class);

                        if (detailsBean != null && detailsBean.getDynamic_info() != null) {
                            tv_comment.setText(detailsBean.getDynamic_info().getComments());

                            tv_praises.setText(detailsBean.getDynamic_info().getPraises());

                        }
                    }
                }
            }
            );
            userModel.dynamicIndexDetail(id, "new");
        }
    }

}
