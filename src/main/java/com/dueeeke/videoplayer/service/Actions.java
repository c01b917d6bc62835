package com.dueeeke.videoplayer.service;

/**
 * String constants used as intent action names, including the system volume-change broadcast.
 */
public interface Actions {
    /**
     * 退出应用
     */
    String ACTION_STOP = "me.wcy.music.ACTION_STOP";

    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
}
