/*
 * Sends one investment proof to the server and, on success, goes back to the proof list. onCreate
 * wires the views and a fixed year spinner. The submit click checks both text fields and the
 * network before sendData() runs. sendData() posts one JSON body built from the session's board id
 * and employee code plus the form values, with the JWT passed separately. Any reply whose message
 * can be read shows that message; only a true status leaves the form, so a false status keeps the
 * entered values on screen for another try.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

/**
 * Adds an investment proof (financial year, proof name, amount) for the session's employee; on
 * success the proof list opens again with it.
 */
public class AddInvestmentActivity extends AppCompatActivity {
    Toolbar mToolbar;
    Spinner financeyear_spinner;
    EditText et_proof_name, et_amount;
    LinearLayout lay_submit;
    /**
     * Supplies the board id, employee code and JWT that sendData() puts into each request.
     */
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_investment);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Add Investment Proof");
        mToolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessionManager = new SessionManager(this);
        financeyear_spinner = findViewById(R.id.financeyear_spinner);
        et_proof_name = findViewById(R.id.et_proof_name);
        et_amount = findViewById(R.id.et_amount);
        lay_submit = findViewById(R.id.lay_submit);

        // The same years as the proof list offers
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{"2020-21", "2019-20", "2018-19"});
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        financeyear_spinner.setAdapter(yearAdapter);

        // Both fields are trimmed before the empty check, so text made only of spaces counts as
        // empty. The year needs no check because the spinner starts on its first entry.
        lay_submit.setOnClickListener(view -> {
            if (et_proof_name.getText().toString().trim().isEmpty() || et_amount.getText().toString().trim().isEmpty()) {
                Toast.makeText(AddInvestmentActivity.this, "Enter Proof Name and Amount", Toast.LENGTH_LONG).show();
            } else if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                sendData();
            } else {
                Toast.makeText(AddInvestmentActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void sendData() {
        try {
            // A new dialog is made for each submit and shown from onStart, so it appears only once
            // the request has begun; both the success and the failure callback dismiss it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);
            // A JSONException from any put, or any exception while building the request, lands in
            // the outer catch, which only prints the stack trace.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sgb_board_id", sessionManager.getSgbBoardId());
            jsonObject.put("emp_code", sessionManager.getUserCode());
            jsonObject.put("sgb_investment_proof_fy", financeyear_spinner.getSelectedItem().toString());
            jsonObject.put("sgb_investment_proof_name", et_proof_name.getText().toString().trim());
            // The amount is sent as the trimmed text without parsing, so the server receives
            // exactly what the field holds.
            jsonObject.put("sgb_investment_proof_amount", et_amount.getText().toString().trim());

            Server.post(this, sessionManager.getJwtToken(), new StringEntity(jsonObject.toString()), "IT_Investment/It_investment_controller/save_investment_proof", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    progressDialog.dismiss();
                    try {
                        Toast.makeText(AddInvestmentActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                        // The status arrives as text; parseBoolean gives true only for "true" in
                        // any letter case, so any other value keeps the form open after the
                        // message toast.
                        if (Boolean.parseBoolean(response.getString("status"))) {
                            Intent intent = new Intent(AddInvestmentActivity.this, InvestmentProofActivity.class);
                            // CLEAR_TOP finishes any activities above an InvestmentProofActivity
                            // already in the back stack and recreates that list, so the new proof
                            // appears without a second copy of the list being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // finish() also covers the case where no list was in the back stack,
                            // so Back never returns to the submitted form.
                            finish();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(AddInvestmentActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString);
                    Toast.makeText(AddInvestmentActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like the Back button here.
        onBackPressed();
        return false;
    }
}
