/*
 * Starts password recovery: the user enters an employee code, and the app asks the server to send
 * a one-time code for it. A tap on the card checks the network and calls sendData. sendData posts
 * the code as JSON and shows a progress dialog while the request runs. On a positive status it
 * opens ForgotPassOtpActivity, passing the employee code in the "empcode" extra that the next
 * screen reads. Any failure ends with the dialog dismissed and a toast.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    EditText username_Et;
    CardView login_cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // On API 19 and later, lets the window lay out beyond the screen edges, so the content can
        // draw under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        init();
    }

    public void init(){
        username_Et = (EditText)findViewById(R.id.username_Et);
        login_cart = (CardView)findViewById(R.id.login_cart);
        login_cart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The card is the only view that gets this listener, so this check picks out taps on it.
        if(v == login_cart){
            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                sendData();
            }
            else{
                Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Any failure while building the request (JSONObject.put or the StringEntity encoding) only
     * prints a stack trace. In that case no request is sent and no dialog appears, because the
     * dialog is shown only from onStart.
     */
    public void sendData(){
        try {
            final ProgressDialog progressDialog = new ProgressDialog(ForgetPasswordActivity.this);
            progressDialog.setMessage("Loading.....");
            // The user can cancel the dialog, but this does not stop the request, and the
            // callbacks still run afterwards.
            progressDialog.setCancelable(true);
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("emp_code", username_Et.getText().toString());
            final StringEntity entity = new StringEntity(jsonParams.toString());
            Log.e("para", entity.toString());
            Server.post(ForgetPasswordActivity.this, "", entity, "Establishment/Forgot_password/send_otp", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The guard keeps the dialog from being shown a second time if onStart is
                    // called while it is already visible.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success", response.toString());
                    try{
                        // Boolean.parseBoolean ignores case and returns true only for "true". A
                        // status of "1", "yes" or a missing key takes the else branch and shows
                        // the server's message instead.
                        if (response.has("status") && Boolean.parseBoolean(response.getString("status"))) {
                            progressDialog.dismiss();
                            Toast.makeText(ForgetPasswordActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                            Intent i = new Intent(ForgetPasswordActivity.this, ForgotPassOtpActivity.class);
                            // Reads the field again instead of reusing the sent value, so if the
                            // user edits it during the request, the next screen gets the edited
                            // text.
                            i.putExtra("empcode", username_Et.getText().toString());
                            startActivity(i);
                        }
                        else {
                            progressDialog.dismiss();
                            Toast.makeText(ForgetPasswordActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }catch(JSONException ex){
                        progressDialog.dismiss();
                        Toast.makeText(ForgetPasswordActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString);
                    Toast.makeText(ForgetPasswordActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Passes JSON error bodies on to the string overload. A null errorResponse
                    // becomes the text "null" through String.valueOf, so both failure paths end
                    // with one dismissal and one toast.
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
