/*
 * Lists the PDF letters the server returns for the logged-in employee, each on a card whose button
 * opens the letter's link, and offers a navigation drawer to other screens. onCreate fills the
 * header views and request fields from the session and calls getDataPrepare when a network is
 * available. The toolbar and drawer are set up by init, which runs only from that request's
 * success handler or string failure handler, so with no network the drawer is never wired. Back
 * and up both open the dashboard and end this activity along with those below it in the task with
 * the same affinity.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class PDFLetterListActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    SessionManager sessionManager;
    Toolbar mToolbar;
    TextView tv_name;
    TextView tv_code;
    TextView tv_role;

    /**
     * Drawer entries, built in init and read back by position in selectItemFromDrawer, so list
     * order must match the row order the adapter shows.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    private String selectedItem;

    /**
     * Request and header values copied from the session in onCreate; each stays empty when the
     * session returns null.
     */
    public String SGB_Board_Id = "";
    public String UserCode = "";
    public String JWT_Token = "";
    public String User_Type_id = "";

    public String EMP_Name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_d_f_letter_list);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_code = (TextView) findViewById(R.id.tv_code);

        /* Get session values */
        sessionManager = new SessionManager(this);
        String EMP_Code = sessionManager.getUserCode();
        String EMP_name = sessionManager.getUsername();
        String Emp_Role = sessionManager.getUserRoleName();
        String Emp_Type_id = sessionManager.getUserTypeId();
        String SGB_Id = sessionManager.getSgbBoardId();
        String Jtoken = sessionManager.getJwtToken();
        // Each session value is applied only when non-null, so a missing code, name or role leaves
        // that header view with its layout text.
        if (EMP_Code != null) {
            tv_code.setText("Code: " + EMP_Code);
            UserCode = EMP_Code;
        }
        if (EMP_name != null) {
            tv_name.setText(EMP_name);
            EMP_Name=EMP_name;
        }
        if (Emp_Role != null) {
            tv_role.setText("(" + Emp_Role + ")");
        }
        if (SGB_Id != null) {
            SGB_Board_Id = SGB_Id;
        }
        if (Jtoken != null) {
            JWT_Token = Jtoken;
        }
        if (Emp_Type_id != null) {
            User_Type_id = Emp_Type_id;
        }

        // Without a network only a toast is shown; getDataPrepare is what later calls init, so the
        // toolbar and drawer stay unconfigured in that case.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getDataPrepare();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Needs the layout from onCreate, since it finds the toolbar and drawer views by id. Each call
     * adds nine entries to mNavItems and sets a new adapter on the drawer list.
     */
    public void init() {
        /* Initialise Drawable Layout*/
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Downloads PDF Letter");
        mToolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);
            }
        });


        // Links the drawer to the toolbar's navigation button so tapping it opens and closes the
        // drawer; both overrides only call the superclass.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Makes the toolbar indicator match the drawer's current open or closed state once the
        // listener is registered.
        mDrawerToggle.syncState();

        // The fourth argument is the action key that selectItemFromDrawer compares against; the
        // title and subtitle come from string resources and are only displayed. For example, the
        // last entry's key "downloadPDF" leads back to this screen.
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5, "home"));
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

    }

    /**
     * Marks the row checked, compares the tapped entry's action key case-insensitively against
     * each branch in order, and starts the first matching screen; a key with no branch starts
     * nothing, and the drawer is closed either way.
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
            // Starts a new instance of this same screen on top, which fetches the list again.
            startActivity(new Intent(this, PDFLetterListActivity.class));
        }

        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    /**
     * One drawer row: display title and subtitle, a drawable resource id for the icon, and the
     * action key used for navigation.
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
     * Adapter over the list reference it is given; init passes the activity's mNavItems, so row
     * positions match the indexes selectItemFromDrawer uses.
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
            // Every row reports id 0; click handling works from the position, never the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only a missing one is inflated; every field is set
            // below, so a reused row never keeps an earlier entry's text or icon.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }


            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            TextView actionname = (TextView) convertView.findViewById(R.id.actionname);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

            titleView.setText(mNavItems.get(position).mTitle);
            subtitleView.setText(mNavItems.get(position).mSubtitle);
            // The action key is also written into the row's actionname view.
            actionname.setText(mNavItems.get(position).mAction_name);

            // Glide loads the icon from its drawable resource id into the row's image view.
            Glide.with(PDFLetterListActivity.this).load(mNavItems.get(position).mIcon).into(iconView);
            return convertView;
        }
    }



    /* Get All pdf List*/

    public void getDataPrepare() {
        // This outer catch only covers building and sending the request; errors inside the
        // callbacks are handled there.
        try{
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(PDFLetterListActivity.this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);
            final RequestParams rp = new RequestParams();
            rp.put("sgb_board_id", SGB_Board_Id);
            rp.put("employee_code", UserCode);
            Log.e("para", rp.toString());
            // Only the JSON-array form of onSuccess is overridden, so cards are built only when
            // the response body is a top-level array.
            Server.getNoti(JWT_Token, rp, "index.php/v1/Generate_pdf/get_all_pdf", new JsonHttpResponseHandler() {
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
                    Log.d("success", response.toString());

                    try {
                        progressDialog.dismiss();

                            // An empty array adds no cards, but init below still runs, so the
                            // drawer is available.
                            if (response.length() > 0) {
                                Log.e("success", response.toString());
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);

                                    // The container is looked up on each pass; cards are appended
                                    // to it in the order the response lists them.
                                    final LinearLayout lin = (LinearLayout) findViewById(R.id.lay_data_list);
                                    // The card is inflated without a parent, so its width and
                                    // height are set explicitly on the next two lines before it is
                                    // added.
                                    LinearLayout linl = (LinearLayout) getLayoutInflater().inflate(R.layout.pdf_download_cardview, null);
                                    LinearLayout.LayoutParams layParamss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    linl.setLayoutParams(layParamss);

                                    TextView txt_no = (TextView) linl.findViewById(R.id.txt_no);
                                    final TextView txt_link = (TextView) linl.findViewById(R.id.txt_link);
                                    TextView txt_name = (TextView) linl.findViewById(R.id.txt_name);
                                    Button btn_link = (Button) linl.findViewById(R.id.btn_link);



                                    // Evaluated left to right, so the int addition happens before
                                    // the concatenation: for i = 0 the text is "1.", not "01.".
                                    txt_no.setText(i + 1 + ".");


                                    // A JSON null comes back from getString as the text "null", so
                                    // that text and an empty string both show "NA"; a missing key
                                    // throws and goes to the catch below.
                                    if (jsonObject.getString("name") != null && !jsonObject.getString("name").equalsIgnoreCase("null") && !jsonObject.getString("name").equalsIgnoreCase("")) {


                                        txt_name.setText(jsonObject.getString("name"));

                                    } else {
                                        txt_name.setText("NA");

                                    }


                                    // The link is stored in txt_link, which the button reads when
                                    // clicked; "NA" marks a letter without a usable link.
                                    if (jsonObject.getString("link") != null && !jsonObject.getString("link").equalsIgnoreCase("null") && !jsonObject.getString("link").equalsIgnoreCase("")) {


                                        txt_link.setText(jsonObject.getString("link"));

                                    } else {
                                        txt_link.setText("NA");

                                    }


                                    // txt_link is final so this listener can read it; the link is
                                    // taken from the view at click time, not from the JSON.
                                    btn_link.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(txt_link.getText().toString().trim()));
                                            // A letter without a link shows "NA" and has nothing to open.
                                            if (!txt_link.getText().toString().equals("NA")) {
                                                startActivity(browserIntent);
                                            }

                                        }
                                    });


                                    // Appended only after all its fields are set; an exception
                                    // earlier in this pass leaves the card out.
                                    lin.addView(linl);
                                }

                            }

                        // Runs after all cards are added, so an exception while building any card
                        // skips init and leaves the drawer unconfigured.
                        init();

                    } catch (Exception e) {
                        // Cards added before the failing item stay on screen; the error is only
                        // printed, with no toast.
                        progressDialog.dismiss();
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    // On a failure the dialog is dismissed and a toast shown, and init still runs
                    // so the user can navigate from the drawer.
                    super.onFailure(statusCode, headers, res, t);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + res.toString());

                    Toast.makeText(PDFLetterListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                    init();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // A JSON error body is turned into text with String.valueOf, so a null body
                    // becomes "null", and handled by the string overload above.
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }

            });

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // Opens the dashboard, then finishAffinity ends this activity and those below it in the
        // task with the same affinity, so back does not return to earlier screens.
        startActivity(new Intent(this, DashboardActivity.class));
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like back; returning false leaves the navigation to
        // onBackPressed.
        onBackPressed();
        return false;
    }
}
