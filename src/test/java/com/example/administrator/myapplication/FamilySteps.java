/*
 * Helpers shared by the family tests, built on AppTestBase. They reach a screen through the Me
 * tab, answer pickers and dialogs, read the latest popup, and find views by predicate or by text.
 * Most helpers run the main looper after acting, so started activities, dialogs and callbacks are
 * in place before the next step. Lists are laid out on a fixed 1080 by 4000 pixel surface, so
 * RecyclerView and ExpandableListView make their rows without a real window. answer turns single
 * quotes into double quotes, so tests can write JSON inside Java strings without escapes.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Predicate;

import server.Server;

/** Steps the family tests share: the Me tab entry, pickers, dialogs, popups and lists. */
public abstract class FamilySteps extends AppTestBase {

    /** Logs in, starts the app and taps the Me tab row with this id; returns the started screen. */
    protected <T extends Activity> T fromMeTab(int row, Class<T> type) throws Exception {
        logIn();
        MainActivity main = startApp();
        // The row belongs to the Me tab, so that tab is selected before the row is clicked.
        click(main, R.id.four_fragment);
        main.findViewById(row).performClick();
        // Runs the click's queued work so the started activity is recorded before next looks for
        // it.
        idle();
        return next(main, type);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the picker the screen started last as the user's pick of this file would. */
    protected static void pick(Activity from, File file) {
        // Takes the intent the screen last started for a result. Each call consumes it, so a
        // second pick needs a new start.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Replies with RESULT_OK and a file URI, the shape a system picker returns.
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    protected static File tempFile(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Three bytes give the file some content. An existing file of the same name in the cache
        // dir is overwritten.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types into the latest input dialog (unless text is null) and taps OK. */
    protected static void answerDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A null text leaves any input untouched, which suits confirmation dialogs that have no
        // input.
        if (text != null) ((TextView) d.findViewById(R.id.ed_content_input)).setText(text);
        d.findViewById(R.id.txt_ok).performClick();
        idle();
    }

    /** Waits until the list under this view shows this many rows, and returns it. */
    protected static RecyclerView list(View root, int count) {
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(() -> {
            // Searches from root on every poll, because the list may not exist yet when the wait
            // starts.
            rv[0] = find(root, RecyclerView.class::isInstance);
            // Rows exist only after a layout pass, and at least count of them must fit in the 4000
            // pixel height.
            return rv[0] != null && rv[0].getAdapter() != null && layout(rv[0]).getChildCount() >= count;
        });
        return rv[0];
    }

    /** The first row of the screen's list, once it shows this many rows. */
    protected static View firstRow(Activity a, int rows) {
        return list(a.findViewById(R.id.recyclerview), rows).getChildAt(0);
    }

    /** Taps the view under root showing this text (or its clickable parent). */
    protected static void tap(View root, String text) {
        View v = withText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    protected static View withText(View root, String text) {
        // Matches the whole text exactly, not a substring.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Lays the view out on a phone-sized screen, so lists make their rows. */
    protected static <V extends View> V layout(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View v, Predicate<View> wanted) {
        // Depth-first, parent before children: the root itself is tested first, and the first
        // match in child order wins.
        if (wanted.test(v)) return (V) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V f = find(((ViewGroup) v).getChildAt(i), wanted);
            if (f != null) return f;
        }
        return null;
    }

    /** The pager's fragment whose "id" argument is this (the family screens' tab index), once shown. */
    protected static Fragment page(FragmentActivity a, String id) {
        Fragment[] f = new Fragment[1];
        waitUntil(() -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments())
                if (x.getArguments() != null && id.equals(x.getArguments().getString("id"))) f[0] = x;
            return f[0] != null && f[0].getView() != null;
        });
        return f[0];
    }

    /** Sets the stand-in server's answer for this path; the JSON may quote with '. */
    protected static void answer(String path, String json) {
        // Every apostrophe is replaced, so no answer value can contain one.
        Server.answer(path, json.replace('\'', '"'));
    }
}
