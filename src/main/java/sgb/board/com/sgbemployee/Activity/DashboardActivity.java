/*
 * Runs the employee home screen: it reads the saved session into fields, then builds a grid of
 * tiles and a navigation drawer that open the other screens. onCreate calls init_first, which
 * starts the notice-list request when online. Only that request's success or non-401 failure calls
 * Init, so the grid, drawer, listeners, device registration and the badge and detail requests all
 * wait for the notice count. Opening screens is gated on UserMobileno holding 10 characters;
 * otherwise a popup collects email and mobile, and a successful save updates both the session and
 * the fields. Separately, GetVersionCode scrapes the store listing and offers an update when it is
 * newer than the installed version.
 */
package sgb.board.com.sgbemployee.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ru.nikartm.support.ImageBadgeView;

import sgb.board.com.sgbemployee.Adapter.DashboardAdapter;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Dao.DashboardDAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class DashboardActivity extends AppCompatActivity {
    Toolbar mToolbar;
    private DashboardAdapter homeAdapter;
    GridView gridview;
    ImageView lay_logout;
    ImageBadgeView notification_Iv;

    /**
     * txt_helpdeskmarquee only scrolls. txt_hardcoded shows the saved notice markup and opens the
     * saved message URL when tapped.
     */
    TextView tv_name,tv_role,tv_code,txt_helpdeskmarquee,txt_hardcoded;
    String notice_content;
    private DashboardDAO homeGridDAO;
    private DashboardDAO homeDAO;
    private String IMAGE_BASE_URL="http://app-images.example/";
    /**
     * These start as empty strings and are replaced in init_first only by non-null session values.
     * The click gates and every request can therefore call methods on them without meeting null.
     */
    public String SGB_Board_Id="",UserCode="",JWT_Token="",UserName="";
    SessionManager sessionManager;
    /**
     * Grid tiles in display order. The grid click handler maps positions 0 to 9 to screens by this
     * order, so inserting or reordering tiles changes which screen a tile opens.
     */
    private ArrayList<DashboardDAO> homeGridDAOS = new ArrayList<DashboardDAO>();
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    /**
     * Drawer rows. Unlike grid tiles, drawer clicks are dispatched by each row's action name, not
     * by its position, so rows can be reordered without changing where they lead.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    private String selectedItem;
    String showPfAdvance;
    /**
     * Notice count as text, written by getNoticeList before it calls Init. Init copies it into the
     * Special Employer Req. tile, so the tile shows "0" unless a response set it first.
     */
    String dataCount="0";
    /**
     * TempCount stays "-1" when the session holds no value. The detail fetch in Init runs only for
     * "0", so it needs the session to hold "0" explicitly, and a successful fetch stores "1" for
     * later launches.
     */
    private String deviceTokan="",andID="",UserEmailid="",UserMobileno="",TempCount="-1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Keeps the keyboard closed when the dashboard opens, even though the contact popup
        // contains text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before GetVersionCode starts, because the update dialog's skip button uses the
        // sessionManager assigned here.
        init_first();
        final PackageInfo pInfo;
        try {
            // The installed versionName is what the store listing is compared against. If the
            // lookup fails, currentVersion stays null and onPostExecute never shows the prompt.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The page download runs off the main thread, and the comparison and dialog happen
        // afterwards on the UI thread.
        new GetVersionCode().execute();
    }
   @SuppressLint("WrongConstant")
    public void init_first(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        gridview = (GridView)findViewById(R.id.gridview);
        lay_logout = (ImageView)findViewById(R.id.lay_logout);
        notification_Iv = (ImageBadgeView)findViewById(R.id.notification_Iv);

        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_role = (TextView)findViewById(R.id.tv_role);
        tv_code = (TextView)findViewById(R.id.tv_code);
        txt_helpdeskmarquee = (TextView)findViewById(R.id.txt_helpdeskmarquee);
        // A TextView set to marquee ellipsizing only scrolls while it is selected, so selection is
        // set right after lookup.
        txt_helpdeskmarquee.setSelected(true);

        txt_hardcoded = (TextView)findViewById(R.id.txt_hardcodedData);
        txt_hardcoded.setSelected(true);

        // Every getter below may return null when the value was never saved. Each null leaves the
        // field at its initial value, for example "" for UserMobileno, which then triggers the
        // contact popup.
        sessionManager = new SessionManager(this);
        String username = sessionManager.getUserCode();
        String name = sessionManager.getUsername();
        String LoginType = sessionManager.getUserRoleName();
        String BoardId = sessionManager.getSgbBoardId();
        String jwt_Token=sessionManager.getJwtToken();
        String userEmailId=sessionManager.getUserEmailid();
        String userMobileNo=sessionManager.getUserMobileno();
        String noticeMessage=sessionManager.getNoticeMessage();
        String deviceid=sessionManager.getDeviceid();
        String getAndrId=sessionManager.getAndroidId();
        String tempCount=sessionManager.getTempCount();
        String PFLoanAdvance=sessionManager.getShowAppPfLoanAdvance();
        if (noticeMessage!=null){
            // Html.fromHtml turns the stored notice markup into styled text, and
            // LinkMovementMethod makes links inside it tappable. Init also attaches a click on the
            // whole view.
            txt_hardcoded.setText(Html.fromHtml(noticeMessage));
            txt_hardcoded.setMovementMethod(LinkMovementMethod.getInstance());
            txt_hardcoded.setLinkTextColor(Color.BLUE);
            // notice_content keeps the raw markup, not the rendered text.
            notice_content=noticeMessage;
        }
        if (username!=null){
            // The code and role are decorated for display only. The raw values are what the fields
            // keep and what the requests send.
            tv_code.setText("Code: "+username);
            UserCode=username;
        }if (name!=null){
            UserName=name;
            tv_name.setText(name);
        }if (LoginType!=null){
            tv_role.setText("("+LoginType+")");
        }if (BoardId!=null){
            SGB_Board_Id=BoardId;
        }if (jwt_Token!=null){
            JWT_Token=jwt_Token;
        }if (deviceid!=null){
            deviceTokan=deviceid;
        }if (getAndrId!=null){
            andID=getAndrId;
        }if (userEmailId!=null){
            UserEmailid=userEmailId;
        }if (userMobileNo!=null){
            UserMobileno=userMobileNo;
        }if (tempCount!=null){
            TempCount=tempCount;
        }if (PFLoanAdvance!=null){
            // The PF loan flag is held here and written back to the session just before the PF
            // advance screen opens from grid position 2.
            showPfAdvance=PFLoanAdvance;
            Log.e("PF Loan Advance",".."+showPfAdvance);
        }
        // Init is reached only through getNoticeList's callbacks. With no connection here, this
        // instance shows a toast, and the grid, drawer, listeners and device registration are not
        // set up.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())){
            getNoticeList();
        }else {
            Toast.makeText(getApplicationContext(),"Network is not available",Toast.LENGTH_LONG).show();
        }
    }
    @SuppressLint("WrongConstant")
    private void Init() {
       if (CheckConnection.haveNetworkConnection(DashboardActivity.this)){
           // Sends the stored device token, device id and board id to the server. The reply is
           // only logged, and nothing else depends on it.
           Devicereg(deviceTokan,andID,SGB_Board_Id);
       }else {
           Toast.makeText(DashboardActivity.this,"Network is not available",Toast.LENGTH_LONG).show();
       }
        // The toolbar becomes the action bar before its title, text style, color and home icon are
        // configured.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Dashboard");
        mToolbar.setTitleTextAppearance(this, R.style.CustomText1);
        // Parsing "#FFFFFF" gives opaque white for the title text.
        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //grid View intergration
        homeGridDAO = new DashboardDAO();
        // Each tile stores its drawable resource id converted to a string, its bilingual label and
        // a count string. Every tile but the notice tile gets "0".
        homeGridDAO.setImage(String.valueOf(R.drawable.profile__icon5));
        homeGridDAO.setEngName("माझे प्रोफाइल / My Profile");
        homeGridDAO.setCount("0");
        homeGridDAOS.add(homeGridDAO);

        homeGridDAO = new DashboardDAO();
        homeGridDAO.setImage(String.valueOf(R.drawable.payslip__icon5));
        homeGridDAO.setEngName("वेतनची पावती / My Payslip");
        homeGridDAO.setCount("0");
        homeGridDAOS.add(homeGridDAO);

        homeGridDAO = new DashboardDAO();
        homeGridDAO.setImage(String.valueOf(R.drawable.idcard__icon5));
        homeGridDAO.setEngName("भ. नि. निधीचे कर्ज / PF Loan Advanced");
        homeGridDAO.setCount("0");
        homeGridDAOS.add(homeGridDAO);

        homeGridDAO = new DashboardDAO();
        homeGridDAO.setImage(String.valueOf(R.drawable.pf__icon5));
        homeGridDAO.setEngName("भविष्य निर्वाह निधी / Provident Fund");
        homeGridDAO.setCount("0");
        homeGridDAOS.add(homeGridDAO);

        homeGridDAO = new DashboardDAO();
        homeGridDAO.setImage(String.valueOf(R.drawable.uniform__icon5));
        homeGridDAO.setEngName("गणवेश व इतर साहित्यांची माहिती / Uniform");
        homeGridDAO.setCount("0");
        homeGridDAOS.add(homeGridDAO);

        homeGridDAO = new DashboardDAO();
        homeGridDAO.setImage(String.valueOf(R.drawable.form16__icon5));
        homeGridDAO.setEngName("फॉर्म क्रमांक 16 / Form 16 Report");
        homeGridDAO.setCount("0");
        homeGridDAOS.add(homeGridDAO);

        homeGridDAO = new DashboardDAO();
        homeGridDAO.setImage(String.valueOf(R.drawable.waiting_icon));
        homeGridDAO.setEngName("प्रतिक्षा यादी / Waiting List");
        homeGridDAO.setCount("0");
        homeGridDAOS.add(homeGridDAO);

        homeGridDAO = new DashboardDAO();
        homeGridDAO.setImage(String.valueOf(R.drawable.statement_icon));
        homeGridDAO.setEngName("विशेष वितरण सूचना / Special Employer Req.");
        // The notice tile alone takes its count from dataCount; for example, a notice list with 3
        // entries makes this "3".
        homeGridDAO.setCount(dataCount);
        homeGridDAOS.add(homeGridDAO);

        homeGridDAO = new DashboardDAO();
        homeGridDAO.setImage(String.valueOf(R.drawable.payslip__icon5));
        homeGridDAO.setEngName("सानुग्रह अनुदान / Leave Wages");
        homeGridDAO.setCount("0");
        homeGridDAOS.add(homeGridDAO);

        homeGridDAO = new DashboardDAO();
        homeGridDAO.setImage(String.valueOf(R.drawable.setting_icon));
        homeGridDAO.setEngName("Settings");
        homeGridDAO.setCount("0");
        homeGridDAOS.add(homeGridDAO);
        // The URL is read from the session at tap time, not at startup. When none is stored, the
        // tap does nothing beyond logging.
        txt_hardcoded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String murl=sessionManager.getMsgUrl();
                Log.e("Message URL :",String.valueOf(murl));
                if (murl!=null){
                    Intent intent=new Intent(DashboardActivity.this,WebviewActivity.class);
                    intent.putExtra("url",murl);
                    startActivity(intent);
                }
            }
        });
        // The adapter is bound only after all ten tiles are in the list, so the grid renders them
        // in the order added.
        homeAdapter = new DashboardAdapter(DashboardActivity.this, homeGridDAOS);
        gridview.setAdapter(homeAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                selectedItem = parent.getItemAtPosition(position).toString();
               // A tile opens its screen only when UserMobileno is exactly 10 characters long. For
               // example, a stored "98765" has 5, so any tile shows the contact popup instead.
               if (!UserMobileno.equalsIgnoreCase("") && UserMobileno.length()==10){
                   // Positions follow the order the tiles were added. 2 is the PF loan tile, 3 the
                   // Provident Fund tile, 7 the notice tile, and 9 the Settings tile, which opens
                   // the profile screen.
                   if (position==0){
                       Intent intent=new Intent(DashboardActivity.this,MyProfileActivity.class);
                       startActivity(intent);
                   }
                   if (position==1){
                       Intent intent=new Intent(DashboardActivity.this,MyPayslipActivity.class);
                       startActivity(intent);
                   }
                   if (position==2){
                       Intent intent=new Intent(DashboardActivity.this,PFAdvanceActivity.class);
                       // Hands the flag read in init_first back to the session just before the PF
                       // advance screen starts.
                       sessionManager.setShowAppPfLoanAdvance(showPfAdvance);
                       startActivity(intent);
                   }
                   if (position==3){
                       Intent intent=new Intent(DashboardActivity.this,AddPFAdvanceReqActivity.class);
                       startActivity(intent);
                   }
                   if (position==4){
                       Intent intent=new Intent(DashboardActivity.this, UniformRequestActivity.class);
                       startActivity(intent);
                   }
                   if (position==5){
                       Intent intent=new Intent(DashboardActivity.this, FormNo16Activity.class);
                       startActivity(intent);
                   }
                   if (position==6){
                       Intent intent=new Intent(DashboardActivity.this, WaitingListActivity.class);
                       startActivity(intent);
                   }
                   if (position==7){
                       Intent intent=new Intent(DashboardActivity.this, NoticeListActivity.class);
                       startActivity(intent);
                   }
                   if (position==8){
                       Intent intent=new Intent(DashboardActivity.this, LeaveWagesActivity.class);
                       startActivity(intent);
                   }
                   if (position==9){
                       Intent intent=new Intent(DashboardActivity.this, MyProfileActivity.class);
                       startActivity(intent);
                   }
               }else {
                   mobilenoPopup();
               }

            }



        });
        // The logout icon always asks for confirmation first; see logoutpopup.
        lay_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutpopup();
            }
        });
        // The bell opens the notification screen without the mobile-number gate that the grid and
        // drawer use.
        notification_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(DashboardActivity.this,NotificationActivity.class);
                startActivity(intent);
            }
        });
        //===========Drawer Code=======================
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerPane = (RelativeLayout)findViewById(R.id.drawerPane);
        mDrawerList = (ListView)findViewById(R.id.navList);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer uses the same 10-character mobile check as the grid, so neither path
                // can open a screen without a valid stored number.
                if (!UserMobileno.equalsIgnoreCase("") && UserMobileno.length()==10){
                    selectItemFromDrawer(position);
                }else {
                    mobilenoPopup();
                }

            }
        });
        // Connects the drawer to the toolbar's navigation button so tapping it opens and closes
        // the drawer. The two overrides only defer to the base behaviour.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,mToolbar, R.string.drawer_open, R.string.drawer_close){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };

        // Added as a listener, the toggle follows the drawer's slide. syncState then sets its icon
        // to match the drawer's current open or closed state.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // The last argument of each row is the action name that selectItemFromDrawer matches,
        // case-insensitively. The title and subtitle come from string resources.
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5,"home"));
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5,"profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5,"payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5,"pfloan_advance"));

        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5,"notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5,"pf advance"));

        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5,"uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5,"form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5,"downloadPDF"));

        // Each adapter row reads from the same mNavItems list that selectItemFromDrawer indexes,
        // so row position i and list index i refer to the same item.
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);
        //===================================================
        if (CheckConnection.haveNetworkConnection(getApplicationContext())){
            // The badge request runs on every Init while online. The employee-detail fetch runs
            // only while TempCount is "0".
            getNotificationCount();
            if (TempCount.equalsIgnoreCase("0")){
                getDataPrepare(SGB_Board_Id,JWT_Token,UserCode);
            }
        }else {
            Toast.makeText(getApplicationContext(),"Network is not available",Toast.LENGTH_LONG).show();
        }
        // Ask for contact details until a valid 10-digit mobile number is saved
        if (UserMobileno.equalsIgnoreCase("") || UserMobileno.length()!=10) {
            // getDataPrepare saves the server's mobile number to the session but not to
            // UserMobileno, so this check still uses the value read in init_first.
            mobilenoPopup();
        }
    }

    /**
     * Marks row i as checked, opens the screen whose action name matches the row, then closes the
     * drawer in every case. A row whose action matches no branch only closes the drawer. i must be
     * a valid index into mNavItems.
     */
    private void selectItemFromDrawer(int i) {
        mDrawerList.setItemChecked(i, true);
        if (mNavItems.get(i).mAction_name.equalsIgnoreCase("home")){
            // The home row starts a fresh DashboardActivity on top of this one, so its startup
            // requests and popups run again.
            Intent intent=new Intent(DashboardActivity.this,DashboardActivity.class);
            startActivity(intent);
        }else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("profile")){
            Intent intent=new Intent(DashboardActivity.this,MyProfileActivity.class);
            startActivity(intent);
        }else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("payslip")){
            Intent intent=new Intent(DashboardActivity.this,MyPayslipActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("id card request")){
            Intent intent=new Intent(DashboardActivity.this,NewIdcardRequestActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("leave request")){
            Intent intent=new Intent(DashboardActivity.this,LeaveWagesActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("pfstatement")){
            Intent intent=new Intent(DashboardActivity.this,PFStatementActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("pfloan_advance")){
            Intent intent=new Intent(DashboardActivity.this,PFAdvanceActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("pf advance")){
            Intent intent=new Intent(DashboardActivity.this,AddPFAdvanceReqActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("investment proof")){
            Intent intent=new Intent(DashboardActivity.this,InvestmentProofActivity.class);
            startActivity(intent);
        }  else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("uniform request")){
            Intent intent=new Intent(DashboardActivity.this,UniformRequestActivity.class);
            startActivity(intent);
        }else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("form no 16")){
            Intent intent=new Intent(DashboardActivity.this,FormNo16Activity.class);
            startActivity(intent);
        }else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("notice_list")){
            Intent intent=new Intent(DashboardActivity.this,NoticeListActivity.class);
            startActivity(intent);
        }else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("idcard")){
            Intent intent=new Intent(DashboardActivity.this, NewIdcardRequestActivity.class);
            startActivity(intent);
        }
        else if (mNavItems.get(i).mAction_name.equalsIgnoreCase("downloadPDF")){
            Intent intent=new Intent(DashboardActivity.this, PDFLetterListActivity.class);
            startActivity(intent);
        }
        mDrawerLayout.closeDrawer(mDrawerPane);

    }
    /**
     * Plain holder for one drawer row. mAction_name is both the dispatch key used by
     * selectItemFromDrawer and text shown in the row.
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
     * Feeds the drawer ListView from the list it is given, which is the activity's mNavItems.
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
            // Every row reports id 0, so drawer clicks must rely on position and the row's action
            // name, never on the id argument.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused and only inflated when none is passed in. Its child
            // views are still looked up and refilled for every position.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means layout parameters on the row's root element
                // are not applied by the inflater.
                convertView = mInflater.inflate(R.layout.drawer_item, null);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            TextView action_name = (TextView) convertView.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
            titleView.setText( mNavItems.get(position).mTitle );
            subtitleView.setText(mNavItems.get(position).mSubtitle );
            // The action name is written into a TextView of the row, so it stays visible if that
            // view is shown in the layout.
            action_name.setText(mNavItems.get(position).mAction_name );
            // Glide loads the drawable resource id into the icon, with the request tied to this
            // activity.
            Glide.with(DashboardActivity.this).load(mNavItems.get(position).mIcon ).into(iconView);
            return convertView;
        }
    }
    @Override
    public void onBackPressed() {
        // Back never closes the dashboard directly; it always opens the exit confirmation.
        close_Activity();
    }
    private void close_Activity() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View view = layoutInflaterAndroid.inflate(R.layout.close_app_popup, null);
        CardView notButton = (CardView) view.findViewById(R.id.notButton);
        CardView yesButton = (CardView) view.findViewById(R.id.yesButton);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Tapping outside the dialog does not dismiss it, so the user has to pick one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and the activities below it in the task
                // that share its affinity, which ends the app's visible screens.
                ActivityCompat.finishAffinity(DashboardActivity.this);
                alertDialog.dismiss();
            }
        });
        notButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    private void logoutpopup() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View view = layoutInflaterAndroid.inflate(R.layout.logout_popup, null);
        CardView notButton = (CardView) view.findViewById(R.id.notButton);
        CardView yesButton = (CardView) view.findViewById(R.id.yesButton);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is logged out before the activities are finished.
                sessionManager.Logout();
                ActivityCompat.finishAffinity(DashboardActivity.this);
                alertDialog.dismiss();
            }
        });
        notButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void underCunstruct() {
        final LayoutInflater layoutInflaterAndroid = LayoutInflater.from(DashboardActivity.this);
        View view = layoutInflaterAndroid.inflate(R.layout.under_cunstruct_popup, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(view);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Builds a JSON body with the user code and name from the fields plus the given device values,
     * and posts it with the stored JWT. An exception while building the body is caught below, and
     * then no request is sent.
     */
    public void Devicereg(String devToken,String devId,String boardId){
        try {
            final ProgressDialog dialog = new ProgressDialog(DashboardActivity.this);
            dialog.setMessage("Loading.....");
            dialog.setCancelable(true);

            JSONObject object = new JSONObject();
            object.put("user_id", UserCode);
            object.put("user_name", UserName);
            object.put("device_id", devId);
            object.put("device_token", devToken);
            object.put("sgb_board_id", boardId);
            // Status is always sent as the text "1".
            object.put("status", "1");

            StringEntity entity = new StringEntity(object.toString());
            Log.e("para", entity.toString());
            Log.e("para2", object.toString());

            // The endpoint is given as a relative path, and the JWT token is passed to Server.post
            // along with it.
            Server.post(DashboardActivity.this,JWT_Token,entity,"DeviceApp/Controller_device/add_device",new JsonHttpResponseHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                    dialog.isShowing();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success",response.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    super.onFailure(statusCode, headers, res, t);
                    Log.e("error..is..dev", ".."+String.valueOf(statusCode));
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    //=======================================Get The Version Code==============================================
    private int updateCount;
    String currentVersion;
    /**
     * Downloads the store listing in the background and, on the UI thread, shows an update dialog
     * when the listed version is newer than currentVersion.
     */
    class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String strVersion = null;
            try {
                // Waits up to 30 000 ms for the page and sends a desktop browser user agent and a
                // referrer with the request.
                Document document = Jsoup.connect(Server.route("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"))
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Takes every element whose own text contains "Current Version" and reads the
                    // text of each sibling. With several siblings or matches, the last one visited
                    // wins; with no match the result stays null.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                strVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A network or parse failure returns null, and onPostExecute then shows nothing.
                e.printStackTrace();
            }

            return strVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // The versions are compared number by number; for example, "2.3" installed against
                // "2.4" or "2.3.1" listed shows the prompt. Without an installed version none shows.
                if (currentVersion != null && isNewer(currentVersion, onlineVersion)) {
                    LayoutInflater layoutInflaterAndroid = LayoutInflater.from(DashboardActivity.this);
                    View view = layoutInflaterAndroid.inflate(R.layout.update_app_popup, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashboardActivity.this);

                    alertDialogBuilder.setView(view);

                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(false);/*touch not cancelled*/
                    CardView updateButton = (CardView) view.findViewById(R.id.updateButton);
                    CardView notButton = (CardView) view.findViewById(R.id.notButton);

                    updateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the same listing address with ACTION_VIEW so the system picks
                            // an app to show it.
                            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"));
                            startActivity(intent);
                            alertDialog.dismiss();
                        }
                    });
                    notButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The update prompt can be skipped only a limited number of times
                            if (sessionManager.getMobVersion()!=null){
                                // The stored skip count is parsed as an integer, so it must hold
                                // numeric text.
                                updateCount=Integer.parseInt(sessionManager.getMobVersion());
                                Log.e("value_is",".."+String.valueOf(updateCount));
                                // Traced from nothing stored: the first tap stores "1" and leaves
                                // the dialog open. Each later tap with a stored count of 1 to 4
                                // closes it and adds one. Once the count reaches 5, this button no
                                // longer closes the dialog.
                                if (updateCount < 5 ){
                                    alertDialog.dismiss();
                                    updateCount=updateCount+1;
                                    sessionManager.setMobVersion(String.valueOf(updateCount));
                                }
                            }else{
                                sessionManager.setMobVersion("1");
                            }
                        }
                    });
                    alertDialog.show();
                }
            }
            Log.d("update", "Current version " + currentVersion + " playstore version " + onlineVersion+"count "+String.valueOf(updateCount));
        }
    }

    /** Whether listed is above installed, comparing the numbers between their dots in turn. */
    private static boolean isNewer(String installed, String listed) {
        // Splits on a literal dot, so "2.3.1" becomes three segments and "2" becomes one.
        String[] have = installed.split("\\."), shown = listed.split("\\.");
        for (int i = 0; i < Math.max(have.length, shown.length); i++) {
            // A missing segment counts as 0, and non-digits are dropped before parsing. The "0"
            // prefix makes an empty segment parse as 0, so "1.2-beta" compares as 1 then 2. A
            // segment whose number exceeds the long range throws NumberFormatException.
            long a = i < have.length ? Long.parseLong("0" + have[i].replaceAll("\\D", "")) : 0;
            long b = i < shown.length ? Long.parseLong("0" + shown[i].replaceAll("\\D", "")) : 0;
            // The first differing segment decides. "1.10" against "1.9" compares 10 with 9 and
            // returns false, not the result a plain string comparison would give.
            if (a != b) {
                return b > a;
            }
        }
        // Reached when every segment is equal, for example "2.0" against "2", so equal versions
        // never count as newer.
        return false;
    }

    /**
     * Shows a dialog with the current email and mobile prefilled and sends both to updateMobileNo
     * on save. Nothing in the dialog checks the length; the 10-character rule is enforced only by
     * the grid and drawer gates.
     */
    public void mobilenoPopup() {



        AlertDialog.Builder builder1 = new AlertDialog.Builder(this,R.style.CustomAlertDialog);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed as parent only to resolve layout parameters. attachToRoot is
        // false because the dialog hosts the view.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.add_username_popup, viewGroup, false);
        LinearLayout lay_save=(LinearLayout)dialogView.findViewById(R.id.lay_save);
        TextInputLayout et_email=(TextInputLayout)dialogView.findViewById(R.id.userTextInputLayoutEmail);
        TextInputLayout et_mobile=(TextInputLayout)dialogView.findViewById(R.id.userTextInputLayoutMobile);
        TextInputEditText et_useremail=(TextInputEditText)dialogView.findViewById(R.id.et_useremail);
        TextInputEditText et_usermobile=(TextInputEditText)dialogView.findViewById(R.id.et_usermobile);

        et_useremail.setInputType(InputType.TYPE_CLASS_TEXT);
        // The mobile field opens a numeric keyboard, while the email field uses plain text input.
        et_usermobile.setInputType(InputType.TYPE_CLASS_NUMBER);

        et_email.setHint("Enter Your Email Id");
        et_mobile.setHint("Enter Your Mobile No.");

        et_useremail.setText(UserEmailid);
        et_usermobile.setText(UserMobileno);

        builder1.setView(dialogView);

        AlertDialog dialog1 = builder1.create();
        lay_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed and the dialog closes at once, before the server answers. A
                // rejected save leaves the fields unchanged, so the next tile tap reopens the
                // popup.
                updateMobileNo(et_useremail.getText().toString().trim(),et_usermobile.getText().toString().trim());
                dialog1.dismiss();
            }
        });

        dialog1.show();



    }
    /**
     * Posts the board id, employee code, email and mobile with the JWT. The new values take effect
     * locally only when the server's status is true.
     */
    public void updateMobileNo(String email,String mobno){
        try {
            final ProgressDialog dialog = new ProgressDialog(DashboardActivity.this);
            dialog.setMessage("Loading.....");
            dialog.setCancelable(true);

            JSONObject object = new JSONObject();
            object.put("sgb_board_id",SGB_Board_Id );
            object.put("employee_code", UserCode);
            object.put("email_id",email);
            object.put("mobile_no", mobno);

            StringEntity entity = new StringEntity(object.toString());
            Log.e("para", entity.toString());
            Log.e("para2", object.toString());

            Server.post(DashboardActivity.this,JWT_Token,entity,"Establishment/Employee/save_guard_email_mob_no",new JsonHttpResponseHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                    dialog.isShowing();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success",response.toString());
                    try {
                        // Boolean.parseBoolean is true only for the text "true" in any letter
                        // case. Any other status, including "1", is treated as a failure, and its
                        // message is toasted.
                        if (Boolean.parseBoolean(response.getString("status"))){
                            // Both the session and the in-memory fields are updated, so the click
                            // gates accept the new number at once and later launches read it back.
                            sessionManager.setUserEmailid(email);
                            sessionManager.setUserMobileno(mobno);
                            UserEmailid=email;
                            UserMobileno=mobno;
                            Toast.makeText(DashboardActivity.this,response.getString("message"),Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(DashboardActivity.this,response.getString("message"),Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }



                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    super.onFailure(statusCode, headers, res, t);
                    // A transport failure is only logged. The stored and in-memory contact values
                    // stay as they were.
                    Log.e("error..is", ".." + res.toString());
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Queries the unread-notification count for this user and board and shows it as the bell's
     * badge. Parameters travel in a GET query rather than a JSON body.
     */
    public void getNotificationCount() {
        final ProgressDialog dialog = new ProgressDialog(DashboardActivity.this);
        dialog.setMessage("Loading.....");
        dialog.setCancelable(true);

        RequestParams params = new RequestParams();

        params.put("sgb_board_id", SGB_Board_Id);
        // The receiver type is sent as fixed text; the recipient is the employee code.
        params.put("receiver_type_id", "4");
        params.put("recepient_id", UserCode);

        Log.e("para", params.toString());
        Server.getNoti(JWT_Token,params, "index.php/v1/Establishment/Push_notification/notification_count", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                dialog.isShowing();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("notifi...success", response.toString());
                dialog.dismiss();
                try {
                    JSONArray DataArr;
                    if (Boolean.parseBoolean(response.getString("status"))) {
                        DataArr = response.getJSONArray("data");
                        if (DataArr.length() > 0) {
                            // Every entry sets the badge, so with several entries the last one's
                            // count is shown. An empty string or the text "null" sets 0, and a
                            // missing key raises JSONException, which leaves the badge as it was.
                            for (int i = 0; i < DataArr.length(); i++) {
                                JSONObject jsonObject = DataArr.getJSONObject(i);
                                  if (jsonObject.getString("unread_notification")!=null
                                          && !jsonObject.getString("unread_notification").equalsIgnoreCase("null") && !jsonObject.getString("unread_notification").equalsIgnoreCase("")){
                                      // Integer.valueOf needs numeric text here. For example, "3"
                                      // shows 3 on the bell.
                                      notification_Iv.setBadgeValue(Integer.valueOf(jsonObject.getString("unread_notification")));
                                  }else {
                                      notification_Iv.setBadgeValue(0);
                                  }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                dialog.dismiss();
                Log.e("error..is", ".." + res.toString());


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON failure form forwards to the string form, passing the error object as
                // text ("null" when absent), so both failure shapes dismiss and log the same way.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }
    /**
     * Fetches the employee's personal, allotment and employment details and copies them into the
     * session. Its parameters shadow the fields of the same names, so the passed values, not the
     * fields, are sent.
     */
    public void getDataPrepare(String BoardId,String Jwt_Token,String UserCode){
        final ProgressDialog dialog = new ProgressDialog(DashboardActivity.this);
        dialog.setMessage("Loading.....");
        dialog.setCancelable(true);

        RequestParams params = new RequestParams();

        params.put("sgb_board_id", BoardId);
        params.put("emp_code", UserCode);

        Log.e("paraTemp", params.toString());
        Server.get(Jwt_Token,params, "Establishment/Employee/get_employee_individual_information", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                // The progress dialog is shown only when the request starts, and the check
                // prevents showing it twice.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());
                    // The dialog is dismissed before parsing, so a slow or failing parse never
                    // leaves it on screen.
                    dialog.dismiss();
                try {
                    JSONObject personalObj =response.getJSONObject("personal_details");
                    Log.e("detaill..", ".."+personalObj.toString());
                    JSONArray empDataArr,individualDataArr,empEqArr;
                    if (personalObj.length() > 0) {
                            // org.json's getString returns the text "null" for a JSON null, which
                            // is why that text is treated like an empty value and stored as "".
                            if (!personalObj.getString("emp_pan").equalsIgnoreCase("") && !personalObj.getString("emp_pan").equalsIgnoreCase("null") && personalObj.getString("emp_pan")!=null) {
                                sessionManager.setUserPanno(personalObj.getString("emp_pan"));
                            }else {
                                sessionManager.setUserPanno("");
                            }if (!personalObj.getString("emp_mobile_number").equalsIgnoreCase("") && !personalObj.getString("emp_mobile_number").equalsIgnoreCase("null") && personalObj.getString("emp_mobile_number")!=null) {
                                sessionManager.setUserMobileno(personalObj.getString("emp_mobile_number"));
                            }else {
                                sessionManager.setUserMobileno("");
                            }if (!personalObj.getString("emp_email").equalsIgnoreCase("") && !personalObj.getString("emp_email").equalsIgnoreCase("null") && personalObj.getString("emp_email")!=null) {
                                sessionManager.setUserEmailid(personalObj.getString("emp_email"));
                            }else {
                                sessionManager.setUserEmailid("");
                            }
                            // Temp count "1" is stored only when personal details are non-empty.
                            // Later launches read it in init_first and skip this fetch, but this
                            // instance's TempCount field is not changed.
                            sessionManager.setTempCount("1");
                    }
                    // Each array is read with getJSONArray, so a missing key throws JSONException
                    // and skips every later section. Values already written to the session,
                    // including temp count "1", are kept.
                    empDataArr =response.getJSONArray("allotment_status_details");
                    Log.e("emp..", ".."+empDataArr.toString());
                    if (empDataArr.length() > 0) {
                        // One session value is written per entry, so with several entries the last
                        // entry's status name is the one kept.
                        for (int i = 0; i < empDataArr.length(); i++) {
                            JSONObject jsonObject = empDataArr.getJSONObject(i);
                            if (!jsonObject.getString("allotment_status_name").equalsIgnoreCase("") && !jsonObject.getString("allotment_status_name").equalsIgnoreCase("null") && jsonObject.getString("allotment_status_name")!=null) {
                                sessionManager.setAllotmentStatusName(jsonObject.getString("allotment_status_name"));
                            }else {
                                sessionManager.setAllotmentStatusName("");
                            }

                        }
                    }
                    empEqArr =response.getJSONArray("employment_status_details");
                    Log.e("emparr..", ".."+empEqArr.toString());
                    if (empEqArr.length() > 0) {
                           // The whole array is stored as JSON text. An empty array writes nothing
                           // and leaves any earlier stored value in place.
                           sessionManager.setEmploymentStatusArray(empEqArr.toString());
                       }

                    individualDataArr =response.getJSONArray("individual_employment_status_details");
                    Log.e("emparremd..", ".."+individualDataArr.toString());
                    if (individualDataArr.length() > 0) {
                        // As with allotment, each entry overwrites the stored employment status,
                        // so the last entry wins.
                        for (int i = 0; i < individualDataArr.length(); i++) {
                            JSONObject jsonObject = individualDataArr.getJSONObject(i);
                            if (!jsonObject.getString("emp_employment_status").equalsIgnoreCase("") && !jsonObject.getString("emp_employment_status").equalsIgnoreCase("null") && jsonObject.getString("emp_employment_status")!=null) {
                                sessionManager.setEmpEmploymentStatus(jsonObject.getString("emp_employment_status"));
                            }else {
                                sessionManager.setEmpEmploymentStatus("");
                            }
                        }
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                dialog.dismiss();
                Log.e("error..is", ".." + res.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }

    /**
     * Requests the notices for this board and employee, turns their count into dataCount, and then
     * calls Init. Init therefore always sees the count from this call.
     */
    public void getNoticeList() {
        try {
            final ProgressDialog dialog = new ProgressDialog(DashboardActivity.this);
            dialog.setMessage("Loading.....");
            dialog.setCancelable(true);
            JSONObject object = new JSONObject();
            object.put("sgb_board_id",SGB_Board_Id );
            object.put("emp_code", UserCode);

            StringEntity entity = new StringEntity(object.toString());
            Log.e("paranoticlist", entity.toString());
            Log.e("paranoticlist..2..", object.toString());
            // The endpoint path is passed to postNoti together with the JWT and the JSON body.
            Server.postNoti(DashboardActivity.this,JWT_Token,entity, "index.php/v1/Notice/Notice/notice_list", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    dialog.isShowing();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success..1...", String.valueOf(statusCode));
                    JSONArray DataArr;
                    try {
                        // For example, a true status with 4 notices gives "4", and a false status
                        // or empty data gives "0". A JSONException leaves dataCount at its
                        // previous value.
                        if (Boolean.parseBoolean(response.getString("status"))) {
                            DataArr = response.getJSONArray("data");
                            Log.e("count..length.", ".." + String.valueOf(DataArr.length()));

                            if (DataArr.length() > 0) {
                                dataCount = String.valueOf(DataArr.length());
                            }else {
                                dataCount = "0";
                            }
                        }else {
                            dataCount = "0";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Init runs after the try block whatever the parse outcome, so any successful
                    // HTTP response builds the screen.
                    Init();
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                    super.onFailure(statusCode, headers, t, response);
                    Log.e("error..is", ".." + response);
                    // A 401 status shows a re-login toast, logs the session out and closes the
                    // app's screens without calling Init. Any other status builds the screen with
                    // a count of 0.
                    if (String.valueOf(statusCode).equalsIgnoreCase("401")){
                        Toast.makeText(DashboardActivity.this,"Please Re-Login",Toast.LENGTH_LONG).show();
                        sessionManager.Logout();
                        ActivityCompat.finishAffinity(DashboardActivity.this);
                    }else {
                        Log.e("error..is", ".." + response);
                        dataCount = "0";
                        Init();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The string failure form forwards here with a null JSON body, so the 401
                    // handling applies to both failure shapes.
                    onFailure(statusCode, headers, throwable, (JSONObject) null);
                }
            });
        }
        catch (Exception e){
            // An exception while building the request means nothing is sent and Init never runs
            // for this instance.
            e.printStackTrace();
        }
    }
}
