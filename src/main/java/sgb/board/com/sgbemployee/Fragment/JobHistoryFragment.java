/*
 * Shows an employee's job details from the profile JSON in MyProfileActivity.mainObject: a
 * read-only employment-status spinner, an allotment-status field and a list of service-history
 * cards. onCreateView inflates the layout and fills the spinner and the field. It then calls
 * getTabledata only when CheckConnection reports a network connection. getTabledata builds the
 * JSON again and appends one card per service-history entry to the lay_data_list container, so it
 * relies on view having been set by onCreateView first. Blank or "null" values are shown as
 * placeholder text instead of being left empty.
 */
package sgb.board.com.sgbemployee.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.MyProfileActivity;
import sgb.board.com.sgbemployee.Adapter.Spinner_1_Adapter;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Dao.Spinner_1_DAO;
import sgb.board.com.sgbemployee.R;

public class JobHistoryFragment extends Fragment {
    View view;
    Context context;
    LinearLayout lay_loghistory;
    Spinner employstatus_spinner,allotstatus_spinner;
    EditText allotstatus_Et;
    Spinner_1_DAO spinner_1_dao;
    Spinner_1_Adapter spinner_1_adapter;
    /**
     * Name and code of the item last reported by the spinner's selection listener; both stay empty
     * until a selection event fires.
     */
    String nameSpinner_1 = "";
    String idSpinner_1 = "";

    private AlertDialog alertDialog;
    /**
     * Spinner entries in adapter order, so a spinner position indexes straight into this list; a
     * new list is created on each onCreateView.
     */
    ArrayList<Spinner_1_DAO> spinner_1_daos;
    /**
     * Allotment status code from the last allotment entry. It is "0" when that entry's code is
     * blank or "null", and stays empty when there are no entries or parsing failed earlier.
     */
    String allotstatusid = "";
    /**
     * Employee's own status code, taken from the last entry of
     * individual_employment_status_details and compared with spinner codes to pick the selection.
     */
    String empstatus = "";

