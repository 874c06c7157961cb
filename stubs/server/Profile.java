/*
 * Answers the profile routes from the in-memory "profile" state, where each entry is keyed by
 * "board/code". A read merges the stored profile with the shared masters (all except branches) and
 * the PF statement. Saves and removals first use owned to check that the bearer token was issued
 * for that same key, and answer 401 otherwise. New family members and nominees get an id one above
 * the highest in any employee's list, and nominee shares may total at most 100. A removed nominee
 * moves to the history list, and bank details are checked against the masters' branches and
 * account types before they replace the single stored entry.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * The stand-in's paths for the employee's profile: the individual information, family members,
 * nominees, and the bank account with its branch lists. A refused save answers an empty object,
 * which the screens take as "Something went wrong"; a refused removal an empty sgb_board_details.
 */
class Profile {

    static void register(StandInServer server) {
        server.route("Establishment/Employee/get_employee_individual_information", request -> {
            JSONObject profile = profile(server, request.param("sgb_board_id"), request.param("emp_code"));
            if (profile == null) {
                return new JSONObject().put("personal_details", new JSONObject());
            }
            JSONObject reply = new JSONObject(profile.toString());
            JSONObject masters = masters(server);
            for (Iterator<String> keys = masters.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("branches")) {
                    reply.put(key, masters.get(key));
                }
            }
            reply.put("pf_statement_details", Pay.pfStatement(server, request.param("sgb_board_id"), request.param("emp_code")));
            return reply;
        });
        server.route("Establishment/Employee/save_family_member_details", request -> {
            JSONObject profile = owned(server, request);
            if (profile == null) {
                return unauthorized();
            }
            String relation = find(masters(server).getJSONArray("relationship_details"), "emp_relationship_ID",
                    request.param("emp_family_member_relationship"), "emp_relationship_name");
            String gender = request.param("emp_family_member_gender");
            String dob = dob(request.param("emp_family_member_date_of_birth"));
            String id = request.param("emp_family_member_id");
            JSONArray family = StandInServer.list(profile, "family_member_details");
            JSONObject member = id.isEmpty() ? new JSONObject().put("emp_family_member_id", nextId(server, "family_member_details", "emp_family_member_id"))
                    : at(family, "emp_family_member_id", id);
            if (member == null || relation == null || dob == null || !gender.matches("[12]") || request.param("emp_family_member_first_name").trim().isEmpty()) {
                return new JSONObject();
            }
            String first = request.param("emp_family_member_first_name").trim(), middle = request.param("emp_family_member_middle_name").trim(),
                    last = request.param("emp_family_member_last_name").trim();
            member.put("emp_family_member_first_name", first).put("emp_family_member_middle_name", middle).put("emp_family_member_last_name", last)
                    .put("emp_family_member_full_name", (first + " " + middle + " " + last).trim().replaceAll(" +", " "))
                    .put("emp_family_member_gender", gender).put("emp_family_member_gender_name", gender.equals("1") ? "Male" : "Female")
                    .put("emp_family_member_relationship", request.param("emp_family_member_relationship")).put("emp_relationship_name", relation);
            if (!dob.isEmpty() || !member.has("emp_family_member_date_of_birth")) {
                member.put("emp_family_member_date_of_birth", dob);
            }
            if (id.isEmpty()) {
                family.put(member);
            }
            return StandInServer.status(true, "Family Member Saved Successfully").put("emp_family_member_id", member.getString("emp_family_member_id"));
        });
        server.route("Establishment/Employee/remove_family_member", request -> {
            JSONObject profile = owned(server, request);
            return profile == null ? unauthorized()
                    : removed(request, remove(profile.getJSONArray("family_member_details"), "emp_family_member_id", request.param("emp_family_member_id")));
        });
        server.route("Establishment/Employee/save_nominee_details", request -> {
            JSONObject profile = owned(server, request);
            if (profile == null) {
                return unauthorized();
            }
            String relation = find(masters(server).getJSONArray("relationship_details"), "emp_relationship_ID",
                    request.param("emp_family_member_relationship"), "emp_relationship_name");
            JSONArray nominees = StandInServer.list(profile, "nominee_details");
            double share, total = 0;
            try {
                share = Double.parseDouble(request.param("emp_nomination_percentage"));
            } catch (NumberFormatException e) {
                share = 0;
            }
            for (int i = 0; i < nominees.length(); i++) {
                total += nominees.getJSONObject(i).getDouble("emp_nomination_percentage");
            }
            String name = (request.param("emp_family_member_first_name") + " " + request.param("emp_family_member_middle_name") + " "
                    + request.param("emp_family_member_last_name")).trim().replaceAll(" +", " ");
            if (relation == null || request.param("emp_family_member_first_name").trim().isEmpty() || share <= 0 || total + share > 100) {
                return new JSONObject();
            }
            String id = nextId(server, "nominee_details", "emp_nominee_id");
            nominees.put(new JSONObject().put("emp_nominee_id", id).put("emp_nominee_full_name", name).put("nominee_relationship_name", relation)
                    .put("emp_guardian_fullname", "").put("emp_gaurdian_relation", "")
                    .put("emp_nomination_percentage", request.param("emp_nomination_percentage").replaceFirst("\\.0*$", "")));
            return StandInServer.status(true, "Nominee Saved Successfully").put("emp_nominee_id", id);
        });
        server.route("Establishment/Employee/remove_nominee", request -> {
            JSONObject profile = owned(server, request);
            if (profile == null) {
                return unauthorized();
            }
            JSONObject nominee = remove(profile.getJSONArray("nominee_details"), "emp_nominee_id", request.param("emp_nominee_id"));
            if (nominee != null) {
                nominee.remove("emp_nominee_id");
                StandInServer.list(profile, "nominee_history_details").put(nominee);
            }
            return removed(request, nominee);
        });
        server.route("Account_N_Finance/Controller_account_n_finance/get_bank_branch_details", request -> {
            JSONArray reply = new JSONArray();
            JSONArray branches = masters(server).getJSONObject("branches").optJSONArray(request.param("bank_id"));
            for (int i = 0; branches != null && i < branches.length(); i++) {
                JSONObject branch = branches.getJSONObject(i);
                reply.put(new JSONObject().put("branch_id", branch.getString("branch_id")).put("branch_name", branch.getString("branch_name")));
            }
            return reply;
        });
        server.route("Account_N_Finance/Controller_account_n_finance/get_bank_branch_address", request -> {
            JSONObject branch = branch(server, request.param("bank_id"), request.param("branch_id"));
            return branch == null ? new JSONArray() : new JSONArray().put(new JSONObject().put("branch_address1", branch.getString("branch_address1"))
                    .put("branch_address2", branch.getString("branch_address2")).put("branch_city", branch.getString("branch_city")));
        });
        server.route("Establishment/Employee/save_bank_details", request -> {
            // The save names no employee: the one signed in with the request's token is meant.
            String key = server.tokens.get(request.headers.getOrDefault("authorization", "").replaceFirst("^Bearer ", ""));
            JSONObject profile = key == null || !key.startsWith(request.param("sgb_board_id") + "/") ? null : server.data("profile").optJSONObject(key);
            if (profile == null) {
                return unauthorized();
            }
            String type = find(masters(server).getJSONArray("salary_account_type"), "salary_bank_account_type_ID",
                    request.param("emp_salary_bank_account_type"), "salary_bank_account_type_name");
            if (branch(server, request.param("emp_bank_id"), request.param("emp_branch_id")) == null || type == null
                    || !request.param("emp_account_number").matches("[0-9]{9,18}") || !request.param("emp_bank_ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return new JSONObject();
            }
            profile.put("employee_bank_details", new JSONArray().put(new JSONObject().put("emp_bank_id", request.param("emp_bank_id"))
                    .put("emp_branch_id", request.param("emp_branch_id")).put("emp_salary_bank_account_type", request.param("emp_salary_bank_account_type"))
                    .put("emp_account_number", request.param("emp_account_number")).put("emp_bank_ifsc", request.param("emp_bank_ifsc"))
                    .put("emp_account_type", request.param("emp_account_type"))));
            return StandInServer.status(true, "Bank Details Saved Successfully");
        });
    }

