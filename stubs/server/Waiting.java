/*
 * Answers the waiting-list paths from the in-memory "waiting" data and the allotment status that
 * Profile.profile gives. The action method checks, in this order: no guard or profile, or an
 * allotment status other than Waiting, gives 1; a not_interested date gives 99; no requests gives
 * 2; a preference on any open employer request gives 4; anything else gives 3. The save,
 * not-interested and preference routes act only on the Action they expect. Saving a request
 * appends today's date, which moves a guard from 2 to 3. Not Interested stores today's date, which
 * moves 3 to 99. Saving preferences moves 3 to 4, but only after every entry names this guard,
 * uses a distinct preference from 1 to 3 and a distinct request id, and matches an open request;
 * until then nothing is written. Board and code come from the path segments, or else from the
 * parameters; when a parameter disagrees with the path, who() gives empty strings, so no guard is
 * found. Dates are stored as ISO strings and shown as dd-MM-yyyy.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The stand-in's paths for the waiting list. Each guard's list (waiting.json "employees") keeps
 * their slot requests, attendance and a "not interested" date; the board's open employer requests
 * ("employer_requests") keep the guards' preferences and the board's shortlist. The Action follows
 * from that state: 1 not in waiting (the profile's allotment status), 99 not interested, 2 no
 * request yet, 3 requested but no preferences, 4 preferences given.
 */
