/*
 * Gives each Robolectric test its own in-process Server, with its address in the fenratia.server
 * system property, plus static helpers that start and follow screens, tap views and wait. Requests
 * run on real background threads while the main looper is paused. idle and waitFor therefore
 * alternate between waiting out request threads, spotted from their stack traces, and running what
 * the looper has due. Each started activity's controller is kept so that stop can pause and stop
 * that screen later.
 */
package com.fenratia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenratia.server.Server;
import com.fenratia.view.MainActivity;
import com.fenratia.view.SplashScreenActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the backend replacement in-process and points the app at it; helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Server server;

    /** Threads that were there before this test: a request left over from another test is not waited for. */
    private static final Set<Thread> leftOver = new HashSet<>();
    /**
     * Lets stop find the controller of an activity made by start; it is static, so it is cleared
     * at each test's start.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Taken before any screen starts, so requestRunning ignores every thread alive now;
        // threads from earlier tests stay in the set too.
        leftOver.addAll(Thread.getAllStackTraces().keySet());
        controllers.clear();
        server = new Server(0);
        server.start();
        // Set only after start, so the address is in place before any screen sends a request.
        System.setProperty("fenratia.server", server.url());
    }

    @After
    public void stopServer() {
        // Cleared so the next test starts without an address until its own server runs.
        System.clearProperty("fenratia.server");
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs what is due on the main looper. The app fills the lists its screens show on its request
     * threads, so the main looper, which lays them out, runs only while no request thread does.
     */
    protected static void idle() {
        // The first quiet lets pending requests hand in their results; the second waits out the
        // requests that the looper's tasks started.
        quiet();
        shadowOf(Looper.getMainLooper()).idle();
        quiet();
    }

    /** Lets the main looper's clock run on, for postDelayed work. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until cond holds; requests run on real background threads. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        // 15 seconds of wall-clock time; the looper's own clock is not advanced here.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            // once more, for what the request that got there posted to the main looper
            if (cond.getAsBoolean()) {
                idle();
                // A condition counts only if it still holds after that second idle, so a state
                // that a just-posted task undoes is not accepted.
                if (cond.getAsBoolean()) return;
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // 10 ms of real time between rounds lets background threads make progress.
            sleep(10);
        }
    }

    /** Waits until no request thread runs, without running the main looper. */
    protected static void quiet() {
        long end = System.currentTimeMillis() + 15000;
        while (requestRunning()) {
            if (System.currentTimeMillis() > end) fail("a request did not end");
            sleep(5);
        }
    }

    /** A thread in the app's request code, other than one that waits in a looper of its own. */
    private static boolean requestRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread() || leftOver.contains(e.getKey())) continue;
            // The whole stack as one string, so the package name anywhere in it matches.
            String stack = Arrays.toString(e.getValue());
            if ((stack.contains("com.fenratia.api.") || stack.contains("com.fenratia.net."))
                    && !stack.contains("android.os.Looper.loop"))
                return true;
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the app from its start screen and follows it to the main screen. */
    protected static MainActivity openMain() {
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // Advances the looper clock by 1 second so postDelayed work that the splash screen queued
        // can run.
        idleFor(1000);
        waitFor("main screen opened", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, MainActivity.class);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(context(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Stops a screen that another one now covers, as the system does; its window is no longer laid out. */
    protected static void stop(Activity activity) {
        // Only activities made through start or follow are in controllers.
        controllers.get(activity).pause().stop();
    }

    /** The screen that from started last: checks its class and starts it as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The same intent is passed on, so its extras reach the new screen.
        return start(cls, next);
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // Idles so the click's posted work, and the requests it started, finish before the caller
        // checks.
        idle();
    }

    /** The text of the message bar the screen shows now (the app's top messages), or null. */
    protected static String message(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // Searched from the last child back, so the most recently added message bar wins.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            // Only a TextView child of the content view that carries this tag counts.
            View child = content.getChildAt(i);
            if (child instanceof TextView && "com.b.a.message".equals(child.getTag()))
                return ((TextView) child).getText().toString();
        }
        return null;
    }

    /** Stores a member session as LoginActivity does. */
    protected static void loginMember(String token, String id, String name) {
        // commit writes at once, so a screen started next already sees the session.
        context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("u_token", token).putString("u_id", id).putString("u_name", name).commit();
    }

    /** Stores a seller-panel session as PanelLoginActivity does. */
    protected static void loginSeller(String token, String id, String name) {
        // These keys differ from loginMember's, so both sessions can be stored together.
        context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("id", id).putString("name", name).commit();
    }
}
