/*
 * Records audio by starting and stopping RecordingService from a single toggle button, while a
 * Chronometer shows elapsed time and a status line cycles through one to three dots. On creation
 * it also fetches the user's profile and saves it, and the tick listener reads the audio_time
 * limit from that saved profile to stop recording automatically. The flag mStartRecording decides
 * whether the next press starts or stops, and a press only acts once both PERMISSIONS are granted;
 * otherwise the permission result callback performs the same toggle. Stopping, manual or
 * automatic, posts the chronometer text under ReleaseAudioActivity.AUDIO_RECORDER_TIME, stops the
 * service, drops the keep-screen-on flag and finishes the activity.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.common.RecordingService;
import com.example.administrator.myapplication.model.UserModel;
import com.melnykov.fab.FloatingActionButton;
import com.werb.permissionschecker.PermissionChecker;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;

import java.io.File;

public class AudioRecorderActivity extends BaseActivity {
    private FloatingActionButton mRecordButton = null;
    private Button mPauseButton = null;

    /**
     * Drives the dot animation: 0, 1 and 2 select one, two and three dots, and after three dots it
     * is set to -1 so the following increment brings it back to 0.
     */
    private int mRecordPromptCount = 0;

    /**
     * True while idle, meaning the next press starts recording; it is flipped after each onRecord
     * call made from a press or a permission grant, and onDestroy treats false as a recording
     * still running.
     */
    private boolean mStartRecording = true;
    private boolean mPauseRecording = true;

    private Chronometer mChronometer = null;
    long timeWhenPaused = 0;
    private TextView mRecordingPrompt;

    private static final String LOG_TAG = AudioRecorderActivity.class.getSimpleName();

    private static final String ARG_POSITION = "position";
    private int position;
    private PermissionChecker permissionChecker; //动态权限检测工具
    static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_record);
    }


    /**
     * Requests the current profile asynchronously, copies the returned fields onto the profile
     * held in app preferences and saves it; the callback returns early if the activity is already
     * destroyed. The audio_time copied here is the limit checked by the tick listener in onRecord,
     * and the avatar is written into both avatar and headimg.
     */
    private void setUserInfo() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    UserInfo bean = JSONUtils.getObject(baseRestApi.responseData, UserInfo.class);
                    UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                    userInfo.setGender(bean.getGender());
                    userInfo.setNickname(bean.getNickname());
                    userInfo.setAvatar(bean.getAvatar());
                    userInfo.setHeadimg(bean.getAvatar());
                    userInfo.setBirthday(bean.getBirthday());
                    userInfo.setProvince_id(bean.getProvince_id());
                    userInfo.setCity_id(bean.getCity_id());
                    userInfo.setArea_id(bean.getArea_id());
                    userInfo.setSignature(bean.getSignature());
                    userInfo.setOccupation(bean.getOccupation());
                    userInfo.setGraduate_school(bean.getGraduate_school());
                    userInfo.setCreate_relationship(bean.getCreate_relationship());
                    userInfo.setWork_unit(bean.getWork_unit());
                    userInfo.setMobile(bean.getMobile());
                    userInfo.setAudio_time(bean.getAudio_time());
                    userInfo.setVideo_time(bean.getVideo_time());
                    userInfo.setVideo_bit_rate(bean.getVideo_bit_rate());
                    userInfo.setAudio_bit_rate(bean.getAudio_bit_rate());
                    AppContext.getInstance().savaInfo(userInfo);
                }
            }
        });
        userModel.getUserInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("录音界面");
        setUserInfo();
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        mRecordingPrompt = (TextView) findViewById(R.id.recording_status_text);

        //recorder methods

        mRecordButton = (FloatingActionButton) findViewById(R.id.btnRecord);
        mRecordButton.setColorNormal(getResources().getColor(R.color.color_F44336));
        mRecordButton.setColorPressed(getResources().getColor(R.color.color_D32F2F));
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //动态权限判断
                if (permissionChecker.isLackPermissions(PERMISSIONS)) {
                    permissionChecker.requestPermissions();
                } else {
                    onRecord(mStartRecording);

                    // Flipped after onRecord so that onRecord sees the state from before the
                    // press: true starts, false stops.
                    mStartRecording = !mStartRecording;
                }


            }
        });
        //动态权限检测实例化
        permissionChecker = new PermissionChecker(this);

    }


    //权限检测回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled; on a denial the checker's dialog is shown and the
        // recording state is left unchanged.
        switch(requestCode) {
            case 0:
                if(permissionChecker.hasAllPermissionsGranted(grantResults)) {

                    onRecord(mStartRecording);

                    mStartRecording = !mStartRecording;
                } else {
                    permissionChecker.showDialog();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A false flag means recording was started and not stopped by a press, so the chronometer
        // and the service are stopped here.
        if (!mStartRecording) {
            mChronometer.stop();
            stopService(new Intent(this, RecordingService.class));
        }
        super.onDestroy();
    }

    /**
     * With start true it resets and starts the chronometer, installs the tick listener, starts
     * RecordingService and keeps the screen on; with start false it runs the stop sequence and
     * finishes the activity.
     */
    private void onRecord(boolean start) {
        Intent intent = new Intent(mActivity, RecordingService.class);
        if (start) {
            //start recording
            mRecordButton.setImageResource(R.mipmap.ic_media_stop);
            // Makes sure a Music folder exists on external storage; mkdir creates only that one
            // level, and its result is not checked.
            File folder = new File(Environment.getExternalStorageDirectory() + "/Music");
            if (!folder.exists()) {
                folder.mkdir();
            }

            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
            mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {

                    // stop automatically once the allowed recording time (seconds, -1 = unlimited) is exceeded
                    long audio_time = AppContext.getInstance().getAppPref().getUserInfo().getAudio_time();
                    // An audio_time of -1 disables the limit. Example: audio_time 30 gives a
                    // threshold of 30000 ms, so the first tick after more than 30 s of elapsed
                    // time runs the same stop sequence as a manual stop. The limit is read again
                    // from the stored profile on every tick.
                    if (audio_time!=-1&&SystemClock.elapsedRealtime() - chronometer.getBase() > audio_time * 1000) {
                        Intent intent = new Intent(mActivity, RecordingService.class);
                        NotificationCenter.defaultCenter.postNotification(ReleaseAudioActivity.AUDIO_RECORDER_TIME,mChronometer.getText().toString());
                        mRecordButton.setImageResource(R.mipmap.ic_mic_white_36dp);
                        mChronometer.stop();
                        mChronometer.setBase(SystemClock.elapsedRealtime());
                        timeWhenPaused = 0;
                        mActivity.stopService(intent);
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // mStartRecording is not flipped on this path, so it stays false and
                        // onDestroy stops the chronometer and service again.
                        finish();
                    }

                    // Ticks arrive about once a second, so the status text goes '.', '..', '...'
                    // and then repeats.
                    if (mRecordPromptCount == 0) {
                        mRecordingPrompt.setText("录音中" + ".");
                    } else if (mRecordPromptCount == 1) {
                        mRecordingPrompt.setText("录音中" + "..");
                    } else if (mRecordPromptCount == 2) {
                        mRecordingPrompt.setText("录音中" + "...");
                        mRecordPromptCount = -1;
                    }

                    mRecordPromptCount++;
                }
            });

            //start RecordingService
            mActivity.startService(intent);
            //keep screen on while recording
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The first dot is shown at once and the counter moved to 1, so the first tick shows
            // two dots.
            mRecordingPrompt.setText("录音中" + ".");
            mRecordPromptCount++;
        } else {
            //stop recording
            NotificationCenter.defaultCenter.postNotification(ReleaseAudioActivity.AUDIO_RECORDER_TIME,mChronometer.getText().toString());
            mRecordButton.setImageResource(R.mipmap.ic_mic_white_36dp);
            // The chronometer text was posted before this stop, so listeners receive the final
            // elapsed time; the base is then reset to the current time.
            mChronometer.stop();
            mChronometer.setBase(SystemClock.elapsedRealtime());
            timeWhenPaused = 0;
            mActivity.stopService(intent);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
        }
    }


}
