/*
 * Shows the logged-in employee's name, role and code from the session, fills a navigation drawer,
 * and loads a list of year rows from the server into a vertical container. onCreate calls Init
 * once, and Init reads the session before it calls getListData, because the request path and token
 * come from the fields it has just filled. Each row gets a download link that builds a slip path
 * from the board id, user code and that row's year text, then opens it in WebviewActivity. Drawer
 * taps go through selectItemFromDrawer, which maps each item's action name to the activity to
 * start.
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
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

/**
 * Activity that holds identity strings copied from SessionManager, the drawer items, and the
 * container that the year rows are added to.
 */
public class AddPFAdvanceReqActivity extends AppCompatActivity implements View.OnClickListener {


    SessionManager sessionManager;
    /**
     * Filled by Init from the session, and left as empty strings when the session returns null;
     * getListData and the row click handlers read SGB_Board_Id, UserCode and JWT_Token.
     */
    public String SGB_Board_Id = "", UserCode = "", JWT_Token = "", User_Type_id = "", Username = "", Userrole = "";

    /**
     * Built in Init with the pattern "0.00", which prints two decimal places, so 10.0 formats as
     * "10.00".
     */
    DecimalFormat toTheFormat;

    TextView tv_name, tv_role, tv_code;

    LinearLayout linearLayoutLot;

    private String PFType = "";
    private String STMonth = "";
    private String STYear = "";
    String Interest = "";
    String TotalAmt = "";
    String EmpCont = "";
    String EmployerCont = "";
    double Intr = 0.0;
    double Totamt = 0.0;
    double empCont = 0.0;
    double emlyrCont = 0.0;

    private String selectedItem;

