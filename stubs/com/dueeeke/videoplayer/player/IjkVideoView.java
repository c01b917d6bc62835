// Stand-in for the video player library's video view, which the registry does not serve: a
// FrameLayout that shows an AbstractPlayer (android.media.MediaPlayer underneath) on a
// TextureView, keeps the play state, scales the picture, hosts a controller on top and reports
// to a VideoListener.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dueeeke.dkplayer.widget.controller.StandardVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.VideoListener;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl, AbstractPlayer.PlayerEventListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private final TextureView mTextureView;
    private Surface mSurface;
    private AbstractPlayer mMediaPlayer;
    private PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    private StandardVideoController mController;
    private VideoListener mVideoListener;
    private String mUrl;
    private int mCurrentState = STATE_IDLE;
    private boolean mStartWhenPrepared;
    private boolean mBackgroundPlay;
    private int mScreenScale = SCREEN_SCALE_DEFAULT;
    private int mVideoWidth;
    private int mVideoHeight;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mMediaPlayer != null && mCurrentState != STATE_IDLE) mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mMediaPlayer != null && mCurrentState != STATE_IDLE) mMediaPlayer.setSurface(null);
                if (mSurface != null) mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
        mBackgroundPlay = config.enableBackgroundPlay;
        if (mMediaPlayer != null && mCurrentState != STATE_IDLE) release();
        mMediaPlayer = null;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Only a StandardVideoController can be attached in this stub, whereas the library's video
     * view accepts any BaseVideoController.
     */
    public void setVideoController(StandardVideoController controller) {
        if (mController != null) removeView(mController);
        mController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
            controller.setPlayState(mCurrentState);
        }
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    /** Plays from the start when idle, finished or failed; resumes when paused. */
    @Override
    public void start() {
        switch (mCurrentState) {
            case STATE_PAUSED:
            case STATE_PREPARED:
                resume();
                break;
            case STATE_PREPARING:
                mStartWhenPrepared = true;
                break;
            case STATE_PLAYING:
                break;
            default:
                startPrepare();
        }
    }

    /** Plays the current url again from its beginning. */
    public void reStart() {
        if (mMediaPlayer != null && (mCurrentState == STATE_PLAYBACK_COMPLETED || mCurrentState == STATE_PAUSED
                || mCurrentState == STATE_PLAYING || mCurrentState == STATE_PREPARED)) {
            mMediaPlayer.seekTo(0);
            mCurrentState = STATE_PAUSED;
            resume();
        } else {
            startPrepare();
        }
    }

    private void startPrepare() {
        if (mUrl == null || mUrl.isEmpty()) return;
        if (mMediaPlayer == null) {
            mMediaPlayer = mPlayerConfig.mAbstractPlayer != null ? mPlayerConfig.mAbstractPlayer : new IjkPlayer(getContext());
        }
        mMediaPlayer.setPlayerEventListener(this);
        mMediaPlayer.initPlayer();
        mMediaPlayer.setLooping(mPlayerConfig.isLooping);
        mStartWhenPrepared = true;
        setState(STATE_PREPARING);
        mMediaPlayer.setDataSource(mUrl);
        if (mCurrentState != STATE_PREPARING) return;
        if (mSurface != null) mMediaPlayer.setSurface(mSurface);
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void pause() {
        if (mCurrentState == STATE_PREPARING) {
            mStartWhenPrepared = false;
        } else if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
            if (mVideoListener != null) mVideoListener.onVideoPaused();
        }
    }

    @Override
    public void resume() {
        if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_PREPARED) {
            // This stub starts playback without requesting audio focus, unlike the library's video
            // view, which asks for focus by default.
            mMediaPlayer.start();
            if (mCurrentState == STATE_ERROR) return;
            setState(STATE_PLAYING);
            if (mVideoListener != null) mVideoListener.onVideoStarted();
        } else if (mCurrentState == STATE_PREPARING) {
            mStartWhenPrepared = true;
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null && mCurrentState != STATE_IDLE) mMediaPlayer.stop();
        setState(STATE_IDLE);
    }

    /** Frees the engine; a later setUrl/start plays again. */
    public void release() {
        if (mMediaPlayer != null) mMediaPlayer.release();
        mStartWhenPrepared = false;
        mVideoWidth = mVideoHeight = 0;
        setState(STATE_IDLE);
    }

    public boolean isBackgroundPlayEnabled() {
        return mBackgroundPlay;
    }

    public void stopBackgroundPlay() {
        mBackgroundPlay = false;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    @Override
    public long getDuration() {
        return hasPosition() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return hasPosition() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (hasPosition()) mMediaPlayer.seekTo(Math.max(0, pos));
    }

    private boolean hasPosition() {
        return mMediaPlayer != null && mCurrentState >= STATE_PREPARED;
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        applyScale();
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) mController.setPlayState(state);
    }

    // ---- engine events ----

    @Override
    public void onPrepared() {
        setState(STATE_PREPARED);
        if (mVideoListener != null) mVideoListener.onPrepared();
        if (mStartWhenPrepared && mCurrentState == STATE_PREPARED) resume();
    }

    @Override
    public void onCompletion() {
        setState(STATE_PLAYBACK_COMPLETED);
        if (mVideoListener != null) mVideoListener.onComplete();
    }

    @Override
    public void onError() {
        if (mCurrentState == STATE_ERROR) return;
        setState(STATE_ERROR);
        if (mVideoListener != null) mVideoListener.onError();
    }

    @Override
    public void onInfo(int what, int extra) {
        if (mController != null && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) mController.onRenderingStart();
        if (mVideoListener != null) mVideoListener.onInfo(what, extra);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        applyScale();
    }

    // ---- picture scaling ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    private void applyScale() {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float ratio; // wanted width / height of the picture
        switch (mScreenScale) {
            case SCREEN_SCALE_16_9: ratio = 16f / 9; break;
            case SCREEN_SCALE_4_3: ratio = 4f / 3; break;
            default: ratio = mVideoWidth > 0 && mVideoHeight > 0 ? mVideoWidth / (float) mVideoHeight : w / (float) h;
        }
        int tw, th;
        if (mScreenScale == SCREEN_SCALE_MATCH_PARENT) {
            tw = w;
            th = h;
        } else if (mScreenScale == SCREEN_SCALE_ORIGINAL && mVideoWidth > 0) {
            tw = mVideoWidth;
            th = mVideoHeight;
        } else if (mScreenScale == SCREEN_SCALE_CENTER_CROP ? w / (float) h < ratio : w / (float) h > ratio) {
            th = h; // crop: fill the height and cut the sides; fit: full height, bars at the sides
            tw = Math.round(h * ratio);
        } else {
            tw = w;
            th = Math.round(w / ratio);
        }
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        if (lp.width != tw || lp.height != th) {
            lp.width = tw;
            lp.height = th;
            mTextureView.setLayoutParams(lp);
        }
    }
}
