/*
 * Robolectric tests of the pay screens. Each test signs in an employee against the test server,
 * opens a screen, and waits until lay_data_list holds the expected number of rows. It then
 * compares the rows' texts, joined by cells, and checks the intent that a tap starts. Most taps
 * start WebviewActivity with "url", "name" and "Activity" extras. The server, the session from
 * signIn, and the global ShadowToast and ShadowDialog state are shared across steps. So tests that
 * read toast() after earlier screens call ShadowToast.reset() first.
 */
package sgb.board.com.sgbemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

import sgb.board.com.sgbemployee.Activity.AddInvestmentActivity;
import sgb.board.com.sgbemployee.Activity.AddPFAdvanceReqActivity;
import sgb.board.com.sgbemployee.Activity.FormNo16Activity;
import sgb.board.com.sgbemployee.Activity.InvestmentProofActivity;
import sgb.board.com.sgbemployee.Activity.LeaveWagesActivity;
import sgb.board.com.sgbemployee.Activity.MyPayslipActivity;
import sgb.board.com.sgbemployee.Activity.PDFLetterListActivity;
import sgb.board.com.sgbemployee.Activity.PFStatementActivity;
import sgb.board.com.sgbemployee.Activity.PayslipDetailActivity;
import sgb.board.com.sgbemployee.Activity.WebviewActivity;
import sgb.board.com.sgbemployee.Session.SessionManager;

/** Payslips, PF statements, Form 16, investment proofs, leave wages, letters and the PDF viewer. */
public class PayTest extends AppTest {

    @Test
    public void payslipListShowsOwnPayslipsAndRowOpensItsPdf() {
        // The payslip list shows only the signed-in employee's rows, so this first sign-in fixes
        // which four rows appear.
        signIn(server, "1", "1001");
        MyPayslipActivity list = open(MyPayslipActivity.class, new Intent());
        // rows waits for exactly four children, so an extra or missing payslip fails here rather
        // than at a later index.
        LinearLayout rows = rows(list, 4);
        // newest first; totals are the payslip's parts summed
        assertEquals("2024 3 22000 4100 17900", cells(rows.getChildAt(0), R.id.txt_payment_year, R.id.txt_payment_month,
                R.id.txt_tot_earning, R.id.tot_deduction, R.id.txt_net_total));
        // The first row's action builds a PDF link from that payslip's ids and months. The file
        // name is payslip_<employee code>_<month>_<year>.pdf.
        rows.getChildAt(0).findViewById(R.id.txt_action).performClick();
        Intent pdf = started(list, WebviewActivity.class);
        assertEquals("https://erpapi.payroll.example/v1/Masters/Medical_Test/payslip/1/1001/9103/3/2024/4/2024", pdf.getStringExtra("url"));
        assertEquals("payslip_1001_4_2024.pdf", pdf.getStringExtra("name"));

        // A second sign-in as another employee must give a different, single-row list. Its net
        // total is worked the same way: 23900 − 2575 = 21325.
        signIn(server, "1", "1002");
        LinearLayout other = rows(open(MyPayslipActivity.class, new Intent()), 1);
        assertEquals("2024 3 23900 2575 21325", cells(other.getChildAt(0), R.id.txt_payment_year, R.id.txt_payment_month,
                R.id.txt_tot_earning, R.id.tot_deduction, R.id.txt_net_total));
    }

