/*
 * Shows one employee's payslip and offers two ways to view it as a document. Init copies the
 * signed-in user's codes and token from SessionManager into static fields, reads the paysheet and
 * payment period from the launching intent, binds every view and, when online, calls
 * getDataPrepare. getDataPrepare sends those seven values as query parameters and fills the board,
 * employer, personal, bank, period, totals and earnings and deduction rows from the JSON reply.
 * Tapping img_cart captures the llScroll layout into a bitmap and opens WebviewActivity on a
 * payslip address built from the same static values. getPayslipURL with writeToFile, and createPdf
 * with openGeneratedPDF, write a PDF to one fixed path and hand it to a viewer.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

/**
 * Besides the views, the only state is in the static fields below, which live for the whole
 * process and are shared by every instance of this activity.
 */
public class PayslipDetailActivity extends AppCompatActivity {

    Toolbar mToolbar;

    /**
     * Static, so all instances read and write the same values. Init overwrites each one only when
     * SessionManager returns non-null, so a null session value leaves the earlier value in place,
     * which is "" on first use. JWT_Token goes with every server call in this class.
     */
    public static String UserCode="",SGB_Board_Id="",Username="",Userrole="",JWT_Token="",User_Type_id="";

    SessionManager sessionManager;

    TextView txt_head1,txt_head2,txt_head3;

    TextView et_regno,et_fullname,et_category,et_esicno,et_panno,et_employername, et_employeraddress;

    Bundle bundle;

    /**
     * Also static, and set in Init from the intent extras. Both getDataPrepare and the click
     * handler read them later, so they must be set before either runs. They are passed on as the
     * strings received and are never parsed as numbers here.
     */
    public static String paysheet_id="",payment_month="",payment_year = "",paysheet_month="",paysheet_year = "";
    TextView et_bankname,et_branchname,et_accno,et_paymentmonth,et_payslipmonth,et_tab_paysheet;

    /**
     * Earnings rows are filled from the nested sgb_payslip object. txt_earn_TotalEaring comes from
     * payslip_details.sgb_total_earnings and is not added up from these rows.
     */
    TextView txt_earn_basic,txt_earn_HRA,txt_earn_DA,txt_earn_Conv,txt_earn_Edu,txt_earn_washing,txt_earn_overtime,txt_earn_TotalEaring,txt_earn_LTA;
    TextView txt_earn_empApeAllowance,txt_earn_AdjAddition;
    /**
     * Deduction rows come from sgb_payslip as well. txt_deduct_TotalDeduct shows the server's
     * sgb_total_deductions as sent.
     */
    TextView txt_deduct_PF,txt_deduct_PT,txt_deduct_ESIC,txt_deduct_IncomTax,txt_deduct_AcciInsurance,txt_deduct_PFLoan,txt_deduct_AdjDeduct,txt_deduct_employerDeduct,txt_deduct_TotalDeduct;
    /**
     * txt_netpay_PF shows sgb_net_pay. The other three views show the working days, ED days and ED
     * hours from sgb_payslip.
     */
    TextView txt_netpay_PF,et_presentdays,et_EDdays,et_EDhours;

