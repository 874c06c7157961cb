/*
 * Reads the "employee_pf_loan_history" array from the profile JSON string in
 * MyProfileActivity.mainObject when its view is created, and shows a "Data Not Found" toast when
 * that array is empty.
 */
package sgb.board.com.sgbemployee.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.MyProfileActivity;
import sgb.board.com.sgbemployee.R;

public class PFStatementFragment extends Fragment {

    View view;
    Context context;

    public PFStatementFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_pfstatement, container, false);

        context = getActivity();

        try {
            // A malformed string or a missing key throws JSONException, which is only logged; the
            // inflated view is returned either way.
            JSONObject jsonObj = new JSONObject(MyProfileActivity.mainObject);

            JSONArray dataPF = jsonObj.getJSONArray("employee_pf_loan_history");

            Log.e("Data.PF..", ".." + dataPF.toString());
            if (dataPF.length() > 0) {
                for (int i = 0; i < dataPF.length(); i++) {
                    dataPF.getJSONObject(i);
                }
            } else {
                Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }
}
