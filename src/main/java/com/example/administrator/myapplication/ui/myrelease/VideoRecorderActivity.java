/*
 * Waits for permissions before building any views: onCreate either requests them or calls setView,
 * and setView also runs from onRequestPermissionsResult once all are granted. setView points
 * MediaUtils at a random mp4 name in the public Movies folder, sizes the progress ring in ticks
 * for the allowed seconds, and wires the press button and the retake and confirm actions. A press
 * starts the recorder and a main-thread handler that advances the ring every 100 ms while
 * recording. Release, cancel, the ring's end and pausing the screen all go through stopRecord,
 * which saves only kept takes of at least one second.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.widget.MediaUtils;
import com.example.administrator.myapplication.widget.SendView;
import com.example.administrator.myapplication.widget.VideoProgressBar;
import com.werb.permissionschecker.PermissionChecker;

import foundation.ToastManager;
import foundation.notification.NotificationCenter;

import java.io.File;
import java.util.UUID;

/**
 * Records a short video with the camera: hold the button to record (slide up to cancel), let go
 * to stop; the ring shows the time used out of the user's allowed video length (video_time
 * seconds, 15 s when the profile sets none). After a take, 重拍 drops it and 确定 hands the file
 * back: as the "path" extra of a RESULT_OK result and as a ReleaseVideoActivity.VIDEO_RECORDER
 * notification, then the screen closes.
 */
public class VideoRecorderActivity extends AppCompatActivity {
    /** Progress ticks per second (one per 100 ms). */
    private static final int TICKS_PER_SECOND = 10;
    /**
     * Used when there is no user info or its video_time is zero or less.
     */
    private static final long DEFAULT_SECONDS = 15;

    private PermissionChecker permissionChecker;
    private MediaUtils mediaUtils;
    private RelativeLayout recordLayout;
    private VideoProgressBar progressBar;
    private SendView send;
    private TextView btn;
    private TextView btnInfo;
    /**
     * True while the finger is above the button during a take; read on release to drop the take.
     */
    private boolean isCancel;
    /**
     * Ticks elapsed in the current take, reset at every start and stop; 10 ticks make one second,
     * the shortest take that is kept.
     */
    private int mProgress;

