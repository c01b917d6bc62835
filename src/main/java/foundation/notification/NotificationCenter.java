/*
 * Keeps, for each string key, a list of listeners and delivers posted notifications to them on the
 * main thread. Adding and removing listeners and copying a key's list all lock on the center.
 * postNotification delivers at once when called on the main thread and otherwise posts the
 * delivery to a lazily made main-looper Handler.
 */
package foundation.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process notifications by key. Listeners are called on the main thread: at once when posted
 * from it, otherwise through the main looper.
 */
public class NotificationCenter {

    /**
     * The shared center; separate instances keep separate listener maps.
     */
    public static final NotificationCenter defaultCenter = new NotificationCenter();

    private final Map<String, List<NotificationListener>> listeners = new HashMap<>();
    private Handler mainHandler;

    public synchronized void addListener(String key, NotificationListener listener) {
        // Null keys and null listeners are ignored, and the same listener is stored at most once
        // under one key.
        if (key == null || listener == null) return;
        List<NotificationListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    /** Removes the listener from every key. */
    public synchronized void removeListener(NotificationListener listener) {
        for (List<NotificationListener> list : listeners.values()) {
            // Lists left empty stay in the map; delivery treats them as having no listeners.
            list.remove(listener);
        }
    }

    public synchronized void removeListener(String key, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(key);
        if (list != null) list.remove(listener);
    }

    public void postNotification(String key) {
        postNotification(key, null);
    }

    public void postNotification(String key, Object object) {
        final NotificationListener.Notification notification = new NotificationListener.Notification(key, object);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(notification);
            return;
        }
        synchronized (this) {
            // The Handler is created on first use from a background thread, under the lock so only
            // one is made.
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        // Delivery runs later on the main thread, after the posting method has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(notification);
            }
        });
    }

    private void deliver(NotificationListener.Notification notification) {
        List<NotificationListener> copy;
        synchronized (this) {
            List<NotificationListener> list = listeners.get(notification.key);
            // A key with no listeners, including a null key, delivers nothing.
            if (list == null || list.isEmpty()) return;
            // Listeners are called on a copy made under the lock, so a listener may add or remove
            // listeners while being called and the lock is not held during the calls.
            copy = new ArrayList<>(list);
        }
        for (NotificationListener listener : copy) {
            // The returned boolean is not used here; every listener for the key is called.
            listener.onNotification(notification);
        }
    }
}