    /** The stored profile of this employee, or null. */
    static JSONObject profile(StandInServer server, String board, String code) throws JSONException {
        return server.data("profile").optJSONObject(board + "/" + code);
    }

    /** The stored personal details of this employee, or null. */
    static JSONObject personal(StandInServer server, String board, String code) throws JSONException {
        JSONObject profile = profile(server, board, code);
        return profile == null ? null : profile.getJSONObject("personal_details");
    }

    private static JSONObject masters(StandInServer server) throws JSONException {
        return server.data("profile").getJSONObject("masters");
    }

    /** The profile the request names by sgb_board_id and emp_code, if its token is that employee's; else null. */
    private static JSONObject owned(StandInServer server, StandInServer.Request request) throws JSONException {
        String key = request.param("sgb_board_id") + "/" + request.param("emp_code");
        String token = request.headers.getOrDefault("authorization", "").replaceFirst("^Bearer ", "");
        return key.equals(server.tokens.get(token)) ? profile(server, request.param("sgb_board_id"), request.param("emp_code")) : null;
    }

    private static StandInServer.Reply unauthorized() throws JSONException {
        return new StandInServer.Reply(401, StandInServer.status(false, "Unauthorized"));
    }

    /** The removal's reply: the board's row when a row was removed, none when nothing matched. */
    private static JSONObject removed(StandInServer.Request request, JSONObject row) throws JSONException {
        JSONArray board = new JSONArray();
        if (row != null) {
            board.put(new JSONObject().put("sgb_board_id", request.param("sgb_board_id")).put("emp_code", request.param("emp_code")));
        }
        return StandInServer.status(row != null, row != null ? "Deleted Successfully" : "Not found").put("sgb_board_details", board);
    }

