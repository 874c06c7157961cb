/*
 * Shows the complaints screen, whose main job here is a navigation drawer that links to the app's
 * other employee screens. Init runs once from onCreate: it sets up the toolbar and the drawer
 * toggle, fills mNavItems with nine fixed entries, and hands that same list to a
 * DrawerListAdapter. A tap on a drawer row goes to selectItemFromDrawer. That method looks up the
 * row's action key by list position, starts the matching activity and then closes the drawer.
 * Because the adapter and the click handler read the same list, the order in which items are added
 * is what maps row positions to screens.
 */
package sgb.board.com.sgbemployee.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.R;

/**
 * Hosts the drawer. mNavItems is built in Init, and both the adapter and selectItemFromDrawer read
 * it by position.
 */
public class ComplaintActivity extends AppCompatActivity {

    Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    private String selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        // Keeps the keyboard hidden when the screen opens, even if the layout has an editable
        // field that would take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Init();
    }

    /**
     * Must run after setContentView, because every findViewById here looks in that layout. Each
     * call adds nine more items to mNavItems, so calling it twice would show every entry twice.
     */
    public void Init() {
        mToolbar = findViewById(R.id.toolbar);
        // setSupportActionBar has to come first, because getSupportActionBar returns the action
        // bar made from this toolbar and the calls below rely on it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Complaints");
        int color = Color.parseColor("#FFFFFF"); //The color u want
        mToolbar.setTitleTextColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerPane = findViewById(R.id.drawerPane);
        mDrawerList = findViewById(R.id.navList);

        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemFromDrawer(position);
            }
        });

        // Links the toolbar's home button to the drawer. The two string resources are the
        // accessibility descriptions for opening and closing it.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open,
                R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Runs after the listener is attached so the toolbar icon matches the drawer's current
        // open or closed state.
        mDrawerToggle.syncState();

        //Add Nav Items
        mNavItems.add(new NavItem(getResources().getString(R.string.home), getResources().getString(R.string.home_1), R.drawable.home_icon5, "home"));
        // Positions follow the order of the adds: position 0 is "home", position 1 is "profile",
        // position 2 is "payslip", and so on through position 8, "downloadPDF".
        mNavItems.add(new NavItem(getResources().getString(R.string.myprofile), getResources().getString(R.string.myprofile_1), R.drawable.profile__icon5, "profile"));
        mNavItems.add(new NavItem(getResources().getString(R.string.mypayslip), getResources().getString(R.string.mypayslip_1), R.drawable.payslip__icon5, "payslip"));
        mNavItems.add(new NavItem(getResources().getString(R.string.pfloanadvance), getResources().getString(R.string.pfloanadvance_1), R.drawable.idcard__icon5, "pfloan_advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.specialempreq), getResources().getString(R.string.specialempreq_1), R.drawable.leave__icon5, "notice_list"));
        mNavItems.add(new NavItem(getResources().getString(R.string.providentfund), getResources().getString(R.string.providentfund_1), R.drawable.pf__icon5, "pf advance"));
        mNavItems.add(new NavItem(getResources().getString(R.string.uniform), getResources().getString(R.string.uniform_1), R.drawable.uniform__icon5, "uniform request"));
        mNavItems.add(new NavItem(getResources().getString(R.string.form16req), getResources().getString(R.string.form16req_1), R.drawable.form16__icon5, "form no 16"));
        mNavItems.add(new NavItem(getResources().getString(R.string.downloadpdf), getResources().getString(R.string.downloadpdf_1), R.drawable.idcard__icon5, "downloadPDF"));

        //Populate the Navigation Drawer with options
        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
        // The adapter keeps a reference to this same list rather than a separate one, so adapter
        // row positions match the indexes used in selectItemFromDrawer.
        mDrawerList.setAdapter(adapter);
    }
    /**
     * Marks the tapped row as checked, then compares its action key against each known key,
     * ignoring case, and starts the first matching activity. For example, position 5 holds "pf
     * advance" and opens AddPFAdvanceReqActivity. If no key matches, no activity starts, but the
     * drawer still closes.
     */
    private void selectItemFromDrawer(int position) {
        mDrawerList.setItemChecked(position, true);
        if (mNavItems.get(position).mAction_name.equalsIgnoreCase("home")) {
            startActivity(new Intent(ComplaintActivity.this, DashboardActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("profile")) {
            startActivity(new Intent(ComplaintActivity.this, MyProfileActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("payslip")) {
            startActivity(new Intent(ComplaintActivity.this, MyPayslipActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("id card request")) {
            startActivity(new Intent(ComplaintActivity.this, NewIdcardRequestActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("leave request")) {
            startActivity(new Intent(ComplaintActivity.this, LeaveWagesActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfstatement")) {
            startActivity(new Intent(ComplaintActivity.this, PFStatementActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pfloan_advance")) {
            startActivity(new Intent(ComplaintActivity.this, PFAdvanceActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("pf advance")) {
            startActivity(new Intent(ComplaintActivity.this, AddPFAdvanceReqActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("investment proof")) {
            startActivity(new Intent(ComplaintActivity.this, InvestmentProofActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("uniform request")) {
            startActivity(new Intent(ComplaintActivity.this, UniformRequestActivity.class));
        } else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("form no 16")) {
            startActivity(new Intent(ComplaintActivity.this, FormNo16Activity.class));
        }else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("notice_list")) {
            startActivity(new Intent(ComplaintActivity.this, NoticeListActivity.class));
        }else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("idcard")) {
            startActivity(new Intent(ComplaintActivity.this, NewIdcardRequestActivity.class));
        }  else if (mNavItems.get(position).mAction_name.equalsIgnoreCase("downloadPDF")) {
            startActivity(new Intent(ComplaintActivity.this, PDFLetterListActivity.class));
        }
        // Closes the pane view that holds the list. This runs after startActivity, so the drawer
        // is also closed when the user comes back to this screen.
        mDrawerLayout.closeDrawer(mDrawerPane);
    }

    /**
     * One drawer row. mAction_name is the key that selectItemFromDrawer compares against, so it
     * has to match one of the strings tested there.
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
     * Shows the shared mNavItems list. getCount and getItem read it directly, so the list must not
     * change without the adapter being told.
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

            // Inflates a new row only when there is no recycled view to reuse. The steps below
            // still fill in every field, because a reused view still shows the previous row's
            // values.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.drawer_item, null);
            }
            TextView titleView = convertView.findViewById(R.id.title);
            TextView subtitleView = convertView.findViewById(R.id.subTitle);
            TextView ActionName = convertView.findViewById(R.id.actionname);
            ImageView imageView = convertView.findViewById(R.id.icon);

            titleView.setText(mNavItems.get(position).mTitle);
            subtitleView.setText(mNavItems.get(position).mSubtitle);
            // The action key, for example "pf advance", is kept in a hidden view.
            ActionName.setText(mNavItems.get(position).mAction_name);
            // Loads the drawable resource id through Glide, tied to this activity's lifecycle.
            Glide.with(ComplaintActivity.this).load(mNavItems.get(position).mIcon).into(imageView);
            return convertView;
        }
    }
}
