/*
 * Returns the status bar height as NavigationBar.getStatusBarHeight computes it for the given
 * context.
 */
package foundation.util;

import android.content.Context;

import foundation.widget.layout.NavigationBar;

/** UI measurements. */
public class UiUtil {

    public static int getStatusBarHeight(Context context) {
        return NavigationBar.getStatusBarHeight(context);
    }
}
