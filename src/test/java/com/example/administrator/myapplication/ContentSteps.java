/*
 * Shared helpers for tests that work directly on the live view tree. They find views by id and
 * predicate with a recursive walk, wait until such a view appears, and tap views or send comments
 * from a popup. After each action they drain the main looper so the results have happened when the
 * helper returns. openFeedItem stubs all three home feeds so that exactly one item exists, then
 * logs in, starts the app and taps that item.
 */
package com.example.administrator.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the content and theatre tests; a tall screen so lists show their rows. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class ContentSteps extends AppTestBase {

    /** Logs in, starts the app and taps the one home feed item, a dynamic of this id and type. */
    protected MainActivity openFeedItem(String id, String type) throws Exception {
        // The single item's id and type come from the caller, so each test decides which detail
        // screen the tap opens.
        Server.answer("Dynamic/Index/recommend", "{\"tag_list\":[{\"id\":\"1\",\"title\":\"亲子\"}],"
                + "\"dynamic_list\":[{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"member_id\":\"20001\","
                + "\"member_nickname\":\"小明妈妈\",\"praises\":\"1\",\"intro\":\"intro\"}]}");
        // the other feeds' pages are laid out too: they stay empty, so the one item is this one
        Server.answer("Dynamic/Index/follow", "{\"dynamic_list\":[]}");
        Server.answer("Dynamic/Index/nearby", "{\"dynamic_list\":[]}");
        logIn();
        MainActivity main = startApp();
        // Only an image that sits inside a list and is shown counts. This makes the tap land on
        // the visible feed row rather than on some other view with the same id.
        tap(waitForView(main.getWindow().getDecorView(), R.id.image, v -> inRecycler(v) && v.isShown()));
        return main;
    }

    /**
     * Walks up the parents until it reaches one that is not a View, such as the root's parent or
     * null. It returns false for a view with no RecyclerView above it.
     */
    protected static boolean inRecycler(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
            if (p instanceof RecyclerView) return true;
        return false;
    }

    /** The list row (the RecyclerView's child) that holds this view. */
    protected static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The caller must pass a view inside a RecyclerView. Otherwise the loop climbs to a parent
        // that is not a View, and the cast throws or a null parent causes a NullPointerException.
        return v;
    }

    /**
     * The predicate that views() and waitForView() use to pick among views with the same id.
     */
    public interface Test1 {
        boolean ok(View v);
    }

    /** Every view with this id under root that passes the test. */
    protected static List<View> views(View root, int id, Test1 test) {
        List<View> out = new ArrayList<>();
        collect(root, id, test, out);
        return out;
    }

    /**
     * The walk is depth-first and pre-order, so matches are listed in tree order. The children of
     * a matching view are still searched.
     */
    private static void collect(View v, int id, Test1 test, List<View> out) {
        if (v.getId() == id && test.ok(v)) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, test, out);
    }

    protected static View waitForView(View root, int id, Test1 test) {
        // The tree is walked again after the wait succeeds, and the first match in tree order is
        // returned.
        waitUntil(() -> !views(root, id, test).isEmpty());
        return views(root, id, test).get(0);
    }

    /** Waits for a TextView under root showing this text. */
    protected static TextView waitForText(View root, int id, String text) {
        return (TextView) waitForView(root, id, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the latest comment popup and sends it with the keyboard's send key. */
    protected static void sendComment(String text) {
        TextView box = latestPopup().getContentView().findViewById(R.id.et_comments);
        box.setText(text);
        // The IME send action triggers the box's editor listener, as the keyboard's send key
        // would; idling then runs the posted work so the comment is handled before the method
        // returns.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View v) {
        v.performClick();
        // Idling the main looper runs whatever the click posted, so the next step sees its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
