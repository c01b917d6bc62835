// Stand-in for the video player library's control interface, which the registry does not serve:
// what a controller (or a list player) may ask of a video view.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    void resume();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();
}
