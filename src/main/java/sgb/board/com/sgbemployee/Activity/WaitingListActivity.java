/*
 * Shows an employee's waiting-list screen. It fills read-only fields from SessionManager, asks the
 * server whether a waiting slot applies and when the last waiting request was made, and lets the
 * user send a waiting request or a time-limited waiting attendance entry. onCreate copies session
 * values into the UserCode, UserName, SGB_Board_Id and JWT_Token fields before calling Init. Init
 * reuses those fields, wires the submit button and the side drawer, then starts both GET calls.
 * The Action value that getWaitingSlot receives decides which panel stays visible or which other
 * screen opens. Each network call creates its own ProgressDialog, shows it in onStart and
 * dismisses it in its success or failure callback.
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
import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class WaitingListActivity extends AppCompatActivity {
    TextView tv_name, tv_role, tv_code;
    LinearLayout lay_submit,lay_request,lay_preference,layMain_prefer,layMain_reqt;

    EditText et_attendancedate,et_empcode,et_empname,et_last_present;
    SessionManager sessionManager;
    /**
     * These four are filled from the session in onCreate and stay empty strings when the session
     * returns null; every request below builds its URL path or JSON body from them, so they must
     * be set before Init runs.
     */
    public String SGB_Board_Id = "";
    public String UserCode = "";
    public String JWT_Token = "";
    public String UserName = "";
    /**
     * sdf and formattedDate hold today's date as dd-MM-yyyy for the attendance field; sendDate
     * holds the same date re-formatted as yyyy-MM-dd and is set just before sendData reads it.
     */
    private SimpleDateFormat sdf;
    private String formattedDate;
    private String sendDate="";
    String ActionFor="";

    //Side -Menu
    private DrawerLayout mDrawerLayout;
    RelativeLayout mDrawerPane;
    ListView mDrawerList;
    /**
     * Filled in Init; both DrawerListAdapter and selectItemFromDrawer index this same list by
     * position, so the order of adds ties each drawer row to its route.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    Toolbar mToolbar;

    /**
     * Read-only display fields for the session's name, category, code, employment status and
     * allotment status, plus the last request date loaded by getLastWaitData2.
     */
    EditText empname_Et,cat_Et,lastreq_Et,employeecode_Et,employementst_Et,allotmentst_Et;
    private String selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_list);
        // Keeps the soft keyboard hidden when the screen opens, even though it contains several
        // EditText fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_code = (TextView) findViewById(R.id.tv_code);
        lay_submit = (LinearLayout) findViewById(R.id.lay_submit);
        lay_request = (LinearLayout) findViewById(R.id.lay_request);
        lay_preference = (LinearLayout) findViewById(R.id.lay_preference);
        layMain_prefer = (LinearLayout)findViewById(R.id.layMain_prefer);
        layMain_reqt = (LinearLayout)findViewById(R.id.layMain_reqt);

        empname_Et = (EditText)findViewById(R.id.empname_Et);
        cat_Et = (EditText)findViewById(R.id.cat_Et);
        lastreq_Et = (EditText)findViewById(R.id.lastreq_Et);
        employeecode_Et = (EditText)findViewById(R.id.employeecode_Et);
        employementst_Et = (EditText)findViewById(R.id.employementst_Et);
        allotmentst_Et = (EditText)findViewById(R.id.allotmentst_Et);


        sessionManager = new SessionManager(WaitingListActivity.this);
        String SessionUserCode = sessionManager.getUserCode();
        String SessionName = sessionManager.getUsername();
        String SessionUserRole = sessionManager.getUserRoleName();
        String SessionCategory = sessionManager.getUserCategory();
        String SessionSgbboardId = sessionManager.getSgbBoardId();
        String SessionJwt = sessionManager.getJwtToken();
        String SessionAllotment= sessionManager.getAllotmentStatusName();
        String SessionEmployeeStatus = sessionManager.getEmpEmploymentStatus();
        String SessionEmployeArray=sessionManager.getEmploymentStatusArray();

        // Each session value is checked separately, so a null one leaves its view at the layout
        // text and its field at the default empty string rather than failing.
        if (SessionUserCode!=null){
            tv_code.setText("Code: "+  SessionUserCode);
            UserCode = SessionUserCode;
            employeecode_Et.setText(SessionUserCode);
        }
        if (SessionName!=null){
            tv_name.setText(SessionName);
            empname_Et.setText(SessionName);
            UserName = SessionName;
        }
        if (SessionUserRole!=null){
            tv_role.setText("("+SessionUserRole+")");
        }
        if (SessionCategory!=null){
            cat_Et.setText(SessionCategory);

        }
        if (SessionSgbboardId!=null){
            SGB_Board_Id = SessionSgbboardId;
        }
        if (SessionJwt!=null){
            JWT_Token = SessionJwt;
        }
        if (SessionAllotment!=null){
            allotmentst_Et.setText(SessionAllotment);
        }

        // The session keeps only an employment status code plus a JSON array of code and name
        // pairs, so the readable name is found by searching that array for the matching code.
        if (SessionEmployeeStatus!=null && SessionEmployeArray!=null){
            try {
                JSONArray Json_Array  = new JSONArray(SessionEmployeArray);
                Log.e("Json_Array.",".."+Json_Array.length());
                if (Json_Array.length()>0){
                    for (int i=0;i<Json_Array.length();i++){
                        JSONObject jsonObject = Json_Array.getJSONObject(i);
                        // Entries whose code is empty or the literal text "null" are skipped; the
                        // match below is case-insensitive, and if several entries match, the last
                        // one written to the field wins.
                        if (!jsonObject.getString("employment_status_code").equalsIgnoreCase("") && !jsonObject.getString("employment_status_code").equalsIgnoreCase("null") && jsonObject.getString("employment_status_code")!=null )
                        {
                            if (jsonObject.getString("employment_status_code").equalsIgnoreCase(SessionEmployeeStatus)){
                                // A matching entry with an empty or "null" name clears the field
                                // instead of showing that text.
                                if (!jsonObject.getString("employment_status_name").equalsIgnoreCase("")&& !jsonObject.getString("employment_status_name").equalsIgnoreCase("null") && jsonObject.getString("employment_status_name")!=null )
                                {
                                    employementst_Et.setText(jsonObject.getString("employment_status_name"));
                                }
                                else {
                                    employementst_Et.setText("");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or an entry lacking either key throws JSONException here, which
                // leaves the status field as it was and shows the error text in a toast.
                Toast.makeText(getApplicationContext(), "Json Error..."+e, Toast.LENGTH_LONG).show();
            }
        }

        // The request panel only checks connectivity and then posts through sendRequestData; the
        // server's answer is shown as a toast, and the panels do not change.
        lay_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    ActionFor="request";
                    sendRequestData();
                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Opening the pending-preference screen makes no request here; the network check only
        // blocks navigation while offline.
        lay_preference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    Intent intent = new Intent(WaitingListActivity.this, WaitingListPendingActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Init must run after the session fields above are set, because it copies UserCode and
        // UserName into its own fields and its GET calls use the board id, code and token.
        Init();
    }

    /**
     * Sets up the toolbar, the attendance fields, the time-limited submit button and the
     * navigation drawer, then loads slot status and the last request date when a network is
     * available.
     */
    public void Init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("\u092a\u094d\u0930\u0924\u093f\u0915\u094d\u0937\u093e \u092f\u093e\u0926\u0940 / Waiting List");
        // White title text over the toolbar; setTitleTextColor below applies it.
        int color = Color.parseColor("#FFFFFF");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitleTextColor(color);

        et_empcode = (EditText)findViewById(R.id.et_empcode);
        et_empname = (EditText)findViewById(R.id.et_empname);
        et_attendancedate = (EditText)findViewById(R.id.et_attendancedate);
        et_last_present = (EditText)findViewById(R.id.et_last_present);


        // Today's date in dd-MM-yyyy fills the attendance field; the submit handler later parses
        // that field back with the same pattern, so the two patterns must stay equal.
        Calendar c = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        formattedDate = sdf.format(c.getTime());

        et_empcode.setText(UserCode);
        et_empname.setText(UserName);
        et_attendancedate.setText(formattedDate);
        // The last-present field always starts blank; nothing in this class fills it.
        et_last_present.setText("");

        // Only the fixed "HH:mm:ss" strings are parsed here; if parsing failed, the catch below
        // would skip setting the submit listener entirely, leaving the button inert.
        try {
            // All three times are parsed as time-of-day only, so just the clock time is compared
            String string1 = "10:00:00";
            Date time1 = new SimpleDateFormat("HH:mm:ss").parse(string1);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(time1);
            // The same one-day shift is applied to calendar1, calendar2 and calendar3, so all
            // three share one base day and the shift does not change how they compare.
            calendar1.add(Calendar.DATE, 1);

            String string2 = "15:00:00";
            Date time2 = new SimpleDateFormat("HH:mm:ss").parse(string2);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(time2);
            calendar2.add(Calendar.DATE, 1);

            Calendar now = Calendar.getInstance();

            // The time captured here is replaced on every tap, so calendar3 contributes only its
            // base day; the handler below must keep writing the live clock into it.
            String currentTime = new SimpleDateFormat("HH:mm:ss").format(now
                    .getTime());
            Date d = new SimpleDateFormat("HH:mm:ss").parse(currentTime);
            Calendar calendar3 = Calendar.getInstance();
            calendar3.setTime(d);
            calendar3.add(Calendar.DATE, 1);

            lay_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clock is read again at each tap, and its time of day is put on
                    // calendar3, which holds the bounds' base date.
                    Calendar tap = Calendar.getInstance();
                    // Example: a tap at 12:30:45 sets calendar3 to 12:30:45 on the shared base
                    // day, which is after 10:00:00 and before 15:00:00, so the submit goes ahead.
                    calendar3.set(Calendar.HOUR_OF_DAY, tap.get(Calendar.HOUR_OF_DAY));
                    calendar3.set(Calendar.MINUTE, tap.get(Calendar.MINUTE));
                    calendar3.set(Calendar.SECOND, tap.get(Calendar.SECOND));
                    Date x = calendar3.getTime();

                    // Both bounds are strict: a tap at exactly 10:00:00 or exactly 15:00:00 falls
                    // outside and only shows the toast below.
                    if (x.after(calendar1.getTime()) && x.before(calendar2.getTime())) {
                        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                            try {
                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
                                Date dateObj = null;
                                // The displayed dd-MM-yyyy text is converted to yyyy-MM-dd,
                                // reordering day, month and year for the request body.
                                dateObj = curFormater.parse(et_attendancedate.getText().toString());
                                sendDate = dateFormat.format(dateObj);
                                // sendData reads the sendDate field rather than taking a
                                // parameter, so this assignment must come first.
                                sendData();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Only Between 2pm to 3pm", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (ParseException e) {
            Toast.makeText(getApplicationContext(), "Parse Error..."+e, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        // The drawer pane is the view passed to closeDrawer after a row is chosen, and the
        // ListView inside it holds the navigation rows.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);
            }
        });

        // Both overrides only call the parent, so opening and closing the drawer has no extra
        // effect here.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // syncState is called after the listener is added so the toolbar icon matches the drawer's
        // current open or closed state.
        mActionBarDrawerToggle.syncState();
        // Each item's last argument is its action name, the key selectItemFromDrawer matches to
        // pick the screen to open.
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5, "home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5, "profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5, "payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5, "pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5, "notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5, "pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform),  getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5, "uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5, "form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5, "downloadPDF"));

        DrawerListAdapter adapter = new DrawerListAdapter(WaitingListActivity.this, mNavItems);
        mDrawerList.setAdapter(adapter);

        // The two GETs are sent back to back without waiting for each other; each shows its own
        // dialog and they update different views, so their responses may arrive in either order.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getWaitingSlot();
            getLastWaitData2();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adapts the NavItem list into drawer rows, showing title, subtitle, action name and icon for
     * each.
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
        public long getItemId(int i) {
            // Every row reports id 0, so clicks are told apart by position, never by id.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled row view is reused as is and only inflated when none is supplied; all
            // four child views are rebound on every call so reused rows show the right item.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            TextView actionname = (TextView) convertView.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
            titleView.setText(mNavItems.get(i).mTitle);
            subtitleView.setText(mNavItems.get(i).mSubtitle);
            actionname.setText(mNavItems.get(i).mAction_name);
            // Glide loads the drawable resource id stored in the item into the icon view.
            Glide.with(WaitingListActivity.this).load(mNavItems.get(i).mIcon).into(iconView);
            return convertView;
        }
    }

    /**
     * One drawer entry; mAction_name is both shown in the row and used as the routing key.
     */
    class NavItem {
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
    /**
     * Marks the tapped row checked, compares its action name case-insensitively against each
     * branch to start the matching activity, and closes the drawer whether or not any branch
     * matched.
     */
    private void selectItemFromDrawer(int position) {
        mDrawerList.setItemChecked(position, true);
        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            Intent intent = new Intent(WaitingListActivity.this, DashboardActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            Intent intent = new Intent(WaitingListActivity.this, MyProfileActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            Intent intent = new Intent(WaitingListActivity.this, MyPayslipActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            Intent intent = new Intent(WaitingListActivity.this, NewIdcardRequestActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            Intent intent = new Intent(WaitingListActivity.this, LeaveWagesActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            Intent intent = new Intent(WaitingListActivity.this, PFStatementActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            Intent intent = new Intent(WaitingListActivity.this, PFAdvanceActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            Intent intent = new Intent(WaitingListActivity.this, AddPFAdvanceReqActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            Intent intent = new Intent(WaitingListActivity.this, InvestmentProofActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            Intent intent = new Intent(WaitingListActivity.this, UniformRequestActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            Intent intent = new Intent(WaitingListActivity.this, FormNo16Activity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            Intent intent = new Intent(WaitingListActivity.this, NoticeListActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            Intent intent = new Intent(WaitingListActivity.this, NewIdcardRequestActivity.class);
            startActivity(intent);
        }else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            Intent intent = new Intent(WaitingListActivity.this, PDFLetterListActivity.class);
            startActivity(intent);
        }
        mDrawerLayout.closeDrawer(mDrawerPane);
    }


    /**
     * Asks the server which waiting-slot state applies to this employee; the board id and employee
     * code go both into the query params and into the URL path.
     */
    public void getWaitingSlot(){
        Log.e("Dataget..",".." );
        final ProgressDialog progressDialog = new ProgressDialog(WaitingListActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        final RequestParams params = new RequestParams();
        params.put("sgb_board_id",SGB_Board_Id);
        params.put("employee_code",UserCode);
        Log.e("para",params.toString());
        // The JWT token is passed to Server.get2 together with the params and the relative path.
        Server.get2(JWT_Token,params,"GuardAllotment/ValidateWaitingSlot/"+SGB_Board_Id+"/"+UserCode, new JsonHttpResponseHandler() {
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
                Log.d("success...", response.toString());
                try {
                    progressDialog.dismiss();
                    // An empty JSON object only dismisses the dialog and leaves both panels as
                    // laid out.
                    if (response.length() > 0) {
                            if (response.has("Action")){
                                // Action "1" hides both panels and shows the server message, or a
                                // fallback text when the message is empty or "null".
                                if (response.getString("Action").equalsIgnoreCase("1")){
                                    layMain_prefer.setVisibility(View.GONE);
                                    layMain_reqt.setVisibility(View.GONE);
                                    // The lowercase "message" key is read here; if it is absent,
                                    // getString throws and the catch below shows the error toast
                                    // instead.
                                    if (!response.getString("message").equalsIgnoreCase("")&& !response.getString("message").equalsIgnoreCase("null") && response.getString("message")!=null )
                                    {
                                        Toast.makeText(WaitingListActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        Toast.makeText(WaitingListActivity.this, "Data not available", Toast.LENGTH_LONG).show();
                                    }
                                }
                                else if (response.getString("Action").equalsIgnoreCase("2")){
                                    layMain_reqt.setVisibility(View.VISIBLE);
                                    layMain_prefer.setVisibility(View.GONE);
                                }
                                else if (response.getString("Action").equalsIgnoreCase("3")){
                                    layMain_reqt.setVisibility(View.GONE);
                                    layMain_prefer.setVisibility(View.GONE);
                                    Intent intent = new Intent(WaitingListActivity.this, WaitingListPendingActivity.class);
                                    startActivity(intent);
                                }
                                else if (response.getString("Action").equalsIgnoreCase("4")){
                                    Intent intent = new Intent(WaitingListActivity.this, WaitingListShortingActivity.class);
                                    startActivity(intent);
                                }

                                else if (response.getString("Action").equalsIgnoreCase("99")){
                                    layMain_reqt.setVisibility(View.GONE);
                                    layMain_prefer.setVisibility(View.GONE);
                                    if (!response.getString("message").equalsIgnoreCase("")&& !response.getString("message").equalsIgnoreCase("null") && response.getString("message")!=null )
                                    {
                                        Toast.makeText(WaitingListActivity.this, response.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        Toast.makeText(WaitingListActivity.this, "Data not Available", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            else {
                                Toast.makeText(WaitingListActivity.this, "Data not Available", Toast.LENGTH_LONG).show();
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(WaitingListActivity.this, "Waiting Slot error...."+e, Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(WaitingListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }
        });

    }
    /**
     * Loads the date of the employee's last waiting request into lastreq_Et, using the same params
     * and path style as getWaitingSlot.
     */
    public void getLastWaitData2(){
        Log.e("Dataget..",".." );
        final ProgressDialog progressDialog = new ProgressDialog(WaitingListActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        final RequestParams params = new RequestParams();
        params.put("sgb_board_id",SGB_Board_Id);
        params.put("employee_code",UserCode);
        Log.e("para",params.toString());
        Server.get2(JWT_Token,params,"GuardAllotment/GetLastWaitingRequestDate/"+SGB_Board_Id+"/"+UserCode, new JsonHttpResponseHandler() {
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
                Log.d("success",response.toString());
                try {
                    progressDialog.dismiss();
                    if (response.length() > 0) {
                        // This endpoint's text comes under a capital "Message" key; an empty or
                        // "null" value clears the field, and a missing key throws into the catch
                        // below.
                        if (!response.getString("Message").equalsIgnoreCase("")&& !response.getString("Message").equalsIgnoreCase("null") && response.getString("Message")!=null )
                        {
                            lastreq_Et.setText(response.getString("Message"));
                        }
                        else {
                            lastreq_Et.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(WaitingListActivity.this, "Last waiting.."+e, Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(WaitingListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }
        });

    }

    /**
     * Posts a new waiting request; unlike the other calls, this JSON body carries numbers, and no
     * JWT token is passed to this call.
     */
    public  void sendRequestData(){
        try {
            final ProgressDialog mProgressDialog = new ProgressDialog(WaitingListActivity.this);
            mProgressDialog.setMessage("Loading.....");
            mProgressDialog.setCancelable(true);
            JSONObject object = new JSONObject();
            // parseInt throws when the board id or user code is not a decimal integer; the outer
            // catch only prints it, so no request is sent and no dialog appears.
            object.put("sgb_board_id", Integer.parseInt(SGB_Board_Id));
            object.put("emp_code", Integer.parseInt(UserCode));
            // The requesting employee's own code is sent as the updater of the record.
            object.put("record_updated_by",  Integer.parseInt(UserCode));
            StringEntity en = new StringEntity(object.toString());
            Log.e("send_para", object.toString());
            Server.post6(WaitingListActivity.this,en, "https://waiting-api.example/Prod/api/GuardAllotment/SaveWaitingRequest",new JsonHttpResponseHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("notifi_res ",response.toString());
                    try {
                        mProgressDialog.dismiss();

                        // A response with a "Message" key has it shown as is; a non-empty response
                        // without that key shows a generic error toast.
                        if (response.length() > 0) {
                            if (response.has("Message")){
                                Toast.makeText(WaitingListActivity.this, response.getString("Message"), Toast.LENGTH_LONG).show();
                            }
                            else {
                                Toast.makeText(WaitingListActivity.this, "Error occur..", Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (Exception e) {
                        mProgressDialog.dismiss();
                        Toast.makeText(WaitingListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    super.onFailure(statusCode, headers, res, t);
                    mProgressDialog.dismiss();
                    Log.e("error..is..", ".." + res.toString());
                    Toast.makeText(WaitingListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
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
     * Posts the waiting attendance for the date held in sendDate; here the board id and employee
     * code are sent as strings, not numbers.
     */
    public void sendData() {
        try {
            final ProgressDialog mProgressDialog = new ProgressDialog(WaitingListActivity.this);
            mProgressDialog.setMessage("Loading.....");
            mProgressDialog.setCancelable(true);
            JSONObject object = new JSONObject();
            object.put("sgb_board_id", SGB_Board_Id);
            object.put("employee_code", UserCode);
            // sendDate is already in yyyy-MM-dd, set by the submit handler just before this call.
            object.put("attendance_date", sendDate);
            StringEntity en = new StringEntity(object.toString());
            Log.e("para", en.toString());
            Server.post(WaitingListActivity.this, JWT_Token, en, "Establishment/Employee/save_waiting_guard_attendance_details", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success", response.toString());
                    // A non-empty response has its "response_message" shown; if that key is
                    // absent, the exception is only printed, and the dialog is still dismissed
                    // after the catch.
                    if (response.length() > 0) {
                        try {
                            Toast.makeText(WaitingListActivity.this, response.getString("response_message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mProgressDialog.dismiss();
                    } else {
                        mProgressDialog.dismiss();
                        Toast.makeText(WaitingListActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    super.onFailure(statusCode, headers, res, t);
                    mProgressDialog.dismiss();
                    Log.e("error..is", ".." + res.toString());
                    Toast.makeText(WaitingListActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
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
}
