/*
 * Static helpers that let Robolectric feed tests find fragments and views by their content, tap
 * them, and then drain the main looper so the work each tap posted has run before the next check.
 * Lookups recurse depth first over fragment managers or view trees and return the first match or
 * null. tap and release build on withText and on popup contents. chooseInWheel drives a wheel
 * popup's selection listener through reflection. file and pick create a chosen file and deliver it
 * as the result of the last started picker. Nothing is shared between calls: every method works
 * only on the activity or view it is handed.
 */
package com.example.administrator.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;


/** Steps shared by the home-feed, publishing and draft-box tests. */
final class FeedSteps {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private FeedSteps() {
    }

    /** The first added fragment of this class under the manager, searched depth first. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // The match is checked before descending, so a matching fragment wins over anything
            // nested in it; fragments that are not added can still match but are never searched
            // into.
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        // Null when neither this manager nor any added child's manager holds one; callers such as
        // HomeFeedTest.view call getView on the result directly.
        return null;
    }

    /** The visible view under root showing this text (a text view or a pager title), or null. */
    static View withText(View root, String text) {
        // A hidden or gone view cuts off its whole subtree, so text inside an invisible parent is
        // never found even when the child itself is VISIBLE.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // Whole-text equality, not containment: a label reading "关注(3)" would not match "关注".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // A ClipPagerTitleView is not a TextView, so its own getText is compared separately.
        if (root instanceof ClipPagerTitleView && text.equals(((ClipPagerTitleView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the view showing this text (the nearest one that listens for taps). */
    static void tap(View root, String text) {
        View v = withText(root, text);
        // Fails at once instead of returning, so a missing label stops the test at the step that
        // needed it.
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // The loop above climbs to the nearest ancestor with a registered click listener, for
        // example a row around its label; if none has one, the climb stops at the top view, which
        // is clicked anyway.
        v.performClick();
        // Idling the main looper runs whatever the click posted before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks exactly this view, without climbing to a listening ancestor.
     */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The release popup's entry: the "+" tab, then this item of the popup. */
    static void release(Activity main, int item) {
        // Opens the popup first so getLatestPopupWindow below returns it; item is a view id inside
        // that popup.
        AppTestBase.click(main, R.id.add_player);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** Chooses the row at this index in the wheel popup that CheckPopuEngin shows, and confirms it. */
    static void chooseInWheel(int index) throws Exception {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LoopView wheel = popup.findViewById(R.id.lp_view);
        // The wheel's private field "listener" is read and invoked directly instead of scrolling;
        // if that field is renamed, getDeclaredField throws NoSuchFieldException.
        Field listener = LoopView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((OnItemSelectedListener) listener.get(wheel)).onItemSelected(index);
        // Confirm is tapped only after the listener has been given the index.
        tap(popup.findViewById(R.id.tv_confirm));
    }


    /** A small real file in the app's cache dir. */
    static File file(Activity a, String name, int size) throws IOException {
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes size zero bytes, so size 0 gives an empty file that still exists; a file of
            // the same name in the cache dir is overwritten.
            out.write(new byte[size]);
        }
        return f;
    }

    /** Gives the activity Android's answer to the picker it started last: this file was chosen. */
    static void pick(Activity a, File f) {
        // getNextStartedActivityForResult consumes the recorded start, so each call answers a
        // different picker; the activity must have started one, or reading .intent fails on null.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
