/*
 * Shows one video with its like, collect, share and comment controls, and keeps the counts and
 * follow state in step with the server. onActivityCreated builds a single looping, cached player
 * and its controller, then calls getDetail. The getDetail callback parses a VideoPlayListBean, and
 * setView binds the counts and icons, then hands the media path to playView. playView builds the
 * pager page and calls startPlay, which puts the shared player into that page's container. Click
 * handlers and the "refresh_video" RxBus event refresh the data through getgxDetail, which leaves
 * the player alone. The follow state arrives through both NotificationCenter and request
 * callbacks, and the fragment drops both subscriptions and releases the player when it is
 * destroyed.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dueeeke.dkplayer.adapter.DouYinAdapter;
import com.dueeeke.dkplayer.bean.VideoBean;
import com.dueeeke.dkplayer.player.ExoMediaPlayer;
import com.dueeeke.dkplayer.widget.controller.DoYuStandardVideoController;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import foundation.status.StatusBarUtil;
import com.example.administrator.myapplication.bean.VideoPlayListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.ShareLikeEngine;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.widget.layout.NavigationBar;
import foundation.widget.popview.BottomView;
import foundation.widget.view.MyClickListener;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 视频播放列表
 */
public class VideoPlayListFragment extends BaseFragment implements NotificationListener {

    /**
     * Log tag used only by the page-change listener in playView.
     */
    private static final String TAG = "DouYinActivity";

    @InjectBundleExtra(key = "type", optional = true)
    private String type;

    /**
     * Every request here, the comments dialog and the share engine use this id as their key;
     * onCreate overwrites it from the arguments that getCourseDetail fills.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    /**
     * Rebuilt by playView with exactly one entry; startPlay indexes it with mCurrentPosition, so
     * that index must stay within its size.
     */
    private List<VideoBean> mVideoList;

    /**
     * A single player instance shared by all pages; on a page change it is detached from one
     * container and added to the next one instead of being created again.
     */
    private IjkVideoView mIjkVideoView;
    /**
     * Its thumb image receives the page thumbnail in startPlay, and its double-click callback
     * shows or hides the overlay.
     */
    private DoYuStandardVideoController mDouYinController;
    private PopupWindow popupWindow;
    private View popupView;

    //分别是上一个播放的位置和当前位置。
    private int mPlayingPosition;
    /**
     * Both start at 0; the pager listener compares them so that a scroll settling back on the page
     * already playing does not restart the video.
     */
    private int mCurrentPosition;
    /**
     * With click = true, taps on this view are routed to onClick below, which opens the member
     * flow by posting a notification.
     */
    @InjectView(click = true, id = R.id.avatar)
    private ImageView avatar;
    @InjectView(id = R.id.img_views)
    private ImageView img_views;
    @InjectView(id = R.id.img_praises)
    private ImageView img_praises;
    /**
     * Overlay that a double-tap fades out or in together with tv_comments.
     */
    @InjectView(id = R.id.video_view)
    private LinearLayout video_view;
    /**
     * Shows the collect count, not a view count; setView and getgxDetail fill it from getCollects.
     */
    @InjectView(id = R.id.tv_views)
    private TextView tv_views;
    @InjectView(id = R.id.tv_praises)
    private TextView tv_praises;
    @InjectView(id = R.id.tv_comments_num)
    private TextView tv_comments_num;
    @InjectView(id = R.id.tv_comments)
    private TextView tv_comments;
    @InjectView(id = R.id.tv_shares)
    private TextView tv_shares;
    /**
     * Tapping this toggles the collect state, choosing the request by the falg field.
     */
    @InjectView(click = true, id = R.id.ll_views)
    private LinearLayout ll_views;
    @InjectView(click = true, id = R.id.ll_praises)
    private LinearLayout ll_praises;
    @InjectView(click = true, id = R.id.ll_shares)
    private LinearLayout ll_shares;
    @InjectView(click = true, id = R.id.ll_comments)
    private LinearLayout ll_comments;
    /**
     * Follow button; its icon mirrors ifFollow, and a tap follows or unfollows the member
     * depending on that flag.
     */
    @InjectView(click = true, id = R.id.add_avatar)
    private ImageView add_avatar;
    @InjectView(id = R.id.icon_video_comments)
    private ImageView icon_video_comments;

    @InjectView(id = R.id.icon_tv_shares)
    private ImageView icon_tv_shares;