    @Test
    public void payslipDetailShowsOnePayslipAndOpensItsPdf() {
        signIn(server, "1", "1001");
        // The five extras are the only input that picks which payslip the detail screen loads.
        Intent intent = new Intent().putExtra("paysheet_id", "9101").putExtra("payment_month", "1").putExtra("payment_year", "2024")
                .putExtra("paysheet_month", "2").putExtra("paysheet_year", "2024");
        PayslipDetailActivity detail = open(PayslipDetailActivity.class, intent);
        // The detail loads asynchronously, so the test waits until net pay has text before reading
        // any field.
        waitFor("the payslip", () -> text(detail, R.id.txt_netpay_PF).length() > 0);
        assertEquals("Ramesh Vitthal Patil State Bank of India Fort 30012345678 ABCPP1234K ESIC1001", cells(detail.getWindow().getDecorView(),
                R.id.et_fullname, R.id.et_bankname, R.id.et_branchname, R.id.et_accno, R.id.et_panno, R.id.et_esicno));
        assertEquals("(E2041) Western Textiles Ltd", text(detail, R.id.et_employername));
        assertEquals("1, 2024 2, 2024 T17/9101 26 2 16", cells(detail.getWindow().getDecorView(), R.id.et_paymentmonth, R.id.et_payslipmonth,
                R.id.et_tab_paysheet, R.id.et_presentdays, R.id.et_EDdays, R.id.et_EDhours));
        // The net pay is total earnings minus total deductions: 23500 − 2850 = 20650. The listed
        // earning and deduction parts are not the only ones that add into those totals.
        assertEquals("14000 1200 900 23500 2100 500 2850 20650", cells(detail.getWindow().getDecorView(), R.id.txt_earn_basic, R.id.txt_earn_overtime,
                R.id.txt_earn_LTA, R.id.txt_earn_TotalEaring, R.id.txt_deduct_PF, R.id.txt_deduct_IncomTax, R.id.txt_deduct_TotalDeduct, R.id.txt_netpay_PF));
        detail.findViewById(R.id.img_cart).performClick();
        // The download link repeats the board, the employee code and the five intent extras as
        // query parameters, in the order they were passed.
        assertEquals("https://erpapi.payroll-board.example/v1/Masters/Medical_Test/payslip?sgb_board_id=1&employee_code=1001&paysheet_id=9101"
                + "&payment_month=1&payment_year=2024&paysheet_month=2&paysheet_year=2024", started(detail, WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void providentFundYearsOpenEachYearsStatement() {
        signIn(server, "1", "1002");
        AddPFAdvanceReqActivity pf = open(AddPFAdvanceReqActivity.class, new Intent());
        // Two PF years are listed; row 1 is the earlier year and is the one opened.
        LinearLayout rows = rows(pf, 2);
        assertEquals("2022-23", text(rows.getChildAt(1), R.id.txt_yrDesc));
        rows.getChildAt(1).findViewById(R.id.txt_download_A).performClick();
        Intent pdf = started(pf, WebviewActivity.class);
        // The statement link ends with the first year of the row's "2022-23" label.
        assertEquals("https://api.employee-portal.example/v1/Masters/Medical_Test/guard_pf_slip/1/1002/2022", pdf.getStringExtra("url"));
        // The file name is <code>_<year label>_Pf_Statement.pdf. The "Activity" extra becomes the
        // viewer's title, as viewerShowsTheGivenPdfAndDownloadsIt shows.
        assertEquals("1002_2022-23_Pf_Statement.pdf", pdf.getStringExtra("name"));
        assertEquals("PF Statement", pdf.getStringExtra("Activity"));
    }

    @Test
    public void pfStatementShowsAllThenBetweenTwoDates() {
        signIn(server, "1", "1001");
        PFStatementActivity statement = open(PFStatementActivity.class, new Intent());
        LinearLayout rows = rows(statement, 6);
        assertEquals("15-06-2023 PF advance paid -10000 148800 138800", cells(rows.getChildAt(3), R.id.date_Tx, R.id.desc_Tx,
                R.id.trans_amount_Tx, R.id.open_balance_Tx, R.id.close_balance_Tx));
        // A to-date picked before any from-date is refused with a toast and loads nothing.
        pick(statement, R.id.cal_to_Iv, 2024, 3, 31);
        assertEquals("First select from date", toast());
        // A from-date alone does not filter; all six rows stay until a to-date completes the
        // range.
        pick(statement, R.id.cal_from_Iv, 2023, 4, 1);
        assertEquals(6, rows.getChildCount());
        // A to-date earlier than the from-date is refused, and the six rows stay.
        pick(statement, R.id.cal_to_Iv, 2023, 3, 31);
        assertEquals("Select date is not valid", toast());
        // With a valid range the list reloads, and waitFor is needed because the reload is
        // asynchronous.
        pick(statement, R.id.cal_to_Iv, 2024, 3, 31);
        waitFor("the year's rows", () -> rows.getChildCount() == 3);
        assertEquals("31-03-2024 168000", cells(rows.getChildAt(2), R.id.date_Tx, R.id.close_balance_Tx));
        // a later from-date narrows the same range again
        pick(statement, R.id.cal_from_Iv, 2023, 7, 1);
        waitFor("the narrower rows", () -> rows.getChildCount() == 2);
    }

    @Test
    public void formNo16ListsYearsWithPartAAndPartB() {
        // The session is kept so the test can check that the list reply stored the employee's PAN
        // in it.
        SessionManager session = signIn(server, "1", "1001");
        FormNo16Activity form = open(FormNo16Activity.class, new Intent());
        LinearLayout rows = rows(form, 2);
        Spinner years = form.findViewById(R.id.financeyear_spinner);
        // The finance-year spinner is filled from a separate reply, so its two entries may arrive
        // after the rows.
        waitFor("the year list", () -> years.getAdapter() != null && years.getAdapter().getCount() == 2);
        assertEquals("1001 Ramesh Vitthal Patil Security Guard", cells(form.getWindow().getDecorView(), R.id.et_empcode, R.id.et_guard_name, R.id.et_grade));
        assertEquals("ABCPP1234K", session.getUserPanno());
        // Row links are this prefix plus the stored PAN and the row's year. Part A is
        // <PAN>_<year>.pdf and Part B inserts _PARTB_ before the year.
        String s3 = "https://s3.ap-south-1.amazonaws.com/files.board-portal.example/form16/20232024/";
        rows.getChildAt(0).findViewById(R.id.txt_download_A).performClick();
        assertEquals(s3 + "ABCPP1234K_2024-25.pdf", started(form, WebviewActivity.class).getStringExtra("url"));
        rows.getChildAt(0).findViewById(R.id.txt_download_B).performClick();
        assertEquals(s3 + "ABCPP1234K_PARTB_2024-25.pdf", started(form, WebviewActivity.class).getStringExtra("url"));
        years.setSelection(1);
        // Idling the main looper delivers the spinner's selection callback before submit reads the
        // chosen year.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.lay_submit).performClick();
        Intent chosen = started(form, WebviewActivity.class);
        // The chosen second year yields the GetForm16 link with year 2022 and the name
        // <code>_2022.pdf.
        assertEquals("https://api.board-portal.example/api/Payslip/GetForm16/1/1001/2022", chosen.getStringExtra("url"));
        assertEquals("1001_2022.pdf", chosen.getStringExtra("name"));
    }

    @Test
    public void investmentProofAddedShowsInListAndTotalGrows() {
        signIn(server, "1", "1001");
        // proofs opens the list through the lifecycle order its first load needs, waiting for the
        // one row of the default year.
        InvestmentProofActivity proofs = proofs(new Intent(), 1);
        // The total is shown as a double, so 12000 appears as "12000.0".
        waitFor("the year's proofs", () -> "12000.0".equals(text(proofs, R.id.totalAmt_Tx)) && list(proofs).getChildCount() == 1);
        proofs.findViewById(R.id.fabSetting).performClick();
        AddInvestmentActivity add = open(AddInvestmentActivity.class, started(proofs, AddInvestmentActivity.class));
        ((EditText) add.findViewById(R.id.et_proof_name)).setText("Mediclaim");
        // Submitting with a name but no amount is refused with a toast and starts nothing.
        add.findViewById(R.id.lay_submit).performClick();
        assertEquals("Enter Proof Name and Amount", toast());
        ((EditText) add.findViewById(R.id.et_amount)).setText("2500.50");
        add.findViewById(R.id.lay_submit).performClick();
        // A successful save starts the proof list again; waiting for that start shows the server
        // reply has been handled.
        waitFor("the saved proof", () -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals("Investment Proof Saved Successfully", toast());
        // The list is reopened with the very intent the add screen started, now expecting two
        // rows.
        InvestmentProofActivity again = proofs(started(add, InvestmentProofActivity.class), 2);
        // The total grows by the new amount: 12000 + 2500.5 = 14500.5, printed without trailing
        // zeros.
        waitFor("the new proof", () -> "14500.5".equals(text(again, R.id.totalAmt_Tx)) && list(again).getChildCount() == 2);
        // The new proof is the second row, numbered 2, and its amount is shown as parsed:
        // "2500.50" becomes 2500.5.
        assertEquals("2 2020-21 Mediclaim 2500.5", cells(list(again).getChildAt(1), R.id.sno_Tx, R.id.finaceyear_Tx, R.id.documentname_Tx, R.id.amount_Tx));
    }

    @Test
    public void pfStatementChecksEachPickAgainstTheDatesShown() {
        signIn(server, "1", "1001");
        PFStatementActivity statement = open(PFStatementActivity.class, new Intent());
        LinearLayout rows = rows(statement, 6);
        // A from-date and a to-date half a year apart narrow the six rows to two.
        pick(statement, R.id.cal_from_Iv, 2023, 4, 1);
        pick(statement, R.id.cal_to_Iv, 2023, 9, 30);
        waitFor("the half year's rows", () -> rows.getChildCount() == 2);
        // a refused from-date leaves 1-4-2023 as the start the next to-date is checked against
        pick(statement, R.id.cal_from_Iv, 2023, 10, 1);
        assertEquals("Select date is not valid", toast());
        pick(statement, R.id.cal_to_Iv, 2023, 7, 31);
        // The accepted to-date is written into et_todate as day-month-year without zero padding.
        assertEquals("31-7-2023", text(statement, R.id.et_todate));
        waitFor("the rows to July", () -> rows.getChildCount() == 1);
        // a refused to-date leaves 31-7-2023 as the end the next from-date is checked against
        pick(statement, R.id.cal_to_Iv, 2023, 3, 31);
        assertEquals("Select date is not valid", toast());
        pick(statement, R.id.cal_from_Iv, 2023, 7, 1);
        assertEquals("1-7-2023", text(statement, R.id.et_fromdate));
        // A range with no transactions clears the rows and toasts "Data Not Found".
        waitFor("no rows in July", () -> rows.getChildCount() == 0 && "Data Not Found".equals(toast()));
    }

    @Test
    public void payScreensCloseTheirDialogAndSaySoWhenTheServerRefuses() {
        signIn(server, "1", "1001");
        for (String path : new String[] {"Payslip/Payslip/get_employee_playslip_listing_details", "Establishment/Employee/get_employee_individual_information",
                "Establishment/Employee/fetch_pf_list", "Establishment/Employee/get_employee_details", "Masters/Upload_controller/FormSixteenYearListApp",
                "IT_Investment/It_investment_controller/investment_proof_list_with_yearly", "Bonus/Employee_bonus/bonus_list_app"}) {
            // Every listed endpoint now answers 401 with a failed status body, so each screen's
            // request fails.
            server.route(path, request -> new StandInServer.Reply(401, StandInServer.status(false, "Token expired")));
        }
        // Each screen is checked on its own; the toast reset stops one screen's "Error occured"
        // from passing the next screen's check.
        for (Class<? extends Activity> screen : List.of(MyPayslipActivity.class, PFStatementActivity.class, FormNo16Activity.class,
                InvestmentProofActivity.class, LeaveWagesActivity.class)) {
            ShadowToast.reset();
            Activity activity = open(screen, new Intent());
            settle();
            assertEquals(screen.getSimpleName(), "Error occured", toast());
            // A failed load must leave lay_data_list empty, with no stale rows.
            assertEquals(screen.getSimpleName(), 0, list(activity).getChildCount());
        }
        // the statement between two dates, and Form 16's rows asked for at once for a PAN kept earlier
        PFStatementActivity statement = open(PFStatementActivity.class, new Intent());
        settle();
        // The from-date pick sends no request. The reset is placed before the to-date so that the
        // toast checked comes from the dated request.
        pick(statement, R.id.cal_from_Iv, 2023, 4, 1);
        ShadowToast.reset();
        pick(statement, R.id.cal_to_Iv, 2024, 3, 31);
        settle();
        assertEquals("Error occured", toast());
        // Storing a PAN in the session before opening Form 16 makes the screen request its rows at
        // once. That request fails under the 401 route as well.
        signIn(server, "1", "1001").setUserPanno("ABCPP1234K");
        ShadowToast.reset();
        FormNo16Activity form = open(FormNo16Activity.class, new Intent());
        settle();
        assertEquals("Error occured", toast());
        assertEquals(0, list(form).getChildCount());
    }

    @Test
    public void payListsSaySoWhenARowLacksItsFields() {
        signIn(server, "1", "1001");
        // The payslip row carries only its ids, month and year, with none of the amounts the list
        // shows.
        server.route("Payslip/Payslip/get_employee_playslip_listing_details", request -> new JSONObject().put("payslip_list",
                new JSONArray().put(new JSONObject().put("sgb_paysheet_id", 9103).put("sgb_salary_month", 3).put("sgb_salary_year", 2024))));
        // The leave-wage row has only a name and no period.
        server.route("Bonus/Employee_bonus/bonus_list_app", request -> new JSONObject().put("data", new JSONArray().put(new JSONObject().put("bonus_name", "Leave Wages"))));
        // The proof row's amount contains a thousands comma and its file location is empty. Each
        // screen must report these rows as an error.
        server.route("IT_Investment/It_investment_controller/investment_proof_list_with_yearly", request -> new JSONArray().put(new JSONObject()
                .put("sgb_investment_proof_fy", "2020-21").put("sgb_investment_proof_name", "LIC").put("sgb_investment_proof_amount", "12,000")
                .put("sgb_investment_proof_file_location", "")));
        for (Class<? extends Activity> screen : List.of(MyPayslipActivity.class, LeaveWagesActivity.class, InvestmentProofActivity.class)) {
            ShadowToast.reset();
            open(screen, new Intent());
            settle();
            assertEquals(screen.getSimpleName(), "Error occured", toast());
        }
    }

    @Test
    public void leaveWagesRowsOpenTheirStatements() {
        signIn(server, "1", "1001");
        LeaveWagesActivity wages = open(LeaveWagesActivity.class, new Intent());
        LinearLayout rows = rows(wages, 2);
        // The row shows the bonus name and its period.
        assertEquals("Leave Wages 2023-24", cells(rows.getChildAt(0), R.id.txt_bonusname, R.id.txt_year));
        // a period with no statement offers no action
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.txt_action).getVisibility());
        rows.getChildAt(0).findViewById(R.id.txt_action).performClick();
        Intent pdf = started(wages, WebviewActivity.class);
        // The statement link is the server's base URL plus the bonus_statement path, ending with
        // board, employee and period.
        assertEquals(server.baseUrl() + "v1/Bonus/Employee_bonus/bonus_statement/1/1001/2023-24", pdf.getStringExtra("url"));
        // The name is <bonus name>_<code>, with no .pdf suffix.
        assertEquals("Leave Wages_1001", pdf.getStringExtra("name"));
    }

    @Test
    public void pdfLettersOpenTheirLinks() {
        signIn(server, "1", "1001");
        PDFLetterListActivity letters = open(PDFLetterListActivity.class, new Intent());
        LinearLayout rows = rows(letters, 2);
        // Letter rows are numbered from 1 with a "." before the name.
        assertEquals("2. Transfer Letter", cells(rows.getChildAt(1), R.id.txt_no, R.id.txt_name));
        assertEquals("Downloads PDF Letter", letters.getSupportActionBar().getTitle().toString());
        rows.getChildAt(1).findViewById(R.id.btn_link).performClick();
        // A letter's link opens through a plain ACTION_VIEW intent whose data is the link, not
        // through WebviewActivity.
        Intent view = started(letters);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "index.php/v1/Generate_pdf/letter/1/1001/2", view.getDataString());
    }

    /** A letter without a link opens nothing; a list that fails says so and still builds the screen. */
    @Test
    public void pdfLetterWithoutLinkOpensNothingAndAFailedListSaysSo() throws Exception {
        signIn(server, "1", "1001");
        // One letter is served with an empty link.
        server.route("Generate_pdf/get_all_pdf", request -> new JSONArray().put(new JSONObject().put("name", "Joining Letter").put("link", "")));
        PDFLetterListActivity letters = open(PDFLetterListActivity.class, new Intent());
        LinearLayout rows = rows(letters, 1);
        // An empty link is displayed as "NA".
        assertEquals("NA", text(rows.getChildAt(0), R.id.txt_link));
        // With checkActivities on, Robolectric refuses intents that no activity resolves. So the
        // null below shows the tap started nothing rather than a view of an empty link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rows.getChildAt(0).findViewById(R.id.btn_link).performClick();
        assertNull(started(letters));

        // A 500 reply for the whole list must still leave the screen titled.
        server.route("Generate_pdf/get_all_pdf", request -> new StandInServer.Reply(500, StandInServer.status(false, "Server busy")));
        PDFLetterListActivity failed = open(PDFLetterListActivity.class, new Intent());
        settle();
        assertEquals("Error occured", toast());
        assertEquals("Downloads PDF Letter", failed.getSupportActionBar().getTitle().toString());
    }

    /** Closing the viewer while its page loads closes the loading dialog with it. */
    @Test
    public void closingTheViewerWhileLoadingClosesItsDialog() {
        Intent intent = new Intent().putExtra("url", "https://erp-api.example/letter.pdf").putExtra("name", "letter.pdf").putExtra("Activity", "Letter");
        ActivityController<WebviewActivity> viewer = Robolectric.buildActivity(WebviewActivity.class, intent).setup();
        WebView web = viewer.get().findViewById(R.id.web_view);
        // A progress below 100 from the chrome client shows the loading dialog.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The lifecycle is driven through to destroy. The dialog must then be dismissed, so it
        // does not outlive its window.
        viewer.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void viewerShowsTheGivenPdfAndDownloadsIt() {
        String url = "https://erpapi.payroll-board.example/v1/Masters/Medical_Test/payslip?sgb_board_id=1&employee_code=1001&paysheet_id=9101";
        Intent intent = new Intent().putExtra("url", url).putExtra("name", "payslip_1001.pdf").putExtra("Activity", "Payslip");
        WebviewActivity viewer = open(WebviewActivity.class, intent);
        assertEquals("Payslip", viewer.getSupportActionBar().getTitle().toString());
        // The web view loads a document viewer page, not the PDF itself. The PDF's address is
        // carried unchanged in its "url" query parameter.
        Uri shown = Uri.parse(shadowOf((WebView) viewer.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("docs.google.com", shown.getHost());
        assertEquals(url, shown.getQueryParameter("url"));
        viewer.findViewById(R.id.downloadIv).performClick();
        assertEquals("File is in Documents Folder", toast());
        // The download is checked through the shadow DownloadManager's queued requests.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(url, request.getUri().toString());
        // The file is saved under the Documents folder in the app's own subfolder, keeping the
        // name extra as given.
        assertTrue(request.getDestination().getPath().endsWith("/Documents/MahaSGB FILES/payslip_1001.pdf"));
        // a name that leaves the folder downloads nothing
        WebviewActivity escape = open(WebviewActivity.class, new Intent(intent).putExtra("name", "../x.pdf"));
        escape.findViewById(R.id.downloadIv).performClick();
        assertEquals(1, downloads.getRequestCount());
    }

    private static LinearLayout list(Activity activity) {
        return activity.findViewById(R.id.lay_data_list);
    }

    /**
     * Opens the proof list and lets its first load, sent before the year spinner (laid out only
     * when the screen shows) loads its year, show the selected year's rows.
     */
    private static InvestmentProofActivity proofs(Intent intent, int yearRows) {
        // The activity is only created here, so its year spinner has not been laid out and the
        // first load runs without a year.
        ActivityController<InvestmentProofActivity> controller = Robolectric.buildActivity(InvestmentProofActivity.class, intent).create();
        rows(controller.get(), yearRows);
        // Only after those rows appear is the lifecycle taken through start, postCreate, resume
        // and visible.
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static LinearLayout rows(Activity activity, int count) {
        // The row count must match exactly; fewer or more rows keep waitFor from being satisfied.
        waitFor(count + " rows", () -> list(activity).getChildCount() == count);
        return list(activity);
    }

    private static String text(Activity activity, int id) {
        // The decor view is searched so that ids anywhere in the window, including the toolbar,
        // are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // The cast accepts EditText fields too, since EditText extends TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of these views, joined by spaces. */
    private static String cells(View view, int... ids) {
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            // A space is added only before the second and later texts. For example, texts "2024"
            // and "3" give "2024 3".
            joined.append(joined.length() == 0 ? "" : " ").append(text(view, id));
        }
        return joined.toString();
    }

    /** The started intent, checked to open this screen. */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = started(activity);
        // The class-name comparison makes a tap that opens the wrong screen fail here, before its
        // extras are read.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the calendar icon and sets this date (month 1-12) in its picker. */
    private static void pick(Activity activity, int icon, int year, int month, int day) {
        activity.findViewById(icon).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months are zero-based, so the month argument is lowered by one: month 3 is
        // set as 2.
        picker.updateDate(year, month - 1, day);
        // Pressing the positive button runs the screen's date listener, which validates the date
        // and may start a reload.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the listener posted, such as toasts or list
        // updates, before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
