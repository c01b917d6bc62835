/*
 * Holds the running Application in a static field set in onCreate, so getInstance returns null
 * before that; it also offers an API-level check.
 */
package app;

import android.app.Application;
import android.os.Build;

/** Base Application: keeps the running instance for code without a Context. */
public class BaseAppContext extends Application {

    private static BaseAppContext instance;

    public static BaseAppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** True when the device runs at least the given API level. */
    public static boolean isMethodsCompat(int versionCode) {
        // Example: a versionCode of 21 on an API 23 device gives true.
        return Build.VERSION.SDK_INT >= versionCode;
    }
}
