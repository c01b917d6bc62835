/*
 * Shows one student's reply to a circle task so it can be graded. The reply is fetched by
 * task_reply_id, and its media appear as an image grid, a video list or an audio list, depending
 * on the type extra. For video and audio, the list adapter is built in onCreate before the request
 * is sent, so the response callback only has to fill the backing list and notify. Images are laid
 * out only once the response arrives. A second request, keyed by circle_id, shows or hides the
 * confirm button. Confirming sends the rating kept in star and the grading text, and on success
 * the screen closes.
 */
package com.example.administrator.myapplication.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dueeeke.dkplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.bean.TaskGradingBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.PlayerVideoActivity;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.nigegrid.ImageInfo;
import foundation.widget.nigegrid.NineGridView;
import foundation.widget.nigegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

//圈子-作业批阅-作业详情
public class TaskGradingActivity extends BaseActivity {
    /**
     * Injected from the launching bundle and used only to build the screen title.
     */
    @InjectBundleExtra(key = "name")
    private String name;//姓名
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    /**
     * Selects which media branch runs both in onCreate and in the fetch callback; a value other
     * than the three checked shows no media at all.
     */
    @InjectBundleExtra(key = "type")
    private String type;//图片image,视屏video,音频audio
    @InjectBundleExtra(key = "task_reply_id")
    private String task_reply_id;
    @InjectView(id = R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * The audio adapter is bound to audioList itself, so the fetch callback fills that list and
     * then calls notifyDataSetChanged instead of building a new adapter.
     */
    private CommonAdapter<String> audioAdapter;
    private List<String> audioList = new ArrayList<>();
    /**
     * Parallel to audioList: entry i holds the duration text shown for audio URL i.
     */
    private List<String> audioList_info = new ArrayList<>();
    private List<String> videoList = new ArrayList<>();
    /**
     * Created only when type is "audio"; for other types it stays null, so playAudio and the
     * lifecycle methods skip it.
     */
    private IjkVideoView mIjkVideoView;
    @InjectView(id = R.id.ed_content)
    private TextView ed_content;
    @InjectView(id = R.id.ed_grading)
    private EditText ed_grading;
    @InjectView(id = R.id.simpleRatingBar)
    private ScaleRatingBar simpleRatingBar;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(id = R.id.gridView)
    NineGridView nineGridView;
    NineGridViewAdapter nineGridViewAdapter;
    /**
     * Image URLs from the reply; initView uses each one as both the full-size and the thumbnail
     * address.
     */
    private ArrayList<String> imageViews = new ArrayList<>();
    /**
     * Stays null until the reply request succeeds, so taps on the confirm button before that do
     * nothing.
     */
    private TaskGradingBean taskGradingBean;
    private MineClassBean mineClassBean;
    /**
     * Written only by the rating change listener and read when the grading is submitted.
     */
    private float star = 0;//评分
    private CommonAdapter<String> videoAdapter;
    @InjectView(id = R.id.star_txt)
    private TextView star_txt;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_task_gradings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle(name + "作业详情", R.color.color_333333);
        // The image branch is intentionally empty because the grid can only be built once the URLs
        // arrive, in initView.
        if ("image".equals(type)) {
        } else if ("video".equals(type)) {
            initViewVideo();
        } else if ("audio".equals(type)) {
            initViewAudio();
        }
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi arg0) {
                // Skips all view work if the activity has already been destroyed when the response
                // comes back.
                if (isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(arg0)) {
                    taskGradingBean = JSONUtils.getObject(arg0.responseData, TaskGradingBean.class);
                    if (taskGradingBean != null) {
                        // For video and audio, the adapter already exists here because onCreate
                        // created it for the same type.
                        if ("image".equals(type)) {
                            imageViews.addAll(taskGradingBean.getMedias());
                            initView();
                        } else if ("video".equals(type)) {
                            videoList.addAll(taskGradingBean.getMedias());
                            videoAdapter.notifyDataSetChanged();
                        } else if ("audio".equals(type)) {
                            audioList.addAll(taskGradingBean.getMedias());
                            audioList_info.addAll(taskGradingBean.getMediasTime());
                            audioAdapter.notifyDataSetChanged();
                        }

                        // The server rating is a string: "1" to "5" each map to a label, and
                        // anything else shows the no-rating label.
                        if (taskGradingBean.getStar().equals("1")) {
                            star_txt.setText("亟待努力");
                        } else if (taskGradingBean.getStar().equals("2")) {
                            star_txt.setText("继续提高");
                        } else if (taskGradingBean.getStar().equals("3")) {
                            star_txt.setText("仍有差距");
                        } else if (taskGradingBean.getStar().equals("4")) {
                            star_txt.setText("还算不错");
                        } else if (taskGradingBean.getStar().equals("5")) {
                            star_txt.setText("非常之好");
                        } else {
                            star_txt.setText("暂无评分");
                        }
                        // A can_comment of 1 keeps the fields editable. A value of 0 locks the
                        // inputs, turns the rating bar into an indicator and disables the button.
                        // Any other value leaves the views unchanged.
                        if (taskGradingBean.getCan_comment() == 1) {
                            tv_confirm.setText("批阅完成");
                        } else if (taskGradingBean.getCan_comment() == 0) {
                            ed_content.setFocusable(false);
                            ed_grading.setFocusable(false);
                            simpleRatingBar.setFocusable(false);
                            tv_confirm.setText("已批阅");
                            tv_confirm.setEnabled(false);
                            simpleRatingBar.setIsIndicator(true);
                        }
                        // The star string is also parsed for the bar itself, and text that is not
                        // a number falls back to zero; for example, "" gives 0 while "4" gives
                        // 4.0.
                        try {
                            simpleRatingBar.setRating(Float.parseFloat(taskGradingBean.getStar()));
                        } catch (NumberFormatException e) {
                            simpleRatingBar.setRating(0);
                        }
                        ed_content.setText(taskGradingBean.getReply_content());
                        // The grader's earlier text goes into ed_grading, which is the same field
                        // that taskGrading later submits.
                        ed_grading.setText(taskGradingBean.getContent());
                    } else {
                        // When the response parses to null, the button still reads as ready to
                        // complete, but onClick ignores it because taskGradingBean is null.
                        tv_confirm.setText("批阅完成");
                    }
                }
            }
        });
        // The bar starts at zero while the reply request is in flight; the callback may later
        // overwrite it with the stored rating.
        simpleRatingBar.setRating(0);
        userModel.circleStudyTasReply(task_reply_id);
        simpleRatingBar.setOnRatingChangeListener(new ScaleRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                star = rating;
                // Only exact whole ratings get a label; a fractional value such as 2.5 falls
                // through to the no-rating label, but it is still kept in star.
                if (rating == 1.0) {
                    star_txt.setText("亟待努力");
                } else if (rating == 2.0) {
                    star_txt.setText("继续提高");
                } else if (rating == 3.0) {
                    star_txt.setText("仍有差距");
                } else if (rating == 4.0) {
                    star_txt.setText("还算不错");
                } else if (rating == 5.0) {
                    star_txt.setText("非常之好");
                } else {
                    star_txt.setText("暂无评分");
                }
            }
        });

        // Runs independently of the reply request, so the two callbacks can arrive in either
        // order. A circle identity of "teacher" shows the confirm button, and any other identity
        // hides it.
        UserModel circleUserModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi arg0) {
                if (isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(arg0)) {
                    mineClassBean = JSONUtils.getObject(arg0.responseData, MineClassBean.class);
                    if (mineClassBean != null) {
                        if ("teacher".equals(mineClassBean.getCommunity_info().getCircleUserIdentity())) {
                            tv_confirm.setVisibility(View.VISIBLE);
                        } else {
                            tv_confirm.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        circleUserModel.getCircleInfo(circle_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm://批阅完成
                // Submits only after the reply has loaded and only with can_comment 1; a value of
                // 0 shows a no-permission toast instead.
                if (taskGradingBean != null) {
                    if (taskGradingBean.getCan_comment() == 1) {
                        taskGrading();
                    } else if (taskGradingBean.getCan_comment() == 0) {
                        ToastManager.manager.show("您没有批阅该作业权限");
                    }
                }
                break;
        }
    }


    //作业批阅
    private void taskGrading() {
        // The loading indicator is hidden after the response unless the activity was destroyed
        // first; on success, finish is called before it is hidden.
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi arg0) {
                if (isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(arg0)) {
                    finish();
                }
                hideLoading();
            }
        });
        // star is truncated to an int, so 3.5 is sent as 3; the grading text is trimmed before it
        // is sent.
        userModel.circleStudyTaskInfo(task_reply_id, (int) star, ed_grading.getText().toString().trim());
    }

    //图片加载
    private void initView() {

        // An empty URL list hides the grid. Otherwise, each URL becomes one ImageInfo in list
        // order, and the grid is given a new adapter.
        if (imageViews != null && imageViews.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            for (int i = 0; i < imageViews.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(imageViews.get(i));
                imageInfo.setThumbnailUrl(imageViews.get(i));
                imageInfos.add(imageInfo);
            }
            nineGridViewAdapter = new NineGridViewAdapter(mContext, imageInfos) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfos) {
                    super.onImageItemClick(context, nineGridView, index, imageInfos);
                }
            };
            nineGridView.setAdapter(nineGridViewAdapter);
        } else {
            nineGridView.setVisibility(View.GONE);
        }
    }

    //音频播放
    private void initViewAudio() {
        // The player view is configured with ExoMediaPlayer and caching but is not placed in the
        // layout here; it is used only to play the selected audio URL.
        mIjkVideoView = new IjkVideoView(this);
        AbstractPlayer player = new ExoMediaPlayer(this);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .setCustomMediaPlayer(player)
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        setAudio(linearLayoutManager);
    }

    private void setAudio(LinearLayoutManager linearLayoutManager) {
        audioAdapter = new CommonAdapter<String>(this, R.layout.to_view_task_audio_item, audioList) {

            @Override
            protected void convert(ViewHolder viewHolder, final String item, int position) {
                viewHolder.setOnClickListener(R.id.ll_play_audio, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(item);
                    }
                });
                // The duration is found by scanning audioList for the row's URL, and the last
                // match wins. For example, with URLs [a, b, a] and durations [1, 2, 3], both "a"
                // rows show 3.
                if (audioList != null) {
                    for (int i = 0; i < audioList.size(); i++) {
                        if (audioList.get(i).equals(item)) {
                            viewHolder.setText(R.id.tv_audio_time, "" + audioList_info.get(i));
                        }
                    }
                }
            }

        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(audioAdapter);
    }

    //视频列表
    private void initViewVideo() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        setVideo(linearLayoutManager);
    }

    private void setVideo(LinearLayoutManager linearLayoutManager) {
        videoAdapter = new CommonAdapter<String>(this, R.layout.to_view_task_video_item, videoList) {

            @Override
            protected void convert(ViewHolder viewHolder, final String item, int position) {
                // The video row reuses the ll_play_audio id for its tap target and opens
                // PlayerVideoActivity with the URL under "url".
                viewHolder.setOnClickListener(R.id.ll_play_audio, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //android跳转页面时传递string类型数据
                        Bundle bundle = new Bundle();
                        bundle.putString("url", item);
                        readyGo(PlayerVideoActivity.class, bundle);
                    }
                });
            }

        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(videoAdapter);
    }

    //播放音频
    private void playAudio(String url) {
        // An empty URL shows an error toast; a missing player, which happens for non-audio types,
        // returns silently.
        if (TextUtils.isEmpty(url)) {
            ToastManager.manager.show("播放音频出错");
            return;
        }
        if (null == mIjkVideoView) {
            return;
        }
        // Only errors are reported to the user; every other playback event is ignored.
        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoPaused() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                ToastManager.manager.show("音频播放出错");
            }

            @Override
            public void onInfo(int i, int i2) {

            }
        });
        // Releasing first stops any current audio, so tapping another row switches playback rather
        // than layering a second stream.
        mIjkVideoView.release();
        mIjkVideoView.setUrl(url);
        mIjkVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen closes; onPause and onResume below pause and resume the
        // same instance.
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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
}
