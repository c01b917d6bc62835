/*
 * Multiplies dp by the system display density and rounds, so 10 dp at density 2.75 gives 28 px.
 */
package com.example.administrator.myapplication.util;

import android.content.res.Resources;

/**
 * dp/px conversion with the system display metrics, so no Context is needed.
 */
public class DisplayUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
