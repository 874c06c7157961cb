/*
 * Shows an employee's correspondence, permanent and emergency-contact address details as a
 * read-only form, taken from the JSON string held in MyProfileActivity.mainObject. onCreateView
 * inflates the layout, looks up every field and attaches listeners to two disabled state spinners.
 * It then parses the JSON and fills both spinners from the same "state_details" array, moving each
 * to the entry whose ID matches the stored state ID. Each text field gets its value from
 * "address_details", or "NA" when that value is empty or the text "null".
 * MyProfileActivity.mainObject must hold the JSON before this view is built; a JSONException stops
 * filling at the failing key and is only printed.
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
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.MyProfileActivity;
import sgb.board.com.sgbemployee.Adapter.Spinner_1_Adapter;
import sgb.board.com.sgbemployee.Adapter.Spinner_2_Adapter;
import sgb.board.com.sgbemployee.Dao.Spinner_1_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_2_DAO;
import sgb.board.com.sgbemployee.R;

/**
 * All data is read from MyProfileActivity.mainObject when the view is created; nothing in this
 * class writes values back or submits the form.
 */
public class AddressFragment extends Fragment {

    /**
     * Root view returned from onCreateView; every field lookup goes through it.
     */
    View view;
    Context context;
    Spinner cores_state_spinner, perma_state_spinner;
    Spinner_1_Adapter spinner_1_adapter;
    /**
     * Name and ID of the entry last reported by the correspondence-state spinner's listener; both
     * stay empty until the spinner reports a selection.
     */
    String nameSpinner_1 = "", idSpinner_1 = "";
    Spinner_1_DAO spinner_1_dao;
    /**
     * Backs spinner_1_adapter; positions in this list match spinner positions, which is how both
     * the listener and the ID search map between entries and spinner rows.
     */
    ArrayList<Spinner_1_DAO> spinner_1_daos;

    /**
     * Correspondence-address fields; past_Et holds the post value.
     */
    EditText district_Et;
    EditText taluka_Et;
    EditText area_Et;
    EditText landmark_Et;
    EditText city_Et;
    EditText past_Et;
    EditText pincode_Et;
    EditText residingSince_Et;

    /**
     * Permanent-address fields, filled from the emp_permanent_* keys.
     */
    EditText permanentDist_Et;
    EditText permanentTaluka_Et;
    EditText permanentArea_Et;
    EditText permanentLandmark_Et;
    EditText permanentCity_Et;
    EditText permanentPost_Et;
    EditText permanentPincode_Et;

    /**
     * Emergency-contact fields, filled from the emp_emergency_contact_* keys.
     */
    EditText emgContPerson_Et;
    EditText emgMobno_Et;
    EditText emgAddress_Et;

    Spinner_2_Adapter spinner_2_adapter;
    /**
     * Name and ID reported by the permanent-state spinner, and the list backing spinner_2_adapter,
     * kept in the same position order as that spinner.
     */
    String nameSpinner_2 = "", idSpinner_2 = "";
    Spinner_2_DAO spinner_2_dao;
    ArrayList<Spinner_2_DAO> spinner_2_daos;

    /**
     * Stored state IDs read from address_details, or "0" when the value is missing by the value
     * rule below; compared as strings with each list entry's ID.
     */
    String cersstateid = "";
    String permastateid = "";

