/*
 * Shared base for screen tests: each test gets a fresh server on a free port, and the app's HTTP
 * client is rewired so that in-flight requests are counted. Tests then drive activities on
 * Robolectric's paused main looper. They use waitFor or settle to let background replies reach the
 * screens, and helpers to read intents, toasts and visible text. Before each test the server is
 * started, its URL is published and the counting pool is installed. After each test the code waits
 * for outstanding replies, then drains the looper and stops the server.
 */
package sgb.board.com.sgbemployee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Field;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

/**
 * Runs the app's screens under Robolectric against the stand-in server, started on a free port
 * and named to the app through the sgb.server setting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    /**
     * Set up anew before every test; subclasses read its data and reroute its paths to shape
     * replies.
     */
    protected StandInServer server;
    /** Requests the app's client has taken and not yet answered. */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so parallel or repeated runs never collide;
        // start() returns the running server.
        server = new StandInServer(0).start();
        // Set before any activity is opened, so the app's requests go to this server's base URL.
        System.setProperty("sgb.server", server.baseUrl());
        // the app's one client gets a thread pool like its own that counts the requests it runs
        Field client = Server.class.getDeclaredField("client");
        // The field is static (read with a null receiver) and may not be public, so access is
        // opened through reflection.
        client.setAccessible(true);
        ((AsyncHttpClient) client.get(null)).setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable request) {
                // Counted before handing off, so the count is never zero while a request has been
                // accepted but not yet started.
                requests.incrementAndGet();
                super.execute(request);
            }

            @Override
            protected void afterExecute(Runnable request, Throwable thrown) {
                // afterExecute runs on the worker thread once the runnable ends, even when it
                // threw, so each increment is matched by exactly one decrement.
                requests.decrementAndGet();
            }
        });
    }

    @After
    public void stopServer() {
        // replies still on their way are shown within this test, not in the next one's setup
        waitFor("the last replies", () -> requests.get() == 0);
        // Runs the callbacks that the last requests posted to the main thread, so their toasts and
        // screen changes happen inside this test.
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared before stopping, so nothing left over points a later test at a closed port.
        System.clearProperty("sgb.server");
        server.stop();
    }

    /** Runs the main looper until condition holds, failing after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Deadline of ten seconds of wall-clock time, since replies come from real background
        // threads rather than the paused looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles first, so callbacks already queued are run before the condition is checked; a
            // condition that is already true returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails once the deadline has passed while the condition is still false, naming what
            // was awaited.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // Short sleep to give the worker threads and the server time to progress between
                // looper drains.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until every request the app has sent is answered and its screen has
     * shown the reply (each progress dialog is closed), so no later reply changes what comes next.
     */
    protected void settle() {
        // All three must hold at once: no request running, no queued main-thread work, and no
        // progress dialog still showing. A reply that has arrived but whose dialog is not yet
        // dismissed still counts as unsettled.
        waitFor("every reply", () -> requests.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
                && ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    /** Keeps a signed-in session for this employee, as a login does, with a live token. */
    protected static SessionManager signIn(StandInServer server, String board, String code) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // For example, board "1" and code "1001" give the token "jwt-test-1001", which the server
        // maps to the key "1/1001" used throughout its data.
        String token = "jwt-test-" + code;
        server.tokens.put(token, board + "/" + code);
        // Writes the session the app reads on every screen; the token passed here is the one just
        // registered with the server.
        session.createLoginSession("4", code, board, "7", "Security Guard", "k", "Guard " + code, token, "",
                "u", "Security Guard", "Notice", "2030-12-31", "0", "", "1");
        return session;
    }

    /** Starts activityClass as the app would, and waits until its requests are answered. */
    protected static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the single idle
        // then runs posted work, but replies that arrive later on background threads still need
        // waitFor or settle.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next activity the app started from activity, or null. */
    protected static Intent started(Activity activity) {
        // Consumes the intent from Robolectric's queue, so a second call returns the following
        // started activity or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String toast() {
        // Text of the most recent toast, or null when none has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown in view's tree, one per line, as a person would read the screen. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * Depth-first, parent before children, so lines come out in layout order.
     */
    private static void collect(View view, StringBuilder text) {
        // A GONE or INVISIBLE view hides its whole subtree, so none of its children are read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // An empty field is read by its hint plus ": ", so a hint "Password" comes out as
            // "Password: ".
            if (shown.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                shown = ((EditText) view).getHint() + ": ";
            }
            // Views with no text add no line, so the result has no blank lines.
            if (shown.length() > 0) {
                text.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