    /** The row of list whose key is value, or null. */
    private static JSONObject at(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (!value.isEmpty() && list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The field of the row of list whose key is value, or null. */
    private static String find(JSONArray list, String key, String value, String field) throws JSONException {
        JSONObject row = at(list, key, value);
        return row == null ? null : row.getString(field);
    }

    /** Takes the row of list whose key is value out of it; null if none. */
    private static JSONObject remove(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (!value.isEmpty() && list.getJSONObject(i).getString(key).equals(value)) {
                return (JSONObject) list.remove(i);
            }
        }
        return null;
    }

    /** One more than the highest id under key in any employee's list. */
    private static String nextId(StandInServer server, String list, String key) throws JSONException {
        int max = 0;
        JSONObject all = server.data("profile");
        for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            JSONArray rows = all.getJSONObject(keys.next()).optJSONArray(list);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                max = Math.max(max, rows.getJSONObject(i).getInt(key));
            }
        }
        return String.valueOf(max + 1);
    }

    private static JSONObject branch(StandInServer server, String bank, String branch) throws JSONException {
        JSONArray branches = masters(server).getJSONObject("branches").optJSONArray(bank);
        return branches == null ? null : at(branches, "branch_id", branch);
    }

    /** A posted birth date (yyyy-M-d) as the screens show it (dd-MM-yyyy); "" stays ""; null if not a past date. */
    private static String dob(String posted) {
        if (posted.isEmpty()) {
            return "";
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
        in.setLenient(false);
        try {
            Date date = in.parse(posted);
            return date.after(new Date()) ? null : new SimpleDateFormat("dd-MM-yyyy").format(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
