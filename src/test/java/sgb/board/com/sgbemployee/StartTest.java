/*
 * Checks the app's entry screens under Robolectric against the StandInServer kept in `server`.
 * Each test builds activities, acts on their views, then advances the main looper or waits on a
 * condition before checking started intents, toasts, dialogs, the "liveon" preferences and the
 * server's stored JSON. Tests that begin after login seed a session through the inherited signIn,
 * and most of them put a mobile number in it too; the contact-popup test leaves it out. Server
 * replies can be replaced per path with route, which lets the failure cases run without changing
 * the seeded data.
 */
package sgb.board.com.sgbemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ru.nikartm.support.ImageBadgeView;
import server.StandInServer;
import sgb.board.com.sgbemployee.Activity.DashboardActivity;
import sgb.board.com.sgbemployee.Activity.ForgetPasswordActivity;
import sgb.board.com.sgbemployee.Activity.LoginActivity;
import sgb.board.com.sgbemployee.Activity.NoticeListActivity;
import sgb.board.com.sgbemployee.Activity.SplashActivity;
import sgb.board.com.sgbemployee.Activity.WebviewActivity;
import sgb.board.com.sgbemployee.Dao.DashboardDAO;
import sgb.board.com.sgbemployee.Session.SessionManager;

/** Splash, login and the dashboard, through the stand-in server. */
public class StartTest extends AppTest {

    /** The start: splash, its delay and permission prompt, login as a seeded employee, dashboard. */
    @Test
    public void startSignsInAndReachesDashboard() throws Exception {
        // setup() takes the splash through create, start and resume, so its delayed work is
        // already queued on the main looper.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("== Splash\n" + screenText(splash.getWindow().getDecorView()));
        // The splash asks for permissions only after its delay, so the main looper is moved ten
        // seconds ahead before the request is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ShadowActivity.PermissionsRequest prompt = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("the permission prompt", prompt);
        // Grant results must match the requested permissions one for one. Each slot is set to
        // PERMISSION_GRANTED so the callback sees every permission accepted.
        int[] granted = new int[prompt.requestedPermissions.length];
        // The grant is also recorded on the application, so later permission checks agree with the
        // callback's results.
        shadowOf(splash.getApplication()).grantPermissions(prompt.requestedPermissions);
        for (int i = 0; i < granted.length; i++) {
            granted[i] = PackageManager.PERMISSION_GRANTED;
        }
        // Robolectric does not answer a permission request by itself, so the result callback is
        // invoked by hand with the prompt's own request code.
        splash.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, granted);
        Intent toLogin = started(splash);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Clears the queued login intent from the splash's start queue once it has been read.
        shadowOf(splash).clearNextStartedActivities();

