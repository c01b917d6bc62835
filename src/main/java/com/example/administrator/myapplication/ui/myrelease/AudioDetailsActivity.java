/*
 * Shows one audio item: fetches its details by the "id" extra, fills the header and counters, and
 * drives playback through an IjkVideoView backed by ExoMediaPlayer. The player exists only after
 * the detail request succeeds, so playback, seek and lifecycle code check it for null first. The
 * play button walks the playFlag state machine, and a Runnable re-posted on mTextView_two keeps
 * the seek bar and time labels current while audio plays. Listen time is reported on every pause
 * and on destroy, and onStop either hands the player to MediaPlayerService or pauses or stops it.
 * Two comment tabs below the header come from AudioDetailsListFragment, and RxBus string events
 * refresh the comment and share counts.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.dkplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AudioDetailsBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.notification.NotificationLogic;
import com.example.administrator.myapplication.service.MediaPlayerService;
import com.example.administrator.myapplication.widget.ShareLikeEngine;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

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
 * Fields marked with InjectBundleExtra come from the launching Intent's extras, and InjectView
 * fields with click = true send their taps to onClick below.
 */
public class AudioDetailsActivity extends BaseActivity {
    /**
     * Media id; it is the key for the detail fetch, praise, comments, listen time and both list
     * fragments.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    @InjectBundleExtra(key = "type")
    private String type;

    @InjectView(id = R.id.img_cover)
    private ImageView img_cover;

    @InjectView(id = R.id.tv_title)
    private TextView tv_title;

    @InjectView(id = R.id.tv_intro)
    private TextView tv_intro;

    //观看
    @InjectView(id = R.id.tv_views)
    private TextView tv_views;

    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;

    //评论
    @InjectView(click = true, id = R.id.tv_comments)
    private TextView tv_comments;

    //点赞
    @InjectView(click = true, id = R.id.tv_praises)
    private TextView tv_praises;
    /**
     * Local praise state, "1" when liked; it is set from the server in setHeanData and flipped on
     * each successful praise response, and it decides whether the count goes up or down.
     */
    private String is_praise;

    //分享
    @InjectView(click = true, id = R.id.tv_shares)
    private TextView tv_shares;

    @InjectView(click = true, id = R.id.add_seats)
    private RelativeLayout add_seats;

    @InjectView(id = R.id.main_seekBar)
    private SeekBar mSeekBar;

    @InjectView(id = R.id.mTextView_one)
    private TextView mTextView_one;

    @InjectView(id = R.id.mTextView_two)
    private TextView mTextView_two;

    @InjectView(click = true, id = R.id.media_backwrad)
    private ImageView media_backwrad;

    @InjectView(click = true, id = R.id.mPlayButton)
    private ImageView mPlayButton;

    @InjectView(click = true, id = R.id.media_forward)
    private ImageView media_forward;

    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;  //顶部指针

    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    private PageAdapter pageAdapter;
    /**
     * Tab titles; their order matches the order of fragments built by fragmentClasses, with index
     * 0 for latest and 1 for hot.
     */
    private ArrayList<String> mDataList = new ArrayList<>();

    //播放时间
    private StringBuilder mFormatBuilder;
    /**
     * Writes into mFormatBuilder; both are created in setHeanData, so stringForTime only works
     * after the detail data has loaded.
     */
    private Formatter mFormatter;

    /**
     * Null until the detail request succeeds; every control that touches playback returns early
     * while it is null.
     */
    private IjkVideoView mIjkVideoView;

    private AudioDetailsBean bean;
    /**
     * True when the user left through the toolbar back icon or the back key; onStop uses it to
     * decide between stopping and keeping playback.
     */
    private boolean mBackPressed;
    NotificationLogic notificationLogic = new NotificationLogic(this);

    /**
     * Player taken from MediaPlayerService in initBackground; it stays null until play is first
     * started from the stopped or error state.
     */
    private AbstractPlayer mMediaPlayer;
    private MediaPlayerService playerService;

