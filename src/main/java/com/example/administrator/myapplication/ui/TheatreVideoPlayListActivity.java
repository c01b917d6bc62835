/*
 * Plays one theatre video, looked up by the "id" extra, in a vertical pager. It shows the video's
 * praise, comment and share counts, handles like, comment and share actions, and reports watch
 * time when the screen is destroyed. onCreate sizes the status-bar spacer, builds a looping,
 * cached, Exo-backed player and then calls getDetail. The detail callback passes the media to
 * setView, which fills the counters and calls playView to build the pages and start playback. The
 * single mIjkVideoView is moved between page containers by startPlay. The praise and views actions
 * send a request and then call getgxDetail to refresh the counters without restarting playback.
 * onDestroy calls addListenTime before releasing the player.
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
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.TheatreVideoPlayListBean;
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

public class TheatreVideoPlayListActivity extends BaseActivity {
    private static final String TAG = "DouYinActivity";
    private VerticalViewPager mVerticalViewPager;
    private List<VideoBean> mVideoList;
    private IjkVideoView mIjkVideoView;
    private DoYuStandardVideoController mDouYinController;
    private DouYinAdapter mDouYinAdapter;
    /**
     * Index of the page the pager last reported as selected. startPlay always plays this page.
     */
    private int mCurrentPosition;
    /**
     * Page the player is currently attached to. While it equals mCurrentPosition, a settled scroll
     * does not restart playback.
     */
    private int mPlayingPosition;
    /**
     * Media id injected from the launching intent's extras. Every request, the comments dialog and
     * the share engine use it.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectBundleExtra(key = "type")
    private String type;
    private BottomView selectPhoto;
    private PopupWindow popupWindow;
    private View popupView;
    @InjectView(id = R.id.avatar)
    private ImageView avatar;
    @InjectView(id = R.id.add_avatar)
    private ImageView add_avatar;
    @InjectView(id = R.id.tv_praises)
    private TextView tv_praises;
    @InjectView(id = R.id.tv_comments_num)
    private TextView tv_comments_num;
    @InjectView(id = R.id.tv_comments)
    private TextView tv_comments;
    @InjectView(id = R.id.tv_shares)
    private TextView tv_shares;
    @InjectView(id = R.id.img_praises)
    private ImageView img_praises;
    @InjectView(id = R.id.tv_views)
    private TextView tv_views;
    @InjectView(id = R.id.img_views)
    private ImageView img_views;
    private MagicIndicator magicIndicator;
    private TheatreVideoPlayListBean videoPlayListBean;
    @InjectView(click = true, id = R.id.ll_avatar)
    private LinearLayout ll_avatar;
    @InjectView(click = true, id = R.id.ll_praises)
    private LinearLayout ll_praises;
    @InjectView(click = true, id = R.id.ll_comments)
    private LinearLayout ll_comments;
    @InjectView(click = true, id = R.id.ll_views)
    private LinearLayout ll_views;
    @InjectView(click = true, id = R.id.ll_shares)
    private LinearLayout ll_shares;
    private ViewPager mViewPager;
    private List<View> mViews = new ArrayList<>();
/**
 * Stays false until onComplete sets it, and nothing in this class sets it back to false.
 * addListenTime reads it to choose between duration and current position.
 */
