/*
 * Handles the back key for an activity. The first press shows a toast and sets a flag; a second
 * press before the handler clears the flag finishes every activity.
 */
package foundation.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import app.AppManager;
import foundation.ToastManager;

/** Back pressed twice within two seconds closes the app; the first press only says so. */
public class DoubleClickExitUtils {

    private static final long INTERVAL = 2000;
    private final Activity activity;
    /**
     * Runs on the main looper, so reset changes pressedOnce on the same thread that handles keys.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pressedOnce;
    private final Runnable reset = new Runnable() {
        @Override
        public void run() {
            pressedOnce = false;
        }
    };

    public DoubleClickExitUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (pressedOnce) {
            // Cancels the pending reset, which would otherwise still run after the exit.
            handler.removeCallbacks(reset);
            AppManager.finishAllActivity();
            activity.finish();
        } else {
            pressedOnce = true;
            ToastManager.manager.show("再按一次退出程序");
            // Clears the flag after INTERVAL ms, 2000, so a later press starts over.
            handler.postDelayed(reset, INTERVAL);
        }
        // Returning true tells the caller the back key was handled; other keys return false and
        // are left to the activity.
        return true;
    }
}