    /**
     * Bound to the main looper so ticks run on the UI thread; it reschedules itself only while
     * mediaUtils reports recording, so the chain ends by itself when recording stops.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && mediaUtils != null && mediaUtils.isRecording()) {
                // Each tick adds one; with 15 s allowed, 150 ticks fill the ring.
                progressBar.setProgress(++mProgress);
                // 1000 / 10 gives 100 ms between ticks.
                sendEmptyMessageDelayed(0, 1000 / TICKS_PER_SECOND);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        permissionChecker = new PermissionChecker(this);
        // ReleaseAudioActivity's permission list is reused for recording.
        if (permissionChecker.isLackPermissions(ReleaseAudioActivity.PERMISSIONS)) {
            permissionChecker.requestPermissions();
        } else {
            // Views exist only after this, so every field set in setView stays null until
            // permissions are granted; onPause checks mediaUtils for that reason.
            setView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionChecker.PERMISSION_REQUEST_CODE) {
            if (permissionChecker.hasAllPermissionsGranted(grantResults)) {
                setView();
            } else {
                // If any permission is denied, setView never runs.
                permissionChecker.showDialog();
            }
        }
    }

    private void setView() {
        setContentView(R.layout.activity_video_recorder);
        mediaUtils = new MediaUtils(this, false);
        mediaUtils.setRecorderType(MediaUtils.MEDIA_VIDEO);
        // Files go to the shared Movies directory under a random UUID name, so takes never
        // overwrite each other.
        mediaUtils.setTargetDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        mediaUtils.setTargetName(UUID.randomUUID() + ".mp4");
        mediaUtils.setSurfaceView((SurfaceView) findViewById(R.id.main_surface_view));

        recordLayout = findViewById(R.id.record_layout);
        btnInfo = findViewById(R.id.tv_info);
        send = findViewById(R.id.view_send);
        progressBar = findViewById(R.id.main_progress_bar);
        // The max is in ticks, seconds times 10: 15 s gives 150, and a profile limit of 60 s gives
        // 600.
        progressBar.setMax((int) (maxSeconds() * TICKS_PER_SECOND));
        // setCancel(true) is the idle state here: a successful press sets it false and stopRecord
        // sets it back to true.
        progressBar.setCancel(true);
        progressBar.setOnProgressEndListener(new VideoProgressBar.OnProgressEndListener() {
            @Override
            public void onProgressEndListener() {
                // When the progress bar reports its end, the take is kept, as on a release after
                // the minimum.
                stopRecord(true);
            }
        });
        btn = findViewById(R.id.main_press_control);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        btn.setBackground(circle);
        btn.setOnTouchListener(btnTouch);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaUtils.switchCamera();
            }
        });
        send.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重拍: the take is deleted and the next one goes to a new file.
                mediaUtils.deleteTargetFile();
                mediaUtils.setTargetName(UUID.randomUUID() + ".mp4");
                send.stopAnim();
                recordLayout.setVisibility(View.VISIBLE);
            }
        });
        send.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = mediaUtils.getTargetFilePath();
                // Result and broadcast carry the same path, so both a caller awaiting a result and
                // a NotificationCenter listener receive it.
                setResult(RESULT_OK, new Intent().putExtra("path", path));
                NotificationCenter.defaultCenter.postNotification(ReleaseVideoActivity.VIDEO_RECORDER, path);
                finish();
            }
        });
    }

    private long maxSeconds() {
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        // Example: video_time 30 gives 30; 0, or no user info, gives 15.
        return userInfo != null && userInfo.getVideo_time() > 0 ? userInfo.getVideo_time() : DEFAULT_SECONDS;
    }

    private final View.OnTouchListener btnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // When record() returns false everything stays idle, so later move and up
                    // events see no recording and do nothing.
                    if (mediaUtils.record()) {
                        isCancel = false;
                        mProgress = 0;
                        progressBar.setCancel(false);
                        btnInfo.setText("上滑取消");
                        btn.animate().scaleX(0.5f).scaleY(0.5f).setDuration(250).start();
                        // Leftover ticks from an earlier take are dropped before the new chain
                        // starts.
                        handler.removeMessages(0);
                        handler.sendEmptyMessage(0);
                    } else {
                        ToastManager.manager.show("无法开始录制");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mediaUtils.isRecording()) {
                        // Sliding above the button cancels the take on release.
                        isCancel = event.getY() < -view.getHeight();
                        // getY is measured from the button's top, so isCancel needs the finger
                        // more than one button height above it; sliding back down clears it.
                        btnInfo.setText(isCancel ? "松手取消" : "上滑取消");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mediaUtils.isRecording()) {
                        // Example: releasing at 8 ticks (0.8 s) toasts and drops the take; at 10
                        // or more it is saved unless cancelled. A cancelled take is dropped
                        // without the toast.
                        if (!isCancel && mProgress < TICKS_PER_SECOND) {
                            ToastManager.manager.show("录制时间太短");
                        }
                        stopRecord(!isCancel && mProgress >= TICKS_PER_SECOND);
                    }
                    break;
                default:
                    break;
            }
            // Consumes every event so the button keeps receiving the moves and the release.
            return true;
        }
    };

    /** Ends the take; a kept one that produced a file brings up 重拍/确定. */
    private void stopRecord(boolean save) {
        // The tick chain stops first, so the ring stops advancing before the recorder is stopped.
        handler.removeMessages(0);
        if (save) {
            mediaUtils.stopRecordSave();
        } else {
            mediaUtils.stopRecordUnSave();
        }
        mProgress = 0;
        progressBar.setCancel(true);
        btn.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        btnInfo.setText("按住拍摄");
        // The file check covers a save that wrote nothing; without a file the record controls stay
        // visible.
        String path = mediaUtils.getTargetFilePath();
        if (save && path != null && new File(path).exists()) {
            // Record controls hide and the send view takes over until 重拍 restores them or 确定
            // closes the screen.
            recordLayout.setVisibility(View.GONE);
            send.startAnim();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving mid-take drops it rather than saving; mediaUtils is null when permissions were
        // never granted.
        if (mediaUtils != null && mediaUtils.isRecording()) stopRecord(false);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so none run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
