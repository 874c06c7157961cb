package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in's paths for payslips, PF statements, Form 16, investment proofs, leave wages and letters. */
class Pay {

    static void register(StandInServer server) {
        server.route("Establishment/Employee/get_employee_details", request -> {
            String board = request.param("sgb_board_id"), code = request.param("employee_code");
            JSONObject personal = Profile.personal(server, board, code);
            JSONObject pay = server.data("pay").optJSONObject(board + "/" + code);
            if (personal == null || pay == null) {
                return new JSONObject().put("employee_details", new JSONArray()).put("pf_ledger_details", new JSONArray())
                        .put("pf_ledger_interest_details", new JSONArray());
            }
            JSONObject categories = new JSONObject();
            JSONArray all = server.data("profile").getJSONObject("masters").getJSONArray("categories");
            for (int i = 0; i < all.length(); i++) {
                categories.put(all.getJSONObject(i).getString("emp_category_ID"), all.getJSONObject(i).getString("emp_category_description"));
            }
            JSONObject details = new JSONObject().put("emp_code", code).put("emp_full_name", personal.getString("emp_full_name"))
                    .put("emp_category_description", categories.optString(personal.getString("emp_category_id")));
            return new JSONObject().put("employee_details", new JSONArray().put(details))
                    .put("pf_ledger_details", pay.getJSONArray("pf_ledger_details"))
                    .put("pf_ledger_interest_details", pay.getJSONArray("pf_ledger_interest_details"));
        });
    }

    /** The PF ledger rows of this employee, which the individual information carries. */
    static JSONArray pfStatement(StandInServer server, String board, String code) throws JSONException {
        JSONObject pay = server.data("pay").optJSONObject(board + "/" + code);
        return pay == null ? new JSONArray() : pay.getJSONArray("pf_statement_details");
    }
}
