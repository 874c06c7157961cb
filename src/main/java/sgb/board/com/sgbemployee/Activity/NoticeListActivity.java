/*
 * Shows the logged-in employee's notices, with a side navigation drawer. Init copies session
 * values into fields, fills the header and the drawer, and, when a network is available, calls
 * getNoticeList. getNoticeList posts the board id and employee code as JSON with the stored token.
 * It turns the response's data array into NoticeListDAO items and hands them to a RecyclerView
 * adapter. Drawer taps are routed by each item's action string to another activity, and back and
 * up both return to the dashboard while finishing the activities below.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Adapter.NoticeListAdapter;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Dao.NoticeListDAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class NoticeListActivity extends AppCompatActivity {

    /**
     * Scratch reference reassigned for every element of the response array, so after parsing it
     * only points at the last item built.
     */
    NoticeListDAO noticeListDAO;
    SessionManager sessionManager;

    TextView tv_code, tv_name, tv_role;

    /**
     * Created once in Init before any request and only appended to in onSuccess; the same list
     * object is handed to NoticeListAdapter.
     */
    private List<NoticeListDAO> noticeListDAOS;
    private RecyclerView rv_noticelist;
    private RecyclerView.LayoutManager layoutManager;
    private NoticeListAdapter noticeListAdapter;

    private DrawerLayout mDrawerLayout;
    Toolbar mToolbar;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    /**
     * The order of entries here defines drawer positions, and selectItemFromDrawer looks items up
     * by position, so reordering changes which row maps to which action. DrawerListAdapter
     * receives this same list reference.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    private String selectedItem;

    /**
     * Each starts as an empty string and is overwritten only with a non-null session value, so the
     * request body built from SGB_Board_Id and UserCode never carries a null.
     */
    public String SGB_Board_Id = "", UserCode = "", JWT_Token = "", User_Type_id = "", Username = "", Userrole = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // All view binding, session reading, drawer setup and the first network call happen inside
        // Init.
        Init();
    }

    public void Init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("सूचना यादी / Notice List");
        // Parses the hex string to an ARGB int, here opaque white, for the toolbar title.
        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_name = findViewById(R.id.tv_name);
        tv_role = findViewById(R.id.tv_role);
        tv_code = findViewById(R.id.tv_code);

        sessionManager = new SessionManager(NoticeListActivity.this);

        String employee_code = sessionManager.getUserCode();
        String employee_name = sessionManager.getUsername();
        String employee_role = sessionManager.getUserRoleName();
        String User_type_id = sessionManager.getUserTypeId();

        String sgb_board_id = sessionManager.getSgbBoardId();
        String SGB_Token = sessionManager.getJwtToken();

        // A null session value leaves both the field at "" and the text view at its layout
        // default, rather than showing the text "null".
        if (employee_code != null) {
            tv_code.setText("Code: " + employee_code);
            UserCode = employee_code;
        }
        if (employee_name != null) {
            tv_name.setText(employee_name);
            Username = employee_name;
        }
        if (employee_role != null) {
            tv_role.setText("(" + employee_role + ")");
            Userrole = employee_role;
        }
        if (sgb_board_id != null) {
            SGB_Board_Id = sgb_board_id;
        }
        if (SGB_Token != null) {
            JWT_Token = SGB_Token;
        }
        if (User_type_id != null) {
            User_Type_id = User_type_id;
        }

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

        // Ties the toolbar's navigation icon to the drawer; the two overrides only call super, so
        // open and close add no extra behaviour.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Aligns the toggle icon with the drawer's current open or closed state after the listener
        // is attached.
        actionBarDrawerToggle.syncState();

        // The fourth argument is the action key that selectItemFromDrawer compares, ignoring case,
        // so it must match one of its branch strings exactly apart from case. For example, the
        // fifth entry carries "notice_list" and opens a new copy of this screen.
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5, "home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5, "profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5, "payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5, "pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5, "notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5, "pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5, "uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5, "form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5, "downloadPDF"));
        // Setting the adapter after all items are added means the first layout pass sees the full
        // menu.
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);

        // The list must exist before getNoticeList runs, because onSuccess appends to it.
        noticeListDAOS = new ArrayList<>();
        rv_noticelist = findViewById(R.id.rv_noticelist);
        layoutManager = new LinearLayoutManager(NoticeListActivity.this);
        rv_noticelist.setLayoutManager(layoutManager);

        // Without a connection only a toast is shown; no request is made and the RecyclerView
        // keeps no adapter.
        boolean connection = CheckConnection.haveNetworkConnection(getApplicationContext());
        if (connection) {
            getNoticeList();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void selectItemFromDrawer(int position) {
        // Marks the tapped row as checked in the ListView before any navigation.
        mDrawerList.setItemChecked(position, true);

        // Each branch compares the tapped item's action name against a fixed string, and the first
        // match starts its activity. Example: position 7 holds "form no 16", which fails every
        // earlier test and starts FormNo16Activity. When no branch matches, nothing is started.
        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            Intent intent = new Intent(NoticeListActivity.this, DashboardActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            Intent intent = new Intent(NoticeListActivity.this, MyProfileActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            Intent intent = new Intent(NoticeListActivity.this, MyPayslipActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            Intent intent = new Intent(NoticeListActivity.this, NewIdcardRequestActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            Intent intent = new Intent(NoticeListActivity.this, LeaveWagesActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            Intent intent = new Intent(NoticeListActivity.this, PFStatementActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            Intent intent = new Intent(NoticeListActivity.this, PFAdvanceActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            Intent intent = new Intent(NoticeListActivity.this, AddPFAdvanceReqActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            Intent intent = new Intent(NoticeListActivity.this, InvestmentProofActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            Intent intent = new Intent(NoticeListActivity.this, UniformRequestActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            Intent intent = new Intent(NoticeListActivity.this, FormNo16Activity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            Intent intent = new Intent(NoticeListActivity.this, NoticeListActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            Intent intent = new Intent(NoticeListActivity.this, NewIdcardRequestActivity.class);
            startActivity(intent);
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            Intent intent = new Intent(NoticeListActivity.this, PDFLetterListActivity.class);
            startActivity(intent);
        }
        // Runs for every tap, whether or not a branch matched, so the drawer always closes.
        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    /**
     * One drawer row: the title and subtitle texts, a drawable resource id for the icon, and the
     * action key used for routing.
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
     * Renders mNavItems into drawer_item rows; it holds the same list reference the activity uses
     * for routing.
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
            // Every row reports id 0; the click listener uses only the position, so ids play no
            // part in routing.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses a recycled row when the ListView supplies one and inflates a new one only on
            // first use.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the root's layout params from XML are not applied
                // against the ListView.
                view = inflater.inflate(R.layout.drawer_item, null);
            } else {
                view = convertView;
            }

            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView subTitleView = (TextView) view.findViewById(R.id.subTitle);
            TextView at_action_name = (TextView) view.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);

            titleView.setText(mNavItems.get(position).mTitle);
            subTitleView.setText(mNavItems.get(position).mSubtitle);
            // The action key is also written into a text view in the row.
            at_action_name.setText(mNavItems.get(position).mAction_name);
            // Glide loads the drawable resource id into the icon view, tied to this activity's
            // lifecycle.
            Glide.with(NoticeListActivity.this).load(mNavItems.get(position).mIcon).into(iconView);
            return view;
        }
    }

    /**
     * Builds the JSON body, then posts it through Server.postNoti with the JWT token and the
     * notice endpoint path. The handler's callbacks show and dismiss the progress dialog and fill
     * the list.
     */
    public void getNoticeList() {
        try {
            // Progress dialog shown while the request runs
            final ProgressDialog progressDialog = new ProgressDialog(NoticeListActivity.this);
            progressDialog.setMessage("Loading.....");
            // Cancelable only lets the user dismiss the dialog; the request itself keeps running
            // and its callbacks still fire.
            progressDialog.setCancelable(true);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sgb_board_id", SGB_Board_Id);
            jsonObject.put("emp_code", UserCode);

            // The body is the JSON text itself. Example: with SGB_Board_Id "3" and UserCode "E1"
            // it is {"sgb_board_id":"3","emp_code":"E1"}.
            StringEntity strEntity = new StringEntity(jsonObject.toString());
            Log.e("para", strEntity.toString());
            Log.e("para2", jsonObject.toString());

            Server.postNoti(NoticeListActivity.this, JWT_Token, strEntity, "index.php/v1/Notice/Notice/notice_list", new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    // Shows the dialog when the request starts, guarded so an already visible
                    // dialog is not shown twice.
                    super.onStart();
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success", response.toString());
                    try {
                        // Status is read as a string and parsed with Boolean.parseBoolean, so only
                        // "true" in any letter case counts as success. A JSON boolean true reads
                        // as "true" and passes, while "1" or "ok" fall to the "Error Occured"
                        // branch. A missing key throws and lands in the catch.
                        if (Boolean.parseBoolean(response.getString("status"))) {
                            JSONArray ja_data = response.getJSONArray("data");
                            // An empty data array shows "Data Not Found" and leaves the
                            // RecyclerView without an adapter.
                            if (ja_data.length() > 0) {
                                for (int i = 0; i < ja_data.length(); i++) {
                                    JSONObject jo_inside = ja_data.getJSONObject(i);
                                    noticeListDAO = new NoticeListDAO();
                                    // getString throws on a missing key instead of returning null,
                                    // so an absent field ends parsing in the catch. A JSON null
                                    // reads as the text "null" and, like an empty string, is
                                    // stored as "". Example: "Title": null gives title "". The
                                    // same rule is applied to id and Message below.
                                    if (jo_inside.getString("Title") != null && !jo_inside.getString("Title").equalsIgnoreCase("null") && !jo_inside.getString("Title").equalsIgnoreCase("")) {
                                        noticeListDAO.setTitle(jo_inside.getString("Title"));
                                    } else {
                                        noticeListDAO.setTitle("");
                                    }
                                    if (jo_inside.getString("id") != null && !jo_inside.getString("id").equalsIgnoreCase("null") && !jo_inside.getString("id").equalsIgnoreCase("")) {
                                        noticeListDAO.setId(jo_inside.getString("id"));
                                    } else {
                                        noticeListDAO.setId("");
                                    }
                                    if (jo_inside.getString("Message") != null && !jo_inside.getString("Message").equalsIgnoreCase("null") && !jo_inside.getString("Message").equalsIgnoreCase("")) {
                                        noticeListDAO.setMessage(jo_inside.getString("Message"));
                                    } else {
                                        noticeListDAO.setMessage("");
                                    }
                                    // Items are appended in the server's array order, which is the
                                    // order the list displays.
                                    noticeListDAOS.add(noticeListDAO);
                                }
                                // The adapter is created only after the whole array is parsed, so
                                // the RecyclerView receives every item at once.
                                noticeListAdapter = new NoticeListAdapter(NoticeListActivity.this, noticeListDAOS);
                                rv_noticelist.setAdapter(noticeListAdapter);
                            } else {
                                Toast.makeText(NoticeListActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(NoticeListActivity.this, "Error Occured", Toast.LENGTH_LONG).show();
                        }
                        // Reached after every non-throwing branch, so the dialog closes whether
                        // data, no data or an error status came back.
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        // A malformed response closes the dialog with no toast, and items added
                        // before the failure are not shown because no adapter is set.
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    // Dismisses first, so the dialog closes before the error is logged and
                    // reported.
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString.toString());
                    Toast.makeText(NoticeListActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Failures that carry a JSON body are forwarded to the string variant.
                    // String.valueOf turns a null errorResponse into the text "null", so both
                    // failure paths share the same dismissal and toast.
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });

        } catch (Exception e) {
            // An exception while building the JSON or the entity is only printed, and in that case
            // no request is sent and the dialog is never shown.
            e.printStackTrace();
        }
    }

    // Go back to the dashboard
    @Override
    public void onBackPressed() {
        // Starts the dashboard first, then finishAffinity finishes this activity and those below
        // it in the task with the same affinity. The newly started dashboard sits above them and
        // stays.
        Intent intent = new Intent(NoticeListActivity.this, DashboardActivity.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    // Toolbar up button
    @Override
    public boolean onSupportNavigateUp() {
        // Up reuses the back behaviour. Returning false tells the framework that up navigation was
        // not otherwise handled.
        onBackPressed();
        return false;
    }
}
