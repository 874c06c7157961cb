/*
 * Checks the one-time code the user typed against the server, for the employee code passed in from
 * ForgetPasswordActivity. init reads the "empcode" extra and sets up the verify button. A tap
 * checks the network, then verify posts the code and the OTP as JSON while a progress dialog is
 * shown. On a positive status it moves to PasswardConfirmActivity, passing the same "empcode"
 * extra along. Failures dismiss the dialog and show a toast.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.chaos.view.PinView;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;

public class ForgotPassOtpActivity extends AppCompatActivity {
    PinView pinView;
    Bundle bundle;
    /**
     * Stays "" when the activity starts with no extras. If extras exist but have no "empcode" key,
     * Bundle.getString sets it to null.
     */
    String empCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass_otp);
        init();
    }

    /**
     * The extra is read once, here, so the code sent in verify is fixed for the life of this
     * screen.
     */
    public void init(){
        CardView verify_button = findViewById(R.id.verify_button);
        pinView = (PinView)findViewById(R.id.pinView);
        bundle = getIntent().getExtras();
        if(bundle!=null){
            empCode = bundle.getString("empcode");
        }
        verify_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    verify();
                }
                else{
                    Toast.makeText(ForgotPassOtpActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends whatever the PinView holds at the moment of the tap, with no length check. A partly
     * filled pin is sent as is. Encoding or JSON errors only print a stack trace, and no request
     * or dialog follows.
     */
    public void verify(){
        try {
            final ProgressDialog progressDialog = new ProgressDialog(ForgotPassOtpActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("emp_code", empCode);
            jsonParams.put("otp", pinView.getText().toString());
            final StringEntity entity = new StringEntity(jsonParams.toString());
            Log.e("para", entity.toString());
            // The relative path names the verification step of the same forgot-password flow that
            // ForgetPasswordActivity starts with send_otp.
            Server.post(this, "", entity, "Establishment/Forgot_password/verify_otp", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success", response.toString());
                    try{
                        // Only a status string equal to "true", ignoring case, moves forward. Any
                        // other value, or a missing status, stays on this screen with the server's
                        // message.
                        if (response.has("status") && Boolean.parseBoolean(response.getString("status"))) {
                            progressDialog.dismiss();
                            Toast.makeText(ForgotPassOtpActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                            Intent i = new Intent(ForgotPassOtpActivity.this, PasswardConfirmActivity.class);
                            // Passes on the code received from the previous screen, not anything
                            // typed here, so the confirm screen works on the same employee.
                            i.putExtra("empcode", empCode);
                            startActivity(i);
                        }
                        else {
                            progressDialog.dismiss();
                            Toast.makeText(ForgotPassOtpActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }catch(JSONException ex){
                        progressDialog.dismiss();
                        Toast.makeText(ForgotPassOtpActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString);
                    Toast.makeText(ForgotPassOtpActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Turns the JSON failure into the string form, so a null body is logged as
                    // "null" and the user sees the same error toast.
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
