/*
 * Lets the user attach one cover image and one audio clip, either recorded or picked from storage,
 * and upload both to the family space named by the "id" extra. The audio path arrives in one of
 * two ways: through onActivityResult with request code 500, or through the AUDIO_RECORDER
 * notification. The image list keeps an UP_LOAD marker as its last entry, and confirm() takes the
 * real path in front of it. The shared MediaPlayer is created in onCreate, re-prepared whenever
 * the audio changes or is replayed, and released in onDestroy together with the notification
 * listeners.
 */
package com.example.administrator.myapplication.ui.family;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ApplyForFundAdapter;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.bean.InterestBean;
import com.example.administrator.myapplication.event.MessageEvent;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.AudioRecorderActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicReleasePermissionsActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseAudioActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.werb.permissionschecker.PermissionChecker;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.ArrayUtils;
import foundation.widget.popview.BottomView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 上传音频到家庭空间
 */

public class FamilyReleaseAudioActivity extends BaseActivity implements NotificationListener {
    @InjectView(id = R.id.tv_classify)
    private TextView tv_classify;//分类
    @InjectView(id = R.id.ll_classify, click = true)
    private LinearLayout ll_classify;//分类

    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;//发布权限
    @InjectView(id = R.id.ll_permissions, click = true)
    private LinearLayout ll_permissions;//发布权限

    @InjectView(id = R.id.et_content, click = false)
    private EditText et_content;//动态名称

    @InjectView(id = R.id.recyclerView, click = false)
    private RecyclerView mRecyclerView;//添加图片
    private ApplyForFundAdapter adapter;

    @InjectView(id = R.id.ll_play_audio, click = true)
    private LinearLayout ll_play_audio;//播放录音
    @InjectView(id = R.id.tv_audio_time, click = false)
    private TextView tv_audio_time;//录音时间

    @InjectView(id = R.id.tv_confirm, click = true)
    private TextView tv_confirm;//发布
    @InjectView(id = R.id.tv_hold, click = true)
    private TextView tv_hold;//保留在个人空间

    private CheckPopuEngin checkPopuEngin;