    /**
     * Public no-argument constructor, which Android needs so it can recreate the fragment itself,
     * for example after a configuration change.
     */
    public AddressFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_address, container, false);
        // The hosting activity serves as the Context for both spinner adapters created below.
        context = getActivity();
        {
            // Fresh lists on each call, so a recreated view does not append a second copy of the
            // states to lists left over from an earlier view.
            spinner_1_daos = new ArrayList<>();
            spinner_2_daos = new ArrayList<>();
        }
        {
            cores_state_spinner = (Spinner) view.findViewById(R.id.cores_state_spinner);
            // Both state spinners are disabled, so the user cannot change them; their selection is
            // set only from the stored state IDs further down.
            cores_state_spinner.setEnabled(false);
            perma_state_spinner = (Spinner) view.findViewById(R.id.perma_state_spinner);
            perma_state_spinner.setEnabled(false);
            district_Et = (EditText) view.findViewById(R.id.district_Et);
            taluka_Et = (EditText) view.findViewById(R.id.taluka_Et);
            area_Et = (EditText) view.findViewById(R.id.area_Et);
            landmark_Et = (EditText) view.findViewById(R.id.landmark_Et);
            city_Et = (EditText) view.findViewById(R.id.city_Et);
            past_Et = (EditText) view.findViewById(R.id.past_Et);
            pincode_Et = (EditText) view.findViewById(R.id.pincode_Et);
            residingSince_Et = (EditText) view.findViewById(R.id.residingSince_Et);
            permanentDist_Et = (EditText) view.findViewById(R.id.permanentDist_Et);
            permanentTaluka_Et = (EditText) view.findViewById(R.id.permanentTaluka_Et);
            permanentArea_Et = (EditText) view.findViewById(R.id.permanentArea_Et);
            permanentLandmark_Et = (EditText) view.findViewById(R.id.permanentLandmark_Et);
            permanentCity_Et = (EditText) view.findViewById(R.id.permanentCity_Et);
            permanentPost_Et = (EditText) view.findViewById(R.id.permanentPost_Et);
            permanentPincode_Et = (EditText) view.findViewById(R.id.permanentPincode_Et);

            emgContPerson_Et = (EditText) view.findViewById(R.id.emgContPerson_Et);
            emgMobno_Et = (EditText) view.findViewById(R.id.emgMobno_Et);
            emgAddress_Et = (EditText) view.findViewById(R.id.emgAddress_Et);
        }

        {

            // The listener keeps nameSpinner_1 and idSpinner_1 in step with the selected
            // correspondence state; onNothingSelected leaves them unchanged.
            cores_state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Looks up the chosen entry by position in spinner_1_daos, the same list
                    // handed to spinner_1_adapter, so the indexes stay aligned as long as the list
                    // is not changed after the adapter is set.
                    nameSpinner_1 = spinner_1_daos.get(position).getName_spinner_1();
                    idSpinner_1 = spinner_1_daos.get(position).getId_spinner_1();
                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Same mapping for the permanent-state spinner, against spinner_2_daos.
            perma_state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    nameSpinner_2 = spinner_2_daos.get(position).getName_spinner_2();
                    idSpinner_2 = spinner_2_daos.get(position).getId_spinner_2();
                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }
        {
            JSONObject mainObject = null;
            try {
                // Reparses the shared JSON string on every call; if it is not valid JSON the
                // constructor throws, nothing below runs and every field keeps what the layout
                // defined.
                mainObject = new JSONObject(MyProfileActivity.mainObject);
                // getJSONObject and getString throw JSONException when a key is absent, so a
                // missing key ends the whole block there; fields filled before it keep their
                // values and the rest stay untouched.
                JSONObject jsonObject = mainObject.getJSONObject("address_details");
                Log.e("Data.Add..", ".." + jsonObject.toString());

                // Builds the correspondence-state list with one Spinner_1_DAO per element of
                // "state_details", holding its "state_ID" and "state_name".
                JSONArray jsonArray = mainObject.getJSONArray("state_details");
                // With an empty array no adapter is set, the spinner stays empty and the ID search
                // below finds nothing.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        spinner_1_dao = new Spinner_1_DAO();
                        spinner_1_dao.setId_spinner_1(object.getString("state_ID"));
                        spinner_1_dao.setName_spinner_1(object.getString("state_name"));
                        spinner_1_daos.add(spinner_1_dao);
                    }
                    // The adapter is set only after the list is complete, so the spinner sees
                    // every state at once.
                    spinner_1_adapter = new Spinner_1_Adapter(context, spinner_1_daos);
                    cores_state_spinner.setAdapter(spinner_1_adapter);
                }

                // The same array is read a second time to build a separate Spinner_2_DAO list for
                // the permanent-state spinner, so the two spinners do not share list objects.
                JSONArray jsonArray1 = mainObject.getJSONArray("state_details");
                if (jsonArray1.length() > 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject object = jsonArray1.getJSONObject(i);

                        spinner_2_dao = new Spinner_2_DAO();
                        spinner_2_dao.setId_spinner_2(object.getString("state_ID"));
                        spinner_2_dao.setName_spinner_2(object.getString("state_name"));
                        spinner_2_daos.add(spinner_2_dao);
                    }
                    spinner_2_adapter = new Spinner_2_Adapter(context, spinner_2_daos);
                    perma_state_spinner.setAdapter(spinner_2_adapter);
                }

                // A value counts as missing when it is empty or equals "null" in any letter case,
                // e.g. "NULL" or "Null"; then "0" is used as the state ID. The same test decides
                // every text field below.
                if (jsonObject.getString("emp_correspondence_state") != null && !jsonObject.getString("emp_correspondence_state").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_correspondence_state").equalsIgnoreCase("")) {
                    cersstateid = jsonObject.getString("emp_correspondence_state");
                } else {
                    cersstateid = "0";
                }

                if (!cersstateid.equalsIgnoreCase("")) {
                    // Linear search with no break: each match calls setSelection, so with
                    // duplicate IDs the last one wins. Example: IDs "1","2","2" with cersstateid
                    // "2" select position 1, then 2, ending at 2. With "0" and no entry "0", no
                    // selection call is made and the spinner keeps its default.
                    for (int i = 0; i < spinner_1_daos.size(); i++) {
                        if (cersstateid.equals(spinner_1_daos.get(i).getId_spinner_1().toString())) {
                            Log.e("Data..1", "..." + spinner_1_daos.get(i).getId_spinner_1().toString() + "..." + cersstateid);
                            // After this call the spinner reports the new item to the listener
                            // above, which updates nameSpinner_1 and idSpinner_1.
                            cores_state_spinner.setSelection(i);
                        }
                    }
                }

                // Permanent state ID, chosen by the same missing-value rule as the correspondence
                // state.
                if (jsonObject.getString("emp_permanent_state_id") != null && !jsonObject.getString("emp_permanent_state_id").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_permanent_state_id").equalsIgnoreCase("")) {
                    permastateid = jsonObject.getString("emp_permanent_state_id");
                } else {
                    permastateid = "0";
                }

                if (!permastateid.equalsIgnoreCase("")) {
                    for (int i = 0; i < spinner_2_daos.size(); i++) {
                        // Same last-match-wins search over the permanent-state list.
                        if (permastateid.equals(spinner_2_daos.get(i).getId_spinner_2().toString())) {
                            perma_state_spinner.setSelection(i);
                        }
                    }
                }

                // Correspondence address text fields: each shows its JSON value, or "NA" when the
                // value is missing by the rule above. getString turns numbers into text, so a
                // numeric PIN appears in its JSON string form.
                if (jsonObject.getString("emp_correspondence_district") != null && !jsonObject.getString("emp_correspondence_district").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_correspondence_district").equalsIgnoreCase("")) {
                    district_Et.setText(jsonObject.getString("emp_correspondence_district"));
                } else {
                    district_Et.setText("NA");
                }

                if (jsonObject.getString("emp_correspondence_taluka") != null && !jsonObject.getString("emp_correspondence_taluka").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_correspondence_taluka").equalsIgnoreCase("")) {
                    taluka_Et.setText(jsonObject.getString("emp_correspondence_taluka"));
                } else {
                    taluka_Et.setText("NA");
                }

                if (jsonObject.getString("emp_correspondence_area") != null && !jsonObject.getString("emp_correspondence_area").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_correspondence_area").equalsIgnoreCase("")) {
                    area_Et.setText(jsonObject.getString("emp_correspondence_area"));
                } else {
                    area_Et.setText("NA");
                }

                if (jsonObject.getString("emp_correspondence_landmark") != null && !jsonObject.getString("emp_correspondence_landmark").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_correspondence_landmark").equalsIgnoreCase("")) {
                    landmark_Et.setText(jsonObject.getString("emp_correspondence_landmark"));
                } else {
                    landmark_Et.setText("NA");
                }

                if (jsonObject.getString("emp_correspondence_village_or_city") != null && !jsonObject.getString("emp_correspondence_village_or_city").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_correspondence_village_or_city").equalsIgnoreCase("")) {
                    city_Et.setText(jsonObject.getString("emp_correspondence_village_or_city"));
                } else {
                    city_Et.setText("NA");
                }


                // The "emp_correspondence_post" value goes into past_Et.
                if (jsonObject.getString("emp_correspondence_post") != null && !jsonObject.getString("emp_correspondence_post").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_correspondence_post").equalsIgnoreCase("")) {
                    past_Et.setText(jsonObject.getString("emp_correspondence_post"));
                } else {
                    past_Et.setText("NA");
                }

                if (jsonObject.getString("emp_correspondence_pin") != null && !jsonObject.getString("emp_correspondence_pin").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_correspondence_pin").equalsIgnoreCase("")) {
                    pincode_Et.setText(jsonObject.getString("emp_correspondence_pin"));
                } else {
                    pincode_Et.setText("NA");
                }


                // The residing-since value is shown exactly as the JSON gives it, with no date
                // parsing or formatting.
                if (jsonObject.getString("emp_correspondence_residing_since") != null && !jsonObject.getString("emp_correspondence_residing_since").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_correspondence_residing_since").equalsIgnoreCase("")) {
                    residingSince_Et.setText(jsonObject.getString("emp_correspondence_residing_since"));
                } else {
                    residingSince_Et.setText("NA");
                }


                // Permanent address fields follow the same value-or-"NA" rule, one key per field.
                if (jsonObject.getString("emp_permanent_district") != null && !jsonObject.getString("emp_permanent_district").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_permanent_district").equalsIgnoreCase("")) {
                    permanentDist_Et.setText(jsonObject.getString("emp_permanent_district"));
                } else {
                    permanentDist_Et.setText("NA");
                }


                if (jsonObject.getString("emp_permanent_taluka") != null && !jsonObject.getString("emp_permanent_taluka").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_permanent_taluka").equalsIgnoreCase("")) {
                    permanentTaluka_Et.setText(jsonObject.getString("emp_permanent_taluka"));
                } else {
                    permanentTaluka_Et.setText("NA");
                }

                if (jsonObject.getString("emp_permanent_area") != null && !jsonObject.getString("emp_permanent_area").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_permanent_area").equalsIgnoreCase("")) {
                    permanentArea_Et.setText(jsonObject.getString("emp_permanent_area"));
                } else {
                    permanentArea_Et.setText("NA");
                }

                if (jsonObject.getString("emp_permanent_landmark") != null && !jsonObject.getString("emp_permanent_landmark").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_permanent_landmark").equalsIgnoreCase("")) {
                    permanentLandmark_Et.setText(jsonObject.getString("emp_permanent_landmark"));
                } else {
                    permanentLandmark_Et.setText("NA");
                }

                if (jsonObject.getString("emp_permanent_village_or_city") != null && !jsonObject.getString("emp_permanent_village_or_city").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_permanent_village_or_city").equalsIgnoreCase("")) {
                    permanentCity_Et.setText(jsonObject.getString("emp_permanent_village_or_city"));
                } else {
                    permanentCity_Et.setText("NA");
                }

                if (jsonObject.getString("emp_permanent_post") != null && !jsonObject.getString("emp_permanent_post").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_permanent_post").equalsIgnoreCase("")) {
                    permanentPost_Et.setText(jsonObject.getString("emp_permanent_post"));
                } else {
                    permanentPost_Et.setText("NA");
                }

                if (jsonObject.getString("emp_permanent_pin") != null && !jsonObject.getString("emp_permanent_pin").equalsIgnoreCase("null")
                        && !jsonObject.getString("emp_permanent_pin").equalsIgnoreCase("")) {
                    permanentPincode_Et.setText(jsonObject.getString("emp_permanent_pin"));
                } else {
                    permanentPincode_Et.setText("NA");
                }


                {
                    // Emergency contact person, number and address use the same rule; the number
                    // is shown as text with no format check.
                    if (jsonObject.getString("emp_emergency_contact_person") != null && !jsonObject.getString("emp_emergency_contact_person").equalsIgnoreCase("null")
                            && !jsonObject.getString("emp_emergency_contact_person").equalsIgnoreCase("")) {
                        emgContPerson_Et.setText(jsonObject.getString("emp_emergency_contact_person"));
                    } else {
                        emgContPerson_Et.setText("NA");
                    }

                    if (jsonObject.getString("emp_emergency_contact_number") != null && !jsonObject.getString("emp_emergency_contact_number").equalsIgnoreCase("null")
                            && !jsonObject.getString("emp_emergency_contact_number").equalsIgnoreCase("")) {
                        emgMobno_Et.setText(jsonObject.getString("emp_emergency_contact_number"));
                    } else {
                        emgMobno_Et.setText("NA");
                    }

                    if (jsonObject.getString("emp_emergency_contact_address") != null && !jsonObject.getString("emp_emergency_contact_address").equalsIgnoreCase("null")
                            && !jsonObject.getString("emp_emergency_contact_address").equalsIgnoreCase("")) {
                        emgAddress_Et.setText(jsonObject.getString("emp_emergency_contact_address"));
                    } else {
                        emgAddress_Et.setText("NA");
                    }
                }
            } catch (JSONException e) {
                // Parsing errors are only printed to the log; the user sees whatever fields were
                // filled before the error.
                e.printStackTrace();
            }
        }
        // Returned even after a parse error, so the screen still appears, possibly only partly
        // filled.
        return view;
    }
}
