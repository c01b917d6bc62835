/*
 * Base class for the square and drawer tests. It adds view-tree searches by text or by type, taps
 * that climb to the nearest clickable ancestor, and shortcuts for popups, dialogs, the title bar's
 * right button and the drawer. Searches recurse depth first and return the first hit. waitForText
 * polls through the inherited waitUntil; on timeout it rethrows with every shown text, so a
 * failure reports what was on screen. Each tap or click idles the main looper afterwards, and
 * openDrawerItem chains login, app start, the square tab and the drawer in that order.
 */
package com.example.administrator.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.annotation.Config;


import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.SquareFragment;

/**
 * Steps shared by the square and drawer tests: finding rows by their text, opening the drawer.
 * A tall screen lets lists lay out all their rows.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class G4Steps extends AppTestBase {

    /** The first shown view under root that is a TextView (not a text field) with this text (null if none). */
    protected static TextView findText(View root, String text) {
        // Text fields are skipped so a search box holding the same typed text is never taken for
        // the label; isShown requires the view and all its ancestors to be visible.
        if (root instanceof TextView && !(root instanceof android.widget.EditText) && text.equals(String.valueOf(((TextView) root).getText()))
                && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Collects each shown TextView's text as " [text]" in tree order, used only for waitForText's
     * failure message.
     */
    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView && v.isShown()) b.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    /** Waits until the activity shows this text, and returns its view. */
    protected static TextView waitForText(Activity a, String text) {
        // A one-slot array, because the lambda can only write through an effectively final holder;
        // the condition both searches and stores the hit.
        final TextView[] found = new TextView[1];
        try {
            waitUntil(() -> (found[0] = findText(a.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            StringBuilder b = new StringBuilder();
            texts(a.getWindow().getDecorView(), b);
            throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName() + " among:" + b);
        }
        return found[0];
    }

    /** Taps the row (or button) that shows this text: its nearest clickable ancestor. */
    protected static void tapText(Activity a, String text) {
        tap(waitForText(a, text));
    }

    /** Taps the view under root (e.g. a popup's content) that shows this text. */
    protected static void tapText(View root, String text) {
        // Does not wait, so the text must already be shown under root when this is called.
        tap(findText(root, text));
    }

    /**
     * Unlike FeedSteps.tap, this climbs by isClickable rather than by registered listeners; if
     * nothing is clickable, the top view is clicked.
     */
    private static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The list row (a RecyclerView's child) that shows this text. */
    protected static View row(Activity a, String text) {
        // The text must sit inside a RecyclerView row; the loop below climbs until the parent is
        // the list, so the row itself is returned.
        View v = waitForText(a, text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the title bar's right button (image or text). */
    protected static void tapRight(Activity a) {
        // The first NavigationBar in the window is used.
        foundation.widget.layout.NavigationBar bar = find(a.getWindow().getDecorView(), foundation.widget.layout.NavigationBar.class);
        ((View) bar.getRightImage().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast holds because isInstance was checked first; root itself is tested before its
     * children, depth first.
     */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        // Reads the most recently shown popup, so call it right after the tap that opened one.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Confirms the dialog shown last (DialogInput's 确定). */
    protected static void confirmDialog() {
        // The latest dialog must contain R.id.txt_ok; that button is clicked and the looper is
        // drained.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.txt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String me() {
        // The logged-in user's id from the app's stored preferences.
        return AppContext.getInstance().getAppPref().getUserId();
    }

    /** Opens the square tab and returns its view (other tabs use the same ids). */
    protected static View square(MainActivity main) {
        // Selects the tab by the three_fragment id, then searches only the activity's top-level
        // fragments for a SquareFragment.
        click(main, R.id.three_fragment);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof SquareFragment) return f.getView();
        throw new AssertionError("no square tab");
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, starts the app, opens the drawer from the square tab's toolbar icon and taps an item. */
    protected MainActivity openDrawerItem(int id) throws Exception {
        // Login comes before startApp. The toolbar icon is looked up inside the square tab's view,
        // so that tab is opened first.
        logIn();
        MainActivity main = startApp();
        click(square(main), R.id.img_toolbar);
        // The drawer item id is looked up from the activity root, not from the tab's view.
        click(main, id);
        return main;
    }
}
