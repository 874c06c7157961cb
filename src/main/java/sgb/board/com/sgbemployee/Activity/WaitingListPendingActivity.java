/*
 * Shows a logged-in guard the employer requests open for waiting-list attendance, lets them rank
 * up to three of them, and sends either those rankings or a not-interested choice to the guard
 * allotment service. On create, init copies the board id, user code, name, category and token from
 * SessionManager into fields and wires the buttons. If a network is present, it then calls getData
 * to build one card per request inside data_list and getLastWaitData to fill the last-request
 * field. The preference box on each card is shared state that the clear and save buttons read back
 * by walking data_list's children, so cards must exist before a save can succeed. Saving gathers
 * rows with a positive preference into a GuardPreferences array and hands it to invokeWS, whose
 * success popup leads to WaitingListActivity; back and up navigation both go to DashboardActivity
 * and close the task's earlier activities.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Adapter.ShortListAdapter;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Dao.ShortListDAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class WaitingListPendingActivity extends AppCompatActivity {

    Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    private String selectedItem;

    /**
     * Session values copied in init; each stays an empty string when the session returns null, and
     * every request builder splices them into paths and parameters as they stand.
     */
    public String SGB_Board_Id = "";
    public String UserCode = "";
    public String JWT_Token = "";
    public String UserName = "";
    /**
     * Display fields: name and category come from the session, and the last request date comes
     * from getLastWaitData.
     */
    EditText empname_Et,cat_Et,lastreq_Et;
    SessionManager sessionManager;
    Button clear_Btn;
    /**
     * Container holding one inflated card per employer request; it is looked up again with
     * findViewById before each use, and getData only appends to it, so a refresh must empty it
     * first.
     */
    private LinearLayout data_list;
    LinearLayout lay_notinterested,lay_savepreference,lay_refresh;
    String outerMain ="";
    /**
     * Rebuilt on every save tap with one object per ranked card; its length alone decides whether
     * the save request is sent.
     */
    JSONArray outer;

    GridView gridview;
    ShortListAdapter shortListAdapter;
    ShortListDAO shortListDAO;
    /**
     * Backing list for the interested-guards grid; all cards share it, and it is cleared each time
     * a popup opens, so it only ever holds the guards of the last card opened.
     */
    ArrayList<ShortListDAO> shortListDAOS = new ArrayList<>();
    /**
     * Clock time stamped as each card is built; every card's guard popup reads this field at click
     * time, so it shows the time of the last card built in the most recent load.
     */
    String formattedDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_list_pending);
        // Keeps the soft keyboard closed when the screen opens, even though the screen contains
        // several EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        init();
    }

    /**
     * Sets up the toolbar, copies session values into fields, attaches the click handlers and
     * starts the first load. The handlers read SGB_Board_Id, UserCode and JWT_Token only when
     * clicked, so they see the values that are filled in further down this method.
     */
    public void init(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("प्रतीक्षायादी करिता हजेरी / Waiting Request");
        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);
        // Shows the up arrow, which reaches onSupportNavigateUp and so shares the back behaviour.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        empname_Et = (EditText)findViewById(R.id.empname_Et);
        cat_Et = (EditText)findViewById(R.id.cat_Et);
        lastreq_Et = (EditText)findViewById(R.id.lastreq_Et);

        clear_Btn = (Button)findViewById(R.id.clear_Btn);
        // Resets every card's preference to "0" rather than blank; the save handler skips both, so
        // a save right after clearing reports that no employer was given a preference.
        clear_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data_list = (LinearLayout)findViewById(R.id.data_list);
                LinearLayout childview;
                EditText editText;
                for(int c=0 ; c<data_list.getChildCount() ; c++){
                    childview = (LinearLayout)data_list.getChildAt(c);
                    editText = (EditText)childview.findViewById(R.id.preference_Et);
                    editText.setText("0");
                }
            }
        });

        sessionManager = new SessionManager(WaitingListPendingActivity.this);
        String ecode = sessionManager.getUserCode();
        String ename = sessionManager.getUsername();
        String erole = sessionManager.getUserRoleName();
        String catname = sessionManager.getUserCategory();
        String sgb = sessionManager.getSgbBoardId();
        String jwt = sessionManager.getJwtToken();

        // Each session value is applied only when it is non-null, so a missing value leaves the
        // field at its empty default and the matching text box as the layout defines it.
        if (ecode != null) {
            UserCode = ecode;
        }

        if (ename != null) {
            empname_Et.setText(ename);
            UserName = ename;
        }

        if (catname != null) {
            cat_Et.setText(catname);
        }

        if (sgb != null) {
            SGB_Board_Id = sgb;
        }

        if (jwt != null) {
            JWT_Token = jwt;
        }

        lay_savepreference = (LinearLayout)findViewById(R.id.lay_savepreference);
        lay_notinterested = (LinearLayout)findViewById(R.id.lay_notinterested);
        lay_refresh = (LinearLayout)findViewById(R.id.lay_refresh);

        // Asks for confirmation in a custom popup before telling the service the guard is not
        // interested; nothing is sent unless the popup's OK area is pressed, and touching outside
        // does not close it.
        lay_notinterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog alertDialog;
                final View textEntryView = LayoutInflater.from(WaitingListPendingActivity.this)
                        .inflate(R.layout.warrning_popup, null);
                final TextView headTxt = (TextView) textEntryView
                        .findViewById(R.id.headTxt);
                final TextView mainTxt = (TextView) textEntryView
                        .findViewById(R.id.main_Txt);
                final LinearLayout okLayout = (LinearLayout) textEntryView.findViewById(R.id.lay_ok);

                headTxt.setText("Message");
                mainTxt.setText("You have selected Not Intested. Do you want to continue.");
                final AlertDialog.Builder alert = new AlertDialog.Builder(WaitingListPendingActivity.this);

                alert.setView(textEntryView);
                alertDialog = alert.create();
                alertDialog.setCanceledOnTouchOutside(false);

                okLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the confirmation first; the progress dialog is then shown from
                        // onStart and covers the request until a success or failure callback
                        // dismisses it.
                        alertDialog.dismiss();
                        final ProgressDialog dialog = new ProgressDialog(WaitingListPendingActivity.this);
                        dialog.setMessage("Loading.....");
                        dialog.setCancelable(true);
                        // The board id and user code are sent twice, as form parameters and as the
                        // last two path segments of the endpoint.
                        RequestParams rp = new RequestParams();
                        rp.put("boardId", SGB_Board_Id);
                        rp.put("emp_code", UserCode);
                        Log.e("send_para",rp.toString());
                        Server.post2("https://guard-api.example/Prod/api/GuardAllotment/SubmitNotInterested/"+SGB_Board_Id+"/"+UserCode,rp, new JsonHttpResponseHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The isShowing check keeps a repeated onStart from showing the
                                // same dialog twice.
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Log.d("notifi_res ",response.toString());
                                try {
                                    dialog.dismiss();
                                    // An empty JSON object produces no toast at all; a non-empty
                                    // one shows the service's Message text, or a generic error
                                    // toast when that key is absent.
                                    if (response.length() > 0) {
                                        if(response.has("Message")){
                                            Toast.makeText(WaitingListPendingActivity.this, response.getString("Message"), Toast.LENGTH_LONG).show();
                                        }else{
                                            Toast.makeText(WaitingListPendingActivity.this,"Error occur..", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    dialog.dismiss();
                                    Toast.makeText(WaitingListPendingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                                super.onFailure(statusCode, headers, res, t);
                                dialog.dismiss();
                                Log.e("error..is..", ".." + res.toString());
                                Toast.makeText(WaitingListPendingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                                // JSON error bodies are routed into the string variant;
                                // String.valueOf turns a null body into the text "null", so on
                                // this path the string handler gets a non-null value to log.
                                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
                            }
                        });
                    }
                });
                alertDialog.show();
            }
        });

        // Collects the ranked cards and submits them only when one to three employers carry a
        // positive preference and a network is available.
        lay_savepreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh array on each tap, so a rejected or failed attempt leaves nothing behind
                // for the next one.
                outer = new JSONArray();
                data_list = (LinearLayout)findViewById(R.id.data_list);
                LinearLayout childview;
                EditText editText;
                TextView ecode_Tx,reqid_Tx;
                // Walks the cards in display order; each card's employer code and request id text
                // views supply the ids for its entry.
                for(int c=0 ; c<data_list.getChildCount() ; c++){
                    childview = (LinearLayout)data_list.getChildAt(c);
                    ecode_Tx = (TextView)childview.findViewById(R.id.employercode_txt);
                    editText = (EditText)childview.findViewById(R.id.preference_Et);
                    reqid_Tx = (TextView)childview.findViewById(R.id.request_id_txt);
                    // Blank boxes are skipped before parsing, and values of 0 or less are skipped
                    // after; for boxes reading 2, blank, 0 and 1 the array ends with two entries,
                    // ranked 2 and 1.
                    if (!editText.getText().toString().equalsIgnoreCase("")) {
                        if (Integer.valueOf(editText.getText().toString()) > 0 && editText.getText().toString() != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Every field is sent as an integer, parsed from the session
                                // strings and the card's text; record_updated_by repeats the
                                // user's own code.
                                jsonObject.put("sgb_board_id", Integer.parseInt(SGB_Board_Id));
                                jsonObject.put("emp_code", Integer.parseInt(UserCode));
                                jsonObject.put("employer_code", Integer.parseInt(ecode_Tx.getText().toString()));
                                jsonObject.put("preference_no", Integer.parseInt(editText.getText().toString()));
                                jsonObject.put("request_id", Integer.parseInt(reqid_Tx.getText().toString()));
                                jsonObject.put("record_updated_by", Integer.parseInt(UserCode));
                                // Adds a copy rebuilt from the object's JSON text rather than the
                                // object itself.
                                outer.put(new JSONObject(jsonObject.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The network check comes after the array is built, so with no network nothing is
                // sent and the toast is the only result.
                if (CheckConnection.haveNetworkConnection(WaitingListPendingActivity.this)) {
                    Log.e("Dat_array", ".." + outer.toString());
                    Log.e("Dat_array", ".." + outer.length());
                    outerMain = "{\"GuardPreferences\":" + outer + "}";
                    // The count decides the outcome: zero entries asks for preferences, four or
                    // more is refused, and only one to three entries reach invokeWS; three ranked
                    // cards are sent, while five are not.
                    if (outer.length() <= 0) {
                        Toast.makeText(WaitingListPendingActivity.this, "Please Give Preference to 3 Employers", Toast.LENGTH_LONG).show();

                    }else if(outer.length()>=4){
                        Toast.makeText(WaitingListPendingActivity.this, "Maximum 3 Employers Only", Toast.LENGTH_LONG).show();
                    }
                    else {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Wraps the array under the GuardPreferences key, which is the body
                            // shape invokeWS posts as JSON.
                            jsonObject.put("GuardPreferences",outer);
                            invokeWS(jsonObject);

                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(WaitingListPendingActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Refresh empties data_list before reloading because getData appends cards; without the
        // removal, each tap would add a second copy of every card.
        lay_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    data_list = (LinearLayout) findViewById(R.id.data_list);
                    data_list.removeAllViews();
                    getData();
                    getLastWaitData();
                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The initial load runs once on create; both requests start together, and each shows its
        // own progress dialog.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getData();
            getLastWaitData();
        }else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches the date of the guard's last waiting request and puts the service's Message text
     * into lastreq_Et; an empty message or the literal text "null" clears the field instead.
     */
    public void getLastWaitData() {
        Log.e("Dataget..", "..");
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading.....");
        dialog.setCancelable(true);
        RequestParams rp = new RequestParams();
        rp.put("sgb_board_id", SGB_Board_Id);
        rp.put("employee_code", UserCode);
        Log.e("para", rp.toString());
        // The token, the parameters and a relative path ending in the board id and user code are
        // handed to Server.get2; the same pair also travels as parameters.
        Server.get2(JWT_Token, rp, "GuardAllotment/GetLastWaitingRequestDate/" + SGB_Board_Id + "/" + UserCode, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());
                try {
                    dialog.dismiss();
                    // An empty response object leaves the field unchanged; only a non-empty one
                    // sets or clears it.
                    if (response.length() > 0) {
                        if (!response.getString("Message").equalsIgnoreCase("") && !response.getString("Message").equalsIgnoreCase("null") && response.getString("Message") != null) {
                            lastreq_Et.setText(response.getString("Message"));
                        } else {
                            lastreq_Et.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                dialog.dismiss();
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(WaitingListPendingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }
        });
    }

    /**
     * Loads the employer requests open to this guard and appends one card per array element to
     * data_list; an empty array only shows a toast, and the progress dialog is dismissed after the
     * loop.
     */
    public void getData() {
        final ProgressDialog dialog = new ProgressDialog(WaitingListPendingActivity.this);
        dialog.setMessage("Loading.....");
        dialog.setCancelable(true);
        RequestParams rp = new RequestParams();
        rp.put("sgb_board_id", SGB_Board_Id);
        rp.put("employee_code", UserCode);
        Log.e("para", rp.toString());
        Server.get2(JWT_Token, rp, "GuardAllotment/GetEmployerRequestList/" + SGB_Board_Id + "/" + UserCode, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("success", response.toString());
                try {
                    // The loop sits directly under the length check, so the else branch belongs to
                    // that check and runs only for an empty array.
                    if (response.length() > 0) for (int i = 0; i < response.length(); i++) {
                        JSONObject responseObj = response.getJSONObject(i);
                        data_list = (LinearLayout) findViewById(R.id.data_list);
                        // Each card is inflated without a parent and then given full width and
                        // wrapped height explicitly, because inflating with a null parent drops
                        // the root layout's own parameters.
                        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.waiting_pending_cardview, null);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                        TextView emp_name = (TextView) linearLayout.findViewById(R.id.employername_Txt);
                        TextView loc_txt = (TextView) linearLayout.findViewById(R.id.location_Txt);
                        TextView req_txt = (TextView) linearLayout.findViewById(R.id.requirement_Txt);
                        TextView pos_txt = (TextView) linearLayout.findViewById(R.id.positions_txt);
                        EditText pre_txt = (EditText) linearLayout.findViewById(R.id.preference_Et);
                        // Shows the editable preference box and hides its label, then swaps the
                        // shortlist area for the interested-guards frame, adapting the shared card
                        // layout to this screen.
                        pre_txt.setVisibility(View.VISIBLE);
                        TextView premsg_Txt = (TextView) linearLayout.findViewById(R.id.preferenceLable_Tv);
                        premsg_Txt.setVisibility(View.GONE);
                        TextView more_txt = (TextView) linearLayout.findViewById(R.id.more_txt);
                        TextView age_txt = (TextView) linearLayout.findViewById(R.id.age_txt);
                        TextView cat_txt = (TextView) linearLayout.findViewById(R.id.category_txt);
                        TextView comp_txt = (TextView) linearLayout.findViewById(R.id.computerknow_txt);
                        TextView edu_txt = (TextView) linearLayout.findViewById(R.id.education_txt);
                        TextView sgb_txt = (TextView) linearLayout.findViewById(R.id.sgbtraining_txt);
                        TextView lng_txt = (TextView) linearLayout.findViewById(R.id.language_txt);
                        TextView oth_txt = (TextView) linearLayout.findViewById(R.id.other_txt);
                        TextView emp_code = (TextView) linearLayout.findViewById(R.id.employercode_txt);
                        TextView req_id = (TextView) linearLayout.findViewById(R.id.request_id_txt);
                        final TextView gaurdListTxt = (TextView) linearLayout.findViewById(R.id.gaurdlist_Tv);
                        TextView timeTv = (TextView) linearLayout.findViewById(R.id.time_Tv);
                        final LinearLayout submittedguard = (LinearLayout) linearLayout.findViewById(R.id.lay_submittedguardlist);
                        LinearLayout lay_shortcode = (LinearLayout) linearLayout.findViewById(R.id.lay_shortlist);
                        lay_shortcode.setVisibility(View.GONE);
                        FrameLayout fr = (FrameLayout) linearLayout.findViewById(R.id.lay_interest_guard);
                        fr.setVisibility(View.VISIBLE);
                        final TextView gaurdCountTxt = (TextView) linearLayout.findViewById(R.id.gaurdCount_Tv);
                        // Writes the build time into the shared formattedDate field as well as
                        // onto this card's time view.
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm a");
                        formattedDate = simpleDateFormat.format(calendar.getTime());
                        timeTv.setText(formattedDate);

                        // Every field follows one rule: the server text is used unless it is empty
                        // or the literal string "null", in which case the view is set blank.
                        if (responseObj.getString("employer_code") != null && !responseObj.getString("employer_code").equalsIgnoreCase("null") && !responseObj.getString("employer_code").equalsIgnoreCase("")) {
                            emp_code.setText(responseObj.getString("employer_code"));
                        } else {
                            emp_code.setText("");
                        }

                        // The employer code and request id are kept in text views on the card so
                        // the save handler can read them back later.
                        if (responseObj.getString("request_id") != null && !responseObj.getString("request_id").equalsIgnoreCase("null") && !responseObj.getString("request_id").equalsIgnoreCase("")) {
                            req_id.setText(responseObj.getString("request_id"));
                        } else {
                            req_id.setText("");
                        }

                        if (responseObj.getString("employer_name") != null && !responseObj.getString("employer_name").equalsIgnoreCase("null") && !responseObj.getString("employer_name").equalsIgnoreCase("")) {
                            emp_name.setText(responseObj.getString("employer_name"));
                        } else {
                            emp_name.setText("");
                        }

                        if (responseObj.getString("service_location") != null && !responseObj.getString("service_location").equalsIgnoreCase("null") && !responseObj.getString("service_location").equalsIgnoreCase("")) {
                            loc_txt.setText(responseObj.getString("service_location"));
                        } else {
                            loc_txt.setText("");
                        }

                        if (responseObj.getString("total_guards_requested") != null && !responseObj.getString("total_guards_requested").equalsIgnoreCase("null") && !responseObj.getString("total_guards_requested").equalsIgnoreCase("")) {
                            pos_txt.setText(responseObj.getString("total_guards_requested") + " Nos");
                        } else {
                            pos_txt.setText("");
                        }

                        // Age bounds and category are kept as strings for the combined requirement
                        // line; with age_from 21, age_to 35 and category A, the line reads Age :
                        // 21 to 35Yrs. / followed by a line break and Category : A.
                        String age_from = "";
                        if (responseObj.getString("age_from") != null && !responseObj.getString("age_from").equalsIgnoreCase("null") && !responseObj.getString("age_from").equalsIgnoreCase("")) {
                            age_from = responseObj.getString("age_from");
                        }

                        String age_to = "";
                        if (responseObj.getString("age_to") != null && !responseObj.getString("age_to").equalsIgnoreCase("null") && !responseObj.getString("age_to").equalsIgnoreCase("")) {
                            age_to = responseObj.getString("age_to");
                        }

                        String cat_name = "";
                        if (responseObj.getString("category_name") != null && !responseObj.getString("category_name").equalsIgnoreCase("null") && !responseObj.getString("category_name").equalsIgnoreCase("")) {
                            cat_name = responseObj.getString("category_name");
                        }

                        if (responseObj.getString("computer_knowledge") != null && !responseObj.getString("computer_knowledge").equalsIgnoreCase("null") && !responseObj.getString("computer_knowledge").equalsIgnoreCase("")) {
                            comp_txt.setText(responseObj.getString("computer_knowledge"));
                        } else {
                            comp_txt.setText("");
                        }

                        if (responseObj.getString("known_languages") != null && !responseObj.getString("known_languages").equalsIgnoreCase("null") && !responseObj.getString("known_languages").equalsIgnoreCase("")) {
                            lng_txt.setText(responseObj.getString("known_languages"));
                        } else {
                            lng_txt.setText("");
                        }

                        // A preference already stored by the server is placed into the editable
                        // box, so a later save resends it unless the user changes or clears it.
                        if (responseObj.getString("preference_no") != null && !responseObj.getString("preference_no").equalsIgnoreCase("null") && !responseObj.getString("preference_no").equalsIgnoreCase("")) {
                            pre_txt.setText(responseObj.getString("preference_no"));
                        } else {
                            pre_txt.setText("");
                        }

                        // Unlike the other fields, the interested count falls back to "0" rather
                        // than blank when the value is missing.
                        if (responseObj.getString("total_preferences") != null && !responseObj.getString("total_preferences").equalsIgnoreCase("null") && !responseObj.getString("total_preferences").equalsIgnoreCase("")) {
                            gaurdCountTxt.setText(responseObj.getString("total_preferences"));
                        } else {
                            gaurdCountTxt.setText("0");
                        }

                        // The comma-separated guard list is held as text on the card and split
                        // only when its popup opens.
                        if (responseObj.getString("guards_list") != null && !responseObj.getString("guards_list").equalsIgnoreCase("null") && !responseObj.getString("guards_list").equalsIgnoreCase("")) {
                            gaurdListTxt.setText(responseObj.getString("guards_list"));
                        } else {
                            gaurdListTxt.setText("");
                        }

                        String req = "Age : " + age_from + " to " + age_to + "Yrs. /\n Category : " + cat_name;
                        req_txt.setText(req);
                        age_txt.setText(age_from + " to " + age_to + "Yrs.");
                        cat_txt.setText(cat_name);

                        // Shows this card's interested guards in a grid, one ShortListDAO per
                        // comma-separated code; the list 101,205 gives two entries, and an empty
                        // list opens the popup with no adapter set.
                        submittedguard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View textEntryView = LayoutInflater.from(WaitingListPendingActivity.this).inflate(R.layout.shortlist_view_popup, null);
                                gridview = (GridView) textEntryView.findViewById(R.id.gridview);
                                TextView heading_tx = (TextView) textEntryView.findViewById(R.id.heading_tx);
                                TextView clicktime_tx = (TextView) textEntryView.findViewById(R.id.time_tx);

                                heading_tx.setText("Intrested Guards");
                                clicktime_tx.setText("at " + formattedDate);

                                // The shared list is cleared before it is refilled, since every
                                // card's popup reuses the same list and adapter fields.
                                shortListDAOS.clear();
                                if (gaurdListTxt.getText().toString().length() > 0) {
                                    String[] guardList = gaurdListTxt.getText().toString().split(",");
                                    for (String s : guardList) {
                                        shortListDAO = new ShortListDAO();
                                        shortListDAO.setEmp_code(s);
                                        shortListDAOS.add(shortListDAO);
                                    }
                                    shortListAdapter = new ShortListAdapter(WaitingListPendingActivity.this, shortListDAOS);
                                    gridview.setAdapter(shortListAdapter);
                                }
                                AlertDialog alertDialog;
                                AlertDialog.Builder alert = new AlertDialog.Builder(WaitingListPendingActivity.this);
                                alert.setView(textEntryView);
                                alertDialog = alert.create();
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();

                            }
                        });

                        // Copies this card's detail views into a larger popup; the age field
                        // receives the whole combined requirement text, not just the age range.
                        more_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog alertDialog;
                                View textEntryView = LayoutInflater.from(WaitingListPendingActivity.this).inflate(R.layout.waitinglist_moredata_popup, null);
                                TextView age_txt_pop = (TextView) textEntryView.findViewById(R.id.age_Txt);
                                TextView cat_txt_pop = (TextView) textEntryView.findViewById(R.id.category_Txt);
                                TextView comp_txt_pop = (TextView) textEntryView.findViewById(R.id.cumputerknow_Txt);
                                TextView edu_txt_pop = (TextView) textEntryView.findViewById(R.id.education_Txt);
                                TextView sgb_txt_pop = (TextView) textEntryView.findViewById(R.id.sgbtraining_Txt);
                                TextView lng_txt_pop = (TextView) textEntryView.findViewById(R.id.language_Txt);
                                TextView oth_txt_pop = (TextView) textEntryView.findViewById(R.id.other_Txt);
                                age_txt_pop.setText(req_txt.getText().toString());

                                cat_txt_pop.setText(cat_txt.getText().toString());
                                comp_txt_pop.setText(comp_txt.getText().toString());
                                edu_txt_pop.setText(edu_txt.getText().toString());
                                sgb_txt_pop.setText(sgb_txt.getText().toString());
                                lng_txt_pop.setText(lng_txt.getText().toString());
                                oth_txt_pop.setText(oth_txt.getText().toString());
                                AlertDialog.Builder alert = new AlertDialog.Builder(WaitingListPendingActivity.this);
                                alert.setView(textEntryView);
                                alertDialog = alert.create();
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();
                            }
                        });
                        // The card is added only after its listeners are attached, so it is fully
                        // wired when it appears.
                        data_list.addView(linearLayout);
                    }
                    else {
                        data_list = (LinearLayout) findViewById(R.id.data_list);
                        Toast.makeText(WaitingListPendingActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                dialog.dismiss();
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(WaitingListPendingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Routes JSON error bodies into the string variant, as in the other requests.
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }
        });
    }


    /**
     * Posts the preferences object as a raw JSON body through a new AsyncHttpClient to the save
     * endpoint resolved by Server.route; no progress dialog is shown while this request runs.
     */
    private void invokeWS(JSONObject params) throws UnsupportedEncodingException {
        // The StringEntity constructor declares UnsupportedEncodingException, which is why this
        // method throws it and why the save handler catches it.
        StringEntity stringEntity = new StringEntity(params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getApplicationContext(),Server.route("https://guard-api.example/Prod/api/GuardAllotment/SaveGuardPreference"),stringEntity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            // A non-empty reply is shown in a popup holding the service's Message,
                            // whose OK area opens WaitingListActivity; touching outside does not
                            // close it, and an empty reply shows nothing.
                            if (response.length() > 0) {
                                View textEntryView = LayoutInflater.from(WaitingListPendingActivity.this)
                                        .inflate(R.layout.warrning_popup, null);
                                final TextView headTxt = (TextView) textEntryView
                                        .findViewById(R.id.headTxt);
                                final TextView mainTxt = (TextView) textEntryView
                                        .findViewById(R.id.main_Txt);
                                final LinearLayout okLayout = (LinearLayout) textEntryView.findViewById(R.id.lay_ok);

                                headTxt.setText("Message");
                                mainTxt.setText(response.getString("Message"));
                                final AlertDialog.Builder alert = new AlertDialog.Builder(WaitingListPendingActivity.this);

                                alert.setView(textEntryView);
                                AlertDialog alertDialog = alert.create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                okLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(WaitingListPendingActivity.this, WaitingListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(WaitingListPendingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable res, JSONObject jsonObject) {
                        // Status codes 404, 500 and 403 each get a fixed message; any other code
                        // shows the throwable's text.
                        if(statusCode == 404){
                            Toast.makeText(getApplicationContext(), "404 - Nie odnaleziono serwera!", Toast.LENGTH_LONG).show();
                        } else if(statusCode == 500){
                            Toast.makeText(getApplicationContext(), "500 - Coś poszło nie tak po stronie serwera!", Toast.LENGTH_LONG).show();
                        } else if(statusCode == 403){
                            Toast.makeText(getApplicationContext(), "Podano niepoprawne dane!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), res.toString(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable res) {
                        // Plain-text failures are routed into the JSON variant with a null body,
                        // so both failure kinds share the same status-code messages.
                        onFailure(statusCode, headers, res, (JSONObject) null);
                    }
                });
    }

    /**
     * Back always opens DashboardActivity, then finishes this activity and those below it in the
     * task that share its affinity, so back cannot return to earlier screens.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(WaitingListPendingActivity.this,DashboardActivity.class));
        ActivityCompat.finishAffinity(this);
    }

    /**
     * Routes the toolbar up arrow through the same dashboard navigation as back; by the time false
     * is returned, onBackPressed has already started the dashboard.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }
}