    /**
     * Progress ticker: it updates the UI, then re-posts itself so the next run lands on the next
     * whole second of playback.
     */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            // Delay example: at position 2300 ms the next run is posted after 1000 - 300 = 700 ms,
            // so it fires near 3000 ms.
            mTextView_two.postDelayed(mShowProgress, 1000 - (pos % 1000));
        }
    };

    //播放状态 0：播放  1：暂停  2：继续播放  3：未开始或播放完毕  4：播放出错
    private int playFlag = 3;
    /**
     * Becomes true in onPrepared, after which play taps no longer show the loading dialog.
     */
    private boolean flag = false;
    /**
     * Set when playback completes, so addListenTime reports the full duration instead of the
     * current position.
     */
    private boolean timeFlag = false;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_audio_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is skipped if already registered, so
        // eventBus is not subscribed twice; onDestroy undoes it.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        setRightImage(R.mipmap.ic_open_in_new, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Tabs and the seek bar listener are set up right away, while setData only starts the
        // request; the header and player are filled in later from its callback.
        initMagicIndicator();

        setSeekBarListener();

        setData();
        setLeftImageBar("", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the back press before finish makes onStop stop and release the player
                // instead of moving it to the background.
                mBackPressed = true;
                finish();
            }
        });
    }
    /**
     * Sharing needs bean, media_info and share_info to all be present; otherwise only the failure
     * toast is shown, which also happens if tapped before the details load.
     */
    private void share() {
        if (bean != null && bean.getMedia_info()!=null && bean.getMedia_info().getShare_info()!=null) {
            ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext,bean.getMedia_info().getId());
            String cover = bean.getMedia_info().getShare_info().getCover();
            String url = bean.getMedia_info().getShare_info().getUrl();
            String intro = bean.getMedia_info().getShare_info().getIntro();
            shareLikeEngine.showSharePopuWindow(mActivity,cover,url,intro);
            shareLikeEngine.setDataType("multimedia");
            shareLikeEngine.setContent("", bean.getMedia_info().getViews(), bean.getMedia_info().getPraises(), bean.getMedia_info().getComments(), bean.getMedia_info().getShares());
        }else {
            ToastManager.manager.show("分享信息获取失败");
        }
    }

    /**
     * Loads the media details with indexMedio(id, "new"); on a successful and parsable response it
     * stores bean and builds the header and player.
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi e) {
                // A response that arrives after destroy is dropped so no destroyed views or
                // loading dialog are touched.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(e)) {
                    bean = JSONUtils.getObject(e.responseData, AudioDetailsBean.class);
                    if (bean == null || bean.getMedia_info() == null) {
                        return;
                    }
                    setHeanData(bean.getMedia_info());
                }
            }
        });

        userModel.indexMedio(id, "new");
    }

    //填充头部信息
    private void setHeanData(AudioDetailsBean.MediaInfoBean mediaInfo) {
        // The counters are shown as the server strings; later praise and comment updates parse
        // these labels back as integers.
        setTitle(mediaInfo.getTitle());
        tv_intro.setText(mediaInfo.getIntro());
        tv_views.setText(mediaInfo.getViews());
        tv_comments.setText(mediaInfo.getComments());
        tv_praises.setText(mediaInfo.getPraises());
        tv_shares.setText(mediaInfo.getShares());
        mTextView_two.setText(mediaInfo.getMedia_time_str());
        // Only "1" means liked; any other value, including null, gives the empty heart and
        // is_praise "0".
        if ("1".equals(mediaInfo.getIs_praise())) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on_yes), null, null, null);
            is_praise = "1";
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on), null, null, null);
            is_praise = "0";
        }
        // The player is created with ExoMediaPlayer as its engine and given the media URL; start
        // is not called here, playback begins on the first play tap.
        mIjkVideoView = new IjkVideoView(this);
        AbstractPlayer mediaPlayer = new ExoMediaPlayer(this);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setCustomMediaPlayer(mediaPlayer)
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        mIjkVideoView.setUrl(mediaInfo.getMedia());

        // Created together with the player so that stringForTime has a buffer by the time any
        // progress or completion callback formats a time.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    //快进
    public void forWard() {
        if (mIjkVideoView == null) {
            return;
        }
        // Steps 5000 ms ahead and clamps to the end; at 58000 ms with a 60000 ms duration the seek
        // goes to 60000.
        long pos = mIjkVideoView.getCurrentPosition();
        pos += 5000;
        long duration = mIjkVideoView.getDuration();
        if (pos > duration) {
            pos = duration;
        }
        mIjkVideoView.seekTo(pos);
    }

    //快退
    public void backWard() {
        if (mIjkVideoView == null) {
            return;
        }
        // Steps 5000 ms back and clamps at zero; at 3000 ms the seek goes to 0.
        long pos = mIjkVideoView.getCurrentPosition();
        pos -= 5000;
        if (pos < 0) {
            pos = 0;
        }
        mIjkVideoView.seekTo(pos);
    }

    /**
     * 处理播放进度条
     */
    protected int setProgress() {
        long position = mIjkVideoView.getCurrentPosition();
        long duration = mIjkVideoView.getDuration();
        // Maps position to the bar's range; at 30000 of 120000 ms with max 100 the bar shows 25.
        int progress = (int) ((1.0 * position / duration) * mSeekBar.getMax());
        mSeekBar.setProgress(progress);
        if (mTextView_two != null) {
            mTextView_two.setText(stringForTime((int) duration));
        }
        if (mTextView_one != null) {
            mTextView_one.setText(stringForTime((int) position));
        }

        // Returns the position in ms so mShowProgress can compute the delay to the next whole
        // second.
        return (int) position;
    }

    //进度条拖动事件
    public void setSeekBarListener() {
        // Dragging only previews the time in mTextView_one; the actual seek happens once, when the
        // finger lifts.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mIjkVideoView == null) {
                    return;
                }
                long duration = mIjkVideoView.getDuration();
                // Example: duration 200000 ms, progress 25, max 100 gives 50000 ms, shown as
                // "00:50"; a max of 0 is treated as 100.
                long newPosition = (duration * progress) / (seekBar.getMax() != 0 ? seekBar.getMax() : 100);
                if (mTextView_one != null) {
                    mTextView_one.setText(stringForTime((int) newPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mIjkVideoView == null) {
                    return;
                }
                long duration = mIjkVideoView.getDuration();

                // Same mapping as the preview, using the final progress; progress equal to max
                // seeks to the full duration.
                long newPosition = (duration * seekBar.getProgress()) / mSeekBar.getMax();
                mIjkVideoView.seekTo((int) newPosition);
            }
        });
    }

    /**
     * 格式化时间为字符串
     */
    protected String stringForTime(int timeMs) {
        // Example: 3725000 ms gives 3725 s, so 1 h, 2 min, 5 s and "1:02:05"; 65000 ms gives
        // "01:05" because the hour field is dropped when zero.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends into the shared builder, so it is cleared before each call or
        // older times would stay in front of the result.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Routes taps from the click-enabled injected views and the media buttons; ids not listed here
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comments:
                // Tapping the comment count or the name both open the same input popup and post a
                // top-level comment (null comment id) on this media.
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String string, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        dynamicIdexCreateComment("multimedia", id, null, string);
                    }
                });
                break;
            case R.id.tv_name:
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String string, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        dynamicIdexCreateComment("multimedia", id, null, string);
                    }
                });
                break;
            case R.id.tv_praises:
                // Sends the praise toggle to the server; the local icon and count change only
                // after a successful response.
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi e) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(e)) {
                            ToastManager.manager.show(e.msg);
                        } else {
                            return;
                        }
                        NotificationCenter.defaultCenter.postNotification("THEATRE_DETAIL_LIST");
                        if ("1".equals(is_praise)) {
                            String praise_num_str = tv_praises.getText().toString();
                            // The count is parsed back from the label, so the label must hold a
                            // plain integer or parseInt throws. The icon and count are flipped
                            // from the local is_praise value whenever a successful response
                            // arrives before destroy.
                            int praise_num = Integer.parseInt(praise_num_str) - 1;
                            tv_praises.setText(String.valueOf(praise_num));
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on);
                            tv_praises.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            is_praise = "0";
                        } else {
                            String praise_num_str = tv_praises.getText().toString();
                            int praise_num = Integer.parseInt(praise_num_str) + 1;
                            tv_praises.setText(String.valueOf(praise_num));
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on_yes);
                            tv_praises.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            is_praise = "1";
                        }
                    }
                });
                userModel.theatrePraise(id);
                break;
            case R.id.tv_shares:
                share();
                break;
            case R.id.media_backwrad://倒退
                backWard();
                break;
            case R.id.mPlayButton://播放或暂停或播放完成
                // Play does nothing until the details and media URL are loaded and the player
                // exists.
                if(bean==null||bean.getMedia_info()==null||bean.getMedia_info().getMedia()==null){
                    return;
                }
                if(mIjkVideoView==null){
                    return;
                }
                // The loading dialog covers only the wait before the first prepare; after
                // onPrepared sets flag, taps switch state without it.
                if(!flag){
                    showLoading();
                }
                // The listener is replaced on every tap; it runs the ticker while playing, resets
                // controls on completion or error, and shows the total time once prepared.
                mIjkVideoView.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoStarted() {
                        mTextView_two.post(mShowProgress);// 开始播放时调用

                    }

                    @Override
                    public void onVideoPaused() {
                        mTextView_two.removeCallbacks(mShowProgress);//播放暂停时调用
                    }

                    @Override
                    public void onComplete() {
                        //播放完成时调用
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                        // Completion returns to state 3, so the next tap restarts from the
                        // beginning through the start branch.
                        playFlag = 3;
                        mTextView_two.removeCallbacks(mShowProgress);
                        int duration = (int) mIjkVideoView.getDuration();
                        mSeekBar.setProgress(mSeekBar.getMax());
                        mTextView_one.setText(stringForTime(duration));
                        // Marks the whole track as heard for the next addListenTime report.
                        timeFlag = true;

                    }

                    @Override
                    public void onInfo(int what, int extra) {

                    }

                    @Override
                    public void onPrepared() {
                        //准备完成，显示总时长
                        mTextView_two.setText(formatTime((int) mIjkVideoView.getDuration()));
                        // flag is set before the destroy check so later taps skip the loading
                        // dialog even if this callback arrives late.
                        flag = true;
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError() {
                        //播放错误
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                        playFlag = 4;
                        hideLoading();
                        ToastManager.manager.show("音频播放出错");
                    }
                });
                // State transitions: 0 and 2 (playing) pause to 1, 1 resumes to 2, and 3 or 4
                // (stopped or error) starts the service and player and goes to 0.
                if(playFlag==0){
                    mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                    mIjkVideoView.pause();
                    playFlag = 1;
                }else if(playFlag==1){
                    mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                    mIjkVideoView.resume();
                    playFlag = 2;
                }else if(playFlag==2){
                    mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                    mIjkVideoView.pause();
                    playFlag = 1;
                }else if(playFlag==3||playFlag==4){
                    // The background service is started and its player stored before start, so
                    // onStop has mMediaPlayer to hand back if the user leaves without pressing
                    // back.
                    initBackground();
                    mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                    mIjkVideoView.start();
                    playFlag = 0;
                    mTextView_two.post(mShowProgress);// 开始播放时调用
                }



                break;
            case R.id.media_forward://快进
                forWard();
                break;
        }
    }

    /**
     * Posts a comment; on success it shows the server message, notifies both list observers and
     * adds one to the comment label, which must hold a plain integer for parseInt.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi e) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(e)) {
                    // The toast text is read from the "msg" field of the response body rather than
                    // from e.msg as in the praise handler.
                    String msg = e.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    NotificationCenter.defaultCenter.postNotification("audio_details_list");
                    NotificationCenter.defaultCenter.postNotification("THEATRE_DETAIL_LIST");
                    String comment_num_str = tv_comments.getText().toString();
                    int comment_num = Integer.parseInt(comment_num_str) + 1;
                    tv_comments.setText(String.valueOf(comment_num));
                }
            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    /**
     * Short time format without hours: 65000 ms gives "1:05" and 3725000 ms gives "62:05", since
     * minutes are not wrapped at 60.
     */
    public static String formatTime(int time) {
        if (time / 1000 % 60 < 10) {
            return time / 1000 / 60 + ":0" + time / 1000 % 60;
        } else {
            return time / 1000 / 60 + ":" + time / 1000 % 60;
        }
    }

    @Override
    protected void onDestroy() {
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Player cleanup runs only if the details loaded: listen time is reported before release,
        // while the player can still give its position.
        if (mIjkVideoView != null) {
            //界面销毁时调用
            addListenTime();
            mIjkVideoView.release();
            mTextView_two.removeCallbacks(mShowProgress);
            notificationLogic.clearAllNotify();
        }

    }

    //增加播放时长
    private void addListenTime() {
        // The report's response is not used; the callback only returns.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi e) {
                if (isDestroy) {
                    return;
                }
            }
        });
        // Reports whole seconds: a position of 95400 ms sends 95, and after completion the full
        // duration is sent instead.
        if (timeFlag) {
            userModel.addListenTime((int) (mIjkVideoView.getDuration() / 1000), id);
        } else {
            userModel.addListenTime((int) (mIjkVideoView.getCurrentPosition() / 1000), id);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listen time is sent on every pause of the screen, so a single session can be reported
        // more than once, including again in onDestroy.
        if (mIjkVideoView != null) {
            //界面暂停时调用
            addListenTime();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only states 0 and 2 count as playing; the player is resumed, the state becomes 2 and the
        // ticker restarts, while a user pause (1) stays paused.
        if (mIjkVideoView != null && (playFlag == 0 || playFlag == 2)) {
            //界面可见时调用
            mIjkVideoView.resume();
            playFlag = 2;
            mTextView_two.post(mShowProgress);

        }

    }

    /**
     * Builds two tabs, latest and hot comments, and links the title strip to the pager.
     */
    private void initMagicIndicator() {
        mDataList.add("最新评论");
        mDataList.add("热门评论");

        // Each title is added to the adapter along with the fragment at the same index from
        // fragmentClasses.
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
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles fade between gray and the accent color as the pager scrolls, and tapping
                // a title jumps to its page.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#F25C62"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Binding forwards pager scroll and selection events to the indicator so the strip follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    /**
     * Pager adapter for the two comment lists; page titles are kept in this adapter, while pages
     * are built by fragmentClasses.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles in the order addFragment was called; getPageTitle reads them by position.
         */
        private List<CharSequence> titles;

        public PageAdapter(FragmentManager fm) {
            super(fm);
            titles = new ArrayList<>();
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragmentClasses().add(fragment);
            titles.add(title);
        }

        /**
         * Builds the list again on each call and returns the fragment at this position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentClasses().get(position);
        }

        /**
         * Always 2, since fragmentClasses always builds exactly two fragments.
         */
        @Override
        public int getCount() {
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Builds two new list fragments for this media, with "0" for latest and "1" for hot, passing
     * the type extra through.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragmentClasses = new ArrayList<>();
        fragmentClasses.add(AudioDetailsListFragment.getCourseDetail(id,"0",type));
        fragmentClasses.add(AudioDetailsListFragment.getCourseDetail(id,"1",type));
        return fragmentClasses;
    }

    @Override
    public void onBackPressed() {
        // Set before super so that onStop, which follows the finish started by super, sees the
        // flag.
        mBackPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing to stop or hand over if the details never loaded.
        if (mIjkVideoView == null) {
            return;
        }
        // If the user did not leave with back and background play is enabled, playback is handed
        // to MediaPlayerService with the player kept by initBackground. If the user did not leave
        // with back, the view is paused and onResume continues it. Otherwise it is stopped and
        // released here.
        if (!mBackPressed && mIjkVideoView.isBackgroundPlayEnabled()) {
            MediaPlayerService.setMediaPlayer(mMediaPlayer);
            if (bean != null) {
                showNotification(bean.media_info.getTitle(), bean.media_info.getMedia_time_str());
            }
        } else if (!mBackPressed) {
            mIjkVideoView.pause();
        } else {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release();
            mIjkVideoView.stopBackgroundPlay();
        }
    }

    /**
     * Starts MediaPlayerService through its singleton and keeps the service's player for the
     * background hand-off in onStop.
     */
    private void initBackground() {
        playerService = MediaPlayerService.get();
        playerService.intentToStart(this);
        mMediaPlayer = MediaPlayerService.getMediaPlayer();
    }

    private void showNotification(String title, String content) {
        Intent intent = new Intent(this, AudioDetailsActivity.class);
        // The Intent reopens this screen but carries no id or type extras; FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent with the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0x11, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The notification id is taken from the content text's hashCode, so items with the same
        // time string share one notification.
        notificationLogic.showNotify(pendingIntent, title, content, R.mipmap.ic_notification, 6, content.hashCode());
    }

    /**
     * Receives RxBus string events on the main thread; only the two refresh events act, all others
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String type) {
        // Reloads the details and replaces bean, but updates only the comment and share counts,
        // leaving praise state and the player untouched.
        if (type.equals("update_media_count") || type.equals("refresh_homepage")) {
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi e) {
                    if (isDestroy) {
                        return;
                    }
                    hideLoading();
                    if (ApiHelper.filterError(e)) {
                        bean = JSONUtils.getObject(e.responseData, AudioDetailsBean.class);
                        if (bean == null || bean.getMedia_info() == null) {
                            return;
                        }
                        tv_comments.setText(bean.getMedia_info().getComments());
                        tv_shares.setText(bean.getMedia_info().getShares());
                    }
                }
            });
            userModel.indexMedio(id, "new");
        }
    }

}
