/*
 * Covers the forgotten-password chain (send OTP, verify it, set a new password), the uniform
 * screen's three tabs and request popup, the drawer on every screen, and error replies. Each step
 * takes the intent one screen started, using next or started, and opens the following screen with
 * it, just as the app would hand it on. Expected values are checked against the server's own data,
 * read with seed() and server.data(). The uniform tests read tab pages through page and cards,
 * after selecting each tab so its fragment has a view.
 */
package sgb.board.com.sgbemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;
import sgb.board.com.sgbemployee.Activity.*;
import sgb.board.com.sgbemployee.Fragment.MaterialEligibilityFragment;
import sgb.board.com.sgbemployee.Fragment.MaterialHistoryFragment;
import sgb.board.com.sgbemployee.Fragment.MaterialRequestFragment;
import sgb.board.com.sgbemployee.Session.SessionManager;

/** Forgotten password, uniform, and the screens only a drawer or Android opens. */
public class MiscTest extends AppTest {

    @Test
    public void forgottenPasswordSetsNewPasswordAndSignsIn() throws Exception {
        // Opened with an empty intent, as the login screen's link would start it.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, new Intent());
        ((EditText) forget.findViewById(R.id.username_Et)).setText("1001");
        // The card acts as the submit button here; the reply arrives on a worker thread, so the
        // started intent is awaited.
        forget.findViewById(R.id.login_cart).performClick();
        Intent toOtp = next(forget, "the OTP screen");
        assertEquals(ForgotPassOtpActivity.class.getName(), toOtp.getComponent().getClassName());
        // The employee code travels to the OTP screen in the "empcode" extra.
        assertEquals("1001", toOtp.getStringExtra("empcode"));

        ForgotPassOtpActivity otp = open(ForgotPassOtpActivity.class, toOtp);
        ((EditText) otp.findViewById(R.id.pinView)).setText(seed().getString("otp"));
        otp.findViewById(R.id.verify_button).performClick();
        Intent toConfirm = next(otp, "the new password screen");
        assertEquals(PasswardConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());

        PasswardConfirmActivity confirm = open(PasswardConfirmActivity.class, toConfirm);
        // The new-password screen fills in the code from the extra, which shows it reached this
        // screen unchanged.
        assertEquals("1001", ((EditText) confirm.findViewById(R.id.et_empcode)).getText().toString());
        setPasswords(confirm, "new@1001", "new@1001");
        Intent toDashboard = next(confirm, "the dashboard");
        assertEquals(DashboardActivity.class.getName(), toDashboard.getComponent().getClassName());
        SessionManager session = new SessionManager(confirm);
        assertTrue(session.isLoggedIn());
        assertEquals("1001", session.getUserCode());
        // A successful reset signs the employee in, and the session keeps the mobile number from
        // the reset reply.
        assertEquals("9820012345", session.getUserMobileno());

        // Logs out and tries the old password, proving that the reset replaced it on the server.
        session.Logout();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_empcode)).setText("1001");
        ((EditText) login.findViewById(R.id.et_password)).setText("guard@1001");
        login.findViewById(R.id.lay_login).performClick();
        waitFor("the old password refused", () -> "Invalid Employee Code or Password".equals(toast()));
        // A refused login must not leave a session behind.
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void forgottenPasswordRefusesUnknownCodeWrongOtpAndUnverifiedReset() throws Exception {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, new Intent());
        ((EditText) forget.findViewById(R.id.username_Et)).setText("9999");
        // "9999" is not an employee on the server, so no OTP is sent.
        forget.findViewById(R.id.login_cart).performClick();
        waitFor("the refusal", () -> "Employee Code not found".equals(toast()));
        // Null means the refusal did not start any screen.
        assertNull(started(forget));

        ((EditText) forget.findViewById(R.id.username_Et)).setText("1002");
        forget.findViewById(R.id.login_cart).performClick();
        Intent toOtp = next(forget, "the OTP screen");
        // Taken after the send, because the server only records an OTP once the request for it has
        // been handled.
        String sent = seed1002().getString("otp");
        ForgotPassOtpActivity otp = open(ForgotPassOtpActivity.class, toOtp);
        ((EditText) otp.findViewById(R.id.pinView)).setText(sent.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.verify_button).performClick();
        waitFor("the wrong OTP refused", () -> "Invalid OTP".equals(toast()));
        assertNull(started(otp));

        // the new password screen without a verified OTP: mismatch, then the server's refusal
        PasswardConfirmActivity confirm = open(PasswardConfirmActivity.class, new Intent().putExtra("empcode", "1002"));
        setPasswords(confirm, "a@1002", "b@1002");
        // The mismatch is caught on the screen before any request is made, so the toast is there
        // at once without waiting.
        assertEquals("Password Not Matched !", toast());
        setPasswords(confirm, "a@1002", "a@1002");
        // With matching passwords the request is sent, and the server refuses it because no OTP
        // was verified for 1002.
        waitFor("the unverified reset refused", () -> "Verify the OTP first".equals(toast()));
        // The stored password is still the seeded one, so the refused reset changed nothing.
        assertEquals("guard@1002", seed1002().getString("password"));
        assertFalse(new SessionManager(confirm).isLoggedIn());
    }

    @Test
    public void uniformShowsEligibilityIssuedAndRequestsAndSendsARequest() throws Exception {
        // Employee 1001's seed has three issued items and one open request.
        signIn(server, "1", "1001");
        UniformRequestActivity uniform = openUniform();
        // One tab each for eligibility, issue history and requests, in that order.
        assertEquals(3, ((TabLayout) uniform.findViewById(R.id.tab_layout)).getTabCount());
        // shirt: issued 20-04-2025, due a year later, 78 days attended from May to July
        assertEquals("1|Shirt|20-04-2025|20-04-2026|78\n2|Trouser|20-04-2025|20-04-2026|78\n3|Shoes|15-06-2024|15-06-2026|90\n",
                cards(uniform, 0, MaterialEligibilityFragment.class, R.id.txt_last_issued, R.id.txt_next_issue, R.id.txt_attendance));
        // History cards read number, material, size and request date.
        assertEquals("1|Shirt|40|20-04-2025\n2|Trouser|34|20-04-2025\n3|Shoes|9|15-06-2024\n", cards(uniform, 1, MaterialHistoryFragment.class, R.id.txt_size, R.id.txt_reqdate));
        assertEquals("1|Shoes|9|02-03-2026\n", cards(uniform, 2, MaterialRequestFragment.class, R.id.txt_size, R.id.txt_reqdate));

        Dialog popup = requestPopup(uniform);
        // The registration field is filled in with the signed-in employee's code.
        assertEquals("1001", ((EditText) popup.findViewById(R.id.et_registration_no)).getText().toString());
        Spinner sizes = popup.findViewById(R.id.spinner_materialsize);
        // Sizes load in a second request once a type is chosen, so the test waits for the three
        // sizes of the first type.
        waitFor("the shirt sizes", () -> sizes.getAdapter() != null && sizes.getAdapter().getCount() == 3);
        // Index 2 is the third size, which is saved as 42 in the row checked below.
        select(sizes, 2);
        popup.findViewById(R.id.lay_submit).performClick();
        waitFor("the request saved", () -> "Successfully Added".equals(toast()));

        // Same day-month-year pattern the cards use, so the new request's date can be matched
        // exactly.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // Reopening reloads from the server, so the new row shows that the request was stored, not
        // just drawn on screen; it is appended as row 2.
        assertEquals("1|Shoes|9|02-03-2026\n2|Shirt|42|" + today + "\n",
                cards(openUniform(), 2, MaterialRequestFragment.class, R.id.txt_size, R.id.txt_reqdate));
    }

    @Test
    public void uniformRefusesSizeOfAnotherTypeAndKeepsEachEmployeesOwn() throws Exception {
        // Employee 1002 has a single eligible item and no requests.
        signIn(server, "1", "1002");
        UniformRequestActivity uniform = openUniform();
        assertEquals("1|Shirt|05-11-2025|05-11-2026|24\n",
                cards(uniform, 0, MaterialEligibilityFragment.class, R.id.txt_last_issued, R.id.txt_next_issue, R.id.txt_attendance));
        // An empty string means the request page has no cards at all.
        assertEquals("", cards(uniform, 2, MaterialRequestFragment.class, R.id.txt_size));

        // raincoats have no sizes: the size list empties and the shirt size chosen first is refused
        Dialog popup = requestPopup(uniform);
        Spinner sizes = popup.findViewById(R.id.spinner_materialsize);
        waitFor("the shirt sizes", () -> sizes.getAdapter() != null && sizes.getAdapter().getCount() == 3);
        // Index 3 is the last of the four types the popup waited for.
        select(popup.findViewById(R.id.spinner_materialtype), 3);
        settle(); // the size list may be asked for more than once; each answer says "Data Not Found"
        assertEquals("Data Not Found", toast());
        // Submits while the size picked for the first type is still the one held.
        popup.findViewById(R.id.lay_submit).performClick();
        waitFor("the refusal", () -> "Something went wrong".equals(toast()));
        // The server holds no request for 1002, so the refusal stored nothing.
        assertEquals(0, server.data("uniform").getJSONObject("employees").getJSONObject("1/1002").getJSONArray("requests").length());
    }

    @Test
    public void uniformScreensCloseTheirDialogAndSaySoWhenTheServerRefuses() throws Exception {
        signIn(server, "1", "1001");
        UniformRequestActivity uniform = openUniform();
        Dialog popup = requestPopup(uniform);
        Spinner sizes = popup.findViewById(R.id.spinner_materialsize);
        // Settling first lets the initial size lookup finish, so its reply cannot be the refused
        // one and the toasts below come only from the actions that follow.
        waitFor("the shirt sizes", () -> sizes.getAdapter() != null && sizes.getAdapter().getCount() == 3);
        settle();
        for (String path : new String[] {"Establishment/Employee/get_inventory_size", "Establishment/Employee/request_new_inventory_details",
                "Establishment/Employee/get_inventory_type", "Establishment/Employee/get_employee_inventory_for_guard"}) {
            // Every uniform path now answers 401 with a false status and a message, as for an
            // expired token.
            server.route(path, request -> new StandInServer.Reply(401, StandInServer.status(false, "Token expired")));
        }
        // Clearing toasts makes toast() null until the next one, so each assertion sees only the
        // toast its own action caused.
        ShadowToast.reset();
        // Choosing a different type sends a size lookup, which is now refused.
        select(popup.findViewById(R.id.spinner_materialtype), 2);
        settle();
        assertEquals("Error occured", toast());
        ShadowToast.reset();
        popup.findViewById(R.id.lay_submit).performClick();
        settle();
        assertEquals("Something went wrong", toast());
        // 1001 still has only the one seeded request, so the refused submit added nothing.
        assertEquals(1, server.data("uniform").getJSONObject("employees").getJSONObject("1/1001").getJSONArray("requests").length());

        ShadowToast.reset();
        // The request page's button asks for the types again, and that lookup also fails.
        page(uniform, 2, MaterialRequestFragment.class).findViewById(R.id.fabSetting).performClick();
        settle();
        assertEquals("Error occured", toast());
        ShadowToast.reset();
        UniformRequestActivity again = open(UniformRequestActivity.class, new Intent());
        settle();
        assertEquals("Error occured", toast());
        // When the first load fails the pager never gets an adapter, so the tabs stay empty.
        assertNull(((ViewPager) again.findViewById(R.id.pager)).getAdapter());
    }

    @Test
    public void drawerRowsOpenTheScreensTheyName() {
        // the mobile number a login keeps, which the dashboard's rows ask for
        signIn(server, "1", "1001").setUserMobileno("9820012345");
        // each row by the title every screen's drawer shows (Complaints shows no English subtitle)
        Map<Integer, Class<?>> named = new HashMap<>();
        // Keys are string resources; they are turned into the shown titles below so rows can be
        // matched by their text.
        named.put(R.string.home, DashboardActivity.class);
        named.put(R.string.myprofile, MyProfileActivity.class);
        named.put(R.string.mypayslip, MyPayslipActivity.class);
        named.put(R.string.pfloanadvance, PFAdvanceActivity.class);
        named.put(R.string.specialempreq, NoticeListActivity.class);
        named.put(R.string.providentfund, AddPFAdvanceReqActivity.class);
        named.put(R.string.uniform, UniformRequestActivity.class);
        named.put(R.string.form16req, FormNo16Activity.class);
        named.put(R.string.downloadpdf, PDFLetterListActivity.class);
        Map<String, Class<?>> byTitle = new HashMap<>();
        // Resolved with the application's resources, in the same language the rows are drawn in.
        named.forEach((title, screen) -> byTitle.put(RuntimeEnvironment.getApplication().getString(title), screen));
        Class<?>[] screens = {ComplaintActivity.class, DashboardActivity.class, MyProfileActivity.class, MyPayslipActivity.class,
                PFAdvanceActivity.class, AddPFAdvanceReqActivity.class, AddNewPFAdvanceReqActivity.class, PFStatementActivity.class,
                InvestmentProofActivity.class, FormNo16Activity.class, LeaveWagesActivity.class, NoticeListActivity.class,
                PDFLetterListActivity.class, UniformRequestActivity.class, WaitingListActivity.class};
        // Every screen that has the drawer is opened in turn, and all nine rows are checked on
        // each.
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<Activity>) screen, new Intent());
            ListView rows = activity.findViewById(R.id.navList);
            // Waits for at least nine rows and then asserts exactly nine, so extra rows fail
            // clearly instead of timing out.
            waitFor(screen.getSimpleName() + "'s drawer", () -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 9);
            // Drops anything the screen started while opening, so started() below returns only the
            // intent from the row click.
            shadowOf(activity).clearNextStartedActivities();
            assertEquals(screen.getSimpleName(), 9, rows.getAdapter().getCount());
            for (int i = 0; i < 9; i++) {
                // Builds each row's view fresh from the adapter, independent of what the list has
                // laid out.
                View row = rows.getAdapter().getView(i, null, rows);
                String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
                assertFalse(screen.getSimpleName() + " row " + name + " has its subtitle", ((TextView) row.findViewById(R.id.subTitle)).getText().toString().isEmpty());
                // performItemClick runs the list's item listener just as a tap would.
                shadowOf(rows).performItemClick(i);
                Intent intent = started(activity);
                assertTrue(screen.getSimpleName() + " row " + name + " opens nothing", intent != null);
                // String.valueOf of a Class gives "class pkg.Name", and stripping "class " leaves
                // a name comparable with the intent's component; a title missing from the map
                // gives "null" and fails.
                assertEquals(screen.getSimpleName() + " row " + name, String.valueOf(byTitle.get(name)).replace("class ", ""), intent.getComponent().getClassName());
            }
        }
        ComplaintActivity complaint = open(ComplaintActivity.class, new Intent());
        // The Complaints screen is still recognised by its action bar title.
        assertEquals("Complaints", complaint.getSupportActionBar().getTitle().toString());
    }

    /** An error status with a JSON body closes each forgotten-password screen's dialog and says so. */
    @Test
    public void forgottenPasswordScreensSayWhenTheServerFails() {
        for (String path : new String[]{"Establishment/Forgot_password/send_otp", "Establishment/Forgot_password/verify_otp", "Establishment/Forgot_password/reset_password"}) {
            // Every forgotten-password path answers 500 with a JSON false status and a message.
            server.route(path, request -> new StandInServer.Reply(500, StandInServer.status(false, "Server busy")));
        }
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, new Intent());
        ((EditText) forget.findViewById(R.id.username_Et)).setText("1001");
        forget.findViewById(R.id.login_cart).performClick();
        // settle waits for the progress dialog to close before the toast is read.
        settle();
        assertEquals("Error occured", toast());

        ShadowToast.reset();
        // The OTP screen is opened directly with the code, since the send step has just failed.
        ForgotPassOtpActivity otp = open(ForgotPassOtpActivity.class, new Intent().putExtra("empcode", "1001"));
        ((EditText) otp.findViewById(R.id.pinView)).setText("123456");
        otp.findViewById(R.id.verify_button).performClick();
        settle();
        assertEquals("Error occured", toast());

        ShadowToast.reset();
        // Matching passwords, so the screen sends the reset request instead of stopping at the
        // mismatch check.
        setPasswords(open(PasswardConfirmActivity.class, new Intent().putExtra("empcode", "1001")), "a@1001", "a@1001");
        settle();
        assertEquals("Error occured", toast());
    }

    @Test
    public void webviewDemoOpensItsPageInTheWebView() {
        WebviewDemoActivity demo = open(WebviewDemoActivity.class, new Intent());
        WebView web = demo.findViewById(R.id.web_view);
        // Robolectric's WebView only records the address: nothing is fetched from outside
        assertEquals("http://www.teluguoneradio.com/rssHostDescr.php?hostId=147", shadowOf(web).getLastLoadedUrl());
        // The screen's latest dialog is still showing after setup.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private JSONObject seed() throws Exception {
        // Keyed board/code, the same way signIn registers tokens, so "1/1001" is employee 1001 on
        // board 1.
        return server.data("seed").getJSONObject("1/1001");
    }

    private JSONObject seed1002() throws Exception {
        return server.data("seed").getJSONObject("1/1002");
    }

    private static Intent next(Activity activity, String what) {
        // Peeks without removing, then takes the intent through started, so it is consumed exactly
        // once.
        waitFor(what, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(activity);
    }

    private static void setPasswords(PasswardConfirmActivity confirm, String password, String again) {
        ((EditText) confirm.findViewById(R.id.et_newpass)).setText(password);
        ((EditText) confirm.findViewById(R.id.et_confirmpass)).setText(again);
        // The mismatch check and the reset request both start from this click.
        confirm.findViewById(R.id.lay_submit).performClick();
    }

    private static UniformRequestActivity openUniform() {
        UniformRequestActivity uniform = open(UniformRequestActivity.class, new Intent());
        // The pager gets its adapter only once the screen's data has loaded, and it stays null
        // when the server refuses.
        waitFor("the uniform tabs", () -> ((ViewPager) uniform.findViewById(R.id.pager)).getAdapter() != null);
        return uniform;
    }

    /** The page at position, after its tab is chosen. */
    private static View page(UniformRequestActivity uniform, int position, Class<? extends Fragment> type) {
        ((TabLayout) uniform.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Idling lets the chosen tab's fragment be created and its view attached before the search
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : uniform.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type that has a view; if none matches, it fails
            // with the page's name.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The page's cards, one a line: number, material and the texts of ids, each ended by "|". */
    private static String cards(UniformRequestActivity uniform, int position, Class<? extends Fragment> type, int... ids) {
        // Builds one line per card, for example "1|Shirt|40|20-04-2025" on the history page.
        ViewGroup list = page(uniform, position, type).findViewById(R.id.lay_data_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            text.append(((TextView) card.findViewById(R.id.txt_sno)).getText()).append('|').append(((TextView) card.findViewById(R.id.txt_material)).getText());
            for (int id : ids) {
                text.append('|').append(((TextView) card.findViewById(id)).getText());
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** The request popup of the requests page, with its material types loaded. */
    private static Dialog requestPopup(UniformRequestActivity uniform) {
        // The button opens the popup, and its type list loads asynchronously.
        page(uniform, 2, MaterialRequestFragment.class).findViewById(R.id.fabSetting).performClick();
        Dialog popup = null;
        // Keeps the last shown dialog that has the type spinner, so earlier progress dialogs or
        // popups are passed over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            popup = dialog.findViewById(R.id.spinner_materialtype) != null ? dialog : popup;
        }
        Spinner types = popup.findViewById(R.id.spinner_materialtype);
        // Four material types must be loaded before the popup is handed back.
        waitFor("the material types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        return popup;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling lets the spinner's selection listener run, and with it any lookup that the
        // selection sends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
