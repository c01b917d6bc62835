/*
 * Starts MainActivity through startApp and checks the shell around the tabs. The home tab shows
 * first, and the bottom tabs swap the visible fragment. The "+" button sends a logged-out user to
 * PassWordLoginActivity and shows the release popup to a logged-in one. The drawer header shows
 * the stored user, the userinfo answer is merged into the stored profile, and a banner answer
 * carrying another version raises the upgrade dialog. Each tab's fragment is looked up with its
 * class name as the tag, which is how the checks tell which tab is showing.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.NewHomeFragment;
import com.example.administrator.myapplication.ui.PassWordLoginActivity;
import com.example.administrator.myapplication.ui.PersonalHomeFragment;
import com.example.administrator.myapplication.ui.SquareFragment;
import com.example.administrator.myapplication.ui.TheatreHomeFragment;
import com.example.administrator.myapplication.ui.myrelease.ReleaseDynamicActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.Server;

/** The app shell (tabs, drawer, release popup, profile refresh, upgrade prompt). */
public class AppStartTest extends AppTestBase {

    /** The README's start command runs this: it saves target/first-screen.png (or prints the visible texts). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherShowsTheHomeTab() throws Exception {
        MainActivity main = startApp();
        assertNotNull(main.findViewById(R.id.drawerLayout));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(NewHomeFragment.class.getName()).isVisible());
        View root = main.getWindow().getDecorView();
        try {
            // Math.max(1, …) keeps the size at least 1×1, because Bitmap.createBitmap rejects a
            // zero width or height when the decor view has not been measured.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                // Quality 100 has no effect for PNG, which is lossless. compress returns false if
                // nothing could be written, which fails the test.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("[app] first screen saved to target/first-screen.png");
        } catch (Throwable noNativeGraphics) {
            StringBuilder texts = new StringBuilder();
            visibleTexts(root, texts);
            System.out.println("[app] first screen shows:" + texts);
        }
    }

    /**
     * Walks the tree depth-first and appends each non-empty TextView text as " [text]". A view
     * that is not VISIBLE is skipped with its whole subtree, so a hidden container adds nothing
     * even if its children are marked VISIBLE.
     */
    private static void visibleTexts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visibleTexts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void tabsSwitchAndLoggedOutReleaseAsksForLogin() {
        MainActivity main = startApp();
        // Tabs and fragment classes are paired by index: two_fragment shows TheatreHomeFragment,
        // three_fragment SquareFragment, and first_fragment last, which checks the switch back to
        // NewHomeFragment.
        int[] tabs = {R.id.two_fragment, R.id.three_fragment, R.id.first_fragment};
        Class<?>[] shown = {TheatreHomeFragment.class, SquareFragment.class, NewHomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(shown[i].getName());
            // The fragment's simple name is the failure message, so a failed run names the tab.
            assertTrue(shown[i].getSimpleName(), f != null && f.isVisible());
        }
        // There is no logIn in this test, so "+" starts the login screen instead of its popup.
        click(main, R.id.add_player);
        next(main, PassWordLoginActivity.class);
    }

    @Test
    public void loggedInDrawerAndReleasePopupAndProfileRefresh() throws Exception {
        logIn();
        // Scripted before startApp, because the profile refresh is sent while MainActivity starts.
        Server.answer("User/Account/userinfo", "{\"signature\":\"hello\"}");
        MainActivity main = startApp();
        // the profile refresh merges the server's answer into the stored user
        assertEquals("side", waitForRequest("User/Account/userinfo").params.get("position"));
        // The merge runs in the HTTP callback, so the test polls. The signature comes only from
        // this answer, so seeing it proves the merge.
        waitUntil(() -> "hello".equals(AppContext.getInstance().getAppPref().getUserInfo().getSignature()));

        // the home tab's toolbar icon opens the drawer, whose header shows the user and the items
        main.findViewById(R.id.img_toolbar).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        for (int i = 0; i < 20; i++) { // the drawer slides as it is drawn
            // Each pass moves the main looper clock 50 ms, so twenty passes give the slide 1000
            // ms. Drawing the decor view each pass is what advances it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        View header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
        // The header name ends with the last four digits of PHONE (13800001111).
        assertEquals("用户1111", ((TextView) header.findViewById(R.id.username)).getText().toString());
        assertEquals("设置", ((TextView) header.findViewById(R.id.tv_setting)).getText().toString());

        // the fourth tab opens for a logged-in user, and "+" opens the release popup
        click(main, R.id.four_fragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(PersonalHomeFragment.class.getName()).isVisible());
        click(main, R.id.add_player);
        // The application shadow records the most recently shown PopupWindow, so the popup is
        // found without a reference from MainActivity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_release_dynamic).performClick();
        assertEquals(ReleaseDynamicActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnswerOfAnotherVersionShowsTheUpgradePrompt() throws Exception {
        MainActivity main = startApp();
        // Set after startApp, so only the banner request sent when the second tab opens gets
        // version 2.0.
        Server.answer("Theatre/Index/banner", "{\"version\":\"2.0\"}");
        click(main, R.id.two_fragment);
        // Waits for a showing dialog that has a txt_ok button, so some other dialog on screen does
        // not satisfy it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok) != null);
    }
}
