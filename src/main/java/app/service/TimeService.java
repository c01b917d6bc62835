/*
 * A started service that counts time in one-second steps on a Handler and, when the count reaches
 * a limit passed in minutes, shows a toast and posts the time_service notification. onStartCommand
 * resets the count, turns the "second" extra into milliseconds and restarts the tick chain. Each
 * run of timeRunable adds 1000 ms and posts itself again one second later until the count reaches
 * the limit. It then sends message 1 to the same handler, whose handleMessage resets the count and
 * notifies listeners. onDestroy sets isPause and removes pending ticks, so the chain stops.
 */
package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import foundation.ToastManager;
import foundation.notification.NotificationCenter;

/**
 * 防沉迷时间
 */

public class TimeService extends Service {

    private final String TAG = "TestServiceOne";
    public static final String time_service = "time_service";
    private Handler mhandle;
    /**
     * Elapsed time in milliseconds since the last start.
     */
    public long currentSecond;
    private boolean isPause = false;


    /**
     * Limit in milliseconds that currentSecond is compared against.
     */
    public long second;
    private static final String FCM_HISTORY = "fcm_history";

    // 计时任务，每秒累加一次
    public Runnable timeRunable = new Runnable() {
        @Override
        public void run() {

            // The check comes before the increment, so with a 5-minute limit (300000 ms) the
            // message is sent on the run where the count already equals 300000, about 301 s after
            // start.
            if (currentSecond >= second) {

                Message message = new Message();
                message.what = 1;
                mhandle.sendMessage(message);

            } else {
                currentSecond += 1000;
                // Once onDestroy has set isPause, the runnable no longer schedules itself.
                if (isPause == false) {
                    // 每间隔1秒执行一次
                    mhandle.postDelayed(this, 1000);
                }
            }
        }
    };


    public TimeService() {

        // 计时结束后的处理
        mhandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 1) {
                    ToastManager.manager.show("防沉迷时间已到!");
                    currentSecond = 0;
                    // 这里发消息
                    NotificationCenter.defaultCenter.postNotification(time_service);
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            currentSecond = 0;
            // The extra is read as minutes, e.g. 5 becomes 300000 ms; a missing key reads as 0, so
            // the limit is hit on the first tick.
            second = bundle.getLong("second") * 60 * 1000;
            // Removing any pending tick first keeps a repeated start from running two tick chains
            // at once.
            mhandle.removeCallbacks(timeRunable);
            mhandle.postDelayed(timeRunable, 1000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (timeRunable != null) {
            currentSecond = 0;
            second = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isPause = true;
        if (mhandle != null && timeRunable != null) {
            mhandle.removeCallbacks(timeRunable);
        }
    }
}
