/*
 * Shows the signed-in employee's payslips. onCreate copies the user code, name, role, board id and
 * token from the session into the header views and the shared static fields, then Init builds the
 * toolbar and navigation drawer and, when the network is up, calls getDataPrepare. getDataPrepare
 * sends a GET with the board id, employee code and paging values plus the token, and on success
 * inflates one card per payslip_list entry into the lay_data_list container. Each card keeps the
 * identifiers for its download link in its own text views, so a tap on its action builds the link
 * and opens WebviewActivity.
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
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Dao.MyPayslipDAO;
import sgb.board.com.sgbemployee.Dao.PayslipDAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class MyPayslipActivity extends AppCompatActivity {

    /**
     * Opened and closed by the toggle set up in Init; selectItemFromDrawer closes it after every
     * tap.
     */
    private DrawerLayout mDrawerLayout;
    Toolbar mToolbar;
    RelativeLayout mDrawerPane;
    ListView mDrawerList;
    /**
     * Filled once in Init. The same list object is handed to DrawerListAdapter, so a drawer row's
     * position is also its index here.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();

    /**
     * Declared but never assigned in the code shown.
     */
    private String selectedItem;

    // TEXTVIEW...
    TextView tv_code, tv_name, tv_role;

    // USER CREDENTIALS...
    SessionManager sessionManager;
    /**
     * Static, so shared by every instance of this activity and readable from other classes. They
     * start empty and are overwritten only when the matching session value is non-null; otherwise
     * they keep whatever an earlier instance stored.
     */
    public static String SGB_Board_Id="", UserCode="", JWT_Token ="";

    // OBJECT
    public static MyPayslipDAO myPayslipDAO;
    public static PayslipDAO payslipDAO;

    // VARIABLE
    public static String payment_month= "", payment_year ="", paysheet_month= "", paysheet_year="", paysheet_id ="";


    // FOR WHOLE DATA....
    public static String mainObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payslip);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        /************************************************** get views from layout ********************************************************/
        tv_name = findViewById(R.id.tv_name);
        tv_role = findViewById(R.id.tv_role);
        tv_code = findViewById(R.id.tv_code);

        /******************************************** set user values from session *************************************************************/
        sessionManager = new SessionManager(this);
        // Any of these session values may be null. Each one is applied below only when it is
        // present.
        String strCode = sessionManager.getUserCode();
        String strName = sessionManager.getUsername();
        String strRole = sessionManager.getUserRoleName();
        String strBoardId = sessionManager.getSgbBoardId();
        String strToken = sessionManager.getJwtToken();

        if (strCode!=null) {
            // Shown with a prefix, e.g. code E01 is displayed as "Code: E01"; the raw code also
            // goes into UserCode for the request and the link.
            tv_code.setText("Code: "+ strCode);
            UserCode = strCode;
        }

        if (strName != null) {
            tv_name.setText(strName);
        }

        if (strRole != null) {
            // The role is wrapped in parentheses, e.g. Manager becomes "(Manager)".
            tv_role.setText("(" + strRole + ")");
        }

        if (strBoardId != null) {
            SGB_Board_Id = strBoardId;
        }

        if (strToken != null) {
            JWT_Token =strToken;
        }

        // Must run after the statics above are set, because getDataPrepare, reached from Init,
        // reads SGB_Board_Id, UserCode and JWT_Token when it builds the request.
        Init();
    }

    public void Init(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("वेतनची पावती / My Payslips");
        // Parses the white hex colour into an int for the toolbar title.
        int mTextColor = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(mTextColor);
        // Together with the next line, shows the toolbar's navigation icon. The drawer toggle
        // below then uses that icon to open and close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Initialize the DrawerLayout and specify that its toggle opens and closes the drawer.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);

        //  Listener added...
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Passes the clicked position straight through. It indexes mNavItems because the
                // adapter is backed by that same list.
                selectItemFromDrawer(i);
            }
        });

        // Binds the drawer to the toolbar so the navigation icon opens and closes it. The two
        // string resources are accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // The toggle must be registered as a listener to follow drawer slides. syncState then
        // matches the icon to the drawer's current open or closed state.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Populate the Navigation Drawer with options...
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5, "home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5, "profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5, "payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5, "pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5, "notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5, "pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5, "uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5, "form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5, "downloadPDF"));

        // The adapter shares mNavItems, so the rows match the items added above.
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);

        // The payslip list is fetched only when a connection is available. Otherwise a toast
        // appears, the card list stays empty, and this screen makes no further attempt on its own.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getDataPrepare();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Marks the row checked and then walks the action names in order, ignoring case. The first
     * match starts its activity. If nothing matches, no activity starts, but the drawer is still
     * closed at the end.
     */
    private void selectItemFromDrawer(int position) {
        mDrawerList.setItemChecked(position, true);

        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            Intent homeIntent = new Intent(MyPayslipActivity.this, DashboardActivity.class);
            startActivity(homeIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            Intent profileIntent = new Intent(MyPayslipActivity.this, MyProfileActivity.class);
            startActivity(profileIntent);
        }
        else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            // Starts a new instance of this same activity on top. That instance runs onCreate
            // again and fetches the list afresh.
            Intent payslipIntent = new Intent(MyPayslipActivity.this, MyPayslipActivity.class);
            startActivity(payslipIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            Intent idcardIntent = new Intent(MyPayslipActivity.this, NewIdcardRequestActivity.class);
            startActivity(idcardIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            Intent leaveIntent = new Intent(MyPayslipActivity.this, LeaveWagesActivity.class);
            startActivity(leaveIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            Intent pfstateIntent = new Intent(MyPayslipActivity.this, PFStatementActivity.class);
            startActivity(pfstateIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            Intent pfloanIntent = new Intent(MyPayslipActivity.this, PFAdvanceActivity.class);
            startActivity(pfloanIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            Intent pfadvanceIntent = new Intent(MyPayslipActivity.this, AddPFAdvanceReqActivity.class);
            startActivity(pfadvanceIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            Intent investIntent = new Intent(MyPayslipActivity.this, InvestmentProofActivity.class);
            startActivity(investIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            Intent uniformIntent = new Intent(MyPayslipActivity.this, UniformRequestActivity.class);
            startActivity(uniformIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            Intent formIntent = new Intent(MyPayslipActivity.this, FormNo16Activity.class);
            startActivity(formIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            Intent speIntent = new Intent(MyPayslipActivity.this, NoticeListActivity.class);
            startActivity(speIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            Intent newidIntent = new Intent(MyPayslipActivity.this, NewIdcardRequestActivity.class);
            startActivity(newidIntent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            Intent pdfIntent = new Intent(MyPayslipActivity.this, PDFLetterListActivity.class);
            startActivity(pdfIntent);
        }
        // Runs on every path, including when no action name matched.
        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    /**
     * Fetches the employee's payslips and builds one card per entry. It reads the static board id,
     * user code and token, so onCreate must have set them first.
     */
    public void getDataPrepare() {
        final ProgressDialog progressDialog = new ProgressDialog(MyPayslipActivity.this);
        progressDialog.setMessage("Loading.....");
        // Cancelable, so the user can dismiss the dialog with back. The request keeps running, and
        // its cards are still added when it succeeds.
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("sgb_board_id", SGB_Board_Id);
        params.put("emp_code", UserCode);
        // Asks for page 1 with a page size of 1000. Only this one page is ever requested, so at
        // most 1000 payslips are shown.
        params.put("page_num","1");
        params.put("pagesize","1000");

        // Writes the request parameters to the log at error level.
        Log.e("para",""+params.toString());

        // The token, the parameters and the relative endpoint path go to the Server helper. The
        // anonymous handler below receives the response.
        Server.get(JWT_Token,params,"Payslip/Payslip/get_employee_playslip_listing_details",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the dialog only if it is not already showing.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d("success", response.toString());

                        try {
                            // Dismissed before any parsing, so the dialog goes away even when
                            // parsing throws below.
                            progressDialog.dismiss();
                            // Keeps the whole response as text in a static field, where it can be
                            // read after this callback.
                            mainObject = response.toString();
                            // getJSONArray throws if payslip_list is missing or is not an array.
                            // The catch below turns that into the "Error occured" toast.
                            JSONArray js1 = response.getJSONArray("payslip_list");
                            // An empty array shows "Data Not Found" and adds no cards.
                            if (js1.length() > 0) {
                                for (int i = 0; i < js1.length(); i++) {
                                    // The same entry is parsed twice: Gson maps it into the static
                                    // myPayslipDAO, which ends up holding the last entry, while
                                    // the cards read fields straight from obj1.
                                    JSONObject obj1 = js1.getJSONObject(i);

                                    //Initiate gson to get values from response
                                    final Gson gson = new Gson();
                                    //Convert JSON string response to object
                                    myPayslipDAO = gson.fromJson(obj1.toString(), MyPayslipDAO.class);

                                    // The container is looked up on each pass. Cards are appended
                                    // after any existing children, and nothing is removed first.
                                    final LinearLayout lnr_payslip = (LinearLayout) findViewById(R.id.lay_data_list);

                                    // Inflated with a null parent, so the layout file's root
                                    // params are not applied. The next line sets full width and
                                    // content height explicitly.
                                    LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.mypayslip_card_view, null);
                                    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                                    final TextView txt_payment_year = (TextView) layout.findViewById(R.id.txt_payment_year);
                                    final TextView txt_payment_month = (TextView) layout.findViewById(R.id.txt_payment_month);
                                    final TextView txt_tot_earning = (TextView) layout.findViewById(R.id.txt_tot_earning);
                                    final TextView tot_deduction = (TextView) layout.findViewById(R.id.tot_deduction);
                                    final TextView txt_net_total = (TextView) layout.findViewById(R.id.txt_net_total);

                                    final TextView txt_action = (TextView) layout.findViewById(R.id.txt_action);

                                    // These five views hold the link parts for this card. The
                                    // click listener reads them at tap time, so it uses whatever
                                    // the setters below stored.
                                    final TextView paysheet_id_tx = (TextView) layout.findViewById(R.id.paysheet_id_tx);
                                    final TextView payment_month_tx = (TextView) layout.findViewById(R.id.payment_month_tx);
                                    final TextView payment_year_tx = (TextView) layout.findViewById(R.id.payment_year_tx);
                                    final TextView paysheet_month_tx = (TextView) layout.findViewById(R.id.paysheet_month_tx);
                                    final TextView paysheet_year_tx = (TextView) layout.findViewById(R.id.paysheet_year_tx);

                                    /*SET ON CLICK LISTNER IN DATA
                                     */
                                    txt_action.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Connectivity is checked again at tap time, not only
                                            // when the list was loaded.
                                            if (CheckConnection.haveNetworkConnection(getApplicationContext())) {

                                                // start WebviewActivity...
                                                String rootPath = "https://erpapi.payroll.example/v1/Masters/Medical_Test/payslip/"+SGB_Board_Id+"/"+UserCode+"/"+paysheet_id_tx.getText().toString()+"/"+payment_month_tx.getText().toString()+"/"+payment_year_tx.getText().toString()+"/"+paysheet_month_tx.getText().toString()+"/"+paysheet_year_tx.getText().toString();
                                                // Builds the file name from the user code and
                                                // paysheet month and year. For example, code E01,
                                                // month 4 and year Y give payslip_E01_4_Y.pdf.
                                                String filename = "payslip_"+UserCode+"_"+paysheet_month_tx.getText().toString() + "_" + paysheet_year_tx.getText().toString()+".pdf";

                                                Log.e("path..",".."+rootPath);

                                                // WebviewActivity gets the link, the file name, and
                                                // an "Activity" extra set to "Payslip" to identify
                                                // the caller.
                                                Intent intent = new Intent(MyPayslipActivity.this, WebviewActivity.class);
                                                intent.putExtra("url", rootPath);
                                                intent.putExtra("name", filename);
                                                intent.putExtra("Activity", "Payslip");
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                                    /*SET DATA TO LAYOUT
                                     */
                                    if (obj1.getString("sgb_paysheet_id") != null &&
                                            !obj1.getString("sgb_paysheet_id").equalsIgnoreCase("null") && !obj1.getString("sgb_paysheet_id").equalsIgnoreCase("")) {
                                        // getString throws JSONException when the key is absent,
                                        // which ends the loop through the catch. A JSON null comes
                                        // back as the text "null", which the condition treats as
                                        // absent, just like an empty string.
                                        paysheet_id_tx.setText(obj1.getString("sgb_paysheet_id"));
                                    } else {
                                        // Hidden link parts fall back to an empty string, unlike
                                        // the visible fields below, which show "NA".
                                        paysheet_id_tx.setText("");
                                    }

                                    if (obj1.getString("sgb_salary_month") != null &&
                                            !obj1.getString("sgb_salary_month").equalsIgnoreCase("null") && !obj1.getString("sgb_salary_month").equalsIgnoreCase("")) {
                                        // The salary month and year feed the link here and are
                                        // shown again further down.
                                        payment_month_tx.setText(obj1.getString("sgb_salary_month"));
                                    } else {
                                        payment_month_tx.setText("");
                                    }

                                    if (obj1.getString("sgb_salary_year") != null &&
                                            !obj1.getString("sgb_salary_year").equalsIgnoreCase("null") && !obj1.getString("sgb_salary_year").equalsIgnoreCase("")) {
                                        payment_year_tx.setText(obj1.getString("sgb_salary_year"));
                                    } else {
                                        payment_year_tx.setText("");
                                    }

                                    if (obj1.getString("sgb_paysheet_month") != null &&
                                            !obj1.getString("sgb_paysheet_month").equalsIgnoreCase("null") && !obj1.getString("sgb_paysheet_month").equalsIgnoreCase("")) {
                                        // The paysheet month and year feed both the link path and
                                        // the file name.
                                        paysheet_month_tx.setText(obj1.getString("sgb_paysheet_month"));
                                    } else {
                                        paysheet_month_tx.setText("");
                                    }

                                    if (obj1.getString("sgb_paysheet_year") != null &&
                                            !obj1.getString("sgb_paysheet_year").equalsIgnoreCase("null") && !obj1.getString("sgb_paysheet_year").equalsIgnoreCase("")) {
                                        paysheet_year_tx.setText(obj1.getString("sgb_paysheet_year"));
                                    } else {
                                        paysheet_year_tx.setText("");
                                    }

                                    if (obj1.getString("sgb_salary_year") != null &&
                                            !obj1.getString("sgb_salary_year").equalsIgnoreCase("null") && !obj1.getString("sgb_salary_year").equalsIgnoreCase("")) {
                                        txt_payment_year.setText(obj1.getString("sgb_salary_year"));
                                    } else {
                                        // Visible fields show "NA" for a missing, empty or "null"
                                        // value.
                                        txt_payment_year.setText("NA");
                                    }

                                    if (obj1.getString("sgb_salary_month") != null &&
                                            !obj1.getString("sgb_salary_month").equalsIgnoreCase("null") && !obj1.getString("sgb_salary_month").equalsIgnoreCase("")) {
                                        txt_payment_month.setText(obj1.getString("sgb_salary_month"));
                                    } else {
                                        txt_payment_month.setText("NA");
                                    }

                                    if (obj1.getString("sgb_total_earnings") != null &&
                                            !obj1.getString("sgb_total_earnings").equalsIgnoreCase("null") && !obj1.getString("sgb_total_earnings").equalsIgnoreCase("")) {
                                        // Amounts are shown exactly as the server sends them, with
                                        // no formatting or currency added.
                                        txt_tot_earning.setText(obj1.getString("sgb_total_earnings"));
                                    } else {
                                        txt_tot_earning.setText("NA");
                                    }

                                    if (obj1.getString("sgb_total_deductions") != null &&
                                            !obj1.getString("sgb_total_deductions").equalsIgnoreCase("null") && !obj1.getString("sgb_total_deductions").equalsIgnoreCase("")) {
                                        tot_deduction.setText(obj1.getString("sgb_total_deductions"));
                                    } else {
                                        tot_deduction.setText("NA");
                                    }

                                    if (obj1.getString("sgb_net_pay") != null &&
                                            !obj1.getString("sgb_net_pay").equalsIgnoreCase("null") && !obj1.getString("sgb_net_pay").equalsIgnoreCase("")) {
                                        txt_net_total.setText(obj1.getString("sgb_net_pay"));
                                    } else {
                                        txt_net_total.setText("NA");
                                    }

                                    // The card is attached only after all its fields are set. If
                                    // any step above throws, this entry's card is not added.
                                    lnr_payslip.addView(layout);
                                }
                            } else {
                                Toast.makeText(MyPayslipActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any exception stops the loop at the current entry. Cards already
                            // appended stay on screen, and the rest are skipped.
                            e.printStackTrace();
                            Toast.makeText(MyPayslipActivity.this, "Error occured",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String error, Throwable t) {
                        // Called for text error bodies and, through the overload below, for JSON
                        // error bodies. The dialog is dismissed in both cases.
                        super.onFailure(statusCode, headers, error, t);
                        progressDialog.dismiss();
                        Log.e("error..is", ".." + error);

                        Toast.makeText(MyPayslipActivity.this, "Error occured",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                        // Sends the JSON-body failure to the text overload. String.valueOf turns a
                        // null errorResponse into the text "null", so the log reads "..null".
                        onFailure(statusCode, headers, String.valueOf(errorResponse), t);
                    }
                });
    }

    //  nav list..
    class NavItem {
        /**
         * Title and subtitle are shown in the drawer row. mIcon is a drawable resource id, and
         * mAction_name is the key that selectItemFromDrawer matches.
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

    // Populate the Navigation Drawer with options...
    class DrawerListAdapter extends BaseAdapter {

        /**
         * mNavItems is the activity's own list passed in by reference. The activity has already
         * filled it when the adapter is built.
         */
        Context mContext;
        ArrayList<NavItem> mNavItems;

        public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
            mContext = context;
            mNavItems = navItems;
        }

        @Override
        public int getCount() {
            // Row count follows the shared list, so items added to it later appear once the list
            // view refreshes.
            return mNavItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mNavItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The drawer click listener uses the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the recycled row when one is given and inflates drawer_item only otherwise.
            // Every field is set again below, so a reused row never shows stale data.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            TextView actionnameView = (TextView) convertView.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

            titleView.setText(mNavItems.get(position).mTitle);
            subtitleView.setText(mNavItems.get(position).mSubtitle);
            // The action key is also written into a text view in the row, alongside the title and
            // subtitle.
            actionnameView.setText(mNavItems.get(position).mAction_name);

            // Glide loads the drawable resource id into the icon, tied to this activity's
            // lifecycle.
            Glide.with(MyPayslipActivity.this).load(mNavItems.get(position).mIcon).into(iconView);

            return convertView;
        }
    }
}