    /**
     * Root of the inflated layout, kept so onActivityCreated can look up views that are not
     * injected.
     */
    private View view;
    private BottomView selectPhoto;

    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    /**
     * Pager whose adapter playView replaces each time it runs.
     */
    private VerticalViewPager mVerticalViewPager;
    private DouYinAdapter mDouYinAdapter;
    /**
     * Page views given to DouYinAdapter; playView clears and refills the list, and startPlay reads
     * the page at mCurrentPosition.
     */
    private List<View> mViews = new ArrayList<>();

    /**
     * Keeps the inflated root in view before returning it, because onActivityCreated reads
     * children from it later.
     */
    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_video_list);
        return view;
    }

    /**
     * Last response parsed successfully, or null until one arrives or when parsing fails;
     * getDetail and getgxDetail replace it, and onClick, deleteGroup and share read it.
     */
    private VideoPlayListBean videoPlayListBean;

    /**
     * Registers with RxBus before the superclass runs so eventBus can receive "refresh_video"; the
     * isRegistered check prevents registering twice when onCreate runs again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        // Takes id from the arguments when they exist, so a fragment built through getCourseDetail
        // gets its id even if bundle injection did not set it.
        if (getArguments() != null) {
            this.id = getArguments().getString("id");
        }
    }

    /**
     * Factory that stores the id under "id", the key that onCreate reads back.
     */
    public static VideoPlayListFragment getCourseDetail(String id) {
        VideoPlayListFragment teacherCourseOrderDetailFragment = new VideoPlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    /**
     * Sizes the status-bar spacer, builds the player and controller, then starts loading. The
     * content view must already exist, because view comes from onCreateContentView. The listener
     * for "HOME_PAGER_VIDEO_SX_GZ" is added here and removed in onDestroy.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View title_status = view.findViewById(R.id.title_status);
        ImageView img_back = view.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The cast requires title_status to sit directly inside a LinearLayout; any other parent
        // throws ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();
        // Gives the spacer the height of the status bar, because the next call makes that bar
        // transparent and content would otherwise draw under it.
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarTransparent(getActivity());

        // The player is created only here; startPlay later attaches it to a page, and release in
        // the pager listener or in destroy ends its playback.
        mIjkVideoView = new IjkVideoView(mContext);
        //换成exo内核
        AbstractPlayer player = new ExoMediaPlayer(mContext);
        //设置播放器配置：循环播放、缓存、自定义内核
        PlayerConfig config = new PlayerConfig.Builder()
                .setLooping()
                .enableCache()
                .setCustomMediaPlayer(player)
                .build();
        // The config must be set before any URL is set or start is called, so that looping,
        // caching and the Exo core apply to the first playback.
        mIjkVideoView.setPlayerConfig(config);

        mDouYinController = new DoYuStandardVideoController(mContext);

        mDouYinController.setCallBack(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                // Only the visibility of video_view is checked; tv_comments follows it, so the two
                // views fade in or out together.
                if (video_view.getVisibility() == View.GONE) {
                    fadeIn(video_view);
                    fadeIn(tv_comments);
                } else {
                    fadeOut(video_view);
                    fadeOut(tv_comments);
                }
            }
        });

        mIjkVideoView.setVideoController(mDouYinController);

        mVerticalViewPager = (VerticalViewPager) view.findViewById(R.id.vvp);
        // Passes "false" as the refresh argument of dynamicIndexDetail; getgxDetail calls the
        // overload without that argument.
        getDetail("false");

        RxBus.getDefault().post("refresh_homepage");

        //发送通知并注册关注状态监听
        NotificationCenter.defaultCenter.postNotification("follow_fragment");
        NotificationCenter.defaultCenter.addListener("HOME_PAGER_VIDEO_SX_GZ", this);
    }

    //逐渐显露
    public static void fadeIn(View view, float startAlpha, float endAlpha, long duration) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        AlphaAnimation animation = new AlphaAnimation(startAlpha, endAlpha);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    // 调用上述的方法
    public static void fadeIn(View view) {
        fadeIn(view, 0f, 1f, 400);
        view.setEnabled(true);
    }

    // 逐渐消失
    public static void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setEnabled(false);
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(400);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Loads the detail and starts playback. The callback returns at once if the fragment is
     * destroyed, so views are not touched afterwards. A failed filterError leaves the old bean and
     * the views unchanged.
     */
    private void getDetail(String refresh) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    videoPlayListBean = JSONUtils.getObject(baseRestApi.responseData, VideoPlayListBean.class);
                    if (videoPlayListBean != null && videoPlayListBean.getDynamic_info() != null) {
                        setView(videoPlayListBean.getDynamic_info());
                    }
                    // Runs after setView, so the size of the comment list replaces the getComments
                    // text; for example, comments "5" with three results shows "3".
                    if (videoPlayListBean != null && videoPlayListBean.getComment_result() != null) {
                        tv_comments_num.setText(videoPlayListBean.getComment_result().size() + "");
                    }

                }

            }
        });
        userModel.dynamicIndexDetail(id, "new", refresh);
    }

    /**
     * Binds a DynamicInfoBean to the views. The collect and follow icons are set either way, and
     * falg and ifFollow are synced with them. The comment, forward and praise icons are only
     * switched to their active image and are never reset here. Playback starts only when media is
     * present.
     */
    private void setView(VideoPlayListBean.DynamicInfoBean dynamicInfoBean) {
        tv_praises.setText(dynamicInfoBean.getPraises());
        tv_comments_num.setText(dynamicInfoBean.getComments());
        tv_views.setText(dynamicInfoBean.getCollects());
        tv_shares.setText(dynamicInfoBean.getShares());
        tv_comments.setText(dynamicInfoBean.getContent());
        if ("1".equals(dynamicInfoBean.getIs_collect())) {
            img_views.setImageResource(R.mipmap.icon_icon_video_collection);
            falg = true;
        } else {
            img_views.setImageResource(R.mipmap.icon_collection);
            falg = false;
        }
        if ("1".equals(dynamicInfoBean.getIs_comment())) {
            icon_video_comments.setImageResource(R.mipmap.icon_video_commentsed);
        }
        if ("1".equals(dynamicInfoBean.getIs_forward())) {
            icon_tv_shares.setImageResource(R.mipmap.icon_video_fxed);
        }
        if ("1".equals(dynamicInfoBean.getIs_praise())) {
            img_praises.setImageResource(R.mipmap.icon_home_heart_on_yes);
        }
        if ("1".equals(dynamicInfoBean.getIs_follow())) {
            add_avatar.setImageResource(R.mipmap.followed);
            ifFollow = true;
        } else {
            add_avatar.setImageResource(R.mipmap.icon_add_avatar);
            ifFollow = false;
        }
        GlideImageLoader.create(avatar).loadCircleImage(dynamicInfoBean.getMember_avatar());

        if (dynamicInfoBean.getMedia() != null) {
            playView(dynamicInfoBean.getMedia().getPath(), dynamicInfoBean.getCover());
        }
    }

    /**
     * Builds a one-page pager for the given path and cover and starts playing it; every call
     * replaces the list, the page views, the adapter and the listener.
     */
    private void playView(String path, String cover) {
        mVideoList = new ArrayList<>();
        // Cleared so that calling playView again does not leave earlier pages ahead of the new
        // one.
        mViews.clear();
        VideoBean videoBean = new VideoBean("", cover, path);
        mVideoList.add(videoBean);

        for (VideoBean item : mVideoList) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
            ImageView imageView = view.findViewById(R.id.thumb);
            Glide.with(mContext).load(item.getThumb()).into(imageView);
            mViews.add(view);
        }
        mDouYinAdapter = new DouYinAdapter(mViews);

        mVerticalViewPager.setAdapter(mDouYinAdapter);

        // onPageSelected only records the target page, while the switch of player waits for
        // onPageScrollStateChanged.
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "position: " + position);
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged: " + state);
                //当视图在屏幕上停止的时候执行
                if (mPlayingPosition == mCurrentPosition) return;
                // State 0 is the idle state, reached when the pager has stopped on a page.
                if (state == 0) {
                    mIjkVideoView.release();
                    //要注意把它从原先的parent中移除
                    ViewParent parent = mIjkVideoView.getParent();
                    // A View can have only one parent, so the player must leave its old container
                    // before startPlay adds it again; otherwise addView throws
                    // IllegalStateException.
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(mIjkVideoView);
                    }
                    startPlay();
                }
            }
        });

        // Plays the page at mCurrentPosition right away, which is 0 on the first load because
        // nothing has changed it yet.
        startPlay();
    }

    /**
     * Attaches the shared player to the container of the page at mCurrentPosition, sets that
     * entry's URL and starts it. It then records mPlayingPosition so the pager listener can tell
     * whether a later page change needs a restart.
     */
    private void startPlay() {
        View view = mViews.get(mCurrentPosition);
        FrameLayout frameLayout = view.findViewById(R.id.container);
        ImageView imageView = view.findViewById(R.id.thumb);
        //设置视频背景
        mDouYinController.getThumb().setImageDrawable(imageView.getDrawable());
        frameLayout.addView(mIjkVideoView);

        //准备播放地址
        mIjkVideoView.setUrl(mVideoList.get(mCurrentPosition).getUrl());
        // 设置视频缩放模式
        mIjkVideoView.setScreenScale(5);
        mIjkVideoView.start();
        // Tapping the thumbnail toggles pause and resume; the null check covers a tap that arrives
        // while no player exists.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIjkVideoView == null) return;
                if (mIjkVideoView.isPlaying()) {
                    mIjkVideoView.pause();
                } else {
                    mIjkVideoView.resume();
                }
            }
        });

        //记录最后一次播放的位置
        mPlayingPosition = mCurrentPosition;
    }

    /**
     * Fragment 可见性监听
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onActivityCreated creates the player, hence the null checks;
        // isVisible is also read by onPause and onResume.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
            if (mIjkVideoView != null) {
                mIjkVideoView.resume();
            }
        } else {
            isVisible = false;
            onInvisible();
            if (mIjkVideoView != null) {
                mIjkVideoView.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while this fragment is marked visible; a hidden fragment was already paused
        // by setUserVisibleHint.
        if (mIjkVideoView != null && isVisible) {
            mIjkVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when visible, so returning to the activity does not start audio from a page
        // the user cannot see.
        if (mIjkVideoView != null && isVisible) {
            mIjkVideoView.resume();
        }
    }

    /**
     * Removes both subscriptions taken in onCreate and onActivityCreated, and releases the player.
     */
    @Override
    public void onDestroy() {
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();

        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }

        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * Releases the player when the view hierarchy goes away, because the player lives inside that
     * hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }
    }

    /**
     * Unfollows the member of the current bean; onClick checks that the bean and its dynamic_info
     * are not null before calling it. On success it shows the server's msg, clears ifFollow,
     * resets the icon and posts "HOME_PAGER_SX_GZ".
     */
    private void deleteGroup(String s) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    ifFollow = false;
                    add_avatar.setImageResource(R.mipmap.icon_add_avatar);
                    NotificationCenter.defaultCenter.postNotification("HOME_PAGER_SX_GZ");
                }
            }
        });
        userModel.deleteGroup(videoPlayListBean.getDynamic_info().getMember_id());
    }

    /**
     * Follow state behind the add_avatar icon; set by setView, by the follow and unfollow
     * callbacks, and by onNotification.
     */
    private boolean ifFollow = false;
    /**
     * Collect state that picks deleteCollect or collectDynamic when ll_views is tapped; setView
     * sets it and the two collect callbacks flip it.
     */
    private boolean falg = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_avatar:
                // Both follow and unfollow need the member id from dynamic_info, so a tap before a
                // successful load only shows a toast.
                if (videoPlayListBean == null || videoPlayListBean.getDynamic_info() == null) {
                    ToastManager.manager.show("数据加载失败，请重新加载");
                    return;
                }
                if (ifFollow) {
                    deleteGroup(videoPlayListBean.getDynamic_info().getMember_id());
                } else {
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                ifFollow = true;
                                add_avatar.setImageResource(R.mipmap.followed);
                                NotificationCenter.defaultCenter.postNotification("HOME_PAGER_SX_GZ");
                            }
                        }
                    });
                    userModel.homePageFollow(videoPlayListBean.getDynamic_info().getMember_id());
                }
                break;
            // Posts "HOME_PAGER_TO_VIDEO_PLAY_LIST" and does nothing else.
            case R.id.avatar:
                NotificationCenter.defaultCenter.postNotification("HOME_PAGER_TO_VIDEO_PLAY_LIST");
                break;
            // Sends the same praise request whatever the current praise state is; the refresh that
            // follows sets the heart icon either way from getIs_praise.
            case R.id.ll_praises:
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
                            getgxDetail();
                        }
                    }
                });
                userModel.dynamicPraise(id);
                break;
            // Shows loading, then removes or adds the collect depending on falg; each success
            // callback refreshes the data and flips the icon and falg.
            case R.id.ll_views:
                showLoading();
                if (falg) {
                    UserModel userModel3 = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                kPage = 1;
                                getgxDetail();
                                img_views.setImageResource(R.mipmap.icon_collection);
                                falg = false;
                            }
                        }
                    });
                    userModel3.deleteCollect(id, 1);
                } else {
                    UserModel userModel3 = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                getgxDetail();
                                img_views.setImageResource(R.mipmap.icon_icon_video_collection);
                                falg = true;
                            }
                        }
                    });
                    userModel3.collectDynamic(id);
                }

                break;
            // Opens the share popup built from the current bean.
            case R.id.ll_shares:
                share();
                break;
            // Opens the comments dialog.
            case R.id.ll_comments:
                changeIcon();
                break;

        }
    }

    /**
     * Refreshes the counts and icons without touching playback, because it does not call setView.
     * Unlike setView, it resets the praise and collect icons either way. It leaves ifFollow, falg
     * and the comment, forward and follow icons unchanged.
     */
    private void getgxDetail() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    videoPlayListBean = JSONUtils.getObject(baseRestApi.responseData, VideoPlayListBean.class);
                    if (videoPlayListBean != null && videoPlayListBean.getDynamic_info() != null) {
                        tv_praises.setText(videoPlayListBean.getDynamic_info().getPraises());
                        tv_comments_num.setText(videoPlayListBean.getDynamic_info().getComments());
                        tv_views.setText(videoPlayListBean.getDynamic_info().getCollects());
                        tv_shares.setText(videoPlayListBean.getDynamic_info().getShares());
                        tv_comments.setText(videoPlayListBean.getDynamic_info().getContent());
                        if ("1".equals(videoPlayListBean.getDynamic_info().getIs_collect())) {
                            img_views.setImageResource(R.mipmap.icon_icon_video_collection);
                        } else {
                            img_views.setImageResource(R.mipmap.icon_collection);
                        }
                        if ("1".equals(videoPlayListBean.getDynamic_info().getIs_praise())) {
                            img_praises.setImageResource(R.mipmap.icon_home_heart_on_yes);
                        } else {
                            img_praises.setImageResource(R.mipmap.icon_home_heart_yes);
                        }
                        // Replaces the getComments text set just above with the size of the
                        // comment list, as getDetail does.
                        if (videoPlayListBean != null && videoPlayListBean.getComment_result() != null) {
                            tv_comments_num.setText(videoPlayListBean.getComment_result().size() + "");
                        }


                        // The event is posted only after a successful parse that contains
                        // dynamic_info. "refresh_video" is not posted here: its handler calls
                        // this method again.
                        RxBus.getDefault().post("refresh_homepage");

                    }
                }

            }
        });
        // Uses the two-argument overload, without the refresh flag that getDetail passes.
        userModel.dynamicIndexDetail(id, "new");
    }

    /**
     * Uses the cover, URL, text and counts from share_info and dynamic_info when all of them are
     * present. Otherwise it opens the popup with fixed literal values and skips setContent.
     */
    private void share() {
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext, id);
        if (videoPlayListBean != null && videoPlayListBean.getDynamic_info() != null && videoPlayListBean.getDynamic_info().getShare_info() != null) {
            shareLikeEngine.showSharePopuWindow(mContext, videoPlayListBean.getDynamic_info().getShare_info().getCover(), videoPlayListBean.getDynamic_info().getShare_info().getUrl(), videoPlayListBean.getDynamic_info().getContent());
            shareLikeEngine.setContent(videoPlayListBean.getDynamic_info().getAdd_time(), videoPlayListBean.getDynamic_info().getViews(), videoPlayListBean.getDynamic_info().getPraises(), videoPlayListBean.getDynamic_info().getComments(), videoPlayListBean.getDynamic_info().getShares());
        } else {
            shareLikeEngine.showSharePopuWindow(mContext, "", "https://github.com/wasabeef/richeditor-android", "A区");
        }
    }

    /**
     * Opens CommentsDialogFragment with the video id under "id", using the activity's fragment
     * manager; getActivity must not be null when this runs.
     */
    private void changeIcon() {
        CommentsDialogFragment dialogFragment = new CommentsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "show");
    }

    /**
     * Updates the follow icon and ifFollow from the Boolean carried by the notification; any other
     * object type makes the cast throw, and a null object fails on unboxing. It always returns
     * false.
     */
    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("HOME_PAGER_VIDEO_SX_GZ")) {
            boolean flag = (boolean) notification.object;
            if (flag) {
                add_avatar.setImageResource(R.mipmap.followed);
                ifFollow = true;
            } else {
                add_avatar.setImageResource(R.mipmap.icon_add_avatar);
                ifFollow = false;
            }
        }
        return false;
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Only "refresh_video" triggers a refresh;
     * the "refresh_homepage" strings this fragment posts are also delivered here and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String obj) {
        if (obj.equals("refresh_video")) {
            getgxDetail();
        }
    }

}
