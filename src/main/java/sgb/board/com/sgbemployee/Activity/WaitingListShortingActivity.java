/*
 * Lets a signed-in guard see the employer requests on their waiting list and send up to three
 * employer preferences back to the server. On creation, init copies the session's user code, name,
 * category, board id and token into fields and header boxes, then, when a network is available,
 * starts three GET loads: getData builds one card per employer request inside data_list,
 * getLastWaitData fills the last-request box, and getDataForMyShotlist fills the shortlist status
 * line. Tapping lay_next walks the cards, gathers every filled preference into the shared
 * JSONArray outer, checks that there are between one and three entries, and only then calls
 * sendData, which posts outer and restarts this screen when the reply arrives. Each card's popups
 * share the gridview, shortListDAOS and shortListAdapter fields, so only the most recently opened
 * guard list is held in them.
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

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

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

/**
 * Builds the whole screen at runtime from server replies; the fields below carry state between
 * init, the network callbacks and the click listeners.
 */
public class WaitingListShortingActivity extends AppCompatActivity {
    Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    private String selectedItem;
    SessionManager sessionManager;
    /**
     * The session-backed values start empty and are overwritten in init only when the session
     * returns non-null; every request path and payload below reads them at call time.
     */
    public String SGB_Board_Id = "";
    public String UserCode = "";
    public String JWT_Token = "";
    public String UserName = "";
    /**
     * Header boxes filled once from the session in init; the preference cards are separate views
     * added to data_list.
     */
    EditText empname_Et, cat_Et, lastreq_Et, employeecode_Et;
    TextView shotlistedfor_Txt;
    GridView gridview;
    /**
     * Backing list for whichever guard-list popup is open; both popups clear it before refilling,
     * so it only ever holds the codes of the latest popup.
     */
    ArrayList<ShortListDAO> shortListDAOS = new ArrayList<ShortListDAO>();
    ShortListAdapter shortListAdapter;
    /**
     * Scratch reference reused for each entry added to shortListDAOS.
     */
    ShortListDAO shortListDAO;
    /**
     * Hidden by getData as soon as the reply array has any element, whether that element is a
     * notice or a card.
     */
    LinearLayout lay_mainBtn;
    /**
     * Container of the inflated employer cards; it is looked up again by id wherever it is used,
     * so no step depends on an earlier lookup.
     */
    private LinearLayout data_list;
    /**
     * Preference payload; the lay_next listener rebuilds it on each tap and sendData serializes
     * it, so sendData must only run after that listener has filled it.
     */
    JSONArray outer;
    LinearLayout lay_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_list_shorting);
        // Keeps the keyboard closed when the screen opens, even though the header holds EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // All view binding, session reading and the first loads happen here.
        init();
    }

    /**
     * Order matters: the session values must be copied into the fields before the loads are
     * started, because each load builds its path from SGB_Board_Id and UserCode when called.
     */
    public void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("प्रतीक्षायादी करिता हजेरी / Waiting Request");
        // The toolbar title is forced to white.
        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);
        // Shows the up arrow; a tap on it reaches onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        empname_Et = (EditText) findViewById(R.id.empname_Et);
        cat_Et = (EditText) findViewById(R.id.cat_Et);
        lastreq_Et = (EditText) findViewById(R.id.lastreq_Et);
        lay_mainBtn = (LinearLayout) findViewById(R.id.lay_mainBtn);
        shotlistedfor_Txt = (TextView) findViewById(R.id.shotlistedfor_Txt);
        employeecode_Et = (EditText) findViewById(R.id.employeecode_Et);
        // Every value below comes from the stored session; a null leaves the matching field and
        // box untouched.
        sessionManager = new SessionManager(this);
        String empcode = sessionManager.getUserCode();
        String empname = sessionManager.getUsername();
        String rolename = sessionManager.getUserRoleName();
        String cate = sessionManager.getUserCategory();
        String sgb_boardid = sessionManager.getSgbBoardId();
        String jwttoken = sessionManager.getJwtToken();

        // The user code goes both into the field used by requests and payloads and into the
        // visible box.
        if (empcode != null) {
            UserCode = empcode;
            employeecode_Et.setText(empcode);
        }
        if (empname != null) {
            empname_Et.setText(empname);
            this.UserName = empname;
        }
        if (cate != null) {
            cat_Et.setText(cate);
        }

        // Board id and token are kept only in fields, not shown; the token is passed to each GET
        // and the board id is used in paths and payloads.
        if (sgb_boardid != null) {
            SGB_Board_Id = sgb_boardid;
        }
        if (jwttoken != null) {
            JWT_Token = jwttoken;
        }

        lay_next = (LinearLayout) findViewById(R.id.lay_next);
        // Rebuilds outer from scratch on every tap, so entries from an earlier tap never carry
        // over.
        lay_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Collect every card with a preference entered into the request payload
                outer = new JSONArray();
                // Each child is cast to LinearLayout, matching the waiting_pending_cardview cards
                // that getData adds.
                data_list = (LinearLayout) findViewById(R.id.data_list);
                for (int i = 0; i < data_list.getChildCount(); i++) {
                    LinearLayout lay = (LinearLayout) data_list.getChildAt(i);
                    // Employer code and request id are read back from the text views getData
                    // filled on this card.
                    TextView empcode = (TextView) lay.findViewById(R.id.employercode_txt);
                    EditText preferece = (EditText) lay.findViewById(R.id.preference_Et);
                    TextView requestid = (TextView) lay.findViewById(R.id.request_id_txt);
                    // A card whose preference box is empty adds nothing; only cards with text
                    // become entries.
                    if (preferece.getText().toString().equalsIgnoreCase("") || preferece.getText().toString() == null) {
                    } else {

                        try {
                            // One entry per filled card; the logged-in user's code is sent both as
                            // the employee and as the updater.
                            JSONObject data = new JSONObject();
                            data.put("sgb_board_id", SGB_Board_Id);
                            data.put("emp_code", UserCode);
                            data.put("employer_code", empcode.getText().toString());
                            data.put("preference_no", preferece.getText().toString());
                            data.put("request_id", requestid.getText().toString());
                            data.put("record_updated_by", UserCode);
                            // The entry is added through a round-trip of its string form, so the
                            // array holds a separate object built from that text.
                            outer.put(new JSONObject(data.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }


                // The network check comes before the count check, so offline taps show only the
                // network message.
                if (CheckConnection.haveNetworkConnection(WaitingListShortingActivity.this)) {

                    Log.e("Dat_array", ".." + outer.toString());


                    // Count rule: zero entries asks for preferences, four or more are refused, and
                    // one to three are sent; for example, two filled cards give length 2 and reach
                    // sendData.
                    if (outer.length() <= 0) {
                        Toast.makeText(WaitingListShortingActivity.this, "Please Give Preference 3 Employers", Toast.LENGTH_LONG).show();
                    } else if (outer.length() >= 4) {
                        Toast.makeText(WaitingListShortingActivity.this, "Maximum 3 Employers Only", Toast.LENGTH_LONG).show();
                    } else {
                        // sendData takes no arguments and reads the outer just built.
                        sendData();
                    }

                } else {
                    Toast.makeText(WaitingListShortingActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Without a network none of the three loads runs, and only the session-filled boxes are
        // shown.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            // The three requests are started back to back and finish asynchronously in any order;
            // each owns its own progress dialog and touches different views.
            getData();
            getLastWaitData();
            getDataForMyShotlist();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Fetches the date of the user's last waiting request and shows it in lastreq_Et.
     */
    public void getLastWaitData() {
        Log.e("Dataget..", "..");
        // Each call creates its own cancellable dialog, so overlapping loads never share or close
        // each other's dialog.
        final ProgressDialog pd = new ProgressDialog(WaitingListShortingActivity.this);
        pd.setMessage("Loading.....");
        pd.setCancelable(true);
        // Board id and user code go both into the params and into the request path.
        RequestParams rp = new RequestParams();
        rp.put("sgb_board_id", SGB_Board_Id);
        rp.put("employee_code", UserCode);
        Log.e("para", rp.toString());
        // Server.get2 receives the stored token along with the params and the relative path.
        Server.get2(JWT_Token, rp, "GuardAllotment/GetLastWaitingRequestDate/" + SGB_Board_Id + "/" + UserCode, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the dialog only if it is not already up.
                if (!pd.isShowing()) {
                    pd.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());
                try {
                    // Dismissed before parsing, so the dialog closes even when parsing throws.
                    pd.dismiss();
                    // An empty object leaves the box as it was.
                    if (response.length() > 0) {

                        // A blank value or the literal text null clears the box; any other text is
                        // shown as is, and a missing Message key throws and is caught below.
                        if (response.getString("Message").equalsIgnoreCase("") || response.getString("Message").equalsIgnoreCase("null") || response.getString("Message") == null) {
                            lastreq_Et.setText("");
                        } else {
                            lastreq_Et.setText(response.getString("Message"));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                pd.dismiss();
                // Logs the raw body and shows a generic error toast.
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(WaitingListShortingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // The JSON error form is routed to the string form; String.valueOf turns a null
                // body into the text null.
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }
        });
    }

    /**
     * Fetches the user's shortlist status and shows it in shotlistedfor_Txt.
     */
    public void getDataForMyShotlist() {
        Log.e("Dataget..", "..");
        final ProgressDialog pd = new ProgressDialog(WaitingListShortingActivity.this);
        pd.setMessage("Loading.....");
        pd.setCancelable(true);
        RequestParams rp = new RequestParams();
        // This call names its params boardId and emp_code, unlike the other two loads.
        rp.put("boardId", SGB_Board_Id);
        rp.put("emp_code", UserCode);
        Log.e("para", rp.toString());
        Server.get2(JWT_Token, rp, "GuardAllotment/GetShortlistedGuardStatus/" + SGB_Board_Id + "/" + UserCode, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!pd.isShowing()) {
                    pd.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());
                try {
                    pd.dismiss();
                    // An empty object leaves the status line unchanged.
                    if (response.length() > 0) {


                        // A reply with Message is shown as given; otherwise a sentence is built
                        // from employer_name, address, Time and Date, and a missing one of these
                        // throws and leaves the line unchanged.
                        String msg = "";
                        if (response.has("Message")) {
                            msg = response.getString("Message");
                        } else {
                            msg = "You are Shortlisted for " + response.getString("employer_name") + " , " + response.getString("address") + " . Report for Selection Process at BKC Office at " + response.getString("Time") + " on " + response.getString("Date");
                        }
                        shotlistedfor_Txt.setText(msg);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                pd.dismiss();
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(WaitingListShortingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }
        });
    }

    /**
     * Loads the employer requests for this board and user and adds one card per request to
     * data_list.
     */
    public void getData() {
        final ProgressDialog pd = new ProgressDialog(WaitingListShortingActivity.this);
        pd.setMessage("Loading.....");
        pd.setCancelable(true);
        RequestParams rp = new RequestParams();
        rp.put("sgb_board_id", SGB_Board_Id);
        rp.put("employee_code", UserCode);
        Log.e("para", rp.toString());
        // Only the array reply form is handled in this handler.
        Server.get2(JWT_Token, rp, "GuardAllotment/GuardPreferenceEmployerList/" + SGB_Board_Id + "/" + UserCode, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!pd.isShowing()) {
                    pd.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("success", response.toString());
                try {

                    // An empty array shows Data Not Found and adds no cards.
                    if (response.length() > 0) {
                        // One card per employer request
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.getJSONObject(i);
                            // An element carrying Message is a server notice: it becomes a toast
                            // and no card is built for it.
                            if (object.has("Message")) {
                                lay_mainBtn.setVisibility(View.GONE);
                                Toast.makeText(WaitingListShortingActivity.this, object.getString("Message"), Toast.LENGTH_LONG).show();
                            } else {
                                lay_mainBtn.setVisibility(View.GONE);
                                data_list = (LinearLayout) findViewById(R.id.data_list);
                                LayoutInflater inflater = getLayoutInflater();
                                // Inflated without a parent, so full-width, wrap-height params are
                                // set by hand before the card is added.
                                LinearLayout listView = (LinearLayout) inflater.inflate(R.layout.waiting_pending_cardview, null);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                listView.setLayoutParams(lp);

                                TextView employername_Txt = (TextView) listView.findViewById(R.id.employername_Txt);
                                TextView location_Txt = (TextView) listView.findViewById(R.id.location_Txt);
                                final TextView requirement_Txt = (TextView) listView.findViewById(R.id.requirement_Txt);
                                TextView positions_txt = (TextView) listView.findViewById(R.id.positions_txt);
                                EditText preference_Et = (EditText) listView.findViewById(R.id.preference_Et);
                                // On these cards the preference box is hidden and the label shown,
                                // so the card displays the stored preference number.
                                preference_Et.setVisibility(View.GONE);
                                TextView preferenceLable_Tv = (TextView) listView.findViewById(R.id.preferenceLable_Tv);
                                preferenceLable_Tv.setVisibility(View.VISIBLE);

                                TextView more_txt = (TextView) listView.findViewById(R.id.more_txt);
                                final TextView age_txt = (TextView) listView.findViewById(R.id.age_txt);
                                final TextView category_txt = (TextView) listView.findViewById(R.id.category_txt);
                                final TextView computerknow_txt = (TextView) listView.findViewById(R.id.computerknow_txt);
                                final TextView education_txt = (TextView) listView.findViewById(R.id.education_txt);
                                final TextView sgbtraining_txt = (TextView) listView.findViewById(R.id.sgbtraining_txt);
                                final TextView language_txt = (TextView) listView.findViewById(R.id.language_txt);
                                final TextView other_txt = (TextView) listView.findViewById(R.id.other_txt);
                                final TextView employercode_txt = (TextView) listView.findViewById(R.id.employercode_txt);
                                final TextView request_id_txt = (TextView) listView.findViewById(R.id.request_id_txt);

                                final LinearLayout lay_preference = (LinearLayout) listView.findViewById(R.id.lay_preference);
                                final LinearLayout lay_shortlist = (LinearLayout) listView.findViewById(R.id.lay_shortlist);

                                final TextView gaurdlist_Tv = (TextView) listView.findViewById(R.id.gaurdlist_Tv);

                                LinearLayout lay_submittedguardlist = (LinearLayout) listView.findViewById(R.id.lay_submittedguardlist);
                                TextView gaurdCount_Tv = (TextView) listView.findViewById(R.id.gaurdCount_Tv);
                                FrameLayout lay_interest_guard = (FrameLayout) listView.findViewById(R.id.lay_interest_guard);
                                // The interested-guard frame is hidden on every card.
                                lay_interest_guard.setVisibility(View.GONE);

                                String ageRange = "";
                                // Every field below follows one rule: a JSON null reads back as
                                // the text null, and it is treated like an empty string; a missing
                                // key throws, and the catch at the end stops the loop, so later
                                // elements get no card.
                                if (object.getString("employer_code") != null && !object.getString("employer_code").equalsIgnoreCase("null") && !object.getString("employer_code").equalsIgnoreCase("")) {
                                    employercode_txt.setText(object.getString("employer_code"));
                                } else {
                                    employercode_txt.setText("");
                                }
                                // The request id is kept on the card for the lay_next listener and
                                // for the shortlist request below.
                                if (object.getString("request_id") != null && !object.getString("request_id").equalsIgnoreCase("null") && !object.getString("request_id").equalsIgnoreCase("")) {
                                    request_id_txt.setText(object.getString("request_id"));
                                } else {
                                    request_id_txt.setText("");
                                }


                                if (object.getString("employer_name") != null && !object.getString("employer_name").equalsIgnoreCase("null") && !object.getString("employer_name").equalsIgnoreCase("")) {
                                    employername_Txt.setText(object.getString("employer_name"));
                                } else {
                                    employername_Txt.setText("");
                                }

                                if (object.getString("service_location") != null && !object.getString("service_location").equalsIgnoreCase("null") && !object.getString("service_location").equalsIgnoreCase("")) {
                                    location_Txt.setText(object.getString("service_location"));
                                } else {
                                    location_Txt.setText("");
                                }

                                if (object.getString("total_guards_requested") != null && !object.getString("total_guards_requested").equalsIgnoreCase("null") && !object.getString("total_guards_requested").equalsIgnoreCase("")) {
                                    // The count gets a unit suffix, so 5 shows as 5 Nos.
                                    positions_txt.setText(object.getString("total_guards_requested") + " Nos");
                                } else {
                                    positions_txt.setText("");
                                }

                                // Age bounds and category are gathered into locals and joined into
                                // the requirement text further down.
                                String age_from = "";
                                if (object.getString("age_from") != null && !object.getString("age_from").equalsIgnoreCase("null") && !object.getString("age_from").equalsIgnoreCase("")) {
                                    age_from = object.getString("age_from");
                                } else {
                                    age_from = "";
                                }

                                String age_to = "";
                                if (object.getString("age_to") != null && !object.getString("age_to").equalsIgnoreCase("null") && !object.getString("age_to").equalsIgnoreCase("")) {
                                    age_to = object.getString("age_to");
                                } else {
                                    age_to = "";
                                }

                                String category_name = "";
                                if (object.getString("category_name") != null && !object.getString("category_name").equalsIgnoreCase("null") && !object.getString("category_name").equalsIgnoreCase("")) {
                                    category_name = object.getString("category_name");
                                } else {
                                    category_name = "";
                                }

                                if (object.getString("computer_knowledge") != null && !object.getString("computer_knowledge").equalsIgnoreCase("null") && !object.getString("computer_knowledge").equalsIgnoreCase("")) {
                                    computerknow_txt.setText(object.getString("computer_knowledge"));
                                } else {
                                    computerknow_txt.setText("");
                                }

                                // A shortlisted count of 0 shows the preference area and hides the
                                // shortlist button; any other non-blank value does the reverse; a
                                // blank or null count leaves both at their layout defaults.
                                if (object.getString("total_guards_shortlisted") != null && !object.getString("total_guards_shortlisted").equalsIgnoreCase("null") && !object.getString("total_guards_shortlisted").equalsIgnoreCase("")) {
                                    if (object.getString("total_guards_shortlisted").equalsIgnoreCase("0")) {
                                        lay_shortlist.setVisibility(View.GONE);
                                        lay_preference.setVisibility(View.VISIBLE);

                                    } else {
                                        lay_shortlist.setVisibility(View.VISIBLE);
                                        lay_preference.setVisibility(View.GONE);

                                    }
                                }

                                if (object.getString("known_languages") != null && !object.getString("known_languages").equalsIgnoreCase("null") && !object.getString("known_languages").equalsIgnoreCase("")) {
                                    language_txt.setText(object.getString("known_languages"));
                                } else {
                                    language_txt.setText("");
                                }
                                // The label shows the preference number already stored on the
                                // server for this request.
                                if (object.getString("preference_no") != null && !object.getString("preference_no").equalsIgnoreCase("null") && !object.getString("preference_no").equalsIgnoreCase("")) {
                                    preferenceLable_Tv.setText(object.getString("preference_no"));
                                } else {
                                    preferenceLable_Tv.setText("");
                                }
                                // A missing total of preferences shows 0 instead of blank.
                                if (object.getString("total_preferences") != null && !object.getString("total_preferences").equalsIgnoreCase("null") && !object.getString("total_preferences").equalsIgnoreCase("")) {
                                    gaurdCount_Tv.setText(object.getString("total_preferences"));
                                } else {
                                    gaurdCount_Tv.setText(0 + "");
                                }


                                // Comma-separated guard codes are kept in this text view and split
                                // later by the interested-guards popup.
                                if (object.getString("guards_list") != null && !object.getString("guards_list").equalsIgnoreCase("null") && !object.getString("guards_list").equalsIgnoreCase("")) {
                                    gaurdlist_Tv.setText(object.getString("guards_list"));
                                } else {
                                    gaurdlist_Tv.setText("");
                                }

                                // For age_from 21, age_to 45 and category A, this gives Age : 21
                                // to 45Yrs. / then a line break and Category : A.
                                requirement_Txt.setText("Age : " + age_from + " to " + age_to + "" + "Yrs. / \nCategory : " + category_name);
                                ageRange = age_from + " to " + age_to + "" + "Yrs.";
                                // The same age range, without the category, goes into age_txt for
                                // the details popup.
                                age_txt.setText(ageRange);

                                // Opens the interested-guards popup from the codes stored on this
                                // card, without a network call.
                                lay_submittedguardlist.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LayoutInflater inflater = LayoutInflater.from(WaitingListShortingActivity.this);
                                        View listView = inflater.inflate(R.layout.shortlist_view_popup, null);

                                        gridview = (GridView) listView.findViewById(R.id.gridview);

                                        TextView heading_tx = (TextView) listView.findViewById(R.id.heading_tx);
                                        TextView time_tx = (TextView) listView.findViewById(R.id.time_tx);
                                        heading_tx.setText("Intrested Guards");
                                        Calendar c = Calendar.getInstance();
                                        // Shows the current time, so 14:05 appears as 14:05 PM.
                                        SimpleDateFormat df = new SimpleDateFormat("HH:mm a");
                                        String formattedDate = df.format(c.getTime());
                                        time_tx.setText(formattedDate);
                                        // Clearing first keeps codes from a previously opened
                                        // popup out of this one.
                                        shortListDAOS.clear();
                                        // With no stored codes the grid gets no adapter and opens
                                        // empty.
                                        if (gaurdlist_Tv.getText().toString().length() > 0) {
                                            String codes = gaurdlist_Tv.getText().toString();
                                            // Splits on commas without trimming, so G1, G2 gives
                                            // G1 and a code with a leading space.
                                            for (String code : codes.split(",")) {
                                                shortListDAO = new ShortListDAO();
                                                shortListDAO.setEmp_code(code);
                                                shortListDAOS.add(shortListDAO);
                                            }

                                            shortListAdapter = new ShortListAdapter(WaitingListShortingActivity.this, shortListDAOS);
                                            gridview.setAdapter(shortListAdapter);
                                        }

                                        AlertDialog.Builder adb = new AlertDialog.Builder(WaitingListShortingActivity.this);
                                        adb.setView(listView);
                                        // Closes on an outside touch; nothing else in this method
                                        // closes it.
                                        final AlertDialog ad = adb.create();
                                        ad.setCanceledOnTouchOutside(true);
                                        ad.show();

                                    }
                                });

                                // Opens the details popup by copying the current texts of this
                                // card's hidden detail views into it.
                                more_txt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(WaitingListShortingActivity.this);
                                        View mView = layoutInflaterAndroid.inflate(R.layout.waitinglist_moredata_popup, null);
                                        TextView age_Txt = (TextView) mView.findViewById(R.id.age_Txt);
                                        TextView category_Txt = (TextView) mView.findViewById(R.id.category_Txt);
                                        TextView cumputerknow_Txt = (TextView) mView.findViewById(R.id.cumputerknow_Txt);
                                        TextView education_Txt = (TextView) mView.findViewById(R.id.education_Txt);
                                        TextView sgbtraining_Txt = (TextView) mView.findViewById(R.id.sgbtraining_Txt);
                                        TextView language_Txt = (TextView) mView.findViewById(R.id.language_Txt);
                                        TextView other_Txt = (TextView) mView.findViewById(R.id.other_Txt);

                                        age_Txt.setText(age_txt.getText().toString());
                                        category_Txt.setText(category_txt.getText().toString());
                                        cumputerknow_Txt.setText(computerknow_txt.getText().toString());
                                        education_Txt.setText(education_txt.getText().toString());
                                        sgbtraining_Txt.setText(sgbtraining_txt.getText().toString());
                                        language_Txt.setText(language_txt.getText().toString());
                                        other_Txt.setText(other_txt.getText().toString());

                                        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(WaitingListShortingActivity.this);
                                        alertDialogBuilderUserInput.setView(mView);
                                        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
                                        alertDialogAndroid.setCanceledOnTouchOutside(true);
                                        alertDialogAndroid.show();
                                    }
                                });

                                // Opens the shortlisted-guards popup for this card's request and
                                // fills it from the server.
                                lay_shortlist.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LayoutInflater inflater = LayoutInflater.from(WaitingListShortingActivity.this);
                                        View listView = inflater.inflate(R.layout.shortlist_view_popup, null);

                                        gridview = (GridView) listView.findViewById(R.id.gridview);
                                        // Cleared before the request, so the reply's codes are the
                                        // only entries shown.
                                        shortListDAOS.clear();
                                        final ProgressDialog pd = new ProgressDialog(WaitingListShortingActivity.this);
                                        pd.setMessage("Loading.....");
                                        pd.setCancelable(true);
                                        RequestParams rp = new RequestParams();
                                        rp.put("boardId", SGB_Board_Id);
                                        rp.put("emp_code", UserCode);
                                        Log.e("para", rp.toString());
                                        // The path carries the board id and this card's request
                                        // id, not the user code that is sent in the params.
                                        Server.get2(JWT_Token, rp, "GuardAllotment/GetShortlistedGuardByRequestId/" + SGB_Board_Id + "/" + request_id_txt.getText().toString(), new JsonHttpResponseHandler() {
                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                                if (!pd.isShowing()) {
                                                    pd.show();
                                                }
                                            }

                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                                                super.onSuccess(statusCode, headers, response);
                                                Log.d("success", response.toString());
                                                try {
                                                    pd.dismiss();
                                                    // An empty reply leaves the grid empty in the
                                                    // already open popup.
                                                    if (response.length() > 0) {

                                                        for (int i = 0; i < response.length(); i++) {
                                                            JSONObject object = response.getJSONObject(i);

                                                            shortListDAO = new ShortListDAO();
                                                            // A blank or null code is kept as an empty entry, so
                                                            // the grid still shows one cell per reply element.
                                                            if (object.getString("emp_code") != null && !object.getString("emp_code").equalsIgnoreCase("null") && !object.getString("emp_code").equalsIgnoreCase("")) {
                                                                Log.e("Data..", "..." + object.getString("emp_code"));
                                                                shortListDAO.setEmp_code(object.getString("emp_code"));
                                                            } else {
                                                                shortListDAO.setEmp_code("");
                                                            }
                                                            shortListDAOS.add(shortListDAO);
                                                        }
                                                        // The adapter is created over the shared list once
                                                        // every element has been added.
                                                        shortListAdapter = new ShortListAdapter(WaitingListShortingActivity.this, shortListDAOS);
                                                        gridview.setAdapter(shortListAdapter);

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                                                super.onFailure(statusCode, headers, res, t);
                                                pd.dismiss();
                                                Log.e("error..is", ".." + res.toString());
                                                Toast.makeText(WaitingListShortingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                                                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
                                            }
                                        });

                                        // The popup is built and shown right after the request
                                        // starts, so it opens empty and its grid fills when the
                                        // reply lands.
                                        AlertDialog.Builder adb = new AlertDialog.Builder(WaitingListShortingActivity.this);
                                        adb.setView(listView);
                                        final AlertDialog ad = adb.create();
                                        ad.setCanceledOnTouchOutside(true);
                                        ad.show();

                                    }
                                });


                                // Cards are appended in reply order, so the on-screen order
                                // follows the server array.
                                data_list.addView(listView);


                            }

                        }
                    } else {
                        data_list = (LinearLayout) findViewById(R.id.data_list);

                        Toast.makeText(WaitingListShortingActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();

                    }
                    // Closed only after every element has been handled.
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                pd.dismiss();
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(WaitingListShortingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }
        });
    }

    /**
     * Posts the preference entries gathered by the lay_next listener and, when a reply arrives,
     * reloads this screen.
     */
    public void sendData() {
        final ProgressDialog pd = new ProgressDialog(WaitingListShortingActivity.this);
        pd.setMessage("Loading.....");
        pd.setCancelable(true);
        RequestParams rp = new RequestParams();
        // The whole array goes as one form field holding its JSON text, for example a two-card
        // array as a single string.
        rp.put("GuardPreferences", outer.toString());
        Log.e("send_para", rp.toString());
        // Unlike the loads, this call is given a full address and no token argument.
        Server.post2("https://guard-api.example/Prod/api/GuardAllotment/SaveGuardPreference", rp, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                if (!pd.isShowing()) {
                    pd.show();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("notifi_res ", response.toString());
                try {
                    // Dismissed before reading the reply, so it closes whether or not parsing
                    // succeeds.
                    pd.dismiss();
                    // Any non-empty reply must carry "Message". Without it getString throws, and
                    // the catch below shows the generic error instead. A fresh copy of this screen
                    // replaces this one, rerunning init and all three loads.
                    if (response.length() > 0) {
                        Toast.makeText(WaitingListShortingActivity.this, response.getString("Message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(WaitingListShortingActivity.this, WaitingListShortingActivity.class);
                        startActivity(intent);
                        finish();

                    }
                } catch (Exception e) {
                    // The catch also dismisses and shows the generic error, so a reply without
                    // Message ends here.
                    pd.dismiss();
                    Toast.makeText(WaitingListShortingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                pd.dismiss();
                // Logs the raw body and shows a generic error toast; the screen stays as it was.
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(WaitingListShortingActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Routed to the string form, with a null body turned into the text null.
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }

        });
    }


    /**
     * Back always opens the dashboard and finishes every activity in this task affinity, so
     * earlier screens cannot be returned to.
     */
    @Override
    public void onBackPressed() {
        // Opens the dashboard before the finish below clears the rest of the task affinity.
        Intent intent = new Intent(WaitingListShortingActivity.this, DashboardActivity.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    /**
     * The toolbar up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returns false because onBackPressed has already started the dashboard and finished this
        // task.
        return false;
    }

}
