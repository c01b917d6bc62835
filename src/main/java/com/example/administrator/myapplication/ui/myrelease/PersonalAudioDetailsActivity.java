/*
 * Shows one audio post: it loads the post's details by the "id" extra, fills a collapsing header,
 * plays the audio in an IjkVideoView driven by a hand-kept playFlag state machine, and hosts two
 * comment-list pages under a tab indicator. onCreate sets up the tabs and the seek bar and calls
 * getDetail. The getDetail callback stores bean and member_id and hands the info to setHeanData,
 * which builds the player once and sets is_release, the follow flag falg and the time formatter.
 * onClick branches on is_release: at 0 only back and play taps react, otherwise follow, praise,
 * comment, share, profile and the more-menu work too. Progress is shown by the mShowProgress
 * runnable, which is posted on mTextView_two and removed in onPause, onComplete and onDestroy,
 * while RxBus "refresh_audio" events refetch the post and refresh only the praise and comment
 * counts.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.PersonalAudioDetailsBean;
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
 * Fields marked click = true are the views whose taps arrive in onClick below; img_setting has no
 * click flag and gets its own listener in setHeanData.
 */
public class PersonalAudioDetailsActivity extends BaseActivity {
    @InjectView(id = R.id.img_setting)
    private ImageView img_setting;
    @InjectView(id = R.id.img_cover)
    private ImageView img_cover;
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;
    @InjectView(id = R.id.tv_views)
    private TextView tv_views;
    @InjectView(click = true, id = R.id.tv_praises)
    private TextView tv_praises;
    @InjectView(click = true, id = R.id.tv_shares)
    private TextView tv_shares;
    @InjectView(click = true, id = R.id.tv_comments)
    private TextView tv_comments;
    @InjectView(click = true, id = R.id.avatar)
    private ImageView avatar;
    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    @InjectView(click = true, id = R.id.create_topic)
    private TextView create_topic;
    @InjectView(click = true, id = R.id.add_seats)
    private RelativeLayout add_seats;
    @InjectView(id = R.id.tv_intro)
    private TextView tv_intro;

    /**
     * title_status1 and title_status are spacers that onCreate sizes to the status bar height, so
     * the expanded header and the compact bar both sit below the status bar.
     */
    @InjectView(id = R.id.title_status1)
    private View title_status1;
    @InjectView(click = true, id = R.id.nav_bar_back1)
    private ImageView nav_bar_back1;
    @InjectView(id = R.id.title_status)
    private View title_status;
    @InjectView(id = R.id.title_tv)
    private TextView title_tv;
    @InjectView(click = true, id = R.id.image_title)
    private ImageView image_title;
    @InjectView(click = true, id = R.id.create_topic1)
    private TextView create_topic1;
    /**
     * Compact title row with the author avatar and name; the app bar listener shows it whenever
     * the bar is not fully expanded.
     */
    @InjectView(id = R.id.ll_title)
    private LinearLayout ll_title;