    ImageView img_cart;
    /**
     * The payslip layout that the click handler captures. Its current on-screen width and height
     * set the size of the captured bitmap.
     */
    private LinearLayout llScroll;
    /**
     * Set by the click handler and read by createPdf, which therefore needs at least one click to
     * have happened first, or it has no bitmap to scale.
     */
    private android.graphics.Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payslip_detail);
        // Keeps the keyboard hidden on entry. Every field on this screen is a TextView and none
        // takes typing.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Init();
    }


    /**
     * Runs once from onCreate. Order matters: the session values and extras must be in the static
     * fields, and every TextView must be bound, before getDataPrepare runs. Its request reads
     * those fields and its callback writes into those views.
     */
    public void Init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("वेतनची पावती / Payslip");
        // The toolbar title is drawn white; parseColor accepts the #RRGGBB form used here.
        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        llScroll = (LinearLayout) findViewById (R.id.llScroll);

        img_cart=(ImageView)findViewById(R.id.img_cart);

        // The handler captures the layout first and checks the network second, so a bitmap is made
        // and kept in the field even when no connection is found.
        img_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("size", " " + llScroll.getWidth() + "  " + llScroll.getWidth());

                // llScroll must already be laid out. createBitmap rejects a width or height of
                // zero and would throw. A 1080 by 3000 layout gives an ARGB_8888 bitmap of 1080 ×
                // 3000 × 4 = 12,960,000 bytes.
                bitmap = loadBitmapFromView(llScroll, llScroll.getWidth(), llScroll.getHeight());

                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {

                    // Payslip is shown in a web view
                    String payslip_url = "https://erpapi.payroll-board.example/v1/Masters/Medical_Test/payslip?sgb_board_id=" + SGB_Board_Id + "&employee_code=" + UserCode + "&paysheet_id=" + paysheet_id +
                            "&payment_month=" + payment_month + "&payment_year=" + payment_year + "&paysheet_month=" + paysheet_month + "&paysheet_year=" + paysheet_year;
                    // The static fields are read at click time, so the address reflects the most
                    // recent Init of any instance, not necessarily the values this screen was
                    // opened with.
                    Intent intent = new Intent(PayslipDetailActivity.this, WebviewActivity.class);

                    // WebviewActivity gets the address under the key "url" and a label under
                    // "Activity". These key strings have to match what that activity reads.
                    intent.putExtra("url", payslip_url);
                    intent.putExtra("Activity", "Payslip File");
                    startActivity(intent);

                }
                else {
                    // Offline, nothing is opened and the user sees the toast. The bitmap captured
                    // above stays in the field.
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The session is read once here, so later session changes are not seen until Init runs
        // again in a new instance.
        sessionManager= new SessionManager(this);

        String code = sessionManager.getUserCode();
        String name = sessionManager.getUsername();
        String role = sessionManager.getUserRoleName();
        String userTypeId = sessionManager.getUserTypeId();
        String boardId = sessionManager.getSgbBoardId();
        String jwt = sessionManager.getJwtToken();

        // Each value is copied only when non-null. For example, if getUserCode returns null after
        // an earlier instance stored a code, UserCode keeps that earlier code.
        if(code!=null){
            UserCode=code;
        }

        if(name!=null){
            Username=name;
        }

        if(role!=null){
            Userrole=role;
        }

        if(boardId!=null){
            SGB_Board_Id=boardId;
        }

        if(jwt!=null){
            JWT_Token=jwt;
        }

        if(userTypeId !=null){
            User_Type_id =userTypeId;
        }

        // getExtras returns null when the intent has no extras, so callers must start this
        // activity with the five paysheet keys. A missing key makes getString return null, and
        // that null is stored in the static field.
        bundle = getIntent().getExtras();
        paysheet_id = bundle.getString("paysheet_id");
        payment_month = bundle.getString("payment_month");
        payment_year = bundle.getString("payment_year");
        paysheet_month = bundle.getString("paysheet_month");
        paysheet_year = bundle.getString("paysheet_year");

        // Binding has to finish before getDataPrepare below, because its success callback calls
        // setText on these fields.
        txt_head1 = (TextView) findViewById(R.id.txt_head1);
        txt_head2 = (TextView) findViewById(R.id.txt_head2);
        txt_head3 = (TextView) findViewById(R.id.txt_head3);
        et_regno =(TextView)findViewById(R.id.et_regno);
        et_fullname =(TextView)findViewById(R.id.et_fullname);
        et_category =(TextView)findViewById(R.id.et_category);
        et_esicno =(TextView)findViewById(R.id.et_esicno);
        et_panno =(TextView)findViewById(R.id.et_panno);
        et_bankname =(TextView)findViewById(R.id.et_bankname);
        et_branchname =(TextView)findViewById(R.id.et_branchname);
        et_accno =(TextView)findViewById(R.id.et_accno);



        et_payslipmonth =(TextView)findViewById(R.id.et_payslipmonth);
        et_paymentmonth =(TextView)findViewById(R.id.et_paymentmonth);
        et_tab_paysheet =(TextView)findViewById(R.id.et_tab_paysheet);
        et_presentdays =(TextView)findViewById(R.id.et_presentdays);
        et_EDdays =(TextView)findViewById(R.id.et_EDdays);
        et_EDhours =(TextView)findViewById(R.id.et_EDhours);
        et_employeraddress =(TextView)findViewById(R.id.et_employeraddress);
        et_employername =(TextView)findViewById(R.id.et_employername);

        // Earnings views. The mapping from JSON keys is not one-to-one by name; it is set out at
        // each read inside getDataPrepare.
        txt_earn_basic=(TextView)findViewById(R.id.txt_earn_basic);
        txt_earn_HRA=(TextView)findViewById(R.id.txt_earn_HRA);
        txt_earn_DA=(TextView)findViewById(R.id.txt_earn_DA);
        txt_earn_Conv=(TextView)findViewById(R.id.txt_earn_Conv);
        txt_earn_Edu=(TextView)findViewById(R.id.txt_earn_Edu);
        txt_earn_washing=(TextView)findViewById(R.id.txt_earn_washing);
        txt_earn_overtime=(TextView)findViewById(R.id.txt_earn_overtime);
        txt_earn_LTA=(TextView)findViewById(R.id.txt_earn_LTA);
        txt_earn_empApeAllowance=(TextView)findViewById(R.id.txt_earn_empApeAllowance);
        txt_earn_AdjAddition=(TextView)findViewById(R.id.txt_earn_AdjAddition);
        txt_earn_TotalEaring=(TextView)findViewById(R.id.txt_earn_TotalEaring);

        // Deduction views, filled from the same nested object as the earnings.
        txt_deduct_PF=(TextView)findViewById(R.id.txt_deduct_PF);
        txt_deduct_PT=(TextView)findViewById(R.id.txt_deduct_PT);
        txt_deduct_ESIC=(TextView)findViewById(R.id.txt_deduct_ESIC);
        txt_deduct_IncomTax=(TextView)findViewById(R.id.txt_deduct_IncomTax);
        txt_deduct_AcciInsurance=(TextView)findViewById(R.id.txt_deduct_AcciInsurance);
        txt_deduct_PFLoan=(TextView)findViewById(R.id.txt_deduct_PFLoan);
        txt_deduct_AdjDeduct=(TextView)findViewById(R.id.txt_deduct_AdjDeduct);
        txt_deduct_employerDeduct=(TextView)findViewById(R.id.txt_deduct_employerDeduct);
        txt_deduct_TotalDeduct=(TextView)findViewById(R.id.txt_deduct_TotalDeduct);

        txt_netpay_PF=(TextView)findViewById(R.id.txt_netpay_PF);

        // With no connection the request is not sent. The toast is shown and every field keeps its
        // layout text, and nothing retries the request later.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getDataPrepare();
        }
        else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts the same seven values as a JSON body to Payslip/GetPaySlip through Server.postPayslip,
     * and on success writes the raw response bytes to a file. Building the body comes first
     * because both JSONObject.put and StringEntity can throw, and either failure skips the
     * request.
     */
    public void getPayslipURL() {

        try {

            // Cancelable, so the user can dismiss it with Back. No cancel listener is set, so the
            // request keeps running.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            JSONObject para = new JSONObject();

            para.put("sgb_board_id",SGB_Board_Id);
            para.put("employee_code",UserCode );
            para.put("paysheet_id",paysheet_id);
            para.put("payment_month",payment_month );
            para.put("payment_year",payment_year );
            para.put("paysheet_month",paysheet_month );
            para.put("paysheet_year",paysheet_year);


            // para.toString() gives compact JSON text, such as {"sgb_board_id":"3",...}, and
            // StringEntity carries it as the request body.
            StringEntity entity = new StringEntity(para.toString());

            Log.e("para", entity.toString());
            Log.e("para2", para.toString());

            // The arguments are the activity, the token, the JSON body and a relative path. The
            // handler here receives raw bytes rather than parsed JSON.
            Server.postPayslip(PayslipDetailActivity.this, JWT_Token, entity, "Payslip/GetPaySlip", new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog is shown only when it is not already visible, so a repeated
                    // onStart does not show it twice.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    Log.e("success", response.toString());
                    try {

                        // The dialog is dismissed before the toast and the file write, so an
                        // exception from writeToFile still leaves the dialog closed.
                        progressDialog.dismiss();

                        Toast.makeText(PayslipDetailActivity.this, "success", Toast.LENGTH_LONG).show();

                        // writeToFile replaces any earlier file at this path. createPdf and
                        // openGeneratedPDF use the same path.
                        File path=new File("/sdcard/pdffromScroll.pdf");
                        writeToFile(response,path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {


                }


            });

        } catch (
                UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (
                JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes all of data to dest in one call and replaces any earlier content, because the stream
     * opens in overwrite mode. The try-with-resources block closes the stream even when write
     * throws, and the IOException then reaches the caller.
     */
    public void writeToFile(byte[] data, File dest) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(dest)) {
            fos.write(data);
            fos.flush();
            fos.close();
        }
    }

    /**
     * Fetches the payslip details with a GET that carries the seven static values as query
     * parameters plus JWT_Token, then fills the screen from the JSON reply. All work happens in
     * the response callbacks, so this method returns before any view is updated.
     */
    public void getDataPrepare(){

        // A new dialog is made on each call. onStart shows it and each handled outcome dismisses
        // it, so two calls would create two separate dialogs.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        // Each put becomes one query parameter, and the key strings must match the server's names
        // exactly.
        RequestParams param = new RequestParams();

        param.put("sgb_board_id",SGB_Board_Id );
        param.put("employee_code",UserCode );
        param.put("paysheet_id",paysheet_id);
        param.put("payment_month",payment_month );
        param.put("payment_year",payment_year );
        param.put("paysheet_month",paysheet_month );
        param.put("paysheet_year",paysheet_year);

        Log.e("para",param.toString());

        // JsonHttpResponseHandler parses the reply itself. The JSONObject overload of onSuccess
        // below runs when the body is a JSON object.
        Server.get(JWT_Token, param, "Payslip/Payslip/get_employee_playslip_details", new JsonHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The superclass call runs the handler's default success behaviour before this one
                // parses the reply.
                super.onSuccess(statusCode, headers, response);

                Log.d("success",response.toString());

                try {
                    // The dialog closes first, so a parsing failure further down still leaves the
                    // screen usable.
                    progressDialog.dismiss();

                    JSONObject employee_board_details,payslip_details,personal_details,employer_details;

                    // The four sections are read up front. getJSONObject throws JSONException if
                    // any of them is missing or is not an object, and the outer catch is then
                    // reached before any view changes.
                    employee_board_details=response.getJSONObject("employee_board_details");
                    payslip_details=response.getJSONObject("payslip_details");
                    personal_details=response.getJSONObject("personal_details");
                    employer_details=response.getJSONObject("employer_details");
                    // The returned array is discarded. The call still throws if misc_deductions is
                    // missing or is not an array, which stops the fill before any view is set.
                    response.getJSONArray("misc_deductions");

                    // Only sgb_board_name starts with a value. Every other local is assigned on
                    // both branches of its check before it is used.
                    String sgb_board_name="",sgb_board_office_address1,sgb_board_office_address2,sgb_board_office_address3,
                    emp_code,emp_full_name,emp_pan,bank_name,branch_name,emp_account_number,esic_number,emp_category_name,sgb_paysheet_month,sgb_paysheet_year,
                    sgb_salary_month,sgb_salary_year,sgb_total_deductions,sgb_total_earnings,sgb_paysheet_id,employer_code,employer_name,employer_address1,employer_address2,employer_address3,employer_city,sgb_table_id,sgb_net_pay;

                    // This is the pattern for every field that follows. getString turns a JSON
                    // null into the text "null", so a value is shown only when it is neither that
                    // text, in any letter case, nor empty; otherwise the view is cleared. For
                    // example, {"sgb_board_name": null} leaves txt_head1 empty. An absent key
                    // makes getString throw, so every later field in this callback is skipped.
                    if (employee_board_details.getString("sgb_board_name") != null && !employee_board_details.getString("sgb_board_name").equalsIgnoreCase("null")
                            && !employee_board_details.getString("sgb_board_name").equalsIgnoreCase("")) {
                        sgb_board_name = employee_board_details.getString("sgb_board_name");
                        txt_head1.setText(sgb_board_name);
                    }else{
                        txt_head1.setText("");
                    }

                    if (employee_board_details.getString("sgb_board_office_address1") != null && !employee_board_details.getString("sgb_board_office_address1").equalsIgnoreCase("null")
                            && !employee_board_details.getString("sgb_board_office_address1").equalsIgnoreCase("")) {
                        sgb_board_office_address1 = employee_board_details.getString("sgb_board_office_address1");
                    }else{
                        sgb_board_office_address1="";
                    }

                    if (employee_board_details.getString("sgb_board_office_address2") != null && !employee_board_details.getString("sgb_board_office_address2").equalsIgnoreCase("null")
                            && !employee_board_details.getString("sgb_board_office_address2").equalsIgnoreCase("")) {
                        sgb_board_office_address2 = employee_board_details.getString("sgb_board_office_address2");
                    }else{
                        sgb_board_office_address2="";
                    }

                    if (employee_board_details.getString("sgb_board_office_address3") != null && !employee_board_details.getString("sgb_board_office_address3").equalsIgnoreCase("null")
                            && !employee_board_details.getString("sgb_board_office_address3").equalsIgnoreCase("")) {
                        sgb_board_office_address3 = employee_board_details.getString("sgb_board_office_address3");
                    }else{
                        sgb_board_office_address3="";
                    }

                    // Address parts are joined with single spaces even when some are empty. Parts
                    // "A", "" and "C" show as "A  C", with two spaces.
                    txt_head3.setText(sgb_board_office_address1 +" "+ sgb_board_office_address2+" "+sgb_board_office_address3);


                    // A present code is wrapped in parentheses for display, so code E12 and name N
                    // show as "(E12) N". An empty code leaves a leading space before the name.
                    if (employer_details.getString("employer_code") != null && !employer_details.getString("employer_code").equalsIgnoreCase("null")
                            && !employer_details.getString("employer_code").equalsIgnoreCase("")) {
                        employer_code = "("+employer_details.getString("employer_code")+")";
                    }else{
                        employer_code="";
                    }

                    if (employer_details.getString("employer_name") != null && !employer_details.getString("employer_name").equalsIgnoreCase("null")
                            && !employer_details.getString("employer_name").equalsIgnoreCase("")) {
                        employer_name = employer_details.getString("employer_name") ;
                    }else{
                        employer_name="";
                    }

                    et_employername.setText(employer_code+" "+employer_name);

                    if (employer_details.getString("employer_address1") != null && !employer_details.getString("employer_address1").equalsIgnoreCase("null")
                            && !employer_details.getString("employer_address1").equalsIgnoreCase("")) {
                        employer_address1 = employer_details.getString("employer_address1");
                    }else{
                        employer_address1="";
                    }

                    if (employer_details.getString("employer_address2") != null && !employer_details.getString("employer_address2").equalsIgnoreCase("null")
                            && !employer_details.getString("employer_address2").equalsIgnoreCase("")) {
                        employer_address2 = employer_details.getString("employer_address2");
                    }else{
                        employer_address2="";
                    }

                    if (employer_details.getString("employer_address3") != null && !employer_details.getString("employer_address3").equalsIgnoreCase("null")
                            && !employer_details.getString("employer_address3").equalsIgnoreCase("")) {
                        employer_address3 = employer_details.getString("employer_address3");
                    }else{
                        employer_address3="";
                    }

                    if (employer_details.getString("employer_city") != null && !employer_details.getString("employer_city").equalsIgnoreCase("null")
                            && !employer_details.getString("employer_city").equalsIgnoreCase("")) {
                        employer_city = employer_details.getString("employer_city");
                    }else{
                        employer_city="";
                    }

                    // Joined the same way as the board address, with the city as a fourth part.
                    et_employeraddress.setText(employer_address1+" "+employer_address2+" "+employer_address3+" "+employer_city);

                    // Each personal and bank field below sets or clears exactly one view. A reply
                    // with only some values blank clears just those rows.
                    if (personal_details.getString("emp_code") != null && !personal_details.getString("emp_code").equalsIgnoreCase("null")
                            && !personal_details.getString("emp_code").equalsIgnoreCase("")) {
                        emp_code = personal_details.getString("emp_code");
                        et_regno.setText(emp_code);
                    }else{
                        et_regno.setText("");
                    }

                    if (personal_details.getString("emp_full_name") != null && !personal_details.getString("emp_full_name").equalsIgnoreCase("null")
                            && !personal_details.getString("emp_full_name").equalsIgnoreCase("")) {
                        emp_full_name = personal_details.getString("emp_full_name");
                        et_fullname.setText(emp_full_name);
                    }else{
                        et_fullname.setText("");
                    }


                    if (personal_details.getString("emp_category_name") != null && !personal_details.getString("emp_category_name").equalsIgnoreCase("null")
                            && !personal_details.getString("emp_category_name").equalsIgnoreCase("")) {
                        emp_category_name = personal_details.getString("emp_category_name");
                        et_category.setText(emp_category_name);
                    }else{
                        et_category.setText("");
                    }

                    if (personal_details.getString("esic_number") != null && !personal_details.getString("esic_number").equalsIgnoreCase("null")
                            && !personal_details.getString("esic_number").equalsIgnoreCase("")) {
                        esic_number = personal_details.getString("esic_number");
                        et_esicno.setText(esic_number);
                    }else{
                        et_esicno.setText("");
                    }

                    if (personal_details.getString("emp_pan") != null && !personal_details.getString("emp_pan").equalsIgnoreCase("null")
                            && !personal_details.getString("emp_pan").equalsIgnoreCase("")) {
                        emp_pan = personal_details.getString("emp_pan");
                        et_panno.setText(emp_pan);
                    }else{
                        et_panno.setText("");
                    }

                    if (personal_details.getString("bank_name") != null && !personal_details.getString("bank_name").equalsIgnoreCase("null")
                            && !personal_details.getString("bank_name").equalsIgnoreCase("")) {
                        bank_name = personal_details.getString("bank_name");
                        et_bankname.setText(bank_name);
                    }else{
                        et_bankname.setText("");
                    }

                    if (personal_details.getString("branch_name") != null && !personal_details.getString("branch_name").equalsIgnoreCase("null")
                            && !personal_details.getString("branch_name").equalsIgnoreCase("")) {
                        branch_name = personal_details.getString("branch_name");
                        et_branchname.setText(branch_name);
                    }else{
                        et_branchname.setText("");
                    }

                    if (personal_details.getString("emp_account_number") != null && !personal_details.getString("emp_account_number").equalsIgnoreCase("null")
                            && !personal_details.getString("emp_account_number").equalsIgnoreCase("")) {
                        emp_account_number = personal_details.getString("emp_account_number");
                        et_accno.setText(emp_account_number);
                    }else{
                        et_accno.setText("");
                    }


                    // Period values are kept in locals rather than set directly, because each
                    // month and year pair is joined into one view further down.
                    if (payslip_details.getString("sgb_paysheet_month") != null && !payslip_details.getString("sgb_paysheet_month").equalsIgnoreCase("null")
                            && !payslip_details.getString("sgb_paysheet_month").equalsIgnoreCase("")) {
                        sgb_paysheet_month = payslip_details.getString("sgb_paysheet_month");
                    }else{
                        sgb_paysheet_month="";
                    }

                    if (payslip_details.getString("sgb_paysheet_year") != null && !payslip_details.getString("sgb_paysheet_year").equalsIgnoreCase("null")
                            && !payslip_details.getString("sgb_paysheet_year").equalsIgnoreCase("")) {
                        sgb_paysheet_year = payslip_details.getString("sgb_paysheet_year");
                    }else{
                        sgb_paysheet_year="";
                    }

                    if (payslip_details.getString("sgb_salary_month") != null && !payslip_details.getString("sgb_salary_month").equalsIgnoreCase("null")
                            && !payslip_details.getString("sgb_salary_month").equalsIgnoreCase("")) {
                        sgb_salary_month = payslip_details.getString("sgb_salary_month");
                    }else{
                        sgb_salary_month="";
                    }

                    if (payslip_details.getString("sgb_salary_year") != null && !payslip_details.getString("sgb_salary_year").equalsIgnoreCase("null")
                            && !payslip_details.getString("sgb_salary_year").equalsIgnoreCase("")) {
                        sgb_salary_year = payslip_details.getString("sgb_salary_year");
                    }else{
                        sgb_salary_year="";
                    }

                    if (payslip_details.getString("sgb_paysheet_id") != null && !payslip_details.getString("sgb_paysheet_id").equalsIgnoreCase("null")
                            && !payslip_details.getString("sgb_paysheet_id").equalsIgnoreCase("")) {
                        sgb_paysheet_id = payslip_details.getString("sgb_paysheet_id");
                    }else {
                        sgb_paysheet_id = "";
                    }

                    // Read from employer_details rather than payslip_details. It forms the first
                    // half of the reference shown below.
                    if (employer_details.getString("sgb_table_id") != null && !employer_details.getString("sgb_table_id").equalsIgnoreCase("null")
                            && !employer_details.getString("sgb_table_id").equalsIgnoreCase("")) {
                        sgb_table_id = employer_details.getString("sgb_table_id");
                    }else {
                        sgb_table_id = "";
                    }

                    // Each pair is joined as month, comma, year: month M and year Y show "M, Y",
                    // and two empty values show ", ".
                    et_payslipmonth.setText(sgb_paysheet_month+", "+sgb_paysheet_year);
                    et_paymentmonth.setText(sgb_salary_month+", "+sgb_salary_year);
                    // The reference is table id, a slash, then paysheet id: 7 and 153 give
                    // "7/153", and two empty values give "/".
                    et_tab_paysheet.setText(sgb_table_id+"/"+sgb_paysheet_id);

                    // The totals come straight from the server. They are not computed from the
                    // earnings and deduction rows filled later.
                    if (payslip_details.getString("sgb_total_deductions") != null && !payslip_details.getString("sgb_total_deductions").equalsIgnoreCase("null")
                            && !payslip_details.getString("sgb_total_deductions").equalsIgnoreCase("")) {
                        sgb_total_deductions = payslip_details.getString("sgb_total_deductions");
                        txt_deduct_TotalDeduct.setText(sgb_total_deductions);
                    }else{
                        txt_deduct_TotalDeduct.setText("");
                    }

                    if (payslip_details.getString("sgb_total_earnings") != null && !payslip_details.getString("sgb_total_earnings").equalsIgnoreCase("null")
                            && !payslip_details.getString("sgb_total_earnings").equalsIgnoreCase("")) {
                        sgb_total_earnings = payslip_details.getString("sgb_total_earnings");
                        txt_earn_TotalEaring.setText(sgb_total_earnings);
                    }else{
                        txt_earn_TotalEaring.setText("");
                    }

                    // Net pay from payslip_details is shown in txt_netpay_PF.
                    if (payslip_details.getString("sgb_net_pay") != null && !payslip_details.getString("sgb_net_pay").equalsIgnoreCase("null")
                            && !payslip_details.getString("sgb_net_pay").equalsIgnoreCase("")) {
                        sgb_net_pay = payslip_details.getString("sgb_net_pay");
                        txt_netpay_PF.setText(sgb_net_pay);
                    }else{
                        txt_netpay_PF.setText("");
                    }


                    // sgb_payslip holds the earnings and deductions as a nested JSON string
                    if (payslip_details.getString("sgb_payslip") != null&&!payslip_details.getString("sgb_payslip").equalsIgnoreCase("null")) {

                        // An empty string skips the nested parse. As with a JSON null in the check
                        // above, every earnings, deduction and day row then keeps its layout text
                        // instead of being cleared.
                        if (payslip_details.getString("sgb_payslip").equalsIgnoreCase("")) {


                        }else{

                            try {
                                // The field is a string holding JSON, so it is parsed a second
                                // time here. A malformed string, or any key missing below, ends
                                // this block, and rows not yet reached keep their previous text.
                                JSONObject object = new JSONObject(payslip_details.getString("sgb_payslip"));

                                Log.e("data", ".." + payslip_details.getString("sgb_payslip"));

                                // These locals only carry each value to its view, and none is read
                                // after this block.
                                String emp_standared_basic = "", emp_standared_hra = "", emp_standared_da = "", emp_conv_all = "",
                                        emp_edu = "", emp_wash = "", emp_total_ed_wage = "", emp_leave_all = "", emp_all = "",
                                        emp_adj_add = "", emp_standared_pf = "", emp_pt = "", emp_esic = "", emp_income_tax = "",
                                        emp_accident_insurance = "", emp_pf_loan = "", employee_adjency_deduction = "", emp_other_deduction = "",
                                        emp_working_days = "", emp_ot_days = "",emp_ot_hours="";

                                // Keys are read in a fixed order: basic, HRA, DA, conveyance,
                                // education, washing, ED wage, leave, allowance and adjustment
                                // addition, then the deductions, then the day counts. A missing
                                // key stops the sequence at that point.
                                if (object.getString("emp_standared_basic") != null && !object.getString("emp_standared_basic").equalsIgnoreCase("null")
                                        && !object.getString("emp_standared_basic").equalsIgnoreCase("")) {
                                    emp_standared_basic = object.getString("emp_standared_basic");
                                    txt_earn_basic.setText(emp_standared_basic);
                                }else{
                                    txt_earn_basic.setText("");
                                }

                                if (object.getString("emp_standared_hra") != null && !object.getString("emp_standared_hra").equalsIgnoreCase("null")
                                        && !object.getString("emp_standared_hra").equalsIgnoreCase("")) {
                                    emp_standared_hra = object.getString("emp_standared_hra");
                                    txt_earn_HRA.setText(emp_standared_hra);
                                }else{
                                    txt_earn_HRA.setText("");
                                }


                                if (object.getString("emp_standared_da") != null && !object.getString("emp_standared_da").equalsIgnoreCase("null")
                                        && !object.getString("emp_standared_da").equalsIgnoreCase("")) {
                                    emp_standared_da = object.getString("emp_standared_da");
                                    txt_earn_DA.setText(emp_standared_da);
                                }else{
                                    txt_earn_DA.setText("");
                                }

                                if (object.getString("emp_conv_all") != null && !object.getString("emp_conv_all").equalsIgnoreCase("null")
                                        && !object.getString("emp_conv_all").equalsIgnoreCase("")) {
                                    emp_conv_all = object.getString("emp_conv_all");
                                    txt_earn_Conv.setText(emp_conv_all);
                                }else{
                                    txt_earn_Conv.setText("");
                                }

                                if (object.getString("emp_edu") != null && !object.getString("emp_edu").equalsIgnoreCase("null")
                                        && !object.getString("emp_edu").equalsIgnoreCase("")) {
                                    emp_edu = object.getString("emp_edu");
                                    txt_earn_Edu.setText(emp_edu);
                                }else{
                                    txt_earn_Edu.setText("");
                                }


                                if (object.getString("emp_wash") != null && !object.getString("emp_wash").equalsIgnoreCase("null")
                                        && !object.getString("emp_wash").equalsIgnoreCase("")) {
                                    emp_wash = object.getString("emp_wash");
                                    txt_earn_washing.setText(emp_wash);
                                }else{
                                    txt_earn_washing.setText("");
                                }

                                // emp_total_ed_wage is shown in the overtime row,
                                // txt_earn_overtime.
                                if (object.getString("emp_total_ed_wage") != null && !object.getString("emp_total_ed_wage").equalsIgnoreCase("null")
                                        && !object.getString("emp_total_ed_wage").equalsIgnoreCase("")) {
                                    emp_total_ed_wage = object.getString("emp_total_ed_wage");
                                    txt_earn_overtime.setText(emp_total_ed_wage);
                                }else{
                                    txt_earn_overtime.setText("");
                                }

                                // emp_leave_all is shown in the LTA row.
                                if (object.getString("emp_leave_all") != null && !object.getString("emp_leave_all").equalsIgnoreCase("null")
                                        && !object.getString("emp_leave_all").equalsIgnoreCase("")) {
                                    emp_leave_all = object.getString("emp_leave_all");
                                    txt_earn_LTA.setText(emp_leave_all);
                                }else{
                                    txt_earn_LTA.setText("");
                                }

                                // emp_all fills txt_earn_empApeAllowance.
                                if (object.getString("emp_all") != null && !object.getString("emp_all").equalsIgnoreCase("null")
                                        && !object.getString("emp_all").equalsIgnoreCase("")) {
                                    emp_all = object.getString("emp_all");
                                    txt_earn_empApeAllowance.setText(emp_all);
                                }else{
                                    txt_earn_empApeAllowance.setText("");
                                }

                                if (object.getString("emp_adj_add") != null && !object.getString("emp_adj_add").equalsIgnoreCase("null")
                                        && !object.getString("emp_adj_add").equalsIgnoreCase("")) {
                                    emp_adj_add = object.getString("emp_adj_add");
                                    txt_earn_AdjAddition.setText(emp_adj_add);
                                }else{
                                    txt_earn_AdjAddition.setText("");
                                }

                                // The deduction rows start here. Each value is copied into its
                                // view as text, so the server's sign and number format are kept
                                // unchanged.
                                if (object.getString("emp_standared_pf") != null && !object.getString("emp_standared_pf").equalsIgnoreCase("null")
                                        && !object.getString("emp_standared_pf").equalsIgnoreCase("")) {
                                    emp_standared_pf = object.getString("emp_standared_pf");
                                    txt_deduct_PF.setText(emp_standared_pf);
                                }else{
                                    txt_deduct_PF.setText("");
                                }

                                if (object.getString("emp_pt") != null && !object.getString("emp_pt").equalsIgnoreCase("null")
                                        && !object.getString("emp_pt").equalsIgnoreCase("")) {
                                    emp_pt = object.getString("emp_pt");
                                    txt_deduct_PT.setText(emp_pt);
                                }else{
                                    txt_deduct_PT.setText("");
                                }

                                if (object.getString("emp_esic") != null && !object.getString("emp_esic").equalsIgnoreCase("null")
                                        && !object.getString("emp_esic").equalsIgnoreCase("")) {
                                    emp_esic = object.getString("emp_esic");
                                    txt_deduct_ESIC.setText(emp_esic);
                                }else{
                                    txt_deduct_ESIC.setText("");
                                }

                                if (object.getString("emp_income_tax") != null && !object.getString("emp_income_tax").equalsIgnoreCase("null")
                                        && !object.getString("emp_income_tax").equalsIgnoreCase("")) {
                                    emp_income_tax = object.getString("emp_income_tax");
                                    txt_deduct_IncomTax.setText(emp_income_tax);
                                }else{
                                    txt_deduct_IncomTax.setText("");
                                }

                                if (object.getString("emp_accident_insurance") != null && !object.getString("emp_accident_insurance").equalsIgnoreCase("null")
                                        && !object.getString("emp_accident_insurance").equalsIgnoreCase("")) {
                                    emp_accident_insurance = object.getString("emp_accident_insurance");
                                    txt_deduct_AcciInsurance.setText(emp_accident_insurance);
                                }else{
                                    txt_deduct_AcciInsurance.setText("");
                                }

                                if (object.getString("emp_pf_loan") != null && !object.getString("emp_pf_loan").equalsIgnoreCase("null")
                                        && !object.getString("emp_pf_loan").equalsIgnoreCase("")) {
                                    emp_pf_loan = object.getString("emp_pf_loan");
                                    txt_deduct_PFLoan.setText(emp_pf_loan);
                                }else{
                                    txt_deduct_PFLoan.setText("");
                                }

                                // employee_adjency_deduction fills the adjustment deduction row.
                                // emp_other_deduction, read next, fills txt_deduct_employerDeduct.
                                if (object.getString("employee_adjency_deduction") != null && !object.getString("employee_adjency_deduction").equalsIgnoreCase("null")
                                        && !object.getString("employee_adjency_deduction").equalsIgnoreCase("")) {
                                    employee_adjency_deduction = object.getString("employee_adjency_deduction");
                                    txt_deduct_AdjDeduct.setText(employee_adjency_deduction);
                                }else{
                                    txt_deduct_AdjDeduct.setText("");
                                }

                                if (object.getString("emp_other_deduction") != null && !object.getString("emp_other_deduction").equalsIgnoreCase("null")
                                        && !object.getString("emp_other_deduction").equalsIgnoreCase("")) {
                                    emp_other_deduction = object.getString("emp_other_deduction");
                                    txt_deduct_employerDeduct.setText(emp_other_deduction);
                                }else{
                                    txt_deduct_employerDeduct.setText("");
                                }


                                // Day counts: emp_working_days fills the present days view,
                                // emp_ot_days the ED days view and emp_ot_hours the ED hours view.
                                if (object.getString("emp_working_days") != null && !object.getString("emp_working_days").equalsIgnoreCase("null")
                                        && !object.getString("emp_working_days").equalsIgnoreCase("")) {
                                    emp_working_days = object.getString("emp_working_days");
                                    et_presentdays.setText(emp_working_days);
                                }else{
                                    et_presentdays.setText("");
                                }

                                if (object.getString("emp_ot_days") != null && !object.getString("emp_ot_days").equalsIgnoreCase("null")
                                        && !object.getString("emp_ot_days").equalsIgnoreCase("")) {
                                    emp_ot_days = object.getString("emp_ot_days");
                                    et_EDdays.setText(emp_ot_days);
                                }else{
                                    et_EDdays.setText("");
                                }

                                if (object.getString("emp_ot_hours") != null && !object.getString("emp_ot_hours").equalsIgnoreCase("null")
                                        && !object.getString("emp_ot_hours").equalsIgnoreCase("")) {
                                    emp_ot_hours = object.getString("emp_ot_hours");
                                    et_EDhours.setText(emp_ot_hours);
                                }else{
                                    et_EDhours.setText("");
                                }



                            } catch (Throwable t) {

                            }

                        }

                    }

                } catch (Exception e) {
                    // A failure while reading the four sections lands here after the dialog is
                    // gone. Views set before the failure keep their new text and the rest keep
                    // their old text.
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                // After the superclass call, the dialog is closed and a generic toast is shown.
                // The screen keeps its layout text and nothing retries the request.
                super.onFailure(statusCode, headers, errorResponse, throwable);
                progressDialog.dismiss();

                Log.e("error..is", ".."+errorResponse.toString());

                Toast.makeText(PayslipDetailActivity.this, "Error occured", Toast.LENGTH_LONG).show();

            }

        });
    }

    /**
     * Renders v into a new ARGB_8888 bitmap of the given size by calling draw on a canvas over it.
     * The view is drawn from its own top-left corner, so anything beyond width by height is cut
     * off. Both sizes must be above zero or createBitmap throws.
     */
    public static android.graphics.Bitmap loadBitmapFromView(View v, int width, int height) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }


    /**
     * Builds a one-page PDF the size of the screen in pixels and draws the last captured bitmap
     * stretched over it. It then writes the PDF to the fixed path and opens it. This needs bitmap
     * to have been set by an earlier click.
     */
    private void createPdf(){
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float hight = displaymetrics.heightPixels ;
        float width  = displaymetrics.widthPixels ;


        int convertHighet = (int) hight, convertWidth = (int) width;

        PdfDocument document = new PdfDocument();
        // The single page is numbered 1, and its size equals the display in pixels, for example
        // 1080 by 2280.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();


        Paint paint = new Paint();
        canvas.drawPaint(paint);


        // Scaling to the page size ignores the aspect ratio. A 1080 by 3000 capture placed on a
        // 1080 by 2280 page is squeezed to 76% of its height.
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0 , null);
        // finishPage must come before writeTo, and writeTo before close, because pages cannot be
        // added or written once the document is closed.
        document.finishPage(page);


        // write the document content

        String targetPdf = "/sdcard/pdffromScroll.pdf";
        File filePath;
        filePath = new File(targetPdf);


        // Allow file:// URIs to be handed to the PDF viewer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("Path..", ".."+filePath.toString());

        try {
            // If the write fails, the toast shows the exception text, but the code below still
            // closes the document and tries to open the file.
            document.writeTo(new FileOutputStream(filePath));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }

        // close the document
        document.close();
        Toast.makeText(this, "PDF of Scroll is created!!!", Toast.LENGTH_SHORT).show();

        // openGeneratedPDF opens whatever file is at the fixed path, and checks only that it
        // exists.
        openGeneratedPDF();
    }

    /**
     * Opens the fixed-path file in any installed app that handles application/pdf. If the file is
     * missing it does nothing, and if no app matches it shows a toast.
     */
    private void openGeneratedPDF(){
        File file = new File("/sdcard/pdffromScroll.pdf");
        if (file.exists())
        {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
            // setFlags replaces any flags already on the intent rather than adding to them, so
            // FLAG_ACTIVITY_CLEAR_TOP is the only flag set.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try
            {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                Toast.makeText(this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {

        startActivity(new Intent(PayslipDetailActivity.this, MyPayslipActivity.class));
        ActivityCompat.finishAffinity(PayslipDetailActivity.this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up arrow goes through the same path as Back, so both leave this screen the
        // same way.
        onBackPressed();
        return false;
    }

}
