/*
 * Shows an employee's provident fund statement as a list of cards and lets the user narrow it to a
 * date range. On creation the activity copies the user's code, board id, token and type from the
 * session, fills the header, wires two date pickers and a navigation drawer, then loads the full
 * statement with getDataPrepare. The pickers keep d2 (from) and d3 (to) in order. Once both fields
 * hold a valid pair, the range is rewritten as yyyy-MM-dd into FromDate and ToDate, the card
 * container is cleared and getDataDateWise fetches the filtered list. Both loaders render each
 * pf_statement_details entry into the same container, linearLayoutLot.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class PFStatementActivity extends AppCompatActivity {

    /**
     * Closed by selectItemFromDrawer after every drawer tap, whether or not the tap started
     * another screen.
     */
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    /**
     * Rows shown in the drawer; a row's position in this list is the position selectItemFromDrawer
     * receives, so the order of the adds in Init decides which row does what.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<>();

    SessionManager sessionManager;
    TextView tv_name,tv_role,tv_code;
    Toolbar mToolbar;


    /**
     * Cleared by both date listeners before each date-range fetch; getDataPrepare only appends to
     * it.
     */
    LinearLayout linearLayoutLot;//linear layout for another linear layout for impost list

    /**
     * Read only by the d2/d3 parse in Init; the picker callbacks build their own local
     * formattedDate instead.
     */
    String formattedDate="";

    /**
     * Today at midnight, refreshed by the from-date picker and used as the upper bound for a from
     * date.
     */
    Date d1=null;
    /**
     * The chosen from date, the lower bound the to-date picker checks against.
     */
    Date d2=null;
    /**
     * The chosen to date, the upper bound the from-date picker checks against once the to field
     * has text.
     */
    Date d3=null;

    String  no_of_day="";

    /**
     * Copied from the session in Init and sent as the sgb_board_id parameter; it keeps its empty
     * default if the session returns null.
     */
    public String SGB_Board_Id="";
    /**
     * Sent as emp_code with every request and shown in the header as "Code: ...".
     */
    public String UserCode="";
    /**
     * Token handed to Server.get for both requests.
     */
    public String JWT_Token="";
    public String User_Type_id="";
    private String selectedItem;
    /**
     * Hold the picked dates as d-M-yyyy text; the listeners parse this text back to build the
     * request range.
     */
    EditText et_fromdate,et_todate;
    /**
     * Request-side copies of the range in yyyy-MM-dd, rebuilt from the two fields before each call
     * to getDataDateWise.
     */
    String FromDate="";
    String ToDate="";

    ImageView cal_from_Iv,cal_to_Iv;

    /**
     * Reset to today each time a picker opens, so every dialog starts on the current day.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pfstatement);
        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Init();
    }

    private void Init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called on the line
        // before.
        getSupportActionBar().setTitle("PF Statement");

        // White title text on the toolbar.
        int color= Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        linearLayoutLot=(LinearLayout) findViewById(R.id.lay_data_list);

        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_role=(TextView)findViewById(R.id.tv_role);
        tv_code=(TextView)findViewById(R.id.tv_code);
        et_fromdate=(EditText)findViewById(R.id.et_fromdate);
        et_todate=(EditText)findViewById(R.id.et_todate);

        cal_from_Iv=(ImageView)findViewById(R.id.cal_from_Iv);
        cal_to_Iv=(ImageView)findViewById(R.id.cal_to_Iv);

        // Reads every identity value once; the requests below depend on these fields being filled
        // before they run.
        sessionManager = new SessionManager(PFStatementActivity.this);
        String UserId = sessionManager.getUserCode();
        String UserName = sessionManager.getUsername();
        String UserRoleName = sessionManager.getUserRoleName();
        String User_Type_id = sessionManager.getUserTypeId();
        String SGBBoardId = sessionManager.getSgbBoardId();
        String JwtToken = sessionManager.getJwtToken();

        // Each value is copied only when non-null, so a missing session entry leaves its field at
        // the empty-string default rather than null.
        if(UserId != null){
            tv_code.setText("Code: "+UserId);
            this.UserCode= UserId;
        }
        if(UserName != null){
            tv_name.setText(UserName);
        }
        if(UserRoleName != null){
            tv_role.setText("("+UserRoleName+")");
        }

        if(SGBBoardId != null){
            this.SGB_Board_Id= SGBBoardId;
        }

        if(JwtToken != null){
            this.JWT_Token= JwtToken;
        }
        if(User_Type_id != null){
            this.User_Type_id= User_Type_id;
        }

        // Seeds d2 and d3 from the formattedDate field; if parsing throws, the exception is only
        // logged and both dates keep their previous value (null at this point).
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            d2 =formatter.parse(formattedDate);
            d3 =formatter.parse(formattedDate);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        cal_from_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calendar
                final Calendar c= Calendar.getInstance();
                // The dialog opens on today's year, month and day.
                mYear =c.get(Calendar.YEAR);
                mMonth=c.get(Calendar.MONTH);
                mDay =c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog =new DatePickerDialog(PFStatementActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // The picker's month is zero-based, hence +1; dayOfMonth 5 with month 2
                        // gives "5-3-" followed by the year, and single-digit parts still parse
                        // under dd-MM-yyyy.
                        String formattedDate = dayOfMonth+"-"+(month+1) + "-" + year;

                        Calendar c1= Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("dd-MM-yyyy");
                        // Today is formatted and re-parsed below so that d1 has no time of day,
                        // which lets equals() match a picked date that is also at midnight.
                        String getCurrentDateTime =simpleDateFormat.format(c1.getTime());

                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        // d2 takes the picked date only once the field shows it.
                        Date picked = null;

                        try {
                            picked =formatter.parse(formattedDate);
                            d1 =formatter.parse(getCurrentDateTime);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The branch turns on whether the to-date field already has text; if it
                        // does, the new from date must also fit under the to date and the range is
                        // fetched at once.
                        if (et_fromdate.getText().toString()!=null && !et_todate.getText().toString().equals("")){

                            // Rejects a from date later than the chosen to date.
                            if (picked.after(d3)) {
                                Toast.makeText(PFStatementActivity.this, "Select date is not valid", Toast.LENGTH_LONG).show();
                            } else if (picked.before(d1) || picked.equals(d1)) {
                                et_fromdate.setText(formattedDate);
                                d2 = picked;
                                // Both fields are re-parsed from their text and rewritten for the
                                // server; for example "5-3-" plus a year becomes that year
                                // followed by "-03-05".
                                try {
                                    DateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    DateFormat toFormat = new SimpleDateFormat("dd-MM-yyyy");
                                    Date fromDate = toFormat.parse(et_fromdate.getText().toString());
                                    Date toDate = toFormat.parse(et_todate.getText().toString());
                                    FromDate = fromFormat.format(fromDate);
                                    ToDate = fromFormat.format(toDate);
                                    if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                                        // Old cards are removed first so the new range's results
                                        // replace them instead of stacking below.
                                        linearLayoutLot.removeAllViews();
                                        getDataDateWise();
                                    } else {

                                        Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(PFStatementActivity.this, "Select date is not valid", Toast.LENGTH_LONG).show();
                            }
                        } else if (picked.before(d1) || picked.equals(d1)){
                            et_fromdate.setText(formattedDate);
                            d2 = picked;
                        } else {
                            Toast.makeText(PFStatementActivity.this, "Select date is not valid", Toast.LENGTH_LONG).show();
                        }

                    }
                }, mYear, mMonth, mDay);
                // Capping at one second before now keeps future days out of the picker.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });


        cal_to_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calendar
                final Calendar c= Calendar.getInstance();
                // Like the from picker, this dialog opens on today.
                mYear =c.get(Calendar.YEAR);
                mMonth=c.get(Calendar.MONTH);
                mDay =c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog =new DatePickerDialog(PFStatementActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // Same d-M-yyyy text as the from picker, so both fields parse with the
                        // same pattern.
                        String formattedDate = dayOfMonth+"-"+(month+1) + "-" + year;

                        Calendar c1= Calendar.getInstance();

                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        // d3 takes the picked date only once the field shows it.
                        Date picked = null;
                        try {
                            picked =formatter.parse(formattedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // A from date must exist first because d2 is the lower bound checked
                        // below; otherwise the user is told to pick it.
                        if (et_fromdate.getText().toString()!=null && !et_fromdate.getText().toString().equals("")){

                            // A one-day range is allowed, since a to date equal to the from date
                            // passes.
                            if (picked.after(d2)|| picked.equals(d2)){
                                et_todate.setText(formattedDate);
                                // Stored so a later from-date pick cannot move past this day.
                                d3 = picked;
                                try {
                                    // Rebuilds FromDate and ToDate from both fields in the same
                                    // way as the from listener, then fetches if the network is up.
                                    DateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    DateFormat toFormat = new SimpleDateFormat("dd-MM-yyyy");
                                    Date fromDate = toFormat.parse(et_fromdate.getText().toString());
                                    Date toDate = toFormat.parse(et_todate.getText().toString());
                                    FromDate = fromFormat.format(fromDate);
                                    ToDate = fromFormat.format(toDate);
                                    if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                                        linearLayoutLot.removeAllViews();
                                        getDataDateWise();
                                    } else {

                                        Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else  {
                                Toast.makeText(PFStatementActivity.this, "Select date is not valid", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(PFStatementActivity.this, "First select from date", Toast.LENGTH_LONG).show();
                        }
                    }

                }, mYear, mMonth, mDay);
                // Same cap as the from picker, so the to date cannot be in the future either.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);

        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);
            }
        });


        // Links the toolbar's navigation icon to the drawer so tapping it opens and closes the
        // pane.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout, /* DrawerLayout object */
                mToolbar,  /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open, /* "open drawer" description */
                R.string.drawer_close /* "close drawer" description */
        ) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Draws the icon in the state that matches the drawer's current open or closed state.
        mDrawerToggle.syncState();


        // Populate the Navigation Drawer with options
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5,"home"));
        // The last argument of each item is its action name, the key selectItemFromDrawer matches
        // on; the other arguments are only shown.
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile),getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5,"profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1),R.drawable.payslip__icon5,"payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1),R.drawable.idcard__icon5,"pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1),R.drawable.leave__icon5,"notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund),getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5,"pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1),R.drawable.uniform__icon5,"uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1),R.drawable.form16__icon5,"form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1),R.drawable.idcard__icon5,"downloadPDF"));

        // The adapter reads the same list the click handler indexes, so row i on screen is
        // mNavItems.get(i).
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);

        // The full statement is loaded only when a connection is present; otherwise the screen
        // stays empty apart from the toast.
        if (CheckConnection.haveNetworkConnection(getApplicationContext()))
        {
            getDataPrepare();
        }
        else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Looks up the tapped row's action name and compares it, ignoring case, against a fixed chain
     * of names, starting the matching activity. A name that matches no branch starts nothing, but
     * the row is still marked checked and the drawer still closes.
     */
    private void selectItemFromDrawer(int position) {
        mDrawerList.setItemChecked(position, true);
        if(mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            Intent startnew = new Intent(this, DashboardActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            Intent startnew = new Intent(this, MyProfileActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            Intent startnew = new Intent(this, MyPayslipActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            Intent startnew = new Intent(this, NewIdcardRequestActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            Intent startnew = new Intent(this, LeaveWagesActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            Intent startnew = new Intent(this, PFStatementActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            Intent startnew = new Intent(this, PFAdvanceActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            Intent startnew = new Intent(this, AddPFAdvanceReqActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            Intent startnew = new Intent(this, InvestmentProofActivity.class);
            startActivity(startnew);
        }  else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            Intent startnew = new Intent(this, UniformRequestActivity.class);
            startActivity(startnew);
        }  else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            Intent startnew = new Intent(this, FormNo16Activity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            Intent startnew = new Intent(this, NoticeListActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            Intent startnew = new Intent(this, NewIdcardRequestActivity.class);
            startActivity(startnew);
        } else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            Intent startnew = new Intent(this, PDFLetterListActivity.class);
            startActivity(startnew);
        }
        // Runs for every tap, so the drawer closes even when the current screen stays in front.
        mDrawerLayout.closeDrawer(mDrawerPane);

    }


    /**
     * Feeds drawer rows from a list it shares with the activity, not a copy of its own; changes to
     * mNavItems show up on the next redraw.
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
            // Every row reports id 0; the click handler here uses the position argument, not the
            // id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;

            // A recycled row is reused and only its texts and icon are replaced, which avoids
            // inflating a view per row while scrolling.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the drawer_item root's layout params come from the
                // list when the row is attached.
                view = inflater.inflate(R.layout.drawer_item, null);
            } else {
                view = convertView;
            }

            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView subtitleView = (TextView) view.findViewById(R.id.subTitle);
            // The action name is also written into the row, in its own text view.
            TextView actionNameTv = (TextView) view.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);

            titleView.setText( mNavItems.get(position).mTitle );
            subtitleView.setText( mNavItems.get(position).mSubtitle );
            actionNameTv.setText( mNavItems.get(position).mAction_name );
            // Glide loads the drawable resource id into the icon view, replacing whatever icon a
            // recycled row had.
            Glide.with(PFStatementActivity.this).load(mNavItems.get(position).mIcon).into(iconView);

            return view;
        }
    }

    /**
     * One drawer row: title and subtitle text, a drawable resource id for the icon, and the action
     * name used for routing.
     */
    class NavItem {
        String mTitle;
        String mSubtitle;
        int mIcon;
        String mAction_name;

        public NavItem(String title, String subtitle, int icon,String action_name) {
            mTitle      = title;
            mSubtitle   = subtitle;
            mIcon       = icon;
            mAction_name = action_name;
        }
    }

    /**
     * Requests the employee's statement without a date range and appends one card per
     * pf_statement_details entry. It runs once from Init and, unlike the date-range path, does not
     * clear the container first.
     */
    public void getDataPrepare()
    {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // The dialog can be dismissed by the user; the success and failure handlers still call
        // dismiss on it.
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("sgb_board_id",this.SGB_Board_Id);
        params.put("emp_code",this.UserCode);
        Log.e("para",params.toString());
        // Sends the session token and the two identity parameters through Server.get, with this
        // handler receiving the result.
        Server.get(this.JWT_Token,params, "Establishment/Employee/get_employee_individual_information",new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the dialog only when it is not already up, so a repeated onStart does not
                // stack it.
                if(! progressDialog.isShowing()){
                    progressDialog.show();
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                super.onSuccess(statusCode, headers, response);

                Log.e("success",response.toString());

                try {
                    // Dismissed before any parsing, so a JSON or date error below cannot leave the
                    // dialog on screen.
                    progressDialog.dismiss();
                    // getJSONArray throws if the key is missing; the catch below only logs that,
                    // so the user sees neither cards nor a message.
                    JSONArray pf_data = response.getJSONArray("pf_statement_details");
                    if (pf_data.length() > 0) {

                        for (int i = 0; i < pf_data.length(); i++) {
                            JSONObject explrObject = pf_data.getJSONObject(i);


                            LayoutInflater inflater = getLayoutInflater();
                            // Each entry gets its own pf_statement_cardview, stretched to the
                            // container's width and sized to its content.
                            LinearLayout alertLayout = (LinearLayout) inflater.inflate(R.layout.pf_statement_cardview, null);
                            alertLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            TextView trans_amount_Tx = (TextView) alertLayout.findViewById(R.id.trans_amount_Tx);
                            TextView open_balance_Tx = (TextView) alertLayout.findViewById(R.id.open_balance_Tx);
                            TextView close_balance_Tx = (TextView) alertLayout.findViewById(R.id.close_balance_Tx);

                            TextView date_Tx = (TextView) alertLayout.findViewById(R.id.date_Tx);
                            TextView desc_Tx = (TextView) alertLayout.findViewById(R.id.desc_Tx);


                            // Each field shows its value, or "NA" when the value is empty or the
                            // text "null", which is how a JSON null reads back through getString.
                            // A missing key throws and ends the loop, leaving the cards added so
                            // far.
                            if (explrObject.getString("pf_transaction_amount") != null && !explrObject.getString("pf_transaction_amount").equalsIgnoreCase(("null")) && !explrObject.getString("pf_transaction_amount").equalsIgnoreCase(("")))
                                trans_amount_Tx.setText(explrObject.getString("pf_transaction_amount"));
                            else
                                trans_amount_Tx.setText("NA");
                            if (explrObject.getString("pf_opening_balance") != null && !explrObject.getString("pf_opening_balance").equalsIgnoreCase(("null")) && !explrObject.getString("pf_opening_balance").equalsIgnoreCase(("")))
                                open_balance_Tx.setText(explrObject.getString("pf_opening_balance"));
                            else
                                open_balance_Tx.setText("NA");
                            if (explrObject.getString("pf_closing_balance") != null && !explrObject.getString("pf_closing_balance").equalsIgnoreCase(("null")) && !explrObject.getString("pf_closing_balance").equalsIgnoreCase(("")))
                                close_balance_Tx.setText(explrObject.getString("pf_closing_balance"));
                            else
                                close_balance_Tx.setText("NA");
                            // The server's yyyy-MM-dd date is shown as dd-MM-yyyy; a value that
                            // does not parse throws into the catch and stops the remaining
                            // entries.
                            if (explrObject.getString("pf_transaction_date") != null && !explrObject.getString("pf_transaction_date").equalsIgnoreCase(("null")) && !explrObject.getString("pf_transaction_date").equalsIgnoreCase(("")))
                            {
                                String date_str = explrObject.getString("pf_transaction_date");
                                SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat writeFormat = new SimpleDateFormat("dd-MM-yyyy");
                                String formattedDate = "";
                                Date date1 = readFormat.parse(date_str);
                                formattedDate = writeFormat.format(date1);
                                date_Tx.setText(formattedDate);
                            }
                            else
                                date_Tx.setText("NA");

                            if (explrObject.getString("pf_transaction_description") != null && !explrObject.getString("pf_transaction_description").equalsIgnoreCase(("null")) && !explrObject.getString("pf_transaction_description").equalsIgnoreCase(("")))
                                desc_Tx.setText(explrObject.getString("pf_transaction_description"));
                            else
                                desc_Tx.setText("NA");
                            // Appends after any cards already present; the container is never
                            // cleared in this method.
                            linearLayoutLot.addView(alertLayout);


                        }
                    } else {
                        // An empty array gives a toast instead of cards.
                        Toast.makeText(PFStatementActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e)
                {
                    // Any error in the loop is only logged; cards added before it stay on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The dialog is closed on failure too, before the message.
                progressDialog.dismiss();

                // When reached through the JSON overload below, a null errorResponse arrives as
                // the text "null", so this line has a value to log.
                Log.e("error..is",".." + responseString.toString());
                Toast.makeText(PFStatementActivity.this,"Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes JSON failures into the string overload so the dialog, log and toast are
                // handled in one place.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });


    }

    /**
     * Requests the statement for the range in FromDate and ToDate and renders it like
     * getDataPrepare. The date listeners set both strings in yyyy-MM-dd and clear the container
     * before calling this, so each call shows only the new range.
     */
    public void getDataDateWise()
    {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("sgb_board_id",this.SGB_Board_Id);
        params.put("emp_code",this.UserCode);
        // Asks for page 1 of size 100; rows past the first 100 are not requested here.
        params.put("page_num","1");
        params.put("pagesize","100");
        // Both bounds must already be set; each listener assigns FromDate and ToDate right before
        // calling this method.
        params.put("from_date",this.FromDate);
        params.put("to_date",this.ToDate);
        Log.e("para",params.toString());
        // Same transport and token as getDataPrepare, with the range-filtered endpoint.
        Server.get(this.JWT_Token,params, "Establishment/Employee/fetch_pf_list",new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the dialog only if it is not already up.
                if(! progressDialog.isShowing()){
                    progressDialog.show();
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                super.onSuccess(statusCode, headers, response);

                Log.e("success",response.toString());

                try {
                    // Dismissed first so a parse error cannot leave the dialog showing.
                    progressDialog.dismiss();
                    // Reads the same pf_statement_details key as the unfiltered request, so both
                    // paths share one card layout.
                    JSONArray pf_data = response.getJSONArray("pf_statement_details");
                    if (pf_data.length() > 0) {

                        for (int i = 0; i < pf_data.length(); i++) {
                            JSONObject explrObject = pf_data.getJSONObject(i);


                            LayoutInflater inflater = getLayoutInflater();
                            LinearLayout alertLayout = (LinearLayout) inflater.inflate(R.layout.pf_statement_cardview, null);
                            alertLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            TextView trans_amount_Tx = (TextView) alertLayout.findViewById(R.id.trans_amount_Tx);
                            TextView open_balance_Tx = (TextView) alertLayout.findViewById(R.id.open_balance_Tx);
                            TextView close_balance_Tx = (TextView) alertLayout.findViewById(R.id.close_balance_Tx);

                            TextView date_Tx = (TextView) alertLayout.findViewById(R.id.date_Tx);
                            TextView desc_Tx = (TextView) alertLayout.findViewById(R.id.desc_Tx);


                            // Same rule as the unfiltered list: empty or "null" values show "NA",
                            // and a missing key aborts the loop.
                            if (explrObject.getString("pf_transaction_amount") != null && !explrObject.getString("pf_transaction_amount").equalsIgnoreCase(("null")) && !explrObject.getString("pf_transaction_amount").equalsIgnoreCase(("")))
                                trans_amount_Tx.setText(explrObject.getString("pf_transaction_amount"));
                            else
                                trans_amount_Tx.setText("NA");
                            if (explrObject.getString("pf_opening_balance") != null && !explrObject.getString("pf_opening_balance").equalsIgnoreCase(("null")) && !explrObject.getString("pf_opening_balance").equalsIgnoreCase(("")))
                                open_balance_Tx.setText(explrObject.getString("pf_opening_balance"));
                            else
                                open_balance_Tx.setText("NA");
                            if (explrObject.getString("pf_closing_balance") != null && !explrObject.getString("pf_closing_balance").equalsIgnoreCase(("null")) && !explrObject.getString("pf_closing_balance").equalsIgnoreCase(("")))
                                close_balance_Tx.setText(explrObject.getString("pf_closing_balance"));
                            else
                                close_balance_Tx.setText("NA");
                            // Converts yyyy-MM-dd to dd-MM-yyyy for display; a parse failure stops
                            // the loop through the catch.
                            if (explrObject.getString("pf_transaction_date") != null && !explrObject.getString("pf_transaction_date").equalsIgnoreCase(("null")) && !explrObject.getString("pf_transaction_date").equalsIgnoreCase(("")))
                            {
                                String date_str = explrObject.getString("pf_transaction_date");
                                SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat writeFormat = new SimpleDateFormat("dd-MM-yyyy");
                                String formattedDate = "";
                                Date date1 = readFormat.parse(date_str);
                                formattedDate = writeFormat.format(date1);
                                date_Tx.setText(formattedDate);
                            }
                            else
                                date_Tx.setText("NA");

                            if (explrObject.getString("pf_transaction_description") != null && !explrObject.getString("pf_transaction_description").equalsIgnoreCase(("null")) && !explrObject.getString("pf_transaction_description").equalsIgnoreCase(("")))
                                desc_Tx.setText(explrObject.getString("pf_transaction_description"));
                            else
                                desc_Tx.setText("NA");
                            // Cards are appended in the order the server returned them.
                            linearLayoutLot.addView(alertLayout);


                        }
                    } else {
                        // An empty result for the range gives a toast; the container was cleared
                        // before the call, so the list is empty.
                        Toast.makeText(PFStatementActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e)
                {
                    // Errors are logged only; cards added before the failure remain.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Closes the dialog before logging and showing the message.
                progressDialog.dismiss();

                Log.e("error..is",".." + responseString.toString());
                Toast.makeText(PFStatementActivity.this,"Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Forwards to the string overload, turning errorResponse into text through
                // String.valueOf.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });


    }

}
