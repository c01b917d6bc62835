// Stand-in for the video player library's playback listener, which the registry does not serve.
package com.dueeeke.videoplayer.listener;

public interface VideoListener {
    void onVideoStarted();

    void onVideoPaused();

    void onComplete();

    void onPrepared();

    void onError();

    /** what/extra as android.media.MediaPlayer reports them (e.g. MEDIA_INFO_VIDEO_RENDERING_START). */
    void onInfo(int what, int extra);
}
