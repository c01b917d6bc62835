/*
 * Reads the physical pixel size of the default display behind an activity's window. Both methods
 * repeat the same lookup and differ only in which dimension they return.
 */
package com.example.administrator.myapplication.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 获取屏幕宽高的工具类
 */

public class ScreenUtils {
    // 安卓虚拟键盘也计算在高度之内
    public static int getHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = activity.getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        // getRealMetrics reports the full display, so areas such as the navigation bar are
        // included in the result.
        display.getRealMetrics(dm);
        int screenHeight = dm.heightPixels;

        return screenHeight;
    }

    public static int getWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = activity.getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }
}