    Toolbar mToolbar;
    // Navigation Drawer
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    /**
     * Order matters: selectItemFromDrawer looks items up by the position the ListView reports, so
     * this list must stay in the same order the adapter shows.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pfadvance_req);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Init();

    }

    /**
     * Runs the setup in a fixed order: toolbar, then session values, then drawer, then the network
     * check and fetch, so getListData sees the token and board id already set.
     */
    public void Init() {
        toTheFormat = new DecimalFormat("0.00");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("भविष्य निर्वाह निधी / Provident Fund");
        int textColor = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(textColor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_code = (TextView) findViewById(R.id.tv_code);

        //get the user data from session
        sessionManager = new SessionManager(this);
        String Code = sessionManager.getUserCode();
        // This local shadows the Username field, which is why the field is assigned through
        // this.Username below.
        String Username = sessionManager.getUsername();
        String Role = sessionManager.getUserRoleName();
        String UserTypeId = sessionManager.getUserTypeId();
        String SGB_BoardId = sessionManager.getSgbBoardId();
        String tokan = sessionManager.getJwtToken();
        //set the value
        if (Code != null) {
            tv_code.setText("Code: " + Code);
            UserCode = Code;
        }

        if (Username != null) {
            tv_name.setText(Username);
            this.Username = Username;

        }
        if (Role != null) {
            tv_role.setText("(" + Role + ")");
            Userrole = Role;
        }
        if (SGB_BoardId != null) {
            SGB_Board_Id = SGB_BoardId;
        }
        if (tokan != null) {
            JWT_Token = tokan;
            Log.e("tokan  ", "...");
        }
        if (UserTypeId != null) {
            User_Type_id = UserTypeId;
        }

        linearLayoutLot = (LinearLayout) findViewById(R.id.lay_data_list);


        // Intr is set to 10.0 here.
        Intr = Double.parseDouble("10");

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);

        // Drawer Item click listeners
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);
            }
        });


        // Ties the drawer to the toolbar's home button so it shows the drawer indicator and opens
        // or closes the drawer; the overrides only call super.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }


        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Aligns the toolbar indicator with the drawer's current open or closed state after the
        // listener is attached.
        mDrawerToggle.syncState();

        // Populate the Navigtion Drawer with options


        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5, "home"));
        // The fourth argument is the action name that selectItemFromDrawer matches
        // case-insensitively; titles and subtitles come from string resources, and the nine items
        // added here fix the drawer positions 0 to 8.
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

        // Fetches only when a connection is present; otherwise a toast is shown and the container
        // is left as the layout defines it.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {

            // Clears the container so it holds only rows built from this response.
            linearLayoutLot.removeAllViews();


            getListData();


        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Marks the tapped row checked, then tests the action name against each branch in turn and
     * starts the activity of the first match; position 5 ("pf advance") opens a new instance of
     * this same activity. The drawer is closed in every case, even when no branch matches.
     */
    private void selectItemFromDrawer(int position) {
        mDrawerList.setItemChecked(position, true);

        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {

            startActivity(new Intent(this, DashboardActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {

            startActivity(new Intent(this, MyProfileActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {

            startActivity(new Intent(this, MyPayslipActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {

            startActivity(new Intent(this, NewIdcardRequestActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {

            startActivity(new Intent(this, LeaveWagesActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {

            startActivity(new Intent(this, PFStatementActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {

            startActivity(new Intent(this, PFAdvanceActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {

            startActivity(new Intent(this, AddPFAdvanceReqActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {

            startActivity(new Intent(this, InvestmentProofActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {

            startActivity(new Intent(this, UniformRequestActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {

            startActivity(new Intent(this, FormNo16Activity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {

            startActivity(new Intent(this, NoticeListActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {

            startActivity(new Intent(this, NewIdcardRequestActivity.class));

        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {

            startActivity(new Intent(this, PDFLetterListActivity.class));

        }

        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    /**
     * Plain holder for one drawer entry; mAction_name is the routing key, not just display text.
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
     * Adapter over the shared mNavItems list; it returns 0 as every item id, so callers tell rows
     * apart by position only.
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row view when the ListView supplies one and inflates drawer_item
            // only otherwise.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }

            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            TextView action_name = (TextView) convertView.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

            titleView.setText(mNavItems.get(position).mTitle);
            subtitleView.setText(mNavItems.get(position).mSubtitle);
            // The action name is also written into a TextView in each row.
            action_name.setText(mNavItems.get(position).mAction_name);
            // Glide loads the drawable resource id into the icon view, using this activity as its
            // lifecycle owner.
            Glide.with(AddPFAdvanceReqActivity.this).load(mNavItems.get(position).mIcon).into(iconView);

            return convertView;
        }
    }


    /**
     * Requests the year list with the token and the board id appended to the request path, shows a
     * progress dialog while it runs, and builds one row per array element; the dialog is dismissed
     * on both success and failure.
     */
    public void getListData() {
        Log.e("error...", "-1...");
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Cancelable, so the back key can close the dialog.
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("", "");
        Log.e("para", params.toString());
        Server.getList(JWT_Token, params, "https://api.employee-portal.example/v1/Masters/Upload_controller/GetPfYearList/" + SGB_Board_Id, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The check keeps a second show from stacking on a dialog that is already visible.
                if (!progressDialog.isShowing()) progressDialog.show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("success", String.valueOf(statusCode));
                Log.e("success", response.toString());

                Log.e("error...", "0...");

                progressDialog.dismiss();
                try {

                    // getJSONArray throws when "data" is missing or is not an array; that lands in
                    // the catch below, which only logs, so no toast appears.
                    JSONArray jsonArray = response.getJSONArray("data");
                    Log.e("error...", "1...");
                    // An empty array shows "Data Not Found" and adds no rows.
                    if (jsonArray.length() > 0) {
                        Log.e("error...", "2...");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Log.e("error...", "3...");
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LinearLayout lotMain = null;
                            // Each element gets its own freshly inflated row; because it is
                            // inflated without a parent, layout params are set explicitly to full
                            // width and wrap-content height.
                            lotMain = (LinearLayout) getLayoutInflater().inflate(R.layout.pf_advance_download_list, null);
                            lotMain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                            final TextView txt_yeardesc = (TextView) lotMain.findViewById(R.id.txt_yeardesc);
                            final TextView download = (TextView) lotMain.findViewById(R.id.txt_download_A);
                            final TextView txt_yr = (TextView) lotMain.findViewById(R.id.txt_yr);
                            final TextView txt_yrDesc = (TextView) lotMain.findViewById(R.id.txt_yrDesc);


                            // getString throws when the key is missing, which stops the loop,
                            // although rows already added stay on screen. A JSON null comes back
                            // as the text "null", so it shows as a blank year, just like an empty
                            // value does.
                            if (jsonObject.getString("fa_year_from") != null && !jsonObject.getString("fa_year_from").equalsIgnoreCase("null") && !jsonObject.getString("fa_year_from").equalsIgnoreCase("")) {

                                txt_yr.setText(jsonObject.getString("fa_year_from"));

                            } else {
                                txt_yr.setText("");

                            }

                            // Description goes into two views in the row, and it follows the same
                            // blank-on-"null"-or-empty rule as the year.
                            if (jsonObject.getString("Description") != null && !jsonObject.getString("Description").equalsIgnoreCase("null") && !jsonObject.getString("Description").equalsIgnoreCase("")) {

                                txt_yeardesc.setText(jsonObject.getString("Description"));
                                txt_yrDesc.setText(jsonObject.getString("Description"));

                            } else {
                                txt_yeardesc.setText("");
                                txt_yrDesc.setText("");

                            }


                            // The handler reads the year and description from this row's own text
                            // views when the link is clicked, so each row downloads its own year;
                            // with UserCode "A7" and description "Year-1", the file name becomes
                            // "A7_Year-1_Pf_Statement.pdf".
                            download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checks connectivity again at click time, since the network
                                    // may have dropped since the list loaded.
                                    if (CheckConnection.haveNetworkConnection(getApplicationContext())) {

                                        String new_url = "https://api.employee-portal.example/v1/Masters/Medical_Test/guard_pf_slip/" + SGB_Board_Id + "/" + UserCode + "/" + txt_yr.getText().toString();
                                        String pdffile_nm = UserCode + "_" + txt_yeardesc.getText().toString() + "_Pf_Statement.pdf";
                                        // Passes the built path, the file name and the label "PF
                                        // Statement" to WebviewActivity under the extras "url",
                                        // "name" and "Activity".
                                        Intent i = new Intent(AddPFAdvanceReqActivity.this, WebviewActivity.class);
                                        i.putExtra("url", new_url);
                                        i.putExtra("name", pdffile_nm);
                                        i.putExtra("Activity", "PF Statement");
                                        startActivity(i);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                                    }


                                }
                            });


                            // Rows are appended in array order.
                            linearLayoutLot.addView(lotMain);


                        }


                    } else {
                        Log.e("error...", "4...");
                        Toast.makeText(AddPFAdvanceReqActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("error...", "5...");

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.e("error..is", ".." + responseString.toString());
                Toast.makeText(AddPFAdvanceReqActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON failure overload forwards to the string overload; String.valueOf turns
                // a null error body into the text "null", so the string overload gets a non-null
                // value from this path.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

        });


    }


    /**
     * Required by the View.OnClickListener interface the class declares; the body is empty, so a
     * click routed here does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
