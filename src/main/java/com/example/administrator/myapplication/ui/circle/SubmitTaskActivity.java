/*
 * Lets a user answer a task with text plus images, a video or an audio clip, chosen by the "type"
 * extra. onCreate builds only the list for that type. Picks come back through onActivityResult,
 * and recorded audio arrives as a notification; these fill imageViews, videoList or audioList.
 * Tapping a check mark in the audio or video list stores that row's path in audio or videoPath and
 * marks only that row. The confirm button then sends the text with that path, or with every picked
 * image file, through UserModel.postTaskReply, while one MediaPlayer field plays audio previews
 * and is paused in onPause and released in onDestroy.
 */
package com.example.administrator.myapplication.ui.circle;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dueeeke.dkplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ApplyForFundAdapter;
import com.example.administrator.myapplication.bean.SubmitAudio;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.PlayerVideoActivity;
import com.example.administrator.myapplication.ui.myrelease.AudioRecorderActivity;
import com.example.administrator.myapplication.ui.myrelease.VideoRecorderActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.werb.permissionschecker.PermissionChecker;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.ArrayUtils;
import foundation.widget.popview.BottomView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * Registers itself as a NotificationListener in onCreate and removes itself in onDestroy, so
 * notifications reach it only while the activity exists.
 */
public class SubmitTaskActivity extends BaseActivity implements NotificationListener {

    /**
     * Notification key whose object is the path of a recorded audio file; onNotification turns
     * each one into a new row of audioList.
     */
    public static String AUDIO_RECORDER = "AUDIO_RECORDER";
    /**
     * Registered as a listener key in onCreate, but onNotification does not act on it.
     */
    public static String AUDIO_RECORDER_TIME = "AUDIO_RECORDER_TIME";

    /**
     * Identifies the task; sent both to getStudyTaskInfo when the page opens and to postTaskReply
     * on confirm.
     */
    @InjectBundleExtra(key = "task_id")
    private String task_id;
    /**
     * Expected to be "image", "video" or "audio". Any other value leaves all three sections
     * hidden, and the confirm button then does nothing after the text check.
     */
    @InjectBundleExtra(key = "type")
    private String type;

