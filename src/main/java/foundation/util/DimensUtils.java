/*
 * Converts dp to pixels by the context's density, and reads the screen size from the system
 * resources, which need no context.
 */
package foundation.util;

import android.content.Context;
import android.content.res.Resources;

/** Unit conversion and screen size without a context. */
public class DimensUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds the result: 3dp at density 1.5 is 4.5 + 0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
