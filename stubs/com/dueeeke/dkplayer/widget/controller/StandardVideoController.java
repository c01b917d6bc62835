// Stand-in for the video player library's standard controller, which the registry does not
// serve: an overlay over a video view with a cover image (getThumb) shown until the picture
// starts, a loading spinner, a centre play button and a bottom bar (time, seek bar, duration)
// that a tap shows for a few seconds.
package com.dueeeke.dkplayer.widget.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.Locale;

public class StandardVideoController extends FrameLayout {
    private static final int HIDE_DELAY_MS = 3000;
    protected MediaPlayerControl mMediaPlayer;
    protected int mPlayState = IjkVideoView.STATE_IDLE;
    private final ImageView mThumb;
    private final ImageView mPlayButton;
    private final ProgressBar mLoading;
    private final LinearLayout mBottomBar;
    private final TextView mCurrTime;
    private final TextView mTotalTime;
    private final SeekBar mSeekBar;
    private final GestureDetector mGestures;
    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mPlayState == IjkVideoView.STATE_PLAYING && mBottomBar.getVisibility() == VISIBLE) {
                postDelayed(this, 1000);
            }
        }
    };
    private final Runnable mHideBar = new Runnable() {
        @Override
        public void run() {
            mBottomBar.setVisibility(GONE);
        }
    };

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        addView(mPlayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x66000000);
        mCurrTime = timeView(context);
        mTotalTime = timeView(context);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mMediaPlayer != null) {
                    long pos = mMediaPlayer.getDuration() * progress / Math.max(1, seekBar.getMax());
                    mCurrTime.setText(format(pos));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                removeCallbacks(mHideBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(mMediaPlayer.getDuration() * seekBar.getProgress() / Math.max(1, seekBar.getMax()));
                }
                postDelayed(mHideBar, HIDE_DELAY_MS);
            }
        });
        mBottomBar.addView(mCurrTime);
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBottomBar.addView(mTotalTime);
        mBottomBar.setVisibility(GONE);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Only taps are handled here: a single tap shows or hides the bottom bar and a double tap
        // toggles play. The library's controller also turns swipes into seeking, volume and
        // brightness changes, which this stub ignores.
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                StandardVideoController.this.onDoubleTap();
                return true;
            }
        });
    }

    private static TextView timeView(Context context) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setPadding(16, 0, 16, 0);
        t.setText(format(0));
        return t;
    }

    private static String format(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The cover image shown until the video's first frame. */
    public ImageView getThumb() {
        return mThumb;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mMediaPlayer = player;
    }

    /** Called by the video view on every state change (IjkVideoView.STATE_*). */
    public void setPlayState(int state) {
        mPlayState = state;
        mLoading.setVisibility(state == IjkVideoView.STATE_PREPARING ? VISIBLE : GONE);
        mPlayButton.setImageResource(state == IjkVideoView.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mPlayButton.setVisibility(state == IjkVideoView.STATE_PLAYING || state == IjkVideoView.STATE_PREPARING
                ? GONE : VISIBLE);
        if (state == IjkVideoView.STATE_IDLE) mThumb.setVisibility(VISIBLE);
        if (state == IjkVideoView.STATE_PLAYING) {
            mThumb.setVisibility(GONE);
            removeCallbacks(mProgressTick);
            post(mProgressTick);
        }
        updateProgress();
    }

    /** The first video frame is on screen. */
    public void onRenderingStart() {
        mThumb.setVisibility(GONE);
    }

    protected void togglePlay() {
        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        else mMediaPlayer.start();
    }

    /** A tap shows the bottom bar for a few seconds, or hides it. */
    protected void onSingleTap() {
        removeCallbacks(mHideBar);
        if (mBottomBar.getVisibility() == VISIBLE) {
            mBottomBar.setVisibility(GONE);
        } else {
            mBottomBar.setVisibility(VISIBLE);
            post(mProgressTick);
            postDelayed(mHideBar, HIDE_DELAY_MS);
        }
    }

    protected void onDoubleTap() {
        togglePlay();
    }

    private void updateProgress() {
        if (mMediaPlayer == null) return;
        long duration = mMediaPlayer.getDuration(), position = mMediaPlayer.getCurrentPosition();
        mSeekBar.setProgress(duration > 0 ? (int) (position * mSeekBar.getMax() / duration) : 0);
        mCurrTime.setText(format(position));
        mTotalTime.setText(format(duration));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mProgressTick);
        removeCallbacks(mHideBar);
    }
}
