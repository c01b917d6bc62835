/*
 * Holds one background audio player in static state shared by all callers, guarded by the class
 * lock. Screens call get().intentToStart to launch the service, then setMediaPlayer to park their
 * player. onCreate records the live instance. onDestroy releases the parked player and forgets the
 * instance only if it is still this one.
 */
package com.example.administrator.myapplication.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dueeeke.videoplayer.player.AbstractPlayer;

/**
 * Keeps audio playing while its screen is in the background. An audio screen starts this service
 * when playback begins (intentToStart), so the process stays alive as a started service, and
 * hands its player over with setMediaPlayer when it goes to the background. The service keeps
 * that one player (a new one replaces and releases the old) and releases it when it is destroyed.
 */
public class MediaPlayerService extends Service {
    /**
     * Replaced by the system-created service in onCreate and cleared in onDestroy.
     */
    private static MediaPlayerService sInstance;
    private static AbstractPlayer sMediaPlayer;

    /** The running service, or a handle that can start it. */
    public static synchronized MediaPlayerService get() {
        if (sInstance == null) sInstance = new MediaPlayerService();
        return sInstance;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public void intentToStart(Context context) {
        context.startService(newIntent(context));
    }

    public static synchronized void setMediaPlayer(AbstractPlayer player) {
        // Passing the player already held does not release it; passing null releases the old one
        // and leaves none.
        if (sMediaPlayer != null && sMediaPlayer != player) sMediaPlayer.release();
        sMediaPlayer = player;
    }

    public static synchronized AbstractPlayer getMediaPlayer() {
        return sMediaPlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (MediaPlayerService.class) {
            sInstance = this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        synchronized (MediaPlayerService.class) {
            // The same class lock is re-entered here, so the release and the instance reset happen
            // as one step.
            setMediaPlayer(null);
            // A newer instance may already be registered; only this object's own entry is cleared.
            if (sInstance == this) sInstance = null;
        }
        super.onDestroy();
    }
}
