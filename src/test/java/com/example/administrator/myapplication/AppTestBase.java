/*
 * Base of every screen test here. It runs each test under Robolectric, keeps one Server listening
 * for a whole test class and resets it before each test, and after each test shuts down the
 * screens and clears the static registries the test left behind. In between, tests use the
 * helpers. The wait helpers pump the main looper while HTTP answers arrive on OkHttp's threads.
 * The request helpers read Server.requests() to check what the app sent. register and logIn bring
 * the app to a logged-in state through the real login screen.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.MainActivity;
import com.example.administrator.myapplication.ui.PassWordLoginActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.AppManager;
import com.amap.api.location.APSService;
import com.lzy.okgo.OkGo;
import okhttp3.Dispatcher;
import com.luck.picture.lib.rxbus2.RxBus;
import foundation.notification.NotificationCenter;
import server.Server;

/** Starts the backend stand-in, points SeverUrl at it, and starts the app as its launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The one account: register() creates it and logIn() signs in with it. register posts straight
     * to the server, so a test that needs the account registers again after the reset.
     */
    protected static final String PHONE = "13800001111";
    protected static final String PASSWORD = "abc123456";

    /**
     * Once per class: the server keeps listening between tests, and only its state is reset.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        Server.start();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /**
     * Before each test, so what the previous test left in the server does not carry over.
     * ApiChainTest relies on reset making stored signs unknown.
     */
    @Before
    public void resetServer() throws IOException {
        Server.reset();
    }

    /**
     * Robolectric leaves a test's screens alive, and the app's registries are static: forget the
     * screens and listeners of the test that ended, so they don't answer the next test's events.
     */
    @After
    public void forgetScreens() throws Exception {
        // Lets pending calls finish first, so their callbacks do not run against screens that are
        // being torn down.
        settle();
        @SuppressWarnings("unchecked")
        List<Activity> screens = new ArrayList<>((List<Activity>) field(AppManager.getAppManager(), "activities"));
        Instrumentation lifecycle = InstrumentationRegistry.getInstrumentation();
        // Walks from the end of the list to its start.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity screen = screens.get(i);
            // peekDecorView is taken before destroy. It returns null for a screen that never made
            // its window, so no window is created just to be removed.
            View decor = screen.getWindow().peekDecorView();
            // Pause, stop and destroy run in that order, each in its own try, so a step the screen
            // is already past does not stop the later ones.
            for (Runnable step : new Runnable[]{() -> lifecycle.callActivityOnPause(screen),
                    () -> lifecycle.callActivityOnStop(screen), () -> lifecycle.callActivityOnDestroy(screen)}) {
                try {
                    step.run();
                } catch (RuntimeException alreadyPast) {
                    // the test had taken the screen past this step
                }
            }
            // Removing the attached decor view from the window manager detaches the screen's
            // views, so they stop taking part in later looper work.
            if (decor != null && decor.isAttachedToWindow()) screen.getWindowManager().removeViewImmediate(decor);
        }
        // These three registries are static and would otherwise still hold this test's entries in
        // the next test. AppManager's list is cleared last, after its screens have been shut down.
        clear(NotificationCenter.defaultCenter, "listeners");
        clear(RxBus.getDefault(), "subscribers");
        clear(AppManager.getAppManager(), "activities");
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the owner's own class,
     * so the field must be declared there and not in a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void clear(Object registry, String field) throws Exception {
        // A value that is not a Map is cast to Collection, so a field of any other type fails with
        // ClassCastException.
        Object value = field(registry, field);
        if (value instanceof Map) ((Map<?, ?>) value).clear();
        else ((Collection<?>) value).clear();
    }

    /** Waits until the app's calls have all been answered and their callbacks have run. */
    public static void settle() {
        // OkGo's shared OkHttp dispatcher counts the app's calls that are still running or queued.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        try {
            // Polls every 20 ms for up to 5 s while any call remains, idling the looper each pass
            // so main-thread callbacks run. After 5 s it returns without failing.
            for (long end = System.currentTimeMillis() + 5000; calls.runningCallsCount() + calls.queuedCallsCount() > 0
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // One more idle after the loop ends, because the last call's callback may have been posted
        // after the final pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        // Polls for up to 10 s, idling the looper before each check, so callbacks already posted
        // have run when the condition is read.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition (e.g. a view not there yet) fails at once as an
            // AssertionError; it is not retried.
            throw new AssertionError(e);
        }
        List<Server.Request> sent = Server.requests();
        // On time-out the message gives the latest toast and at most the last three requests, e.g.
        // with 5 requests it lists those at indexes 2 to 4.
        fail("condition not met in time; last toast: " + ShadowToast.getTextOfLatestToast()
                + "; last requests: " + sent.subList(Math.max(0, sent.size() - 3), sent.size()));
    }

    /** Waits until the stand-in server has received a request for this path and the app has had its answer. */
    public static Server.Request waitForRequest(final String path) {
        // Waits for the request to arrive, then settles, so the app's callback for its answer has
        // run before the caller checks the effects.
        waitUntil(() -> last(path) != null);
        settle();
        return last(path);
    }

    /** Waits for a request to this path whose param key has this value, and returns it. */
    public static Server.Request waitForRequest(String path, String key, String value) {
        // A one-element array, because the lambda can only capture effectively final locals.
        final Server.Request[] found = new Server.Request[1];
        try {
            waitUntil(() -> {
                for (Server.Request r : Server.requests())
                    if (r.path.equals(path) && value.equals(r.params.get(key))) found[0] = r;
                return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + path + " with " + key + "=" + value + " among " + Server.requests());
        }
        settle();
        return found[0];
    }

    /** The last request for this path, or null. */
    public static Server.Request last(String path) {
        Server.Request found = null;
        for (Server.Request r : Server.requests()) if (r.path.equals(path)) found = r;
        return found;
    }

    /** How many requests for this path the server has had. */
    public static int count(String path) {
        // Counts over the whole request list, so earlier requests count too. For example,
        // CircleTest expects two get_circle calls: one from opening the list and one from the
        // reload after creating a circle.
        return (int) Server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** The text of the text view with this id under root (null if it is no text view). */
    protected static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits until a toast shown since the last such wait has this text. */
    public static void waitForToast(String text) {
        // The reset clears the recorded toasts, so a later wait for the same text needs the toast
        // to be shown again.
        waitUntil(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    protected MainActivity startApp() {
        // setup() runs create, start and resume and makes the window visible, as a launch would.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next service that the app started, past the one that the location client starts itself. */
    protected static Intent nextStartedService() {
        Intent started;
        // Drains the application's started-service queue and drops APSService entries. It returns
        // null once the queue is empty.
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && started.getComponent().getClassName().equals(APSService.class.getName()));
        return started;
    }

    /** Row i of a list, once it is shown. */
    protected static View row(RecyclerView list, int i) {
        // A holder exists only after the list has laid out position i, which needs the adapter's
        // data to have arrived.
        waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row i of a list once it is shown. */
    protected static void clickRow(RecyclerView list, int i) {
        row(list, i).performClick();
        // Idles so the work the tap posts to the main thread has run before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that this one started last (as Android would). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next start from this activity's queue and asserts its class before building
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the new screen sees the extras the app passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // The idle runs handlers the click posted. HTTP answers still need one of the wait
        // helpers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events; text watchers on the view still see the change.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Registers PHONE on the stand-in server as its register screens do (code, then password). */
    protected static void register() throws IOException {
        // Posts straight to the server, without the app, so the account exists before any login
        // screen is built. The second step reads the code the server issued for PHONE through
        // Server.code.
        post("User/User/send_code", "account=" + PHONE);
        post("User/User/register", "account=" + PHONE + "&mobile_code=" + Server.code(PHONE));
        post("User/User/complete_register", "account=" + PHONE + "&password=" + PASSWORD
                + "&repassword=" + PASSWORD);
    }

    /** Registers PHONE and logs in through the app's password login screen. */
    protected static void logIn() throws IOException {
        register();
        PassWordLoginActivity login = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, PASSWORD);
        // The tap sends the real login request built by the screen from the typed phone and
        // password.
        click(login, R.id.bt_login);
        // Login completes in an HTTP callback, so the test polls until AppContext reports logged
        // in.
        waitUntil(() -> AppContext.getInstance().isLogin());
    }

    private static String post(String path, String form) throws IOException {
        // The URL is Server.url() + "/" + path, e.g. ".../User/User/send_code". The form is sent
        // as given and is not URL-encoded.
        HttpURLConnection c = (HttpURLConnection) new URL(Server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole body as one token. getInputStream
            // throws IOException on an error status, which fails the caller.
            return s.useDelimiter("\\A").next();
        }
    }
}
