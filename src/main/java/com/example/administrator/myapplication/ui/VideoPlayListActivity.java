/*
 * Shows a single video post fetched by the "id" extra, together with its author avatar, praise,
 * collect, comment and share counts, and a row of action buttons. onCreate sizes the status-bar
 * spacer, makes the status bar transparent, and builds one looping, cached IjkVideoView with an
 * Exo engine and a controller. It then calls getDetail, whose response fills the labels through
 * setView and starts playback through playView and startPlay. That one player view is moved into
 * whichever pager page is current and is paused, resumed and released with the activity. The
 * praise and collect actions post to the server and then reload the counters through getgxDetail.
 */
package com.example.administrator.myapplication.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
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
import com.example.administrator.myapplication.bean.VideoPlayListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.ShareLikeEngine;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.layout.NavigationBar;
import foundation.widget.popview.BottomView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class VideoPlayListActivity extends BaseActivity {

    private static final String TAG = "DouYinActivity";

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_video_list);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout draws under the transparent status bar, so this spacer view is resized to the
        // status-bar height to push the title row below it.
        View title_status = (View) findViewById(R.id.title_status);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        // This runs after the spacer is sized; both come from the same status-bar height, so the
        // title ends up just below the system icons.
        setStatusBarTransparent();
        // Only one player view and one controller are created for the whole screen; startPlay
        // attaches this same instance to the current page's container.
        mIjkVideoView = new IjkVideoView(this);
        mDouYinController = new DoYuStandardVideoController(this);

        PlayerConfig playerConfig;
        AbstractPlayer player;

        player = new ExoMediaPlayer(this);
        // Looping, caching and the custom Exo-based engine are set once here, before any URL is
        // given in startPlay.
        playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .enableCache()
                .setCustomMediaPlayer(player)
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        mIjkVideoView.setVideoController(mDouYinController);

        mVerticalViewPager = (VerticalViewPager) findViewById(R.id.vvp);
        // The player is configured before the request starts, because the response handler in
        // getDetail leads to startPlay, which uses mIjkVideoView and mDouYinController.
        getDetail();
    }

    private void getDetail() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                // The callback can arrive after the activity is destroyed, so it stops here
                // without touching any views.
                if (isDestroy) {
                    return;
                }

                hideLoading();

                if (ApiHelper.filterError(baseRestApi)) {

                    // The parsed bean is kept in a field because onClick and share read the author
                    // id and share info from it later.
                    videoPlayListBean = JSONUtils.getObject(baseRestApi.responseData, VideoPlayListBean.class);

                    if (videoPlayListBean != null && videoPlayListBean.getDynamic_info() != null) {
                        setView(videoPlayListBean.getDynamic_info());
                    }

                    if (videoPlayListBean != null && videoPlayListBean.getComment_result() != null) {
                        // When the response carries a comment list, its size replaces the comment
                        // count that setView just set from the detail.
                        tv_comments_num.setText("" + videoPlayListBean.getComment_result().size());
                    }
                }
            }
        });
        userModel.dynamicIndexDetail(id, "new");
    }


    /**
     * Fills the labels and icons from the detail, loads the avatar as a circle, and starts
     * playback only when the post has media. is_release is 0 when the flag is "0" and 1 for any
     * other value.
     */
    private void setView(VideoPlayListBean.DynamicInfoBean dynamic_info) {
        tv_praises.setText(dynamic_info.getPraises());
        tv_comments_num.setText(dynamic_info.getComments());
        tv_views.setText(dynamic_info.getCollects());
        tv_shares.setText(dynamic_info.getShares());
        tv_comments.setText(dynamic_info.getContent());

        // The icons switch to their active state only when the flag is exactly "1"; a null flag
        // leaves the default icon, because the literal is on the left.
        if ("1".equals(dynamic_info.getIs_collect())) {
            img_views.setImageResource(R.mipmap.icon_icon_video_collection);
        }
        if ("1".equals(dynamic_info.getIs_praise())) {
            img_praises.setImageResource(R.mipmap.icon_home_heart_on_yes);
        }

        GlideImageLoader.create(avatar).loadCircleImage(dynamic_info.getMember_avatar());

        if (dynamic_info.getMedia() != null) {
            playView(dynamic_info.getMedia().getPath(), dynamic_info.getCover());
        }

        // onClick ignores every button while is_release is 0, and it stays 0 until this line runs.
        if (dynamic_info.getIs_release().equals("0")) {
            is_release = 0;
        } else {
            is_release = 1;
        }

    }

    /**
     * Builds a list with exactly one VideoBean (empty title, cover, url), so the pager gets one
     * page. Each page is an inflated item_video whose thumb shows the cover through Glide.
     */
    private void playView(String url, String cover) {
        mVideoList = new ArrayList<>();
        VideoBean videoBean = new VideoBean(
                "",
                cover,
                url);
        mVideoList.add(videoBean);

        for (VideoBean item : mVideoList) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_video, null);
            ImageView imageView = view.findViewById(R.id.thumb);
            Glide.with(this).load(item.getThumb()).into(imageView);
            mViews.add(view);
        }

        mDouYinAdapter = new DouYinAdapter(mViews);
        mVerticalViewPager.setAdapter(mDouYinAdapter);

        // The listener only records the selected page. Reloading waits until the scroll has
        // settled, so the player is not swapped in the middle of a swipe.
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
                // Nothing is reloaded when the pager settles back on the page that is already
                // playing.
                if (mPlayingPosition == mCurrentPosition) return;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mIjkVideoView.release();
                    // The shared player view has to be taken out of the old page's FrameLayout
                    // first, because startPlay adds it to the new page's container, and Android
                    // throws if a child that still has a parent is added again.
                    ViewParent parent = mIjkVideoView.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        FrameLayout container = (FrameLayout) parent;
                        container.removeView(mIjkVideoView);
                    }

                    startPlay();
                }
            }
        });

        // The first page is started directly. Both position fields start at 0, so the listener's
        // guard skips that page until another one is chosen.
        startPlay();
    }

    /**
     * Plays the video at mCurrentPosition: it copies the page's thumbnail drawable into the
     * controller's thumb, adds the shared player view into the page's container, sets the URL and
     * starts. It then records mPlayingPosition so that settling on the same page again does not
     * restart playback.
     */
    private void startPlay() {


        View itemView = mViews.get(mCurrentPosition);
        FrameLayout card = itemView.findViewById(R.id.container);
        View thumb = itemView.findViewById(R.id.thumb);
        mDouYinController.getThumb().setImageDrawable(((ImageView) thumb).getDrawable());
        // mIjkVideoView must have no parent at this point; the scroll listener detaches it before
        // calling again.
        card.addView(mIjkVideoView);
        mIjkVideoView.setUrl(mVideoList.get(mCurrentPosition).getUrl());
        mIjkVideoView.setScreenScale(5);
        mIjkVideoView.start();
        // Tapping the page thumbnail toggles between pause and resume on the shared player.
        thumb.setOnClickListener(new View.OnClickListener() {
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
        mPlayingPosition = mCurrentPosition;

    }

    private void setStatusBarTransparent() {
        // The insets listener and setStatusBarColor need API 21, so on older devices the status
        // bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Let content draw under the status bar by dropping the top inset
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    // The view's own inset handling runs first; only the top value of its result
                    // is then set to zero.
                    WindowInsets defaultInsets = view.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // This asks for the insets to be dispatched again, so the listener takes effect at
            // once rather than on the next layout change.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The single shared player view follows the activity lifecycle: it pauses here, resumes in
        // onResume and is released in onDestroy.
        mIjkVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIjkVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIjkVideoView.release();
    }

    @Override
    public void onClick(View v) {
        // Every action is ignored until a detail response has set is_release to 1.
        if (is_release == 1) {
            switch (v.getId()) {
                case R.id.ll_avatar:
                    if (videoPlayListBean != null
                            && videoPlayListBean.getDynamic_info() != null
                            && !videoPlayListBean.getDynamic_info().getMember_id().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", videoPlayListBean.getDynamic_info().getMember_id());
                        readyGo(OtherHomePageActivity.class, bundle);
                    }
                    break;
                case R.id.ll_praises:
                    // The loading indicator shown here is hidden in this callback, or in
                    // getgxDetail when the request succeeds.
                    showLoading();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {

                            if (isDestroy) {
                                return;
                            }

                            hideLoading();

                            if (ApiHelper.filterError(baseRestApi)) {
                                ToastManager.manager.show("点赞成功");
                                getgxDetail();
                            }
                        }
                    });
                    // On success the toast is shown and getgxDetail refetches the detail, so the
                    // counters and icons show the server's new values.
                    userModel.dynamicPraise(id);
                    break;
                case R.id.ll_views:
                    showLoading();
                    UserModel userModel1 = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {

                            if (isDestroy) {
                                return;
                            }

                            hideLoading();

                            if (ApiHelper.filterError(baseRestApi)) {
                                ToastManager.manager.show("收藏成功");
                                getgxDetail();
                            }
                        }
                    });
                    userModel1.collectDynamic(id);

                    break;
                case R.id.ll_comments:
                    changeIcon();
                    break;
                case R.id.ll_shares:
                    share();
                    break;
            }
        }
    }

    /**
     * Reloads the same detail request as getDetail, but refreshes only the counters, content and
     * icons. It does not call setView, so the player and the avatar are left as they are.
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
                        // As in getDetail, the comment count set here is replaced by the size of
                        // comment_result when that list is present.
                        tv_comments_num.setText(videoPlayListBean.getDynamic_info().getComments());
                        tv_views.setText(videoPlayListBean.getDynamic_info().getCollects());
                        tv_shares.setText(videoPlayListBean.getDynamic_info().getShares());
                        tv_comments.setText(videoPlayListBean.getDynamic_info().getContent());

                        if ("1".equals(videoPlayListBean.getDynamic_info().getIs_collect())) {
                            img_views.setImageResource(R.mipmap.icon_icon_video_collection);
                        }
                        if ("1".equals(videoPlayListBean.getDynamic_info().getIs_praise())) {
                            img_praises.setImageResource(R.mipmap.icon_home_heart_on_yes);
                        }
                        if (videoPlayListBean != null && videoPlayListBean.getComment_result() != null) {
                            tv_comments_num.setText("" + videoPlayListBean.getComment_result().size());
                        }
                    }
                }
            }
        });
        userModel.dynamicIndexDetail(id, "new");
    }

    private void share() {
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext, id);
        // Full share info needs the detail and its share_info; the date, views, praises, comments
        // and shares are passed along with it.
        if (videoPlayListBean != null && videoPlayListBean.getDynamic_info() != null && videoPlayListBean.getDynamic_info().getShare_info() != null) {
            shareLikeEngine.showSharePopuWindow(mActivity,
                    videoPlayListBean.getDynamic_info().getShare_info().getCover(),
                    videoPlayListBean.getDynamic_info().getShare_info().getUrl(), "A区");
            shareLikeEngine.setContent(videoPlayListBean.getDynamic_info().getAdd_time(), videoPlayListBean.getDynamic_info().getViews(),
                    videoPlayListBean.getDynamic_info().getPraises(), videoPlayListBean.getDynamic_info().getComments(), videoPlayListBean.getDynamic_info().getShares());
        } else
            shareLikeEngine.showSharePopuWindow(mActivity,
                    "", "https://github.com/wasabeef/richeditor-android", "A区");
    }

    private void changeIcon() {
        // Opens the comments sheet for this post, passing the same "id" under the same key.
        CommentsDialogFragment commentsDialogFragment = new CommentsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        commentsDialogFragment.setArguments(bundle);
        commentsDialogFragment.show(getSupportFragmentManager(), "show");
    }

    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @InjectView(id = R.id.tv_shares)
    private TextView tv_shares;

    @InjectView(click = true, id = R.id.ll_shares)
    private LinearLayout ll_shares;

    @InjectView(click = true, id = R.id.ll_avatar)
    private LinearLayout ll_avatar;

    @InjectView(click = true, id = R.id.ll_praises)
    private LinearLayout ll_praises;

    @InjectView(click = true, id = R.id.ll_views)
    private LinearLayout ll_views;

    @InjectView(click = true, id = R.id.ll_comments)
    private LinearLayout ll_comments;

    @InjectView(id = R.id.avatar)
    private ImageView avatar;

    @InjectView(id = R.id.add_avatar)
    private ImageView add_avatar;

    @InjectView(id = R.id.img_praises)
    private ImageView img_praises;

    @InjectView(id = R.id.img_views)
    private ImageView img_views;

    @InjectView(id = R.id.tv_praises)
    private TextView tv_praises;

    @InjectView(id = R.id.tv_views)
    private TextView tv_views;

    @InjectView(id = R.id.tv_comments)
    private TextView tv_comments;

    @InjectView(id = R.id.tv_comments_num)
    private TextView tv_comments_num;

    /**
     * The post id, injected from the launching intent's "id" extra; every request and the comments
     * dialog use it.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    @InjectBundleExtra(key = "type")
    private String type;

    @InjectView(id = R.id.video_view)
    private LinearLayout video_view;

    private View popupView;

    private BottomView selectPhoto;
    private MagicIndicator magicIndicator;
    /**
     * Holds the latest parsed detail. It is null until the first successful response, and every
     * reader checks for that.
     */
    private VideoPlayListBean videoPlayListBean;

    private IjkVideoView mIjkVideoView;
    private VerticalViewPager mVerticalViewPager;
    private DouYinAdapter mDouYinAdapter;

    /**
     * mCurrentPosition is the page the pager last selected; mPlayingPosition is the page startPlay
     * last loaded. The scroll listener compares the two.
     */
    private int mCurrentPosition;
    private int mPlayingPosition;

    /**
     * Holds one inflated page view per VideoBean, in the same order, because startPlay indexes
     * both lists with the same position.
     */
    private List<View> mViews = new ArrayList<>();
    private List<VideoBean> mVideoList;

    private DoYuStandardVideoController mDouYinController;

    private ViewPager mViewPager;
    private PopupWindow popupWindow;

    /**
     * 0 until the detail says the post is released (any flag other than "0"); onClick only acts
     * when it is 1.
     */
    private int is_release;

}