class Waiting {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(StandInServer server) {
        server.route("GuardAllotment/ValidateWaitingSlot", request -> {
            String[] who = who(request, "sgb_board_id", "employee_code");
            String[] action = action(server, who);
            return new JSONObject().put("Action", action[0]).put("message", action[1]);
        });
        server.route("GuardAllotment/GetLastWaitingRequestDate", request -> {
            JSONObject guard = guard(server, who(request, "sgb_board_id", "employee_code"));
            JSONArray requests = guard == null ? new JSONArray() : guard.getJSONArray("requests");
            return new JSONObject().put("Message", requests.length() == 0 ? JSONObject.NULL : shown(requests.getString(requests.length() - 1)));
        });
        server.route("GuardAllotment/SaveWaitingRequest", request -> {
            String[] who = {request.param("sgb_board_id"), request.param("emp_code")};
            if (!request.param("record_updated_by").equals(who[1])) {
                return message("Invalid request");
            }
            String[] action = action(server, who);
            JSONObject guard = guard(server, who);
            if (!action[0].equals("2")) {
                JSONArray requests = guard == null ? new JSONArray() : guard.getJSONArray("requests");
                return message(action[0].equals("3") || action[0].equals("4")
                        ? "Waiting request already submitted on " + shown(requests.getString(requests.length() - 1)) : action[1]);
            }
            String today = LocalDate.now().toString();
            guard.getJSONArray("requests").put(today);
            return message("Waiting request submitted on " + shown(today));
        });
        server.route("Establishment/Employee/save_waiting_guard_attendance_details", request -> {
            String[] who = {request.param("sgb_board_id"), request.param("employee_code")};
            JSONObject guard = guard(server, who);
            if (guard == null) {
                return new JSONObject().put("response_message", "Employee not found");
            }
            if (!allotment(server, who).equalsIgnoreCase("Waiting")) {
                return new JSONObject().put("response_message", "Attendance is only for guards in waiting");
            }
            String date;
            try {
                date = LocalDate.parse(request.param("attendance_date")).toString();
            } catch (Exception e) {
                return new JSONObject().put("response_message", "Invalid attendance date");
            }
            JSONArray attendance = guard.getJSONArray("attendance");
            for (int i = 0; i < attendance.length(); i++) {
                if (attendance.getString(i).equals(date)) {
                    return new JSONObject().put("response_message", "Attendance already marked for " + shown(date));
                }
            }
            attendance.put(date);
            return new JSONObject().put("response_message", "Attendance marked for " + shown(date));
        });
        server.route("GuardAllotment/GetEmployerRequestList", request -> {
            String[] who = who(request, "sgb_board_id", "employee_code");
            JSONArray list = new JSONArray();
            if (guard(server, who) != null) {
                JSONArray open = openRequests(server, who[0]);
                for (int i = 0; i < open.length(); i++) {
                    list.put(card(open.getJSONObject(i), who[1]));
                }
            }
            return list;
        });
        server.route("GuardAllotment/SubmitNotInterested", request -> {
            String[] who = who(request, "boardId", "emp_code");
            String[] action = action(server, who);
            if (!action[0].equals("3")) {
                return message(action[0].equals("2") ? "Request a place on the waiting list first"
                        : action[0].equals("4") ? "Your preferences are already saved" : action[1]);
            }
            guard(server, who).put("not_interested", LocalDate.now().toString());
            return message("You are marked Not Interested for this waiting slot");
        });
        server.route("GuardAllotment/SaveGuardPreference", request -> {
            JSONArray given;
            try {
                given = new JSONArray(request.param("GuardPreferences"));
            } catch (JSONException e) {
                return message("No preferences given");
            }
            if (given.length() == 0 || given.length() > 3) {
                return message("Give preferences for 1 to 3 employers");
            }
            String[] who = {given.getJSONObject(0).getString("sgb_board_id"), given.getJSONObject(0).getString("emp_code")};
            String[] action = action(server, who);
            if (!action[0].equals("3")) {
                return message(action[0].equals("4") ? "Your preferences are already saved" : action[1]);
            }
            JSONArray open = openRequests(server, who[0]);
            JSONObject[] chosen = new JSONObject[given.length()];
            String seen = ",";
            for (int i = 0; i < given.length(); i++) {
                JSONObject one = given.getJSONObject(i);
                String preference = one.getString("preference_no");
                if (!one.getString("sgb_board_id").equals(who[0]) || !one.getString("emp_code").equals(who[1])
                        || !one.getString("record_updated_by").equals(who[1])) {
                    return message("Invalid request");
                }
                if (!preference.matches("[1-3]") || seen.contains(",p" + preference + ",") || seen.contains(",r" + one.getString("request_id") + ",")) {
                    return message("Give each employer a different preference from 1 to 3");
                }
                seen += "p" + preference + ",r" + one.getString("request_id") + ",";
                for (int j = 0; j < open.length(); j++) {
                    JSONObject employer = open.getJSONObject(j);
                    if (employer.getString("request_id").equals(one.getString("request_id"))
                            && employer.getString("employer_code").equals(one.getString("employer_code"))) {
                        chosen[i] = employer;
                    }
                }
                if (chosen[i] == null) {
                    return message("Employer request " + one.getString("request_id") + " is not open");
                }
            }
            for (int i = 0; i < chosen.length; i++) {
                chosen[i].getJSONArray("preferences").put(new JSONObject().put("emp_code", who[1])
                        .put("preference_no", given.getJSONObject(i).getString("preference_no")));
            }
            return message("Preferences saved for " + chosen.length + " employer(s)");
        });
        server.route("GuardAllotment/GuardPreferenceEmployerList", request -> {
            String[] who = who(request, "sgb_board_id", "employee_code");
            JSONArray list = new JSONArray();
            if (guard(server, who) != null) {
                JSONArray open = openRequests(server, who[0]);
                for (int preference = 1; preference <= 3; preference++) {
                    for (int i = 0; i < open.length(); i++) {
                        JSONObject card = card(open.getJSONObject(i), who[1]);
                        if (card.getString("preference_no").equals(String.valueOf(preference))) {
                            list.put(card);
                        }
                    }
                }
            }
            return list.length() > 0 ? list : new JSONArray().put(message("No employer preferences given yet"));
        });
        server.route("GuardAllotment/GetShortlistedGuardStatus", request -> {
            String[] who = who(request, "boardId", "emp_code");
            JSONArray open = guard(server, who) == null ? new JSONArray() : openRequests(server, who[0]);
            for (int i = 0; i < open.length(); i++) {
                JSONObject employer = open.getJSONObject(i);
                if (contains(employer.getJSONArray("shortlisted"), who[1])) {
                    return new JSONObject().put("employer_name", employer.getString("employer_name")).put("address", employer.getString("address"))
                            .put("Time", employer.getJSONObject("report").getString("Time")).put("Date", employer.getJSONObject("report").getString("Date"));
                }
            }
            return message("You are not shortlisted yet");
        });
        server.route("GuardAllotment/GetShortlistedGuardByRequestId", request -> {
            JSONArray open = openRequests(server, request.args.length > 0 ? request.args[0] : request.param("boardId"));
            JSONArray guards = new JSONArray();
            for (int i = 0; i < open.length(); i++) {
                JSONObject employer = open.getJSONObject(i);
                if (request.args.length > 1 && employer.getString("request_id").equals(request.args[1])) {
                    JSONArray shortlisted = employer.getJSONArray("shortlisted");
                    for (int j = 0; j < shortlisted.length(); j++) {
                        guards.put(new JSONObject().put("emp_code", shortlisted.getString(j)));
                    }
                }
            }
            return guards;
        });
    }

