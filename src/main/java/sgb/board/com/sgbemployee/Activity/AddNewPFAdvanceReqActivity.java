/*
 * Screen where an employee fills in and submits a provident fund advance request: a new one, or an
 * edit of an existing one when launched with edit_mode. Init wires the views and reads the
 * session, then fetches the employee's ledger figures (getDataPrepare) and the loan reasons
 * (getPFLoanReason). Picking a reason fetches that reason's document types, and each type becomes
 * an upload row. A file chosen for a row comes back through onActivityResult, is copied to the
 * cache, recorded in the shared JSON array and uploaded to S3 by saveImageService and
 * uploadAWSFile. On submit, onClick validates the form and sends the fields and that array through
 * sendData or editData. documentList, pfLoanDocTypeDAOS, array, mainpath and reasonPosition are
 * shared across these steps and must stay in step.
 */
package sgb.board.com.sgbemployee.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Security;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Adapter.PFLoanDocTypeAdapter;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Custom.PFLoanReasonAdapter;
import sgb.board.com.sgbemployee.Dao.PFLoanDocTypeDAO;
import sgb.board.com.sgbemployee.Dao.PFLoanReasonDAO;
import sgb.board.com.sgbemployee.ImageUpload.DocumentAdapter;
import sgb.board.com.sgbemployee.ImageUpload.DocumentItem;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;
import sgb.board.com.sgbemployee.Utilization.DialogUtils;

/**
 * Handles clicks for the submit and reset layouts only; every other view gets its own anonymous
 * listener in Init.
 */
public class AddNewPFAdvanceReqActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    TextView tv_code, tv_name, tv_role;
    SessionManager sessionManager;

    /**
     * Session values copied in Init. Each stays empty when the session returns null. They feed
     * every request body and are passed as the token to every Server call.
     */
    public String SGB_Board_Id = "";
    public String UserCode = "";
    public String JWT_Token = "";
    public String User_Type_id = "";
    public String Username = "";
    public String Userrole = "";

    Spinner inst_startmonth_spinner, inst_startyear_spinner, loanreason_spinner, doctype_spinner;
    LinearLayout lay_submit, lay_reset,lay_doctype;
    RadioGroup radioGroupPFtype;
    RadioButton radioRec, radioNonrec;
    EditText registration_no_Et, grade_Et, guardname_Et, emp_contribution_Et, employer_contribution_Et, interest_Et, total_Et, eligible_amount_Et,
            adv_req_amount_Et, installment_amount_Et, tot_installment_Et, remark_Et;

    /**
     * Request-code bases. A launch code is a base plus the document row position, so each base
     * owns a block of 100 codes: gallery image 100–199, PDF 200–299, camera 300–399.
     * onActivityResult splits a code back into source and row.
     */
    private static final int CAPTURE_IMAGE_REQUEST = 300;
    private static final int PICK_IMAGE_REQUEST = 100;
    private static final int PICK_PDF_REQUEST = 200;
    private RecyclerView recyclerViewImage;
    /**
     * One upload row per document type of the chosen reason, shown by documentAdapter. Row k lines
     * up with pfLoanDocTypeDAOS entry k+1, because that list holds a placeholder at index 0.
     */
    private List<DocumentItem> documentList;
    private DocumentAdapter documentAdapter;
    /**
     * URI strings chosen per row, indexed like documentList. onActivityResult pads it with nulls
     * on demand before setting a row.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * PFType is "1" or "2" from the radio buttons and stays empty when neither is checked. STMonth
     * and STYear hold the displayed spinner text and are sent as is.
     */
    private String PFType = "";
    private String STMonth = "";
    private String STYear = "";

    PFLoanReasonDAO pfLoanReasonDAO;
    ArrayList<PFLoanReasonDAO> pfLoanReasonDAOS;
    PFLoanReasonAdapter pfLoanReasonAdapter;
    /**
     * Elg_LoanAmt is the ceiling checked on submit and is loaded from the employee contribution.
     * empCont and emlyrCont are added together into the total_contribution sent with a request.
     */
    double Elg_LoanAmt = 0;
    double Req_LoanAmt = 0;
    double Intr = 0;
    double Totamt = 0;
    double empCont = 0;
    double emlyrCont = 0;
    String reasonName = "";
    String reasonId = "";
    // the spinner position of the reason whose document rows are shown
    int reasonPosition = 0;
    DecimalFormat toTheFormat;
    /**
     * Values from the launching Intent. In edit mode they prefill the amount fields, loanReason
     * picks the spinner entry, and pfRequestId names the request sent to editData.
     */
    String pfInstallmentAmt,totalInstallment,pfLoanAmount,loanReason,pfRequestId;
    boolean isEditMode;


    PFLoanDocTypeDAO pfLoanDocTypeDAO;
    ArrayList<PFLoanDocTypeDAO> pfLoanDocTypeDAOS;
    PFLoanDocTypeAdapter pfLoanDocTypeAdapter;
    /**
     * imageType is "img" or "pdf" for the result being handled. It also picks the temp file suffix
     * in uriToFile and the extension of the upload name.
     */
    String imageType = "";
    String currentImagePath;
    String doctypeName = "";
    /**
     * doctypeId is the document type of the latest file handled. saveImageService uses it to
     * replace any earlier record of the same type in array.
     */
    String doctypeId = "";

    /**
     * mainpath holds the storage key of the latest recorded upload, and an empty value blocks a
     * new submission with the upload prompt. pf_request_id is overwritten with the id returned
     * after a successful create.
     */
    String mainpath = "";
    String pf_request_id = "0";
    int count = 0;

    /**
     * Upload records sent as the documents field. Each entry is an object with documents_type_id
     * and file_path, and there is at most one entry per type.
     */
    JSONArray array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_p_f_advance_req);

        Intent i = getIntent();
        pfInstallmentAmt = i.getStringExtra("pf_installment_amount");
        totalInstallment = i.getStringExtra("total_installments");
        pfLoanAmount = i.getStringExtra("pf_loan_amount");
        loanReason = i.getStringExtra("loan_reason_id");
        pfRequestId = i.getStringExtra("pf_loan_request_id");
        isEditMode = getIntent().getBooleanExtra("edit_mode", false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        checkIfAlreadyhavePermission();
        Init();
        if(isEditMode){
            adv_req_amount_Et.setText(pfLoanAmount);
            installment_amount_Et.setText(pfInstallmentAmt);
            tot_installment_Et.setText(totalInstallment);
        }
    }

    /**
     * Builds the form in a fixed order: toolbar, document list, session values, form views and
     * their listeners, spinners, drawer, then the two network fetches. The fetches come last
     * because their callbacks fill views found above. array is reset at the end so a fresh form
     * starts with no upload records.
     */
    public void Init() {
        toTheFormat = new DecimalFormat("0.00");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("भविष्य निर्वाह निधी / Provident Fund");

        final int whiteColor = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(whiteColor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_code = (TextView) findViewById(R.id.tv_code);

        // Initialize RecyclerView and adapter
        recyclerViewImage = findViewById(R.id.recyclerViewImage);
        recyclerViewImage.setLayoutManager(new LinearLayoutManager(this));
        documentList = new ArrayList<>();
        documentAdapter = new DocumentAdapter(this, documentList);
        recyclerViewImage.setAdapter(documentAdapter);


        // documentList has just been created empty, so selectedPaths also starts empty.
        // onActivityResult pads it as rows receive files.
        for (int i = 0; i < documentList.size(); i++) {
            selectedPaths.add("");
        }

        // A null session value leaves the matching default empty and the header view untouched, so
        // "null" is never shown.
        sessionManager = new SessionManager(this);
        String UserCode1 = sessionManager.getUserCode();
        String Username1 = sessionManager.getUsername();
        String Userrole1 = sessionManager.getUserRoleName();
        String User_Type_id1 = sessionManager.getUserTypeId();
        String SGB_Board_Id1 = sessionManager.getSgbBoardId();
        String JWT_Token1 = sessionManager.getJwtToken();

        if (UserCode1 != null) {
            tv_code.setText("Code: " + UserCode1);
            UserCode = UserCode1;
        }
        if (Username1 != null) {
            tv_name.setText(Username1);
            Username = Username1;
        }
        if (Userrole1 != null) {
            tv_role.setText("(" + Userrole1 + ")");
            Userrole = Userrole1;
        }
        if (SGB_Board_Id1 != null) {
            SGB_Board_Id = SGB_Board_Id1;
        }
        if (JWT_Token1 != null) {
            JWT_Token = JWT_Token1;
        }
        if (User_Type_id1 != null) {
            User_Type_id = User_Type_id1;
        }


        registration_no_Et = (EditText) findViewById(R.id.registration_no_Et);
        grade_Et = (EditText) findViewById(R.id.grade_Et);
        guardname_Et = (EditText) findViewById(R.id.guardname_Et);
        emp_contribution_Et = (EditText) findViewById(R.id.emp_contribution_Et);
        employer_contribution_Et = (EditText) findViewById(R.id.employer_contribution_Et);
        interest_Et = (EditText) findViewById(R.id.interest_Et);
        total_Et = (EditText) findViewById(R.id.total_Et);
        eligible_amount_Et = (EditText) findViewById(R.id.eligible_amount_Et);
        adv_req_amount_Et = (EditText) findViewById(R.id.adv_req_amount_Et);
        // For a new request pfLoanAmount and the other extras are null, which leaves these fields
        // blank.
        adv_req_amount_Et.setText(pfLoanAmount);
        installment_amount_Et = (EditText) findViewById(R.id.installment_amount_Et);
        installment_amount_Et.setText(pfInstallmentAmt);
        tot_installment_Et = (EditText) findViewById(R.id.tot_installment_Et);
        tot_installment_Et.setText(totalInstallment);
        remark_Et = (EditText) findViewById(R.id.remark_Et);

        inst_startmonth_spinner = (Spinner) findViewById(R.id.inst_startmonth_spinner);
        inst_startyear_spinner = (Spinner) findViewById(R.id.inst_startyear_spinner);
        loanreason_spinner = (Spinner) findViewById(R.id.loanreason_spinner);
        pfLoanReasonDAOS = new ArrayList<PFLoanReasonDAO>();


        lay_submit = (LinearLayout) findViewById(R.id.lay_submit);
        lay_reset = (LinearLayout) findViewById(R.id.lay_cancel);
        lay_doctype = (LinearLayout) findViewById(R.id.lay_doctype);
        lay_submit.setOnClickListener(this);
        lay_reset.setOnClickListener(this);

        // These are placeholders from the session. They stay until getDataPrepare answers and
        // overwrites them with the employee record, or with "NA" where the server value is blank.
        registration_no_Et.setText(UserCode);
        grade_Et.setText(Userrole);
        guardname_Et.setText(Username);

        // Interest starts at 10 and is replaced by pf_interest when the interest details come
        // back.
        interest_Et.setText("10");
        Intr = Double.parseDouble("10");

        // Recomputes the installment count whenever the installment amount changes: count =
        // requested / installment. The count is accepted only when the installment divides the
        // request exactly. For 50000 and 5000 the count shows "10.0". For 50000 and 3000 the
        // remainder 2000 clears the count and asks for an exact figure. With no requested amount
        // yet it only warns.
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (adv_req_amount_Et.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(AddNewPFAdvanceReqActivity.this, "Enter Advance Rquest Amount first", Toast.LENGTH_LONG).show();
                } else {
                    double reqamt = Double.parseDouble(adv_req_amount_Et.getText().toString());
                    double instamt = 0.0;
                    if (installment_amount_Et.getText().toString().equalsIgnoreCase("")) {
                        instamt = Double.parseDouble("0");
                        tot_installment_Et.setText("0");
                    } else {
                        instamt = Double.parseDouble(installment_amount_Et.getText().toString());
                    }
                    double totinstamt = reqamt / instamt;
                    if((reqamt % instamt) == 0) {
                        tot_installment_Et.setText(String.valueOf(totinstamt));
                    } else {
                        tot_installment_Et.setText("");
                        Toast.makeText(AddNewPFAdvanceReqActivity.this, "Please enter perfect number.", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                filterLongEnough();
            }

            private boolean filterLongEnough() {
                return installment_amount_Et.getText().toString().trim().length() > 0;
            }
        };

        // Only the installment field is watched, so editing the requested amount afterwards does
        // not refresh the count until the installment is touched again.
        installment_amount_Et.addTextChangedListener(fieldValidatorTextWatcher);

        // Index 0 is the placeholder that getPFLoanReason inserts, with id "0". Choosing a
        // different real reason while upload rows exist asks for confirmation first. Choosing the
        // placeholder drops the rows at once. reasonPosition records which reason the current rows
        // belong to. The cancel path uses it to put the spinner back, and the re-fired selection
        // at that position raises no new dialog.
        loanreason_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // reasonId changes to the new entry before any confirmation. A declined change
                // relies on the spinner reset below to select the old reason again, and that reset
                // restores reasonId.
                reasonName = String.valueOf(pfLoanReasonDAOS.get(i).getName());
                reasonId = String.valueOf(pfLoanReasonDAOS.get(i).getPf_adv_reason_id());
                // The placeholder is recognised by its label, so this text must match the one
                // getPFLoanReason inserts.
                if (!"Select Loan Purpose / कर्जाचे कारण".equals(reasonName)) {
                    if (!documentList.isEmpty() && i != reasonPosition) {
                        DialogUtils.showConfirmDialog(AddNewPFAdvanceReqActivity.this, "Confirmation", "Are you sure you want to change Loan Reason?",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clear the document list and update the adapter
                                        documentList.clear();
                                        documentAdapter.notifyDataSetChanged();
                                        // Confirming discards every upload record along with the
                                        // rows. mainpath is emptied too, so a new submission again
                                        // needs an upload for the new reason's documents.
                                        array = new JSONArray();
                                        mainpath = "";
                                        reasonPosition = i;
                                        // The type list is cleared before the fetch because
                                        // getPFLoanDoctype appends to it, and the k to k+1 row
                                        // pairing relies on starting from an empty list.
                                        pfLoanDocTypeDAOS.clear();
                                        getPFLoanDoctype();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // the documents stay, and so does their reason
                                        loanreason_spinner.setSelection(reasonPosition);
                                    }
                                });
                    }
                } else {
                    documentList.clear();
                    documentAdapter.notifyDataSetChanged();
                    array = new JSONArray();
                    mainpath = "";
                }
                // With no rows nothing is pending, so the new index becomes the reference at once.
                // While rows exist, reasonPosition changes only through the confirm branch.
                if (documentList.isEmpty()) {
                    reasonPosition = i;
                }
                // A placeholder or blank id hides the type picker and resets doctypeId to "0". A
                // real id shows the picker and loads that reason's types, but only when there are
                // no rows to keep.
                if (reasonId.equalsIgnoreCase("") || reasonId.equalsIgnoreCase("0") || reasonId == null) {
                    lay_doctype.setVisibility(View.GONE);
                    pfLoanDocTypeDAOS.clear();
                    doctypeId = "0";
                } else {
                    if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                        lay_doctype.setVisibility(View.VISIBLE);
                        // With documents kept (the change not yet confirmed, or declined), their
                        // types stay, so each row still finds its own.
                        if(documentList.isEmpty()) {
                            pfLoanDocTypeDAOS.clear();
                            getPFLoanDoctype();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        doctype_spinner = (Spinner) findViewById(R.id.doctype_spinner);
        // This list is created after the reason listener is set. That works because the listener
        // only runs once getPFLoanReason's response has given the spinner an adapter, which
        // happens after Init has returned.
        pfLoanDocTypeDAOS = new ArrayList<PFLoanDocTypeDAO>();

        // Tracks the picked type for display. onActivityResult overwrites doctypeId with the row's
        // own type before uploading.
        doctype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                doctypeName = String.valueOf(pfLoanDocTypeDAOS.get(i).getDocument_name());
                doctypeId = String.valueOf(pfLoanDocTypeDAOS.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        radioGroupPFtype = (RadioGroup) findViewById(R.id.radioGroupPFtype);
        radioRec = (RadioButton) findViewById(R.id.radioRec);
        radioNonrec = (RadioButton) findViewById(R.id.radioNonrec);
        // PFType is set here, and onClick reads it from the radios again before sending, so a
        // checked button decides the value that goes out.
        radioGroupPFtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int i) {
                Log.e("You Selected ", ".." + ((RadioButton) findViewById(i)).getText().toString());
                if (radioRec.isChecked()) {
                    PFType = "1";
                } else if (radioNonrec.isChecked()) {
                    PFType = "2";
                }

            }
        });

        // The spinner items are plain strings, and the selected text itself, such as "March" or
        // "Jun", goes out as start_month. Changing a label therefore changes the value sent.
        List yearList = new ArrayList();
        List monthList = new ArrayList();

        monthList.add("Jan");
        monthList.add("Feb");
        monthList.add("March");
        monthList.add("April");
        monthList.add("May");
        monthList.add("Jun");
        monthList.add("July");
        monthList.add("Aug");
        monthList.add("Sep");
        monthList.add("Oct");
        monthList.add("Nov");
        monthList.add("Dec");

        yearList.add("2025");
        yearList.add("2024");
        yearList.add("2023");
        yearList.add("2022");
        yearList.add("2021");
        yearList.add("2020");

        ArrayAdapter monthdataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, monthList);
        monthdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        inst_startmonth_spinner.setAdapter(monthdataAdapter);
        // Android reports the initial selection once the spinner is laid out, so STMonth and
        // STYear hold the first entries until the user picks others.
        inst_startmonth_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String mMonth = (String) parent.getItemAtPosition(position);
                STMonth = mMonth;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        inst_startyear_spinner.setAdapter(dataAdapter);
        inst_startyear_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v("item", (String) parent.getItemAtPosition(position));
                String mYear = (String) parent.getItemAtPosition(position);
                STYear = mYear;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);
            }
        });

        // The toggle ties the toolbar's navigation icon to the drawer. syncState below puts the
        // icon in the state that matches the drawer.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                mToolbar,  /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close  /* "close drawer" description */
        ) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // The fourth string of each NavItem is the action key that selectItemFromDrawer compares,
        // ignoring case, to choose the screen to open.
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5, "home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5, "profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5, "payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5, "pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5, "notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5, "pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5, "uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5, "form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5, "downloadPDF"));

        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);

        // The two fetches run independently. The reason list also drives the document rows, so
        // without a connection here no reason can be chosen and a submission cannot pass the
        // reason check.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getDataPrepare();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }

        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getPFLoanReason();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }

        // A fresh upload record list for this form. It is replaced again whenever a reason change
        // is confirmed or the placeholder is picked.
        array = new JSONArray();


    }

    /**
     * Marks the tapped row as checked and opens the screen whose key matches the item's
     * mAction_name. The drawer is closed in every case, including when no key matches.
     */
    private void selectItemFromDrawer(int position) {
        mDrawerList.setItemChecked(position, true);
        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, DashboardActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, MyProfileActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, MyPayslipActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, NewIdcardRequestActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, LeaveWagesActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, PFStatementActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, PFAdvanceActivity.class));
        }  else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, AddPFAdvanceReqActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, InvestmentProofActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, UniformRequestActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, FormNo16Activity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, NoticeListActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, NewIdcardRequestActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            startActivity(new Intent(AddNewPFAdvanceReqActivity.this, PDFLetterListActivity.class));
        }
        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    /**
     * Reset opens a fresh copy of this screen with no extras, so it starts blank and not in edit
     * mode. This instance is not finished. Submit checks, in order: requested amount present, real
     * reason chosen, amount within the eligible ceiling, remark, installment amount and, for a new
     * request only, at least one recorded upload. Example: employee 15000 plus employer 9000 gives
     * a total of 24000.0, sent as total_contribution.
     */
    @Override
    public void onClick(View view) {
        if (view == lay_reset) {
            Intent i = new Intent(AddNewPFAdvanceReqActivity.this, AddNewPFAdvanceReqActivity.class);
            startActivity(i);
        }

        if (view == lay_submit) {
            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                double total = empCont + emlyrCont;
                if (adv_req_amount_Et.getText().toString().trim().equalsIgnoreCase("")) {
                    adv_req_amount_Et.setError("Approved amount is greater than eligible amount");
                } else if (reasonId.equalsIgnoreCase("") || reasonId.equalsIgnoreCase("0") || reasonId == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please Select Loan Purpose", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (radioRec.isChecked()) {
                        PFType = "1";
                    } else if (radioNonrec.isChecked()) {
                        PFType = "2";
                    }
                    Req_LoanAmt = Double.parseDouble(adv_req_amount_Et.getText().toString().trim());
                    // The comparison is strict. With a ceiling of 15000.0, a request of 15000
                    // passes and 15000.01 is refused.
                    if (Req_LoanAmt > Elg_LoanAmt) {
                        adv_req_amount_Et.setError("Approved amount is greater than eligible amount");
                    } else if (remark_Et.getText().toString().trim().equalsIgnoreCase("")){
                        remark_Et.setError("Please Enter Remark");
                    } else if (installment_amount_Et.getText().toString().trim().equalsIgnoreCase("")){
                        installment_amount_Et.setError("Please Enter Installment Amount");
                    } else if (isEditMode) {
                        editData(total, pfRequestId);
                    } else if (mainpath.equalsIgnoreCase("")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Please upload photo!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        sendData(total);
                    }
                }
            } else
                Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Posts board id and employee code, then builds pfLoanReasonDAOS: a placeholder at index 0,
     * then one entry per server row, with "null" or blank strings stored as empty. Giving the
     * spinner an adapter leads it to report a selection, which runs the reason listener. In edit
     * mode the entry whose id equals the loanReason extra is then selected, which loads that
     * reason's document types.
     */
    public void getPFLoanReason() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(AddNewPFAdvanceReqActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            JSONObject para = new JSONObject();
            para.put("board_id", SGB_Board_Id);
            para.put("emp_code", UserCode);

            StringEntity passing = new StringEntity(para.toString());
            Log.e("para", passing.toString());
            Log.e("para2", para.toString());

            Server.postNoti(AddNewPFAdvanceReqActivity.this, JWT_Token, passing, "index.php/v1/Establishment/PF_Advance_Request/get_pf_loan_reasons",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (!progressDialog.isShowing())
                            {
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            try {

                                // status arrives as a string. Boolean.parseBoolean treats anything
                                // other than "true", ignoring case, as false, so any other value
                                // takes the message branch.
                                Boolean status = Boolean.parseBoolean(response.getString("status"));

                                if (status == true) {

                                    JSONArray jsonData = response.getJSONArray("data");

                                    // The placeholder is inserted only while handling the first
                                    // row, so an empty data array leaves the list and the spinner
                                    // untouched.
                                    if (jsonData.length() > 0) {
                                        for(int j = 0; j < jsonData.length(); j++) {
                                            JSONObject jsonProductObject = jsonData.getJSONObject(j);
                                            if (j == 0) {
                                                pfLoanReasonDAO = new PFLoanReasonDAO();
                                                pfLoanReasonDAO.setName("Select Loan Purpose / कर्जाचे कारण");
                                                pfLoanReasonDAO.setPf_adv_reason_id("0");
                                                pfLoanReasonDAO.setBoard_id("0");
                                                pfLoanReasonDAOS.add(pfLoanReasonDAO);
                                            }
                                            pfLoanReasonDAO = new PFLoanReasonDAO();
                                            if (jsonProductObject.getString("name") != null && !jsonProductObject.getString("name").equalsIgnoreCase("null") && !jsonProductObject.getString("name").equalsIgnoreCase(""))
                                                pfLoanReasonDAO.setName(jsonProductObject.getString("name"));
                                            else
                                                pfLoanReasonDAO.setName("");

                                            if (jsonProductObject.getString("pf_adv_reason_id") != null && !jsonProductObject.getString("pf_adv_reason_id").equalsIgnoreCase("null") && !jsonProductObject.getString("pf_adv_reason_id").equalsIgnoreCase(""))
                                                pfLoanReasonDAO.setPf_adv_reason_id(jsonProductObject.getString("pf_adv_reason_id"));
                                            else
                                                pfLoanReasonDAO.setPf_adv_reason_id("");

                                            if (jsonProductObject.getString("board_id") != null && !jsonProductObject.getString("board_id").equalsIgnoreCase("null") && !jsonProductObject.getString("board_id").equalsIgnoreCase(""))
                                                pfLoanReasonDAO.setBoard_id(jsonProductObject.getString("board_id"));
                                            else
                                                pfLoanReasonDAO.setBoard_id("");

                                            if (jsonProductObject.getString("code") != null && !jsonProductObject.getString("code").equalsIgnoreCase("null") && !jsonProductObject.getString("code").equalsIgnoreCase(""))
                                                pfLoanReasonDAO.setCode(jsonProductObject.getString("code"));
                                            else
                                                pfLoanReasonDAO.setCode("");


                                            pfLoanReasonDAOS.add(pfLoanReasonDAO);

                                        }


                                        pfLoanReasonAdapter = new PFLoanReasonAdapter(AddNewPFAdvanceReqActivity.this, pfLoanReasonDAOS);

                                        if(isEditMode){
                                            loanreason_spinner.setAdapter(pfLoanReasonAdapter);
                                            // Every matching index is selected in turn, so the
                                            // last match wins. With no match the spinner stays on
                                            // its current entry.
                                            for (int p = 0; p < pfLoanReasonDAOS.size(); p++) { if (pfLoanReasonDAOS.get(p).getPf_adv_reason_id().equals(loanReason)) loanreason_spinner.setSelection(p); }
                                        }else {
                                            loanreason_spinner.setAdapter(pfLoanReasonAdapter);
                                        }

                                    }

                                } else {

                                    Toast.makeText(AddNewPFAdvanceReqActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                                }
                                progressDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                            super.onFailure(statusCode, headers, res, t);
                            progressDialog.dismiss();
                            Log.e("error..is", ".." + res.toString());
                            Toast.makeText(AddNewPFAdvanceReqActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }

                        // JSON error bodies are routed to the string handler. String.valueOf turns
                        // a null body into "null", so the logging there never receives null.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                            onFailure(statusCode, headers, String.valueOf(errorResponse), t);
                        }


                    });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Sends a GET with board id and employee code as parameters. It fills the read-only figures
     * from the first element of three arrays: employee_details, pf_ledger_details and
     * pf_ledger_interest_details. All three arrays are read before any field is set, so a missing
     * key throws JSONException first and leaves the session placeholders and zero amounts in
     * place.
     */
    public void getDataPrepare() {
        final ProgressDialog progressDialog = new ProgressDialog(AddNewPFAdvanceReqActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams para = new RequestParams();
        para.put("sgb_board_id", SGB_Board_Id);
        para.put("employee_code", UserCode);

        Log.e("para", para.toString());

        Server.get(JWT_Token, para, "Establishment/Employee/get_employee_details", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                if (progressDialog.isShowing() == false) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("success", response.toString());
                progressDialog.dismiss();
                try {
                    JSONArray jsonDataArray1 = response.getJSONArray("employee_details");
                    JSONArray jsonDataArray2 = response.getJSONArray("pf_ledger_details");
                    JSONArray jsonDataArray3 = response.getJSONArray("pf_ledger_interest_details");

                    Log.e("Data..1", "..." + jsonDataArray1.toString());
                    Log.e("Data..2", "..." + jsonDataArray2.toString());
                    if (jsonDataArray1.length() > 0) {

                        if (jsonDataArray1.getJSONObject(0).getString("emp_code") != null && !jsonDataArray1.getJSONObject(0).getString("emp_code").equalsIgnoreCase("null") && !jsonDataArray1.getJSONObject(0).getString("emp_code").equalsIgnoreCase(""))
                            registration_no_Et.setText(jsonDataArray1.getJSONObject(0).getString("emp_code"));
                        else
                            registration_no_Et.setText("NA");

                        if (jsonDataArray1.getJSONObject(0).getString("emp_category_description") != null && !jsonDataArray1.getJSONObject(0).getString("emp_category_description").equalsIgnoreCase("null") && !jsonDataArray1.getJSONObject(0).getString("emp_category_description").equalsIgnoreCase(""))
                            grade_Et.setText(jsonDataArray1.getJSONObject(0).getString("emp_category_description"));
                        else
                            grade_Et.setText("NA");

                        if (jsonDataArray1.getJSONObject(0).getString("emp_full_name") != null && !jsonDataArray1.getJSONObject(0).getString("emp_full_name").equalsIgnoreCase("null") && !jsonDataArray1.getJSONObject(0).getString("emp_full_name").equalsIgnoreCase(""))
                            guardname_Et.setText(jsonDataArray1.getJSONObject(0).getString("emp_full_name"));
                        else
                            guardname_Et.setText("NA");

                    }


                    // Amounts are shown rounded to two places but kept unrounded in empCont,
                    // emlyrCont and Elg_LoanAmt. For employee_contribution "15000.456" the field
                    // shows 15000.46 while the ceiling stays 15000.456.
                    if (jsonDataArray2.length() > 0) {
                        if (jsonDataArray2.getJSONObject(0).getString("employee_contribution") != null && !jsonDataArray2.getJSONObject(0).getString("employee_contribution").equalsIgnoreCase("null") && !jsonDataArray2.getJSONObject(0).getString("employee_contribution").equalsIgnoreCase("")) {
                            double empContribution = Double.parseDouble(jsonDataArray2.getJSONObject(0).getString("employee_contribution"));
                            String newEmpContribution = String.format("%.2f", empContribution);
                            emp_contribution_Et.setText(newEmpContribution);
                            empCont = Double.parseDouble(jsonDataArray2.getJSONObject(0).getString("employee_contribution"));
                        } else {
                            emp_contribution_Et.setText("0");
                            empCont = 0.0;
                        }

                        if (jsonDataArray2.getJSONObject(0).getString("employer_contribution") != null && !jsonDataArray2.getJSONObject(0).getString("employer_contribution").equalsIgnoreCase("null") && !jsonDataArray2.getJSONObject(0).getString("employer_contribution").equalsIgnoreCase("")) {
                            double employerContribution = Double.parseDouble(jsonDataArray2.getJSONObject(0).getString("employer_contribution"));
                            String newEmployerContribution = String.format("%.2f", employerContribution);
                            employer_contribution_Et.setText(newEmployerContribution);
                            emlyrCont = Double.parseDouble(jsonDataArray2.getJSONObject(0).getString("employer_contribution"));
                        } else {
                            employer_contribution_Et.setText("0");
                            emlyrCont = 0.0;
                        }

                        // The eligible amount is read from employee_contribution again, not from
                        // the closing balance, so the ceiling on submit equals the employee's own
                        // contribution.
                        if (jsonDataArray2.getJSONObject(0).getString("employee_contribution") != null && !jsonDataArray2.getJSONObject(0).getString("employee_contribution").equalsIgnoreCase("null") && !jsonDataArray2.getJSONObject(0).getString("employee_contribution").equalsIgnoreCase("")){
                            double employeeContribution = Double.parseDouble(jsonDataArray2.getJSONObject(0).getString("employee_contribution"));
                            String newEmployeeContribution = String.format("%.2f", employeeContribution);
                            eligible_amount_Et.setText(newEmployeeContribution);
                            Elg_LoanAmt = Double.parseDouble(jsonDataArray2.getJSONObject(0).getString("employee_contribution"));
                        } else {
                            eligible_amount_Et.setText("0");
                            Elg_LoanAmt = 0.0;
                        }

                        // The closing balance only fills the total field. It takes no part in the
                        // checks or in total_contribution, which comes from the two contributions.
                        if (jsonDataArray2.getJSONObject(0).getString("pf_closing_balance") != null && !jsonDataArray2.getJSONObject(0).getString("pf_closing_balance").equalsIgnoreCase("null") && !jsonDataArray2.getJSONObject(0).getString("pf_closing_balance").equalsIgnoreCase("")) {
                            double closingBalance = Double.parseDouble(jsonDataArray2.getJSONObject(0).getString("pf_closing_balance"));
                            String newClosingBalance = String.format("%.2f", closingBalance);
                            total_Et.setText(newClosingBalance);
                        } else {
                            total_Et.setText("0");
                        }
                    } else {
                        Toast.makeText(AddNewPFAdvanceReqActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }

                    if (jsonDataArray3.length() > 0) {

                        // Server pf_interest replaces the 10 shown by Init, and a blank value
                        // shows 0.
                        if (jsonDataArray3.getJSONObject(0).getString("pf_interest") != null && !jsonDataArray3.getJSONObject(0).getString("pf_interest").equalsIgnoreCase("null") && !jsonDataArray3.getJSONObject(0).getString("pf_interest").equalsIgnoreCase(""))
                            interest_Et.setText(jsonDataArray3.getJSONObject(0).getString("pf_interest"));
                        else
                            interest_Et.setText("0");
                    } else {
                        Toast.makeText(AddNewPFAdvanceReqActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(AddNewPFAdvanceReqActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }
        });
    }

    /**
     * Builds the create payload from the fields as currently shown, the radio and spinner values,
     * the reason id, status "0" and the upload records, then posts it. Both server answers lead to
     * PFAdvanceActivity: a status of true after the submitted message, anything else after the
     * pending-request message.
     */
    public void sendData(double total) {

        try {
            final ProgressDialog progressDialog = new ProgressDialog(AddNewPFAdvanceReqActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            JSONObject para = new JSONObject();
            para.put("sgb_board_id", SGB_Board_Id);
            para.put("emp_code", UserCode);
            para.put("pf_loan_amount", adv_req_amount_Et.getText().toString());
            para.put("pf_installment_amount", installment_amount_Et.getText().toString().trim());
            para.put("total_installments", tot_installment_Et.getText().toString().trim());
            para.put("start_month", STMonth);
            para.put("start_year", STYear);
            para.put("pf_type", PFType);
            para.put("loan_reason_id", reasonId);
            para.put("status", "0");
            para.put("employee_contribution", emp_contribution_Et.getText().toString().trim());
            para.put("employer_contribution", employer_contribution_Et.getText().toString().trim());
            para.put("interest", interest_Et.getText().toString().trim());
            para.put("total_contribution", String.valueOf(total));
            para.put("eligible_amount", eligible_amount_Et.getText().toString().trim());
            para.put("remark", remark_Et.getText().toString().trim());
            // array.toString() sends the records as one string rather than a nested array, for
            // example
            // [{"documents_type_id":"4","file_path":"erp_documents/Board-2/PF_Loan/E1241234.pdf"}].
            para.put("documents", array.toString());
            para.put("record_updated_by", UserCode);

            StringEntity passing = new StringEntity(para.toString());
            Log.e("para", passing.toString());
            Log.e("para2", para.toString());
            Server.postNoti(AddNewPFAdvanceReqActivity.this, JWT_Token, passing, "index.php/v1/Establishment/PF_Advance_Request/create_pf_advance_request",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (!progressDialog.isShowing())
                            {
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.d("success", response.toString());
                            progressDialog.dismiss();
                            try {
                                Boolean status = Boolean.parseBoolean(response.getString("status"));
                                if (status == true) {

                                    // After a success the amount and installment checks run again.
                                    // An empty installment field sets its error and keeps the user
                                    // here. Otherwise the id from the response is kept and the
                                    // list screen opens.
                                    Req_LoanAmt = Double.parseDouble(adv_req_amount_Et.getText().toString().trim());
                                    if (Req_LoanAmt > Elg_LoanAmt) {
                                        adv_req_amount_Et.setError("Approved amount is greater than eligible amount");
                                    }

                                    if (installment_amount_Et.getText().toString().trim().equalsIgnoreCase("")) {
                                        installment_amount_Et.setError("Please Enter Installment Amount");
                                    } else {
                                        Toast toast = Toast.makeText(AddNewPFAdvanceReqActivity.this, "your request for PF advance loan is submitted. ", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        pf_request_id = response.getString("id");
                                        Intent i = new Intent(AddNewPFAdvanceReqActivity.this, PFAdvanceActivity.class);
                                        startActivity(i);

                                    }
                                } else {
                                    Toast toast = Toast.makeText(AddNewPFAdvanceReqActivity.this, "Your previous pf advance loan is pending.", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    Intent i = new Intent(AddNewPFAdvanceReqActivity.this, PFAdvanceActivity.class);
                                    startActivity(i);
                                }
                            } catch (Exception e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                            super.onFailure(statusCode, headers, res, t);
                            progressDialog.dismiss();
                            Toast.makeText(AddNewPFAdvanceReqActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                            onFailure(statusCode, headers, String.valueOf(errorResponse), t);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    /**
     * Sends the same payload as sendData plus request_id, posted to the edit endpoint. Any success
     * response shows the server's message and finishes this screen. A response without a message
     * key is rethrown unchecked, so finish is not reached.
     */
    public void editData(double total,String requestId) {

        try {
            final ProgressDialog progressDialog = new ProgressDialog(AddNewPFAdvanceReqActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            JSONObject para = new JSONObject();
            para.put("request_id", requestId);
            para.put("sgb_board_id", SGB_Board_Id);
            para.put("emp_code", UserCode);
            para.put("pf_loan_amount", adv_req_amount_Et.getText().toString());
            para.put("pf_installment_amount", installment_amount_Et.getText().toString().trim());
            para.put("total_installments", tot_installment_Et.getText().toString().trim());
            para.put("start_month", STMonth);
            para.put("start_year", STYear);
            para.put("pf_type", PFType);
            para.put("loan_reason_id", reasonId);
            para.put("status", "0");
            para.put("employee_contribution", emp_contribution_Et.getText().toString().trim());
            para.put("employer_contribution", employer_contribution_Et.getText().toString().trim());
            para.put("interest", interest_Et.getText().toString().trim());
            para.put("total_contribution", String.valueOf(total));
            para.put("eligible_amount", eligible_amount_Et.getText().toString().trim());
            para.put("remark", remark_Et.getText().toString().trim());
            para.put("documents", array.toString());
            para.put("record_updated_by", UserCode);

            StringEntity passing = new StringEntity(para.toString());
            Server.postNoti(AddNewPFAdvanceReqActivity.this, JWT_Token, passing, "index.php/v1/Establishment/PF_Advance_Request/edit_pf_loan_request",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (!progressDialog.isShowing())
                            {
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            progressDialog.dismiss();
                            try {
                                Toast.makeText(AddNewPFAdvanceReqActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                            AddNewPFAdvanceReqActivity.this.finish();
                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                            super.onFailure(statusCode, headers, res, t);
                            progressDialog.dismiss();
                            Toast.makeText(AddNewPFAdvanceReqActivity.this, "Error occurred while updating", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                            onFailure(statusCode, headers, String.valueOf(errorResponse), t);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Splits the request code into source and row, finds the file's URI, then records and uploads
     * the file. For example, code 203 is a PDF for row 3, code 105 a gallery image for row 5, and
     * code 300 a camera capture for row 0. Codes outside all three blocks and results other than
     * RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri imageUri = null;
            int position = -1;
            imageType = "";

            if (requestCode >= CAPTURE_IMAGE_REQUEST && requestCode < CAPTURE_IMAGE_REQUEST + 100) {
                // Handle capture image result
                imageType = "img";
                position = requestCode - CAPTURE_IMAGE_REQUEST;
                // A capture result takes the URI already stored on that row rather than one from
                // data, and refreshes the row.
                if (position >= 0 && position < documentList.size()) {
                    imageUri = Uri.parse(documentList.get(position).getImageUri());
                    documentAdapter.notifyItemChanged(position);
                }
            } else if (requestCode >= PICK_IMAGE_REQUEST && requestCode < PICK_IMAGE_REQUEST + 100) {
                // Handle image picking result
                position = requestCode - PICK_IMAGE_REQUEST;
                // A picked result needs data carrying a URI and a row in range. Otherwise imageUri
                // stays null and the check below only logs. The URI is stored on the row so the
                // adapter can show it.
                if (data != null && data.getData() != null && position >= 0 && position < documentList.size()) {
                    imageType = "img";
                    imageUri = data.getData();
                    documentList.get(position).setImageUri(imageUri.toString());
                }
            } else if (requestCode >= PICK_PDF_REQUEST && requestCode < PICK_PDF_REQUEST + 100) {
                // Handle PDF picking result
                position = requestCode - PICK_PDF_REQUEST;
                if (data != null && data.getData() != null && position >= 0 && position < documentList.size()) {
                    imageType = "pdf";
                    imageUri = data.getData();
                    documentList.get(position).setImageUri(imageUri.toString());
                }
            } else {
                return;
            }


            if (position >= 0 && position < documentList.size() && imageUri != null) {
                // Row k belongs to type entry k+1 because of the placeholder at index 0 of
                // pfLoanDocTypeDAOS, so row 0 takes the id of the first real type.
                doctypeId = pfLoanDocTypeDAOS.get(position + 1).getId();
                // Ensure the selectedPaths list has enough space
                while (selectedPaths.size() <= position) {
                    // With size 1 and row 3 this adds three nulls, giving size 4 so that set(3)
                    // below is in range.
                    selectedPaths.add(null);
                }

                // Update selectedPaths with the new URI
                selectedPaths.set(position, imageUri.toString());
                documentAdapter.notifyItemChanged(position);

                // Debugging statements
                Log.d("FilePath", "Selected URI: " + imageUri.toString());
                Log.d("SelectedPaths", "All Selected Paths: " + selectedPaths.toString());

                // Inflate a document row; it is not attached to the layout
                LinearLayout linearAddImg = findViewById(R.id.chooseImgLayout);
                // The row is built only to obtain its views. doc_id_Tv is handed to
                // saveImageService, which writes the storage key into it.
                LinearLayout imgMoreLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.more_homework_img, null);
                imgMoreLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageView photoIv = imgMoreLayout.findViewById(R.id.photoIv);
                ImageView deleteIv = imgMoreLayout.findViewById(R.id.deleteIv);
                TextView doc_id_Tv = imgMoreLayout.findViewById(R.id.doc_id_Tv);

                if (doc_id_Tv.getParent() != null) {
                    ((ViewGroup) doc_id_Tv.getParent()).removeView(doc_id_Tv);
                }
                doc_id_Tv.setText(doctypeId);

                // PDFs get no preview. Images are shown in the inflated row's ImageView.
                if (!imageType.equals("pdf")) {
                    photoIv.setImageURI(imageUri);
                }

                if (CheckConnection.haveNetworkConnection(AddNewPFAdvanceReqActivity.this)) {
                    // The upload name joins employee code, type id, seconds since the epoch and
                    // the source extension with no separators. Code E12, type 4 and 1234 seconds
                    // with a PDF give E1241234.pdf, and images get the extension .img.
                    Long tsLong = System.currentTimeMillis() / 1000;
                    String Timestamp = tsLong.toString();

                    // Upload file to server
                    File fileToUpload = uriToFile(imageUri); // Ensure this converts URI to File
                    // uploadAWSFile takes a File, so the URI's content is copied into the cache
                    // first. A failed copy stops here, before any record is added to array.
                    if (fileToUpload != null) {
                        saveImageService(imageType, UserCode + doctypeId + Timestamp + "." + imageType, fileToUpload, doc_id_Tv); // Upload the file
                    } else {
                        Toast.makeText(this, "Failed to process file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddNewPFAdvanceReqActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }
            } else {
                Log.e("Error", "Invalid position or URI: position=" + position + ", documentList size=" + documentList.size());
            }
        }
    }

    /**
     * Helper: Copy the content behind the URI into a temp file in the external cache
     */
    private File uriToFile(Uri imageUri) {
        try {
            // The suffix follows imageType, so images are cached as .jpg even though their upload
            // name ends in .img. The millisecond timestamp keeps successive copies under different
            // names.
            String tempFileName = "temp_" + System.currentTimeMillis() +
                    (imageType.equals("pdf") ? ".pdf" : ".jpg");
            File tempFile = new File(getExternalCacheDir(), tempFileName);

            InputStream inputStream = getContentResolver().openInputStream(imageUri);
            // When the resolver gives no stream, null is returned and onActivityResult reports a
            // failed file.
            if (inputStream == null) return null;

            FileOutputStream outputStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream. Only length
            // bytes are written from each read, so a short final chunk adds no stale buffer bytes.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();
            outputStream.close();
            return tempFile;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Error", "Failed to convert URI to File: " + e.getMessage());
            return null;
        }
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Save the file path for future use
        currentImagePath = "file://" + image.getAbsolutePath();
        return image;
    }


    /**
     * Returns true as soon as one of camera, read storage or write storage is granted, checking in
     * that order, and false only when none is. It requests nothing.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(AddNewPFAdvanceReqActivity.this, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(AddNewPFAdvanceReqActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(AddNewPFAdvanceReqActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Log.e("permission1", "fine");
            return true;
        } else if (result1 == PackageManager.PERMISSION_GRANTED) {
            Log.e("permission2", "coarse");
            return true;
        } else if (result2 == PackageManager.PERMISSION_GRANTED) {
            Log.e("permission2", "coarse");
            return true;
        }
        return false;
    }

    /**
     * Posts board id, employee code and reasonId, then fills two lists from the reply.
     * pfLoanDocTypeDAOS gets a placeholder and then one entry per type; documentList gets one
     * upload row per named type. Both lists are appended to, so callers clear pfLoanDocTypeDAOS
     * first and call only when documentList is empty. This keeps the k to k+1 pairing that
     * onActivityResult relies on.
     */
    public void getPFLoanDoctype() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(AddNewPFAdvanceReqActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            JSONObject para = new JSONObject();
            para.put("board_id", SGB_Board_Id);
            para.put("emp_code", UserCode);
            para.put("reason_id", reasonId);

            StringEntity passing = new StringEntity(para.toString());
            Log.e("para", passing.toString());
            Log.e("para2", para.toString());

            Server.postNoti(AddNewPFAdvanceReqActivity.this, JWT_Token, passing, "index.php/v1/Establishment/PF_Advance_Request/get_pf_loan_document_types",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (!progressDialog.isShowing())
                            {
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.d("success", response.toString());
                            try {

                                Boolean status = Boolean.parseBoolean(response.getString("status"));

                                if (status == true) {
                                    JSONArray jsonData = response.getJSONArray("data");

                                    if (jsonData.length() > 0) {
                                        for(int j = 0; j < jsonData.length(); j++) {
                                            JSONObject jsonProductObject = jsonData.getJSONObject(j);
                                            // This placeholder at index 0 is why onActivityResult
                                            // adds 1 to the row position when looking up a type.
                                            if(j == 0) {
                                                pfLoanDocTypeDAO = new PFLoanDocTypeDAO();
                                                pfLoanDocTypeDAO.setDocument_name("Select Document Type");
                                                pfLoanDocTypeDAO.setId("0");
                                                pfLoanDocTypeDAO.setIs_mandatory("");
                                                pfLoanDocTypeDAOS.add(pfLoanDocTypeDAO);

                                            }
                                            pfLoanDocTypeDAO = new PFLoanDocTypeDAO();
                                            if (jsonProductObject.getString("document_name") != null && !jsonProductObject.getString("document_name").equalsIgnoreCase("null") && !jsonProductObject.getString("document_name").equalsIgnoreCase("")) {
                                                pfLoanDocTypeDAO.setDocument_name(jsonProductObject.getString("document_name"));
                                                // The adapter is rebuilt and re-attached for every
                                                // named type, so the list on screen grows row by row
                                                // as the loop runs.
                                                documentList.add(new DocumentItem(jsonProductObject.getString("document_name")));
                                                documentAdapter = new DocumentAdapter(AddNewPFAdvanceReqActivity.this, documentList);
                                                recyclerViewImage.setAdapter(documentAdapter);
                                                documentAdapter.notifyDataSetChanged();

                                            }
                                            else {
                                                // A type without a name gets no row, and it empties
                                                // documentList of any rows added so far from this
                                                // reply.
                                                pfLoanDocTypeDAO.setDocument_name("");
                                                documentList.clear();
                                                documentAdapter = new DocumentAdapter(AddNewPFAdvanceReqActivity.this, documentList);
                                                recyclerViewImage.setAdapter(documentAdapter);
                                                documentAdapter.notifyDataSetChanged();

                                            }

                                            if (jsonProductObject.getString("id") != null && !jsonProductObject.getString("id").equalsIgnoreCase("null") && !jsonProductObject.getString("id").equalsIgnoreCase(""))
                                                pfLoanDocTypeDAO.setId(jsonProductObject.getString("id"));
                                            else
                                                pfLoanDocTypeDAO.setId("");

                                            if (jsonProductObject.getString("is_mandatory") != null && !jsonProductObject.getString("is_mandatory").equalsIgnoreCase("null") && !jsonProductObject.getString("is_mandatory").equalsIgnoreCase(""))
                                                pfLoanDocTypeDAO.setIs_mandatory(jsonProductObject.getString("is_mandatory"));
                                            else
                                                pfLoanDocTypeDAO.setIs_mandatory("");



                                            pfLoanDocTypeDAOS.add(pfLoanDocTypeDAO);

                                        }


                                        pfLoanDocTypeAdapter = new PFLoanDocTypeAdapter(AddNewPFAdvanceReqActivity.this, pfLoanDocTypeDAOS);
                                        doctype_spinner.setAdapter(pfLoanDocTypeAdapter);

                                    } else {
                                        // With no types the spinner holds only the placeholder and
                                        // documentList stays empty, so no upload row appears.
                                        pfLoanDocTypeDAO = new PFLoanDocTypeDAO();
                                        pfLoanDocTypeDAO.setDocument_name("Select Document Type");
                                        pfLoanDocTypeDAO.setId("0");
                                        pfLoanDocTypeDAO.setIs_mandatory("");
                                        pfLoanDocTypeDAOS.add(pfLoanDocTypeDAO);

                                        pfLoanDocTypeAdapter = new PFLoanDocTypeAdapter(AddNewPFAdvanceReqActivity.this, pfLoanDocTypeDAOS);
                                        doctype_spinner.setAdapter(pfLoanDocTypeAdapter);

                                    }

                                } else {
                                    Toast.makeText(AddNewPFAdvanceReqActivity.this, "Error Occured", Toast.LENGTH_LONG).show();
                                }
                                progressDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                            super.onFailure(statusCode, headers, res, t);
                            progressDialog.dismiss();
                            Toast.makeText(AddNewPFAdvanceReqActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                            onFailure(statusCode, headers, String.valueOf(errorResponse), t);
                        }


                    });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Records the upload before it starts. mainpath becomes erp_documents/Board-<board
     * id>/PF_Loan/<name>, any earlier record for the same doctypeId is dropped, the new record is
     * added, and the key is written into doc_id_Tv. Board 2 and name E1241234.pdf give
     * erp_documents/Board-2/PF_Loan/E1241234.pdf. uploadAWSFile then sends the file under that key
     * and removes the record if the transfer fails.
     */
    public void saveImageService(String type, String cmpString, File filePath , TextView doc_id_Tv) {
        mainpath = "erp_documents/Board-" + SGB_Board_Id + "/PF_Loan/" + cmpString;
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("documents_type_id", doctypeId);
            parameters.put("file_path", mainpath);

            // Rebuilding from the string gives a separate object holding the same two fields.
            JSONObject obj = new JSONObject(parameters.toString());
            // Walking backwards keeps the remaining indexes valid while removing, so stale entries
            // at 1 and 3 are both dropped.
            for (int i = array.length() - 1; i >= 0; i--) {
                if (array.getJSONObject(i).getString("documents_type_id").equals(doctypeId)) {
                    array.remove(i);
                }
            }
            array.put(obj);
            // count grows with every record added, replacements included.
            count++;
            doc_id_Tv.setText(mainpath);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("Dat_array",  "...."+array.length()+".."+ array.toString());

        uploadAWSFile(filePath, mainpath);
    }


    /**
     * Back always returns to PFAdvanceActivity. finishAffinity finishes this activity and those
     * below it in the task with the same affinity, so Back from the list does not return here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(AddNewPFAdvanceReqActivity.this, PFAdvanceActivity.class));
        ActivityCompat.finishAffinity(this);
    }

    /**
     * The toolbar's Up arrow runs the same handling as Back.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }



    /**
     * Holds one drawer entry: title, subtitle, icon resource and the action key that
     * selectItemFromDrawer compares.
     */
    class NavItem {
        String mTitle;
        String mSubtitle;
        int mIcon;
        String mAction_name;

        public NavItem(String title, String subtitle, int icon, String action) {
            mTitle = title;
            mSubtitle = subtitle;
            mIcon = icon;
            mAction_name = action;

        }
    }

    /**
     * Adapts mNavItems to the drawer ListView. It holds the same list instance that Init fills,
     * not a copy.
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

        @Override
        public long getItemId(int position) {
            // Every id is 0; the click handler works by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // An offered view is reused, and a new one is inflated without a parent only when none
            // is offered. Every field is rebound on each call, so a reused view never keeps the
            // previous item's text or icon.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.drawer_item, null);
            }

            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView subtitleView = (TextView) view.findViewById(R.id.subTitle);
            TextView actionView = (TextView) view.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);

            titleView.setText(mNavItems.get(position).mTitle);
            subtitleView.setText(mNavItems.get(position).mSubtitle);
            actionView.setText(mNavItems.get(position).mAction_name);
            // Glide loads the drawable resource id into the icon view asynchronously.
            Glide.with(AddNewPFAdvanceReqActivity.this)
                    .load(mNavItems.get(position).mIcon)
                    .into(iconView);

            return view;
        }
    }

    /**
     * Builds an S3 client in the AP_SOUTH_1 region from keys in string resources and points it at
     * the endpoint returned by Server.route. It then starts a TransferUtility upload of the file
     * into the configured bucket under imageName. A non-cancelable dialog appears on a progress
     * report and closes on any state change. On error the matching record is removed from array,
     * so a failed file is not submitted.
     */
    public void uploadAWSFile(File fileurl, String imageName) {
        final ProgressDialog dialog = new ProgressDialog(AddNewPFAdvanceReqActivity.this);
        dialog.setCancelable(false);

        // Your ACCESS_KEY, SECRET_KEY, MY_BUCKET and FILE_TO_UPLOAD initialization...
        String ACCESS_KEY = getString(R.string.ACCESS_KEY);
        String SECRET_KEY = getString(R.string.SECRET_KEY);
        String MY_BUCKET = getString(R.string.MY_BUCKET);
        final String FILE_TO_UPLOAD = getString(R.string.OBJECT_KEY);

        // Getting the access and secret key
        BasicAWSCredentials credentials = new BasicAWSCredentials(ACCESS_KEY, SECRET_KEY);

        // Getting AWS client to connect on S3 service
        AmazonS3 s3Client = new AmazonS3Client(credentials);
        // Sets the process-wide address cache lifetime to 60 seconds, so resolved host addresses
        // are looked up again after a minute for every network client, not only this one.
        Security.setProperty("networkaddress.cache.ttl", "60");

        Region region = Region.getRegion(Regions.AP_SOUTH_1);
        s3Client.setRegion(region);
        String endPoint = Server.route("https://s3.ap-south-1.amazonaws.com/");
        s3Client.setEndpoint(endPoint);

        // Log the buckets available to these credentials, off the UI thread
        new Thread(() -> {
            List<Bucket> buckets = s3Client.listBuckets();
            for (Bucket b : buckets) {
                Log.e("Bucket ", "Name " + b.getName() + " Owner " + b.getOwner() + " Date " + b.getCreationDate());
            }
        }).start();

        // Initializing a transfer utility object
        TransferUtility transferUtility = new TransferUtility(s3Client, getApplicationContext());

        // Now uploading the selected file on S3, the listener handed to the upload itself so a
        // transfer that ends before this call returns is still heard
        transferUtility.upload(
                MY_BUCKET, imageName,
                fileurl, new ObjectMetadata(), null, new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Any state change closes the dialog, including the move into progress, so the
                // next progress report may open it again.
                dialog.dismiss();
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The total is guarded against zero. The long multiply comes before the division
                // so fractions are not lost: 512 of 2048 bytes gives 25.
                int percentage = bytesTotal > 0 ? (int) (bytesCurrent * 100 / bytesTotal) : 0;
                // The message is set only when the dialog opens, so it shows the percentage from
                // that moment and is not updated while the dialog stays open.
                if (!dialog.isShowing()) {
                    dialog.show();
                    dialog.setMessage("Uploading..." + String.valueOf(percentage) + "%");
                }
            }

            @Override
            public void onError(int id, Exception e) {
                Log.e("Error  ", "" + e);
                for (int i = array.length() - 1; i >= 0; i--) {
                    // Records are matched by file_path, which equals imageName because
                    // saveImageService passes mainpath. Walking backwards keeps the indexes valid
                    // while removing.
                    if (array.optJSONObject(i).optString("file_path").equals(imageName)) {
                        array.remove(i);
                    }
                }
                // mainpath is cleared only when no record remains, so the upload check on submit
                // still passes while any earlier upload is recorded.
                if (array.length() == 0) {
                    mainpath = "";
                }
                Toast.makeText(AddNewPFAdvanceReqActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }


}
