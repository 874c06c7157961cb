/*
 * Lists material issue records from UniformRequestActivity.mainObject, read as a JSON array whose
 * element at index 1 holds the rows. onCreateView appends one card per row to lay_data_list,
 * showing a serial number, material type, size and issue date in dd-MM-yyyy form. Blank or "null"
 * values show NA. An empty array leaves the list blank with no message.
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

public class MaterialHistoryFragment extends Fragment {
    View view;
    Context context;

    public MaterialHistoryFragment() {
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
        view = inflater.inflate(R.layout.fragment_material_history, container, false);
        context = getActivity();
        try {
            JSONArray datamaster = new JSONArray(UniformRequestActivity.mainObject);
            // Same shared array as the eligibility list, but index 1; a missing or non-array
            // element sends control to the JSONException catch and no cards are drawn.
            JSONArray jsonArray = datamaster.getJSONArray(1);
            Log.e("Data.Add..", ".." + jsonArray.toString());
            if (jsonArray.length() > 0){
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.lay_data_list);
                    // Inflated with no parent, so the card's width and height params are set
                    // explicitly on the next line.
                    LinearLayout childLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.uniform_request_cardview, null);
                    childLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView sno = (TextView)childLayout.findViewById(R.id.txt_sno);
                    TextView material = (TextView)childLayout.findViewById(R.id.txt_material);
                    TextView size = (TextView)childLayout.findViewById(R.id.txt_size);
                    TextView reqdate = (TextView)childLayout.findViewById(R.id.txt_reqdate);

                    // Numbering is 1-based: the row at index 2 shows as 3.
                    sno.setText(String.valueOf(i+1));

                    if (!jsonObject.getString("sgb_material_type_name").equalsIgnoreCase("") && !jsonObject.getString("sgb_material_type_name").equalsIgnoreCase("null") && jsonObject.getString("sgb_material_type_name") != null) {
                          material.setText(jsonObject.getString("sgb_material_type_name"));
                    }else{
                        material.setText("NA");
                    }
                    if (!jsonObject.getString("sgb_material_size_name").equalsIgnoreCase("") && !jsonObject.getString("sgb_material_size_name").equalsIgnoreCase("null") && jsonObject.getString("sgb_material_size_name") != null) {
                        size.setText(jsonObject.getString("sgb_material_size_name"));
                    }else{
                        size.setText("NA");
                    }
                    if (!jsonObject.getString("material_issue_date").equalsIgnoreCase("") && !jsonObject.getString("material_issue_date").equalsIgnoreCase("null") && jsonObject.getString("material_issue_date") != null) {
                        String date = jsonObject.getString("material_issue_date");
                        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
                        // Reads only the leading yyyy-MM-dd; an unparsable value throws
                        // ParseException, which stops the loop with earlier cards kept and later
                        // rows not shown.
                        Date d = dateParser.parse(date);
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        String formatedDate = formatter.format(d);
                        reqdate.setText(formatedDate);
                    }else{
                        reqdate.setText("NA");
                    }
                    // Added after all fields are set, so a row that fails while parsing its date
                    // adds nothing.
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
