/*
 * Posts notifications through the system NotificationManager on one low-importance channel and
 * remembers each id it posted in a set, so clearAllNotify cancels exactly those and nothing posted
 * by other code. On Android O and later, posting first creates the channel whenever it is missing.
 * Repeated ids only replace the earlier notification and are stored once in the set.
 */
package com.example.administrator.myapplication.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Status-bar notifications of one screen: showNotify posts (or replaces, by id) a notification
 * that opens the PendingIntent; clearAllNotify removes every one this object posted. The context
 * is only used when posting, so the object can be made in a field initializer.
 */
public class NotificationLogic {
    /**
     * Channel every notification from this class goes to; showNotify creates it when absent and
     * reuses it afterwards.
     */
    private static final String CHANNEL_ID = "media_play";

    private final Context context;
    /**
     * Ids posted and not yet cleared; being a set, reposting the same id adds no duplicate.
     */
    private final Set<Integer> ids = new HashSet<>();

    public NotificationLogic(Context context) {
        this.context = context;
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * @param defaults Notification.DEFAULT_* flags (e.g. 6 = vibrate and lights, no sound)
     * @param id       a later notification with the same id replaces this one
     */
    public void showNotify(PendingIntent intent, String title, String content, int icon, int defaults, int id) {
        NotificationManager manager = manager();
        // Without the manager service nothing is posted and the id is not recorded.
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "播放", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setDefaults(defaults)
                .setAutoCancel(true);
        // Auto-cancel removes the notification when tapped, but its id stays in the set until
        // clearAllNotify.
        manager.notify(id, builder.build());
        ids.add(id);
    }

    public void clearAllNotify() {
        NotificationManager manager = manager();
        if (manager != null) {
            for (int id : ids) manager.cancel(id);
        }
        // Emptied even when no manager was available, so later calls start from nothing.
        ids.clear();
    }
}
