/*
 * Plays one video, taken from the "url" extra, in an IjkVideoView with a StandardVideoController.
 * onCreate sets up a looping, ExoMediaPlayer-backed player, enabling the cache only when the url
 * contains "http", then starts playback in centre-crop scale. onPause and onResume pause and
 * resume playback, and onDestroy releases the player. The screenScale methods take a View, the
 * shape of layout click handlers, and each sets one scale mode.
 */
package com.example.administrator.myapplication.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dueeeke.dkplayer.player.ExoMediaPlayer;
import com.dueeeke.dkplayer.widget.controller.StandardVideoController;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.R;

import foundation.base.activity.BaseActivity;
import foundation.util.ScreenUtils;

import org.droidparts.annotation.inject.InjectBundleExtra;

/**
 * Description:视频播放
 */
public class PlayerVideoActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared after release in onDestroy.
     */
    private IjkVideoView ijkVideoView;
    /**
     * Filled from the launching intent's "url" extra by the injection annotation before onCreate
     * reads it.
     */
    @InjectBundleExtra(key = "url")
    private String url;
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_player);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ijkVideoView = findViewById(R.id.player);
        AbstractPlayer exoMediaPlayer = new ExoMediaPlayer(this);
        if (TextUtils.isEmpty(url)){
            url = "xxx";
        }
        // 网络视频开启缓存
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            // Both branches loop playback and use the same ExoMediaPlayer; they differ only in
            // enableCache.
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .setLooping()
                    .enableCache()
                    .setCustomMediaPlayer(exoMediaPlayer)
                    .build();
            ijkVideoView.setPlayerConfig(playerConfig);
        } else {
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .setLooping()
                    .setCustomMediaPlayer(exoMediaPlayer)
                    .build();
            ijkVideoView.setPlayerConfig(playerConfig);
        }
        StandardVideoController controller = new StandardVideoController(this);
        // start() runs only after the config, url and controller are in place.
        ijkVideoView.setUrl(url);
        ijkVideoView.setVideoController(controller);
        ijkVideoView.start();
        // 居中裁剪
        ijkVideoView.setScreenScale(5);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing with the activity stops playback in the background; onResume continues it.
        ijkVideoView.pause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        ijkVideoView.resume();
    }
    /**
     * Reads the first frame with MediaMetadataRetriever and sizes the player to the screen width
     * at that frame's aspect ratio. For example, a 1280x720 frame on a 1080-pixel-wide screen
     * gives factor 1.78 and height (int)(1080 / 1.777…) = 607. Any failure, such as a null frame
     * or params that are not LinearLayout params, is caught and only printed.
     */
    private void setVideoImage(){
        try {
            MediaMetadataRetriever media = new android.media.MediaMetadataRetriever();
            media.setDataSource(url);
            Bitmap bitmap = media.getFrameAtTime();
            Integer width = Integer.valueOf(bitmap.getWidth()) ;
            Integer height = Integer.valueOf(bitmap.getHeight()) ;

            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            float factor = (float) width / (float) height;
            int screenHeight = (int)(screenWidth / factor);
            // 按首帧宽高比设置播放器尺寸
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams)ijkVideoView.getLayoutParams();
            para.height = screenHeight;
            para.width = screenWidth;

            ijkVideoView.setLayoutParams(para);
            ijkVideoView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 按屏幕尺寸等比缩放播放器
    public void changeVideoSize() {
        int videoWidth = ijkVideoView.getMeasuredWidth();
        int videoHeight = ijkVideoView.getMeasuredHeight();
        float scale_mid;
        // scale_mid is the larger of the two view-to-screen ratios, so dividing by it fits the
        // view inside the screen; in landscape the screen's height and width swap roles. For
        // example, a 2160x1215 view on a 1080x1920 portrait screen gives ratios 2.0 and 0.63,
        // which resize it to 1080x608.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            float scale_height = (float) videoWidth / ScreenUtils.getScreenWidth(mContext);
            float scale_width = (float) videoHeight / ScreenUtils.getScreenHeight(mContext);
            scale_mid = Math.max(scale_height, scale_width);
        } else {
            float scale_height = (float) videoWidth / ScreenUtils.getScreenHeight(mContext);
            float scale_width = (float) videoHeight / ScreenUtils.getScreenWidth(mContext);
            scale_mid = Math.max(scale_height, scale_width);
        }
        videoWidth = (int) Math.ceil((float) videoWidth / scale_mid);
        videoHeight = (int) Math.ceil((float) videoHeight / scale_mid);
        // New params replace the existing ones, so margins or weight from the layout are not kept.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(videoWidth, videoHeight);
        ijkVideoView.setLayoutParams(layoutParams);
    }
    public void screenScaleDefault(View view) {
        ijkVideoView.setScreenScale(6);
    }
    public void screenScale169(View view) {
        ijkVideoView.setScreenScale(1);
    }
    public void screenScale43(View view) {
        ijkVideoView.setScreenScale(2);
    }
    public void screenScaleOriginal(View view) {
        ijkVideoView.setScreenScale(4);
    }
    public void screenScaleMatch(View view) {
        ijkVideoView.setScreenScale(3);
    }
    public void screenScaleCenterCrop(View view) {
        ijkVideoView.setScreenScale(5);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after release so nothing later uses the released player.
        if (ijkVideoView != null) {
            ijkVideoView.release();
            ijkVideoView = null;
        }
    }
}
