/*
 * Ties a single recording to the service's lifetime: onStartCommand starts it, onDestroy stops it,
 * and a non-null mRecorder is the only sign that a recording is running. mFilePath carries the
 * output path from start to stop, where it is posted. START_NOT_STICKY means a service killed by
 * the system is not restarted, so no new recording begins on its own.
 */
package com.example.administrator.myapplication.common;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.example.administrator.myapplication.ui.myrelease.ReleaseAudioActivity;

import foundation.notification.NotificationCenter;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone while it runs, for AudioRecorderActivity: starting the service
 * starts an AAC recording into Music/录音_&lt;time&gt;.mp4 on external storage; stopping it ends the
 * file and posts its path under ReleaseAudioActivity.AUDIO_RECORDER ("AUDIO_RECORDER"), which the
 * audio release and task screens listen for. A recording that failed is deleted and not posted.
 */
public class RecordingService extends Service {
    private static final String LOG_TAG = "RecordingService";

    private MediaRecorder mRecorder;
    private String mFilePath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while a recording runs does nothing, so the first file keeps recording
        // and no second file is made.
        if (mRecorder == null) startRecording();
        return START_NOT_STICKY;
    }

    private void startRecording() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Music");
        if (!folder.exists()) folder.mkdirs();
        // The millisecond timestamp gives each start its own file name.
        mFilePath = new File(folder, "录音_" + System.currentTimeMillis() + ".mp4").getPath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, then format, then encoder and its
            // settings, then output file, prepare and start. Moving a call out of order throws
            // IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(128000);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(LOG_TAG, "prepare() failed", e);
            mRecorder.release();
            mRecorder = null;
            new File(mFilePath).delete();
            mFilePath = null;
        }
    }

    private void stopRecording() {
        // Returns early when the start failed or never ran, so onDestroy never touches a null
        // recorder.
        if (mRecorder == null) return;
        boolean saved = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was written: no usable file.
            saved = false;
            new File(mFilePath).delete();
        }
        // Release runs on both paths, freeing the microphone for the next recording.
        mRecorder.release();
        mRecorder = null;
        if (saved) {
            // mFilePath is not cleared, so it still names the finished file when posted.
            NotificationCenter.defaultCenter.postNotification(ReleaseAudioActivity.AUDIO_RECORDER, mFilePath);
        }
    }

    @Override
    public void onDestroy() {
        // Stopping first ends the recording and posts the file before the service is torn down.
        stopRecording();
        super.onDestroy();
    }
}