    //viewpage+indicator
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    /**
     * Tab titles, in the same order as the pages from fragmentClasses: latest comments first, hot
     * comments second.
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    private PageAdapter pageAdapter;
    @InjectView(click = true, id = R.id.tv_comment)
    private TextView tv_comment;
    /**
     * Comment count shown in tv_comments. It is set from the detail load when the server value is
     * non-empty and lowered by delCommentSuccess.
     */
    private int commentNumber = 0;
    /**
     * Follow state of the post's author. True means followed, so the next tap on either follow
     * button unfollows through deleteGroup; false sends a follow request instead.
     */
    private boolean falg = false;
    //appbar
    @InjectView(id = R.id.main_appbar)
    private AppBarLayout main_appbar;
    @InjectView(click = true, id = R.id.media_backwrad)
    private ImageView media_backwrad;
    @InjectView(click = true, id = R.id.media_forward)
    private ImageView media_forward;
    @InjectView(click = true, id = R.id.img_play)
    private ImageView img_play;
    @InjectView(click = true, id = R.id.mPlayButton)
    private ImageView mPlayButton;
    @InjectView(click = true, id = R.id.tv_sand)
    private TextView tv_sand;
    /**
     * Post id from the launching intent. It is used for the detail fetch, praise, comment,
     * collect, report and share, and for both comment-list pages.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectView(id = R.id.mTextView_two)
    private TextView mTextView_two;
    @InjectView(id = R.id.mTextView_one)
    private TextView mTextView_one;
    @InjectView(id = R.id.main_seekBar)
    private SeekBar mSeekBar;
    /**
     * Buffer behind mFormatter. Both are created in setHeanData, so stringForTime can run only
     * after the first detail load has arrived.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    @InjectBundleExtra(key = "type")
    private String type;
    private PersonalAudioDetailsBean bean;
    /**
     * Stays 0 before the first load and for posts whose is_release is "0", and is 1 otherwise.
     * onClick uses it to choose the full or the reduced set of handled taps.
     */
    private int is_release;
    /**
     * Author id from the last successful detail load. Both the follow and the unfollow requests
     * send it.
     */
    private String member_id;
    /**
     * More-menu popup, kept in a field so its item listeners can dismiss it.
     */
    private PopupWindow popupWindowTime;
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_personal_audio_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with RxBus so eventBus receives posted strings; the isRegistered check stops a
        // second registration, and onDestroy unregisters with the same check.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        initMagicIndicator();
        setSeekBarListener();
        // The first load passes "false" as the refresh argument; the reload after a praise passes
        // an empty string.
        getDetail("false");
        // This activity's own eventBus also receives this post but does nothing with it, since it
        // acts only on "refresh_audio".
        RxBus.getDefault().post("refresh_homepage");
        //标题栏预留状态栏高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)  title_status.getLayoutParams();
        // One LayoutParams object, set to the status bar height, is given to both spacer views, so
        // they always share the same height.
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        title_status1.setLayoutParams(linearParams);
        main_appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Fully expanded shows the large header title and the setting icon. Collapsed and
                // every in-between state instead show the compact bar and its follow button.
                if (state == State.EXPANDED) {
                    ll_title.setVisibility(View.GONE);
                    create_topic1.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    img_setting.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    ll_title.setVisibility(View.VISIBLE);
                    create_topic1.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                    img_setting.setVisibility(View.GONE);
                } else {
                    ll_title.setVisibility(View.VISIBLE);
                    create_topic1.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                    img_setting.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * Opens the share popup for this post. When the bean or its share info is missing it still
     * opens, with fixed values and no cover. Otherwise it passes the server cover, link and text,
     * then adds the date and counts.
     */
    private void share() {
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext,id);
        if(bean==null||bean.getDynamic_info()==null||bean.getDynamic_info().getShare_info()==null){
            shareLikeEngine.showSharePopuWindow(mActivity, "", "https://github.com/wasabeef/richeditor-android","A区");
            return;
        }
        shareLikeEngine.showSharePopuWindow(mActivity, bean.getDynamic_info().getShare_info().getCover(), bean.getDynamic_info().getShare_info().getUrl(), bean.getDynamic_info().getContent());
        shareLikeEngine.setContent(bean.getDynamic_info().getAdd_time(), bean.getDynamic_info().getViews(), bean.getDynamic_info().getPraises(), bean.getDynamic_info().getComments(), bean.getDynamic_info().getShares());
    }

