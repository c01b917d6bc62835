/*
 * Plays one audio file and shows its detail page. The intent extras supply the ids, the stream
 * url, a cover image and a duration label, and onCreate wires a single comment tab, the seek bar
 * listener and the player before any playback starts. Playback runs through an IjkVideoView backed
 * by an ExoMediaPlayer and is driven by the integer playFlag, which the click handler, the video
 * listener and the lifecycle methods all read and change. While audio plays, the mShowProgress
 * runnable reposts itself on mTextView_two to refresh the seek bar and both time labels; pausing,
 * completing, dragging and teardown remove it. Follow, collect, comment and report actions go
 * through UserModel callbacks that return early once the activity is destroyed.
 */
package com.example.administrator.myapplication.ui.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.example.administrator.myapplication.bean.PersonalAudioDetailsBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.ReportActivity;
import com.example.administrator.myapplication.ui.myrelease.SeePersonalAudioDetailsListFragment;
import com.example.administrator.myapplication.widget.ShareLikeEngine;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.util.PopupWindowUtil;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 我发布的  音频的详情
 */
public class SeePersonalAudioDetailsActivity extends BaseActivity {

    /**
     * Injected from the intent extra "id"; used as the dynamic id for follow, unfollow, collect,
     * report, share and the comment list fragment.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    /**
     * family_id and file_id are passed together to the comment list fragment and to
     * getFamilyIndexCreateFeedBack when a comment is sent.
     */
    @InjectBundleExtra(key = "family_id")
    private String family_id;
    @InjectBundleExtra(key = "file_id")
    private String file_id;
    /**
     * Stream address handed to the player in setHeanData.
     */
    @InjectBundleExtra(key = "url")
    private String url;
    /**
     * Loaded into img_cover by getDetail each time it runs.
     */
    @InjectBundleExtra(key = "cover")
    private String cover;
    /**
     * Shown as the total length from setHeanData until onPrepared replaces it with the player's
     * real duration.
     */
    @InjectBundleExtra(key = "time_str")
    private String time_str;
    /**
     * Marked optional, unlike the other injected extras.
     */
    @InjectBundleExtra(key = "type", optional = true)
    private String type;
    @InjectView(id = R.id.img_cover)
    private ImageView img_cover;
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;
    @InjectView(id = R.id.avatar)
    private ImageView avatar;
    @InjectView(id = R.id.tv_name, click = true)
    private TextView tv_name;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    @InjectView(id = R.id.create_topic, click = true)
    private TextView create_topic;
    @InjectView(id = R.id.tv_intro)
    private TextView tv_intro;
    @InjectView(id = R.id.tv_views)
    private TextView tv_views;
    @InjectView(id = R.id.tv_comments, click = true)
    private TextView tv_comments;
    @InjectView(id = R.id.tv_praises, click = true)
    private TextView tv_praises;
    @InjectView(id = R.id.tv_shares, click = true)
    private TextView tv_shares;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(id = R.id.add_seats, click = true)
    private RelativeLayout add_seats;
    @InjectView(id = R.id.tv_comment, click = true)
    private TextView tv_comment;
    @InjectView(id = R.id.tv_sand, click = true)
    private TextView tv_sand;
    /**
     * Pager adapter for the comment tab, built in initMagicIndicator.
     */
    private PageAdapter pageAdapter;
    /**
     * Tab titles; initMagicIndicator adds the single entry and the navigator takes its tab count
     * from this list.
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    @InjectView(id = R.id.img_play, click = true)
    private ImageView img_play;
    /**
     * Follow state for create_topic: false sends a follow request on click, true means the last
     * follow succeeded, so the next click goes to deleteGroup instead.
     */
    private boolean falg = false;
    @InjectView(id = R.id.main_seekBar)
    private SeekBar mSeekBar;
    @InjectView(id = R.id.mTextView_one)
    private TextView mTextView_one;
    @InjectView(id = R.id.mTextView_two)
    private TextView mTextView_two;
    /**
     * Read by share() and the create_topic branch, both of which check it and its dynamic info for
     * null before use.
     */
    private PersonalAudioDetailsBean bean;
    /**
     * Reused buffer behind mFormatter; stringForTime clears it before every format call.
     */
    private StringBuilder mFormatBuilder;
    /**
     * Created once by setHeanData and null before that; forWard, backWard, the play click, the
     * drag end and the lifecycle methods check for null before using it.
     */
    private IjkVideoView mIjkVideoView;
    private Formatter mFormatter;
    @InjectView(id = R.id.mPlayButton, click = true)
    private ImageView mPlayButton;
    @InjectView(id = R.id.media_forward, click = true)
    private ImageView media_forward;
    @InjectView(id = R.id.media_backwrad, click = true)
    private ImageView media_backwrad;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_personal_audio_details_see);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("音频详情");
        showBack();
        // getDetail runs last and creates the player, so the play, seek and skip handlers wired
        // here have a player by the time a user acts on them.
        initMagicIndicator();
        setSeekBarListener();
        getDetail();
    }

    /**
     * Does nothing unless bean, its dynamic info and its share info are all present; then it opens
     * the share popup with the share cover and url and fills in the time, view, praise, comment
     * and share counts.
     */
    private void share() {
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext, id);
        if (bean != null) {
            if (bean.getDynamic_info() != null) {
                if (bean.getDynamic_info().getShare_info() != null) {
                    shareLikeEngine.showSharePopuWindow(mActivity,
                            bean.getDynamic_info().getShare_info().getCover(),
                            bean.getDynamic_info().getShare_info().getUrl(),
                            "A区");
                    shareLikeEngine.setContent(bean.getDynamic_info().getAdd_time(),
                            bean.getDynamic_info().getViews(),
                            bean.getDynamic_info().getPraises(),
                            bean.getDynamic_info().getComments(),
                            bean.getDynamic_info().getShares());
                }
            }
        }
    }

    /**
     * Builds the player only on the first call; later calls, such as the one after a successful
     * collect, only reload the cover into img_cover.
     */
    private void getDetail() {
        if (mIjkVideoView == null) {
            setHeanData();
        }
        GlideImageLoader.create(img_cover).loadImage(cover, R.color.color_fbb03b);
    }

    /**
     * Configures the player with caching and an ExoMediaPlayer and gives it the url; playback
     * itself is begun by the play handler's reStart call from state 3. The formatter built here is
     * required by stringForTime.
     */
    private void setHeanData() {
        mIjkVideoView = new IjkVideoView(this);
        AbstractPlayer player = new ExoMediaPlayer(this);
        PlayerConfig config = new PlayerConfig.Builder()
                .enableCache()
                .setCustomMediaPlayer(player)
                .build();
        mIjkVideoView.setPlayerConfig(config);
        mIjkVideoView.setUrl(url);
        mTextView_two.setText(time_str);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    //快进按钮的点击
    public void forWard() {
        if (mIjkVideoView == null) {
            return;
        }
        // Skips 5000 ms ahead, clamped to the duration: at 58000 of 60000 the target 63000 becomes
        // 60000.
        long pos = mIjkVideoView.getCurrentPosition() + 5000;
        if (pos > mIjkVideoView.getDuration()) {
            pos = mIjkVideoView.getDuration();
        }
        mIjkVideoView.seekTo(pos);
    }

    //快退按钮的点击
    public void backWard() {
        if (mIjkVideoView == null) {
            return;
        }
        // Skips 5000 ms back, clamped at zero: from 3000 the target -2000 becomes 0.
        long pos = mIjkVideoView.getCurrentPosition() - 5000;
        if (pos < 0) {
            pos = 0;
        }
        mIjkVideoView.seekTo(pos);
    }


    /**
     * Maps the playback position onto the seek bar scale; multiplying by 1.00 makes the division
     * floating point so short positions don't round to zero. With position 30000, duration 120000
     * and a max of 100 the bar goes to 25. The position is returned so mShowProgress can time its
     * next tick.
     */
    protected int setProgress() {
        int position = (int) mIjkVideoView.getCurrentPosition();
        int duration = (int) mIjkVideoView.getDuration();
        int pos = (int) ((1.00 * position / duration) * mSeekBar.getMax());
        mSeekBar.setProgress(pos);
        if (mTextView_two != null) {
            mTextView_two.setText(stringForTime(duration));
        }
        if (mTextView_one != null) {
            mTextView_one.setText(stringForTime(position));
        }
        return position;
    }

    /**
     * 进度条的监听
     */
    public void setSeekBarListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the elapsed label follows the thumb; progress 50 with duration 120000 and
                // max 100 gives 60000 ms, shown as "01:00". The actual seek waits for
                // onStopTrackingTouch.
                long duration = mIjkVideoView.getDuration();
                long newPosition = progress * duration / seekBar.getMax();
                if (mTextView_one != null) {
                    mTextView_one.setText(stringForTime((int) newPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the ticker so it doesn't move the thumb back while the user drags.
                mTextView_two.removeCallbacks(mShowProgress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mIjkVideoView == null) {
                    return;
                }
                long duration = mIjkVideoView.getDuration();
                // Converts the thumb back to milliseconds and seeks; the ticker is restarted only
                // in the playing states 0 and 2, so a paused or finished player keeps its labels
                // still.
                long newPosition = (duration * seekBar.getProgress()) / mSeekBar.getMax();
                mIjkVideoView.seekTo((int) newPosition);
                mTextView_two.removeCallbacks(mShowProgress);
                if (playFlag == 0 || playFlag == 2) {
                    mTextView_two.post(mShowProgress);
                }
            }
        });
    }

    /**
     * Formats milliseconds as m:ss with two-digit minutes, adding hours only when present: 65000
     * gives "01:05" and 3725000 gives 3725 seconds, shown as "1:02:05".
     */
    protected String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Formatter appends to mFormatBuilder, so clearing it first keeps earlier results out of
        // the returned string.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_topic:
                // The follow button works only once bean and its dynamic info are present; falg
                // picks between unfollowing through deleteGroup and following through
                // homePageFollow.
                if (bean != null && bean.getDynamic_info() != null) {
                    if (falg) {
                        deleteGroup(id);
                    } else {
                        // On a successful follow the button shows "已关注" without its icon and falg
                        // flips, so the next click unfollows.
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) return;
                                if (ApiHelper.filterError(baseRestApi)) {
                                    String msg = baseRestApi.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    create_topic.setText("已关注");
                                    create_topic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    falg = true;
                                }
                            }
                        });
                        userModel.homePageFollow(id);
                    }
                } else {
                    ToastManager.manager.show("数据加载失败，请重新刷新");
                }
                break;
            case R.id.img_play:     //播放按钮
            case R.id.mPlayButton:
                // flag stays false until the first onPrepared, so the loading view is shown only
                // while the player has never prepared.
                if (!flag) {
                    showLoading();
                }
                if (mIjkVideoView == null) return;
                // The listener is set again on every play click; its callbacks start and stop the
                // ticker, swap both play icons and move playFlag to 3 on completion or 4 on error.
                mIjkVideoView.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoStarted() {
                        mTextView_two.post(mShowProgress);
                    }

                    @Override
                    public void onVideoPaused() {
                        mTextView_two.removeCallbacks(mShowProgress);
                    }

                    @Override
                    public void onInfo(int what, int extra) {

                    }

                    @Override
                    public void onComplete() {
                        // Completion sets state 3, so the next click restarts from the beginning
                        // through reStart; the thumb is pinned to the max and the elapsed label
                        // shows the full duration.
                        img_play.setImageResource(R.mipmap.ic_status_bar_play_dark);
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                        playFlag = 3;
                        mTextView_two.removeCallbacks(mShowProgress);
                        long position = mIjkVideoView.getDuration();
                        mSeekBar.setProgress(mSeekBar.getMax());
                        mTextView_one.setText(stringForTime((int) position));
                    }

                    @Override
                    public void onPrepared() {
                        // Replaces the provisional time_str with the player's duration; flag is
                        // set before the isDestroy check, so it records preparation even after
                        // teardown.
                        mTextView_two.setText(stringForTime((int) mIjkVideoView.getDuration()));
                        flag = true;
                        if (isDestroy) return;
                        hideLoading();
                    }

                    @Override
                    public void onError() {
                        hideLoading();
                        img_play.setImageResource(R.mipmap.ic_status_bar_play_dark);
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                        // State 4 is treated like completion by the click switch, so the next
                        // click tries reStart again.
                        playFlag = 4;
                        ToastManager.manager.show("音频播放出错");
                    }
                });
                // State machine for the play buttons: 3 or 4 restarts and goes to 0, 0 or 2 pauses
                // and goes to 1, and 1 resumes and goes to 2. From the initial 3, the first click
                // starts playback, the second pauses and the third resumes.
                if (playFlag == 0) {
                    img_play.setImageResource(R.mipmap.ic_status_bar_play_dark);
                    mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                    mIjkVideoView.pause();
                    playFlag = 1;
                } else if (playFlag == 1) {
                    img_play.setImageResource(R.mipmap.ic_status_bar_pause_dark);
                    mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                    mIjkVideoView.resume();
                    playFlag = 2;
                } else if (playFlag == 2) {
                    img_play.setImageResource(R.mipmap.ic_status_bar_play_dark);
                    mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                    mIjkVideoView.pause();
                    playFlag = 1;
                } else if (playFlag == 3 || playFlag == 4) {
                    img_play.setImageResource(R.mipmap.ic_status_bar_pause_dark);
                    mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                    mIjkVideoView.reStart();
                    playFlag = 0;
                    mTextView_two.post(mShowProgress);
                }
                break;
            case R.id.media_forward:   //快进按钮点击
                forWard();
                break;
            case R.id.media_backwrad: //快退按钮点击
                backWard();
                break;
            case R.id.tv_comment:
                // tv_comment and tv_comments open the same input popup, differing only in the hint
                // text, and send through dynamicIdexCreateComment.
                showPopupWindow("说点儿什么吧…", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        dynamicIdexCreateComment("person", id, null, content);
                    }
                });
                break;
            case R.id.tv_comments:
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        dynamicIdexCreateComment("person", id, null, content);
                    }
                });
                break;
            case R.id.tv_shares:   // 分享
                share();
                break;
            case R.id.tv_sand:
                setPopupWindow(tv_sand);
                break;
            case R.id.tv_praises:
                // Collect request for this dynamic; on success a toast is shown and getDetail
                // reloads the cover.
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) return;
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            ToastManager.manager.show("收藏成功");
                            getDetail();
                        }
                    }
                });
                userModel.collectDynamic(id);
                break;
        }
    }


    /**
     * Kept as a field so the item listeners inside the popup can dismiss it.
     */
    private PopupWindow popupWindowTime;

    /**
     * Shows a small menu next to the given view with a report item and a collect item, each
     * dismissing the popup before acting.
     */
    private void setPopupWindow(View test) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ((TextView) view.findViewById(R.id.tv_editor)).setText("举报");
        ((TextView) view.findViewById(R.id.tv_delete)).setText("收藏");

        // The tv_delete item, labelled "收藏", sends a collect request and shows the server's
        // message on success.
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
        // The tv_editor item, labelled "举报", opens ReportActivity with this dynamic id and type 0.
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

        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // 计算出控件需要显示的位置
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        // Moves the popup 40 pixels left of the position PopupWindowUtil computed.
        windowPos[0] -= 40;
        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        // Animation style and clipping are set after the popup is shown, so update() is called
        // last to apply them to the popup already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    /**
     * Reverse of the follow request: on success the button shows "关注" with the add icon again and
     * falg returns to false.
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
                    create_topic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
                    falg = false;

                }
            }
        });
        userModel.deleteGroup(id);
    }

    /**
     * The request sends family_id, file_id and the typed content; on success it shows the server
     * message and posts "audio_details_list" for any observer registered under that name.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    NotificationCenter.defaultCenter.postNotification("audio_details_list");
                }
            }
        });
        userModel.getFamilyIndexCreateFeedBack(family_id, file_id, content);
    }

    /**
     * Formats milliseconds as minutes:seconds with the minutes never wrapped into hours: 75000
     * gives "1:15", 65000 gives "1:05", and 600000 gives "10:00".
     */
    public static String formatTime(int time) {

        if ((time / 1000) % 60 < 10) {  //判断秒钟是否小于10
            String str = time / 1000 / 60 + ":0" + (time / 1000) % 60;
            return str;//如果秒钟数小于10，补0
        } else {
            String str = time / 1000 / 60 + ":" + (time / 1000) % 60;
            return str;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player only when it was created, and removes the ticker so no queued tick
        // reads the released player.
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
            mTextView_two.removeCallbacks(mShowProgress);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // States 3 and 4 have nothing playing, so they are left alone. Otherwise the player is
        // paused and playFlag is kept, so onResume can resume what was playing.
        if (mIjkVideoView != null && playFlag != 3 && playFlag != 4) {
            mIjkVideoView.pause();
            mTextView_two.removeCallbacks(mShowProgress);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only states 0 and 2 are resumed, so paused, replay and error states stay stopped when the
        // activity returns.
        if (mIjkVideoView != null && (playFlag == 0 || playFlag == 2)) {
            mIjkVideoView.resume();
            // State 2 means the next play click takes the pause branch.
            playFlag = 2;
            mTextView_two.post(mShowProgress);
        }
    }

    /**
     * Ticks once per second of playback: the delay 1000 - pos % 1000 lands the next run on the
     * next whole second, so at pos 2300 the wait is 700 ms and the next tick reads about 3000.
     */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            mTextView_two.postDelayed(mShowProgress, 1000 - (pos % 1000));
        }
    };

    /**
     * Starts at 3, so the first play click takes the reStart path.
     */
    private int playFlag = 3;//0播放中1暂停2继续播放3显示重新播放4播放出错
    /**
     * True once the player has prepared; read only to decide whether to show the loading view.
     */
    private boolean flag = false;

    /**
     * 初始化 MagicIndicator
     */
    private void initMagicIndicator() {
        // The page has one tab, the comment list.
        mDataList.add("留言");
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            // Pairs each title with the fragment at the same index from fragmentClasses.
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
                // Normal and selected colors are the same, so a selected title looks no different;
                // bold comes from the paint's fake bold flag.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so only the titles are drawn.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scroll and page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Builds a new list holding a newly created comment list fragment for this id, family_id and
     * file_id each time it is called.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(SeePersonalAudioDetailsListFragment.getCourseDetail(id, family_id, file_id));
        return fragments;
    }

    /**
     * Takes its pages from fragmentClasses(), so getCount is 1 and getItem returns a newly built
     * fragment; the titles come from addFragment.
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
            return titles.get(position);
        }
    }

}