    @InjectView(id = R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @InjectView(id = R.id.tv_image)
    private TextView tv_image;
    @InjectView(id = R.id.tv_video_hiht)
    private TextView tv_video_hiht;
    @InjectView(id = R.id.tv_audio_hiht)
    private TextView tv_audio_hiht;
    @InjectView(id = R.id.audio_recyclerView)
    private RecyclerView audio_recyclerView;
    @InjectView(id = R.id.video_recyclerView)
    private RecyclerView video_recyclerView;
    @InjectView(click = true, id = R.id.ll_video)
    private LinearLayout ll_video;
    @InjectView(click = true, id = R.id.ll_audio)
    private LinearLayout ll_audio;

    @InjectView(id = R.id.ed_content)
    private EditText ed_content;

    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;

    /**
     * Grid adapter over imageViews; created only for the image type, so it stays null for the
     * others.
     */
    private ApplyForFundAdapter adapter;
    /**
     * Picked image paths followed by the UP_LOAD placeholder. The placeholder is removed before
     * each batch of picks and added again after it, so it always stays last.
     */
    private List<String> imageViews = new ArrayList<>();
    /**
     * Its value matches the literal filtered out in onClick, so the placeholder is never sent as a
     * file.
     */
    private String UP_LOAD = "up_load";
    /**
     * Holds the bottom sheet built last; its option handlers dismiss that sheet before acting.
     */
    private BottomView selectPhoto;
    /**
     * Player for audio previews. It is replaced by a fresh instance before each play, because
     * setDataSource needs a player in its idle state.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Rows of the audio list; the flag marks the one row chosen for submission.
     */
    private List<SubmitAudio> audioList = new ArrayList<>();
    private List<SubmitAudio> videoList = new ArrayList<>();
    /**
     * Each adapter is created only for its own type, so it is null when the page is built for a
     * different type.
     */
    private CommonAdapter<SubmitAudio> audioAdapter;
    private CommonAdapter<SubmitAudio> videoAdapter;

    /**
     * Path of the checked video row, set by the check click and sent as reply_media on confirm; it
     * stays null until a row is checked.
     */
    private String videoPath;
    /**
     * Same role as videoPath, for the audio list.
     */
    private String audio;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_submit_task);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("作业详情", R.color.color_333333);
        // Requests the task info as the page opens; the callback only passes the result to
        // ApiHelper.filterError.
        setData();
        // Created here, before any click can arrive, because onClick uses it for the permission
        // check.
        permissionChecker = new PermissionChecker(this);
        if ("image".equals(type)) {
            initView();
            tv_image.setVisibility(View.VISIBLE);
        } else if ("video".equals(type)) {
            initViewVideo();
            ll_video.setVisibility(View.VISIBLE);
            tv_video_hiht.setVisibility(View.VISIBLE);
        } else if ("audio".equals(type)) {
            initViewAudio();
            ll_audio.setVisibility(View.VISIBLE);
            tv_audio_hiht.setVisibility(View.VISIBLE);
        }
        // Created outside the type branch, so onPause and onDestroy can always use it whatever the
        // type.
        mediaPlayer = new MediaPlayer();
        // Registered after the adapters are built; onNotification calls audioAdapter directly.
        NotificationCenter.defaultCenter.addListener(AUDIO_RECORDER, this);
        NotificationCenter.defaultCenter.addListener(AUDIO_RECORDER_TIME, this);
    }

    /**
     * The text is trimmed, so input made only of spaces counts as empty at the confirm check.
     */
    private String getContent() {
        return ed_content.getText().toString().trim();
    }

    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Drops a result that arrives after the activity is destroyed, so nothing touches
                // a closed page.
                if (isDestroy) {
                    return;
                }
                ApiHelper.filterError(result);
            }
        });
        userModel.getStudyTaskInfo(task_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_audio:
                // Both media sheets need all three PERMISSIONS. If any is missing, only the
                // request is made and the sheet is not opened, so the user must tap again after
                // granting.
                if (permissionChecker.isLackPermissions(PERMISSIONS)) {
                    permissionChecker.requestPermissions();
                } else {
                    showDialogAudio();
                }
                break;
            case R.id.ll_video:
                if (permissionChecker.isLackPermissions(PERMISSIONS)) {
                    permissionChecker.requestPermissions();
                } else {
                    showDialogVideo();
                }
                break;
            case R.id.tv_confirm:
                // Text is required for every type and is checked before any media.
                if (TextUtils.isEmpty(getContent())) {
                    ToastManager.manager.show("请输入文字说明");
                    return;
                }
                if ("image".equals(type)) {
                    // Collects only real image files. For example, [a.jpg, b.jpg, up_load] gives
                    // two files; if only the placeholder remains, the list is empty and the user
                    // is prompted instead.
                    ArrayList<File> listFile = new ArrayList<>();
                    for (int i = 0; i < imageViews.size(); i++) {
                        if (!imageViews.get(i).equals("up_load")) {
                            listFile.add(new File(imageViews.get(i)));
                        }
                    }
                    if (listFile.size() == 0) {
                        ToastManager.manager.show("请上传图片");
                        return;
                    }
                    postTaskReply(task_id, getContent(), null, listFile);
                } else if ("video".equals(type)) {
                    // Video and audio send the checked path as reply_media with no file list; if
                    // no row was checked, the field is still null and is passed as it is.
                    postTaskReply(task_id, getContent(), videoPath, null);
                } else if ("audio".equals(type)) {
                    postTaskReply(task_id, getContent(), audio, null);
                }
                break;
        }
    }

    /**
     * Shows loading while the request runs. hideLoading runs for every result unless the page is
     * already destroyed. Only a result that passes filterError shows the success toast, notifies
     * MY_CIRCLE_TASK_LIST listeners, closes the page and posts refresh_taskdetail on RxBus.
     */
    private void postTaskReply(String task_id, String content, String reply_media, ArrayList<File> listFile) {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    ToastManager.manager.show("提交作业成功");
                    NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_TASK_LIST");
                    // finish only schedules the close, so the RxBus post after it still runs.
                    finish();
                    RxBus.getDefault().post("refresh_taskdetail");
                }
            }
        });
        userModel.postTaskReply(task_id, content, reply_media, listFile);
    }

    /**
     * Builds a new bottom sheet on each call. The first option records a video with request code
     * 100 and the second picks a stored video with 501; onActivityResult handles both.
     */
    private void showDialogVideo() {
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, inflateContentView(R.layout.layout_select_photo));
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo)).setText("录视频");
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                readyGoForResult(VideoRecorderActivity.class, 100);
            }
        });
        selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                ImagePickerHelper.getInstance().takeVideo(mActivity, false, 501);
            }
        });
        selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
            }
        });
    }

    /**
     * Like showDialogVideo, except that recording opens AudioRecorderActivity without a result,
     * and its file comes back through the AUDIO_RECORDER notification. Picking from storage uses
     * request code 500.
     */
    private void showDialogAudio() {
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, inflateContentView(R.layout.layout_select_photo));
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        ((TextView) selectPhoto.getView().findViewById(R.id.take_photo)).setText("录音");
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                readyGo(AudioRecorderActivity.class);
            }
        });
        selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                ImagePickerHelper.getInstance().takeAudio(mActivity, false, 500);
            }
        });
        selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
            }
        });
    }

    private void initView() {
        // The placeholder is added first, so the grid starts with only the add cell.
        imageViews.add(UP_LOAD);
        adapter = new ApplyForFundAdapter(imageViews, mContext, 10);
        // 创建一个GridLayoutManager对象
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            // 设置RecyclerView是否可垂直滑动
            @Override
            public boolean canScrollVertically() {
                // Turns off the grid's own vertical scrolling.
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing. super runs in every case except the early return for
        // too many images.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A null intent adds no row, but the list is still refreshed.
                    if (data != null) {
                        String stringExtra = data.getStringExtra("path");
                        SubmitAudio submitAudio = new SubmitAudio();
                        submitAudio.setPath(stringExtra);
                        submitAudio.setFlag(false);
                        videoList.add(submitAudio);
                    }
                    videoAdapter.notifyDataSetChanged();
                    break;
                case 500:
                    // Picks are cloned from the picker result, and each path becomes a new
                    // unchecked row appended after the existing ones.
                    ArrayList<LocalMedia> lists = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < lists.size(); i++) {
                        String uploadPath = lists.get(i).getPath();
                        SubmitAudio submitAudio = new SubmitAudio();
                        submitAudio.setPath(uploadPath);
                        audioList.add(submitAudio);
                    }
                    // Clears every check flag, including one set earlier, so no row shows as
                    // checked after new picks; the audio field keeps its earlier path.
                    for (int i = 0; i < audioList.size(); i++) {
                        audioList.get(i).setFlag(false);
                    }
                    audioAdapter.notifyDataSetChanged();
                    break;
                case 501:
                    ArrayList<LocalMedia> listsVideo = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < listsVideo.size(); i++) {
                        String uploadPath = listsVideo.get(i).getPath();
                        SubmitAudio submitAudio = new SubmitAudio();
                        submitAudio.setPath(uploadPath);
                        videoList.add(submitAudio);
                    }
                    // Same as the audio case: every video row is shown unchecked after new picks,
                    // while videoPath is left as it was.
                    for (int i = 0; i < videoList.size(); i++) {
                        videoList.get(i).setFlag(false);
                    }
                    videoAdapter.notifyDataSetChanged();
                    break;
                // Image picks: their compressed paths, not the original paths, are added to the
                // grid.
                case 188:
                    ArrayList<LocalMedia> list1 = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    // The size here still counts the placeholder, so the limit is compared against
                    // real images plus one.
                    if (imageViews.size() >= ApplyForFundAdapter.maxPickerNum) {
                        Toast.makeText(mContext,
                                getResources().getString(R.string.image_num_beyond)
                                , Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageViews.remove(UP_LOAD);
                    for (int i = 0; i < list1.size(); i++) {
                        String uploadPath = list1.get(i).getCompressPath();
                        // Caps the grid at nine real images. For example, with 7 images and 4 new
                        // picks, two are added, the loop stops at 9, and the placeholder is added
                        // again to make 10 entries.
                        if (imageViews.size() == 9) {
                            break;
                        }
                        imageViews.add(uploadPath);
                    }
                    imageViews.add(UP_LOAD);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private IjkVideoView mIjkVideoView;

    /**
     * Sets up an IjkVideoView with an Exo-based player and caching, then builds the audio list.
     * The local mediaPlayer here hides the field only inside this method.
     */
    private void initViewAudio() {
        mIjkVideoView = new IjkVideoView(this);
        AbstractPlayer mediaPlayer = new ExoMediaPlayer(this);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .setCustomMediaPlayer(mediaPlayer)
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);

        // 创建一个LinearLayoutManager对象
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        setAudio(linearLayoutManager);
    }

    /**
     * Each row shows its check state, a play area and the clip length in seconds.
     */
    private void setAudio(LinearLayoutManager linearLayoutManager) {
        audioAdapter = new CommonAdapter<SubmitAudio>(SubmitTaskActivity.this,
                R.layout.submit_task_audio_item, audioList) {
            @Override
            protected void convert(ViewHolder holder, SubmitAudio s, int position) {
                ImageView img_check = holder.getView(R.id.img_check);
                if (s.isFlag()) {
                    img_check.setImageResource(R.mipmap.ic_check);
                } else {
                    img_check.setImageResource(R.mipmap.ic_check_no);
                }
                holder.setOnClickListener(R.id.img_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every tap records this row's path and sets the flags again, so only the
                        // tapped row is checked, even when it is tapped twice.
                        audio = s.getPath();
                        for (int i = 0; i < audioList.size(); i++) {
                            if (i == position) {
                                audioList.get(i).setFlag(true);
                            } else {
                                audioList.get(i).setFlag(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener(R.id.ll_play_audio, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The old player is released and a new one created, so playAudio always
                        // starts from an idle player whatever was playing before.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();
                        }
                        playAudio(s.getPath());
                    }
                });
                // Length is read by preparing a throwaway player synchronously on each bind.
                // getDuration is in milliseconds and integer division drops the rest, so 65400 ms
                // shows as 65'. Only IOException is caught.
                try {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    //根据音频路径获取播放器的播放时长
                    mediaPlayer.setDataSource(s.getPath());
                    mediaPlayer.prepare();
                    holder.setText(R.id.tv_audio_time, mediaPlayer.getDuration() / 1000 + "'");
                    mediaPlayer.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        audio_recyclerView.setLayoutManager(linearLayoutManager);
        audio_recyclerView.setAdapter(audioAdapter);
    }

    private void initViewVideo() {
        // 创建一个LinearLayoutManager对象
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        setVideo(linearLayoutManager);
    }

    /**
     * Mirrors setAudio, but the play area opens PlayerVideoActivity with the path under "url"
     * instead of playing in place.
     */
    private void setVideo(LinearLayoutManager linearLayoutManager) {
        videoAdapter = new CommonAdapter<SubmitAudio>(SubmitTaskActivity.this,
                R.layout.submit_task_video_item, videoList) {
            @Override
            protected void convert(ViewHolder holder, SubmitAudio s, int position) {
                ImageView img_check = holder.getView(R.id.img_check);
                if (s.isFlag()) {
                    img_check.setImageResource(R.mipmap.ic_check);
                } else {
                    img_check.setImageResource(R.mipmap.ic_check_no);
                }
                holder.setOnClickListener(R.id.img_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        videoPath = s.getPath();
                        // Tapping a row that is already checked still records its path but leaves
                        // the flags and list unchanged.
                        if (!s.isFlag()) {
                            for (int i = 0; i < videoList.size(); i++) {
                                if (i == position) {
                                    videoList.get(i).setFlag(true);
                                } else {
                                    videoList.get(i).setFlag(false);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                holder.setOnClickListener(R.id.ll_play_audio, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", s.getPath());
                        readyGo(PlayerVideoActivity.class, bundle);
                    }
                });
                try {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    //根据音频路径获取播放器的播放时长
                    mediaPlayer.setDataSource(s.getPath());
                    mediaPlayer.prepare();
                    // Same millisecond-to-seconds display as the audio rows.
                    holder.setText(R.id.tv_audio_time, mediaPlayer.getDuration() / 1000 + "'");
                    mediaPlayer.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        video_recyclerView.setLayoutManager(linearLayoutManager);
        video_recyclerView.setAdapter(videoAdapter);
    }

    /**
     * Relies on the caller having handed over a fresh idle player. prepare blocks until the file
     * is ready, and an IOException is only printed, so nothing plays.
     */
    private void playAudio(String path) {
        try {
            mediaPlayer.setDataSource(path);
            // 准备播放
            mediaPlayer.prepare();
            // 开始播放音乐
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeListener(this) drops the listener for both keys registered in onCreate.
        NotificationCenter.defaultCenter.removeListener(this);
        // The player is stopped and then released; it is not used after this.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // 释放资源
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses preview playback whenever the page leaves the foreground.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Only AUDIO_RECORDER is handled. Its object is cast to a String path and added as an
     * unchecked row at the end of audioList. The method returns false in every case.
     */
    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals(AUDIO_RECORDER)) {
            String speed = (String) notification.object;
            SubmitAudio submitAudio = new SubmitAudio();
            submitAudio.setPath(speed);
            if (audioList.size() > 0) {
                submitAudio.setFlag(false);
            } else {
                submitAudio.setFlag(false);
            }
            audioList.add(submitAudio);
            audioAdapter.notifyDataSetChanged();
        }
        return false;
    }

    private PermissionChecker permissionChecker;
    /**
     * Checked together by isLackPermissions, so a missing permission for any one of recording,
     * camera or storage blocks both media sheets.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

}
