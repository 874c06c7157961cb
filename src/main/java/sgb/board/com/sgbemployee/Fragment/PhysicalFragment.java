/*
 * Fills the physical-details form from the profile JSON text held in the static
 * MyProfileActivity.mainObject. onCreateView inflates the layout, looks up the four text fields,
 * then parses the "employee_physical_details" array and writes weight, height, identification mark
 * and blood group into them. Any value that is empty or the text "null" shows as "NA" instead. The
 * JSON is read once per view creation and is never written back.
 */
package sgb.board.com.sgbemployee.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.MyProfileActivity;
import sgb.board.com.sgbemployee.R;

public class PhysicalFragment extends Fragment {

    View view;
    Context context;
    EditText et_weight,et_height,et_identificatinmark,et_bloodgroup;

    public PhysicalFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_physical, container, false);

        // Kept so the Toast in the empty-array branch has a context to show in.
        context=getActivity();
        et_weight=(EditText)view.findViewById(R.id.et_weight);
        et_height=(EditText)view.findViewById(R.id.et_height);
        et_identificatinmark=(EditText)view.findViewById(R.id.et_identificatinmark);
        et_bloodgroup=(EditText)view.findViewById(R.id.et_bloodgroup);
        try {
            // A missing "employee_physical_details" key or unparsable text throws JSONException,
            // which skips all filling and leaves the fields as the layout defines them.
            JSONObject muinObject = new JSONObject(MyProfileActivity.mainObject);
            JSONArray mJsonArray = muinObject.getJSONArray("employee_physical_details");
            Log.e("Data.Phy..", ".." + mJsonArray.toString());
            if(mJsonArray.length()>0)
            {
                // Every element overwrites the same four fields, so with several entries the last
                // one's values stay on screen; e.g. two entries with weights 60 and 70 leave 70.
                for (int i=0;i<mJsonArray.length();i++)
                {
                    JSONObject jdata=mJsonArray.getJSONObject(i);

                    // org.json getString never returns null: a JSON null comes back as the text
                    // "null", and a missing key throws and jumps to the catch with the later
                    // fields left unset. So the working tests are the "null" and empty-string
                    // checks.
                    if (jdata.getString("emp_weight") != null && !jdata.getString("emp_weight").equalsIgnoreCase("null") && !(jdata.getString("emp_weight").equalsIgnoreCase(""))) {
                        et_weight.setText(jdata.getString("emp_weight"));
                    } else {
                        et_weight.setText("NA");
                    }
                    if (jdata.getString("emp_height") != null && !jdata.getString("emp_height").equalsIgnoreCase("null") && !(jdata.getString("emp_height").equalsIgnoreCase(""))) {
                        et_height.setText(jdata.getString("emp_height"));
                    } else {
                        et_height.setText("NA");
                    }
                    if (jdata.getString("emp_identification_mark") != null && !jdata.getString("emp_identification_mark").equalsIgnoreCase("null") && !(jdata.getString("emp_identification_mark").equalsIgnoreCase(""))) {
                        et_identificatinmark.setText(jdata.getString("emp_identification_mark"));
                    } else {
                        et_identificatinmark.setText("NA");
                    }
                    if (jdata.getString("emp_blood_group") != null && !jdata.getString("emp_blood_group").equalsIgnoreCase("null") && !(jdata.getString("emp_blood_group").equalsIgnoreCase(""))) {
                        et_bloodgroup.setText(jdata.getString("emp_blood_group"));
                    } else {
                        et_bloodgroup.setText("NA");
                    }

                }
            }
            else {
                // An empty array leaves every field at its layout default and only shows this
                // notice.
                Toast.makeText(context,"Data Not Found",Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return view;
    }
}
