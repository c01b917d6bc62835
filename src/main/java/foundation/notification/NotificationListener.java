/*
 * Defines the callback NotificationCenter calls on the main thread and the notification object
 * passed to it.
 */
package foundation.notification;

/**
 * Receives the notifications posted to NotificationCenter under the keys it was added for.
 */
public interface NotificationListener {

    /** Returns true when the listener handled the notification. */
    boolean onNotification(Notification notification);

    /** A posted notification: its key and the optional object that came with it. */
    class Notification {
        public final String key;
        public final Object object;
        /** The object's int value when it is a number, else 0. */
        public final int arg1;

        public Notification(String key, Object object) {
            this.key = key;
            this.object = object;
            // A Long 5 gives 5, a Double 2.7 gives 2, and a String or null gives 0.
            this.arg1 = object instanceof Number ? ((Number) object).intValue() : 0;
        }
    }
}
