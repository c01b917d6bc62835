/*
 * Shared steps for tests of the Me tab and the screens opened from it. openMe logs in and switches
 * the main screen to the fourth tab, and openMyFans builds on it to reach a loaded, expanded fans
 * list. The find, waitForText, tap and inRow helpers search the live view tree by the text it
 * displays rather than by id, so a test can reach one row among many that share the same ids.
 * answerWith merges a few fields into one entry of the server's data file, so each test states
 * only what it changes.
 */
package com.example.administrator.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.MyFansActivity;
import com.example.administrator.myapplication.ui.PersonalHomeFragment;

import org.json.JSONObject;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import server.Server;

/** Steps shared by the Me-tab, other-user and settings tests (a tall screen, so lists show their rows). */
@Config(qualifiers = "h2000dp")
public abstract class MeSteps extends AppTestBase {

    /** Logs in and opens the Me tab (the fourth tab). */
    protected MainActivity openMe() throws Exception {
        logIn();
        MainActivity main = startApp();
        click(main, R.id.four_fragment);
        return main;
    }

    /** Opens my fans list from the Me tab and expands its first group, 亲友 with one fan. */
    protected MyFansActivity openMyFans() throws Exception {
        MainActivity main = openMe();
        tab(main, PersonalHomeFragment.class).findViewById(R.id.ll_my_fans).performClick();
        MyFansActivity fans = next(main, MyFansActivity.class);
        ExpandableListView groups = fans.findViewById(R.id.expandable_list);
        // The group header appears only after the server replies. Waiting for it first means
        // expandGroup has a group 0 to open.
        waitForText(groups, "亲友 （1）");
        groups.expandGroup(0);
        return fans;
    }

    /** The view of the main screen's fragment of this class. */
    protected static View tab(MainActivity main, Class<? extends Fragment> type) {
        return fragmentView(main, type);
    }

    /** The view of this screen's fragment of this class. */
    protected static View fragmentView(android.support.v4.app.FragmentActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of this type in the support fragment manager's
        // list. When none matches, the test fails here instead of receiving null.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Answers the data file's entry for this path with these fields changed. */
    protected static void answerWith(String path, String json) throws Exception {
        // The file is read afresh on every call, so changes do not build up across calls: a second
        // answerWith for the same path starts again from the file's entry, not from the previous
        // answer.
        JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(Server.DATA_FILE)), "UTF-8"));
        // A path that is absent from the file starts from an empty object, so the answer holds
        // only the fields given.
        JSONObject entry = all.optJSONObject(path) == null ? new JSONObject() : all.getJSONObject(path);
        JSONObject more = new JSONObject(json);
        // Top-level keys from json overwrite the entry's keys, and nested values are replaced
        // whole. For example, entry {a:1,b:2} merged with {"b":3} gives {a:1,b:3}.
        for (Iterator<String> k = more.keys(); k.hasNext(); ) {
            String key = k.next();
            entry.put(key, more.get(key));
        }
        Server.answer(path, entry.toString());
    }

    /** The first view under root showing exactly this text, or null. */
    protected static View find(View root, String text) {
        // Searches depth-first with children in index order and needs an exact match of the whole
        // text, so 小明 does not match a view showing 黑名单小明.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    protected static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the view showing this text, or the nearest ancestor that takes taps, as a finger would. */
    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    protected static void tap(View root, String text) {
        View v = waitForText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // The condition is already true, so this call serves only to let waitUntil's own
        // processing run after the click before the caller continues.
        waitUntil(() -> true);
    }

    /** The view with this id in the nearest ancestor of v (a list row) that holds one. */
    protected static View inRow(View v, int id) {
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** Clicks the view with this id in the latest dialog, typing text into its input first if given. */
    protected static void inDialog(int id, String text) {
        // A dialog may open after the click that causes it has returned, so this waits for both
        // the dialog and the view with this id.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The text is written into ed_content_input before the click, so the button's handler sees
        // it.
        if (text != null) ((TextView) d.findViewById(R.id.ed_content_input)).setText(text);
        d.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /** Waits until a view showing this text appears and returns it. */
    protected static View waitForText(Activity a, String text) {
        return waitForText(a.getWindow().getDecorView(), text);
    }

    protected static View waitForText(View root, String text) {
        // The lambda cannot assign a local variable, so the found view is passed out through a
        // one-element array.
        View[] v = new View[1];
        waitUntil(() -> (v[0] = find(root, text)) != null);
        return v[0];
    }
}
