/*
 * Sends debug and error messages to Android's Log, gated by one switch.
 */
package foundation.log;

import android.util.Log;

/** Logging that can be switched off as a whole. */
public class LogUtil {
    /**
     * Public and mutable; setting it to false makes every method below do nothing.
     */
    public static boolean enabled = true;
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (enabled) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
