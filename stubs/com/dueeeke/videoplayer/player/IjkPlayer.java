// Stand-in for the video player library's default engine, which the registry does not serve:
// an AbstractPlayer over android.media.MediaPlayer (no native decoder is bundled).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

public class IjkPlayer extends AbstractPlayer {
    protected final Context mAppContext;
    protected MediaPlayer mMediaPlayer;

    public IjkPlayer() {
        this(null);
    }

    protected IjkPlayer(Context context) {
        mAppContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mPlayerEventListener != null) mPlayerEventListener.onPrepared();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayerEventListener != null) mPlayerEventListener.onCompletion();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mPlayerEventListener != null) mPlayerEventListener.onError();
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mPlayerEventListener != null) mPlayerEventListener.onInfo(what, extra);
                return true;
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mPlayerEventListener != null) mPlayerEventListener.onVideoSizeChanged(width, height);
            }
        });
    }

    @Override
    public void setDataSource(String path) {
        try {
            if (mAppContext != null && path.contains("://")) mMediaPlayer.setDataSource(mAppContext, Uri.parse(path));
            else mMediaPlayer.setDataSource(path);
        } catch (Exception e) {
            if (mPlayerEventListener != null) mPlayerEventListener.onError();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mMediaPlayer != null) mMediaPlayer.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        try {
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            if (mPlayerEventListener != null) mPlayerEventListener.onError();
        }
    }

    @Override
    public void start() {
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            if (mPlayerEventListener != null) mPlayerEventListener.onError();
        }
    }

    @Override
    public void pause() {
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException ignored) {
            // not started yet: nothing to pause
        }
    }

    @Override
    public void stop() {
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // not prepared: nothing to stop
        }
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) mMediaPlayer.reset();
    }

    @Override
    public void release() {
        if (mMediaPlayer == null) return;
        MediaPlayer old = mMediaPlayer;
        mMediaPlayer = null;
        old.setOnErrorListener(null);
        old.release();
    }

    @Override
    public boolean isPlaying() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seekTo(long time) {
        try {
            // The position is cast to int because android.media.MediaPlayer.seekTo takes an int,
            // while the library's engine hands the long millisecond value to its decoder
            // unchanged.
            mMediaPlayer.seekTo((int) time);
        } catch (IllegalStateException ignored) {
            // not prepared: no position to move
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        try {
            return mMediaPlayer == null ? 0 : Math.max(0, mMediaPlayer.getDuration());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mMediaPlayer != null) mMediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float left, float right) {
        if (mMediaPlayer != null) mMediaPlayer.setVolume(left, right);
    }
}