        // The login screen is opened with the intent the splash sent, so it gets any extras the
        // splash put there.
        LoginActivity login = open(LoginActivity.class, toLogin);
        System.out.println("== Login\n" + screenText(login.getWindow().getDecorView()));
        ((EditText) login.findViewById(R.id.et_empcode)).setText("1001");
        ((EditText) login.findViewById(R.id.et_password)).setText("guard@1001");
        login.findViewById(R.id.lay_login).performClick();
        // Login reaches the server off the click, so nothing is checked until the login screen has
        // queued its next activity.
        waitFor("the dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toDashboard = started(login);
        assertEquals(DashboardActivity.class.getName(), toDashboard.getComponent().getClassName());
        // A new SessionManager on the same context reads what login stored, so this checks the
        // stored state and not an object held by the activity.
        SessionManager session = new SessionManager(login);
        assertTrue(session.isLoggedIn());
        assertEquals("9820012345", session.getUserMobileno());
        // Searches every value in the "liveon" file, so the password counts as kept under any key.
        assertFalse("the password is not kept", login.getSharedPreferences("liveon", 0).getAll().containsValue("guard@1001"));

        DashboardActivity dashboard = open(DashboardActivity.class, toDashboard);
        GridView grid = dashboard.findViewById(R.id.gridview);
        ImageBadgeView bell = dashboard.findViewById(R.id.notification_Iv);
        // The tile adapter and the bell badge come from separate replies, so the wait covers both;
        // the badge must reach exactly 2.
        waitFor("the tiles and the bell", () -> grid.getAdapter() != null && bell.getBadgeValue() == 2);
        System.out.println("== Dashboard\n" + screenText(dashboard.getWindow().getDecorView()));
        assertEquals("Ramesh Patil", ((TextView) dashboard.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(10, grid.getAdapter().getCount());
        // Device registration reaches the server after the dashboard has loaded, so the test waits
        // until the employee record holds a "device" object.
        waitFor("the device registration", () -> server.employee("1", "1001").has("device"));
        assertFalse(server.employee("1", "1001").getJSONObject("device").getString("device_token").isEmpty());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLogin() {
        // An empty intent is enough, because the login screen is opened directly here.
        LoginActivity login = open(LoginActivity.class, new Intent());
        // With both fields empty the toast is read without waiting, which shows the empty-field
        // check runs on the click before any request.
        login.findViewById(R.id.lay_login).performClick();
        assertEquals("Enter Employee Code and Password", toast());
        ((EditText) login.findViewById(R.id.et_empcode)).setText("1001");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.lay_login).performClick();
        // A wrong password does go to the server, so the refusal toast only arrives after a wait.
        waitFor("the refusal", () -> "Invalid Employee Code or Password".equals(toast()));
        assertFalse(new SessionManager(login).isLoggedIn());
        login.findViewById(R.id.tv_forgot).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void contactPopupSavesMobileThenTilesOpen() throws Exception {
        // Employee 1002 is signed in without a mobile number, unlike the other dashboard tests,
        // and the popup below is then expected to be showing.
        signIn(server, "1", "1002");
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent());
        GridView grid = dashboard.findViewById(R.id.gridview);
        waitFor("the tiles", () -> grid.getAdapter() != null);
        Dialog popup = (Dialog) ShadowDialog.getLatestDialog();
        assertTrue("the contact popup gates the tiles", popup.isShowing());
        ((EditText) popup.findViewById(R.id.et_useremail)).setText("suresh@mail.example");
        ((EditText) popup.findViewById(R.id.et_usermobile)).setText("9876501234");
        popup.findViewById(R.id.lay_save).performClick();
        // Saving the popup updates the session and the server's profile. The wait is on the
        // session value, and the profile is checked afterwards.
        waitFor("the saved number", () -> "9876501234".equals(new SessionManager(dashboard).getUserMobileno()));
        assertEquals("9876501234", Profile().getString("emp_mobile_number"));
        // Tile position 7 is the notice tile. Clicking it opens the notice list, and its item
        // carries the count the dashboard got from the notice list request.
        shadowOf(grid).performItemClick(7);
        assertEquals(NoticeListActivity.class.getName(), started(dashboard).getComponent().getClassName());
        // the special-notice tile counts the board's notices
        assertEquals("2", ((DashboardDAO) grid.getAdapter().getItem(7)).getCount());
    }

    /**
     * Reads the personal details that the server keeps under the key "1/1002", where the popup's
     * mobile number is stored.
     */
    private JSONObject Profile() throws Exception {
        return server.data("profile").getJSONObject("1/1002").getJSONObject("personal_details");
    }

    @Test
    public void bannerOpensItsLinkAndLogoutReturnsToLogin() {
        // The password, mobile number and banner URL are put in the session first, so the logout
        // can be shown to remove them.
        SessionManager session = signIn(server, "1", "1001");
        session.setUserMobileno("9820012345");
        session.setUserCurrPassword("guard@1001");
        session.setMsgUrl("http://erp-api.example/circular.pdf");
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent());
        waitFor("the tiles", () -> ((GridView) dashboard.findViewById(R.id.gridview)).getAdapter() != null);
        // The banner hands the session's message URL to the web view as the "url" extra.
        dashboard.findViewById(R.id.txt_hardcodedData).performClick();
        Intent banner = started(dashboard);
        assertEquals(WebviewActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("http://erp-api.example/circular.pdf", banner.getStringExtra("url"));

        dashboard.findViewById(R.id.lay_logout).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yesButton).performClick();
        assertFalse(session.isLoggedIn());
        Map<String, ?> kept = dashboard.getSharedPreferences("liveon", 0).getAll();
        // Either value still present in the "liveon" preferences fails the check.
        assertFalse("the password and personal data are cleared", kept.containsValue("guard@1001") || kept.containsValue("9820012345"));
        assertEquals(LoginActivity.class.getName(), started(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backAsksBeforeExit() {
        signIn(server, "1", "1001").setUserMobileno("9820012345");
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent());
        // The first back press only opens the exit dialog, and "no" keeps the activity running. A
        // second press with "yes" finishes it.
        dashboard.onBackPressed();
        Dialog exit = (Dialog) ShadowDialog.getLatestDialog();
        ((CardView) exit.findViewById(R.id.notButton)).performClick();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        ((CardView) ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yesButton)).performClick();
        assertTrue(dashboard.isFinishing());
    }

    /** A newer version on the store page: Later skips the prompt once, Update opens the page. */
    @Test
    public void newerStoreVersionPromptsUpdate() throws Exception {
        // The store data maps the app's package to the version listed on its store page.
        server.data("store").put("sgb.board.com.sgbemployee", "1.1");
        SessionManager session = signIn(server, "1", "1001");
        session.setUserMobileno("9820012345");
        // The stored mobile version starts at "0". Pressing Later moves it to "1", while the next
        // opening of the dashboard still shows the prompt.
        session.setMobVersion("0");
        // Only a dialog with an update button counts, so the dashboard's other dialogs do not
        // satisfy the wait.
        BooleanSupplier prompted = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.updateButton) != null;
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent());
        waitFor("the update prompt", prompted);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.notButton).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("1", session.getMobVersion());