    /** Board and code from the path, or {"", ""} when the query names someone else. */
    private static String[] who(StandInServer.Request request, String boardName, String codeName) {
        String board = request.args.length > 0 ? request.args[0] : request.param(boardName);
        String code = request.args.length > 1 ? request.args[1] : request.param(codeName);
        if ((!request.param(boardName).isEmpty() && !request.param(boardName).equals(board))
                || (!request.param(codeName).isEmpty() && !request.param(codeName).equals(code))) {
            return new String[]{"", ""};
        }
        return new String[]{board, code};
    }

    private static JSONObject guard(StandInServer server, String[] who) throws JSONException {
        return server.data("waiting").getJSONObject("employees").optJSONObject(who[0] + "/" + who[1]);
    }

    /** The last allotment status name of the guard's profile, or "". */
    private static String allotment(StandInServer server, String[] who) throws JSONException {
        JSONObject profile = Profile.profile(server, who[0], who[1]);
        JSONArray statuses = profile == null ? new JSONArray() : profile.optJSONArray("allotment_status_details");
        return statuses == null || statuses.length() == 0 ? "" : statuses.getJSONObject(statuses.length() - 1).getString("allotment_status_name");
    }

    /** The guard's Action and its message. */
    private static String[] action(StandInServer server, String[] who) throws JSONException {
        JSONObject guard = guard(server, who);
        if (guard == null || Profile.profile(server, who[0], who[1]) == null) {
            return new String[]{"1", "Employee not found"};
        }
        String allotment = allotment(server, who);
        if (!allotment.equalsIgnoreCase("Waiting")) {
            return new String[]{"1", "Your allotment status is " + allotment + ": the waiting list is only for guards in waiting"};
        }
        if (!guard.getString("not_interested").isEmpty()) {
            return new String[]{"99", "You chose Not Interested on " + shown(guard.getString("not_interested")) + " for this waiting slot"};
        }
        if (guard.getJSONArray("requests").length() == 0) {
            return new String[]{"2", "Request a place on the waiting list"};
        }
        JSONArray open = openRequests(server, who[0]);
        for (int i = 0; i < open.length(); i++) {
            if (!card(open.getJSONObject(i), who[1]).getString("preference_no").isEmpty()) {
                return new String[]{"4", "Your preferences are saved"};
            }
        }
        return new String[]{"3", "Give your employer preferences"};
    }

    private static JSONArray openRequests(StandInServer server, String board) throws JSONException {
        JSONArray open = server.data("waiting").getJSONObject("employer_requests").optJSONArray(board);
        return open == null ? new JSONArray() : open;
    }

    /** One employer request as the screens read it, with this guard's preference. */
    private static JSONObject card(JSONObject employer, String code) throws JSONException {
        JSONObject card = new JSONObject();
        for (String key : new String[]{"employer_code", "request_id", "employer_name", "service_location", "total_guards_requested",
                "age_from", "age_to", "category_name", "computer_knowledge", "known_languages"}) {
            card.put(key, employer.get(key));
        }
        JSONArray preferences = employer.getJSONArray("preferences");
        StringBuilder guards = new StringBuilder();
        String mine = "";
        for (int i = 0; i < preferences.length(); i++) {
            JSONObject one = preferences.getJSONObject(i);
            guards.append(i > 0 ? "," : "").append(one.getString("emp_code"));
            if (one.getString("emp_code").equals(code)) {
                mine = one.getString("preference_no");
            }
        }
        return card.put("preference_no", mine).put("total_preferences", String.valueOf(preferences.length()))
                .put("guards_list", guards.toString()).put("total_guards_shortlisted", String.valueOf(employer.getJSONArray("shortlisted").length()));
    }

    private static boolean contains(JSONArray list, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject message(String message) throws JSONException {
        return new JSONObject().put("Message", message);
    }

    private static String shown(String date) {
        return LocalDate.parse(date).format(SHOWN);
    }
}
