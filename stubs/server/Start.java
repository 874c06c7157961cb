/*
 * Handles sign-in and password recovery against the in-memory seed records keyed by "board/code".
 * A login with a matching password issues a random token mapped to that key in server.tokens,
 * which the profile routes later check. The recovery routes must run in order: send_otp stores a
 * six-digit code and prints it instead of sending it, verify_otp clears that code and marks the
 * record verified, and only then does reset_password change the password and clear the mark.
 */
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

/** The stand-in's paths for signing in, a forgotten password, the device and the contact popup. */
class Start {
    private static final Random RANDOM = new Random();

    static void register(StandInServer server) {
        server.route("Login/Login_now", request -> {
            String key = keyOfCode(server, request.param("username"));
            JSONObject employee = key == null ? null : server.data("seed").getJSONObject(key);
            if (employee == null || !employee.getString("password").equals(request.param("password"))) {
                return new JSONObject().put("status_code", "401").put("message", "Invalid Employee Code or Password");
            }
            String token = "jwt-" + UUID.randomUUID();
            server.tokens.put(token, key);
            JSONObject reply = new JSONObject().put("status_code", "200").put("message", "Login Successfully")
                    .put("jwtToken", token).put("sgb_board_id", key.split("/")[0]).put("user_code", key.split("/")[1]);
            for (String name : new String[]{"user_type_id", "user_role_id", "user_role_name", "user_key", "user_name", "user_unique_key",
                    "category", "notice_message", "notice_expiry_date", "is_lock", "msg_url", "show_app_pf_loan_advance"}) {
                reply.put(name, employee.getString(name));
            }
            return reply;
        });
        server.route("DeviceApp/Controller_device/add_device", request -> {
            JSONObject employee = server.employee(request.param("sgb_board_id"), request.param("user_id"));
            if (employee == null) {
                return StandInServer.status(false, "Employee not found");
            }
            employee.put("device", new JSONObject().put("device_id", request.param("device_id")).put("device_token", request.param("device_token")));
            return StandInServer.status(true, "Device registered");
        });
        server.route("Establishment/Employee/save_guard_email_mob_no", request -> {
            JSONObject personal = Profile.personal(server, request.param("sgb_board_id"), request.param("employee_code"));
            if (personal == null) {
                return StandInServer.status(false, "Employee not found");
            }
            if (!request.param("mobile_no").matches("[0-9]{10}")) {
                return StandInServer.status(false, "Enter a 10 digit mobile number");
            }
            personal.put("emp_mobile_number", request.param("mobile_no")).put("emp_email", request.param("email_id"));
            return StandInServer.status(true, "Details Saved Successfully");
        });
        server.route("Establishment/Forgot_password/send_otp", request -> {
            String key = keyOfCode(server, request.param("emp_code"));
            if (key == null) {
                return StandInServer.status(false, "Employee Code not found");
            }
            String otp = String.format("%06d", RANDOM.nextInt(1000000));
            JSONObject employee = server.data("seed").getJSONObject(key);
            employee.put("otp", otp).put("otp_verified", false);
            System.out.println("SMS to employee " + request.param("emp_code") + ": your OTP is " + otp);
            return StandInServer.status(true, "OTP sent to your registered mobile number");
        });
        server.route("Establishment/Forgot_password/verify_otp", request -> {
            String key = keyOfCode(server, request.param("emp_code"));
            JSONObject employee = key == null ? null : server.data("seed").getJSONObject(key);
            if (employee == null || !employee.has("otp") || !employee.getString("otp").equals(request.param("otp"))) {
                return StandInServer.status(false, "Invalid OTP");
            }
            employee.remove("otp");
            employee.put("otp_verified", true);
            return StandInServer.status(true, "OTP Verified");
        });
        server.route("Establishment/Forgot_password/reset_password", request -> {
            String key = keyOfCode(server, request.param("emp_code"));
            JSONObject employee = key == null ? null : server.data("seed").getJSONObject(key);
            if (employee == null || !employee.optBoolean("otp_verified")) {
                return StandInServer.status(false, "Verify the OTP first");
            }
            if (request.param("password").isEmpty()) {
                return StandInServer.status(false, "Enter a password");
            }
            employee.put("password", request.param("password")).put("otp_verified", false);
            return StandInServer.status(true, "Password Changed Successfully");
        });
    }

    /** "board/code" of the employee with this code, or null. */
    static String keyOfCode(StandInServer server, String code) throws JSONException {
        for (Iterator<String> keys = server.data("seed").keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!code.isEmpty() && key.endsWith("/" + code)) {
                return key;
            }
        }
        return null;
    }
}
