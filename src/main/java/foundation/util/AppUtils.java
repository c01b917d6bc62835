/*
 * Looks up the app's label and version name through the package manager, and a per-device id from
 * the system settings, returning "" whenever a value is missing.
 */
package foundation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/** Facts about the installed app and the device. */
public class AppUtils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // The label falls back to "" rather than null.
        return label != null ? label.toString() : "";
    }

    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 are enough, since only versionName is read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; returning "" handles the checked exception.
            return "";
        }
    }

    /**
     * A device id. Apps cannot read the IMEI on current Android versions, so this is the
     * ANDROID_ID, or "" when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        // ANDROID_ID is read from secure settings and needs no runtime permission.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
