/*
 * setSurfaceView registers this object as the holder's callback. Once a surface exists,
 * startPreview opens the camera facing the chosen way, sets its orientation, preview size and
 * focus, and draws on the surface. record hands that same camera to a new MediaRecorder after
 * unlocking it, and releaseRecorder locks it again. While recording is true, preview restarts for
 * a ratio change or a camera switch are refused. surfaceDestroyed ends everything, and the target
 * directory and name must both be set before record or getTargetFilePath give anything.
 */
package com.example.administrator.myapplication.widget;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.List;

/**
 * Camera preview and recording for the capture screens, on android.hardware.Camera and
 * MediaRecorder. The preview runs on the given SurfaceView while its surface exists; record()
 * writes targetDir/targetName (an MP4 with picture and sound for MEDIA_VIDEO, sound only for
 * MEDIA_AUDIO) until stopRecordSave/stopRecordUnSave. The constructor's flag starts on the front
 * camera; switchCamera toggles it.
 */
public class MediaUtils implements SurfaceHolder.Callback {
    private static final String TAG = "MediaUtils";
    public static final int MEDIA_AUDIO = 0;
    public static final int MEDIA_VIDEO = 1;

    /** Rotation that the back camera's pictures need to stand upright (90 on most phones). */
    public int or = 90;

    private final Activity activity;
    /**
     * Picks which facing cameraId looks for, and in record which orientation hint is used.
     */
    private boolean front;
    /**
     * MEDIA_AUDIO stops startPreview from opening any camera, so audio records use only the
     * microphone.
     */
    private int recorderType = MEDIA_VIDEO;
    private File targetDir;
    private String targetName;
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Non-null only between record and releaseRecorder.
     */
    private MediaRecorder recorder;
    /**
     * True only after start succeeded. It blocks a second record and any preview restart that
     * would take the camera from the recorder.
     */
    private boolean recording;
    /** Wanted preview shape, long side over short side. */
    private float ratio = 16f / 9f;

    public MediaUtils(Activity activity, boolean front) {
        this.activity = activity;
        this.front = front;
    }

    public void setRecorderType(int type) {
        recorderType = type;
    }

    public void setTargetDir(File dir) {
        targetDir = dir;
    }

    public void setTargetName(String name) {
        targetName = name;
    }

    private File targetFile() {
        // Null until both directory and name are set; record, the path getter and deleting all
        // depend on this.
        return targetDir == null || targetName == null ? null : new File(targetDir, targetName);
    }

    public String getTargetFilePath() {
        File file = targetFile();
        return file == null ? null : file.getPath();
    }

    public boolean deleteTargetFile() {
        File file = targetFile();
        // Gives false without error when no target is set, the file is missing or the delete
        // fails.
        return file != null && file.exists() && file.delete();
    }

