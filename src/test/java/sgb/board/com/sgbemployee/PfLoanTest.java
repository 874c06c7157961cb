/*
 * Robolectric tests of PF advance requests and ID card requests. Files chosen through a faked
 * picker result are uploaded by the AWS TransferUtility to the test server's S3 routes. Stored
 * requests and object bodies are then read back from server.data("pfloan"). Helpers find request
 * cards by id, reach views the same way in activities, dialogs and views, and answer file pickers.
 * uploadsLeft counts the SDK's unfinished uploads, and tests wait for it to reach zero before
 * checking what was stored. The latest dialog and toasts are global, so tests reset or re-read
 * them right after each step.
 */
package sgb.board.com.sgbemployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;

import sgb.board.com.sgbemployee.Activity.AddNewPFAdvanceReqActivity;
import sgb.board.com.sgbemployee.Activity.AddPFAdvanceReqActivity;
import sgb.board.com.sgbemployee.Activity.NewIdcardRequestActivity;
import sgb.board.com.sgbemployee.Activity.PFAdvanceActivity;
import sgb.board.com.sgbemployee.Dao.PFLoanReasonDAO;

/** PF loan advance requests and ID card requests, with documents uploaded to the stand-in's S3. */
public class PfLoanTest extends AppTest {

    /**
     * Scans lay_data_list for the card whose tv_requestid equals the id and returns null when none
     * matches. That lets it serve as a waitFor condition.
     */
    private static View card(Activity activity, String requestId) {
        ViewGroup list = activity.findViewById(R.id.lay_data_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_requestid).equals(requestId)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static PFAdvanceActivity list(String requestId) {
        // Each call opens a fresh list, so the cards reflect whatever the server holds at that
        // moment.
        PFAdvanceActivity activity = open(PFAdvanceActivity.class, new Intent());
        waitFor("request " + requestId, () -> card(activity, requestId) != null);
        return activity;
    }

    private static View view(Object in, int id) {
        // Dispatches on the holder's type: Activity, then Dialog, and anything else is cast to
        // View.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static String text(Object in, int id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    private static void click(Object in, int id) {
        view(in, id).performClick();
    }

    /** Answers the activity's newest request for a file with a new file of this name. */
    private static void pick(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // The file body is "%PDF-1.4 " followed by its own name, so an uploaded object can be
        // matched to the file that produced it.
        Files.write(file.toPath(), ("%PDF-1.4 " + name).getBytes());
        // The result answers the newest startActivityForResult, so a picker must already have been
        // started by an earlier tap.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /** The S3 uploads not done: the SDK drops each once done, its ETag checked. */
    private static int uploadsLeft(Activity activity) {
        // A new TransferUtility over the same context reads the SDK's stored transfer records. The
        // credentials only let the client be constructed, and the count is taken from those
        // records.
        return TransferUtility.builder().context(activity).s3Client(new AmazonS3Client(new BasicAWSCredentials("k", "s"))).build()
                .getTransfersWithType(TransferType.UPLOAD).size();
    }

    private static void set(Object in, int id, String text) {
        ((EditText) view(in, id)).setText(text);
    }

    private JSONObject objects() {
        // Objects are stored per bucket, keyed by their upload path.
        return server.data("pfloan").optJSONObject("buckets").optJSONObject("placeholder-bucket").optJSONObject("objects");
    }

    private String uploaded(String path) throws Exception {
        // Object bodies are stored Base64-encoded and are decoded back to the file text written by
        // pick.
        return new String(Base64.getDecoder().decode(objects().getJSONObject(path).getString("body")));
    }

    private JSONArray requests(String employee) throws Exception {
        // A request list is keyed "board/employee", and the tests read index 0 as the newest
        // request.
        return server.data("pfloan").getJSONObject("requests").getJSONArray(employee);
    }

    /** Picks a PDF for document row i of the request form and waits for its upload. */
    private void uploadRow(AddNewPFAdvanceReqActivity activity, int i, String name) throws Exception {
        RecyclerView rows = activity.findViewById(R.id.recyclerViewImage);
        // The row's upload icon opens a source chooser.
        click(rows.findViewHolderForAdapterPosition(i).itemView, R.id.uploadImage);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        pick(activity, name);
        // Two conditions are needed: the SDK finishing the upload, and the row showing its delete
        // icon, which it does only once the upload is recorded against it.
        waitFor("the upload of " + name, () -> uploadsLeft(activity) == 0
                && rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.deleteIcon).getVisibility() == View.VISIBLE);
    }

    /** The list, and a document uploaded to S3 for a request awaiting documents. */
    @Test
    public void listAndUploadDocument() throws Exception {
        signIn(server, "1", "1001");
        PFAdvanceActivity activity = list("101");
        // The navigation drawer lists nine entries.
        assertEquals(9, ((ListView) activity.findViewById(R.id.navList)).getAdapter().getCount());
        // the list reply builds the drawer again, and its toggle replaces the first one
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(activity.findViewById(R.id.drawer_layout), "mListeners")).size());
        View card = card(activity, "101");
        assertEquals("Documents Required", text(card, R.id.txt_loanstatus));
        // Approved amounts are shown with two decimals.
        assertEquals("25000.00", text(card(activity, "96"), R.id.txt_approvedamt));
        click(card, R.id.lay_upload);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        pick(activity, "estimate.pdf");
        // Both the S3 upload and the server's acknowledgement must finish before the stored
        // document can be checked.
        waitFor("the S3 upload", () -> uploadsLeft(activity) == 0);
        waitFor("the document", () -> toast() != null && toast().startsWith("Document received for request 101"));
        // The request's first document records the S3 path, and that object's body must be the
        // picked file.
        String path = requests("1/1001").getJSONObject(0).getJSONArray("documents").getJSONObject(0).getString("file_path");
        assertEquals("%PDF-1.4 estimate.pdf", uploaded(path));
        // A reloaded list shows the new status of the request that received its document.
        assertEquals("Documents Submitted", text(card(list("101"), "101"), R.id.txt_loanstatus));
    }

    /**
     * A new request: details, a reason's document rows each uploaded with its own type (a replaced
     * document, and those of a reason changed away from, left out), held back until the form is
     * complete, then created with the form's values.
     */
    @Test
    public void newRequestWithDocuments() throws Exception {
        signIn(server, "1", "1001");
        PFAdvanceActivity pf = list("101");
        click(pf, R.id.addPFrequest_Iv);
        AddNewPFAdvanceReqActivity activity = open(AddNewPFAdvanceReqActivity.class, started(pf));
        Spinner reasons = activity.findViewById(R.id.loanreason_spinner);
        // Eligibility arrives with the reasons and is shown as 84000.00. Later checks compare the
        // requested amount against it.
        waitFor("the reasons", () -> reasons.getAdapter() != null && text(activity, R.id.eligible_amount_Et).equals("84000.00"));
        RecyclerView rows = activity.findViewById(R.id.recyclerViewImage);
        // Selecting position 2 without animation gives a single fee-receipt row.
        reasons.setSelection(2, false);
        waitFor("the fee receipt row", () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        uploadRow(activity, 0, "receipt.pdf");
        // Switching reasons after a document was uploaded asks for confirmation. Confirming it
        // replaces the rows with the new reason's two rows.
        reasons.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the document rows", () -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Upload Hospital estimate", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tvDocumentName));
        // Row 0 is uploaded twice, and only the second file, certificate.pdf, is kept with the
        // request.
        uploadRow(activity, 0, "old-certificate.pdf");
        uploadRow(activity, 0, "certificate.pdf");
        uploadRow(activity, 1, "estimate.pdf");
        set(activity, R.id.adv_req_amount_Et, "20000");
        set(activity, R.id.installment_amount_Et, "2000");
        // A submit without a remark sets an error on the remark field and sends nothing.
        click(activity, R.id.lay_submit);
        assertEquals("Please Enter Remark", String.valueOf(((EditText) activity.findViewById(R.id.remark_Et)).getError()));
        set(activity, R.id.remark_Et, "Knee surgery");
        set(activity, R.id.adv_req_amount_Et, "90000");
        // The amount of 90000 exceeds the eligible 84000, so the amount field gets an error.
        click(activity, R.id.lay_submit);
        assertEquals("Approved amount is greater than eligible amount", String.valueOf(((EditText) activity.findViewById(R.id.adv_req_amount_Et)).getError()));
        // Settling and then finding still two requests, with no "pending" toast, shows that the
        // refused submit never reached the server.
        settle();
        assertEquals(2, requests("1/1001").length());
        assertFalse(ShadowToast.showedToast("Your previous pf advance loan is pending."));
        set(activity, R.id.adv_req_amount_Et, "20000");
        set(activity, R.id.installment_amount_Et, "2000");
        click(activity, R.id.lay_submit);
        // The success toast ends with a space, and the comparison is exact.
        waitFor("the new request", () -> "your request for PF advance loan is submitted. ".equals(toast()));
        JSONObject created = requests("1/1001").getJSONObject(0);
        assertEquals("120", created.getString("pf_loan_request_id"));
        assertEquals("2000", created.getString("pf_installment_amount"));
        // The installment count is the amount divided by the installment, 20000 / 2000 = 10.0, and
        // it is stored in floating-point form.
        assertEquals("10.0", created.getString("total_installments"));
        assertEquals("Jan", created.getString("start_month"));
        assertEquals("2025", created.getString("start_year"));
        assertEquals("Knee surgery", created.getString("remark"));
        JSONArray documents = created.getJSONArray("documents");
        assertEquals(2, documents.length());
        // Documents keep row order with their own type ids, 7 then 8. The receipt from the
        // abandoned reason is left out.
        assertEquals("7", documents.getJSONObject(0).getString("documents_type_id"));
        assertEquals("%PDF-1.4 certificate.pdf", uploaded(documents.getJSONObject(0).getString("file_path")));
        assertEquals("8", documents.getJSONObject(1).getString("documents_type_id"));
        assertEquals("%PDF-1.4 estimate.pdf", uploaded(documents.getJSONObject(1).getString("file_path")));
        View card = card(list("120"), "120");
        // The reloaded card shows the new request's amount with two decimals, and its status as
        // Pending.
        assertEquals("20000.00", text(card, R.id.txt_loansAmount));
        assertEquals("Pending", text(card, R.id.txt_loanstatus));
    }

    /** The form's checks, a reason change asked first, and no second request while one is pending. */
    @Test
    public void newRequestChecks() throws Exception {
        // This employee already has a pending request, which the server checks only at the final
        // submit.
        signIn(server, "1", "1002");
        AddNewPFAdvanceReqActivity activity = open(AddNewPFAdvanceReqActivity.class, new Intent());
        Spinner reasons = activity.findViewById(R.id.loanreason_spinner);
        waitFor("the reasons", () -> reasons.getAdapter() != null);
        set(activity, R.id.adv_req_amount_Et, "5000");
        set(activity, R.id.installment_amount_Et, "500");
        set(activity, R.id.remark_Et, "School fees");
        click(activity, R.id.lay_submit);
        // Without a selected purpose the submit is refused, even though every field is filled.
        assertEquals("Please Select Loan Purpose", toast());
        reasons.setSelection(2, false);
        RecyclerView rows = activity.findViewById(R.id.recyclerViewImage);
        waitFor("the rows", () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        click(activity, R.id.lay_submit);
        // A reason whose document row has no upload is refused with this toast.
        assertEquals("Please upload photo!", toast());
        reasons.setSelection(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new rows", () -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Upload Property papers", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tvDocumentName));
        uploadRow(activity, 0, "papers.pdf");
        // a declined reason change keeps the rows, their types and their reason
        reasons.setSelection(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the change puts the spinner back on reason 3, and the dialog is dismissed.
        assertEquals(3, reasons.getSelectedItemPosition());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The kept row still accepts uploads after the declined change.
        uploadRow(activity, 0, "papers.pdf");
        click(activity, R.id.lay_submit);
        // With the form complete, only the server refuses, because this employee has a pending
        // request. The request count stays at one.
        waitFor("the refusal", () -> "Your previous pf advance loan is pending.".equals(toast()));
        assertEquals(1, requests("1/1002").length());
    }

    /** Editing a pending request: the form opens on its own reason, is checked, and the edit creates nothing. */
    @Test
    public void editPendingRequest() throws Exception {
        signIn(server, "1", "1002");
        PFAdvanceActivity pf = list("104");
        click(card(pf, "104"), R.id.lay_edit);
        AddNewPFAdvanceReqActivity activity = open(AddNewPFAdvanceReqActivity.class, started(pf));
        RecyclerView rows = activity.findViewById(R.id.recyclerViewImage);
        // The edit form's rows come from the pending request's stored documents.
        waitFor("the document rows", () -> rows.getAdapter().getItemCount() > 0 && rows.findViewHolderForAdapterPosition(0) != null);
        Spinner reasons = activity.findViewById(R.id.loanreason_spinner);
        // The spinner opens on the request's own reason, and the amount field holds its stored
        // amount.
        assertEquals("Medical treatment", ((PFLoanReasonDAO) reasons.getSelectedItem()).getName());
        assertEquals("15000", text(activity, R.id.adv_req_amount_Et));
        uploadRow(activity, 0, "new-certificate.pdf");
        set(activity, R.id.adv_req_amount_Et, "40000");
        click(activity, R.id.lay_submit);
        settle();
        assertEquals("Approved amount is greater than eligible amount", String.valueOf(((EditText) activity.findViewById(R.id.adv_req_amount_Et)).getError()));
        assertFalse(activity.isFinishing());
        set(activity, R.id.adv_req_amount_Et, "12000");
        set(activity, R.id.installment_amount_Et, "1000");
        set(activity, R.id.remark_Et, "Revised estimate");
        click(activity, R.id.lay_submit);
        // A successful edit finishes the screen.
        waitFor("the edit", activity::isFinishing);
        // The list is reopened before the toast is read, so its check follows the reload.
        list("104");
        assertEquals("PF advance request 104 updated", toast());
        assertFalse(ShadowToast.showedToast("Your previous pf advance loan is pending."));
        JSONObject edited = requests("1/1002").getJSONObject(0);
        assertEquals(1, requests("1/1002").length());
        assertEquals("12000", edited.getString("pf_loan_amount"));
        assertEquals("1000", edited.getString("pf_installment_amount"));
        // The installment count is recomputed from the edited values: 12000 / 1000 = 12.0.
        assertEquals("12.0", edited.getString("total_installments"));
        assertEquals("Revised estimate", edited.getString("remark"));
        // The replaced document keeps the row's type id, 7.
        assertEquals("7", edited.getJSONArray("documents").getJSONObject(0).getString("documents_type_id"));
    }

    /** Cancelling a pending request with a remark; this employee may not start a new request. */
    @Test
    public void cancelWithRemark() throws Exception {
        // The employee's show_app_pf_loan_advance value is copied from the server into the
        // session. With this employee's value, the add button is hidden.
        signIn(server, "1", "1002").setShowAppPfLoanAdvance(server.employee("1", "1002").getString("show_app_pf_loan_advance"));
        PFAdvanceActivity pf = list("104");
        assertEquals(View.GONE, pf.findViewById(R.id.addPFrequest_Iv).getVisibility());
        click(card(pf, "104"), R.id.lay_delete);
        Dialog popup = ShadowDialog.getLatestDialog();
        click(popup, R.id.lay_save);
        // Saving the popup with an empty remark sets an error on the remark field and sends
        // nothing.
        assertEquals("Enter Remark", ((EditText) view(popup, R.id.et_remark)).getError().toString());
        set(popup, R.id.et_remark, "Not needed now");
        click(popup, R.id.lay_save);
        waitFor("the cancel", () -> "PF advance request 104 cancelled".equals(toast()));
        // The remark typed in the popup is stored on the request as cancel_remark.
        assertEquals("Not needed now", requests("1/1002").getJSONObject(0).getString("cancel_remark"));
        View card = card(list("104"), "104");
        assertEquals("Cancelled", text(card, R.id.txt_loanstatus));
        // A cancelled card hides its upload and delete actions.
        assertEquals(View.GONE, card.findViewById(R.id.lay_deletupload).getVisibility());
    }

    /** An S3 upload refused: each screen says so, records no document and leaves no dialog up. */
    @Test
    public void failedUploads() throws Exception {
        signIn(server, "1", "1001");
        // Every request to the bucket gets a 403 XML error, which the S3 client reads as
        // AccessDenied.
        server.route("placeholder-bucket", request -> new StandInServer.Reply(403,
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code><Message>AccessDenied</Message></Error>")
                .header("Content-Type", "application/xml"));
        PFAdvanceActivity pf = list("101");
        click(card(pf, "101"), R.id.lay_upload);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        pick(pf, "estimate.pdf");
        waitFor("the failure", () -> "Something went wrong".equals(toast()));
        settle();
        // After the failure no document is recorded, and the request's status value is left as it
        // was.
        assertEquals(0, requests("1/1001").getJSONObject(0).getJSONArray("documents").length());
        assertEquals("13", requests("1/1001").getJSONObject(0).getString("status"));

        AddNewPFAdvanceReqActivity activity = open(AddNewPFAdvanceReqActivity.class, new Intent());
        Spinner reasons = activity.findViewById(R.id.loanreason_spinner);
        waitFor("the reasons", () -> reasons.getAdapter() != null && text(activity, R.id.eligible_amount_Et).equals("84000.00"));
        reasons.setSelection(2, false);
        RecyclerView rows = activity.findViewById(R.id.recyclerViewImage);
        waitFor("the fee receipt row", () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        // Toasts are reset so that the failure read next comes from this screen's upload, not from
        // the list screen.
        ShadowToast.reset();
        click(rows.findViewHolderForAdapterPosition(0).itemView, R.id.uploadImage);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        pick(activity, "receipt.pdf");
        waitFor("the failure", () -> "Something went wrong".equals(toast()));
        settle();
        set(activity, R.id.adv_req_amount_Et, "20000");
        set(activity, R.id.installment_amount_Et, "2000");
        set(activity, R.id.remark_Et, "School fees");
        click(activity, R.id.lay_submit);
        // A row whose upload failed counts as empty. The submit is refused and no third request is
        // created.
        assertEquals("Please upload photo!", toast());
        settle();
        assertEquals(2, requests("1/1001").length());

        NewIdcardRequestActivity idCard = open(NewIdcardRequestActivity.class, new Intent());
        waitFor("the profile", () -> idCard.findViewById(R.id.et_name) != null && text(idCard, R.id.et_name).equals("Ramesh Vitthal Patil"));
        Dialog popup = namePopup(idCard, 2);
        pick(idCard, "gazette.pdf");
        // The ID card popup reports the failure in its own text rather than in a toast.
        waitFor("the failure", () -> text(popup, R.id.tv_uploadtext).equals("Document Not Uploaded Successfully"));
        settle();
        assertEquals("Document Not Uploaded Successfully", text(popup, R.id.tv_uploadtext));
    }

    /** The ID card's name popup, with the gazette type chosen and its camera (1) or file (2) source picked. */
    private static Dialog namePopup(NewIdcardRequestActivity activity, int source) {
        click(activity, R.id.card_edtname);
        Dialog popup = ShadowDialog.getLatestDialog();
        Spinner types = popup.findViewById(R.id.doctype_spinner);
        waitFor("the document types", () -> types.getAdapter() != null);
        // Type position 4 is chosen, and idling delivers the selection before the source chooser
        // is opened.
        types.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        click(popup, R.id.camera_Iv);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        return popup;
    }

    /** Picks a file for activity's newest request and answers how long the UI thread took over it. */
    private static long timedPick(Activity activity, String name) throws Exception {
        // The test thread also runs the picker's result handling, so this wall-clock time includes
        // anything that handling waits on.
        long start = System.currentTimeMillis();
        pick(activity, name);
        return System.currentTimeMillis() - start;
    }

    /** A slow bucket listing: each screen's upload goes on without the UI thread waiting for it. */
    @Test
    public void uploadsDoNotWaitForBucketList() throws Exception {
        signIn(server, "1", "1001");
        // The empty route answers the S3 root path used to list buckets. It sleeps 2500 ms before
        // replying.
        server.route("", request -> {
            Thread.sleep(2500);
            return new StandInServer.Reply(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListAllMyBucketsResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">"
                    + "<Owner><ID>sgb-board</ID><DisplayName>sgb-board</DisplayName></Owner><Buckets></Buckets></ListAllMyBucketsResult>")
                    .header("Content-Type", "application/xml");
        });
        PFAdvanceActivity pf = list("101");
        click(card(pf, "101"), R.id.lay_upload);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Staying under 2000 ms, well below the 2500 ms delay, shows the pick returned without
        // waiting for the listing.
        assertTrue(timedPick(pf, "estimate.pdf") < 2000);
        waitFor("the document", () -> toast() != null && toast().startsWith("Document received for request 101"));

        AddNewPFAdvanceReqActivity activity = open(AddNewPFAdvanceReqActivity.class, new Intent());
        Spinner reasons = activity.findViewById(R.id.loanreason_spinner);
        waitFor("the reasons", () -> reasons.getAdapter() != null);
        reasons.setSelection(2, false);
        RecyclerView rows = activity.findViewById(R.id.recyclerViewImage);
        waitFor("the fee receipt row", () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        click(rows.findViewHolderForAdapterPosition(0).itemView, R.id.uploadImage);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertTrue(timedPick(activity, "receipt.pdf") < 2000);
        waitFor("the upload", () -> uploadsLeft(activity) == 0);

        NewIdcardRequestActivity idCard = open(NewIdcardRequestActivity.class, new Intent());
        waitFor("the profile", () -> idCard.findViewById(R.id.et_name) != null && text(idCard, R.id.et_name).equals("Ramesh Vitthal Patil"));
        Dialog popup = namePopup(idCard, 2);
        assertTrue(timedPick(idCard, "gazette.pdf") < 2000);
        // The upload still completes once the slow listing has answered.
        waitFor("the upload", () -> text(popup, R.id.tv_uploadtext).equals("Document Uploaded Successfully"));
    }

    /** Replies refused with a JSON body: each screen closes its dialog and says so. */
    @Test
    public void failingReplies() throws Exception {
        signIn(server, "1", "1001");
        for (String path : new String[]{"Masters/Upload_controller/GetPfYearList", "Establishment/PF_Advance_Request/get_all_pf_loan_request_list",
                "Establishment/Employee/get_employee_details", "Establishment/PF_Advance_Request/get_pf_loan_reasons",
                "Establishment/Employee/get_employee_individual_information"}) {
            server.route(path, request -> new StandInServer.Reply(401, StandInServer.status(false, "Token expired")));
        }
        open(AddPFAdvanceReqActivity.class, new Intent());
        settle();
        assertEquals("Error occured", toast());
        open(PFAdvanceActivity.class, new Intent());
        settle();
        assertEquals("Error occured", toast());
        open(AddNewPFAdvanceReqActivity.class, new Intent());
        settle();
        // showedToast matches any toast shown since the last reset, not just the latest one.
        assertTrue(ShadowToast.showedToast("Something went wrong"));
        ShadowToast.reset();
        open(NewIdcardRequestActivity.class, new Intent());
        settle();
        assertEquals("Error occured", toast());
    }

    /** Answers the activity's newest request for a file with a gallery item the provider gives no file path for. */
    private static void pickImage(Activity activity) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // nanoTime makes each content URI distinct, so the gallery item from one pick is not
        // reused by the next.
        Uri item = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // The PNG bytes are served only as a content stream, with no file path behind the URI.
        shadowOf(activity.getContentResolver()).registerInputStream(item, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(item));
    }

    /** Gallery items with no file path, and an ID card profile lacking its pincode and birth date, or empty, or no document types. */
    @Test
    public void galleryItemsAndProfileGaps() throws Exception {
        signIn(server, "1", "1001");
        PFAdvanceActivity pf = list("101");
        click(card(pf, "101"), R.id.lay_upload);
        // Chooser item 1 is the gallery source, which pickImage answers.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pickImage(pf);
        // The upload still completes from the content stream alone.
        waitFor("the upload", () -> uploadsLeft(pf) == 0);
        settle();

        signIn(server, "1", "1002");
        JSONObject profile = server.data("profile").getJSONObject("1/1002");
        // The profile's birth date and permanent pincode are blanked on the server before the
        // screen loads them.
        profile.getJSONObject("personal_details").put("emp_DOB", "");
        profile.getJSONObject("address_details").put("emp_permanent_pin", "");
        NewIdcardRequestActivity activity = open(NewIdcardRequestActivity.class, new Intent());
        // A blank pincode is shown as "NA".
        waitFor("the profile", () -> activity.findViewById(R.id.et_pincode) != null && text(activity, R.id.et_pincode).equals("NA"));
        Dialog popup = namePopup(activity, 1);
        pickImage(activity);
        waitFor("the upload", () -> text(popup, R.id.tv_uploadtext).equals("Document Uploaded Successfully"));
        popup.dismiss();
        click(activity, R.id.card_confname);
        click(activity, R.id.card_confaddress);
        // Confirming the address is refused while the pincode reads "NA". After a real pincode is
        // typed, the confirmation is accepted.
        assertEquals("Please Enter Pincode", toast());
        set(activity, R.id.et_pincode, "411002");
        click(activity, R.id.card_confaddress);
        click(activity, R.id.card_confdob);
        ((Spinner) activity.findViewById(R.id.bloodgroup_spinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.card_submit);
        // With the birth date blank, the final submit asks for a date of birth even though the
        // date was confirmed.
        assertEquals("Please Select Date of Birth", toast());

        // An empty list of document types leaves the popup's type spinner with no entries.
        server.route("Establishment/Employee/get_id_card_request_type_document_list", request -> StandInServer.status(true, "Document types").put("data", new JSONArray()));
        NewIdcardRequestActivity noTypes = open(NewIdcardRequestActivity.class, new Intent());
        settle();
        click(noTypes, R.id.card_edtname);
        Spinner noTypesSpinner = ShadowDialog.getLatestDialog().findViewById(R.id.doctype_spinner);
        settle();
        assertEquals(0, noTypesSpinner.getCount());

        // mainObject is static and still holds an earlier screen's profile. Clearing it lets the
        // empty reply decide what this screen shows.
        NewIdcardRequestActivity.mainObject = null;
        // An empty profile object yields "Data Not Found".
        server.route("Establishment/Employee/get_employee_individual_information", request -> new JSONObject());
        open(NewIdcardRequestActivity.class, new Intent());
        settle();
        assertEquals("Data Not Found", toast());
    }

    /** An ID card request changing the name with a proof document, after every part is confirmed. */
    @Test
    public void idCardRequest() throws Exception {
        signIn(server, "1", "1001");
        NewIdcardRequestActivity activity = open(NewIdcardRequestActivity.class, new Intent());
        waitFor("the profile", () -> activity.findViewById(R.id.et_name) != null && text(activity, R.id.et_name).equals("Ramesh Vitthal Patil"));
        Dialog popup = namePopup(activity, 2);
        // The selected item id equals position 4. The stored type id 24 differs from it, so type
        // ids come from the served type list, not from spinner positions.
        assertEquals(4, ((Spinner) popup.findViewById(R.id.doctype_spinner)).getSelectedItemId());
        pick(activity, "gazette.pdf");
        waitFor("the upload", () -> uploadsLeft(activity) == 0 && text(popup, R.id.tv_uploadtext).equals("Document Uploaded Successfully"));
        set(popup, R.id.et_gname, "Ramesh Vitthal Patil-Shinde");
        // Saving the popup applies the new name, which the stored request later carries.
        click(popup, R.id.lay_save);
        click(activity, R.id.card_confname);
        click(activity, R.id.card_submit);
        // Submit checks run in a fixed order: blood group first, then address confirmation.
        assertEquals("Please Select Blood Group", toast());
        ((Spinner) activity.findViewById(R.id.bloodgroup_spinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.card_submit);
        assertEquals("Please Confirm Address", toast());
        click(activity, R.id.card_confaddress);
        click(activity, R.id.card_confdob);
        click(activity, R.id.card_submit);
        // The final submit opens a confirmation dialog, and its save sends the request.
        click(ShadowDialog.getLatestDialog(), R.id.lay_save);
        waitFor("the request", () -> "ID card request submitted".equals(toast()));
        JSONObject stored = server.data("pfloan").getJSONObject("id_card_requests").getJSONArray("1/1001").getJSONObject(0);
        assertEquals("Ramesh Vitthal Patil-Shinde", stored.getString("name"));
        // The birth date is stored in year-month-day form.
        assertEquals("1985-06-14", stored.getString("dob"));
        assertEquals("B+", stored.getString("blood_group"));
        JSONObject document = stored.getJSONArray("documents").getJSONObject(0);
        assertEquals("24", document.getString("documents_type_id"));
        // The stored document path points to the S3 object holding the picked gazette file.
        assertEquals("%PDF-1.4 gazette.pdf", uploaded(document.getString("file_path")));
    }
}