    private ArrayList<DynamicReleasePermissions.DataBean> dataBeans;
    private InterestBean interestBean;
    /**
     * Local path of the chosen audio; confirm() and playback both refuse to go on while it is
     * empty.
     */
    private String path;
    private MediaPlayer mediaPlayer;
    /**
     * Image paths followed by the UP_LOAD marker entry; onActivityResult keeps at most one real
     * path in front of the marker.
     */
    private List<String> imageViews = new ArrayList<>();
    private BottomView selectPhoto;
    /**
     * Marker entry that stays at the end of imageViews; confirm() skips it when looking for the
     * image file.
     */
    private String UP_LOAD = "up_load";
    private PermissionChecker permissionChecker;
    final static String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String AUDIO_RECORDER = "AUDIO_RECORDER";
    /**
     * Family id passed with the upload in confirm().
     */
    @InjectBundleExtra(key = "id")
    private String id;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_family_release_audio);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("上传音频到家庭空间");
        // The listener reads permissionChecker only when tapped, after onCreate has assigned it
        // further down.
        setRightTitle("录制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any of the three permissions is missing, the request result is handled in
                // onRequestPermissionsResult, which only reacts to request code 0; otherwise the
                // choice sheet opens at once.
                if (permissionChecker.isLackPermissions(PERMISSIONS)) {
                    permissionChecker.requestPermissions();
                } else {
                    showDialog();
                }
            }
        });

        initView();

        permissionChecker = new PermissionChecker(this);
        NotificationCenter.defaultCenter.addListener(AUDIO_RECORDER, this);
        NotificationCenter.defaultCenter.addListener(ReleaseAudioActivity.AUDIO_RECORDER_TIME, this);
        NotificationCenter.defaultCenter.addListener("select_fans_group", this);
        // No audio is chosen yet; this only creates the player, so later calls and onDestroy
        // always find an instance.
        initMediaPlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_permissions:
                readyGo(DynamicReleasePermissionsActivity.class);
                break;

            case R.id.ll_play_audio:
                if (TextUtils.isEmpty(path)) {
                    ToastManager.manager.show("请重新录制音频");
                    return;
                }
                // When audio is already playing it is reset and re-prepared; the check below is
                // then false, so the player is prepared again and started, and each tap restarts
                // playback from the beginning.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.reset();
                    initMediaPlayer();
                }
                if (!mediaPlayer.isPlaying()) {
                    initMediaPlayer();
                    mediaPlayer.start();
                }
                break;

            case R.id.tv_confirm:
                confirm();
                break;

        }
    }

    /**
     * 确认发布
     */
    private void confirm() {
        // The last entry that is not the marker wins, e.g. ["/a.jpg", "up_load"] gives "/a.jpg";
        // with only the marker, filePath stays null and the image message shows before audio is
        // checked.
        String filePath = null;
        for (int i = 0; i < imageViews.size(); i++) {
            if (!imageViews.get(i).equals(UP_LOAD)) {
                filePath = imageViews.get(i);
            }
        }
        if (TextUtils.isEmpty(filePath)) {
            ToastManager.manager.show("请选择图片");
            return;
        } else if (TextUtils.isEmpty(path)) {
            ToastManager.manager.show("请上传音频");
            return;
        }
        showLoading();
        // A separate model per upload; on success it refreshes listeners over RxBus and
        // NotificationCenter, then closes the screen. The isDestroy guard drops replies that
        // arrive after the activity is gone.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(api)) {
                    ToastManager.manager.show("上传音频成功");
                    RxBus.getDefault().post(new MessageEvent("refresh_pager", 0));
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_FILE_LIST");
                    finish();
                }
            }
        });
        // Sends the audio file, the cover image file and the family id in one request.
        userModel.updateFamilyAudio(new File(path), new File(filePath), id);
    }

    /**
     * 获取输入内容
     */
    private String getContent() {
        return et_content.getText().toString().trim();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before release so that playback halts with the screen.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        NotificationCenter.defaultCenter.removeListener(this);
    }

    private void showDialog() {
        // A new sheet is built on every call from the photo-picker layout, and its first button is
        // relabelled as recording.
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
                // Request code 500 matches the local-audio branch in onActivityResult.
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

    private void initMediaPlayer() {
        // Created lazily, then stopped and reset to the idle state, because setDataSource is only
        // allowed there.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
            // Prepared synchronously, so getDuration() can be read right after this returns; any
            // failure is only printed, leaving the player unprepared.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        imageViews.add(UP_LOAD);
        adapter = new ApplyForFundAdapter(imageViews, mContext, 2);
        // A three-column grid with vertical scrolling turned off, so the image row does not scroll
        // on its own.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                //  针对单张图片操作
                ArrayList<LocalMedia> mSelectList = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                // Two entries means one image plus the marker, so a second image is refused.
                if (imageViews.size() >= 1 + 1) {
                    Toast.makeText(mContext, getResources().getString(R.string.image_num_beyond), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The marker is taken out, at most one picked path is added (the loop stops once
                // the list holds one entry), and the marker goes back last, e.g. ["up_load"] with
                // picks [a, b] becomes [a, "up_load"].
                imageViews.remove(UP_LOAD);
                for (int i = 0; i < mSelectList.size(); i++) {
                    String uploadPath = mSelectList.get(i).getPath();
                    if (imageViews.size() == 1) {
                        break;
                    }
                    imageViews.add(uploadPath);
                }
                imageViews.add(UP_LOAD);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 500) {
                //  选择本地音频
                ArrayList<LocalMedia> mSelectList = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                // With several picks, each one overwrites path, so the last one is used; its
                // duration is read from the freshly prepared player.
                for (int i = 0; i < mSelectList.size(); i++) {
                    String uploadPath = mSelectList.get(i).getPath();
                    path = uploadPath;
                    ll_play_audio.setVisibility(View.VISIBLE);
                    initMediaPlayer();
                    tv_audio_time.setText(stringForTime(mediaPlayer.getDuration()));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss from one hour upward, e.g. 65000 gives "01:05"
     * and 3725000 gives 3725 s, i.e. "01:02:05". Anything under one second gives "00:00".
     */
    protected String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        // Minutes wrap at 60 because whole hours are shown separately.
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String strHours;
        String strMinutes;
        String strSeconds;

        if (hours > 0) {
            strHours = String.valueOf(hours);
            if (hours < 10) {
                strHours = "0" + hours;
                if (hours == 0) {
                    strHours = "00";
                }
            }
            strMinutes = String.valueOf(minutes);
            if (minutes < 10) {
                strMinutes = "0" + minutes;
                if (minutes == 0) {
                    strMinutes = "00";
                }
            }
            strSeconds = String.valueOf(seconds);
            if (seconds < 10) {
                strSeconds = "0" + seconds;
                if (seconds == 0) {
                    strSeconds = "00";
                }
            }
            return strHours + ":" + strMinutes + ":" + strSeconds;
        } else {
            strMinutes = String.valueOf(minutes);
            if (minutes < 10) {
                strMinutes = "0" + minutes;
                if (minutes == 0) {
                    strMinutes = "00";
                }
            }
            strSeconds = String.valueOf(seconds);
            if (seconds < 10) {
                strSeconds = "0" + seconds;
                if (seconds == 0) {
                    strSeconds = "00";
                }
            }
            return strMinutes + ":" + strSeconds;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On grant the choice sheet opens; otherwise the checker shows its own dialog.
        if (requestCode == 0) {
            if (permissionChecker.hasAllPermissionsGranted(grantResults)) {
                showDialog();
            } else {
                permissionChecker.showDialog();
            }
        }
    }

    @Override
    public boolean onNotification(Notification notification) {
        // A recorded clip only sets path and shows the play row; the player is prepared later,
        // when play is tapped.
        if (notification.key.equals(AUDIO_RECORDER)) {
            ll_play_audio.setVisibility(View.VISIBLE);
            path = (String) notification.object;
        } else if (notification.key.equals(ReleaseAudioActivity.AUDIO_RECORDER_TIME)) {
            if (tv_audio_time != null) {
                // The time text is the posted object followed by an apostrophe, e.g. 15 becomes
                // "15'".
                tv_audio_time.setText(notification.object + "'");
            }
        }
        return false;
    }

}
