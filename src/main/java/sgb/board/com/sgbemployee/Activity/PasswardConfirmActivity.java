/*
 * Lets a user who arrives with an employee code set a new password, then signs them in with it and
 * loads their profile before opening the dashboard. Submit compares the two password fields,
 * checks connectivity and calls verify, which posts the code and password to the reset endpoint.
 * Only a successful reset chains into login with the same values, and only a successful login
 * chains into getDataPrepare with the board id, token and user code it returned. Each request
 * shows and dismisses its own progress dialog. Cancel and back both close the whole task rather
 * than returning to an earlier screen.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class PasswardConfirmActivity extends AppCompatActivity {
    /**
     * Shared by login, which creates the session, and getDataPrepare, which adds PAN, mobile and
     * email to it.
     */
    SessionManager sessionManager;
    EditText et_empcode, et_newpass, et_confirmpass;
    LinearLayout lay_submit, lay_cancel;
    Bundle bundle;
    /**
     * Starts as "" and stays so if the launching intent has no extras; if extras exist without an
     * "empcode" entry, getString gives null. The value is sent to both the reset and the login
     * request.
     */
    String empCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passward_confirm);
        init();
    }

    public void init() {
        lay_submit = findViewById(R.id.lay_submit);
        lay_cancel = findViewById(R.id.lay_cancel);
        et_empcode = findViewById(R.id.et_empcode);
        // Enabled but not focusable, so the code is shown at normal contrast while typing into it
        // is blocked; the value sent always comes from empCode, not from this field.
        et_empcode.setEnabled(true);
        et_empcode.setFocusable(false);
        et_newpass = findViewById(R.id.et_newpass);
        et_confirmpass = findViewById(R.id.et_confirmpass);
        sessionManager = new SessionManager(PasswardConfirmActivity.this);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            empCode = bundle.getString("empcode");
            et_empcode.setText(bundle.getString("empcode"));
        }
        // finishAffinity finishes this activity and every activity below it in the same task, so
        // cancelling leaves no screen to go back to.
        lay_cancel.setOnClickListener(view -> ActivityCompat.finishAffinity(PasswardConfirmActivity.this));
        lay_submit.setOnClickListener(view -> {
            // Both sides are trimmed, so "abc " and "abc" match. Nothing checks for empty text, so
            // two blank fields also match and go on to the request.
            if (et_newpass.getText().toString().trim().equals(et_confirmpass.getText().toString().trim())) {
                // The connectivity check runs only after the match succeeds, so a mismatch is
                // reported even when offline.
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    verify();
                } else
                    Toast.makeText(PasswardConfirmActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(PasswardConfirmActivity.this,"Password Not Matched !",Toast.LENGTH_LONG).show();

            }
        });
    }
    public void verify() {

        try {
            // The dialog is created here but only shown from onStart, once the request actually
            // begins.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");

            // Cancelable means back dismisses the dialog; no cancel listener is set, so the
            // request keeps running and its callbacks still fire.
            progressDialog.setCancelable(true);
            JSONObject jsonObjectParams = new JSONObject();
            jsonObjectParams.put("emp_code", empCode);
            // The confirm field is sent; after the match check it equals the trimmed new password.
            jsonObjectParams.put("password", et_confirmpass.getText().toString().trim());


            // StringEntity can throw UnsupportedEncodingException and JSONObject.put can throw
            // JSONException; both are caught below, so no request is made and only a stack trace
            // is printed.
            StringEntity params = new StringEntity(jsonObjectParams.toString());
            Log.e("para", params.toString());
            Server.post(PasswardConfirmActivity.this, "", params, "Establishment/Forgot_password/reset_password", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (!progressDialog.isShowing())
                        progressDialog.show();


                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success", response.toString());
                    try {
                        // Boolean.parseBoolean accepts "true" in any letter case; any other value,
                        // such as "1" or "yes", counts as a failed reset and only the server
                        // message is shown.
                        if (response.has("status") && Boolean.parseBoolean(response.getString("status"))) {
                            progressDialog.dismiss();
                            Toast.makeText(PasswardConfirmActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                            // The password is read again from the field when the response arrives
                            // and passed to login as the new credential.
                            login(empCode, et_confirmpass.getText().toString().trim());

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(PasswardConfirmActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();


                        }
                    } catch (JSONException e) {
                        // Reached when "status" or "message" has a type or presence getString
                        // cannot handle, for example a missing "message" key.
                        progressDialog.dismiss();
                        Toast.makeText(PasswardConfirmActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String
                        responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString.toString());
                    Toast.makeText(PasswardConfirmActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                }

                // Folds the JSON error variant into the string handler above; String.valueOf turns
                // a null errorResponse into the text "null", so one path covers both.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }

            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts username and password as a JSON body to the login endpoint; called here with the
     * employee code as the username.
     */
    public void login(final String username, final String password) {

        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");

            progressDialog.setCancelable(true);


            JSONObject jsonObjectParams = new JSONObject();
            jsonObjectParams.put("password", password);
            jsonObjectParams.put("username", username);

            StringEntity params = new StringEntity(jsonObjectParams.toString());
            Log.e("para", params.toString());
            Server.post(PasswardConfirmActivity.this, "", params, "Login/Login_now", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (!progressDialog.isShowing())
                        progressDialog.show();


                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // The login response carries the session token, so only the status is logged
                    Log.d("success", "status_code: " + response.optString("status_code"));
                    try {
                        // org.json's getString throws on a missing key rather than returning null,
                        // so a missing jwtToken lands in the catch below instead of the else
                        // branch.
                        if (response.has("status_code") && response.getString("status_code").equalsIgnoreCase("200") && response.getString("jwtToken") != null) {
                            progressDialog.dismiss();
                            // Always resets the stored mobile version to "0" before a new session
                            // is written.
                            sessionManager.setMobVersion("0");
                            // Every argument is read before createLoginSession runs, so a single
                            // missing key throws and no session is written at all. The entered
                            // password is stored alongside the server fields.
                            sessionManager.createLoginSession(response.getString("user_type_id"), response.getString("user_code"), response.getString("sgb_board_id"), response.getString("user_role_id"), response.getString("user_role_name"),
                                    response.getString("user_key"), response.getString("user_name"), response.getString("jwtToken"), password, response.getString("user_unique_key"), response.getString("category"),
                                    response.getString("notice_message"), response.getString("notice_expiry_date"), response.getString("is_lock"), response.getString("msg_url"), response.getString("show_app_pf_loan_advance"));

                            Toast.makeText(PasswardConfirmActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                            // This dialog is already dismissed; getDataPrepare shows its own while
                            // the profile loads, using the token just received.
                            getDataPrepare(response.getString("sgb_board_id"), response.getString("jwtToken"), response.getString("user_code"));

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(PasswardConfirmActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();


                        }
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        Toast.makeText(PasswardConfirmActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String
                        responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString.toString());
                    Toast.makeText(PasswardConfirmActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }

            });

        } catch (
                UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the board id and employee code as query parameters, with the token passed to
     * Server.get, and stores contact fields from "personal_details" before opening the dashboard.
     */
    public void getDataPrepare(String sgb_board_id, String jwt_token, String emp_code) {

        final ProgressDialog progressDialog = new ProgressDialog(PasswardConfirmActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();

        params.put("sgb_board_id", sgb_board_id);
        params.put("emp_code", emp_code);

        Log.e("para", params.toString());

        Server.get(jwt_token, params, "Establishment/Employee/get_employee_individual_information", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());
                // Dismissed before parsing, so the dialog closes whether the body parses or not.
                progressDialog.dismiss();
                try {
                    // getJSONObject throws if "personal_details" is absent or not an object, which
                    // goes to the catch and leaves the user on this screen.
                    JSONObject jsonObject = response.getJSONObject("personal_details");
                    Log.e("detaill..", ".." + jsonObject.toString());
                    if (jsonObject.length() > 0) {
                        // A value is kept only if it is neither "" nor the text "null" in any
                        // case; otherwise "" is stored. For example emp_pan "NULL" is saved as "".
                        // The trailing null check never decides the result, since getString has
                        // already run.
                        if (!jsonObject.getString("emp_pan").equalsIgnoreCase("") && !jsonObject.getString("emp_pan").equalsIgnoreCase("null") && jsonObject.getString("emp_pan") != null) {
                            sessionManager.setUserPanno(jsonObject.getString("emp_pan"));
                        } else {
                            sessionManager.setUserPanno("");
                        }
                        if (!jsonObject.getString("emp_mobile_number").equalsIgnoreCase("") && !jsonObject.getString("emp_mobile_number").equalsIgnoreCase("null") && jsonObject.getString("emp_mobile_number") != null) {
                            sessionManager.setUserMobileno(jsonObject.getString("emp_mobile_number"));
                        } else {
                            sessionManager.setUserMobileno("");
                        }
                        if (!jsonObject.getString("emp_email").equalsIgnoreCase("") && !jsonObject.getString("emp_email").equalsIgnoreCase("null") && jsonObject.getString("emp_email") != null) {
                            sessionManager.setUserEmailid(jsonObject.getString("emp_email"));
                        } else {
                            sessionManager.setUserEmailid("");
                        }
                        // finish after startActivity removes this screen, so back from the
                        // dashboard does not return here.
                        Intent intent = new Intent(PasswardConfirmActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        finish();


                    } else {
                        // An empty "personal_details" still opens the dashboard, but the stored
                        // PAN, mobile and email keep whatever values they had before.
                        Intent intent = new Intent(PasswardConfirmActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(PasswardConfirmActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    // Already dismissed above; on a parse error no dashboard is opened and the
                    // user stays on this screen, already logged in.
                    progressDialog.dismiss();
                    Toast.makeText(PasswardConfirmActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.e("error..is", ".." + responseString.toString());
                Toast.makeText(PasswardConfirmActivity.this, "Error occured", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole task, matching the cancel button, so the password reset cannot be
        // skipped by stepping back to an earlier screen.
        ActivityCompat.finishAffinity(PasswardConfirmActivity.this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The task is finished inside onBackPressed, so false is returned and no further up
        // navigation takes place.
        onBackPressed();
        return false;
    }


}