        // Forgets the dialogs shown so far, so the second wait can only be met by a prompt from
        // the newly opened dashboard.
        ShadowDialog.reset();
        DashboardActivity again = open(DashboardActivity.class, new Intent());
        waitFor("the prompt again", prompted);
        ShadowDialog.getLatestDialog().findViewById(R.id.updateButton).performClick();
        Intent store = started(again);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Update opens the store page for this package with an ACTION_VIEW intent.
        assertEquals("https://play.google.com/store/apps/details?id=sgb.board.com.sgbemployee&hl=en", store.getDataString());
    }

    /** Versions compare number by number, so a listed "1.0.1" is above the installed "1.0". */
    @Test
    public void dottedStoreVersionPromptsUpdate() throws Exception {
        // Compared part by part, 1.0.1 and the installed 1.0 agree on 1 and 0, so the listed third
        // part decides that the store version is newer.
        server.data("store").put("sgb.board.com.sgbemployee", "1.0.1");
        signIn(server, "1", "1001").setUserMobileno("9820012345");
        open(DashboardActivity.class, new Intent());
        waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.updateButton) != null);
    }

    /** A notice count that fails with a page that is not JSON still leaves the tiles and drawer. */
    @Test
    public void failedNoticeCountStillBuildsTheDashboard() {
        // Notice count requests get a 502 with an HTML body, which cannot be read as JSON. The
        // notice tile must then show "0" instead of the dashboard failing.
        server.route("Notice/Notice/notice_list", request -> new StandInServer.Reply(502, "<html>Bad gateway</html>").header("Content-Type", "text/html"));
        signIn(server, "1", "1001").setUserMobileno("9820012345");
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent());
        GridView grid = dashboard.findViewById(R.id.gridview);
        waitFor("the tiles", () -> grid.getAdapter() != null);
        assertEquals("0", ((DashboardDAO) grid.getAdapter().getItem(7)).getCount());
    }

    /** An empty device id kept from an earlier launch is replaced; leaving the splash early stops it. */
    @Test
    public void splashReplacesAnEmptyDeviceIdAndStopsWhenLeft() {
        // The session is made on the application context, so it shares preferences with both
        // splash instances.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // An empty device id is stored before any splash runs.
        session.setDeviceid("");
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the splash is destroyed before its delay runs out; after ten more
        // seconds it has neither asked for permissions nor started anything.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(null, shadowOf(left.get()).getLastRequestedPermission());
        assertEquals(null, started(left.get()));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ShadowActivity.PermissionsRequest prompt = shadowOf(splash).getLastRequestedPermission();
        // A zero-filled array means every permission was granted, because PERMISSION_GRANTED is 0.
        splash.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[prompt.requestedPermissions.length]);
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());
        // After this run the stored device id is no longer empty.
        assertFalse(session.getDeviceid().isEmpty());
    }

    @Test
    public void expiredTokenLogsOut() {
        SessionManager session = signIn(server, "1", "1001");
        // The session keeps its login but holds the token "jwt-expired". The dashboard's first
        // requests then lead to the logout, the re-login toast and the login screen.
        session.setJwtToken("jwt-expired");
        DashboardActivity dashboard = open(DashboardActivity.class, new Intent());
        waitFor("the logout", () -> !session.isLoggedIn());
        assertEquals("Please Re-Login", toast());
        assertEquals(LoginActivity.class.getName(), started(dashboard).getComponent().getClassName());
    }
}
