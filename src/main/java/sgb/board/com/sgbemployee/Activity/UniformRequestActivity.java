/*
 * Loads the employee's uniform inventory from the server and then builds the tabbed screen and its
 * navigation drawer. onCreate copies the session's user code, name, role, board id and JWT into
 * header views and fields, then calls getDataPrepare() only when a network is available.
 * getDataPrepare() sends a GET request with the board id and employee code. A JSON array reply is
 * stored as a string in the static mainObject, and Init() then builds the toolbar, tabs, ViewPager
 * and drawer. With no network or a failed request, Init() never runs, so neither the tabs nor the
 * drawer are set up.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Adapter.TabAdapter2;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

/**
 * Shows the employee's uniform eligibility, issued materials and requests in three tabs, with the
 * session user shown in the header and a navigation drawer. The layout is built only after the
 * inventory request succeeds.
 */
public class UniformRequestActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    TabAdapter2 adapter;
    Toolbar mToolbar;
    SessionManager sessionManager;
    TextView tv_name,tv_role,tv_code;
    ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    RelativeLayout mDrawerPane;
    /**
     * Filled only in Init(), which appends to it; a second Init() call on the same instance would
     * list every entry twice.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    /**
     * Static, so it is reachable from outside this instance; an empty reply leaves it holding
     * whatever value it had before.
     */
    public static String mainObject="";
    /**
     * Defaults to "" and is replaced only by a non-null session value, so the request parameters
     * are never null.
     */
    public String SGB_Board_Id="";
    public String UserCode="";
    /**
     * Passed to Server.get together with the request path and parameters.
     */
    public String JWT_Token="";
    private String selectedItem;
    private int[] tabIcons = {
            R.drawable.personal_icon,
            R.drawable.working_icon,
            R.drawable.address_icon
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uniform_request);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_role=(TextView)findViewById(R.id.tv_role);
        tv_code=(TextView)findViewById(R.id.tv_code);
        sessionManager=new SessionManager(this);
        String user_code= sessionManager.getUserCode();
        String user_name= sessionManager.getUsername();
        String role_name=sessionManager.getUserRoleName();
        String sgb_board_id=sessionManager.getSgbBoardId();
        String jwt_token=sessionManager.getJwtToken();
        // When a session value is null its header view keeps the text from the layout.
        if(user_code!=null)
        {
            tv_code.setText("Code: "+user_code);
            UserCode=user_code;
        }
        if(user_name!=null)
        {
            tv_name.setText(user_name);
        }
        if(role_name!=null)
        {
            tv_role.setText("("+role_name+")");
        }
        if(sgb_board_id!=null){
            SGB_Board_Id=sgb_board_id;
        }
        if(jwt_token!=null){
            JWT_Token=jwt_token;
        }
        // Without a network the screen shows only the header and a toast, because getDataPrepare()
        // is what leads to Init().
        boolean con = CheckConnection.haveNetworkConnection(getApplicationContext());
        if(con) {
            getDataPrepare();
        }
        else {
            Toast.makeText(getApplicationContext(),"Network is not available",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the success callback of getDataPrepare(), after mainObject is set, so the pages
     * that TabAdapter2 creates are built once the reply is in.
     */
    public void Init() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The toolbar title is bilingual, with Marathi first and English after the slash, matching
        // the tab labels.
        getSupportActionBar().setTitle("गणवेश व एतर साहित्याची माहिती / Uniform");
        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tabLayout.addTab(tabLayout.newTab().setText("पात्रता / ELIGIBILITY"));
        tabLayout.addTab(tabLayout.newTab().setText("वितरित / ISSUED"));
        tabLayout.addTab(tabLayout.newTab().setText("विनंती / REQUESTS"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.pager);

        // The page count is read from tabLayout.getTabCount(), so the adapter must be created
        // after all tabs are added. Here that is three pages.
        adapter = new TabAdapter2
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The sync runs both ways: swiping pages moves the tab indicator through this listener,
        // and selecting a tab moves the pager in onTabSelected.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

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
        // The toggle ties the toolbar's navigation button to the drawer; syncState() sets the icon
        // to the drawer's current open or closed state.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close)
        {
            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }

            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }
        };
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();
        // The last argument is the action name that selectItemFromDrawer matches to choose an
        // activity; titles and subtitles are only displayed.
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5,"home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5,"profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1),R.drawable.payslip__icon5, "payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5,"pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5,"notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5,"pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5,"uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5,"form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5, "downloadPDF"));
        // This local adapter is separate from the adapter field, which keeps holding the
        // TabAdapter2 for the pager.
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);
    }
    /**
     * Compares the clicked item's action name with each branch, ignoring case. For example,
     * "uniform request" starts a new instance of this activity on top of the current one. The
     * drawer closes after every click, even when no branch matches.
     */
    private void selectItemFromDrawer(int position) {
        mDrawerList.setItemChecked(position, true);
        if(mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            startActivity(new Intent(this, DashboardActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")){
            startActivity(new Intent(this, MyProfileActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")){
            startActivity(new Intent(this, MyPayslipActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")){
            startActivity(new Intent(this, NewIdcardRequestActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")){
            startActivity(new Intent(this, LeaveWagesActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")){
            startActivity(new Intent(this, PFStatementActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")){
            startActivity(new Intent(this, PFAdvanceActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")){
            startActivity(new Intent(this, AddPFAdvanceReqActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")){
            startActivity(new Intent(this, InvestmentProofActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")){
            startActivity(new Intent(this, UniformRequestActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")){
            startActivity(new Intent(this, FormNo16Activity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")){
            startActivity(new Intent(this, NoticeListActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")){
            startActivity(new Intent(this, NewIdcardRequestActivity.class));
        }else if(mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")){
            startActivity(new Intent(this, PDFLetterListActivity.class));
        }


        mDrawerLayout.closeDrawer(mDrawerPane);
    }
    /**
     * Holds one drawer row's display text, icon resource id and the action key used for routing.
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
     * Binds mNavItems to the drawer_item layout; it shares the same list object that Init()
     * filled.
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
            // Every row reports id 0, so selection is handled by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and only its texts and icon are reset below; a new
            // row is inflated without a parent.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }

            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            TextView actionName= (TextView) convertView.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

            titleView.setText(mNavItems.get(position).mTitle);
            subtitleView.setText(mNavItems.get(position).mSubtitle);
            actionName.setText(mNavItems.get(position).mAction_name);
            // Glide loads the drawable resource id into the icon view, tied to this activity's
            // lifecycle.
            Glide.with(UniformRequestActivity.this).load(mNavItems.get(position).mIcon).into(iconView);
            return convertView;
        }
    }
    /**
     * Sends the inventory GET request and builds the screen when the reply succeeds; its callbacks
     * are what call Init().
     */
    public void getDataPrepare() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // The dialog can be dismissed by the user, but that does not stop the request, and the
        // callbacks still run.
        progressDialog.setCancelable(true);
        final RequestParams params = new RequestParams();
        params.put("sgb_board_id",SGB_Board_Id);
        params.put("employee_code",UserCode);
        Log.e("para",params.toString());
        // The endpoint path is relative, and the sgb_board_id and employee_code parameters come
        // from the session fields set in onCreate.
        Server.get(JWT_Token,params,"Establishment/Employee/get_employee_inventory_for_guard",new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("success",response.toString());
                progressDialog.dismiss();
                // An empty array shows "Data Not Found", but execution still falls through to
                // Init(), so the tabs are built anyway.
                if(response.length()>0){
                    mainObject=response.toString();
                }
                else {
                    Toast.makeText(UniformRequestActivity.this,"Data Not Found",Toast.LENGTH_LONG).show();
                }
                Init();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.e("error..is",".."+responseString.toString());
                Toast.makeText(UniformRequestActivity.this,"Error occured",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Sends failures that carry a JSON object body to the string overload;
                // String.valueOf turns a null body into "null", so that overload always receives a
                // string.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

}
