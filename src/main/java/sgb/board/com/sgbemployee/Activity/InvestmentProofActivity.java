/*
 * Shows an employee's investment proof rows for one financial year, fetched from the server, with
 * a navigation drawer and a button that opens the add-investment screen. init copies the session
 * values (board id, user code, JWT) into fields, then builds the year spinner and the drawer. Each
 * spinner selection sets fyear and calls getDataPrepare, which sends board id, employee code and
 * year with the token. Its reply callback rebuilds lay_data_list from the returned JSON array and
 * writes the summed amounts to totalAmt_Tx. The fields SGB_Board_Id, UserCode, JWT_Token, fyear
 * and tot are shared between init, the spinner listener and those callbacks.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class InvestmentProofActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();

    Toolbar mToolbar;

    TextView tv_name, tv_role, tv_code,totalAmt_Tx;
    SessionManager sessionManager;
    /**
     * Starts empty and is replaced only when the session returns a non-null board id, so a missing
     * value is sent to the server as an empty parameter.
     */
    public String SGB_Board_Id = "";
    /**
     * Doubles as the emp_code request parameter; it stays empty when the session has no user code.
     */
    public String UserCode = "";
    /**
     * Token handed to Server.get on every load; left as "" when the session holds none.
     */
    public String JWT_Token = "";
    Spinner finaceyear_spinner;
    View prmotsview;

    /**
     * Year sent as investment_year. It is written by the spinner listener and by init just before
     * the first load, so each request reads the year current at call time.
     */
    String fyear = "";
    /**
     * Running sum of the amounts in the latest successful reply. onSuccess resets it before
     * summing, so switching years never carries over the previous year's total.
     */
    double tot = 0.0;

    private String selectedItem;

    private FloatingActionButton fabSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_proof);
        // The button only opens AddInvestmentActivity; nothing in this method reloads the list
        // afterwards.
        fabSettings = (FloatingActionButton) findViewById(R.id.fabSetting);
        fabSettings.setImageResource(R.drawable.add_sub_icon);

        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InvestmentProofActivity.this, AddInvestmentActivity.class);
                startActivity(i);
            }
        });
        // Must run after setContentView, because init looks up every view by id and would get null
        // views otherwise.
        init();
    }

    public void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Investment Proof");
        // White title text, so it stands out on the toolbar background.
        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_code = (TextView) findViewById(R.id.tv_code);

        // Session values are read once here; any that come back null leave the matching field or
        // label at its default.
        sessionManager = new SessionManager(this);
        String id = sessionManager.getUserCode();
        String name = sessionManager.getUsername();
        String Role = sessionManager.getUserRoleName();
        String sgb_board_id = sessionManager.getSgbBoardId();
        String jwt_Token = sessionManager.getJwtToken();

        if (id != null) {
            tv_code.setText("Code: " + id);
            UserCode = id;
        }

        if (name != null) {
            tv_name.setText(name);
        }

        if (Role != null) {
            tv_role.setText("(" + Role + ")");
        }


        if (sgb_board_id != null) {
            SGB_Board_Id = sgb_board_id;
        }

        if (jwt_Token != null) {
            JWT_Token = jwt_Token;
        }

        totalAmt_Tx = findViewById(R.id.totalAmt_Tx);

        finaceyear_spinner = (Spinner) findViewById(R.id.finaceyear_spinner);

        // Fixed list of years, newest first. Selecting index 0 makes "2020-21" the year of the
        // first load.
        List<String> categoriesR = new ArrayList<String>();
        categoriesR.add("2020-21");
        categoriesR.add("2019-20");
        categoriesR.add("2018-19");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterR = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoriesR);

        // Drop down layout style - list view with radio button
        dataAdapterR.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        finaceyear_spinner.setAdapter(dataAdapterR);
        finaceyear_spinner.setSelection(0);
        // Every selection triggers a fresh request for that year. Without a network only the toast
        // appears, and the rows and total of the last loaded year stay on screen.
        finaceyear_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                Log.v("item", (String) arg0.getItemAtPosition(position));
                // The adapter holds Strings, so the cast always succeeds and fyear gets the exact
                // text shown, e.g. "2019-20".
                fyear = (String) arg0.getItemAtPosition(position);
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    getDataPrepare();
                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);


        // A tap passes the list position straight to selectItemFromDrawer, which indexes
        // mNavItems, so the list and the adapter must stay in the same order.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);
            }
        });

        // Ties the toolbar's drawer icon to the drawer. syncState makes the icon match whether the
        // drawer is currently open or closed.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();


        // The fourth argument is the action name that selectItemFromDrawer compares
        // case-insensitively. A label change here must keep that key matching a branch there, or a
        // tap only closes the drawer.
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5,"home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5, "profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5,"payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5,"pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5,"notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5,"pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5,"uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5, "form no 16"));
		mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5,"downloadPDF"));
		// Set the adapter for the list view
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            // The spinner's own first selection loads the same year again once it is laid out, so
            // whichever reply comes last shows the selected year's rows.
            fyear = (String) finaceyear_spinner.getSelectedItem();
            getDataPrepare();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    // Called when a particular item from the navigation drawer
    // is selected.
    private void selectItemFromDrawer(int position) {
        // Marks the tapped row as checked before navigating. The row stays checked when the user
        // returns, since nothing clears it.
        mDrawerList.setItemChecked(position, true);
        // The first branch whose key equals the item's action name, ignoring case, wins. For
        // example, an item named "Payslip" still opens MyPayslipActivity.
        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            startActivity(new Intent(InvestmentProofActivity.this, DashboardActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            startActivity(new Intent(InvestmentProofActivity.this, MyProfileActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            startActivity(new Intent(InvestmentProofActivity.this, MyPayslipActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            startActivity(new Intent(InvestmentProofActivity.this, NewIdcardRequestActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            startActivity(new Intent(InvestmentProofActivity.this, LeaveWagesActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            startActivity(new Intent(InvestmentProofActivity.this, PFStatementActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            startActivity(new Intent(InvestmentProofActivity.this, PFAdvanceActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            startActivity(new Intent(InvestmentProofActivity.this, AddPFAdvanceReqActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            startActivity(new Intent(InvestmentProofActivity.this, InvestmentProofActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            startActivity(new Intent(InvestmentProofActivity.this, UniformRequestActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            startActivity(new Intent(InvestmentProofActivity.this, FormNo16Activity.class));
        }else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            startActivity(new Intent(InvestmentProofActivity.this, NoticeListActivity.class));
        }else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            startActivity(new Intent(InvestmentProofActivity.this, NewIdcardRequestActivity.class));
        }
		else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            startActivity(new Intent(InvestmentProofActivity.this, PDFLetterListActivity.class));
        }
        // Runs after whichever branch matched, or none. The drawer therefore closes on every tap,
        // and this activity stays on the back stack beneath the one started.
        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    // Navigation Drawer ListView setup
    class DrawerListAdapter extends BaseAdapter {

        Context mContext;
        ArrayList<NavItem> mNavItems;

        public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
            mContext = context;
            mNavItems = navItems;
        }

        @Override
        public int getCount() {
            // Row count follows the shared mNavItems list, so the drawer shows as many rows as
            // init added.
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

            // Recycled rows are reused as they are; a row is inflated only when the list has none
            // to hand back.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }

            // Looked up on every call, because a recycled row may have shown a different item and
            // all four views must be overwritten.
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            TextView actionnameView = (TextView) convertView.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

            titleView.setText(mNavItems.get(position).mTitle);
            subtitleView.setText(mNavItems.get(position).mSubtitle);
            actionnameView.setText(mNavItems.get(position).mAction_name);

            // mIcon is a drawable resource id, which Glide loads as a resource.
            Glide.with(InvestmentProofActivity.this).load(mNavItems.get(position).mIcon).into(iconView);
            return convertView;
        }
    }


    // Entry shown in the navigation drawer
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

    public void getDataPrepare() {
        // A new dialog per request. It is cancelable, so the user can dismiss it, and both the
        // success and failure paths dismiss it too.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        // Carries the three values the endpoint filters on. The year is read from fyear at call
        // time, so fyear must be set before this method is called.
        RequestParams params = new RequestParams();
        params.put("sgb_board_id", SGB_Board_Id);
        params.put("emp_code", UserCode);
        params.put("investment_year", fyear);
        Log.e("para", params.toString());

        // Relative endpoint path, passed to Server.get together with the token and the parameters.
        String api_call = "IT_Investment/It_investment_controller/investment_proof_list_with_yearly";

        Server.get(JWT_Token, params, api_call, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the dialog only if it is not already up, so a second start callback on the
                // same dialog does not show it twice.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());
                try {
                    progressDialog.dismiss();
                    tot = 0;
                    // drop rows of a previously loaded year
                    ((LinearLayout) findViewById(R.id.lay_data_list)).removeAllViews();
                    // An empty array still clears the old rows, shows "Data Not Found" and sets
                    // the total to "0.0".
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jj = response.getJSONObject(i);
                            // The same container every time; it is looked up again on each pass
                            // but always refers to lay_data_list.
                            LinearLayout lay_oth = (LinearLayout) findViewById(R.id.lay_data_list);
                            //you need to inflate this view
                            View otherView = getLayoutInflater().inflate(R.layout.investment_proof_cardview, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            otherView.setLayoutParams(params);

                            TextView sno_Tx = (TextView) otherView.findViewById(R.id.sno_Tx);
                            TextView finaceyear_Tx = (TextView) otherView.findViewById(R.id.finaceyear_Tx);
                            TextView documentname_Tx = (TextView) otherView.findViewById(R.id.documentname_Tx);
                            TextView amount_Tx = (TextView) otherView.findViewById(R.id.amount_Tx);
                            TextView file_Tx = (TextView) otherView.findViewById(R.id.file_Tx);
                            TextView action_Tx = (TextView) otherView.findViewById(R.id.action_Tx);

                            // Serial numbers are 1-based positions in the reply, not ids from the
                            // server: the first row shows "1".
                            sno_Tx.setText(String.valueOf(i+1));
                            // optString gives "" for an absent key, so that field shows "NA" as
                            // an empty one does, and the later rows still follow. A JSON null
                            // comes back as the text "null", which is why that string is
                            // compared; the != null test cannot fail.
                            if(jj.optString("sgb_investment_proof_fy") != null && !jj.optString("sgb_investment_proof_fy").equalsIgnoreCase("null") && !jj.optString("sgb_investment_proof_fy").equalsIgnoreCase(""))
                            {
                                finaceyear_Tx.setText(jj.optString("sgb_investment_proof_fy"));
                            }
                            else {
                                finaceyear_Tx.setText("NA");
                            }
                            if(jj.optString("sgb_investment_proof_name") != null && !jj.optString("sgb_investment_proof_name").equalsIgnoreCase("null") && !jj.optString("sgb_investment_proof_name").equalsIgnoreCase(""))
                            {
                                documentname_Tx.setText(jj.optString("sgb_investment_proof_name"));
                            }
                            else {
                                documentname_Tx.setText("NA");
                            }

                            if(jj.optString("sgb_investment_proof_amount") != null && !jj.optString("sgb_investment_proof_amount").equalsIgnoreCase("null") && !jj.optString("sgb_investment_proof_amount").equalsIgnoreCase(""))
                            {
                                amount_Tx.setText(jj.optString("sgb_investment_proof_amount"));
                                // Only non-blank, non-"null" amounts are summed, so a row showing
                                // "NA" adds nothing. A non-numeric amount is shown but not summed,
                                // and it says "Error occured". For example, "1500" and "2500.50"
                                // give tot = 4000.5.
                                try {
                                    tot = tot + Double.parseDouble(jj.optString("sgb_investment_proof_amount"));
                                } catch (NumberFormatException e) {
                                    Toast.makeText(InvestmentProofActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                amount_Tx.setText("NA");
                            }
                            // The file text is only overwritten with "NA" when the location is
                            // absent, blank or "null"; otherwise the card keeps the text from its
                            // layout.
                            if(jj.optString("sgb_investment_proof_file_location") == null || jj.optString("sgb_investment_proof_file_location").equalsIgnoreCase("null") || jj.optString("sgb_investment_proof_file_location").equalsIgnoreCase(""))
                            {
                                file_Tx.setText("NA");
                            }
                            // Rows are added in reply order, so the list order matches the
                            // server's array order.
                            lay_oth.addView(otherView);
                        }
                    } else {
                        Toast.makeText(InvestmentProofActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                    // Written after the loop, so it shows the sum of all parsed amounts.
                    // String.valueOf on a double gives "4000.5" for 4000.5 and "0.0" for an empty
                    // reply.
                    totalAmt_Tx.setText(String.valueOf(tot));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(InvestmentProofActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // Dismissed first so the dialog never outlives a failed request; the error text
                // only goes to the log.
                progressDialog.dismiss();
                Log.e("error..is", ".." + res);
                Toast.makeText(InvestmentProofActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Routes a JSON error body to the string overload. String.valueOf turns a null
                // body into the text "null", so both failure kinds log and show the same message.
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }
        });
    }
}
