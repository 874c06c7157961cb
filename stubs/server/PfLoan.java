/*
 * Registers routes on a StandInServer that answer PF advance, ID card and S3 calls from the JSON
 * under the "pfloan" data key, and it changes that JSON in place, so later calls see earlier
 * creates, edits, cancels and uploads. Each loan route looks the employee up through
 * server.employee and reads the per-employee list keyed "board/code". Create and edit share check,
 * which tests the reason, the amount against the first pf_ledger_details contribution in the "pay"
 * data, and the document types; they then share fill for the stored fields. The empty route
 * answers ListBuckets. Each bucket name in the data becomes a route whose remaining path segments
 * form the object key for putObject.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's paths for PF loan advance requests (list, reasons and their document types,
 * create, edit, cancel, a document for a request), ID card requests, and S3 (ListBuckets and
 * PutObject into the buckets of pfloan.json).
 */
class PfLoan {
    private static final String PF = "Establishment/PF_Advance_Request/";

    static void register(StandInServer server) {
        JSONObject data = server.data("pfloan");
        server.route(PF + "get_all_pf_loan_request_list", request -> {
            JSONArray list = requests(server, request.param("sgb_board_id"), request.param("employee_code"));
            if (list == null || list.length() == 0) {
                return StandInServer.status(false, "Data Not Found");
            }
            JSONArray rows = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject row = new JSONObject(list.getJSONObject(i).toString());
                rows.put(row.put("pf_loan_status", data.getJSONObject("statuses").getString(row.getString("status"))));
            }
            return StandInServer.status(true, "PF loan requests").put("data", rows);
        });
        server.route(PF + "get_pf_loan_reasons", request -> {
            if (server.employee(request.param("board_id"), request.param("emp_code")) == null) {
                return StandInServer.status(false, "Employee not found");
            }
            JSONArray reasons = data.getJSONObject("reasons").optJSONArray(request.param("board_id")), rows = new JSONArray();
            for (int i = 0; reasons != null && i < reasons.length(); i++) {
                JSONObject reason = reasons.getJSONObject(i);
                rows.put(new JSONObject().put("name", reason.getString("name")).put("pf_adv_reason_id", reason.getString("pf_adv_reason_id"))
                        .put("board_id", request.param("board_id")).put("code", reason.getString("code")));
            }
            return StandInServer.status(rows.length() > 0, rows.length() > 0 ? "Loan reasons" : "No loan reasons for this board").put("data", rows);
        });
        server.route(PF + "get_pf_loan_document_types", request -> {
            JSONObject reason = reason(data, request.param("board_id"), request.param("reason_id"));
            if (reason == null || server.employee(request.param("board_id"), request.param("emp_code")) == null) {
                return StandInServer.status(false, "No such loan reason");
            }
            return StandInServer.status(true, "Document types").put("data", reason.getJSONArray("documents"));
        });
        server.route(PF + "create_pf_advance_request", request -> {
            String board = request.param("sgb_board_id"), code = request.param("emp_code");
            JSONArray list = requests(server, board, code);
            if (list == null) {
                return StandInServer.status(false, "Employee not found");
            }
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("status").equals("0")) {
                    return StandInServer.status(false, "Your previous PF advance request " + list.getJSONObject(i).getString("pf_loan_request_id") + " is pending");
                }
            }
            String wrong = check(server, request, board, code);
            if (wrong != null) {
                return StandInServer.status(false, wrong);
            }
            String id = String.valueOf(data.getInt("next_request_id"));
            data.put("next_request_id", data.getInt("next_request_id") + 1);
            JSONObject stored = new JSONObject().put("pf_loan_request_id", id).put("pf_loan_date", LocalDate.now().toString())
                    .put("pf_loan_approved_amount", "0").put("status", "0").put("level1_status", "Pending");
            for (String name : new String[]{"pf_installment_amount", "total_installments", "start_month", "start_year", "remark"}) {
                stored.put(name, request.param(name));
            }
            JSONArray updated = new JSONArray().put(fill(stored, request));
            for (int i = 0; i < list.length(); i++) {
                updated.put(list.get(i));
            }
            data.getJSONObject("requests").put(board + "/" + code, updated);
            return StandInServer.status(true, "PF advance request " + id + " submitted").put("id", id);
        });
        server.route(PF + "edit_pf_loan_request", request -> {
            String board = request.param("sgb_board_id"), code = request.param("emp_code");
            JSONObject stored = find(requests(server, board, code), request.param("request_id"));
            if (stored == null || !stored.getString("status").equals("0")) {
                return StandInServer.status(false, stored == null ? "Request not found" : "Only a pending request can be edited");
            }
            String wrong = check(server, request, board, code);
            if (wrong != null) {
                return StandInServer.status(false, wrong);
            }
            boolean keepDocuments = new JSONArray(request.param("documents")).length() == 0;
            JSONArray documents = stored.getJSONArray("documents");
            fill(stored, request);
            for (String name : new String[]{"pf_installment_amount", "total_installments", "start_month", "start_year", "remark"}) {
                stored.put(name, request.param(name));
            }
            if (keepDocuments) {
                stored.put("documents", documents);
            }
            return StandInServer.status(true, "PF advance request " + stored.getString("pf_loan_request_id") + " updated");
        });
        server.route(PF + "cancel_pf_loan_request", request -> {
            JSONObject found = null;
            for (Iterator<String> keys = data.getJSONObject("requests").keys(); keys.hasNext() && found == null; ) {
                String key = keys.next();
                if (key.startsWith(request.param("sgb_board_id") + "/")) {
                    found = find(data.getJSONObject("requests").getJSONArray(key), request.param("request_id"));
                }
            }
            if (found == null || !found.getString("status").equals("0")) {
                return StandInServer.status(false, found == null ? "Request not found" : "Only a pending request can be cancelled");
            }
            if (request.param("remark").trim().isEmpty()) {
                return StandInServer.status(false, "Enter a remark");
            }
            found.put("status", "4").put("cancel_remark", request.param("remark"));
            return StandInServer.status(true, "PF advance request " + found.getString("pf_loan_request_id") + " cancelled");
        });
        server.route("Establishment/Employee/get_id_card_request_type_document_list", request -> {
            JSONArray documents = data.getJSONObject("id_card_documents").optJSONArray(request.param("board_id"));
            if (documents == null || server.employee(request.param("board_id"), request.param("emp_code")) == null) {
                return StandInServer.status(false, "Employee not found");
            }
            return StandInServer.status(true, "Document types").put("data", documents);
        });
        server.route("Establishment/Employee/save_employee_id_card_request", request -> {
            String board = request.param("sgb_board_id"), code = request.param("employee_code");
            if (server.employee(board, code) == null) {
                return StandInServer.status(false, "Employee not found");
            }
            return request.params.containsKey("filePath") ? requestDocument(server, request, board, code) : idCardRequest(server, request, board, code);
        });
        // ListBuckets here only checks that an authorization header is present, unlike S3, which
        // verifies the request signature and lists only the buckets owned by the caller.
        server.route("", request -> {
            if (!request.headers.containsKey("authorization")) {
                return s3Error(403, "AccessDenied");
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListAllMyBucketsResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">"
                    + "<Owner><ID>sgb-board</ID><DisplayName>sgb-board</DisplayName></Owner><Buckets>");
            for (Iterator<String> names = data.getJSONObject("buckets").keys(); names.hasNext(); ) {
                String name = names.next();
                xml.append("<Bucket><Name>").append(name).append("</Name><CreationDate>")
                        .append(data.getJSONObject("buckets").getJSONObject(name).getString("created")).append("</CreationDate></Bucket>");
            }
            return new StandInServer.Reply(200, xml.append("</Buckets></ListAllMyBucketsResult>")).header("Content-Type", "application/xml");
        });
        JSONObject buckets = data.optJSONObject("buckets");
        for (Iterator<String> names = buckets.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject bucket = buckets.optJSONObject(name);
            server.route(name, request -> putObject(bucket, request));
        }
    }

    /** This employee's PF loan requests, newest first, or null for an unknown employee. */
    static JSONArray requests(StandInServer server, String board, String code) throws JSONException {
        if (server.employee(board, code) == null) {
            return null;
        }
        return StandInServer.list(server.data("pfloan").getJSONObject("requests"), board + "/" + code);
    }

    private static JSONObject find(JSONArray list, String id) throws JSONException {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.getJSONObject(i).getString("pf_loan_request_id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject reason(JSONObject data, String board, String id) throws JSONException {
        JSONArray reasons = data.getJSONObject("reasons").optJSONArray(board);
        for (int i = 0; reasons != null && i < reasons.length(); i++) {
            if (reasons.getJSONObject(i).getString("pf_adv_reason_id").equals(id)) {
                return reasons.getJSONObject(i);
            }
        }
        return null;
    }

    /** What is wrong with a request's reason, amount or documents, or null. */
    private static String check(StandInServer server, StandInServer.Request request, String board, String code) throws JSONException {
        JSONObject reason = reason(server.data("pfloan"), board, request.param("loan_reason_id"));
        if (reason == null) {
            return "Select a loan reason";
        }
        JSONObject pay = server.data("pay").optJSONObject(board + "/" + code);
        double eligible = pay == null ? 0 : pay.getJSONArray("pf_ledger_details").getJSONObject(0).getDouble("employee_contribution");
        double amount;
        try {
            amount = Double.parseDouble(request.param("pf_loan_amount"));
        } catch (NumberFormatException e) {
            return "Enter the amount";
        }
        if (amount <= 0 || amount > eligible) {
            return "The amount must be more than 0 and at most the eligible " + eligible;
        }
        JSONArray documents = new JSONArray(request.param("documents").isEmpty() ? "[]" : request.param("documents"));
        for (int i = 0; i < documents.length(); i++) {
            JSONObject document = documents.getJSONObject(i);
            if (document.optString("file_path").isEmpty() || !hasType(reason.getJSONArray("documents"), "id", document.optString("documents_type_id"))) {
                return "Document type " + document.optString("documents_type_id") + " is not one of " + reason.getString("name");
            }
        }
        return null;
    }

    private static boolean hasType(JSONArray types, String key, String id) throws JSONException {
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getString(key).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Puts a create or edit request's fields into stored. */
    private static JSONObject fill(JSONObject stored, StandInServer.Request request) throws JSONException {
        stored.put("pf_loan_amount", request.param("pf_loan_amount")).put("loan_reason_id", request.param("loan_reason_id"))
                .put("documents", new JSONArray(request.param("documents").isEmpty() ? "[]" : request.param("documents")))
                .put("eligible_amount", request.param("eligible_amount")).put("record_updated_by", request.param("record_updated_by"));
        if (!request.param("pf_type").isEmpty() || !stored.has("pf_type")) {
            stored.put("pf_type", request.param("pf_type"));
        }
        return stored;
    }

    /** A document for a request awaiting documents: the request id is in the S3 key the app made. */
    private static Object requestDocument(StandInServer server, StandInServer.Request request, String board, String code) throws JSONException {
        String path = request.param("filePath");
        Matcher key = Pattern.compile("^erp_documents/Board-" + Pattern.quote(board) + "/?PF_Loan/Sr\\.No-(\\d+)" + Pattern.quote(code) + "\\d{10}\\.\\w+$").matcher(path);
        JSONObject stored = key.matches() ? find(requests(server, board, code), key.group(1)) : null;
        if (stored == null) {
            return StandInServer.status(false, "No request of yours for " + path);
        }
        JSONArray documents = stored.getJSONArray("documents");
        for (int i = 0; i < documents.length(); i++) {
            if (documents.getJSONObject(i).getString("file_path").equals(path)) {
                return StandInServer.status(true, "Document received for request " + key.group(1));
            }
        }
        if (!stored.getString("status").equals("13")) {
            return StandInServer.status(false, "Request " + key.group(1) + " is not awaiting documents");
        }
        documents.put(new JSONObject().put("documents_type_id", "").put("file_path", path).put("content_type", request.param("contentType")));
        stored.put("status", "1");
        return StandInServer.status(true, "Document received for request " + key.group(1));
    }

    private static Object idCardRequest(StandInServer server, StandInServer.Request request, String board, String code) throws JSONException {
        JSONObject data = server.data("pfloan");
        if (!data.getJSONArray("blood_groups").toString().contains("\"" + request.param("blood_group") + "\"")) {
            return StandInServer.status(false, "Select a blood group");
        }
        if (request.param("name").trim().isEmpty() || !request.param("pincode").matches("[1-9][0-9]{5}")
                || !request.param("dob").matches("\\d{4}-\\d{2}-\\d{2}")) {
            return StandInServer.status(false, "Enter the name, a 6 digit pincode and the date of birth");
        }
        JSONArray documents = new JSONArray(request.param("documents").isEmpty() ? "[]" : request.param("documents"));
        for (int i = 0; i < documents.length(); i++) {
            JSONObject document = documents.getJSONObject(i);
            if (document.optString("file_path").isEmpty()
                    || !hasType(data.getJSONObject("id_card_documents").getJSONArray(board), "request_document_id", document.optString("documents_type_id"))) {
                return StandInServer.status(false, "Unknown document type " + document.optString("documents_type_id"));
            }
        }
        JSONObject profile = Profile.profile(server, board, code);
        boolean changed = profile != null && (!request.param("name").equals(profile.getJSONObject("personal_details").getString("emp_full_name"))
                || !request.param("address1").equals(profile.getJSONObject("address_details").getString("emp_correspondence_area"))
                || !profile.getJSONObject("personal_details").getString("emp_DOB").startsWith(request.param("dob")));
        if (changed && documents.length() == 0) {
            return StandInServer.status(false, "Attach a proof document for the change");
        }
        JSONObject stored = new JSONObject().put("request_date", LocalDate.now().toString()).put("status", "0").put("documents", documents);
        for (String name : new String[]{"name", "address1", "address2", "city", "pincode", "dob", "blood_group", "emergency_contact_name",
                "emergency_contact_number", "request_type", "comment"}) {
            stored.put(name, request.param(name));
        }
        StandInServer.list(data.getJSONObject("id_card_requests"), board + "/" + code).put(stored);
        return StandInServer.status(true, "ID card request submitted");
    }

    /** S3 PutObject: keeps the body (decoded from aws-chunked) and answers its MD5 as the ETag. */
    private static Object putObject(JSONObject bucket, StandInServer.Request request) throws Exception {
        String key = String.join("/", request.args);
        // Only PUT with a non-empty key is served here, unlike S3, which also answers GET, HEAD
        // and DELETE on an object.
        if (!request.method.equals("PUT") || key.isEmpty()) {
            return s3Error(405, "MethodNotAllowed");
        }
        // Only the header's presence is checked here, unlike S3, which verifies the signature and
        // answers SignatureDoesNotMatch when it does not match.
        if (!request.headers.containsKey("authorization")) {
            return s3Error(403, "AccessDenied");
        }
        byte[] body = request.body;
        // Each chunk is read by its hex size before the semicolon, and the chunk-signature part is
        // ignored, whereas S3 verifies every chunk signature in an aws-chunked body.
        if (request.headers.getOrDefault("x-amz-content-sha256", "").startsWith("STREAMING-")) {
            ByteArrayOutputStream decoded = new ByteArrayOutputStream();
            int at = 0;
            while (true) {
                int end = new String(body, at, Math.min(200, body.length - at), StandardCharsets.US_ASCII).indexOf("\r\n");
                int size = Integer.parseInt(new String(body, at, end, StandardCharsets.US_ASCII).split(";")[0], 16);
                if (size == 0) {
                    break;
                }
                decoded.write(body, at + end + 2, size);
                at += end + 2 + size + 2;
            }
            body = decoded.toByteArray();
        }
        String length = request.headers.get("x-amz-decoded-content-length");
        if (length != null && Integer.parseInt(length) != body.length) {
            return s3Error(400, "IncompleteBody");
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
            md5.append(String.format("%02x", b));
        }
        bucket.getJSONObject("objects").put(key, new JSONObject().put("size", body.length).put("md5", md5)
                .put("content_type", request.headers.getOrDefault("content-type", "")).put("body", Base64.getEncoder().encodeToString(body)));
        return new StandInServer.Reply(200, new byte[0]).header("ETag", "\"" + md5 + "\"");
    }

    /**
     * The Message only repeats the code and no RequestId is given, unlike S3 errors, which carry a
     * readable message and a RequestId.
     */
    private static StandInServer.Reply s3Error(int status, String code) {
        return new StandInServer.Reply(status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message></Error>").header("Content-Type", "application/xml");
    }
}
