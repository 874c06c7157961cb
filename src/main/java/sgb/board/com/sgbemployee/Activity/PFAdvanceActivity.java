/*
 * Shows the signed-in employee's PF loan advance requests as cards, and from each card lets them
 * cancel the request, edit it, or attach a photo or PDF to it. onCreate copies session values into
 * fields, then getDataPrepare posts the board id and employee code, inflates one card per returned
 * record, and runs init again to rebuild the toolbar and drawer. Attaching a file is a chain of
 * asynchronous steps: the upload button calls selectImage, the chosen picker saves the request id,
 * onActivityResult sends the file to saveImageService, which builds the S3 object key in mainpath
 * for uploadAWSFile. Once the transfer completes, submitData posts that same key. The fields
 * Loan_request_id, currentImagePath and mainpath carry state between these steps, so each one must
 * be set before the step that reads it runs.
 */
package sgb.board.com.sgbemployee.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Security;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Custom.FilePath;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

/**
 * One screen that loads the request list, handles the card actions and the file upload, and also
 * owns the navigation drawer through the two inner classes at the end.
 */
public class PFAdvanceActivity extends AppCompatActivity {

    Toolbar mToolbar;

    /**
     * Backing list for the drawer adapter. init clears and refills it, so running init more than
     * once still leaves exactly nine items.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    // the toggle of the last init(), which the list reply runs again
    ActionBarDrawerToggle drawerToggle;


    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    private FloatingActionButton fabSettings;
    LinearLayout fabButton;

    TextView tv_name;
    TextView tv_role;
    TextView tv_code;

    SessionManager sessionManager;

    /**
     * These five strings start empty and are overwritten in onCreate only when the session returns
     * a non-null value. A missing session value is therefore sent to the server as an empty
     * string.
     */
    public String SGB_Board_Id="";
    public String UserCode="";
    public String JWT_Token="";
    public String User_Type_id="";
    public String EMP_Name="";
    DecimalFormat toTheFormat;
    ImageView addPFrequest_Iv;


    private String userChoosenTask="";
    /**
     * Uri of the last file returned by a picker. Gallery and PDF results store it here so that the
     * PDF branch can pass it to the content resolver.
     */
    Uri filePathuri;
    String currentImagePath;
    JSONArray array;
    String imageType="";
    String showPfLoanAdvance;

    /**
     * Last decoded image. It is recycled at the start of the next non-cancelled result, so only
     * one full bitmap is kept at a time.
     */
    private Bitmap bitmap = null;
    /**
     * Object key of the current upload. saveImageService writes it and submitData reads it after
     * the transfer completes, so a second upload started in between would replace the key that the
     * first one reports.
     */
    String mainpath="";
    int count=0;

    /**
     * Request id of the card whose upload button was tapped. The take* methods set it before a
     * picker opens, and saveImageService builds it into the object key. It stays "0" only if no
     * picker has been opened yet.
     */
    String Loan_request_id="0";

    /**
     * Order matters here: the session values must be copied into the fields before getDataPrepare
     * runs, because the request body is built from those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pfadvance);
        addPFrequest_Iv=findViewById(R.id.addPFrequest_Iv);
        // Pattern "0.00" always prints two decimals. For example, "1500" from the server is shown
        // as 1500.00, and "2500.5" is shown as 2500.50.
        toTheFormat = new DecimalFormat("0.00");


        fabSettings   = (FloatingActionButton) findViewById(R.id.fabSetting);
        fabSettings.setImageResource(R.drawable.edit_sub_icon);

        // The floating button opens the separate request activity, without any edit extras.
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PFAdvanceActivity.this, AddPFAdvanceReqActivity.class);
                startActivity(intent);
            }
        });

        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_code = (TextView) findViewById(R.id.tv_code);

        // session manager
        sessionManager = new SessionManager(PFAdvanceActivity.this);
        // Each getter may return null. The null checks below keep the field defaults instead of
        // storing null.
        String userid= sessionManager.getUserCode();
        String username= sessionManager.getUsername();
        String role= sessionManager.getUserRoleName();
        String  UserType = sessionManager.getUserTypeId();
        String  SGBBoardId = sessionManager.getSgbBoardId();
        String  JWTToken = sessionManager.getJwtToken();
        String  showPfLoanAdvance1 = sessionManager.getShowAppPfLoanAdvance();

        // The screen shows the code with a "Code: " prefix, but the field UserCode keeps the bare
        // value, because it is later sent in request bodies and used in upload file names.
        if (userid != null){
            tv_code.setText( "Code: " +userid);
            UserCode=userid;
        }

        if (username != null){
            tv_name.setText(username);
            EMP_Name=username;
        }

        if (role != null){
            tv_role.setText( "("+ role +")");
        }
        if (SGBBoardId != null){
            SGB_Board_Id=SGBBoardId;
        }

        if (JWTToken != null){
            JWT_Token=JWTToken;
        }

        if (UserType != null){
            User_Type_id=UserType;
        }
        if (showPfLoanAdvance1 != null){
            showPfLoanAdvance=showPfLoanAdvance1;
        }
        // The session flag "0" hides the button for adding a new request. Any other value shows
        // it.
        if(showPfLoanAdvance.equals("0")) {
            addPFrequest_Iv.setVisibility(View.GONE);
        }
        else {
            addPFrequest_Iv.setVisibility(View.VISIBLE);
        }

        // Opens the add screen without the "edit_mode" extra, unlike the edit button on each card,
        // which passes the request fields.
        addPFrequest_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(PFAdvanceActivity.this, AddNewPFAdvanceReqActivity.class);
                startActivity(intent);
            }
        });

        // The list is fetched only when a network is present. Without one, the screen shows an
        // empty list and a toast, and the drawer is still set up by the init call below.
        if(CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getDataPrepare();
        }
        else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();

        }
        // Runs right away, so the drawer works even before the list reply arrives or when there is
        // no network. The list reply calls init again later.
        init();
    }

    /**
     * Builds the toolbar, the drawer toggle and the drawer items. Both onCreate and the list reply
     * call it, so every step must be safe to repeat: the old toggle listener is removed and the
     * item list is cleared before refilling.
     */
    public void init(){


        mToolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("भ. नि. निधीचे कर्ज / PF Advance Requests");
        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);


