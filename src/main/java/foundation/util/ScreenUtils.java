/*
 * Gives screen sizes from a context's resources, and an activity's display width from its window
 * manager.
 */
package foundation.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/** Screen and window sizes in pixels. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of the activity's display. */
    public static int getWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the default display of the activity's window manager rather than from
        // resources.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
