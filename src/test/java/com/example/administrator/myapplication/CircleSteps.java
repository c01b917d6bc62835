/*
 * Shared steps that bring a logged-in user from MainActivity into circle "9" and then work its
 * screens. openMyCircles scripts the circle list and walks the fourth tab to my circles.
 * openCircle scripts Circle/Index/info and opens the first row. The remaining helpers find views
 * by their text, answer pickers, fill dialogs and popups, and pick out the live fragment. Each
 * step idles or waits on the main looper so the next one sees its result, and answers must be
 * scripted with Server.answer before the step that requests them.
 */
package com.example.administrator.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.circle.MineCircleActivity;
import com.example.administrator.myapplication.ui.circle.MineClassActivity;

import server.Server;

/** Steps shared by the circle and class tests: the way from the app's start into a circle. */
public abstract class CircleSteps extends AppTestBase {

    protected static String me() {
        // The logged-in user's id from stored prefs. openCircle puts it in member_id so the circle
        // counts as the user's own.
        return AppContext.getInstance().getAppPref().getUserId();
    }

    /** A circle of this type ("normal" or "class") owned by owner, as Circle/Index/info answers it. */
    protected static void answerCircle(String type, String owner, String identity) {
        // owner becomes member_id and identity becomes circleUserIdentity. The other fields are
        // fixed, including the title 三年二班 that openCircle waits for.
        Server.answer("Circle/Index/info", "{\"community_info\":{\"member_id\":\"" + owner + "\",\"type\":\"" + type
                + "\",\"title\":\"三年二班\",\"intro\":\"简介\",\"cover\":\"\",\"is_public\":\"1\",\"views\":\"7\","
                + "\"member_num\":\"2\",\"circleUserIdentity\":\"" + identity + "\"},"
                + "\"active_member\":[{\"id\":\"5\",\"member_avatar\":\"\"}]}");
    }

    /** Logs in, opens Me > 我的圈子. */
    protected MineCircleActivity openMyCircles() throws Exception {
        logIn();
        // Scripted before startApp: one created circle with id 9 and no joined ones, so row 0 of
        // the list is that circle.
        Server.answer("User/Homepage/get_circle", "{\"create_community\":[{\"id\":\"9\",\"title\":\"三年二班\","
                + "\"intro\":\"简介\",\"cover\":\"\",\"add_time\":\"2024-01-01\"}],\"join_community\":[]}");
        MainActivity main = startApp();
        click(main, R.id.four_fragment);
        main.findViewById(R.id.ll_my_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // open() rather than next(), since other starts may be queued ahead of this one.
        MineCircleActivity circles = open(main, MineCircleActivity.class);
        // Waits until the list answer has been handled, so callers can take rows from it.
        waitForRequest("User/Homepage/get_circle");
        return circles;
    }

    /** Logs in and opens the circle "9" from my circle list; the circle is of this type and owner. */
    protected MineClassActivity openCircle(String type, boolean mine) throws Exception {
        MineCircleActivity circles = openMyCircles();
        // When not mine, owner "777" with identity "member"; when mine, the user's own id with
        // "owner".
        answerCircle(type, mine ? me() : "777", mine ? "owner" : "member");
        clickRow(circles.mRecyclerView, 0);
        MineClassActivity circle = open(circles, MineClassActivity.class);
        // The title comes from the info answer, so seeing it means the circle screen has loaded
        // its data.
        waitUntil(() -> "三年二班".equals(((android.widget.TextView) circle.findViewById(R.id.tv_title)).getText().toString()));
        return circle;
    }

    /** The live page of this type in the circle screen (each rebuild of the tabs adds new pages). */
    @SuppressWarnings("unchecked")
    protected static <T> T page(android.support.v4.app.FragmentActivity circle, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (android.support.v4.app.Fragment f : circle.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** As AppTestBase.next(), passing over other starts still queued (permission requests, login's return). */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        android.content.Intent i;
        do i = shadowOf(from).getNextStartedActivity();
        while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(type.getName())));
        org.junit.Assert.assertNotNull(type.getName() + " was not started", i);
        return org.robolectric.Robolectric.buildActivity(type, i).setup().get();
    }

    /** Taps the view showing this text (or the part around it that takes the tap), e.g. a title-bar button. */
    protected static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the picker the activity started last with this file, as the chosen result. */
    protected static void pick(Activity a, String extra, java.io.File file) {
        android.content.Intent asked;
        // Skips permission requests, whose action contains REQUEST_PERMISSIONS, to reach the
        // picker's request.
        do asked = shadowOf(a).getNextStartedActivityForResult().intent; while (asked.getAction() != null && asked.getAction().contains("REQUEST_PERMISSIONS"));
        // The result goes back for the same request, so the activity's onActivityResult sees its
        // own request code, and the path arrives under the given extra, e.g.
        // PictureConfig.EXTRA_PATH.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new android.content.Intent().putExtra(extra, file.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small file of this name in a temp dir. */
    protected static java.io.File file(String name) throws java.io.IOException {
        // A new temp directory on each call keeps files of the same name apart; the three bytes
        // only make the file non-empty.
        java.io.File f = new java.io.File(java.nio.file.Files.createTempDirectory("g6").toFile(), name);
        java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f;
    }

    /** Fills the input dialog shown last and confirms it. */
    protected static void inputDialog(String text) {
        // Starts from the input field and takes its root view, so the ok button is looked up in
        // the same dialog.
        View d = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ed_content_input).getRootView();
        ((android.widget.TextView) d.findViewById(R.id.ed_content_input)).setText(text);
        d.findViewById(R.id.txt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tab with this title in the circle's tab bar. */
    protected static void tab(Activity circle, String title) {
        // Searched only under magic_indicator, so text in a page with the same words as a tab
        // title is not matched.
        View found = find(circle.findViewById(R.id.magic_indicator), title);
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root showing this text. */
    protected static View find(View root, String text) {
        // Depth-first in child order; the first match wins, and null means no view under root
        // shows the text.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Types into the comment popup the screen shows last, and sends it. */
    protected static void comment(String text) {
        // The latest popup the application has shown is taken as the comment popup.
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.TextView) popup.findViewById(R.id.et_comments)).setText(text);
        popup.findViewById(R.id.tv_comment_fb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
