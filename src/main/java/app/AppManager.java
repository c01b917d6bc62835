/*
 * Keeps one shared, process-wide list of open screens whose last element is the one in front;
 * every method that touches the list holds the singleton's lock, lookups walk back from the end,
 * and finishAllActivity empties the list before finishing what it held.
 */
package app;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens. BaseActivity adds each screen when it is created, moves it to the
 * top when it comes to the front and removes it when it is destroyed.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first keeps each screen in the list once, so re-adding one just moves it to the
        // top.
        activities.remove(activity);
        activities.add(activity);
    }

    /** Puts an open screen on top (it came to the front). */
    public synchronized void moveToTop(Activity activity) {
        if (activities.remove(activity)) activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Same as removeActivity; called when the screen object is collected. */
    public void finalize(Activity activity) {
        removeActivity(activity);
    }

    /** The screen in front, or null when none is open. */
    public synchronized FragmentActivity currentActivity() {
        // Skips screens that are not FragmentActivity: with the list [fragA, plainB] it returns
        // fragA.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof FragmentActivity) return (FragmentActivity) activities.get(i);
        }
        return null;
    }

    /** Finishes every open screen. */
    public static void finishAllActivity() {
        List<Activity> copy;
        // Copy and clear happen under the lock, while finish() runs outside it on the copy, so
        // removals that finishing triggers never touch the list being walked.
        synchronized (instance) {
            copy = new ArrayList<>(instance.activities);
            instance.activities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