    public void setSurfaceView(SurfaceView view) {
        holder = view.getHolder();
        holder.addCallback(this);
        // A surface that already exists has passed its surfaceCreated, so the preview is started
        // here instead.
        if (holder.getSurface() != null && holder.getSurface().isValid()) startPreview();
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isRecording() {
        return recording;
    }

    public void set4_3() {
        ratio = 4f / 3f;
        // While recording, the camera belongs to the recorder, so the new ratio only applies at
        // the next preview start.
        if (!recording) startPreview();
    }

    public void set16_9() {
        ratio = 16f / 9f;
        if (!recording) startPreview();
    }

    public void switchCamera() {
        // Switching would release the camera the recorder is using, so it is refused while
        // recording.
        if (recording) return;
        front = !front;
        startPreview();
    }

    /** Starts writing the target file; false when the recorder could not start. */
    public boolean record() {
        File file = targetFile();
        // A second record while recording, or one with no target, returns false and leaves the
        // current recorder alone.
        if (recording || file == null) return false;
        // Creates missing folders so MediaRecorder can open the output file.
        if (!targetDir.exists()) targetDir.mkdirs();
        recorder = new MediaRecorder();
        try {
            if (recorderType == MEDIA_VIDEO) {
                // Video needs the open preview camera; this exception lands in the catch, which
                // releases the new recorder and returns false.
                if (camera == null) throw new IllegalStateException("no camera");
                // Read before unlock; the video comes out at the preview size that bestSize
                // picked.
                Camera.Size size = camera.getParameters().getPreviewSize();
                // unlock lets MediaRecorder drive the camera; releaseRecorder locks it again for
                // the preview.
                camera.unlock();
                recorder.setCamera(camera);
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // MediaRecorder needs its sources set before the output format, and encoders, size
                // and bit rate after it; in another order these calls throw.
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setVideoSize(size.width, size.height);
                // 2 * 1024 * 1024 = 2,097,152 bits per second.
                recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
                // Front videos always get 270. Back videos use or as last worked out by
                // startPreview, so a turned screen changes the hint.
                recorder.setOrientationHint(front ? 270 : or);
                recorder.setPreviewDisplay(holder.getSurface());
            } else {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOutputFile(file.getPath());
            // If prepare or start throws, control goes to the catch and recording stays false.
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            Log.e(TAG, "record failed", e);
            // Frees the half-built recorder and locks the camera again so the preview keeps
            // working.
            releaseRecorder();
        }
        return recording;
    }

    /** Stops recording and keeps the file. */
    public void stopRecordSave() {
        stopRecord();
    }

    /** Stops recording and deletes the file. */
    public void stopRecordUnSave() {
        stopRecord();
        deleteTargetFile();
    }

    private void stopRecord() {
        if (!recording) return;
        // Cleared before stopping, so isRecording and later stop calls see the recording as over
        // whatever stop does.
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any data was written: the file is unusable.
            deleteTargetFile();
        }
        // Runs after a failed stop too, so the recorder is always released and the camera locked.
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                // A failure to lock is swallowed so that releasing the recorder always finishes;
                // the camera field stays as it is.
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void startPreview() {
        // Needs a holder and does nothing in audio mode.
        if (holder == null || recorderType != MEDIA_VIDEO) return;
        // Any earlier camera is closed first, because Camera.open on a camera that is still held
        // fails.
        releaseCamera();
        int id = cameraId();
        // -1 only when the device reports no camera at all.
        if (id < 0) return;
        try {
            camera = Camera.open(id);
            if (camera == null) return;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            int degrees = displayDegrees();
            int display;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The front image is mirrored, so the angles are added and taken from 360: sensor
                // 270 with the screen at 0 gives (360 - 270) % 360 = 90.
                display = (360 - (info.orientation + degrees) % 360) % 360;
            } else {
                // Back camera: sensor 90 with the screen turned to 90 gives (90 - 90 + 360) % 360
                // = 0; adding 360 keeps the result non-negative.
                display = (info.orientation - degrees + 360) % 360;
                // Kept as the orientation hint for back-camera videos in record.
                or = display;
            }
            camera.setDisplayOrientation(display);
            Camera.Parameters parameters = camera.getParameters();
            // bestSize gives null when there is no list or every size is wider than 1920, and the
            // camera then keeps its default preview size.
            Camera.Size size = bestSize(parameters.getSupportedPreviewSizes());
            if (size != null) parameters.setPreviewSize(size.width, size.height);
            List<String> focus = parameters.getSupportedFocusModes();
            // Continuous video focus only when the camera offers it; other cameras keep their
            // default focus mode.
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "preview failed", e);
            // Any failure in opening or setup closes the camera again, leaving camera null and no
            // preview.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Null marks that no camera is open; record and getCamera depend on it.
            camera = null;
        }
    }

    private int cameraId() {
        int count = Camera.getNumberOfCameras();
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        // With no camera of the wanted facing, camera 0 is used, so switchCamera on a one-camera
        // device reopens the same camera.
        return count > 0 ? 0 : -1;
    }

    private int displayDegrees() {
        // ROTATION_0 and any other value count as 0 degrees.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The size closest to the wanted shape, the largest one up to 1920 wide among equals. */
    private Camera.Size bestSize(List<Camera.Size> sizes) {
        if (sizes == null) return null;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // Sizes wider than 1920 are skipped outright.
            if (s.width > 1920) continue;
            // The shape is the long side over the short side: 1280x720 gives 1.778, a difference
            // of about 0 from 16:9, and 640x480 gives 1.333, about 0.444 off.
            float diff = Math.abs((float) Math.max(s.width, s.height) / Math.min(s.width, s.height) - ratio);
            // Differences within 0.01 count as equal, and the wider size then wins, so 1280x720
            // followed by 1920x1080 ends with 1920x1080. A size must beat the best shape by more
            // than 0.01 to win on shape alone.
            if (best == null || diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && s.width > best.width)) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Leaving the screen mid-recording drops the unfinished file.
        if (recording) stopRecordUnSave();
        // surfaceCreated opens the camera again when a surface returns.
        releaseCamera();
    }
}
