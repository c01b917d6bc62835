// Stand-in for the video player library's ExoPlayer engine, which the registry does not serve:
// the same android.media.MediaPlayer engine as IjkPlayer, opening URIs through the given Context.
package com.dueeeke.dkplayer.player;

import android.content.Context;

import com.dueeeke.videoplayer.player.IjkPlayer;

public class ExoMediaPlayer extends IjkPlayer {
    public ExoMediaPlayer(Context context) {
        super(context);
    }
}