private boolean timeFlag=false;
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_video_list);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placeholder view at the top of the layout that stands in for the status bar once the
        // window draws under it.
        View title_status = findViewById(R.id.title_status);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();//通过控件的Layout.LayoutParams来赋值

        // status placeholder view gets the height of the system status bar
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        // Must run together with the spacer sizing above: content now extends under the status
        // bar, and the spacer keeps the title row below it.
        setStatusBarTransparent();
        // One player view is created for the whole screen. startPlay attaches it to whichever page
        // is current, so it never belongs to two containers.
        mIjkVideoView = new IjkVideoView(this);
        AbstractPlayer player;
        player = new ExoMediaPlayer(this);
        // Playback loops and uses the cache, and ExoMediaPlayer is supplied as the decoder in
        // place of the player view's default.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .enableCache()
                .setCustomMediaPlayer(player)
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        mDouYinController = new DoYuStandardVideoController(this);
        mIjkVideoView.setVideoController(mDouYinController);

        mVerticalViewPager = (VerticalViewPager) findViewById(R.id.vvp);

        // Nothing is playing until this response arrives: mViews stays empty and the pager has no
        // adapter until setView runs.
        getDetail();

    }

    /**
     * Fetches the media detail for id with the "new" argument. The callback returns early if the
     * activity is already destroyed, so views are never touched after destroy. On a filtered
     * success it stores the parsed bean for later clicks and shares.
     */
    private void getDetail() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi responseData) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(responseData)) {
                    videoPlayListBean = JSONUtils.getObject(responseData.responseData, TheatreVideoPlayListBean.class);
                    if (videoPlayListBean != null && videoPlayListBean.getMedia_info() != null) {
                        setView(videoPlayListBean.getMedia_info());
                    }
                    // Overrides the comment count that setView wrote from getComments with the
                    // size of the returned comment list, for example 3 comments gives "3".
                    if (videoPlayListBean != null && videoPlayListBean.getComment_result() != null) {
                        tv_comments_num.setText(videoPlayListBean.getComment_result().size() + "");
                    }
                }
            }
        });

        userModel.indexMedio(id, "new");
    }

    /**
     * Fills the counters and intro text, hides the views layout, loads the cover into the circular
     * avatar and hands the media URL to playView.
     */
    private void setView(TheatreVideoPlayListBean.MediaInfoBean dynamic_info) {

        tv_praises.setText(dynamic_info.getPraises());
        tv_comments_num.setText(dynamic_info.getComments());
        tv_shares.setText(dynamic_info.getShares());
        tv_comments.setText(dynamic_info.getIntro());
        ll_views.setVisibility(View.GONE);
        // Appending "" lets the check match whether getIs_praise returns a number or a string.
        // Only the liked icon is ever set; an unliked value leaves the layout's default icon.
        if ("1".equals(dynamic_info.getIs_praise() + "")) {
            img_praises.setImageResource(R.mipmap.icon_home_heart_on_yes);
        }

        GlideImageLoader.create(avatar).loadCircleImage(dynamic_info.getCover());

        playView(dynamic_info.getMedia(),dynamic_info.getCover());

    }

    /**
     * Builds the video list from the single URL and cover, inflates one item_video page per entry
     * with its thumbnail loaded by Glide, binds the pager, and plays the current page, which is 0
     * on first load.
     */
    private void playView(String media,String cover) {
        mVideoList = new ArrayList<>();
        VideoBean videoBean1 = new VideoBean("", cover,
               media);

        mVideoList.add(videoBean1);

        for (VideoBean model : mVideoList) {
            //默认第一布局和缩略图布局
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_video, null);
            ImageView thumb = itemView.findViewById(R.id.thumb);
            Glide.with(this)
                    .load(model.getThumb())
                    .into(thumb);


            // mViews is the list the adapter and startPlay index into, so page positions here
            // match mVideoList positions.
            mViews.add(itemView);
        }


        mDouYinAdapter = new DouYinAdapter(mViews);
        mVerticalViewPager.setAdapter(mDouYinAdapter);


        // Selection only records the new index. The actual player swap waits for the scroll to
        // settle, so dragging across pages does not restart playback repeatedly.
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "position: " + position);


                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged: " + state);
                // A scroll that settles back on the playing page changes nothing, so the video
                // keeps playing.
                if (mPlayingPosition == mCurrentPosition) return;
                // State 0 is ViewPager's idle state. Here the player is released and removed from
                // its old FrameLayout before startPlay re-adds it, because addView throws if the
                // view still has a parent.
                if (state == 0) {
                    mIjkVideoView.release();
                    ViewParent parent;
                    if ((parent = mIjkVideoView.getParent()) != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(mIjkVideoView);
                    }
                    startPlay();
                }
            }
        });

        startPlay();

    }


    /**
     * Attaches the shared player to the container of page mCurrentPosition, sets that entry's URL
     * and starts it. It requires the player to have no parent, which holds on first call and after
     * the scroll listener detaches it.
     */
    private void startPlay() {
        View rootView = mViews.get(mCurrentPosition);
        FrameLayout container = rootView.findViewById(R.id.container);
        ImageView thumb = rootView.findViewById(R.id.thumb);
        // Copies the page's already loaded thumbnail drawable into the controller's own thumb
        // view.
        mDouYinController.getThumb().setImageDrawable(thumb.getDrawable());
        container.addView(mIjkVideoView);
        mIjkVideoView.setUrl(mVideoList.get(mCurrentPosition).getUrl());
        mIjkVideoView.setScreenScale(5);
        mIjkVideoView.start();

        // Tapping the page thumbnail toggles pause and resume. The null check guards the lambda,
        // although the field is set in onCreate.
        thumb.setOnClickListener(v -> {
            if (mIjkVideoView == null) {
                return;
            }
            if (mIjkVideoView.isPlaying()) {
                mIjkVideoView.pause();
            } else {
                mIjkVideoView.resume();
            }
        });


        // Records which page now owns the player so the scroll listener can skip re-attaching when
        // it settles on the same page.
        mPlayingPosition = mCurrentPosition;

        // Only onComplete does anything. It sets timeFlag, which later makes addListenTime report
        // the full length.
        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoPaused() {

            }

            @Override
            public void onComplete() {
                // Once the video has played to its end, addListenTime reports the full duration
                // instead of the current position.
                timeFlag=true;
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onError() {

            }

            @Override
            public void onInfo(int what, int extra) {

            }
        });
    }

    /**
     * On API 21 and above, applies the decor view's default insets but replaces the top inset with
     * 0, so content lays out under the status bar, then paints the status bar transparent. Below
     * API 21 the window is left unchanged.
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Asks the framework to dispatch insets again so the listener just installed takes
            // effect on the current layout.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,
                    android.R.color.transparent));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses with the activity. onResume resumes it, so leaving and returning keeps the same
        // position.
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIjkVideoView != null) {
            mIjkVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIjkVideoView != null) {
            // Watch time is read from the player before release, while it still holds its position
            // and duration.
            addListenTime();
            mIjkVideoView.release();
        }
    }



    /**
     * Reports watched seconds for id. Duration and position are divided by 1000 and truncated, so
     * 83450 becomes 83. The callback only checks isDestroy; the response is otherwise ignored.
     */
    private void addListenTime() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi responseData) {
                if (isDestroy) {
                    return;
                }
            }
        });
       // After onComplete this sends the full duration; before that it sends the current position.
       if (timeFlag){
           userModel.addListenTime((int)( mIjkVideoView.getDuration()/1000),id);
        }else {
           userModel.addListenTime((int)( mIjkVideoView.getCurrentPosition()/1000),id);
       }

    }

    /**
     * Handles clicks for the layouts injected with click = true, choosing the action by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                if (videoPlayListBean != null) {
                    videoPlayListBean.getMedia_info();
                }
                break;
            // The comments layout opens the comments dialog rather than changing an icon, despite
            // the method name.
            case R.id.ll_comments:
                changeIcon();
                break;
            case R.id.ll_praises:
                // Praise: the loading state shown here is hidden in the callback, or in
                // getgxDetail's callback when that runs. getgxDetail runs after any response that
                // arrives before destroy, so the counters refresh even when the praise fails the
                // error filter.
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi responseData) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(responseData)) {
                            ToastManager.manager.show(responseData.msg);
                        }
                        getgxDetail();
                    }
                });
                userModel.theatrePraise(id);
                break;
            case R.id.ll_views:
                showLoading();
                // Reuses the userModel variable declared in the praise case, since all switch
                // cases share one scope.
                userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi responseData) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(responseData)) {
                            ToastManager.manager.show(responseData.msg);
                        }
                        getgxDetail();
                    }
                });
                // Sends collectDynamic for id and then refreshes the counters like the praise
                // case. setView hides this layout, so it only receives a click if something makes
                // it visible again.
                userModel.collectDynamic(id);
                break;
            case R.id.ll_shares:
                share();
                break;
        }

    }

    /**
     * Repeats getDetail's request but only rewrites the counters, intro and praise icon. The
     * player and pages are left alone, so playback continues. As in setView, the comment-list size
     * wins over getComments.
     */
    private void getgxDetail() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi responseData) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(responseData)) {
                    videoPlayListBean = JSONUtils.getObject(responseData.responseData, TheatreVideoPlayListBean.class);
                    if (videoPlayListBean != null && videoPlayListBean.getMedia_info() != null) {

                        tv_praises.setText(videoPlayListBean.getMedia_info().getPraises());
                        tv_comments_num.setText(videoPlayListBean.getMedia_info().getComments());
                        tv_shares.setText(videoPlayListBean.getMedia_info().getShares());
                        tv_comments.setText(videoPlayListBean.getMedia_info().getIntro());
                        if ("1".equals(videoPlayListBean.getMedia_info().getIs_praise() + "")) {
                            img_praises.setImageResource(R.mipmap.icon_home_heart_on_yes);
                        }
                        if (videoPlayListBean != null && videoPlayListBean.getComment_result() != null) {
                            tv_comments_num.setText(videoPlayListBean.getComment_result().size() + "");
                        }
                    }
                }
            }
        });

        userModel.indexMedio(id, "new");
    }

    /**
     * When share info is present, the popup gets its cover and URL, and the engine also gets the
     * view, praise, comment and share counts. Otherwise the popup opens with an empty cover, a
     * fixed URL and no counts.
     */
    private void share() {
        ShareLikeEngine engine = new ShareLikeEngine(mContext, id);
        if (videoPlayListBean != null && videoPlayListBean.getMedia_info() != null && videoPlayListBean.getMedia_info().getShare_info() != null) {
            engine.showSharePopuWindow(mActivity, videoPlayListBean.getMedia_info().getShare_info().getCover(), videoPlayListBean.getMedia_info().getShare_info().getUrl(), "A区");
            engine.setContent("", videoPlayListBean.getMedia_info().getViews(), videoPlayListBean.getMedia_info().getPraises(), videoPlayListBean.getMedia_info().getComments(), videoPlayListBean.getMedia_info().getShares());
        } else {
            engine.showSharePopuWindow(mActivity, "", "https://github.com/wasabeef/richeditor-android", "A区");
        }
    }

    /**
     * Opens the comments dialog fragment for this media id, passing the id in its arguments bundle
     * under the "id" key.
     */
    private void changeIcon() {
        TheatreCommentsDialogFragment theatreCommentsDialog = new TheatreCommentsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        theatreCommentsDialog.setArguments(bundle);
        theatreCommentsDialog.show(getSupportFragmentManager(), "show");

    }


    /**
     * Dims the whole window to half opacity; lighton sets it back to full.
     */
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


}
