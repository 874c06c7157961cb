/*
 * Shows the signed-in employee's notifications in a paged RecyclerView, fetching ten rows at a
 * time from either an unread or an all-notifications endpoint. Init reads the board id, user code,
 * token and PAN from the session. It then wires the toolbar, the filter bottom sheet and the
 * adapter's load-more callback, and loads the first unread page. Both fetch methods post the same
 * parameters, append parsed rows to the shared notificationDAOS list and refresh the adapter; they
 * differ only in endpoint path and in the type tag stored on each row. The fields index1, end,
 * count1, counter and NotiDataType carry paging state between callbacks, so every filter switch
 * resets them before its first request.
 */
package sgb.board.com.sgbemployee.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Adapter.NotificationAdapter;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Dao.NotificationDAO;
import sgb.board.com.sgbemployee.Interface.OnLoadMoreListener;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class NotificationActivity extends AppCompatActivity {
    Toolbar mToolbar;
    /**
     * Session values default to empty strings and are overwritten only when the session returns
     * non-null, so the request parameters never receive a null from here.
     */
    public String SGB_Board_Id="";
    public String UserCode="";
    public String JWT_Token="";
    public String PANNO="";
    SessionManager sessionManager;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView rv_notificationlist;

    /**
     * Backing list shared with the adapter; it holds parsed rows plus, while a further page is
     * loading, one trailing null entry used as the loading row.
     */
    private ArrayList<NotificationDAO> notificationDAOS;
    NotificationDAO notificationDAO;
    private NotificationAdapter notificationAdapter;
    /**
     * index1 is the list size captured when load-more fires (zero on a first page), and end is
     * that size plus ten. Together they tell the response handlers whether a loading row must be
     * removed and whether the adapter must be attached.
     */
    private int index1 = 0, end = 10;
    /**
     * Offset sent as "start"; it grows by ten per load-more, so successive pages request offsets
     * 0, 10, 20 and so on.
     */
    private int count1 = 0;
    LinearLayout lay_emptynoti;
    /**
     * Selected filter: empty before any choice, which load-more treats like "Unread", or "All" or
     * "Unread" after a bottom-sheet pick.
     */
    String NotiDataType="";
    ImageView more_Iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Keeps the soft keyboard hidden when the screen opens.
        NotificationActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Init();
    }

    /**
     * The click and load-more listeners set up here read notificationDAOS, notificationAdapter and
     * rv_notificationlist, which are assigned later in this method; this works because those
     * listeners only run after Init has returned.
     */
    public void Init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Notifications");
        int colorCodeDark = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(colorCodeDark);

        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sessionManager = new SessionManager(this);//session manager
        String uCode = sessionManager.getUserCode();
        sessionManager.getUsername();
        sessionManager.getUserRoleName();
        String boardId = sessionManager.getSgbBoardId();
        String jwtToken = sessionManager.getJwtToken();
        String userPAN = sessionManager.getUserPanno();

        if (uCode != null) {
            UserCode = uCode;
        }
        if (boardId != null) {
            SGB_Board_Id = boardId;
        }
        if (jwtToken != null) {
            JWT_Token = jwtToken;
        }
        if (userPAN != null) {
            PANNO = userPAN;
        }
        lay_emptynoti=(LinearLayout)findViewById(R.id.lay_emptynoti);
        // The empty-state panel starts hidden and is shown only when a fetch returns no rows and
        // no row has been added since the last reset.
        lay_emptynoti.setVisibility(View.GONE);

        more_Iv=(ImageView)findViewById(R.id.more_Iv);
        // The overflow icon opens a bottom sheet with two filters. Each choice records
        // NotiDataType, resets all paging state and reloads from offset zero, then closes the
        // sheet whether or not a request was made.
        more_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bt = new BottomSheetDialog(NotificationActivity.this,R.style.BottomSheetDialogTheme);
                View bottomLayout = LayoutInflater.from(NotificationActivity.this).inflate(R.layout.bottom_notification_popup, null);
                LinearLayout lay_all_noti = (LinearLayout) bottomLayout.findViewById(R.id.lay_all_noti);
                LinearLayout lay_unread_noti = (LinearLayout) bottomLayout.findViewById(R.id.lay_unread_noti);

                lay_all_noti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NotiDataType="All";
                        if(CheckConnection.haveNetworkConnection(getApplicationContext())) {
                            // Clearing the list and zeroing counter, index1 and count1 makes the
                            // next response behave as a fresh first page: no loading row is
                            // removed, and the empty-state check counts only new rows.
                            counter=0;
                            notificationDAOS.clear();
                            index1 = 0;
                            count1 = 0;
                            // Re-attaching the adapter after clearing makes the RecyclerView
                            // rebind against the now-empty list before the request returns.
                            rv_notificationlist.setAdapter(notificationAdapter);
                            getDataAll(count1);
                        }else{
                            Toast.makeText(getApplicationContext(),"Network is not available", Toast.LENGTH_LONG).show();
                        }
                        bt.dismiss();
                    }
                });
                lay_unread_noti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same reset as the "All" choice, but the reload goes through the unread
                        // endpoint.
                        NotiDataType="Unread";
                        if(CheckConnection.haveNetworkConnection(getApplicationContext())) {
                            counter=0;
                            notificationDAOS.clear();
                            index1 = 0;
                            count1 = 0;
                            rv_notificationlist.setAdapter(notificationAdapter);
                            getDataUnread(count1);
                        }else{
                            Toast.makeText(getApplicationContext(),"Network is not available", Toast.LENGTH_LONG).show();
                        }
                        bt.dismiss();
                    }
                });
                bt.setContentView(bottomLayout);
                bt.show();
            }
        });
        rv_notificationlist = (RecyclerView) findViewById(R.id.rv_notificationlist);
        layoutManager = new LinearLayoutManager(this);
        rv_notificationlist.setLayoutManager(layoutManager);

        notificationDAOS = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(rv_notificationlist, notificationDAOS,NotificationActivity.this);
        // Fired by the adapter when more rows are wanted; it appends a loading row, then fetches
        // the next page for the current filter.
        notificationAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This null entry is what the response handlers later drop from the end of the
                // list before appending real rows.
                notificationDAOS.add(null);
                notificationAdapter.notifyItemInserted(notificationDAOS.size() - 1);
                // Posting defers the paging arithmetic and the request to a later pass of the main
                // thread's message loop, after the insertion notice for the loading row has been
                // delivered.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Worked example: with ten rows shown, the null makes the size 11, so
                        // index1 becomes 11, end 21 and count1 10, and the request asks for offset
                        // 10.
                        index1 = notificationDAOS.size();
                        end = index1 + 10;
                        count1 = count1 + 10;
                        if(CheckConnection.haveNetworkConnection(getApplicationContext())) {
                            // An empty filter, "Unread" and any unrecognised value all page
                            // through the unread endpoint; only "All" uses the full list.
                            if(NotiDataType.equalsIgnoreCase("")){
                                getDataUnread(count1);
                            }else{
                                if(NotiDataType.equalsIgnoreCase("All")){
                                    getDataAll(count1);
                                }else  if(NotiDataType.equalsIgnoreCase("Unread")){
                                    getDataUnread(count1);
                                }else{
                                    getDataUnread(count1);
                                }
                            }
                        } else{
                            Toast.makeText(getApplicationContext(),"Network is not available", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }

        });
        // The first load on opening the screen always uses the unread endpoint, with all paging
        // state reset.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            counter=0;
            index1 = 0;
            count1 = 0;
            notificationDAOS.clear();
            // Refreshing before the request lets the empty list be drawn at once.
            notificationAdapter.notifyDataSetChanged();
            getDataUnread(count1);
        }else {
            Toast.makeText(getApplicationContext(),"Network is not available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Running total of rows appended since the last reset. On an empty page, the empty-state panel
     * is shown only while this is still zero. For example, an empty first page shows the panel,
     * while an empty page after ten rows keeps it hidden.
     */
    int counter=0;
    /**
     * Requests one ten-row page of unread notifications starting at the given offset. The
     * parameter shadows the field of the same name, so the value passed in is what is sent.
     */
    public void getDataUnread(int count1) {
        // A new dialog is made for each request: it is shown when the request starts and dismissed
        // on success, failure or a date parse error. Being cancelable lets the user close it,
        // which does not stop the request.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams requestdata = new RequestParams();
        requestdata.put("sgb_board_id",SGB_Board_Id);
        requestdata.put("receiver_type_id","4");
        requestdata.put("recepient_id",UserCode);
        // start is the offset supplied by the caller, and pagesize is fixed at ten, matching the
        // ten-step growth of count1 in onLoadMore.
        requestdata.put("start", String.valueOf(count1));
        requestdata.put("pagesize",String.valueOf(10));

        Log.e("para", requestdata.toString());

        // Server.getNoti receives the JWT token, the form parameters and the relative endpoint
        // path; the callbacks below update the list, adapter and views directly.
        Server.getNoti(JWT_Token, requestdata,"index.php/v1/Establishment/Push_notification/unread_notification_list", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The check avoids calling show on a dialog that is already visible.
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("success", response.toString());
                progressDialog.dismiss();
                try {
                    // Boolean.parseBoolean is true only for the text "true" in any letter case, so
                    // any other status value shows the error toast and appends nothing.
                    if (Boolean.parseBoolean(response.getString("status"))) {
                        JSONArray jsonArray=response.getJSONArray("data");
                            // remove progress item
                            if (index1 != 0) {
                                // A non-zero index1 means this response answers a load-more, so
                                // the last list element is the null loading row added in
                                // onLoadMore. After removal, the new size equals the removed
                                // position, which is why size() is passed to notifyItemRemoved.
                                notificationDAOS.remove(notificationDAOS.size() - 1);
                                notificationAdapter.notifyItemRemoved(notificationDAOS.size());
                            }
                            // An empty data array falls to the else branch, which handles the end
                            // of the list and the empty state.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    notificationDAO = new NotificationDAO();
                                    notificationDAO.setNotitype("Unread");
                                    // Each field keeps the server value unless it is the text
                                    // "null" (how a JSON null reads back through getString) or
                                    // empty, in which case an empty string is stored. A missing
                                    // key throws JSONException instead, which ends the loop.
                                    if (jsonObject.getString("notification_id") != null && !jsonObject.getString("notification_id").equalsIgnoreCase("null") && !jsonObject.getString("notification_id").equalsIgnoreCase("")) {
                                        notificationDAO.setNotification_id(jsonObject.getString("notification_id"));
                                    } else {
                                        notificationDAO.setNotification_id("");
                                    }
                                    if (jsonObject.getString("receiver_id") != null && !jsonObject.getString("receiver_id").equalsIgnoreCase("null") && !jsonObject.getString("receiver_id").equalsIgnoreCase("")) {
                                        notificationDAO.setReceiver_id(jsonObject.getString("receiver_id"));
                                    } else {
                                        notificationDAO.setReceiver_id("");
                                    }
                                    if (jsonObject.getString("receiver_type_id") != null && !jsonObject.getString("receiver_type_id").equalsIgnoreCase("null") && !jsonObject.getString("receiver_type_id").equalsIgnoreCase("")) {
                                        notificationDAO.setReceiver_type_id(jsonObject.getString("receiver_type_id"));
                                    } else {
                                        notificationDAO.setReceiver_type_id("");
                                    }
                                    if (jsonObject.getString("recepient_id") != null && !jsonObject.getString("recepient_id").equalsIgnoreCase("null") && !jsonObject.getString("recepient_id").equalsIgnoreCase("")) {
                                        notificationDAO.setRecepient_id(jsonObject.getString("recepient_id"));
                                    } else {
                                        notificationDAO.setRecepient_id("");
                                    }
                                    if (jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null") && !jsonObject.getString("message").equalsIgnoreCase("")) {
                                        notificationDAO.setMessage(jsonObject.getString("message"));
                                    } else {
                                        notificationDAO.setMessage("");
                                    }
                                    // Reformats a year-month-day date into the full month name (in
                                    // the device's default locale), a two-digit day, a comma and
                                    // the four-digit year. A value not matching the input pattern
                                    // throws ParseException, handled below.
                                    if (jsonObject.getString("send_date") != null && !jsonObject.getString("send_date").equalsIgnoreCase("null") && !jsonObject.getString("send_date").equalsIgnoreCase("")) {
                                        String inputPattern = "yyyy-MM-dd";
                                        String outputPattern = "MMMM dd, yyyy";
                                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                                        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                                        Date date = inputFormat.parse(jsonObject.getString("send_date"));
                                        String str = outputFormat.format(date);
                                        notificationDAO.setSend_date(str);
                                    } else {
                                        notificationDAO.setSend_date("");
                                    }
                                    // Each appended row also increments counter, which later
                                    // decides the empty-state panel when a page comes back empty.
                                    notificationDAOS.add(notificationDAO);
                                    counter++;
                                }

                                // Only an untouched first page (index1 zero and end still at its
                                // starting value of ten) re-attaches the adapter; later pages just
                                // notify it.
                                if (index1 == 0 && end == 10) {
                                    rv_notificationlist.setAdapter(notificationAdapter);
                                } else {
                                    Log.e("index and end", index1 + "," + end);
                                }
                                // A full refresh follows the appends, and setLoaded is reached
                                // only on pages that returned rows.
                                notificationAdapter.notifyDataSetChanged();
                                notificationAdapter.setLoaded();
                                lay_emptynoti.setVisibility(View.GONE);
                            }else{
                                // Empty page: the list is refreshed so the removed loading row
                                // disappears, and the empty-state panel depends on whether any
                                // rows were added since the last reset.
                                Log.e("Helll","..."+String.valueOf(counter));
                                notificationAdapter.notifyDataSetChanged();
                                if(counter<=0){
                                    lay_emptynoti.setVisibility(View.VISIBLE);
                                }else{
                                    lay_emptynoti.setVisibility(View.GONE);
                                }
                            }
                    }else{
                        Toast.makeText(NotificationActivity.this, "Error Occured", Toast.LENGTH_LONG).show();
                    }
                } catch (ParseException e) {
                    // A send_date that fails to parse abandons the rest of the page; rows parsed
                    // before it stay in the list.
                    progressDialog.dismiss();
                    Toast.makeText(NotificationActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    // JSON errors are only logged here; the progress dialog was already dismissed
                    // at the top of onSuccess.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
                super.onFailure(statusCode, headers, string, throwable);
                progressDialog.dismiss();
                // Every failure path dismisses the dialog and shows a generic error toast, leaving
                // the list and the paging fields as they were.
                Log.e("error..is", ".." + string.toString());
                Toast.makeText(NotificationActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // JSON error bodies are routed to the text overload above; String.valueOf turns a
                // null body into the text "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }
    /**
     * Performs the same request, parsing and paging handling as getDataUnread, but against the
     * all-notifications endpoint and with each row tagged "All".
     */
    public void getDataAll(int count1) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams requestdata = new RequestParams();
        requestdata.put("sgb_board_id",SGB_Board_Id);
        requestdata.put("receiver_type_id","4");
        requestdata.put("recepient_id",UserCode);
        requestdata.put("start", String.valueOf(count1));
        requestdata.put("pagesize",String.valueOf(10));

        Log.e("para", requestdata.toString());

        Server.getNoti(JWT_Token, requestdata,"index.php/v1/Establishment/Push_notification/get_all_notification", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("success", response.toString());
                progressDialog.dismiss();
                try {
                    // As in the unread path, only a status reading as "true" leads to parsing;
                    // anything else shows the error toast.
                    if (Boolean.parseBoolean(response.getString("status"))) {
                        JSONArray jsonArray=response.getJSONArray("data");
                        // remove progress item
                        if (index1 != 0) {
                            // Drops the trailing null loading row added by onLoadMore when this
                            // response answers a load-more.
                            notificationDAOS.remove(notificationDAOS.size() - 1);
                            notificationAdapter.notifyItemRemoved(notificationDAOS.size());
                        }
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                notificationDAO = new NotificationDAO();
                                // The stored type tag is the only per-row difference from the
                                // unread path.
                                notificationDAO.setNotitype("All");
                                if (jsonObject.getString("notification_id") != null && !jsonObject.getString("notification_id").equalsIgnoreCase("null") && !jsonObject.getString("notification_id").equalsIgnoreCase("")) {
                                    notificationDAO.setNotification_id(jsonObject.getString("notification_id"));
                                } else {
                                    notificationDAO.setNotification_id("");
                                }
                                if (jsonObject.getString("receiver_id") != null && !jsonObject.getString("receiver_id").equalsIgnoreCase("null") && !jsonObject.getString("receiver_id").equalsIgnoreCase("")) {
                                    notificationDAO.setReceiver_id(jsonObject.getString("receiver_id"));
                                } else {
                                    notificationDAO.setReceiver_id("");
                                }
                                if (jsonObject.getString("receiver_type_id") != null && !jsonObject.getString("receiver_type_id").equalsIgnoreCase("null") && !jsonObject.getString("receiver_type_id").equalsIgnoreCase("")) {
                                    notificationDAO.setReceiver_type_id(jsonObject.getString("receiver_type_id"));
                                } else {
                                    notificationDAO.setReceiver_type_id("");
                                }
                                if (jsonObject.getString("recepient_id") != null && !jsonObject.getString("recepient_id").equalsIgnoreCase("null") && !jsonObject.getString("recepient_id").equalsIgnoreCase("")) {
                                    notificationDAO.setRecepient_id(jsonObject.getString("recepient_id"));
                                } else {
                                    notificationDAO.setRecepient_id("");
                                }
                                if (jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null") && !jsonObject.getString("message").equalsIgnoreCase("")) {
                                    notificationDAO.setMessage(jsonObject.getString("message"));
                                } else {
                                    notificationDAO.setMessage("");
                                }
                                // Date reformatting follows the unread path, so a malformed
                                // send_date ends the page in the ParseException handler.
                                if (jsonObject.getString("send_date") != null && !jsonObject.getString("send_date").equalsIgnoreCase("null") && !jsonObject.getString("send_date").equalsIgnoreCase("")) {
                                    String inputPattern = "yyyy-MM-dd";
                                    String outputPattern = "MMMM dd, yyyy";
                                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                                    Date date = inputFormat.parse(jsonObject.getString("send_date"));
                                    String str = outputFormat.format(date);
                                    notificationDAO.setSend_date(str);
                                } else {
                                    notificationDAO.setSend_date("");
                                }
                                notificationDAOS.add(notificationDAO);
                                counter++;
                            }
                            // The first-page attach rule is the same as in the unread path.
                            if (index1 == 0 && end == 10) {
                                rv_notificationlist.setAdapter(notificationAdapter);
                            } else {
                                Log.e("index and end", index1 + "," + end);
                            }
                            notificationAdapter.notifyDataSetChanged();
                            notificationAdapter.setLoaded();
                            lay_emptynoti.setVisibility(View.GONE);
                        }else{
                            Log.e("Helll","..."+String.valueOf(counter));
                            notificationAdapter.notifyDataSetChanged();
                            // An empty first page after a reset shows the panel; an empty later
                            // page hides it.
                            if(counter<=0){
                                lay_emptynoti.setVisibility(View.VISIBLE);
                            }else{
                                lay_emptynoti.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        Toast.makeText(NotificationActivity.this, "Error Occured", Toast.LENGTH_LONG).show();
                    }
                } catch (ParseException e) {
                    progressDialog.dismiss();
                    Toast.makeText(NotificationActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
                super.onFailure(statusCode, headers, string, throwable);
                progressDialog.dismiss();
                Log.e("error..is", ".." + string.toString());
                Toast.makeText(NotificationActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Forwards to the text overload, giving both failure shapes the same dialog
                // dismissal and toast.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }
    /**
     * Back always opens a new dashboard. finishAffinity then closes this activity together with
     * the activities beneath it in the task that share its affinity, leaving the newly started
     * dashboard.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(NotificationActivity.this, DashboardActivity.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(NotificationActivity.this);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow reuses the back behaviour above.
        onBackPressed();
        return false;
    }

}
