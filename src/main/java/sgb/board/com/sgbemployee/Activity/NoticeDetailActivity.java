/*
 * Shows one notice passed in through the "message" and "id" intent extras and asks the server
 * whether the signed-in employee has already answered it. If an answer exists, the screen shows
 * the stored HTML text, status and Yes or No label. Otherwise it shows a Yes/No radio group and a
 * submit button. Session values read in Init fill fields that both request bodies use. Init wires
 * the listeners and then calls getNoticeDetail, and submitting calls saveRequest. On success,
 * saveRequest reopens this activity for the returned notice id, which runs getNoticeDetail again
 * and shows the saved answer. Back and up navigation both go to NoticeListActivity.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class NoticeDetailActivity extends AppCompatActivity {

    Toolbar mToolbar;

    //layout
    LinearLayout lay_btnsubmit,lay_htmlmessage,lay_status,lay_yesno,lay_submit;
    //textview
    TextView tv_message,tv_status,tv_yes,tv_no;
    TextView tv_htmlmessage;
    //radio group
    RadioGroup radioGroupNotice;
    RadioButton radioYes,radioNo;
    //string
    String NoticeType="";

    SessionManager sessionManager;

    Bundle bundle;

    /**
     * Taken from the "id" extra and sent as NoticeId in both requests. It stays empty when the
     * activity is started without extras.
     */
    String noticeId="";

    /**
     * Each field defaults to an empty string and is only replaced by a non-null session value.
     * This way every key put into the request JSON always has a value and is never dropped as
     * null.
     */
    public String SGB_Board_Id="",UserCode="", JWT_Token="",User_Type_id="",Username="",Userrole="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        // Keeps the soft keyboard hidden when the screen opens, since the screen has no text input
        // to focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Init();


    }
    public void Init(){

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Notice Detail");
        // The title colour is set on the toolbar itself because the action bar title call does not
        // set a colour.
        int color= Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sessionManager = new SessionManager(this);

        String userCode = sessionManager.getUserCode();
        String name   = sessionManager.getUsername();
        String role   = sessionManager.getUserRoleName();
        String userTypeId = sessionManager.getUserTypeId();
        String id = sessionManager.getSgbBoardId();
        String token= sessionManager.getJwtToken();

        // The session getters may return null. Guarding each one keeps the empty-string defaults
        // in place in that case.
        if (userCode != null) UserCode = userCode;

        if (name != null) Username = name;

        if (role != null) Userrole = role;

        if (id != null) SGB_Board_Id = id;

        if (token != null) {
            JWT_Token = token;
        }

        if(userTypeId != null) User_Type_id = userTypeId;

        lay_btnsubmit = findViewById(R.id.lay_btnsubmit);
        lay_htmlmessage = findViewById(R.id.lay_htmlmessage);
        lay_status = findViewById(R.id.lay_status);
        lay_yesno = findViewById(R.id.lay_yesno);

        tv_message = findViewById(R.id.tv_message);
        tv_status = findViewById(R.id.tv_status);
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
        tv_htmlmessage = findViewById(R.id.tv_htmlmessage);

        lay_submit = findViewById(R.id.lay_submit);
        radioGroupNotice = findViewById(R.id.radioGroupNotice);
        radioYes = findViewById(R.id.radioYes);
        radioNo = findViewById(R.id.radioNo);

        // Maps the checked radio button to NoticeType. The mapping reads isChecked on both buttons
        // rather than using checkedId. If neither button is checked, NoticeType keeps its previous
        // value.
        radioGroupNotice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //find the selected radio button by its id
                RadioButton radioButton = (RadioButton)findViewById(checkedId);
                Log.e("You Selected ", ".." + radioButton.getText().toString());

                if(radioYes.isChecked()){
                    NoticeType="1";
                }else if(radioNo.isChecked()){
                    NoticeType = "0";
                }


            }
        });

        // Without extras, tv_message stays empty and noticeId stays empty, yet the detail request
        // below still runs.
        bundle = getIntent().getExtras();
        if(bundle != null){

            tv_message.setText(bundle.getString("message"));
            noticeId= bundle.getString("id");
            Log.e("Data..",".."+bundle.getString("message")+"...."+bundle.getString("id"));

        }

        lay_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the displayed notice text along so the reopened screen can show the same
                // message again.
                if(!NoticeType.equalsIgnoreCase("") && NoticeType != null){
                    saveRequest(tv_message.getText().toString());
                }else{
                    Toast.makeText(NoticeDetailActivity.this,"Please Select Yes or No!",Toast.LENGTH_LONG).show();
                }

            }
        });

            // The detail request runs only with a connection. Otherwise the layout keeps its
            // inflated visibility, and the user sees a toast.
            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                getNoticeDetail();
            } else {
                Toast.makeText(getApplicationContext(),"Network is not available",Toast.LENGTH_LONG).show();
            }



    }

    /**
     * Posts sgb_board_id, EmpCode and NoticeId with the JWT token through Server.postNoti to the
     * application_status path. The callback then switches the layout between answered and
     * unanswered.
     */
    public void getNoticeDetail() {
        try {
            // The dialog is shown in onStart and dismissed on every success, parse-error and
            // failure path. Being cancelable lets the user close it early.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            final JSONObject j1=new JSONObject();

            j1.put("sgb_board_id",SGB_Board_Id);
            j1.put("EmpCode",UserCode);
            j1.put("NoticeId",noticeId);


            // The StringEntity constructor can throw an encoding exception. That exception, like
            // any JSON put failure, is caught by the outer catch and only printed.
            StringEntity entity1 = new StringEntity(j1.toString());
            Log.e("para",""+entity1.toString());
            Log.e("para2",""+j1.toString());

            Server.postNoti(this,JWT_Token,entity1, "index.php/v1/Notice/Notice/application_status", new JsonHttpResponseHandler() {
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

                        String status = response.getString("status");
                        // The status is read as text and parsed, so "true" in any letter case
                        // counts as success. Any other value shows the error toast and leaves the
                        // layout unchanged.
                        if (Boolean.parseBoolean(status)) {

                            JSONArray data = response.getJSONArray("data");
                                // A non-empty data array means the employee has already answered.
                                // The submit area and radio group are hidden, and the status,
                                // message and answer areas are shown.
                                if (data.length() > 0) {

                                    lay_btnsubmit.setVisibility(View.GONE);
                                    lay_htmlmessage.setVisibility(View.VISIBLE);
                                    lay_status.setVisibility(View.VISIBLE);
                                    lay_yesno.setVisibility(View.VISIBLE);

                                    radioGroupNotice.setVisibility(View.GONE);

                                // Every entry writes into the same views, so when several entries
                                // come back, the last one is what stays on screen.
                                for (int  i = 0; i < data.length(); i++) {

                                    JSONObject obj = data.getJSONObject(i);

                                    // getString turns a JSON null into the text "null", so that
                                    // text is treated like an empty value. A missing key throws
                                    // and is handled by the catch below with an error toast.
                                    if(obj.getString("ApplicationStaus") != null && !obj.getString("ApplicationStaus").equalsIgnoreCase("null") && !obj.getString("ApplicationStaus").equalsIgnoreCase("")){

                                        // The flag form of Html.fromHtml exists only from API 24.
                                        // Older devices use the single-argument form.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            tv_htmlmessage.setText(Html.fromHtml(obj.getString("ApplicationStaus"),Html.FROM_HTML_MODE_COMPACT));
                                        } else {
                                            tv_htmlmessage.setText(Html.fromHtml(obj.getString("ApplicationStaus")));
                                        }


                                    }else{
                                        tv_htmlmessage.setText("");
                                    }

                                    if(obj.getString("StatusName") != null && !obj.getString("StatusName").equalsIgnoreCase("null") && !obj.getString("StatusName").equalsIgnoreCase("")){
                                        tv_status.setText(obj.getString("StatusName"));
                                    }else{
                                        tv_status.setText("");
                                    }

                                    // A Choice of "1" shows only the Yes label and "2" shows only
                                    // the No label. Any other value leaves both labels as the
                                    // layout defines them.
                                    if(obj.getString("Choice") != null && !obj.getString("Choice").equalsIgnoreCase("null") && !obj.getString("Choice").equalsIgnoreCase("")){

                                        if(obj.getString("Choice").equalsIgnoreCase("1")){
                                            tv_yes.setVisibility(View.VISIBLE);
                                            tv_no.setVisibility(View.GONE);
                                        }else if(obj.getString("Choice").equalsIgnoreCase("2")){
                                            tv_yes.setVisibility(View.GONE);
                                            tv_no.setVisibility(View.VISIBLE);
                                        }

                                    }

                                    }

                                } else {
                                    // An empty array means no answer is stored yet, so the user is
                                    // offered the radio group and the submit button.
                                    lay_btnsubmit.setVisibility(View.VISIBLE);
                                    lay_htmlmessage.setVisibility(View.GONE);
                                    lay_status.setVisibility(View.GONE);
                                    lay_yesno.setVisibility(View.GONE);
                                    radioGroupNotice.setVisibility(View.VISIBLE);
                                }

                        } else {
                            Toast.makeText(NoticeDetailActivity.this, "Error Occured", Toast.LENGTH_LONG).show();

                        }
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(NoticeDetailActivity.this, "Error Occured", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString.toString());
                    Toast.makeText(NoticeDetailActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Error replies with a JSON body are converted to text and routed to the
                    // string variant so both failures share one toast. When there is no body, the
                    // text is "null".
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts sgb_board_id, EmpCode, NoticeId, a fixed StatusId of "1", an empty Remark and the
     * chosen NoticeType as IsIntrested to the apply_for_notice path. The argument mes is forwarded
     * to the screen opened afterwards.
     */
    public void saveRequest(final String mes){

        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            final JSONObject j1=new JSONObject();

            j1.put("sgb_board_id",SGB_Board_Id);
            j1.put("EmpCode",UserCode);
            j1.put("NoticeId",noticeId);
            j1.put("StatusId","1");
            j1.put("Remark","");
            j1.put("IsIntrested",NoticeType);


            StringEntity entity1 = new StringEntity(j1.toString());
            Log.e("para",""+entity1.toString());
            Log.e("para2",""+j1.toString());

            Server.postNoti(this,JWT_Token,entity1, "index.php/v1/Notice/Notice/apply_for_notice", new JsonHttpResponseHandler() {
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
                        String status = response.getString("status");

                        if (Boolean.parseBoolean(status)) {

                            // The server's own message is shown before the data array is read. A
                            // missing "data" key therefore still shows this toast before the catch
                            // runs.
                            Toast.makeText(NoticeDetailActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();

                            JSONArray data = response.getJSONArray("data");
                            if (data.length() > 0) {

                                // One new detail screen is started for each returned entry,
                                // carrying its NoticeId and the original text. For example, a
                                // single entry with NoticeId "12" opens one screen that fetches
                                // and shows the answer for "12". This activity is not finished, so
                                // it stays on the back stack beneath.
                                for (int  i = 0; i < data.length(); i++) {

                                    JSONObject obj = data.getJSONObject(i);
                                        Intent intent = new Intent(NoticeDetailActivity.this, NoticeDetailActivity.class);
                                        intent.putExtra("id", obj.getString("NoticeId"));
                                        intent.putExtra("message",mes);
                                        startActivity(intent);


                                }

                            } else {
                                Toast.makeText(NoticeDetailActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // On a false status, a new detail screen is started without extras.
                            // That screen has an empty noticeId and an empty message.
                            Toast.makeText(NoticeDetailActivity.this,response.getString("message"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(NoticeDetailActivity.this, NoticeDetailActivity.class);
                            startActivity(intent);
                        }

                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        // A parse error here only closes the dialog and prints the trace, with no
                        // toast.
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString.toString());
                    Toast.makeText(NoticeDetailActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it with the same affinity in the
        // task. This clears any stacked detail screens that saveRequest opened, leaving the
        // freshly started list.
        startActivity(new Intent(NoticeDetailActivity.this, NoticeListActivity.class));
        ActivityCompat.finishAffinity(NoticeDetailActivity.this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled exactly like back. The return value is false because
        // onBackPressed has already started the list and finished the activities.
        onBackPressed();
        return false;
    }
}
