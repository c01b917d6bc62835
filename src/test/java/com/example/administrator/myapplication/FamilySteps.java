package com.example.administrator.myapplication;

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
import android.widget.TextView;

import com.example.administrator.myapplication.ui.MainActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import server.Server;

/** Steps the family tests share: the Me tab entry, dialogs and lists. */
public abstract class FamilySteps extends AppTestBase {

    /** Logs in, starts the app and taps the Me tab row with this id; returns the started screen. */
    protected <T extends Activity> T fromMeTab(int row, Class<T> type) throws Exception {
        logIn();
        MainActivity main = startApp();
        click(main, R.id.four_fragment);
        main.findViewById(row).performClick();
        idle();
        return next(main, type);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the picker the screen started last as the user's pick of this file would. */
    protected static Activity pick(Activity from, File file) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        idle();
        return from;
    }

    protected static File tempFile(String name) throws IOException {
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types into the latest input dialog and taps OK. */
    protected static void answerDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (text != null) ((TextView) d.findViewById(R.id.ed_content_input)).setText(text);
        d.findViewById(R.id.txt_ok).performClick();
        idle();
    }

    /** Waits until the list under this view shows rows, and returns it. */
    protected static RecyclerView list(View root, int count) {
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(() -> {
            rv[0] = find(root, RecyclerView.class);
            if (rv[0] == null || rv[0].getAdapter() == null) return false;
            layout(rv[0]);
            return rv[0].getChildCount() >= count;
        });
        return rv[0];
    }

    /** Taps the view under root showing this text. */
    protected static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no view shows " + text + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = withText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Lays the view out on a phone-sized screen, so lists make their rows. */
    protected static <V extends View> V layout(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return (V) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                V f = find(g.getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The pager's fragment whose "id" argument is this (the family screens' tab index). */
    protected static Fragment page(FragmentActivity a, String id) {
        Fragment[] f = new Fragment[1];
        waitUntil(() -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments())
                if (x.getArguments() != null && id.equals(x.getArguments().getString("id"))) f[0] = x;

            return f[0] != null && f[0].getView() != null;
        });
        return f[0];
    }

    /** The last request for this path, or null. */
    protected static Server.Request last(String path) {
        Server.Request found = null;
        for (Server.Request r : Server.requests()) if (r.path.equals(path)) found = r;
        return found;
    }

    protected static int count(String path) {
        int n = 0;
        for (Server.Request r : Server.requests()) if (r.path.equals(path)) n++;
        return n;
    }
}
