/*
 * Reads the app's own version name and orders two dotted version names part by part, as numbers.
 */
package foundation.update;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed version name and comparison of dotted version names. */
public class VersionManagementUtil {

    public static String getVersion(Context context) {
        // An empty string marks an unknown version, which VersionComparison ranks below any real
        // one.
        if (context == null) return "";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 1 when version1 is newer than version2, -1 when older, 0 when equal. Parts are compared as
     * numbers ("1.10" > "1.9"); missing parts count as 0; an empty version1 is never newer.
     */
    public static int VersionComparison(String version1, String version2) {
        // Two empty versions are equal; if only version2 is empty, version1 is newer.
        if (version1 == null || version1.trim().isEmpty()) return version2 == null || version2.trim().isEmpty() ? 0 : -1;
        if (version2 == null || version2.trim().isEmpty()) return 1;
        String[] a = version1.trim().split("\\.");
        String[] b = version2.trim().split("\\.");
        // Runs to the longer list and pads with 0: "2" against "2.0.1" compares 2 with 2, then 0
        // with 0, then 0 with 1, giving -1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    private static long number(String part) {
        // Non-digits are dropped, so "3b" counts as 3 and "rc" counts as 0.
        String digits = part.replaceAll("\\D", "");
        if (digits.isEmpty()) return 0;
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            // Digit runs too long for a long count as the largest value.
            return Long.MAX_VALUE;
        }
    }
}
