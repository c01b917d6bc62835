package com.dueeeke.dkplayer.interf;

import com.dueeeke.videoplayer.controller.MediaPlayerControl;

/**
 * Adds skipToNext to MediaPlayerControl for players that step through a list.
 */
public interface ListMediaPlayerControl extends MediaPlayerControl{
    void skipToNext();
}
