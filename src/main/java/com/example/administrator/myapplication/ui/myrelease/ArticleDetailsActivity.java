/*
 * Shows one published article and lets the viewer follow its author, like, comment on, share,
 * report or collect it. onCreate registers for RxBus events, builds the two comment tabs and calls
 * getDetail; that callback stores the response in detailsListBean and calls setData, which fills
 * the header, the WebView body and the follow, praise and release state. onClick reads that state:
 * until setData marks the article as released, only the back button responds. Comment and praise
 * successes post RxBus and NotificationCenter events, and the "refresh_article" event brings this
 * screen back to eventBus to reload its counters.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.ArticleDetailsListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.ReportActivity;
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
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 文章详情
 */
public class ArticleDetailsActivity extends BaseActivity {

    /**
     * Tab titles in page order; index 0 is the latest-comments tab and index 1 the hot-comments
     * tab, matching the order of the fragments from fragmentClasses.
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    private PageAdapter pageAdapter;
    @InjectView(id = R.id.main_appbar)
    private AppBarLayout main_appbar;
    @InjectView(id = R.id.ll_title)
    private LinearLayout ll_title;
    @InjectView(id = R.id.img_cover)
    private ImageView img_cover;
    @InjectView(click = true, id = R.id.avatar)
    private ImageView avatar;
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;
    @InjectView(id = R.id.tv_title1)
    private TextView tv_title1;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    @InjectView(id = R.id.tv_content)
    private WebView tv_content;
    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(click = true, id = R.id.create_topic)
    private TextView create_topic;
    @InjectView(id = R.id.title_status)
    private View title_status;
    @InjectView(id = R.id.title_status1)
    private View title_status1;
    @InjectView(click = true, id = R.id.create_topic1)
    private TextView create_topic1;
    @InjectView(click = true, id = R.id.tv_sand)
    private TextView tv_sand;
    @InjectView(click = true, id = R.id.tv_praises)
    private TextView tv_praises;
    @InjectView(click = true, id = R.id.tv_comment)
    private TextView tv_comment;
    @InjectView(click = true, id = R.id.tv_shares)
    private TextView tv_shares;
    @InjectView(id = R.id.img_setting)
    private ImageView img_setting;
    @InjectView(click = true, id = R.id.tv_comments)
    private TextView tv_comments;
    @InjectView(click = true, id = R.id.nav_bar_back1)
    private ImageView nav_bar_back1;
    @InjectView(click = true, id = R.id.image_title)
    private ImageView image_title;
    @InjectView(id = R.id.title_tv)
    private TextView title_tv;
    /**
     * Article id read from the launching bundle; it keys the detail request, praise, collect,
     * report, comment and both comment-list fragments.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    /**
     * Launch type; "1" posts comments as "multimedia", any other value (null included) as
     * "person".
     */
    @InjectBundleExtra(key = "type")
    private String type;

    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    /**
     * Latest parsed detail response, replaced by both getDetail and eventBus; it stays null until
     * the first successful load, and the click handlers check it before reading author data.
     */
    private ArticleDetailsListBean detailsListBean;
    private PopupWindow popupWindowTime;
    /**
     * Gate for onClick: it stays 0 until setData sees an is_release value other than "0". While it
     * is 0, every click except the back arrow is ignored.
     */
    private int is_release;
    /**
     * Follow state of the author: true after a follow succeeds or when the server reports
     * is_follow "1". It decides whether a follow-button tap unfollows through deleteGroup or
     * follows through homePageFollow.
     */
    private boolean falg = false;
    /**
     * Author member id taken from the detail response; it is the argument for both follow and
     * unfollow requests.
     */
    private String member_id;
    /**
     * Praise state as "1" or "0", set by setData and flipped after each successful praise request,
     * so the next tap knows whether to add or subtract one from the shown count.
     */
    private String is_praise;
    @InjectView(id = R.id.tv_views)
    private TextView tv_views;
    @InjectView(id = R.id.add_seats)
    private View add_seats;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_artcle_details
        );
    }

    /**
     * Registration comes before super.onCreate so the subscriber is in place before any content or
     * request is created. initMagicIndicator needs the injected id for its fragments, and
     * getDetail fills the views that it sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The isRegistered check keeps a second onCreate on the same instance from registering
        // twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        initView();
        initMagicIndicator();
        // "false" is passed through to dynamicIndexDetail as its refresh argument.
        getDetail("false");
        // Tells other screens to reload their home data. This activity gets only String events and
        // ignores every one except "refresh_article", so this post triggers nothing here.
        RxBus.getDefault().post("refresh_homepage");
        //设置顶部栏距离状态栏
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();
        // Both spacer views get the status bar height. The same LayoutParams object is shared by
        // both, so a later change to one also changes the other.
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        title_status1.setLayoutParams(linearParams);

//      实现头部状态的切换
        main_appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded shows the large title and the settings icon. Collapsed and every
                // intermediate offset show the compact bar ll_title with its own follow button
                // create_topic1 instead. The two follow buttons are updated together, so either
                // one shows the same state.
                if (state == State.EXPANDED) {
                    //展开状态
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

    private void initView() {

    }

    /**
     * Unregisters before super.onDestroy so no "refresh_article" event reaches views that are
     * being torn down.
     */
    @Override
    public void onDestroy() {
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Share info comes from the loaded article when detailsListBean, its dynamic info and its
     * share info are all present. It then passes cover, link and title to the popup, plus time,
     * views, praises, comments and shares for its content. Otherwise it opens the popup with fixed
     * defaults.
     */
    private void share() {
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext, id);
        if (detailsListBean != null && detailsListBean.getDynamic_info() != null && detailsListBean.getDynamic_info().getShare_info() != null) {
            shareLikeEngine.showSharePopuWindow(mActivity, detailsListBean.getDynamic_info().getShare_info().getCover(), detailsListBean.getDynamic_info().getShare_info().getUrl(), detailsListBean.getDynamic_info().getTitle());
            shareLikeEngine.setContent(detailsListBean.getDynamic_info().getAdd_time(), detailsListBean.getDynamic_info().getViews(), detailsListBean.getDynamic_info().getPraises(), detailsListBean.getDynamic_info().getComments(), detailsListBean.getDynamic_info().getShares());

        } else {
            shareLikeEngine.showSharePopuWindow(mActivity, "", "https://github.com/wasabeef/richeditor-android", "A区");
        }
    }

    /**
     * Click dispatch for every view injected with click = true, and for img_setting once setData
     * gives it a listener.
     */
    @Override
    public void onClick(View v) {
        // Before the detail has loaded and shown a released article, only nav_bar_back1 is handled
        // in the else branch.
        if (is_release == 1) {
            switch (v.getId()) {
                case R.id.avatar:
                case R.id.image_title:
                case R.id.tv_name: {
                    // This branch is reachable only after setData set is_release to 1, but a
                    // later refresh may leave detailsListBean null. A member id of "0" opens
                    // no homepage.
                    if (detailsListBean != null && detailsListBean.getDynamic_info() != null
                            && !detailsListBean.getDynamic_info().getMember_id().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", detailsListBean.getDynamic_info().getMember_id());
                        readyGo(OtherHomePageActivity.class, bundle);
                    }
                }
                break;
                // Either follow button, in the header or in the collapsed bar, runs the same
                // toggle. Without loaded data it only shows a reload hint.
                case R.id.create_topic:
                case R.id.create_topic1:
                    if (detailsListBean != null && detailsListBean.getDynamic_info() != null) {
                        // falg true means already followed, so this tap unfollows. deleteGroup
                        // resets both buttons to "关注" and clears falg on success.
                        if (falg) {
                            deleteGroup(member_id);
                        } else {
                            // On success both buttons show "已关注" without the add icon and falg
                            // becomes true. A failed request changes nothing, so the next tap
                            // tries to follow again.
                            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                                @Override
                                public void callback(BaseRestApi baseRestApi) {
                                    if (isDestroy) return;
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
                            });
                            userModel.homePageFollow(member_id);
                        }
                    } else {
                        ToastManager.manager.show("数据加载失败，请重新刷新");
                        return;
                    }

                    break;
                case R.id.tv_sand:
                    setPopupWindow(tv_sand);
                    break;
                case R.id.tv_praises:
                    // The loading indicator is hidden in the callback whatever the result, so it
                    // does not stay up after a failure.
                    showLoading();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) return;
                            hideLoading();
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                RxBus.getDefault().post("refresh_homepage");
                                NotificationCenter.defaultCenter.postNotification("follow_fragment");
                                // The new count is worked out from the label's current text, not
                                // from the server. For example, with "12" shown and is_praise "1",
                                // success shows "11" with the plain heart and sets is_praise to
                                // "0". With is_praise "0", "12" becomes "13" with the filled
                                // heart.
                                if ("1".equals(is_praise)) {
                                    //已赞，点击取消赞
                                    String praise_num_str = tv_praises.getText().toString();
                                    // Integer.parseInt throws NumberFormatException if the label
                                    // is not a plain integer, so the label has to hold the number
                                    // set by setData or eventBus.
                                    int praise_num = Integer.parseInt(praise_num_str) - 1;
                                    tv_praises.setText(String.valueOf(praise_num));
                                    tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on), null, null, null);
                                    is_praise = "0";
                                } else {
                                    //未赞，点击赞
                                    String praise_num_str = tv_praises.getText().toString();
                                    int praise_num = Integer.parseInt(praise_num_str) + 1;
                                    tv_praises.setText(String.valueOf(praise_num));
                                    tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on_yes), null, null, null);
                                    is_praise = "1";
                                }
                            }
                        }
                    });
                    userModel.dynamicPraise(id);
                    break;
                case R.id.tv_comment:
                case R.id.tv_comments:
                    // Both comment counters open the same input popup. The typed content is posted
                    // as a top-level comment, with comment_id passed as null.
                    showPopupWindow("发表评论", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, PopupWindow mPopWindow) {
                            if (mPopWindow != null)
                                mPopWindow.dismiss();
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
                case R.id.nav_bar_back1:
                    finish();
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.nav_bar_back1:
                    finish();
                    break;
            }
        }

    }

    /**
     * Builds a focusable popup from popup_window_bj. Its two entries are relabelled to report
     * ("举报"), which opens ReportActivity, and collect ("收藏"), which calls collectDynamic for this
     * article. Each entry dismisses the popup before acting.
     */
    private void setPopupWindow(View test) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ((TextView) view.findViewById(R.id.tv_editor)).setText("举报");
        ((TextView) view.findViewById(R.id.tv_delete)).setText("收藏");
        // The tv_delete view is reused as the collect entry. Its result only shows the server
        // message; no local state changes.
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowTime.dismiss();
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) return;
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            String msg = baseRestApi.responseData.optString("msg");
                            ToastManager.manager.show(msg);
                        }
                    }
                });
                userModel.collectDynamic(id);
            }
        });
        // Opens the report screen with this article as dynamic_id and report type 0.
        view.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowTime.dismiss();
                Intent intent = new Intent(mContext, ReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dynamic_id", id);
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
        // 设置好参数之后再show
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // calculatePopWindowPos returns the x and y for placing the popup beside the anchor;
        // subtracting 40 shifts it that many pixels left. For example, a computed x of 500 shows
        // the popup at x 460.
        int xOff = 40;// 显示的位置在当前view的偏移x轴距离
        View anchor = test;
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(anchor, view);
        windowPos[0] -= xOff;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
        // The animation style and clipping are set after showAtLocation, and update() then applies
        // them to the window already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    /**
     * Unfollows the member whose id is given. The callback resets both follow buttons to "关注" with
     * the add icon and clears falg, so the next tap follows again.
     */
    private void deleteGroup(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    create_topic.setText("关注");
                    create_topic1.setText("关注");
                    create_topic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
                    create_topic1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
                    falg = false;
                }
            }
        });
        userModel.deleteGroup(id);
    }

    /**
     * Posts a comment of the given type on dynamic_id. On success it shows the server message and
     * posts the refresh events.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    // "refresh_article" also comes back to this activity's eventBus, which reloads
                    // the comment and praise counters. The other two events ask other screens to
                    // reload.
                    NotificationCenter.defaultCenter.postNotification("audio_details_list");
                    RxBus.getDefault().post("refresh_homepage");
                    RxBus.getDefault().post("refresh_article");

                }
            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    /**
     * Loads the full article and hands it to setData. Nothing is shown if the request fails, if
     * parsing gives null or if the dynamic info is missing.
     */
    private void getDetail(String refresh) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // The parsed response replaces any earlier one even when it is null, which
                    // makes the click handlers fall back to their no-data branches.
                    detailsListBean = JSONUtils.getObject(baseRestApi.responseData, ArticleDetailsListBean.class);
                    if (detailsListBean != null) {
                        // member_id must be set before any follow click, since both follow and
                        // unfollow send it.
                        member_id = detailsListBean.getDynamic_info().getMember_id();
                        setData(detailsListBean.getDynamic_info());
                    }
                }
            }
        });
        userModel.dynamicIndexDetail(id, "new", refresh);
    }

    /**
     * Fills every header view from one dynamic-info object and sets is_praise, falg and
     * is_release. setNewContent then copies avatar, nickname and follow state onto the collapsed
     * title bar.
     */
    private void setData(ArticleDetailsListBean.DynamicInfoBean dynamic_info) {
        GlideImageLoader.create(img_cover).loadImage(dynamic_info.getCover(), R.color.window_background);
        GlideImageLoader.create(avatar).loadCircleImage(dynamic_info.getMember_avatar());
        tv_title1.setText(dynamic_info.getTitle());
        add_time.setText(dynamic_info.getAdd_time());
        tv_praises.setText(dynamic_info.getPraises());
        tv_comment.setText(dynamic_info.getComments());
        tv_shares.setText(dynamic_info.getShares());
        tv_views.setText(dynamic_info.getViews() + "次浏览");

        String html = dynamic_info.getContent();
        // Each <img tag gets a 100% width so images fit the WebView. For example, <img
        // src="a.png"> becomes <img width="100%" src="a.png">. A null or empty body loads an empty
        // page.
        String ContentBase = TextUtils.isEmpty(html) ? "" : html.replace("<img", "<img width=\"100%\"");
        // Loads the HTML as a string with no base URL, so relative links and image paths in the
        // content have nothing to resolve against.
        tv_content.loadDataWithBaseURL(null, ContentBase, "text/html", "utf-8", null);
        tv_name.setText(dynamic_info.getMember_nicknmae());
        // Only "1" counts as praised; any other value, null included, shows the plain heart with
        // is_praise "0".
        if ("1".equals(dynamic_info.getIs_praise())) {
            is_praise = "1";
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on_yes), null, null, null);
        } else {
            is_praise = "0";
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on), null, null, null);
        }
        // Only "0" and "1" change the button; any other is_follow value leaves the button text and
        // falg as they were.
        if ("0".equals(dynamic_info.getIs_follow())) {
            create_topic.setText("关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
            falg = false;
        } else if ("1".equals(dynamic_info.getIs_follow())) {
            create_topic.setText("已关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            falg = true;
        }
        // Any is_release value other than "0" enables the full click set and makes img_setting
        // open the share popup.
        if (dynamic_info.getIs_release().equals("0")) {
            is_release = 0;
        } else {
            is_release = 1;
            img_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share();
                }
            });
        }
        setNewContent(dynamic_info);
    }

    /**
     * Mirrors the author avatar, nickname and follow state onto the collapsed title bar. It sets
     * falg to the same value setData just chose from the same is_follow.
     */
    private void setNewContent(ArticleDetailsListBean.DynamicInfoBean dynamic_info) {
        GlideImageLoader.create(image_title).loadCircleImage(dynamic_info.getMember_avatar());
        title_tv.setText(dynamic_info.getMember_nicknmae());

        if ("0".equals(dynamic_info.getIs_follow())) {
            create_topic1.setText("关注");
            create_topic1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
            falg = false;
        } else if ("1".equals(dynamic_info.getIs_follow())) {
            create_topic1.setText("已关注");
            create_topic1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            falg = true;
        }
    }


    /**
     * Builds the two comment tabs and ties the MagicIndicator strip to the ViewPager, so tapping a
     * title switches the page and swiping moves the underline.
     */
    private void initMagicIndicator() {

        mDataList.add("最新评论");
        mDataList.add("热门评论");
        pageAdapter = new ArticleDetailsActivity.PageAdapter(getSupportFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            // fragmentClasses builds a new two-item list on each call; index i takes the fragment
            // matching the title at the same index.
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles fade from grey to red as their page becomes selected; tapping one selects
                // its page by index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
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
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#F25C62"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the ViewPager's scroll and selection callbacks to the indicator so the title
        // colours and the underline follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Creates two new comment-list fragments for this article, the first with "0" and the second
     * with "1", in the same order as the tab titles. Each call returns new instances.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ArticleDetailsListFragment.getCourseDetail(id, "0"));
        fragments.add(ArticleDetailsListFragment.getCourseDetail(id, "1"));
        return fragments;
    }

    /**
     * Pager adapter for the comment tabs; page titles come from the titles list filled by
     * addFragment, and pages come from fragmentClasses.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Titles are appended in call order, so getPageTitle(i) returns the i-th title added by
         * initMagicIndicator.
         */
        public void addFragment(Fragment fragment, CharSequence title) {
            fragmentClasses().add(fragment);
            titles.add(title);
        }

        /**
         * FragmentStatePagerAdapter asks for a fragment only when a page has none; this returns a
         * newly created fragment for that position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentClasses().get(position);
        }

        /**
         * Always 2, the size of the list fragmentClasses builds.
         */
        @Override
        public int getCount() {
            return fragmentClasses().size();
        }

        /**
         * Throws IndexOutOfBoundsException for a position with no added title; initMagicIndicator
         * adds two, matching getCount.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Parses the HTML with jsoup and normalizes images, tables and paragraphs to full width with
     * automatic height. It blanks their inline style and the table border, padding and spacing
     * attributes. It then adds a stylesheet that caps image width.
     */
    public String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // attr with an empty string keeps the attribute but sets its value to empty, which
            // overrides any inline style, alt text or table spacing.
            element.attr("max-width", "100%").attr("height", "auto").attr("style", "").attr("alt", "");
        }
        Elements elements1 = doc.getElementsByTag("table");
        for (Element element : elements1) {
            element.attr("width", "100%").attr("height", "auto").attr("style", "").attr("border", "").attr("cellpadding", "").attr("cellspacing", "");
        }
        Elements style = doc.getElementsByTag("p");
        for (Element element : style) {
            element.attr("style", "").attr("width", "100%").attr("height", "auto");

        }
        // Jsoup.parse always builds a full document with a head, so the string contains "</head>"
        // and the style block is inserted just before it.
        return doc.toString().replace("</head>", "<style>img{max-width:100%;height:auto;}</style></head>");

    }

    /**
     * Runs on the main thread for every String posted on RxBus while this activity is registered;
     * it only acts on "refresh_article".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String obj) {
        if (obj.equals("refresh_article")) {
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi baseRestApi) {
                    if (isDestroy) return;
                    hideLoading();
                    if (ApiHelper.filterError(baseRestApi)) {
                        detailsListBean = JSONUtils.getObject(baseRestApi.responseData, ArticleDetailsListBean.class);
                        if (detailsListBean != null) {
                            // Only the comment and praise counters are refreshed. Title, body,
                            // follow state and is_praise keep the values setData gave them, though
                            // detailsListBean is replaced.
                            tv_comment.setText(detailsListBean.getDynamic_info().getComments());
                            tv_praises.setText(detailsListBean.getDynamic_info().getPraises());
                        }
                    }
                }
            });
            // This two-argument request sends no refresh flag, unlike getDetail.
            userModel.dynamicIndexDetail(id, "new");
        }
    }
}
