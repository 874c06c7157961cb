/*
 * Shows the signed-in employee's details and opens Form 16 PDFs by financial year, with a
 * navigation drawer leading to the other screens. onCreate copies session values into the string
 * fields and then calls Init. Init sets up the toolbar, the listeners and the drawer, then starts
 * two request chains. getDataPrepare fills the employee fields and, on success, getSpinnerPrepare
 * loads the year list; the spinner writes the chosen year into FYear, which the submit button
 * reads. Meanwhile getSpinnerPrepare_2 draws one download row per year, either at once with a
 * saved PAN or after getDataInfo has fetched and stored it.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Adapter.FormNo16SpinnerAdapter;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Dao.FormNo16SpinnerDAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

/**
 * Request identity is kept in plain string fields that default to empty, so any URL or parameter
 * built before the session supplies a value carries an empty segment rather than null.
 */
public class FormNo16Activity extends AppCompatActivity {
    private static AsyncHttpClient client = new AsyncHttpClient();
    SessionManager sessionManager;
    /**
     * Board id sent with every request; getSpinnerPrepare_2 compares it with "1", "99" and "2" to
     * decide whether rows are drawn and how many download columns they get.
     */
    public String SGB_Board_Id = "";
    /**
     * Employee code from the session, used as a request parameter, in the submit URL and file
     * name, and in the board "2" download path.
     */
    public String UserCode = "";
    /**
     * Token handed to every Server call made by this screen.
     */
    public String JWT_Token = "";
    /**
     * PAN read from the session at start; when non-empty, Init goes straight to
     * getSpinnerPrepare_2 and skips the getDataInfo lookup.
     */
    public String PANNO = "";
    TextView tv_name, tv_role, tv_code,txt_part_A,txt_part_B;
    Toolbar mToolbar;
    EditText et_empcode, et_guard_name, et_grade;
    LinearLayout lay_submit,lay_all;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    private DrawerLayout mDrawerLayout;
    /**
     * Drawer entries in display order; the position reported by a click indexes this list in
     * selectItemFromDrawer, and the adapter receives the same list, so both always agree on what
     * each position holds.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    FormNo16SpinnerDAO formNo16SpinnerDAO;
    FormNo16SpinnerAdapter formNo16SpinnerAdapter;
    Spinner financeyear_spinner;
    /**
     * Backing list for the year spinner, appended to by getSpinnerPrepare; onItemSelected indexes
     * it by position, relying on the adapter showing this same list in the same order.
     */
    ArrayList<FormNo16SpinnerDAO> formNo16SpinnerDAOS;
    /**
     * Container for the per-year rows inflated in getSpinnerPrepare_2; it is cleared before each
     * request so the rows are not stacked twice.
     */
    LinearLayout linearLayoutLot;
    private String selectedItem;
    /**
     * FYear holds the start year chosen in the spinner; until onItemSelected runs it stays empty
     * and the submit URL ends with a bare slash.
     */
    String FYear = "", nameSpinner = "", yearSpinner = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_no16);
        // Keeps the soft keyboard hidden when the window gains focus, so the edit texts filled
        // from the server do not pop it up on entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_code = (TextView) findViewById(R.id.tv_code);
        lay_submit = (LinearLayout) findViewById(R.id.lay_submit);
        lay_all = (LinearLayout) findViewById(R.id.lay_all);

        txt_part_A = (TextView) findViewById(R.id.txt_part_A);
        txt_part_B = (TextView) findViewById(R.id.txt_part_B);
        formNo16SpinnerDAOS = new ArrayList<>();

        // Any session value may be null, so each one is copied only when present and the fields
        // otherwise keep their empty defaults.
        sessionManager = new SessionManager(this);
        String usercode = sessionManager.getUserCode();
        String name = sessionManager.getUsername();
        String roleName = sessionManager.getUserRoleName();
        String sBoardId = sessionManager.getSgbBoardId();
        String jwttoken = sessionManager.getJwtToken();
        String userPanno = sessionManager.getUserPanno();

            if (usercode != null) {
                tv_code.setText("Code: " + usercode);
                UserCode = usercode;
            }
            if (name != null) {
                tv_name.setText(name);
            }
            if (roleName != null) {
                tv_role.setText("(" + roleName + ")");
            }
            if (sBoardId != null) {
                SGB_Board_Id = sBoardId;
            }
            if (jwttoken != null) {
                JWT_Token = jwttoken;
            }
            if (userPanno != null) {
                PANNO = userPanno;
            }


        // Init must run after the fields are set, because its requests read UserCode,
        // SGB_Board_Id, JWT_Token and PANNO.
        Init();
    }


    public void Init() {

        // init the toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is installed first so that the getSupportActionBar calls below act on it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("फॉर्म क्रमांक 16 / Form No.16");

        // ---set different color to title text---
        int titleColor = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(titleColor);

        // setting the action bar icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        et_empcode = (EditText) findViewById(R.id.et_empcode);
        et_guard_name = (EditText) findViewById(R.id.et_guard_name);
        et_grade = (EditText) findViewById(R.id.et_grade);
        financeyear_spinner = (Spinner) findViewById(R.id.financeyear_spinner);
        linearLayoutLot = (LinearLayout) findViewById(R.id.lay_data_list);

        // Submit builds a Form 16 URL from board id, user code and FYear and hands it to
        // WebviewActivity; with code E1 and year 2023 the file name becomes E1_2023.pdf.
        lay_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at click time, since the network may have dropped
                // after the screen loaded.
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    String url = "https://api.board-portal.example/api/Payslip/GetForm16/"+ SGB_Board_Id + "/" +
                            UserCode + "/" + FYear;
                    String name = UserCode + "_" + FYear + ".pdf";
                    Intent intent = new Intent(FormNo16Activity.this, WebviewActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("name",name);
                    intent.putExtra("Activity","From No.16");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Copies the chosen entry's year start into FYear, which the submit listener reads at
        // click time; nameSpinner keeps the description of the same entry.
        financeyear_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nameSpinner = formNo16SpinnerDAOS.get(position).getDescription();
                yearSpinner = formNo16SpinnerDAOS.get(position).getFy_year_from();
                Log.d("Status hai", ".." + yearSpinner);
                FYear = yearSpinner;

            }

            // Nothing is cleared here, so FYear keeps the last chosen year.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);



        // Clicks pass only the position; selectItemFromDrawer resolves it against mNavItems.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);


            }
        });

        // Ties the toolbar's home button to the drawer; the overrides only call through to the
        // base class.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };

        // Registering the toggle lets it follow drawer slides, and syncState then sets the
        // indicator to match the drawer's current open or closed state.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();

        // The fourth argument is the action key that selectItemFromDrawer matches; the order of
        // these adds is both the display order and the click positions.
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5, "home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5, "profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5, "payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5, "pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5, "notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5, "pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5, "uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5, "form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5, "downloadPDF"));

        // Populate the Navigation Drawer with options
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);

        // Both request chains start here and run at the same time: employee details with the year
        // spinner, and the PAN-based year rows, each with its own progress dialog.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getDataPrepare();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
        // A PAN already saved in the session lets the rows be built straight away; otherwise
        // getDataInfo fetches the PAN first and then builds the rows.
        if(!PANNO.equalsIgnoreCase("") && PANNO != null){
            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                // Old rows are removed before the request, because the response handler only adds
                // rows.
                linearLayoutLot.removeAllViews();
                getSpinnerPrepare_2(PANNO);
            } else {
                Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
            }
        }
        else {
            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                getDataInfo();
            } else {
                Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    // listview click method perform task according to index
    private void selectItemFromDrawer(int position) {
        // Marks the clicked entry as checked so the list highlights it.
        mDrawerList.setItemChecked(position, true);

        // Matching is done on the action key, ignoring case, not on position, so reordering
        // mNavItems keeps each entry's target; a key with no branch only closes the drawer.
        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            Intent intent = new Intent(FormNo16Activity.this, DashboardActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            Intent intent = new Intent(FormNo16Activity.this, MyProfileActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            Intent intent = new Intent(FormNo16Activity.this, MyPayslipActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            Intent intent = new Intent(FormNo16Activity.this, NewIdcardRequestActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            Intent intent = new Intent(FormNo16Activity.this, LeaveWagesActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            Intent intent = new Intent(FormNo16Activity.this, PFStatementActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            Intent intent = new Intent(FormNo16Activity.this, PFAdvanceActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            Intent intent = new Intent(FormNo16Activity.this, AddPFAdvanceReqActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            Intent intent = new Intent(FormNo16Activity.this, InvestmentProofActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            Intent intent = new Intent(FormNo16Activity.this, UniformRequestActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            // Starts a new instance of this same activity on top of the current one.
            Intent intent = new Intent(FormNo16Activity.this, FormNo16Activity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            Intent intent = new Intent(FormNo16Activity.this, NoticeListActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            Intent intent = new Intent(FormNo16Activity.this, NewIdcardRequestActivity.class);
            startActivity(intent);

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            Intent intent = new Intent(FormNo16Activity.this, PDFLetterListActivity.class);
            startActivity(intent);
        }

        // The drawer closes on every click, whether or not a screen was started.
        mDrawerLayout.closeDrawer(mDrawerPane);

    }

    /**
     * Fetches the employee's details, fills code, name and grade, and starts getSpinnerPrepare
     * only when the list is non-empty, so the year spinner depends on this call succeeding.
     */
    public void getDataPrepare() {
        final ProgressDialog progressDialog = new ProgressDialog(FormNo16Activity.this);
        progressDialog.setMessage("Loading.....");
        // The user can dismiss the dialog with back; the request keeps running and its callbacks
        // still update the views.
        progressDialog.setCancelable(true);
        RequestParams requestParams1 = new RequestParams();

        requestParams1.put("sgb_board_id", SGB_Board_Id);
        requestParams1.put("employee_code", UserCode);

        Log.e("para", requestParams1.toString());
        // Server.get receives the token, the board and employee parameters, and a relative path.
        Server.get(JWT_Token, requestParams1, "Establishment/Employee/get_employee_details", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown in onStart, once the request has actually begun, and only if
                // it is not already visible.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The dialog is dismissed before parsing, so a JSON error cannot leave it on
                // screen.
                progressDialog.dismiss();
                try {
                    // A missing employee_details key throws JSONException, which is only printed,
                    // so the fields keep their previous text.
                    JSONArray jsonArray = response.getJSONArray("employee_details");

                    if (jsonArray.length() > 0) {
                        // org.json returns the text "null" for a JSON null and throws for a
                        // missing key; both "null" and an empty string fall back to "NA", so
                        // {"emp_code":null} shows NA.
                        if (jsonArray.getJSONObject(0).getString("emp_code") != null && !jsonArray.getJSONObject(0).getString("emp_code").
                                equalsIgnoreCase("null") && !jsonArray.getJSONObject(0).getString("emp_code").
                                equalsIgnoreCase("")) {
                            et_empcode.setText(jsonArray.getJSONObject(0).getString("emp_code"));
                        } else {
                            et_empcode.setText("NA");
                        }
                        if (jsonArray.getJSONObject(0).getString("emp_full_name") != null && !jsonArray.getJSONObject(0).getString("emp_full_name").
                                equalsIgnoreCase("null") && !jsonArray.getJSONObject(0).getString("emp_full_name").equalsIgnoreCase("")) {
                            et_guard_name.setText(jsonArray.getJSONObject(0).getString("emp_full_name"));
                        } else {
                            et_guard_name.setText("NA");
                        }
                        if (jsonArray.getJSONObject(0).getString("emp_category_description") != null && !jsonArray.getJSONObject(0).getString("emp_category_description").
                                equalsIgnoreCase("null") && !jsonArray.getJSONObject(0).getString("emp_category_description").equalsIgnoreCase("")) {
                            et_grade.setText(jsonArray.getJSONObject(0).getString("emp_category_description"));
                        } else {
                            et_grade.setText("NA");
                        }
                        // Network is checked again before the chained request, because time has
                        // passed since Init's check.
                        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                            getSpinnerPrepare();
                        } else {
                            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                        }


                    } else {
                        Toast.makeText(FormNo16Activity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                progressDialog.dismiss();
                Log.e("error..is", ".." + errorResponse.toString());
                Toast.makeText(FormNo16Activity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // String.valueOf turns a null JSON body into the text "null", so the string
                // overload always receives a string to log.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    /**
     * Loads the board's year list, appends one FormNo16SpinnerDAO per entry and binds the spinner;
     * entries are appended to formNo16SpinnerDAOS, not replacing it.
     */
    public void getSpinnerPrepare() {
        final ProgressDialog progressDialog = new ProgressDialog(FormNo16Activity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams requestParams1 = new RequestParams();

        requestParams1.put("", "");

        Log.e("para", requestParams1.toString());

        // A full URL ending in the board id is passed here instead of a relative path; the board
        // id is the only input the request carries.
        Server.getList(JWT_Token,requestParams1, "https://erpapi.board-portal.example/v1/Masters/Upload_controller/FormSixteenYearListApp/"+SGB_Board_Id,  new JsonHttpResponseHandler() {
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
                Log.e("success", response.toString());
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // An empty data array leaves the spinner without an adapter, so FYear stays
                    // empty.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);

                            formNo16SpinnerDAO = new FormNo16SpinnerDAO();
                            // fa_year_from becomes the year start and Description the label; a
                            // missing key throws, stops the loop and leaves the spinner unbound.
                            formNo16SpinnerDAO.setFy_year_from(json.getString("fa_year_from"));
                            formNo16SpinnerDAO.setDescription(json.getString("Description"));
                            formNo16SpinnerDAOS.add(formNo16SpinnerDAO);
                        }
                        // The adapter is created after the loop, so the spinner receives the whole
                        // list at once.
                        formNo16SpinnerAdapter=new FormNo16SpinnerAdapter(FormNo16Activity.this,formNo16SpinnerDAOS);
                        financeyear_spinner.setAdapter(formNo16SpinnerAdapter);
                    } else {
                        Toast.makeText(FormNo16Activity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                progressDialog.dismiss();
                Log.e("error..is", ".." + errorResponse.toString());
                Toast.makeText(FormNo16Activity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    // builds one download row per financial year, file names are keyed by the PAN
    public void getSpinnerPrepare_2(String panno) {
        // Fetches the same year list as getSpinnerPrepare but renders it as rows in
        // linearLayoutLot rather than spinner entries; panno is captured by each row's click
        // listeners and used in the file names.
        final ProgressDialog progressDialog = new ProgressDialog(FormNo16Activity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams requestParams1 = new RequestParams();

        requestParams1.put("", "");

        Log.e("para", requestParams1.toString());
        Server.getList(JWT_Token,requestParams1, "https://erpapi.board-portal.example/v1/Masters/Upload_controller/FormSixteenYearListApp/"+SGB_Board_Id, new JsonHttpResponseHandler() {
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
                Log.e("success", response.toString());
                progressDialog.dismiss();
                try {
                    // Each entry yields one inflated row with its own year labels and download
                    // listeners.
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Only boards "1", "99" and "2" get rows; for any other board the
                            // section is hidden and the toast is shown once per year entry.
                            if (SGB_Board_Id.equalsIgnoreCase("1") || SGB_Board_Id.equalsIgnoreCase("99") || SGB_Board_Id.equalsIgnoreCase("2")) {
                            lay_all.setVisibility(View.VISIBLE);
                                txt_part_A.setVisibility(View.VISIBLE);
                                JSONObject json = jsonArray.getJSONObject(i);

                                // Inflating with a null parent drops the layout params set in XML,
                                // so full width and wrap-content height are set here explicitly.
                                LinearLayout rowView = (LinearLayout) getLayoutInflater().inflate(R.layout.form_no16_cardview, null);
                                rowView.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                ));

                                LinearLayout lay_inall = (LinearLayout) rowView.findViewById(R.id.lay_inall);
                                TextView txt_year = (TextView) rowView.findViewById(R.id.txt_year);
                                TextView txt_download_A = (TextView) rowView.findViewById(R.id.txt_download_A);
                                TextView txt_download_B = (TextView) rowView.findViewById(R.id.txt_download_B);
                                TextView txt_yr = (TextView) rowView.findViewById(R.id.txt_yr);
                                TextView txt_yrdesc = (TextView) rowView.findViewById(R.id.txt_yrdesc);
                                TextView txt_yearDesc = (TextView) rowView.findViewById(R.id.txt_yearDesc);

                                String year = "";
                                // The year must be a numeric string, because Integer.valueOf
                                // parses it below; a literal "null" or an empty value skips the
                                // year labels.
                                if (json.getString("fa_year_from") != null && !json.getString("fa_year_from").
                                        equalsIgnoreCase("null") && !json.getString("fa_year_from").
                                        equalsIgnoreCase("")) {
                                    year = json.getString("fa_year_from");
                                    // txt_yr joins the start year and the next year with no
                                    // separator, so 2023 gives 20232024, which becomes the folder
                                    // in the download URL.
                                    txt_yr.setText(year+String.valueOf(Integer.valueOf(year)+1));
                                    // endYear is start plus 2 and only its last two digits are
                                    // kept, so for 2023 txt_yrdesc reads 2024-25, one year after
                                    // fa_year_from.
                                    String endYear = String.valueOf(Integer.valueOf(year) + 2);
                                    int length = endYear.length();
                                    String last_2_val = endYear.substring(length - 2);
                                    txt_yrdesc.setText(String.valueOf(Integer.valueOf(year) + 1) + "-" + last_2_val);
                                } else {
                                    // Without a year, txt_yr is blank and txt_yrdesc is not set
                                    // here, so the row's URL gets an empty folder segment.
                                    txt_yr.setText("");
                                }

                                if (json.getString("Description") != null && !json.getString("Description").
                                        equalsIgnoreCase("null") && !json.getString("Description").
                                        equalsIgnoreCase("")) {
                                    txt_year.setText(json.getString("Description"));
                                } else {
                                    txt_year.setText("");
                                    // A missing Description also blanks txt_yrdesc, so that row's
                                    // file name has no period suffix.
                                    txt_yrdesc.setText("");
                                }

                                // Boards "1" and "99" show two downloads, Part A and Part B, and
                                // the header reads Part A.
                                if(SGB_Board_Id.equalsIgnoreCase("1") || SGB_Board_Id.equalsIgnoreCase("99")){
                                    txt_download_B.setVisibility(View.VISIBLE);
                                    txt_part_B.setVisibility(View.VISIBLE);
                                    txt_part_A.setText("Part A");

                                    // Weight sum 3 here and 2 in the single-download branch follow
                                    // whether the Part B column is shown.
                                    lay_all.setWeightSum(3.0f);
                                    lay_inall.setWeightSum(3.0f);
                                    // The listener reads this row's txt_yr and txt_yrdesc at click
                                    // time, so each row opens its own year; PAN P with start year
                                    // 2023 gives folder 20232024 and file P_2024-25.pdf.
                                    txt_download_A.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                                                String url = "https://s3.ap-south-1.amazonaws.com/files.board-portal.example/form16/"+
                                                        txt_yr.getText().toString()+ "/" + panno + "_" + txt_yrdesc.getText().toString()+ ".pdf";
                                                String name = panno + "_" + txt_yrdesc.getText().toString()+ ".pdf";
                                                Intent intent = new Intent(FormNo16Activity.this, WebviewActivity.class);
                                                intent.putExtra("url",url);
                                                intent.putExtra("name",name);
                                                intent.putExtra("Activity","From No.16");
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Network is not " +
                                                        "available", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });

                                    // Part B uses the same folder but inserts _PARTB_ between the
                                    // PAN and the period, as in P_PARTB_2024-25.pdf.
                                    txt_download_B.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                                                String url = "https://s3.ap-south-1.amazonaws.com/files.board-portal.example/form16/"+
                                                        txt_yr.getText().toString()+ "/" + panno + "_PARTB_" + txt_yrdesc.getText().toString()+ ".pdf";
                                                String name = panno + "_" + "PARTB_" + txt_yrdesc.getText().toString()+ ".pdf";
                                                Intent intent = new Intent(FormNo16Activity.this, WebviewActivity.class);
                                                intent.putExtra("url",url);
                                                intent.putExtra("name",name);
                                                intent.putExtra("Activity","From No.16");
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Network is not " +
                                                        "available", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });
                                }
                                else if(SGB_Board_Id.equalsIgnoreCase("2")){
                                    // Board "2" hides the Part B column and header and renames the
                                    // Part A header to Download, leaving one download per row.
                                    txt_download_B.setVisibility(View.GONE);
                                    txt_part_B.setVisibility(View.GONE);
                                    txt_part_A.setText("Download");
                                    lay_all.setWeightSum(2.0f);
                                    lay_inall.setWeightSum(2.0f);
                                    txt_download_A.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                                                // For this board the file path is keyed by UserCode
                                                // rather than the PAN; the folder and period come
                                                // from the row exactly as above.
                                                String url1 = "https://s3.ap-south-1.amazonaws.com/files.board-portal.example/form16/"+
                                                        txt_yr.getText().toString()+ "/" + UserCode + "_" + txt_yrdesc.getText().toString()+ ".pdf";
                                                String name = panno + "_" + txt_yrdesc.getText().toString()+ ".pdf";
                                                Intent intent = new Intent(FormNo16Activity.this, WebviewActivity.class);
                                                intent.putExtra("url", url1);
                                                intent.putExtra("name",name);
                                                intent.putExtra("Activity","From No.16");
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Network is not " +
                                                        "available", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });
                                }

                                // Add the next row in List Layout
                                linearLayoutLot.addView(rowView);
                            } else {
                                // Hiding lay_all removes the header row along with any rows
                                // already inside it.
                                lay_all.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "You Are Not Permitted", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(FormNo16Activity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                progressDialog.dismiss();
                Log.e("error..is", ".." + errorResponse.toString());
                Toast.makeText(FormNo16Activity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    /**
     * Looks up the employee's PAN and, whether or not one is found, goes on to
     * getSpinnerPrepare_2, so the year rows appear even without a PAN.
     */
    public void getDataInfo() {
        final ProgressDialog progressDialog = new ProgressDialog(FormNo16Activity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams requestParams1 = new RequestParams();

        requestParams1.put("sgb_board_id", SGB_Board_Id);
        requestParams1.put("emp_code", UserCode);

        Log.e("para", requestParams1.toString());
        Server.get(JWT_Token, requestParams1, "Establishment/Employee/get_employee_individual_information", new JsonHttpResponseHandler() {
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
                progressDialog.dismiss();
                try {
                    // personal_details must be an object; length counts its keys, so an empty
                    // object shows Data Not Found and no rows are drawn.
                    JSONObject jsonObject = response.getJSONObject("personal_details");

                    if (jsonObject.length() > 0) {
                        // An empty string or the literal "null" counts as no PAN.
                        if(!(jsonObject.getString("emp_pan").equalsIgnoreCase("")) && !(jsonObject.getString("emp_pan").equalsIgnoreCase("null")) && jsonObject.getString("emp_pan") != null){
                            // Saving the PAN lets the next onCreate read it into PANNO, so later
                            // visits skip this lookup.
                            sessionManager.setUserPanno(jsonObject.getString("emp_pan"));
                            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                                linearLayoutLot.removeAllViews();
                                getSpinnerPrepare_2(jsonObject.getString("emp_pan"));
                            } else {
                                Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                            }
                        }
                        else {
                            // An empty PAN is stored as "", so later visits keep going through
                            // getDataInfo.
                            sessionManager.setUserPanno("");
                            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                                linearLayoutLot.removeAllViews();
                                // Rows are built with an empty PAN, so their file names begin with
                                // an underscore, as in _2024-25.pdf.
                                getSpinnerPrepare_2("");
                            } else {
                                Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        Toast.makeText(FormNo16Activity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Unlike the other handlers, a parse error here also shows an error toast; the
                    // dismiss repeats the one made before parsing.
                    progressDialog.dismiss();
                    Toast.makeText(FormNo16Activity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                progressDialog.dismiss();
                Log.e("error..is", ".." + errorResponse.toString());
                Toast.makeText(FormNo16Activity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    // creating adapter for list view
    class DrawerListAdapter extends BaseAdapter {
        /**
         * Context used only to get the inflater service; icon loading goes through the outer
         * activity instead.
         */
        Context mContext;
        ArrayList<NavItem> mNavItems;

        public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
            mContext = context;
            mNavItems = navItems;
        }

        @Override
        public int getCount() {
            // Row count follows the shared list, so entries added to mNavItems before binding all
            // appear.
            return mNavItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mNavItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; click handling uses the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // A recycled view is reused as it is, and only a new one is inflated from drawer_item.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A null parent means the row keeps no layout params from its XML root and the
                // ListView supplies its defaults.
                view = inflater.inflate(R.layout.drawer_item, null);
            } else {
                view = convertView;
            }

            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView subtitleView = (TextView) view.findViewById(R.id.subTitle);
            TextView actionView = (TextView) view.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);

            // All four views are rebound on every call, because a recycled row still carries the
            // previous entry's values.
            titleView.setText(mNavItems.get(position).mTitle);
            subtitleView.setText(mNavItems.get(position).mSubtitle);
            actionView.setText(mNavItems.get(position).mAction_name);
            // Glide loads the drawable resource id into the icon view, bound to the activity's
            // lifecycle.
            Glide.with(FormNo16Activity.this).load(mNavItems.get(position).mIcon).into(iconView);


            return view;
        }
    }

    // menu item class for drawer list
    class NavItem {
        /**
         * Plain holder for one drawer entry; mAction_name is the key that selectItemFromDrawer
         * matches, and it is also shown in the row's actionname view.
         */
        String mTitle;
        String mSubtitle;
        int mIcon;
        String mAction_name;

        public NavItem(String title, String subtitle, int icon, String action_name) {
            mTitle = title;
            mSubtitle = subtitle;
            mIcon = icon;
            mAction_name = action_name;

        }
    }
}
