/*
 * Loads and lists the signed-in employee's leave wages entries. onCreate copies the user code,
 * name, role, board id and token from SessionManager into header views and static fields, then
 * calls Init, which sets up the toolbar and navigation drawer and, when a network connection
 * exists, calls getDataPrepare. getDataPrepare posts the board id and employee code as JSON with
 * the token and, on success, inflates one card per element of the response's "data" array into
 * lay_data_list. A card's action opens WebviewActivity with that entry's URL. Drawer taps are
 * routed by each NavItem's action name.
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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class LeaveWagesActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    Toolbar mToolbar;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    /**
     * Filled once in Init; the order of the adds fixes each row's position, and both the adapter
     * and selectItemFromDrawer index this same list by that position.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<>();
    private String selectedItem;

    /**
     * Static, so these values are shared by every instance of this activity and outlive it;
     * onCreate overwrites the board id, user code and token only when the session returns a
     * non-null value, otherwise the earlier value stays.
     */
    public static String paysheet_id = "";
    public static String SGB_Board_Id = "";
    public static String paysheet_month = "";
    public static String paysheet_year = "";
    public static String payment_year = "";
    public static String payment_month = "";
    public static String UserCode = "";
    public static String JWT_Token = "";

    TextView tv_name,tv_role,tv_code;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_wages);

        // Keeps the soft keyboard hidden when the screen opens, since this screen only lists
        // entries.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        tv_name = findViewById(R.id.tv_name);
        tv_role = findViewById(R.id.tv_role);
        tv_code = findViewById(R.id.tv_code);

        sessionManager = new SessionManager(LeaveWagesActivity.this);
        String code = sessionManager.getUserCode();
        String Uname = sessionManager.getUsername();
        String role = sessionManager.getUserRoleName();
        String sbi = sessionManager.getSgbBoardId();
        String JWT = sessionManager.getJwtToken();
        // Each value is applied only when non-null, so a missing session entry leaves the view's
        // layout text unchanged; for example, a code of "E12" shows as "Code: E12" and becomes
        // UserCode.
        if (code != null) {
            tv_code.setText("Code: "+code);
            UserCode = code;
        }
        if (Uname != null) {
            tv_name.setText(Uname);
        }
        if (role != null) {
            tv_role.setText("("+role+")");
        }
        if (sbi != null) {
           SGB_Board_Id = sbi;
        }

        if (JWT != null) {
            JWT_Token = JWT;
        }

        // Init must run after the static fields are set, because it may start the request that
        // reads SGB_Board_Id, UserCode and JWT_Token.
        Init();
    }

    public void Init() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("\u0938\u093e\u0928\u0941\u0917\u094d\u0930\u0939 \u0905\u0928\u0941\u0926\u093e\u0928 / Leave Wages");
        // Parses the hex colour string into an int so the toolbar title is drawn in white.
        int titleColor = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(titleColor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerPane = findViewById(R.id.drawerPane);
        mDrawerList = findViewById(R.id.navList);

        // The clicked position is passed straight through, which relies on the adapter showing
        // mNavItems in the same order.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);
            }
        });

        // Binds the toolbar's navigation button to open and close the drawer; both overrides only
        // call super, so they add no behaviour.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // Matches the toggle's indicator to whether the drawer is currently open.
        mActionBarDrawerToggle.syncState();

        // Each item takes a title, a subtitle, an icon resource and an action name; the action
        // name is what selectItemFromDrawer compares, case-insensitively, to choose the screen to
        // start.
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5, "home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5, "profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5, "payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5, "pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5, "notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5, "pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5, "uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5, "form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5, "downloadPDF"));

        DrawerListAdapter mDrawerListAdapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(mDrawerListAdapter);

        // Without a connection the request is never sent, only the toast appears and the list
        // stays empty; nothing in this code retries later.
        if (CheckConnection.haveNetworkConnection(
                getApplicationContext())) {
            getDataPrepare();
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "Network is not available",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks the tapped row as checked, then compares its action name against a chain of strings;
     * the first match starts its activity and no match starts nothing. For example, position 2
     * holds "payslip" and opens MyPayslipActivity, position 4 holds "notice_list" and opens
     * NoticeListActivity.
     */
    private void selectItemFromDrawer(int position) {

        mDrawerList.setItemChecked(position, true);

        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            Intent intent = new Intent(LeaveWagesActivity.this, DashboardActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            Intent intent = new Intent(LeaveWagesActivity.this, MyProfileActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            Intent intent = new Intent(LeaveWagesActivity.this, MyPayslipActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            Intent intent = new Intent(LeaveWagesActivity.this, NewIdcardRequestActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            Intent intent = new Intent(LeaveWagesActivity.this, LeaveWagesActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            Intent intent = new Intent(LeaveWagesActivity.this, PFStatementActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            Intent intent = new Intent(LeaveWagesActivity.this, PFAdvanceActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            Intent intent = new Intent(LeaveWagesActivity.this, AddPFAdvanceReqActivity.class);
            startActivity(intent);
        }  else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            Intent intent = new Intent(LeaveWagesActivity.this, InvestmentProofActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            Intent intent = new Intent(LeaveWagesActivity.this, UniformRequestActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            Intent intent = new Intent(LeaveWagesActivity.this, FormNo16Activity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            Intent intent = new Intent(LeaveWagesActivity.this, NoticeListActivity.class);
            startActivity(intent);
        }else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            Intent intent = new Intent(LeaveWagesActivity.this, NewIdcardRequestActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            Intent intent = new Intent(LeaveWagesActivity.this, PDFLetterListActivity.class);
            startActivity(intent);
        }


        // Runs after the chain whether or not a branch matched, so the drawer closes on every tap.
        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    /**
     * One drawer row: display title and subtitle, a drawable resource id for the icon, and the
     * action name used for routing.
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
     * Holds the same list reference the activity fills, so adapter positions equal mNavItems
     * positions.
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
            // Every row reports id 0; routing uses the position passed to onItemClick, not this
            // id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one and inflates a new one only when
            // none exists; every field below is rewritten, so a reused row never keeps another
            // item's text or icon.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }

            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            TextView actioname = (TextView) convertView.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

            titleView.setText(mNavItems.get(position).mTitle);
            subtitleView.setText(mNavItems.get(position).mSubtitle);
            // The action name is also written into the row's actionname view.
            actioname.setText(mNavItems.get(position).mAction_name);
            // Glide loads the drawable resource id into the icon, tied to this activity's
            // lifecycle.
            Glide.with(LeaveWagesActivity.this).load(mNavItems.get(position).mIcon).into(iconView);

            return convertView;
        }
    }

    /**
     * Builds the JSON body and posts it; if building the body throws, the outer catch only prints
     * the trace, so no request is made and no dialog or toast appears.
     */
    public void getDataPrepare() {

        try {


            // Shown from onStart and dismissed on success and both failure paths; being
            // cancelable, the user can close it with back while the request keeps running.
            final ProgressDialog progressDialog = new ProgressDialog(LeaveWagesActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);


            JSONObject jsonObject = new JSONObject();

            // The body carries exactly these two keys, taken from the static fields set in
            // onCreate.
            jsonObject.put("sgb_board_id", SGB_Board_Id);
            jsonObject.put("employee_code", UserCode);


            StringEntity stringEntity = new StringEntity(jsonObject.toString());
            Log.e("para", stringEntity.toString());
            Log.e("para2", jsonObject.toString());
            // The token and the relative endpoint path go to Server.post; the handler methods
            // below update this activity's views with the outcome.
            Server.post(LeaveWagesActivity.this, JWT_Token, stringEntity,
                    "Bonus/Employee_bonus/bonus_list_app", new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Guards against calling show on a dialog that is already visible.
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.d("success", response.toString());
                            try {
                                // Dismissed before parsing, so the dialog closes even when parsing
                                // later throws.
                                progressDialog.dismiss();
                                // If "data" is missing or is not an array, this throws. The catch
                                // below then shows no rows and the error toast.
                                JSONArray jsonArray = response.getJSONArray("data");
                                // An empty array shows "Data Not Found" and adds no rows.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        // Rows are appended to this container and never cleared
                                        // here, so each call to getDataPrepare adds to whatever
                                        // rows are already present.
                                        LinearLayout lv = findViewById(R.id.lay_data_list);
                                        // The card is inflated with no parent, so its layout
                                        // parameters are set explicitly: full width, height fitted
                                        // to its content.
                                        LinearLayout parentLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.leave_wages_cardview, null);
                                        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        TextView txt_bonusname = parentLayout.findViewById(R.id.txt_bonusname);
                                        TextView txt_year = parentLayout.findViewById(R.id.txt_year);
                                        // The entry's URL is kept as this view's text; the click
                                        // listener reads it back at click time, so it picks up the
                                        // value set further down.
                                        final TextView url_tx = parentLayout.findViewById(R.id.url_tx);
                                        TextView txt_action = parentLayout.findViewById(R.id.txt_action);

                                        // Set before the texts are filled; because it reads the
                                        // views only when clicked, it sees the final bonus name
                                        // and URL.
                                        txt_action.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (CheckConnection.haveNetworkConnection(
                                                        getApplicationContext())) {
                                                    // The title joins the shown bonus name and the user
                                                    // code; for example "Annual" and "E12" give
                                                    // "Annual_E12", or "NA_E12" when the name fell back
                                                    // to "NA".
                                                    String Url_Des = url_tx.getText().toString().trim();
                                                    String Title_Des = txt_bonusname.getText().toString() + "_" + UserCode;
                                                    Intent intent = new Intent(LeaveWagesActivity.this, WebviewActivity.class);
                                                    intent.putExtra("url", Url_Des);
                                                    intent.putExtra("name", Title_Des);
                                                    intent.putExtra("Activity", "Leave Wages");
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(
                                                            getApplicationContext(),
                                                            "Network is not available",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });

                                        // With org.json, getString() turns a JSON null into the
                                        // text "null", which is why that text counts as empty. A
                                        // missing key makes it throw instead. The loop then stops,
                                        // rows added so far stay, later entries are dropped, and
                                        // the catch shows the error toast.
                                        if (jsonObject1.getString("bonus_name") != null && !jsonObject1.getString("bonus_name").equalsIgnoreCase("null") && !jsonObject1.getString("bonus_name").equalsIgnoreCase("")) {
                                            txt_bonusname.setText(jsonObject1.getString("bonus_name"));
                                        } else {
                                            txt_bonusname.setText("NA");
                                        }

                                        // A null or empty URL becomes empty text; for example
                                        // "url": null yields "null" from getString, so url_tx is
                                        // set to "" and the action below is hidden.
                                        if (jsonObject1.getString("url") != null && !jsonObject1.getString("url").equalsIgnoreCase("null") && !jsonObject1.getString("url").equalsIgnoreCase("")) {
                                            url_tx.setText(jsonObject1.getString("url"));
                                        } else {
                                            url_tx.setText("");
                                        }

                                        // PeriodCode is shown in the year field, with "NA" for
                                        // null or empty values.
                                        if (jsonObject1.getString("PeriodCode") != null && !jsonObject1.getString("PeriodCode").equalsIgnoreCase("null") && !jsonObject1.getString("PeriodCode").equalsIgnoreCase("")) {
                                            txt_year.setText(jsonObject1.getString("PeriodCode"));
                                        } else {
                                            txt_year.setText("NA");
                                        }
                                        // The download action is only offered when the entry has a document URL
                                        if (!url_tx.getText().toString().trim().equalsIgnoreCase("")) {
                                            txt_action.setVisibility(View.VISIBLE);
                                        } else {
                                            txt_action.setVisibility(View.GONE);
                                        }

                                        // Cards are added in the array's order, so the screen
                                        // lists entries as the server returns them.
                                        lv.addView(parentLayout);
                                    }
                                } else {
                                    Toast.makeText(LeaveWagesActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(LeaveWagesActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                            }

                        }

                        // Handles a non-JSON failure body: closes the dialog, logs the raw text
                        // and shows the generic error toast.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            progressDialog.dismiss();
                            Log.e("error..is", ".." + responseString);
                            Toast.makeText(LeaveWagesActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                        }

                        // A JSON error body is turned into text with String.valueOf, which gives
                        // "null" for a null object, and passed to the string overload so both
                        // failure paths share the same dismiss, log and toast.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
