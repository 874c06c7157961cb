/*
 * Lists material-eligibility rows taken from UniformRequestActivity.mainObject, which is read as a
 * JSON array whose element at index 2 holds the rows. onCreateView inflates the layout and appends
 * one card per row to lay_data_list. Each card shows a serial number, the material type, the last
 * issue date, the projected next issue date and an attendance value. Blank or "null" values show
 * NA, and dates are turned from yyyy-MM-dd into dd-MM-yyyy.
 */
package sgb.board.com.sgbemployee.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.UniformRequestActivity;
import sgb.board.com.sgbemployee.R;

public class MaterialEligibilityFragment extends Fragment {
    View view;
    Context context;

    public MaterialEligibilityFragment() {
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
        view = inflater.inflate(R.layout.fragment_material_eligibility, container, false);
        context = getActivity();
        try {
            JSONArray datamaster = new JSONArray(UniformRequestActivity.mainObject);
            // Index 2 must exist and hold an array; otherwise the JSONException catch is taken and
            // no cards are shown.
            JSONArray jsonArray = datamaster.getJSONArray(2);
            Log.e("Data.Add..", ".." + jsonArray.toString());
            // An empty array adds no cards and shows no message, leaving the list blank.
            if (jsonArray.length() > 0){
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.lay_data_list);
                    // Inflated with no parent, so layout params are set explicitly to fill the
                    // width and wrap the height.
                    LinearLayout childLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.uniform_eligibility_cardview, null);
                    childLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView sno = (TextView)childLayout.findViewById(R.id.txt_sno);
                    TextView material = (TextView)childLayout.findViewById(R.id.txt_material);
                    TextView last_issued = (TextView)childLayout.findViewById(R.id.txt_last_issued);
                    TextView next_issue = (TextView)childLayout.findViewById(R.id.txt_next_issue);
                    TextView attendance = (TextView)childLayout.findViewById(R.id.txt_attendance);

                    // Serial numbers start at 1: the row at index 0 shows as 1, and index 4 as 5.
                    sno.setText(String.valueOf(i+1));

                    if (!jsonObject.getString("sgb_material_type_name").equalsIgnoreCase("") && !jsonObject.getString("sgb_material_type_name").equalsIgnoreCase("null") && jsonObject.getString("sgb_material_type_name") != null) {
                        material.setText(jsonObject.getString("sgb_material_type_name"));
                    }else{
                        material.setText("NA");
                    }
                    if (!jsonObject.getString("material_issue_date").equalsIgnoreCase("") && !jsonObject.getString("material_issue_date").equalsIgnoreCase("null") && jsonObject.getString("material_issue_date") != null) {
                        String date = jsonObject.getString("material_issue_date");
                        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
                        // Only the leading yyyy-MM-dd is read, so trailing text such as a time is
                        // ignored. An unparsable value throws ParseException and ends the loop:
                        // earlier cards are kept, while this row and later rows are missing.
                        Date d = dateParser.parse(date);
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        String formatedDate = formatter.format(d);
                        last_issued.setText(formatedDate);
                    }else{
                        last_issued.setText("NA");
                    }
                    if (!jsonObject.getString("projected_issued_date").equalsIgnoreCase("") && !jsonObject.getString("projected_issued_date").equalsIgnoreCase("null") && jsonObject.getString("projected_issued_date") != null) {
                        String date = jsonObject.getString("projected_issued_date");
                        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = dateParser.parse(date);
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        String formatedDate = formatter.format(d);
                        // The projected date goes through the same conversion and the same
                        // ParseException path as the last issue date.
                        next_issue.setText(formatedDate);
                    }else{
                        next_issue.setText("NA");
                    }
                    if (!jsonObject.getString("attendance_employee_from_issued_date").equalsIgnoreCase("") && !jsonObject.getString("attendance_employee_from_issued_date").equalsIgnoreCase("null") && jsonObject.getString("attendance_employee_from_issued_date") != null) {
                        // Attendance is shown exactly as received, with no date or number
                        // formatting.
                        attendance.setText(jsonObject.getString("attendance_employee_from_issued_date"));
                    }else{
                        attendance.setText("NA");
                    }
                    // Added only once every field is set, so a row that fails midway leaves no
                    // partial card.
                    linearLayout.addView(childLayout);
                }
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
