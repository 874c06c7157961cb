package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** The stand-in's paths for the employee's profile. */
class Profile {

    static void register(StandInServer server) {
        server.route("Establishment/Employee/get_employee_individual_information", request -> {
            JSONObject profile = profile(server, request.param("sgb_board_id"), request.param("emp_code"));
            if (profile == null) {
                return new JSONObject().put("personal_details", new JSONObject());
            }
            JSONObject reply = new JSONObject(profile.toString());
            JSONObject masters = server.data("profile").getJSONObject("masters");
            for (Iterator<String> keys = masters.keys(); keys.hasNext(); ) {
                String key = keys.next();
                reply.put(key, masters.get(key));
            }
            reply.put("pf_statement_details", Pay.pfStatement(server, request.param("sgb_board_id"), request.param("emp_code")));
            return reply;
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
}