    /**
     * Fetches the post by id. The callback drops the result after destroy and hides any loading
     * dialog. On success it replaces bean, then stops early if the post info is absent, so
     * member_id and the header keep their previous values.
     */
    private void getDetail(String refresh) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    bean = JSONUtils.getObject(baseRestApi.responseData, PersonalAudioDetailsBean.class);
                    if(null==bean||null==bean.getDynamic_info()){
                        return;
                    }
                    member_id=bean.getDynamic_info().getMember_id();
                    setHeanData(bean.getDynamic_info());
                }
            }
        });
        userModel.dynamicIndexDetail(id, "new", refresh);
    }

    /**
     * Runs on every detail load, including the reload after a praise. The first run builds the
     * player into mIjkVideoView; later runs keep it and its playFlag. Each run resets the time formatter.
     */
    private void setHeanData(PersonalAudioDetailsBean.DynamicInfoBean media_info) {
        GlideImageLoader.create(img_cover).loadImage(media_info.getCover(), R.color.window_background);
        GlideImageLoader.create(avatar).loadCircleImage(media_info.getMember_avatar());
        tv_intro.setText(media_info.getContent());
        tv_views.setText(media_info.getViews());
        // An empty comments value leaves commentNumber as it was, which is 0 on the first load. A
        // non-numeric value makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(media_info.getComments()))
            commentNumber = Integer.parseInt(media_info.getComments());
        tv_comments.setText(String.valueOf(commentNumber));
        tv_praises.setText(media_info.getPraises());
        tv_shares.setText(media_info.getShares());
        tv_name.setText(media_info.getMember_nicknmae());
        add_time.setText(media_info.getAdd_time());
        //点赞
        if (("1").equals(media_info.getIs_praise())) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on_yes), null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on), null, null, null);
        }
        // The player config turns on the player's cache and uses IjkPlayer as the backend.
        if (mIjkVideoView == null) {
            mIjkVideoView = new IjkVideoView(this);
            AbstractPlayer mediaPlayer = new IjkPlayer();
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .enableCache()
                    .setCustomMediaPlayer(mediaPlayer)
                    .build();
            mIjkVideoView.setPlayerConfig(playerConfig);
        }
        // Without media the URL is left unset. The play taps then return early, because their path
        // check in onClick fails.
        if (media_info.getMedia() != null)
            mIjkVideoView.setUrl(media_info.getMedia().getPath());
        //设置时间
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // The media time is in seconds, so it is scaled to milliseconds for stringForTime: 125
        // becomes 125000 ms and shows as "02:05". A time of 0 or less leaves the previous text in
        // place.
        if (media_info.getMedia() != null && media_info.getMedia().getTime() > 0) {
            mTextView_two.setText(stringForTime((int) (media_info.getMedia().getTime() * 1000L)) + "");
        }
        //关注
        if (("0").equals(media_info.getIs_follow())) {
            create_topic.setText("关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
            falg = false;
        } else if (("1").equals(media_info.getIs_follow())) {
            create_topic.setText("已关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            falg = true;
        }
        // getIs_release must be non-null, because equals is called on it. Only posts that are not
        // "0" get the share listener on img_setting, and once set, that listener stays even if a
        // later load returns "0".
        if(media_info.getIs_release().equals("0")){
            is_release = 0;
        }else{
            is_release = 1;
            img_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        }
        // The compact bar gets the same avatar, name and follow state, so the header and the bar
        // agree.
        setNewContent(media_info);
    }

    /**
     * Mirrors the author avatar, name and follow state onto the collapsed-bar views. It sets falg
     * by the same rule as setHeanData, so the two agree for "0" and "1".
     */
    private void setNewContent(PersonalAudioDetailsBean.DynamicInfoBean dynamic_info) {
        GlideImageLoader.create(image_title).loadCircleImage(dynamic_info.getMember_avatar());
        title_tv.setText(dynamic_info.getMember_nicknmae());
        if (("0").equals(dynamic_info.getIs_follow())) {
            create_topic1.setText("关注");
            create_topic1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
            falg = false;
        } else if (("1").equals(dynamic_info.getIs_follow())) {
            create_topic1.setText("已关注");
            create_topic1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            falg = true;
        }
    }

    /**
     * Step in milliseconds for forWard and backWard: a five-second jump.
     */
    private final static int sDefaultTimeout = 5000;

    /**
     * Seeks five seconds ahead, clamped to the duration: at 118000 ms of a 120000 ms track it
     * seeks to 120000.
     */
    public void forWard() {
        if (mIjkVideoView == null) {
            return;
        }
        long pos = mIjkVideoView.getCurrentPosition();
        pos += sDefaultTimeout;
        if (pos > mIjkVideoView.getDuration()) {
            pos = mIjkVideoView.getDuration();
        }
        mIjkVideoView.seekTo(pos);
    }

    /**
     * Seeks five seconds back, clamped at 0: at 3000 ms it seeks to 0.
     */
    public void backWard() {
        if (mIjkVideoView == null) {
            return;
        }
        long pos = mIjkVideoView.getCurrentPosition();
        pos -= sDefaultTimeout;
        if (pos < 0) {
            pos = 0;
        }
        mIjkVideoView.seekTo(pos);
    }

    /**
     * Maps the playback position onto the seek bar and refreshes both time labels. It returns the
     * position so mShowProgress can time its next tick. Example: position 30000, duration 120000
     * and max 100 give 0.25 * 100 = 25. With duration 0 and position 0 the ratio is NaN, which
     * casts to 0.
     */
    protected int setProgress() {
        int position = (int) mIjkVideoView.getCurrentPosition();
        int duration = (int) mIjkVideoView.getDuration();
        int pos = (int) ((position * 1.0 / duration) * mSeekBar.getMax());
        mSeekBar.setProgress(pos);
        if (mTextView_two != null)
            mTextView_two.setText(stringForTime(duration));
        if (mTextView_one != null)
            mTextView_one.setText(stringForTime(position));
        return position;
    }

    /**
     * Dragging only updates the elapsed label; the actual seek happens once, when the finger lifts
     * in onStopTrackingTouch.
     */
    public void setSeekBarListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mIjkVideoView == null) {
                    return;
                }
                long duration = mIjkVideoView.getDuration();
                // Long arithmetic keeps duration * progress from overflowing int before the
                // divide: duration 120000, progress 25 and max 100 seek to 30000 ms.
                long newposition = (duration * seekBar.getProgress()) / mSeekBar.getMax();
                mIjkVideoView.seekTo((int) newposition);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mIjkVideoView == null) {
                    return;
                }
                long duration = mIjkVideoView.getDuration();
                // Same mapping as onStopTrackingTouch, used to preview the target time. Because
                // fromUser is not checked, it also runs for the setProgress calls made by
                // setProgress and onComplete.
                long newposition = (duration * progress) / seekBar.getMax();
                if (mTextView_one != null)
                    mTextView_one.setText(stringForTime((int) newposition));
            }
        });
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour up: 65000 gives "01:05", and
     * 3725000 gives 3725 s, shown as "1:02:05". Sub-second remainders are dropped by the integer
     * divide.
     */
    protected String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // mFormatter appends into mFormatBuilder, so the builder is cleared first; otherwise each
        // result would carry all the earlier ones.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 播放器部分
     */
    private IjkVideoView mIjkVideoView;
    /**
     * Player state kept by hand: 0 playing after start, 1 paused, 2 playing after resume, 3 idle
     * or completed, 4 after an error. It starts at 3 so the first play tap calls start.
     */
    private int playFlag = 3;
    /**
     * Set once the player reports prepared. Until then every play tap shows the loading dialog,
     * which onPrepared or onError hides.
     */
    private boolean flag = false;

    /**
     * Two branches keyed on is_release: 1 handles every tappable view, while 0 handles only back
     * and play. Both play paths run the same state machine, but the reduced one never changes
     * img_play.
     */
    @Override
    public void onClick(View v) {
        if(is_release==1){
            switch (v.getId()) {
                case R.id.nav_bar_back1:
                    finish();
                    break;
                case R.id.media_backwrad:
                    backWard();
                    break;
                case R.id.media_forward:
                    forWard();
                    break;
                case R.id.tv_comment://跟帖子
                    // Both comment taps open the same input popup. The sent text becomes a
                    // "person" comment on this post with a null parent comment id.
                    showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, PopupWindow mPopWindow) {
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                            dynamicIdexCreateComment("person",id,null,content);
                        }
                    });
                    break;
                case R.id.tv_shares:
                    share();
                    break;
                case R.id.tv_sand:
                    setPopupWindow(tv_sand);
                    break;
                case R.id.avatar:
                case R.id.image_title:
                case R.id.tv_name:
                    // Opens the author's home page unless the member id is "0". getMember_id must
                    // be non-null here, since equals is called on it.
                    if(bean != null && bean.getDynamic_info() != null && !bean.getDynamic_info().getMember_id().equals("0")){
                        Bundle bundle=new Bundle();
                        bundle.putString("id",bean.getDynamic_info().getMember_id());
                        readyGo(OtherHomePageActivity.class,bundle);
                    }
                    break;
                case R.id.create_topic1:
                case R.id.create_topic:
                    if (bean != null && bean.getDynamic_info() != null) {
                        // falg chooses between unfollow and follow. After either request succeeds,
                        // both follow buttons and falg are updated together, so they stay in step.
                        if (falg) {
                            deleteGroup(member_id);
                        } else {
                            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                                @Override
                                public void callback(BaseRestApi baseRestApi) {
                                    if (isDestroy)
                                        return;
                                    //关注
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
                        // Without loaded data the tap shows a reload hint instead of sending a
                        // request.
                        ToastManager.manager.show("数据加载失败，请重新刷新");
                        return;
                    }
                    break;
                case R.id.tv_praises://点赞
                    showLoading();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy)
                                return;
                            hideLoading();
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                RxBus.getDefault().post("refresh_homepage");
                                RxBus.getDefault().post("refresh_audio");
                                NotificationCenter.defaultCenter.postNotification("follow_fragment");
                            }
                            // Reloads the detail whether or not the praise succeeded, so the heart
                            // and count follow the server. The "refresh_audio" post above also
                            // makes eventBus fetch the detail once more.
                            getDetail("");
                        }
                    });
                    userModel.dynamicPraise(id);
                    break;
                case R.id.tv_comments:
                    showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, PopupWindow mPopWindow) {
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                            dynamicIdexCreateComment("person",id,null,content);
                        }
                    });
                    break;
                case R.id.img_play:
                case R.id.mPlayButton:
                    // Nothing happens until a detail with a non-empty media path has loaded and
                    // the player exists.
                    if (bean == null || bean.getDynamic_info() == null || bean.getDynamic_info().getMedia() == null ||
                            TextUtils.isEmpty(bean.getDynamic_info().getMedia().getPath()))
                        return;
                    if (mIjkVideoView == null)
                        return;
                    if (!flag) {
                        showLoading();
                    }
                    //设置监听
                    VideoListener playerListener = new VideoListener() {
                        @Override
                        public void onVideoStarted() {
                            mTextView_two.post(mShowProgress);
                        }

                        @Override
                        public void onVideoPaused() {
                            mTextView_two.removeCallbacks(mShowProgress);
                        }

                        @Override
                        public void onComplete() {
                            img_play.setImageResource(R.mipmap.ic_status_bar_play_dark);
                            mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                            playFlag = 3;
                            mTextView_two.removeCallbacks(mShowProgress);
                            int duration = (int) mIjkVideoView.getDuration();
                            mSeekBar.setProgress(mSeekBar.getMax());
                            mTextView_one.setText(stringForTime(duration));
                        }

                        @Override
                        public void onError() {
                            img_play.setImageResource(R.mipmap.ic_status_bar_play_dark);
                            mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                            playFlag = 4;
                            hideLoading();
                            ToastManager.manager.show("音频播放出错");
                        }

                        @Override
                        public void onInfo(int what, int extra) {
                        }

                        @Override
                        public void onPrepared() {
                            // Shows the total duration through formatTime, in m:ss form, replacing
                            // the mm:ss text that setHeanData set from the post data. flag is set
                            // before the destroy check, so it becomes true even after destroy.
                            mTextView_two.setText(formatTime((int) mIjkVideoView.getDuration()));

                            flag = true;
                            if (isDestroy)
                                return;
                            hideLoading();
                        }
                    };
                    mIjkVideoView.setVideoListener(playerListener);
                    // Transitions: 0 and 2 pause and go to 1, 1 resumes and goes to 2, and 3 and 4
                    // call start, go to 0 and post the first progress tick at once.
                    if (playFlag == 0) {
                        //正在播放：暂停
                        img_play.setImageResource(R.mipmap.ic_status_bar_play_dark);
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                        mIjkVideoView.pause();
                        playFlag = 1;
                    } else if (playFlag == 1) {
                        //正在暂停：播放
                        img_play.setImageResource(R.mipmap.ic_status_bar_pause_dark);
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                        mIjkVideoView.resume();
                        playFlag = 2;
                    } else if (playFlag == 2) {
                        //恢复播放中：暂停
                        img_play.setImageResource(R.mipmap.ic_status_bar_play_dark);
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                        mIjkVideoView.pause();
                        playFlag = 1;
                    } else if (playFlag == 3) {
                        //结束：播放
                        img_play.setImageResource(R.mipmap.ic_status_bar_pause_dark);
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                        mIjkVideoView.start();
                        playFlag = 0;
                        mTextView_two.post(mShowProgress);
                    } else if (playFlag == 4) {
                        //错误后，继续播放
                        img_play.setImageResource(R.mipmap.ic_status_bar_pause_dark);
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                        mIjkVideoView.start();
                        playFlag = 0;
                        mTextView_two.post(mShowProgress);
                    }
            }
        }else{
            switch (v.getId()) {
                case R.id.nav_bar_back1:
                    finish();
                    break;
                case R.id.img_play:
                case R.id.mPlayButton:
                    // Same play handling as the full branch, except that only mPlayButton's icon
                    // changes.
                    if (bean == null || bean.getDynamic_info() == null || bean.getDynamic_info().getMedia() == null ||
                            TextUtils.isEmpty(bean.getDynamic_info().getMedia().getPath()))
                        return;
                    if (mIjkVideoView == null)
                        return;
                    if (!flag) {
                        showLoading();
                    }
                    //设置监听
                    VideoListener playerListener = new VideoListener() {
                        @Override
                        public void onVideoStarted() {
                            mTextView_two.post(mShowProgress);
                        }

                        @Override
                        public void onVideoPaused() {
                            mTextView_two.removeCallbacks(mShowProgress);
                        }

                        @Override
                        public void onComplete() {
                            mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                            playFlag = 3;
                            mTextView_two.removeCallbacks(mShowProgress);
                            int duration = (int) mIjkVideoView.getDuration();
                            mSeekBar.setProgress(mSeekBar.getMax());
                            mTextView_one.setText(stringForTime(duration));
                        }

                        @Override
                        public void onError() {
                            mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                            playFlag = 4;
                            hideLoading();
                            ToastManager.manager.show("音频播放出错");
                        }

                        @Override
                        public void onInfo(int what, int extra) {
                        }

                        @Override
                        public void onPrepared() {
                            mTextView_two.setText(formatTime((int) mIjkVideoView.getDuration()));

                            flag = true;
                            if (isDestroy)
                                return;
                            hideLoading();
                        }
                    };
                    mIjkVideoView.setVideoListener(playerListener);
                    if (playFlag == 0) {
                        //正在播放：暂停
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                        mIjkVideoView.pause();
                        playFlag = 1;
                    } else if (playFlag == 1) {
                        //正在暂停：播放
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                        mIjkVideoView.resume();
                        playFlag = 2;
                    } else if (playFlag == 2) {
                        //恢复播放中：暂停
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_play);
                        mIjkVideoView.pause();
                        playFlag = 1;
                    } else if (playFlag == 3) {
                        //结束：播放
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                        mIjkVideoView.start();
                        playFlag = 0;
                        mTextView_two.post(mShowProgress);
                    } else if (playFlag == 4) {
                        //错误后，继续播放
                        mPlayButton.setImageResource(R.mipmap.icon_audio_details_pause);
                        mIjkVideoView.start();
                        playFlag = 0;
                        mTextView_two.post(mShowProgress);
                    }
            }
        }

    }

    /**
     * Builds the more-menu anchored to the tapped view. The two layout items become report, which
     * opens ReportActivity with dynamic_id and type 0, and collect, which sends a collect request
     * and toasts its message. A new popup is created on every call.
     */
    private void setPopupWindow(View test) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        // The interceptor returns false so touches still reach the popup's own views. Being
        // focusable with a set background lets a touch outside dismiss it.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ((TextView) view.findViewById(R.id.tv_editor)).setText("举报");
        ((TextView) view.findViewById(R.id.tv_delete)).setText("收藏");
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTime.dismiss();
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy)
                            return;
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
        view.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTime.dismiss();
                Intent i = new Intent(mContext, ReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dynamic_id", id);
                bundle.putInt("type", 0);
                i.putExtras(bundle);
                mContext.startActivity(i);
            }
        });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // calculatePopWindowPos gives an x,y position for the popup relative to the anchor view; x
        // is then moved 40 px to the left before showing.
        int temp[] = PopupWindowUtil.calculatePopWindowPos(test, view);
        int x_off = 40;
        temp[0] -= x_off;
        // 显示窗口
        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, temp[0], temp[1]);
        // Animation and clipping are set after the popup is shown; the update call pushes these
        // changes to the window that is already showing.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    /**
     * Unfollows the given member; the caller passes member_id, not the post id. On success it
     * resets both follow buttons to the plus-icon label and sets falg to false.
     */
    private void deleteGroup(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(baseRestApi)) {
                    //取消关注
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
     * Posts a comment. On success it toasts the server message, posts the "audio_details_list"
     * notification and sends both RxBus refresh keys, so this activity's eventBus refetches the
     * counts.
     */
    private void dynamicIdexCreateComment(String type,String dynamic_id,String comment_id,String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(baseRestApi)) {
                    //评论帖子
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    NotificationCenter.defaultCenter.postNotification("audio_details_list");
                    RxBus.getDefault().post("refresh_homepage");
                    RxBus.getDefault().post("refresh_audio");
                }
            }
        });
        userModel.dynamicIdexCreateComment(type,dynamic_id,comment_id,content);
    }
    /**
     * 格式化音频播放的时间
     */
    public static String formatTime(int time) {
        // Formats milliseconds as m:ss, with minutes not capped at 60: 65000 gives "1:05" and
        // 3725000 gives "62:05". Only the seconds get a leading zero.
        if(time/1000%60<10)
            return time/1000/60 +":0"+ time/1000%60;
        return time/1000/60 +":"+ time/1000%60;
    }

    /**
     * 更新seekbar状态
     */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Each tick updates the bar and reposts itself so the next tick lands on the next
            // whole second: at 2300 ms it waits 700 ms. It stops only when removeCallbacks runs on
            // mTextView_two, which is why every post and remove uses that same view.
            int pos = setProgress();
            mTextView_two.postDelayed(mShowProgress, 1000 - (pos % 1000));
        }
    };

    @Override
    protected void onDestroy() {
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // The player is released and its pending progress tick removed, so no tick runs after the
        // activity is gone.
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
            mTextView_two.removeCallbacks(mShowProgress);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops playback and progress ticks but keeps playFlag, so onResume continues only
        // what was playing.
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
            mTextView_two.removeCallbacks(mShowProgress);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player that was playing (state 0 or 2) is resumed and set to state 2. The next play
        // tap then pauses.
        if (mIjkVideoView != null && (playFlag == 0 || playFlag == 2)) {
            mIjkVideoView.resume();
            playFlag = 2;
            mTextView_two.post(mShowProgress);
        }
    }
    /**
     * 初始化magicindicator
     */
    private void initMagicIndicator() {
        // Two tabs, latest and hot comments, each bound to one page of pageAdapter. Titles fade
        // between grey and the accent red, and a wrap-content red line marks the selected tab.
        // Tapping a title moves the pager, and ViewPagerHelper keeps the indicator in step with
        // swipes.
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
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#F25C62"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Builds two new comment-list fragments for this post on every call, type "0" first and "1"
     * second, matching the order of mDataList.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(PersonalAudioDetailsListFragment.getCourseDetail(id, "0"));
        fragmentList.add(PersonalAudioDetailsListFragment.getCourseDetail(id, "1"));
        return fragmentList;
    }

    /**
     * getItem and getCount both go through fragmentClasses, so getCount is 2 and each getItem call
     * returns a newly built fragment. getPageTitle reads titles, which addFragment fills in call
     * order.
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

    /**
     * Runs on the main thread for every String posted on RxBus and acts only on "refresh_audio".
     * It replaces bean but updates only the tv_comments and tv_praises texts; commentNumber and the
     * rest of the header keep their values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String obj) {
        if (obj.equals("refresh_audio")) {
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi baseRestApi) {
                    if (isDestroy)
                        return;
                    hideLoading();
                    if (ApiHelper.filterError(baseRestApi)) {
                        bean = JSONUtils.getObject(baseRestApi.responseData, PersonalAudioDetailsBean.class);
                        if(null==bean||null==bean.getDynamic_info()){
                            return;
                        }
                        tv_comments.setText(bean.getDynamic_info().getComments());
                        tv_praises.setText(bean.getDynamic_info().getPraises());
                    }
                }
            });
            // Fetches with the two-argument form, which has no refresh argument. The counts are
            // then shown as the raw server strings.
            userModel.dynamicIndexDetail(id, "new");
        }
    }

    /**
     * Lowers commentNumber by one and shows it, with no floor at 0. The starting value comes from
     * the last setHeanData, because eventBus only rewrites the text.
     */
    public void delCommentSuccess(){
        commentNumber--;
        tv_comments.setText(String.valueOf(commentNumber));
    }
}