        // Shows the home/up control. Its tap ends in onSupportNavigateUp, which returns to the
        // dashboard.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);

        mDrawerList = (ListView) findViewById(R.id.navList);


        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);
            }
        });

        // The overrides only call super. The toggle keeps the hamburger icon in step with the
        // drawer's open and closed states.
        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                mToolbar, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // If init runs again, this detaches the previous toggle first. Otherwise each repeat would
        // add one more listener to the same drawer.
        if (drawerToggle != null) {
            mDrawerLayout.removeDrawerListener(drawerToggle);
        }
        drawerToggle = mDrawerToggle;
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Each item's last argument is the action key that selectItemFromDrawer matches
        // case-insensitively. Renaming a key here without changing the matching branch there makes
        // the item only close the drawer.
        mNavItems.clear();
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5,"home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5, "profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5, "payslip"));
        mNavItems.add(new NavItem(getResources().getString( R.string.pfloanadvance), getResources().getString( R.string.pfloanadvance_1), R.drawable.idcard__icon5, "pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString( R.string.specialempreq), getResources().getString( R.string.specialempreq_1), R.drawable.leave__icon5, "notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString( R.string.providentfund_1), R.drawable.pf__icon5, "pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5, "uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5, "form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString( R.string.downloadpdf_1), R.drawable.idcard__icon5, "downloadPDF"));



        // A new adapter is attached each time init runs. It wraps the same mNavItems list that was
        // just refilled.
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);
    }

    /**
     * Maps the tapped position to an action key through mNavItems and starts the matching
     * activity. The drawer is closed at the end whichever branch runs, including when no key
     * matches.
     */
    private void selectItemFromDrawer(int position) {

        mDrawerList.setItemChecked(position, true);

        // The key is read from mNavItems again in each test. Position 0 with key "home" opens the
        // dashboard; position 3, "pfloan_advance", opens a new copy of this same screen.
        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            Intent intent = new Intent(PFAdvanceActivity.this, DashboardActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            Intent intent = new Intent(PFAdvanceActivity.this, MyProfileActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            Intent intent = new Intent(PFAdvanceActivity.this, MyPayslipActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            Intent intent = new Intent(PFAdvanceActivity.this, NewIdcardRequestActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            Intent intent = new Intent(PFAdvanceActivity.this, LeaveWagesActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            Intent intent = new Intent(PFAdvanceActivity.this, PFStatementActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            Intent intent = new Intent(PFAdvanceActivity.this, PFAdvanceActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            Intent intent = new Intent(PFAdvanceActivity.this, AddPFAdvanceReqActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            Intent intent = new Intent(PFAdvanceActivity.this, InvestmentProofActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            Intent intent = new Intent(PFAdvanceActivity.this, UniformRequestActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            Intent intent = new Intent(PFAdvanceActivity.this, FormNo16Activity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            Intent intent = new Intent(PFAdvanceActivity.this, NoticeListActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            Intent intent = new Intent(PFAdvanceActivity.this, NewIdcardRequestActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            Intent intent = new Intent(PFAdvanceActivity.this, PDFLetterListActivity.class);
            startActivity(intent);
        }

        // The drawer is closed even after a new activity has started, so it is not left open if
        // the user comes back here.
        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    /**
     * Fetches all PF loan requests for this employee and turns each record into a card inside
     * lay_data_list. Cards are only appended, never removed, so the list reflects one load per
     * activity instance. Any exception while building the request is only printed.
     */
    public void getDataPrepare() {

        try {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            // The request body has two keys. For example, board "5" and code "E01" give
            // {"sgb_board_id":"5","employee_code":"E01"}.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("sgb_board_id", SGB_Board_Id);
            jsonParams.put("employee_code", UserCode);

            StringEntity entity = new StringEntity(jsonParams.toString());
            Log.e("para", entity.toString());
            Log.e("para2", jsonParams.toString());

            // Server.postNoti receives the JWT and the JSON entity. The handler below runs its
            // callbacks on this activity's thread, so it can touch views directly.
            Server.postNoti(PFAdvanceActivity.this, JWT_Token, entity, "index.php/v1/Establishment/PF_Advance_Request/get_all_pf_loan_request_list", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The isShowing check keeps a second show call from happening if onStart is
                    // delivered while the dialog is already up.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success", response.toString());
                    try {
                        // The dialog is dismissed before parsing, so a parse failure further down
                        // still leaves it closed. The catch block also dismisses it.
                        progressDialog.dismiss();

                        JSONArray array = null;
                        // The "status" field is read as a string, and Boolean.parseBoolean is true
                        // only for "true" in any letter case. Every other value, such as "1",
                        // takes the "Data Not Found" branch.
                        boolean status = Boolean.parseBoolean(response.getString("status"));
                        if (status) {
                            array = response.getJSONArray("data");
                            Log.e("Data..size", "...."+ String.valueOf(array.length()));
                            // An empty data array adds no cards but still reaches the init call
                            // below. Only a false status shows the "Data Not Found" toast.
                            if (array.length()>0)
                            {
                                Log.e("success", array.toString());
                                for (int i = 0; i < array.length(); i++) {
                                    final JSONObject obj = array.getJSONObject(i);
                                    // The same container is looked up for every record, and each
                                    // card is appended to it in the order of the array.
                                    LinearLayout lay_data_list = (LinearLayout)findViewById(R.id.lay_data_list);

                                    // The card is inflated without a parent, so it gets no layout
                                    // params from the container. The next line sets full width and
                                    // content height explicitly.
                                    LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.pf_advance_cardview, null);
                                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                                    TextView txt_requestid = (TextView) view.findViewById(R.id.tv_requestid);
                                    TextView txt_empname = (TextView) view.findViewById(R.id.txt_empname);
                                    TextView txt_loandate = (TextView) view.findViewById(R.id.txt_loandate);
                                    TextView txt_approvedamt = (TextView) view.findViewById(R.id.txt_approvedamt);
                                    TextView txt_loansAmount = (TextView) view.findViewById(R.id.txt_loansAmount);
                                    TextView txt_loanstatus = (TextView) view.findViewById(R.id.txt_loanstatus);
                                    TextView txt_remark = (TextView) view.findViewById(R.id.txt_remark);
                                    LinearLayout lay_delete = (LinearLayout) view.findViewById(R.id.lay_delete);
                                    LinearLayout lay_upload = (LinearLayout) view.findViewById(R.id.lay_upload);
                                    LinearLayout lay_deletupload = (LinearLayout) view.findViewById(R.id.lay_deletupload);
                                    LinearLayout lay_edit = (LinearLayout) view.findViewById(R.id.lay_edit);

                                    //set the data to textview from JSONObject
                                    txt_empname.setText(EMP_Name);

                                    // getString returns the text "null" for a JSON null and throws
                                    // for a missing key. Because of that, each field check tests
                                    // for "null" and "". A missing key ends the loop through the
                                    // outer catch, leaving the cards built so far.
                                    if (obj.getString("pf_loan_request_id") != null && !obj.getString("pf_loan_request_id").equalsIgnoreCase("null") && !obj.getString("pf_loan_request_id").equalsIgnoreCase(""))
                                    {
                                        txt_requestid.setText((obj.getString("pf_loan_request_id")));
                                    }else
                                    {
                                        txt_requestid.setText("NA");
                                    }

                                    // Reorders the server date from year-month-day into
                                    // day-month-year. A value that does not match the input
                                    // pattern throws ParseException, which stops the remaining
                                    // cards in the same way as a missing key.
                                    if (obj.getString("pf_loan_date") != null && !obj.getString("pf_loan_date").equalsIgnoreCase("null") && !obj.getString("pf_loan_date").equalsIgnoreCase(""))
                                    {
                                        String currentTimeStampValue = obj.getString("pf_loan_date");

                                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

                                        Date date = inputFormat.parse(currentTimeStampValue);
                                        String outputDateStr = outputFormat.format(date);
                                        txt_loandate.setText(outputDateStr);
                                    }else
                                    {
                                        txt_loandate.setText("NA");
                                    }

                                    // The amount text must parse as a double, and toTheFormat then
                                    // gives two decimals. A missing or empty amount shows "0"
                                    // without decimals.
                                    if (obj.getString("pf_loan_approved_amount") != null && !obj.getString("pf_loan_approved_amount").equalsIgnoreCase("null") && !obj.getString("pf_loan_approved_amount").equalsIgnoreCase(""))
                                    {
                                        double total1 = Double.parseDouble(obj.getString("pf_loan_approved_amount"));
                                        txt_approvedamt.setText(String.valueOf(toTheFormat.format(total1)));
                                    }else
                                    {
                                        txt_approvedamt.setText("0");
                                    }


                                    if (obj.getString("pf_loan_amount") != null && !obj.getString("pf_loan_amount").equalsIgnoreCase("null") && !obj.getString("pf_loan_amount").equalsIgnoreCase(""))
                                    {
                                        double total1 = Double.parseDouble(obj.getString("pf_loan_amount"));
                                        txt_loansAmount.setText(String.valueOf(toTheFormat.format(total1)));
                                    }else
                                    {
                                        txt_loansAmount.setText("0");
                                    }


                                    // The card's remark line shows the level1_status value, not a
                                    // separate remark field.
                                    if (obj.getString("level1_status") != null && !obj.getString("level1_status").equalsIgnoreCase("null") && !obj.getString("level1_status").equalsIgnoreCase(""))
                                    {
                                        txt_remark.setText((obj.getString("level1_status")));
                                    }else
                                    {
                                        txt_remark.setText("NA");
                                    }

                                    // The action row is set up only when pf_loan_status is
                                    // present. If it is "null" or empty, the four action layouts
                                    // keep whatever visibility the card layout gives them.
                                    if (obj.getString("pf_loan_status") != null && !obj.getString("pf_loan_status").equalsIgnoreCase("null") && !obj.getString("pf_loan_status").equalsIgnoreCase(""))
                                    {
                                        txt_loanstatus.setText((obj.getString("pf_loan_status")));
                                        // Record status "0" shows both delete and edit and hides
                                        // upload. Status "13" shows only upload. Any other status
                                        // hides the whole action row.
                                        if (obj.getString("status").equalsIgnoreCase("0")){
                                            lay_deletupload.setVisibility(View.VISIBLE);
                                            lay_delete.setVisibility(View.VISIBLE);
                                            lay_upload.setVisibility(View.GONE);
                                            lay_edit.setVisibility(View.VISIBLE);
                                        }
                                        else if (obj.getString("status").equalsIgnoreCase("13")){
                                            lay_deletupload.setVisibility(View.VISIBLE);
                                            lay_delete.setVisibility(View.GONE);
                                            lay_upload.setVisibility(View.VISIBLE);
                                            lay_edit.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            lay_deletupload.setVisibility(View.GONE);
                                            lay_delete.setVisibility(View.GONE);
                                            lay_upload.setVisibility(View.GONE);
                                            lay_edit.setVisibility(View.GONE);

                                        }


                                    }else
                                    {
                                        txt_loanstatus.setText("NA");
                                    }

                                    // Each card gets its own listeners. They capture that card's
                                    // txt_requestid and obj, so a tap always acts on the record
                                    // shown on that card.
                                    lay_delete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // Builds a remark dialog on each tap. The remark is
                                            // required before the cancel request can be sent.
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PFAdvanceActivity.this,R.style.CustomAlertDialog);

                                            ViewGroup viewGroup = findViewById(android.R.id.content);
                                            final View mView = LayoutInflater.from(PFAdvanceActivity.this).inflate(R.layout.remark_popup, viewGroup,false);
                                            LinearLayout lay_save = (LinearLayout)mView.findViewById(R.id.lay_save);
                                            TextView header = (TextView)mView.findViewById(R.id.tv_heading);
                                            header.setText("Remark");
                                            final TextInputEditText et_remark = (TextInputEditText) mView.findViewById(R.id.et_remark);
                                            et_remark.setHint("Enter Remark");

                                            alertDialogBuilder.setView(mView);
                                            final AlertDialog alertDialog = alertDialogBuilder.create();
                                            // The save button's own listener is used instead of
                                            // dialog buttons, so the dialog stays open when the
                                            // remark is empty.
                                            lay_save.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view1) {
                                                    // A remark made only of spaces counts as empty after
                                                    // trim, so it shows the field error and nothing is
                                                    // sent.
                                                    if (et_remark.getText().toString().trim().equalsIgnoreCase("")) {
                                                        et_remark.setError("Enter Remark");
                                                    } else {

                                                        String crmark = et_remark.getText().toString().trim();

                                                        deleteReq(crmark);

                                                        // The cancel request is only queued at this point; a
                                                        // new copy of this screen starts right away and
                                                        // loads the list again. The alert dialog is never
                                                        // dismissed here.
                                                        Intent intent = new Intent(PFAdvanceActivity.this, PFAdvanceActivity.class);

                                                        startActivity(intent);

                                                    }
                                                }
                                            });
                                            alertDialog.show();
                                        }

                                        // Posts the board id, the request id read from the card's
                                        // text, and the remark to the cancel endpoint. The reply's
                                        // message is shown as a toast whether the status is true
                                        // or false.
                                        public void deleteReq(final String crmark) {

                                            try {

                                                final ProgressDialog dialog = new ProgressDialog(PFAdvanceActivity.this);
                                                dialog.setMessage("Loading.....");
                                                dialog.setCancelable(true);

                                                JSONObject jsonParams = new JSONObject();
                                                jsonParams.put("sgb_board_id", SGB_Board_Id);
                                                // The id comes from the card text, not from obj. A
                                                // record whose id was shown as "NA" therefore sends
                                                // "NA" as request_id.
                                                jsonParams.put("request_id", txt_requestid.getText().toString().trim());
                                                jsonParams.put("remark", crmark);

                                                StringEntity entity = new StringEntity(jsonParams.toString());
                                                Log.e("para", entity.toString());
                                                Log.e("para2", jsonParams.toString());

                                                Server.postNoti(PFAdvanceActivity.this, JWT_Token, entity, "/index.php/v1/Establishment/PF_Advance_Request/cancel_pf_loan_request", new JsonHttpResponseHandler() {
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
                                                        dialog.dismiss();
                                                        try {
                                                            // Both outcomes show the server's "message". A reply
                                                            // without that key throws, and the catch only closes
                                                            // the dialog.
                                                            boolean status = Boolean.parseBoolean(response.getString("status"));
                                                            if (status) {
                                                                Toast.makeText(PFAdvanceActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                                                            } else {
                                                                Toast.makeText(PFAdvanceActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                                                            }


                                                        } catch (Exception e) {
                                                            dialog.dismiss();
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    // A non-JSON failure body arrives here as a string,
                                                    // which is logged before the generic toast appears.
                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                                        super.onFailure(statusCode, headers, responseString, throwable);
                                                        dialog.dismiss();
                                                        Log.e("error..is", ".." + responseString.toString());
                                                        Toast.makeText(PFAdvanceActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();

                                                    }

                                                    // Turns the JSON error into text and passes it to
                                                    // the string overload, so both failure kinds close
                                                    // the dialog and show the same toast. A null
                                                    // errorResponse becomes the text "null".
                                                    @Override
                                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                                        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                                                    }

                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    });

                                    // The request id is read from the card text at tap time and
                                    // passed through selectImage to the chosen picker.
                                    lay_upload.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            selectImage(txt_requestid.getText().toString().trim());
                                        }
                                    });

                                    // Opens the add screen in edit mode, prefilled from this
                                    // card's record. Its five extras are read straight from obj.
                                    lay_edit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Intent intent = new Intent(PFAdvanceActivity.this, AddNewPFAdvanceReqActivity.class);
                                            // A missing key here is wrapped in a RuntimeException.
                                            // Unlike the list parsing, this is not caught, so it
                                            // ends the tap handler with a crash.
                                            try {
                                                intent.putExtra("pf_loan_amount", obj.getString("pf_loan_amount"));
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            try {
                                                intent.putExtra("pf_installment_amount", obj.getString("pf_installment_amount"));
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            try {
                                                intent.putExtra("total_installments", obj.getString("total_installments"));
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            try {
                                                intent.putExtra("loan_reason_id", obj.getString("loan_reason_id"));
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            try {
                                                intent.putExtra("pf_loan_request_id", obj.getString("pf_loan_request_id"));
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            // The "edit_mode" flag is what separates this launch
                                            // from the plain add button. Both open the same
                                            // activity.
                                            intent.putExtra("edit_mode", true);
                                            startActivity(intent);
                                        }
                                    });

                                    // The card is added only after all fields and listeners are
                                    // set. A record that throws part-way through is never added.
                                    lay_data_list.addView(view);
                                }
                            }


                            // The drawer is rebuilt after the cards, on both the true and false
                            // status paths. It is not rebuilt on a parse exception or a request
                            // failure.
                            init();

                        }
                        else {
                            init();
                            Toast.makeText(PFAdvanceActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();

                        }

                    } catch (Exception e) {
                        // Exceptions from any record land here. The dialog is dismissed again and
                        // the cards already added stay on screen.
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                // A failed list request shows a toast, but the screen stays and the drawer still
                // comes from the onCreate init call.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString.toString());

                    Toast.makeText(PFAdvanceActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                }

                // The JSON error body is passed on as text, so one handler covers both failure
                // shapes.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a four-choice dialog. Each real choice records the task label and passes the request
     * id on to the matching launcher, while Cancel only closes the dialog.
     */
    private void selectImage(String request_id2) {

        // Choices are matched by their labels in onClick, so editing a label here requires the
        // same edit in the comparisons below.
        final CharSequence[] items = {"Camera", "Choose from Gallery","Choose Pdf","Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PFAdvanceActivity.this);
        builder.setTitle("Add Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // The item index is turned back into a label and compared. "Camera" sends the id
                // to takeCameraImage, which may stop at the permission request.
                if (items[item].equals("Camera")) {
                    userChoosenTask ="Camera";
                    takeCameraImage(request_id2);
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask ="Choose from Gallery";
                    takeGalleryImage(request_id2);
                } else if(items[item].equals("Choose Pdf")) {
                    userChoosenTask ="Choose Pdf";
                    takePdfFile(request_id2);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }


    /**
     * Launches the camera with request code 1, which tells it to write into a new file made by
     * createImageFile. The request id is saved first so that the later result knows which request
     * the photo belongs to.
     */
    public void takeCameraImage(String request_id3)
    {
        Loan_request_id=request_id3;
        // If any of the three permissions is missing, this call only requests them and returns
        // without opening the camera. The user then has to choose Camera again.
        if(!checkIfAlreadyhavePermission()){
            requestForSpecificPermission();
        }
        else  {
            try {
                // The output uri comes from the FileProvider authority given here, and
                // createImageFile sets currentImagePath as a side effect before the intent starts.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(PFAdvanceActivity.this, "sgb.board.com.sgbemployee.fileprovider_securityguard",
                                createImageFile()));
                startActivityForResult(intent, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Request code 2 picks one image from external media. The request id is stored before the
     * picker opens, because the result callback has no other link to the card.
     */
    public void takeGalleryImage(String request_id3)
    {
        Loan_request_id=request_id3;
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);

    }


    /**
     * Request code 3 opens a chooser limited to openable PDF documents. The request id is saved
     * first, as in the other two launchers.
     */
    public void takePdfFile(String request_id3)
    {
        Loan_request_id=request_id3;
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser replaces the original intent, and the type, action and category set above
        // are carried inside it.
        intent = Intent.createChooser(intent, "Select Pdf");
        startActivityForResult(intent, 3);

    }

    /**
     * Sends one chosen file to saveImageService, using the request code to tell the three sources
     * apart: 1 camera, 2 gallery, 3 PDF. Each branch checks the network and, if it is missing,
     * shows a toast instead of uploading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does nothing, so the previous bitmap and paths stay as they were.
        if (resultCode == RESULT_CANCELED) {

        } else {
            // The old bitmap is released before any branch decodes a new one. This also runs for
            // result codes other than OK, which then skip the switch.
            if (bitmap != null)
                bitmap.recycle();
            if (resultCode == RESULT_OK) {
                Uri uri;
                String filePath;
                ByteArrayOutputStream bytes;
                byte[] byteArray;
                String encodedImage;
                // The upload file name is the user code, the Unix time in seconds, and an
                // extension. For example, code "E01" at 1234567 seconds with extension "jpg" gives
                // "E011234567.jpg".
                switch (requestCode) {
                    case 1:
                        try {
                            Bitmap myBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(currentImagePath)));

                            if(CheckConnection.haveNetworkConnection(this)) {

                                uri = Uri.fromFile(new File(currentImagePath));
                                filePathuri=Uri.fromFile(new File(currentImagePath));
                                filePath = FilePath.getPath(this, Uri.parse(currentImagePath));

                                // The extension is taken from the uri text, and for a camera file
                                // made by createImageFile that is "jpg".
                                imageType =  MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                String longname = Long.valueOf(System.currentTimeMillis()/ 1000).toString();

                                Log.e("name..", ".." + currentImagePath);
                                saveImageService(UserCode+longname+"."+imageType,new File(filePath));

                            } else {
                                Toast.makeText(this, "Network is not available",Toast.LENGTH_LONG).show();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // The gallery result's data uri is resolved to a file path by
                        // FilePath.getPath, and the file at that path is what gets uploaded.
                        uri = data.getData();
                        filePathuri = data.getData();
                        filePath = FilePath.getPath(this, uri);

                        // The file is decoded and written out as a full-quality JPEG in Base64 in
                        // encodedImage. The upload below sends the original file, not these bytes.
                        bitmap = BitmapFactory.decodeFile(filePath);

                        bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        byteArray = bytes.toByteArray();
                        encodedImage = Base64.encodeToString(byteArray,
                                Base64.DEFAULT);

                        // The extension is taken from the resolved file path, so a gallery PNG
                        // keeps ".png" in its upload name.
                        if(CheckConnection.haveNetworkConnection(this)) {
                            imageType =  MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(filePath)).toString());
                            String longname = Long.valueOf(System.currentTimeMillis()/ 1000).toString();
                            saveImageService(UserCode+longname+"."+imageType,new File(filePath));
                        } else {
                            Toast.makeText(this, "Network is not available",Toast.LENGTH_LONG).show();
                        }

                        break;
                    // For PDFs, the extension is always "pdf" whatever the source uri shows, and
                    // the file path again comes from FilePath.getPath.
                    case 3:
                        // Get the Uri of the selected file
                        uri = data.getData();
                        filePathuri = data.getData();

                        filePath = FilePath.getPath(this, uri);

                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), filePathuri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if(CheckConnection.haveNetworkConnection(this)) {

                            // The fixed "pdf" type only affects the object key name. No content
                            // type is sent with the upload.
                            imageType = "pdf";
                            String longname = Long.valueOf(System.currentTimeMillis()/ 1000).toString();
                            saveImageService(UserCode+longname+"."+imageType,new File(filePath));

                        } else {
                            Toast.makeText(this, "Network is not available",Toast.LENGTH_LONG).show();
                        }


                        break;
                }
            }
        }
    }


    private File createImageFile()  throws IOException  {
        // The second-resolution timestamp only makes up the prefix. createTempFile adds its own
        // random part, so two calls in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The folder is not created here. If it does not exist, createTempFile throws IOException,
        // which takeCameraImage catches, and the camera never opens.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentImagePath = "file://" + image.getAbsolutePath();
        return image;
    }

    /**
     * Compresses the bitmap to JPEG at quality 70 and returns it as Base64. With the DEFAULT flag,
     * the output contains line breaks.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        Log.e("hiiiii",encodedImage);

        return encodedImage;
    }

    /**
     * The up arrow behaves like the back key, so it goes to the dashboard and clears the task
     * instead of popping to the previous screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }

    /**
     * Asks for all three permissions at once under request code 101, even when only one is
     * missing.
     */
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(PFAdvanceActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }
    /**
     * Returns true only when camera, storage read and storage write are all granted, and checks
     * them in that order. The first missing one decides the result.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(PFAdvanceActivity.this, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(PFAdvanceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(PFAdvanceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result != PackageManager.PERMISSION_GRANTED) {
            Log.e("permission1","fine");
            return false ;
        }
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            Log.e("permission2","coarse");
            return false ;
        }

        if (result2 != PackageManager.PERMISSION_GRANTED) {
            Log.e("permission2","coarse");
            return false ;
        }
        return true;
    }
    /**
     * The request id and the file name are glued together with no separator. For example, board
     * "5", request "12" and name "E011234567.jpg" give
     * "erp_documents/Board-5PF_Loan/Sr.No-12E011234567.jpg".
     */
    public void saveImageService(String longname,File file) {
        // mainpath must be stored before the upload starts, because submitData reads it only after
        // the transfer completes.
        this.mainpath= "erp_documents/Board-" + SGB_Board_Id + "PF_Loan/" + "Sr.No-" + Loan_request_id+longname;

        uploadAWSFile(file,mainpath);

    }
    /**
     * Uploads the file to S3 under the given key with TransferUtility and reports each state
     * change back on this screen. A COMPLETED state leads to submitData.
     */
    public void uploadAWSFile(File file,String mainpath) {
        final ProgressDialog dialog = new ProgressDialog(PFAdvanceActivity.this);
        dialog.setCancelable(false);

        // Keys and bucket come from string resources. Changing the bucket here also changes where
        // submitData's reported path points.
        String ACCESS_KEY = getString(R.string.ACCESS_KEY);
        String SECRET_KEY = getString(R.string.SECRET_KEY);
        String MY_BUCKET = getString(R.string.MY_BUCKET);

        getString(R.string.OBJECT_KEY);
        BasicAWSCredentials credentials = new BasicAWSCredentials(ACCESS_KEY, SECRET_KEY);
        AmazonS3 s3Client = new AmazonS3Client(credentials);
        // Sets the Java DNS cache time for successful lookups to 60 seconds for the whole process,
        // not only for this client.
        Security.setProperty("networkaddress.cache.ttl", "60");
        // The region is fixed to Mumbai (ap-south-1), and the endpoint below is the same region's
        // S3 host passed through Server.route.
        s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        s3Client.setEndpoint(Server.route("https://s3.ap-south-1.amazonaws.com/"));

        // Lists the buckets on a background thread because a network call is not allowed on the
        // main thread. It only logs names and counts, and the upload below does not wait for it.
        new Thread(() -> {
            for (Bucket bucket : s3Client.listBuckets()) {
                Log.e("Bucket ", "Name " + bucket.getName() + " Owner " + bucket.getOwner() + " Date " + bucket.getCreationDate());
            }
            Log.e("Size ", s3Client.listBuckets().size() + "");
        }).start();
        // TransferUtility needs the application context to run the transfer.
        TransferUtility transferUtility = new TransferUtility(s3Client, getApplicationContext());
        // The listener is handed to the upload itself, so a transfer that ends before this call
        // returns is still heard.
        transferUtility.upload(MY_BUCKET, mainpath, file, new ObjectMetadata(), null, new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Any state change closes the progress dialog, including IN_PROGRESS. The next
                // progress callback then shows it again.
                dialog.dismiss();
                Log.e("...", "ID " + id + "\nState " + state.name() + "\nImage ID " + file.getName());
                // Only COMPLETED reports the file to the server. FAILED or CANCELED close the
                // dialog and do nothing more.
                if (state == TransferState.COMPLETED) {
                    submitData();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The product is computed in long before the cast. For example, 256000 of 1024000
                // bytes gives 25.
                int percentage = (int) (bytesCurrent * 100 / bytesTotal);
                // The message is set only when the dialog is shown, so it keeps the percentage
                // from the moment it appeared until a state change closes it.
                if (!dialog.isShowing()) {
                    dialog.show();
                    dialog.setMessage("Uploading...  " + String.valueOf(percentage) + "%");
                }
                Log.e("percentage....", "...." + String.valueOf(percentage));
            }

            // An error only logs and shows a toast. The object key stays in mainpath, and
            // submitData is not called.
            @Override
            public void onError(int id, Exception ex) {
                Log.e("Error  ", ex + "");
                Toast.makeText(PFAdvanceActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Reports the uploaded object key to the server under the board id and employee code after a
     * completed transfer. The reply's message is shown as a toast whatever its status is.
     */
    public void submitData() {

        try {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            // contentType is always sent as an empty string, and filePath is the key built by
            // saveImageService.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("sgb_board_id", SGB_Board_Id);
            jsonParams.put("employee_code", UserCode);
            // mainpath is read at call time, so it must still hold the key of the transfer that
            // just completed.
            jsonParams.put("filePath", mainpath);
            jsonParams.put("contentType", "");

            StringEntity entity = new StringEntity(jsonParams.toString());
            Log.e("para", entity.toString());
            Log.e("para2", jsonParams.toString());

            // The reply handling follows getDataPrepare's pattern: show the dialog on start and
            // dismiss it on every outcome.
            Server.postNoti(PFAdvanceActivity.this, JWT_Token, entity, "index.php/v1/Establishment/Employee/save_employee_id_card_request", new JsonHttpResponseHandler() {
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
                        // A reply without "status" or "message" throws, and the catch only
                        // dismisses the dialog and prints the error, with no toast.
                        boolean status = Boolean.parseBoolean(response.getString("status"));
                        if (status) {
                            Toast.makeText(PFAdvanceActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PFAdvanceActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                        }


                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                // A string failure body is logged, which needs responseString to be non-null,
                // before the generic toast appears.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString.toString());
                    Toast.makeText(PFAdvanceActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();

                }

                // The JSON error is converted to text so that both failure paths share one
                // handler.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One drawer entry: the title and subtitle shown, the drawable id for the icon, and the action
     * key that selectItemFromDrawer matches.
     */
    class NavItem {
        String mTitle;
        String mSubtitle;
        int mIcon;
        String mAction_name;

        public NavItem(String title, String subtitle, int icon,String action_name) {
            mTitle = title;
            mSubtitle = subtitle;
            mIcon = icon;
            mAction_name=action_name;

        }
    }


    /**
     * Adapter over the activity's nav list. It keeps the same list object that init refills, and
     * reads it at every call.
     */
    class DrawerListAdapter extends BaseAdapter {

        Context mContext;
        ArrayList<NavItem> mNavItems;

        public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
            mContext = context;
            mNavItems = navItems;
        }

        @Override
        public int getCount() {
            return mNavItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mNavItems.get(position);
        }

        /**
         * Every row reports id 0. Drawer clicks use the position, so the id is never needed to
         * tell rows apart.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Recycled rows are reused, and all four views are set on every call, so a reused row
            // never shows old text.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }

            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            TextView actionNAme = (TextView) convertView.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);



            titleView.setText( mNavItems.get(position).mTitle );
            subtitleView.setText( mNavItems.get(position).mSubtitle );
            actionNAme.setText(mNavItems.get(position).mAction_name);
            // Glide loads the drawable resource id into the icon view, tied to this activity's
            // lifecycle.
            Glide.with(PFAdvanceActivity.this)
                    .load( mNavItems.get(position).mIcon )
                    .into(iconView);



            return convertView;
        }
    }

    /**
     * Back always opens the dashboard rather than going to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PFAdvanceActivity.this, DashboardActivity.class);
        startActivity(intent);
        // finishAffinity finishes this activity and every activity below it that has the same
        // affinity, so the dashboard started just above remains the only screen.
        ActivityCompat.finishAffinity(this);

    }

}