    public JobHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_job_history, container, false);
        context = getActivity();
        spinner_1_daos = new ArrayList<>();
        employstatus_spinner = (Spinner) view.findViewById(R.id.employstatus_spinner);
        // Disabled so the spinner only displays the status and the user cannot change it.
        employstatus_spinner.setEnabled(false);
        allotstatus_Et = (EditText)view.findViewById(R.id.allotstatus_Et);
        employstatus_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter built over spinner_1_daos, so it is a valid
                // index into that list.
                nameSpinner_1 = spinner_1_daos.get(position).getName_spinner_1();
                idSpinner_1 = spinner_1_daos.get(position).getId_spinner_1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        try {
            // A JSONException at any step in this block, such as a missing key, skips everything
            // after it up to the catch. For example, without individual_employment_status_details
            // the spinner gets no adapter and the allotment field is untouched. The network check
            // below still runs.
            JSONObject mainobject = new JSONObject(MyProfileActivity.mainObject);
            JSONArray empstatusdetails_array = mainobject.getJSONArray("employment_status_details");
            JSONArray individualstatusdetails_array = mainobject.getJSONArray("individual_employment_status_details");
            Log.e("Jobstatus", ".." + empstatusdetails_array);
            if (individualstatusdetails_array.length() > 0){
                // Each pass overwrites empstatus, so with entries whose codes are A then B, the
                // result is B.
                for (int i = 0; i < individualstatusdetails_array.length(); i++){
                    JSONObject jsonObject = individualstatusdetails_array.getJSONObject(i);
                    empstatus = jsonObject.getString("emp_employment_status");
                }
            }
            if (empstatusdetails_array.length() > 0) {
                for (int i = 0; i < empstatusdetails_array.length(); i++) {
                    JSONObject jsonObject = empstatusdetails_array.getJSONObject(i);
                    spinner_1_dao = new Spinner_1_DAO();
                    spinner_1_dao.setId_spinner_1(jsonObject.getString("employment_status_code"));
                    spinner_1_dao.setName_spinner_1(jsonObject.getString("employment_status_name"));
                    spinner_1_daos.add(spinner_1_dao);
                }
                spinner_1_adapter = new Spinner_1_Adapter(context, spinner_1_daos);
                employstatus_spinner.setAdapter(spinner_1_adapter);
                // With no status code, or no matching code, the spinner keeps its default first
                // item.
                if (!empstatus.equalsIgnoreCase("")) {
                    for (int i = 0; i < spinner_1_daos.size(); i++) {
                        if (empstatus.equals(spinner_1_daos.get(i).getId_spinner_1().toString())) {
                            Log.e("Data..1","..."+spinner_1_daos.get(i).getId_spinner_1().toString()+"..."+empstatus);
                            // Every match calls setSelection, so if two entries share the code,
                            // the later position wins.
                            employstatus_spinner.setSelection(i);
                        }
                    }
                }
            }

            JSONArray allotstatus_array = mainobject.getJSONArray("allotment_status_details");
            Log.e("JobAllotstatus", ".." + allotstatus_array);
            // Each entry overwrites both the text and allotstatusid, so only the last entry's
            // values remain. An empty array leaves the field as laid out and allotstatusid empty.
            if (allotstatus_array.length() > 0){
                for (int i = 0; i < allotstatus_array.length(); i++){
                    JSONObject jsonObject = allotstatus_array.getJSONObject(i);
                    // Blank names and the literal text "null", in any case, are replaced with "Not
                    // Available".
                    if (!jsonObject.getString("allotment_status_name").equalsIgnoreCase("") && !jsonObject.getString("allotment_status_name").equalsIgnoreCase("null") && jsonObject.getString("allotment_status_name") != null){
                        allotstatus_Et.setText(jsonObject.getString("allotment_status_name"));
                    }else {
                        allotstatus_Et.setText("Not Available");
                    }
                    if (!jsonObject.getString("allotment_status_ID").equalsIgnoreCase("") && !jsonObject.getString("allotment_status_ID").equalsIgnoreCase("null") && jsonObject.getString("allotment_status_ID") != null){
                        allotstatusid = jsonObject.getString("allotment_status_ID");
                    }else {
                        allotstatusid = "0";
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Service history is rendered only when a connection is reported; otherwise a toast
        // appears and the card list stays empty.
        boolean statusNet = CheckConnection.haveNetworkConnection(context);
        if(statusNet){
            getTabledata();
        }else{
            Toast.makeText(context, "Network is not available", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Appends a card per service entry without clearing the container first, so calling it twice
     * shows every entry twice.
     */
    public void getTabledata() {
        try {
            JSONObject mainobject = new JSONObject(MyProfileActivity.mainObject);
            JSONArray jsonarray = mainobject.getJSONArray("employee_service_history");
            Log.e("Jobdata", ".." + jsonarray);
            if (jsonarray.length() > 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObject = jsonarray.getJSONObject(i);
                LinearLayout listview = (LinearLayout) view.findViewById(R.id.lay_data_list);
                // Inflated with no parent, so the XML root's layout params are dropped; the next
                // line sets them so the card fills the width and wraps its height.
                final LinearLayout child = (LinearLayout) getLayoutInflater().inflate(R.layout.jobhistory_list_card_view, null);
                child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView fromdateTv = (TextView) child.findViewById(R.id.fromdate_txt);
                TextView todateTv = (TextView) child.findViewById(R.id.todate_txt);
                TextView employercodeTv = (TextView) child.findViewById(R.id.employercode_txt);
                TextView employernameTv = (TextView) child.findViewById(R.id.employername_txt);
                // A ParseException from either date ends the whole loop: cards already added stay,
                // but the current and later ones are not added. For example, with three entries
                // where the second has an unparsable from-date, only the first card appears.
                if (!jsonObject.getString("emp_service_from_date").equalsIgnoreCase("") && !jsonObject.getString("emp_service_from_date").equalsIgnoreCase("null") && jsonObject.getString("emp_service_from_date") != null) {
                    String date = jsonObject.getString("emp_service_from_date");
                    // Input is "yyyy-MM-dd", with or without a time part after it, which parse
                    // leaves unread. It is shown as "dd-MM-yyyy".
                    SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = dateParser.parse(date);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    String formatedDate = formatter.format(d);
                    fromdateTv.setText(formatedDate);
                }else{
                    fromdateTv.setText("NA");
                }
                if (!jsonObject.getString("emp_service_to_date").equalsIgnoreCase("") && !jsonObject.getString("emp_service_to_date").equalsIgnoreCase("null") && jsonObject.getString("emp_service_to_date") != null) {
                    String date = jsonObject.getString("emp_service_to_date");
                    SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = dateParser.parse(date);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    String formatedDate = formatter.format(d);
                    todateTv.setText(formatedDate);
                }else{
                    todateTv.setText("NA");
                }
                if (!jsonObject.getString("employer_code").equalsIgnoreCase("") && !jsonObject.getString("employer_code").equalsIgnoreCase("null") && jsonObject.getString("employer_code") != null) {
                    employercodeTv.setText(jsonObject.getString("employer_code"));
                }else{
                    employercodeTv.setText("NA");
                }
                if (!jsonObject.getString("employer_name").equalsIgnoreCase("") && !jsonObject.getString("employer_name").equalsIgnoreCase("null") && jsonObject.getString("employer_name") != null) {
                    employernameTv.setText(jsonObject.getString("employer_name"));
                }else{
                    employernameTv.setText("NA");
                }
                // Added only after all four fields are filled, so a failed entry leaves no partial
                // card.
                listview.addView(child);
                }
            }else{
                // An empty history array shows this toast; a missing key goes to the JSONException
                // catch instead, with no message.
                Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
