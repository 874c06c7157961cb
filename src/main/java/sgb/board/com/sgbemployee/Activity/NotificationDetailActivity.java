/*
 * Shows one push notification in full and then reports it to the server as read. onCreate sets the
 * layout and calls Init, which reads the receiver id from the launching intent and sets up the
 * toolbar. Init also copies the board id, user code, token and PAN from the session into fields,
 * and calls getDataPrepare when a network is available. getDataPrepare fetches the notification,
 * fills the message and date views, and on a true status calls sendMarkAsRead, so the read request
 * is only sent after a successful fetch. Both requests carry the same four parameters and the
 * session token.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class NotificationDetailActivity extends AppCompatActivity {
    Bundle bundle;
    Toolbar mToolbar;
    TextView tv_msgdate;
    TextView tv_message;

    /**
     * Filled from the session in Init; each one stays an empty string when the session returns
     * null, and is then sent as an empty request parameter.
     */
    public String SGB_Board_Id="";
    public String UserCode="";
    public String JWT_Token="";
    public String PANNO="";

    SessionManager sessionManager;

    /**
     * Receiver id of the notification to show, taken from the "receiver_id" extra; it stays empty
     * when the activity is started without extras and is still sent that way.
     */
    String Notification_receiver_id="";

    /* Intialise data*/
    public void Init() {
        this.bundle = getIntent().getExtras();
        if (this.bundle != null) {
            Notification_receiver_id = this.bundle.getString("receiver_id");
        }
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.mToolbar);
        // setSupportActionBar just above installs the toolbar, which is what lets
        // getSupportActionBar return it for the title and up-arrow settings.
        getSupportActionBar().setTitle("Notification");
        this.mToolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        /* Get session values */
        sessionManager=new SessionManager(this);
        String EMP_Code=sessionManager.getUserCode();
        String EMP_name=sessionManager.getUsername();
        String Emp_Role=sessionManager.getUserRoleName();
        String SGB_Id=sessionManager.getSgbBoardId();
        String Jtoken=sessionManager.getJwtToken();
        String Pan_no=sessionManager.getUserPanno();
        if(EMP_Code!=null)
        {
            UserCode=EMP_Code;
        }
        if(SGB_Id!=null)
        {
            SGB_Board_Id=SGB_Id;
        }
        if(Jtoken!=null)
        {
            JWT_Token=Jtoken;
        }
        if(Pan_no!=null)
        {
            PANNO=Pan_no;
        }

        tv_msgdate=(TextView)findViewById(R.id.tv_msgdate);
        tv_message=(TextView)findViewById(R.id.tv_message);



        // Without a network no request is made, so the two text views keep their layout contents
        // and no read mark is sent.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getDataPrepare();
        }
        else {
            Toast.makeText(getApplicationContext(),"Network is not available",Toast.LENGTH_LONG).show();
        }

    }

    /* OnCreate*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Init has to run after setContentView, because it looks up the toolbar and text views by
        // id in the inflated layout.
        Init();
    }
    /* Notification_Detail*/

    public void getDataPrepare() {

        // The dialog is shown from onStart, and only if it is not already showing; the success
        // path, the parse and JSON error paths and the failure handler dismiss it.
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(NotificationDetailActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams rp = new RequestParams();
        rp.put("sgb_board_id", SGB_Board_Id);
        // Fixed receiver type sent with this request; sendMarkAsRead sends the same value with the
        // same other parameters.
        rp.put("receiver_type_id", "4");
        rp.put("recepient_id", UserCode);
        rp.put("notification_receiver_id", Notification_receiver_id);
        Log.e("para", rp.toString());
        Server.getNoti(JWT_Token,rp, "index.php/v1/Establishment/Push_notification/view_notification", new JsonHttpResponseHandler() {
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
            progressDialog.dismiss();
            try {

                // The status is read as a string and parsed, so only "true" in any letter case
                // counts as success; for example "1" or "ok" parse as false and end in the error
                // toast.
                if (Boolean.parseBoolean(response.getString("status"))) {

                    JSONArray notificationData=response.getJSONArray("data");
                    // An empty data array changes no views, but the code still reaches
                    // sendMarkAsRead below.
                    if (notificationData.length() > 0) {

                        // Every element writes into the same two views, so with several entries
                        // the last one's message and date are what stay on screen.
                        for (int i = 0; i < notificationData.length(); i++) {
                            JSONObject jsonObject = notificationData.getJSONObject(i);

                            // getString returns a JSON null as the text "null", so that text and
                            // an empty string both clear the view; a missing key throws
                            // JSONException and lands in the catch below.
                            if ( jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null") && !jsonObject.getString("message").equalsIgnoreCase("") ) {

                                // The two-argument fromHtml with a mode flag exists only from API
                                // 24 (N); older devices use the single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    tv_message.setText(Html.fromHtml(jsonObject.getString("message"), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    tv_message.setText( Html.fromHtml(jsonObject.getString("message")));
                                }
                                // Lets links inside the rendered HTML respond to taps instead of
                                // being plain styled text.
                                tv_message.setMovementMethod(LinkMovementMethod.getInstance());


                            }
                            else
                            {
                                tv_message.setText("");
                            }
                            if ( jsonObject.getString("send_date") != null && !jsonObject.getString("send_date").equalsIgnoreCase("null") && !jsonObject.getString("send_date").equalsIgnoreCase("") ) {

                                String input_date=jsonObject.getString("send_date");
                                // parse reads a year-month-day prefix and ignores any trailing
                                // text such as a time; format2 then writes the full month name in
                                // the device's default locale, the day and the year.
                                SimpleDateFormat format1=new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat format2=new SimpleDateFormat("MMMM dd, yyyy");
                                String formatted_date = format2.format(format1.parse(input_date));
                                tv_msgdate.setText(formatted_date);
                            }
                            else
                            {
                                tv_msgdate.setText("");
                            }

                        }

                    }
                    // Reached only when status is true, including an empty data array; a false
                    // status, a bad date or a JSON error skip the read mark.
                    sendMarkAsRead();

                }

                else {
                    Toast.makeText(NotificationDetailActivity.this, "Error Occured", Toast.LENGTH_LONG).show();
                }
            } catch (ParseException e) {
                progressDialog.dismiss();
                Toast.makeText(NotificationDetailActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(NotificationDetailActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
            super.onFailure(statusCode, headers, res, t);
            progressDialog.dismiss();
            Log.e("error..is", ".." + res.toString());
            Toast.makeText(NotificationDetailActivity.this, "Error occured", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // A JSON error body is turned into text with String.valueOf, so a null body becomes
            // "null", and handled by the string overload above.
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    });

    }

    /*Mark As Read Notification API*/

    public void sendMarkAsRead() {

        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(NotificationDetailActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams rp = new RequestParams();
        rp.put("sgb_board_id", SGB_Board_Id);
        rp.put("receiver_type_id", "4");
        rp.put("recepient_id", UserCode);
        rp.put("notification_receiver_id", Notification_receiver_id);
        Log.e("para", rp.toString());
        // Sends the same parameters as getDataPrepare to the read endpoint; the user only sees a
        // toast on a false status or a failure, and nothing on success.
        Server.getNoti(JWT_Token,rp, "index.php/v1/Establishment/Push_notification/mark_as_read_notification", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.isShowing();

            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    if (Boolean.parseBoolean(response.getString("status"))) {

                        if ( response.getString("message") != null && !response.getString("message").equalsIgnoreCase("null") ) {

                            response.getString("message").equalsIgnoreCase("");
                        }



                    }

                    else {
                        Toast.makeText(NotificationDetailActivity.this, "Error Occured", Toast.LENGTH_LONG).show();
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.e("error..is", ".." + res.toString());

                Toast.makeText(NotificationDetailActivity.this, "Error occured", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this activity, returning to whatever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
