/*
 * Changes an activity's window and decor view flags so its content reaches under a transparent
 * status bar, or so the status bar icons turn dark. Each method returns without effect for a null
 * activity or a platform too old for its flags.
 */
package foundation.status;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar styling of a screen. */
public class StatusBarUtil {

    /** Content is drawn under a transparent status bar. */
    public static void setStatusBarTransparent(Activity activity) {
        // setStatusBarColor exists from Lollipop on.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The translucent flag would take precedence over the color set below;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The flags are ORed into the current ones, so other visibility settings stay as they are.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Like setStatusBarTransparent; the screen's content fills the whole window. */
    public static void fullScreen(Activity activity) {
        setStatusBarTransparent(activity);
    }

    /** Dark status bar icons, for light backgrounds. */
    public static void darkMode(Activity activity) {
        // The light status bar flag exists from M on.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
