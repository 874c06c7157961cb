/*
 * Answers the uniform paths from the in-memory "uniform" data. The type and size lists need only a
 * board id, but an employee's inventory and a new request need a bearer token that server.tokens
 * maps to that board/code; without one the inventory route answers 401 and the request route an
 * empty object. The inventory route returns an array of three arrays: requests, issued and
 * eligibility. For each type, eligibility takes the latest issue date by comparing ISO date
 * strings, adds issue_every_months to it, and sums the attendance of month keys after that date's
 * yyyy-MM. A saved request is appended to the employee's stored list, so the next inventory call
 * shows it.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Iterator;

/**
 * The stand-in's paths for Uniform: the board's material types and sizes, and each employee's
 * issued materials, requests and eligibility. Eligibility is worked out per type issued: the last
 * issue, the next one (the type's issue_every_months later) and the days attended in the monthly
 * musters after the last issue's month.
 */
class Uniform {

    static void register(StandInServer server) {
        server.route("Establishment/Employee/get_inventory_type", request -> {
            JSONArray types = new JSONArray();
            JSONArray materials = materials(server, request.param("sgb_board_id"));
            for (int i = 0; i < materials.length(); i++) {
                JSONObject type = materials.getJSONObject(i);
                types.put(new JSONObject().put("sgb_material_type_id", type.getString("sgb_material_type_id"))
                        .put("sgb_material_type_name", type.getString("sgb_material_type_name")));
            }
            return types;
        });
        server.route("Establishment/Employee/get_inventory_size", request -> {
            JSONObject type = find(materials(server, request.param("sgb_board_id")), "sgb_material_type_id", request.param("inventory_id"));
            return type == null ? new JSONArray() : type.getJSONArray("sizes");
        });
        server.route("Establishment/Employee/get_employee_inventory_for_guard", request -> {
            String board = request.param("sgb_board_id"), code = request.param("employee_code");
            JSONObject employee = employee(server, request, board, code);
            if (employee == null) {
                return new StandInServer.Reply(401, StandInServer.status(false, "Unauthorized"));
            }
            JSONArray materials = materials(server, board);
            JSONArray requests = new JSONArray(), issued = new JSONArray(), eligibility = new JSONArray();
            JSONArray stored = employee.getJSONArray("requests");
            for (int i = 0; i < stored.length(); i++) {
                requests.put(named(materials, stored.getJSONObject(i)).put("material_request_date", stored.getJSONObject(i).getString("material_request_date")));
            }
            stored = employee.getJSONArray("issued");
            for (int i = 0; i < stored.length(); i++) {
                issued.put(named(materials, stored.getJSONObject(i)).put("material_issue_date", stored.getJSONObject(i).getString("material_issue_date")));
            }
            for (int t = 0; t < materials.length(); t++) {
                JSONObject type = materials.getJSONObject(t);
                String last = "";
                for (int i = 0; i < stored.length(); i++) {
                    String date = stored.getJSONObject(i).getString("material_issue_date");
                    if (stored.getJSONObject(i).getString("material_type_id").equals(type.getString("sgb_material_type_id")) && date.compareTo(last) > 0) {
                        last = date;
                    }
                }
                if (!last.isEmpty()) {
                    eligibility.put(new JSONObject().put("sgb_material_type_name", type.getString("sgb_material_type_name"))
                            .put("material_issue_date", last)
                            .put("projected_issued_date", LocalDate.parse(last).plusMonths(type.getInt("issue_every_months")).toString())
                            .put("attendance_employee_from_issued_date", String.valueOf(daysAfter(employee.getJSONObject("attendance"), last))));
                }
            }
            return new JSONArray().put(requests).put(issued).put(eligibility);
        });
        server.route("Establishment/Employee/request_new_inventory_details", request -> {
            String board = request.param("board_id"), code = request.param("employee_code");
            JSONObject employee = employee(server, request, board, code);
            JSONObject type = find(materials(server, board), "sgb_material_type_id", request.param("material_type_id"));
            // the screen counts any non-empty object as success, so a refusal is an empty one
            if (employee == null || !code.equals(request.param("user_id")) || type == null
                    || find(type.getJSONArray("sizes"), "sgb_material_size_id", request.param("material_size")) == null) {
                return new JSONObject();
            }
            employee.getJSONArray("requests").put(new JSONObject().put("material_type_id", request.param("material_type_id"))
                    .put("material_size", request.param("material_size")).put("material_request_date", LocalDate.now().toString()));
            return StandInServer.status(true, "Request Saved");
        });
    }

    /** The uniform record of this employee when the request's token is this employee's, or null. */
    private static JSONObject employee(StandInServer server, StandInServer.Request request, String board, String code) throws JSONException {
        String token = request.headers.getOrDefault("authorization", "").replaceFirst("^Bearer ", "");
        if (!(board + "/" + code).equals(server.tokens.get(token))) {
            return null;
        }
        return server.data("uniform").getJSONObject("employees").optJSONObject(board + "/" + code);
    }

    private static JSONArray materials(StandInServer server, String board) throws JSONException {
        JSONArray materials = server.data("uniform").getJSONObject("materials").optJSONArray(board);
        return materials == null ? new JSONArray() : materials;
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** A row with the names of the stored type and size ids. */
    private static JSONObject named(JSONArray materials, JSONObject stored) throws JSONException {
        JSONObject type = find(materials, "sgb_material_type_id", stored.getString("material_type_id"));
        JSONObject size = type == null ? null : find(type.getJSONArray("sizes"), "sgb_material_size_id", stored.getString("material_size"));
        return new JSONObject().put("sgb_material_type_name", type == null ? "" : type.getString("sgb_material_type_name"))
                .put("sgb_material_size_name", size == null ? "" : size.getString("sgb_material_size_name"));
    }

    /** Days present in the musters of the months after the month of date. */
    private static int daysAfter(JSONObject attendance, String date) throws JSONException {
        int days = 0;
        for (Iterator<String> months = attendance.keys(); months.hasNext(); ) {
            String month = months.next();
            if (month.compareTo(date.substring(0, 7)) > 0) {
                days += attendance.getInt(month);
            }
        }
        return days;
    }
}
