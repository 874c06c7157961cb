/*
 * Checks the waiting-list screens for guards against the StandInServer data under "waiting" and
 * "profile". The session helper signs a guard in and copies the employment and allotment statuses
 * that the screens read from the session. Seeded requests, preferences and shortlists are edited
 * in place through guard and employer before a screen opens, and what a screen sent is read back
 * from the same JSON. atHour shifts the JVM default time zone to control the device's local hour,
 * and restoreZone puts it back after every test. Dialog and toast helpers wait for asynchronous
 * replies before reading what a click produced.
 */
package sgb.board.com.sgbemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import server.StandInServer;
import sgb.board.com.sgbemployee.Activity.WaitingListActivity;
import sgb.board.com.sgbemployee.Activity.WaitingListPendingActivity;
import sgb.board.com.sgbemployee.Activity.WaitingListShortingActivity;
import sgb.board.com.sgbemployee.Dao.ShortListDAO;
import sgb.board.com.sgbemployee.Session.SessionManager;

/** The waiting list: status, slot request, attendance, preferences, not interested and shortlist. */
public class WaitingTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so this holds the default zone as it was before
     * that test's atHour calls.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // atHour changes a JVM-wide setting, so without this reset later tests would run in a
        // shifted zone.
        TimeZone.setDefault(zone);
    }

    /** Signs in and keeps the statuses the dashboard stores from the individual information. */
    private void session(String code) throws Exception {
        // The profile's master list of employment statuses is stored as JSON text. Only the last
        // entry of each of this guard's status arrays is stored.
        SessionManager session = signIn(server, "1", code);
        JSONObject profile = server.data("profile");
        JSONObject mine = profile.getJSONObject("1/" + code);
        session.setEmploymentStatusArray(profile.getJSONObject("masters").getJSONArray("employment_status_details").toString());
        session.setEmpEmploymentStatus(last(mine.getJSONArray("individual_employment_status_details")).getString("emp_employment_status"));
        session.setAllotmentStatusName(last(mine.getJSONArray("allotment_status_details")).getString("allotment_status_name"));
    }

    private static JSONObject last(JSONArray array) throws Exception {
        // Takes the entry at length minus one. An empty array gives index -1, and getJSONObject
        // then throws a JSONException.
        return array.getJSONObject(array.length() - 1);
    }

    /** Makes the device's local hour this hour, through the default time zone. */
    private static void atHour(int hour) {
        // Gives the offset from UTC that makes the local clock read this hour. At 23:00 UTC, hour
        // 12 gives an offset of -11.
        int offset = hour - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Keeps the offset within -12 to +14, the range zone offsets use. At 02:00 UTC, hour 20
        // gives 18, which becomes -6; the local time is then 20:00 on the previous day.
        offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
        // %+03d writes a sign and two digits, so an offset of 5 becomes "GMT+05:00" and -6 becomes
        // "GMT-06:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private JSONObject guard(String code) throws Exception {
        // Reads this guard's live record, keyed "1/" plus the code. Changes made to it here are
        // seen by the server.
        return server.data("waiting").getJSONObject("employees").getJSONObject("1/" + code);
    }

    private JSONObject employer(int index) throws Exception {
        // Employer requests are an array under key "1", and the index selects one request by
        // position.
        return server.data("waiting").getJSONObject("employer_requests").getJSONArray("1").getJSONObject(index);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View card(Activity activity, int index) {
        // Cards are the children of data_list, counted in the order the screen added them.
        return ((LinearLayout) activity.findViewById(R.id.data_list)).getChildAt(index);
    }

    /** The toast that click leads to. */
    private static String toastFor(Runnable click) {
        // Counting toasts before the click means only a new toast ends the wait. A second click
        // that repeats earlier text is still told apart from the first.
        int before = ShadowToast.shownToastCount();
        click.run();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    /** The newest showing popup holding this view, or null. */
    private static Dialog shown(int id) {
        // Searches from the newest shown dialog back to the oldest and skips dismissed ones, so a
        // closed popup with the same view is not returned.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static Dialog popup(int id) {
        // Waits for the popup, then looks it up again, since the wait's condition does not keep
        // the dialog it found.
        waitFor("the popup", () -> shown(id) != null);
        return shown(id);
    }

    /** The message of the popup the save leads to. */
    private static String savedMessage(View save) {
        save.performClick();
        // The save's reply comes back later, in a popup whose main_Txt holds the message.
        waitFor("the message", () -> shown(R.id.main_Txt) != null);
        Dialog dialog = shown(R.id.main_Txt);
        return ((TextView) dialog.findViewById(R.id.main_Txt)).getText().toString();
    }

    private static String codes(Dialog dialog) {
        GridView grid = dialog.findViewById(R.id.gridview);
        // The guard grid is filled from a reply, so its adapter is absent until that reply
        // arrives.
        waitFor("the guards", () -> grid.getAdapter() != null);
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Joins the guards' codes in adapter order with commas, for example "1006,1007".
            codes.append(i > 0 ? "," : "").append(((ShortListDAO) grid.getAdapter().getItem(i)).getEmp_code());
        }
        return codes.toString();
    }

    @Test
    public void allottedGuardSeesStatusAndNoPanels() throws Exception {
        session("1001");
        WaitingListActivity screen = open(WaitingListActivity.class, new Intent());
        // The toast and the last-request date come from separate replies, so the wait covers both
        // before either is read.
        waitFor("the slot and the last request", () -> toast() != null && text(screen, R.id.lastreq_Et).length() > 0);
        assertEquals("Your allotment status is Allotted: the waiting list is only for guards in waiting", toast());
        assertEquals("10-04-2023", text(screen, R.id.lastreq_Et));
        assertEquals("Working", text(screen, R.id.employementst_Et));
        assertEquals("Allotted", text(screen, R.id.allotmentst_Et));
        // Guard 1001 is allotted, so both the request panel and the preference panel stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layMain_reqt).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layMain_prefer).getVisibility());
    }

    @Test
    public void slotRequestLeadsToPreferences() throws Exception {
        session("1002");
        WaitingListActivity screen = open(WaitingListActivity.class, new Intent());
        waitFor("the request panel", () -> screen.findViewById(R.id.layMain_reqt).getVisibility() == View.VISIBLE);
        assertEquals("Waiting", text(screen, R.id.employementst_Et));
        // Guard 1002 has no request yet, so the last-request field is empty.
        assertEquals("", text(screen, R.id.lastreq_Et));
        // Today's date is formatted as dd-MM-yyyy, the same form the screen's toasts use.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals("Waiting request submitted on " + today, toastFor(() -> screen.findViewById(R.id.lay_request).performClick()));
        assertEquals(1, guard("1002").getJSONArray("requests").length());
        // A second request on the same day gets the "already submitted" toast, and the server
        // still holds one request.
        assertEquals("Waiting request already submitted on " + today, toastFor(() -> screen.findViewById(R.id.lay_request).performClick()));
        assertEquals(1, guard("1002").getJSONArray("requests").length());

        WaitingListActivity again = open(WaitingListActivity.class, new Intent());
        // Once a request is on record, opening the status screen sends the guard on to the pending
        // screen.
        waitFor("the pending list", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(WaitingListPendingActivity.class.getName(), started(again).getComponent().getClassName());
        waitFor("the last request", () -> text(again, R.id.lastreq_Et).equals(today));
    }

    @Test
    public void attendanceOnlyWithinTheHours() throws Exception {
        session("1002");
        atHour(12);
        // The date is taken after the zone shift, so it matches the screen's date even when the
        // shift has crossed midnight.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        WaitingListActivity screen = open(WaitingListActivity.class, new Intent());
        assertEquals(today, text(screen, R.id.et_attendancedate));
        assertEquals("Attendance marked for " + today, toastFor(() -> screen.findViewById(R.id.lay_submit).performClick()));
        assertEquals("Attendance already marked for " + today, toastFor(() -> screen.findViewById(R.id.lay_submit).performClick()));
        // The two refused submits below leave this count unchanged.
        assertEquals(2, guard("1002").getJSONArray("attendance").length());

        atHour(20);
        WaitingListActivity evening = open(WaitingListActivity.class, new Intent());
        evening.findViewById(R.id.lay_submit).performClick();
        // At hours 20 and 9 the toast is read right after the click, without a wait, so the hour
        // is checked before any request is sent.
        assertEquals("Only Between 2pm to 3pm", toast());
        atHour(9);
        WaitingListActivity morning = open(WaitingListActivity.class, new Intent());
        morning.findViewById(R.id.lay_submit).performClick();
        assertEquals("Only Between 2pm to 3pm", toast());
        assertEquals(2, guard("1002").getJSONArray("attendance").length());
    }

    @Test
    public void attendanceWindowIsCheckedWhenSubmitted() throws Exception {
        session("1002");
        int marked = guard("1002").getJSONArray("attendance").length();
        atHour(9);
        WaitingListActivity early = open(WaitingListActivity.class, new Intent());
        // The screen is opened at hour 9 and submitted at hour 12. The submit is still accepted,
        // which shows the hour is checked at submit time and not when the screen opens.
        settle();
        atHour(12);
        assertEquals("Attendance marked for " + text(early, R.id.et_attendancedate), toastFor(() -> early.findViewById(R.id.lay_submit).performClick()));
        WaitingListActivity noon = open(WaitingListActivity.class, new Intent());
        // The second case runs the other way: opened at hour 12, submitted at hour 20, and
        // refused.
        settle();
        atHour(20);
        noon.findViewById(R.id.lay_submit).performClick();
        assertEquals("Only Between 2pm to 3pm", toast());
        assertEquals(marked + 1, guard("1002").getJSONArray("attendance").length());
    }

    @Test
    public void waitingScreensCloseTheirDialogAndSaySoWhenTheServerRefuses() throws Exception {
        session("1002");
        // A request already on record lets the pending screen list the employers.
        guard("1002").getJSONArray("requests").put("2025-07-01");
        int marked = guard("1002").getJSONArray("attendance").length();
        atHour(12);
        // the preferences meet a gateway's page rather than the guard API's JSON
        server.route("GuardAllotment/SaveGuardPreference", request -> new StandInServer.Reply(502, "Bad Gateway"));
        WaitingListPendingActivity preferences = open(WaitingListPendingActivity.class, new Intent());
        waitFor("the employers", () -> ((LinearLayout) preferences.findViewById(R.id.data_list)).getChildCount() == 4);
        settle();
        // Preferences 1, 2 and 3 are set on the first three cards.
        for (int i = 0; i < 3; i++) {
            ((EditText) card(preferences, i).findViewById(R.id.preference_Et)).setText(String.valueOf(i + 1));
        }
        String refusal = toastFor(() -> preferences.findViewById(R.id.lay_savepreference).performClick());
        assertTrue(refusal, refusal.endsWith("Bad Gateway"));

        for (String path : new String[] {"GuardAllotment/ValidateWaitingSlot", "GuardAllotment/GetLastWaitingRequestDate", "GuardAllotment/SaveWaitingRequest",
                "Establishment/Employee/save_waiting_guard_attendance_details", "GuardAllotment/GetEmployerRequestList", "GuardAllotment/SubmitNotInterested",
                "GuardAllotment/GuardPreferenceEmployerList", "GuardAllotment/GetShortlistedGuardStatus"}) {
            // Every waiting-list path now answers 401 with a false status and "Token expired".
            // Each screen is expected to show its error toast, not navigate, and record nothing.
            server.route(path, request -> new StandInServer.Reply(401, StandInServer.status(false, "Token expired")));
        }
        // Clears earlier toasts, so each toast read afterwards belongs to the screen just opened.
        ShadowToast.reset();
        WaitingListActivity screen = open(WaitingListActivity.class, new Intent());
        settle();
        assertEquals("Error occured", toast());
        assertNull(started(screen));
        screen.findViewById(R.id.lay_request).performClick();
        settle();
        assertEquals("Error occured", toast());
        screen.findViewById(R.id.lay_submit).performClick();
        settle();
        // The attendance submit shows a different message from the other refused calls, and the
        // guard's attendance count is back at its value from before these checks.
        assertEquals("Something went wrong", toast());
        assertEquals(marked, guard("1002").getJSONArray("attendance").length());

        ShadowToast.reset();
        WaitingListPendingActivity pending = open(WaitingListPendingActivity.class, new Intent());
        settle();
        assertEquals("Error occured", toast());
        // With the employer list refused, no cards are added.
        assertEquals(0, ((LinearLayout) pending.findViewById(R.id.data_list)).getChildCount());
        pending.findViewById(R.id.lay_notinterested).performClick();
        // The reset comes after the Not Interested click, so only the toast from confirming with
        // OK is read.
        ShadowToast.reset();
        popup(R.id.lay_ok).findViewById(R.id.lay_ok).performClick();
        settle();
        assertEquals("Error occured", toast());

        ShadowToast.reset();
        WaitingListShortingActivity shortlist = open(WaitingListShortingActivity.class, new Intent());
        settle();
        assertEquals("Error occured", toast());
        // with no employers listed, a submit only asks for preferences and stays on this screen
        shortlist.findViewById(R.id.lay_next).performClick();
        // With no employers listed the check fails at once, and the toast is read without waiting.
        assertEquals("Please Give Preference 3 Employers", toast());
        assertNull(started(shortlist));
    }

    @Test
    public void preferencesAreSavedAndLeadToShortlist() throws Exception {
        session("1002");
        guard("1002").getJSONArray("requests").put("2025-07-01");
        WaitingListPendingActivity screen = open(WaitingListPendingActivity.class, new Intent());
        LinearLayout list = screen.findViewById(R.id.data_list);
        // Four employer cards and the last-request date arrive separately, so the wait needs both.
        waitFor("the employers", () -> list.getChildCount() == 4 && text(screen, R.id.lastreq_Et).length() > 0);
        assertEquals("01-07-2025", text(screen, R.id.lastreq_Et));
        assertEquals("Mumbai Port Trust", ((TextView) card(screen, 1).findViewById(R.id.employername_Txt)).getText().toString());
        assertEquals("2 Nos", ((TextView) card(screen, 1).findViewById(R.id.positions_txt)).getText().toString());
        assertEquals("3", ((TextView) card(screen, 1).findViewById(R.id.gaurdCount_Tv)).getText().toString());

        View save = screen.findViewById(R.id.lay_savepreference);
        // A save with no preferences given asks for three.
        assertEquals("Please Give Preference to 3 Employers", toastFor(save::performClick));
        String[] four = {"1", "2", "3", "1"};
        for (int i = 0; i < 4; i++) {
            ((EditText) card(screen, i).findViewById(R.id.preference_Et)).setText(four[i]);
        }
        save.performClick();
        // Four filled preferences are refused locally with the three-employer limit.
        assertEquals("Maximum 3 Employers Only", toast());
        screen.findViewById(R.id.clear_Btn).performClick();
        // Clear resets every preference field to "0", checked here on the fourth card.
        assertEquals("0", ((EditText) card(screen, 3).findViewById(R.id.preference_Et)).getText().toString());
        save.performClick();
        assertEquals("Please Give Preference to 3 Employers", toast());

        ((EditText) card(screen, 0).findViewById(R.id.preference_Et)).setText("1");
        ((EditText) card(screen, 1).findViewById(R.id.preference_Et)).setText("1");
        // After the clear only cards 0 and 1 hold a nonzero preference, and both hold 1. The
        // server's message asks for different values, and employer 0's stored preferences stay at
        // one entry.
        assertEquals("Give each employer a different preference from 1 to 3", savedMessage(save));
        assertEquals(1, employer(0).getJSONArray("preferences").length());
        shown(R.id.main_Txt).dismiss();

        ((EditText) card(screen, 1).findViewById(R.id.preference_Et)).setText("2");
        // With preferences 1 and 2 on the first two cards, the server reports two employers saved.
        // It stores the guard code and the preference number as strings.
        assertEquals("Preferences saved for 2 employer(s)", savedMessage(save));
        assertEquals("{\"emp_code\":\"1002\",\"preference_no\":\"2\"}", last(employer(1).getJSONArray("preferences")).toString());
        // OK on the result popup goes back to the status screen.
        shown(R.id.main_Txt).findViewById(R.id.lay_ok).performClick();
        assertEquals(WaitingListActivity.class.getName(), started(screen).getComponent().getClassName());

        WaitingListActivity status = open(WaitingListActivity.class, new Intent());
        // With preferences now saved, opening the status screen sends the guard on to the
        // shortlist screen.
        waitFor("the shortlist screen", () -> shadowOf(status).peekNextStartedActivity() != null);
        assertEquals(WaitingListShortingActivity.class.getName(), started(status).getComponent().getClassName());
    }

    @Test
    public void notInterestedEndsTheSlot() throws Exception {
        session("1002");
        guard("1002").getJSONArray("requests").put("2025-07-01");
        WaitingListPendingActivity screen = open(WaitingListPendingActivity.class, new Intent());
        screen.findViewById(R.id.lay_notinterested).performClick();
        Dialog confirm = popup(R.id.lay_ok);
        // The confirmation text is compared exactly, spelling included.
        assertEquals("You have selected Not Intested. Do you want to continue.", ((TextView) confirm.findViewById(R.id.main_Txt)).getText().toString());
        assertEquals("You are marked Not Interested for this waiting slot", toastFor(() -> confirm.findViewById(R.id.lay_ok).performClick()));

        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        WaitingListActivity status = open(WaitingListActivity.class, new Intent());
        // Once Not Interested is recorded, the status screen shows the dated message, hides the
        // request panel and starts nothing.
        waitFor("the slot message", () -> ("You chose Not Interested on " + today + " for this waiting slot").equals(toast()));
        assertEquals(View.GONE, status.findViewById(R.id.layMain_reqt).getVisibility());
        assertNull(started(status));
    }

    @Test
    public void shortlistStatusAndGuards() throws Exception {
        session("1002");
        guard("1002").getJSONArray("requests").put("2025-07-01");
        // Seeds preferences 1 and 2 for this guard on the first two employer requests, so the
        // shortlist screen lists exactly those two.
        employer(0).getJSONArray("preferences").put(new JSONObject().put("emp_code", "1002").put("preference_no", "1"));
        employer(1).getJSONArray("preferences").put(new JSONObject().put("emp_code", "1002").put("preference_no", "2"));
        WaitingListShortingActivity screen = open(WaitingListShortingActivity.class, new Intent());
        LinearLayout list = screen.findViewById(R.id.data_list);
        waitFor("my employers, status and last request", () -> list.getChildCount() == 2 && text(screen, R.id.shotlistedfor_Txt).startsWith("You")
                && text(screen, R.id.lastreq_Et).length() > 0);
        // The status text starts with "You" in both its forms, so the wait keys on that prefix and
        // the exact text is checked here.
        assertEquals("You are not shortlisted yet", text(screen, R.id.shotlistedfor_Txt));
        assertEquals("01-07-2025", text(screen, R.id.lastreq_Et));
        View first = card(screen, 0), second = card(screen, 1);
        assertEquals("Reliance Retail Ltd", ((TextView) first.findViewById(R.id.employername_Txt)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.preferenceLable_Tv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.lay_preference).getVisibility());
        // On the first card the preference number is shown and the shortlist button is hidden,
        // while the second card shows its shortlist button.
        assertEquals(View.GONE, first.findViewById(R.id.lay_shortlist).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.lay_shortlist).getVisibility());

        second.findViewById(R.id.lay_shortlist).performClick();
        // The second employer's shortlist popup lists two guards, and its submitted list lists
        // four, this guard last.
        assertEquals("1006,1007", codes(popup(R.id.gridview)));
        second.findViewById(R.id.lay_submittedguardlist).performClick();
        assertEquals("1004,1006,1007,1002", codes(popup(R.id.gridview)));

        // Adding this guard's code to the first employer's shortlist changes the status text and
        // shows that card's shortlist button once the screen is opened again.
        employer(0).getJSONArray("shortlisted").put("1002");
        WaitingListShortingActivity later = open(WaitingListShortingActivity.class, new Intent());
        waitFor("the shortlist status", () -> text(later, R.id.shotlistedfor_Txt).startsWith("You")
                && ((LinearLayout) later.findViewById(R.id.data_list)).getChildCount() == 2);
        assertEquals("You are Shortlisted for Reliance Retail Ltd , Reliance Corporate Park, Thane-Belapur Road, Ghansoli ."
                + " Report for Selection Process at BKC Office at 11:00 AM on 21-07-2025", text(later, R.id.shotlistedfor_Txt));
        assertEquals(View.VISIBLE, card(later, 0).findViewById(R.id.lay_shortlist).getVisibility());
    }
}
