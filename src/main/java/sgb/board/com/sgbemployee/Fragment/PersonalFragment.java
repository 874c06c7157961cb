/*
 * Shows an employee's personal profile as a read-only form. onCreateView inflates the layout,
 * binds every widget, and then parses the JSON text held in MyProfileActivity.mainObject to fill
 * them in one pass. Five spinners each get a list of DAO objects built from a JSON array and
 * wrapped in an adapter. Each spinner is then moved to the entry whose id matches the employee's
 * stored id, and its selection listener copies that entry's name and id into the fragment's string
 * fields. Text fields, radio groups and the birthday field are filled from the same object, with
 * "Not Available" for absent values. setCalendar opens a date picker that writes into the birthday
 * field and relies on the context that onCreateView stores.
 */
package sgb.board.com.sgbemployee.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.MyProfileActivity;
import sgb.board.com.sgbemployee.Adapter.Spinner_1_Adapter;
import sgb.board.com.sgbemployee.Adapter.Spinner_2_Adapter;
import sgb.board.com.sgbemployee.Adapter.Spinner_3_Adapter;
import sgb.board.com.sgbemployee.Adapter.Spinner_4_Adapter;
import sgb.board.com.sgbemployee.Adapter.Spinner_5_Adapter;
import sgb.board.com.sgbemployee.Dao.Spinner_1_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_2_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_3_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_4_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_5_DAO;
import sgb.board.com.sgbemployee.R;

/**
 * Fragment whose whole content comes from the static JSON string on MyProfileActivity. It saves no
 * state of its own, so every call to onCreateView parses that string again and rebuilds the DAO
 * lists from scratch.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView, and the host activity captured at the same time. The
     * context is passed to the spinner adapters and to the date picker, so setCalendar must not
     * run before onCreateView.
     */
    View view;
    Context context;

    RadioGroup genderRadioGroup, domicileRadioGroup, nationalityRadioGroup,
            marriedRadioGroup, ptRadioGroup;
    RadioButton maleRadio, femaleRadio, yesRadio, noRadio, indianRadio, nepaliRadio,
            yesMerriedRadio, noMerriedRadio, yesPTRadio, noPTRadio;

    EditText registration_no_Et, enrollment_no_Et, firstname_Et,
            surname_Et, middlename_Et, mothername_Et, email_Et, aadharno_Et,
            panno_Et, esicID_Et, nativeLanguage_Et, drivingLicense_Et, grade_Et, mobinleno_Et;

    CheckBox chkHindi, chkEnglish, chkMarathi, chkGujarati;

    Spinner category_spinner, location_spinner, religion_spinner, caste_spinner, subcaste_spinner;

    /**
     * Each of the five spinner groups follows the same shape: a DAO list that backs the adapter, a
     * scratch DAO reused while the list is built, and name and id strings that the spinner's
     * listener overwrites on selection. As wired in onCreateView, 1 is category, 2 is location, 3
     * is religion, 4 is caste and 5 is sub-caste.
     */
    Spinner_1_Adapter spinner_1_adapter;
    ArrayList<Spinner_1_DAO> spinner_1_daos;
    Spinner_1_DAO spinner_1_dao;
    String nameSpinner_1 = "", idSpinner_1 = "";

    Spinner_2_Adapter spinner_2_adapter;
    ArrayList<Spinner_2_DAO> spinner_2_daos;
    Spinner_2_DAO spinner_2_dao;
    String nameSpinner_2 = "", idSpinner_2 = "";

    Spinner_3_Adapter spinner_3_adapter;
    ArrayList<Spinner_3_DAO> spinner_3_daos;
    Spinner_3_DAO spinner_3_dao;
    String nameSpinner_3 = "", idSpinner_3 = "";

    Spinner_4_Adapter spinner_4_adapter;
    ArrayList<Spinner_4_DAO> spinner_4_daos;
    Spinner_4_DAO spinner_4_dao;
    String nameSpinner_4 = "", idSpinner_4 = "";

    Spinner_5_Adapter spinner_5_adapter;
    ArrayList<Spinner_5_DAO> spinner_5_daos;
    Spinner_5_DAO spinner_5_dao;
    String nameSpinner_5 = "", idSpinner_5 = "";

    /**
     * Set by setCalendar to today's year, zero-based month and day, and used only as the picker's
     * initial date.
     */
    private int mYear, mMonth, mDay;
    EditText edt_birthday;

    /**
     * Two date patterns: dd-MM-yyyy is the display order the birthday field is filled with, and
     * yyyy-MM-dd is the date-only year-first order.
     */
    SimpleDateFormat sdf, sdf2;

    /**
     * Employee ids resolved from personal_details for each spinner. They stay empty when the
     * matching lookup array is empty, and become "0" when the employee's value is missing, so that
     * no list entry matches.
     */
    String catid = "", locid = "", relid = "", casteid = "", subcasteid = "";

    public PersonalFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the whole screen in a fixed order: bind widgets, attach the selection listeners, then
     * parse and fill. The listeners and the parsing both index into the DAO lists, so those lists
     * must exist before either step.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_personal, container, false);
        context = getActivity();

        edt_birthday = view.findViewById(R.id.birthday_Et);

        Calendar cal = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf2 = new SimpleDateFormat("yyyy-MM-dd");

        // The lists are created here, before the listeners are attached, because a listener reads
        // spinner_N_daos.get(position) and would fail on a null list.
        spinner_1_daos = new ArrayList<>();
        spinner_2_daos = new ArrayList<>();
        spinner_3_daos = new ArrayList<>();
        spinner_4_daos = new ArrayList<>();
        spinner_5_daos = new ArrayList<>();

        registration_no_Et = view.findViewById(R.id.registration_no_Et);
        enrollment_no_Et = view.findViewById(R.id.enrollment_no_Et);
        firstname_Et = view.findViewById(R.id.firstname_Et);
        surname_Et = view.findViewById(R.id.surname_Et);
        middlename_Et = view.findViewById(R.id.middlename_Et);
        mothername_Et = view.findViewById(R.id.mothername_Et);
        email_Et = view.findViewById(R.id.email_Et);
        aadharno_Et = view.findViewById(R.id.aadharno_Et);
        panno_Et = view.findViewById(R.id.panno_Et);
        esicID_Et = view.findViewById(R.id.esicID_Et);
        nativeLanguage_Et = view.findViewById(R.id.nativeLanguage_Et);
        drivingLicense_Et = view.findViewById(R.id.drivingLicense_Et);
        grade_Et = view.findViewById(R.id.grade_Et);
        mobinleno_Et = view.findViewById(R.id.mobinleno_Et);

        // Every spinner is disabled, so the user cannot change it; it still shows whichever item
        // the parsing step selects.
        category_spinner = view.findViewById(R.id.category_spinner);
        category_spinner.setEnabled(false);

        location_spinner = view.findViewById(R.id.location_spinner);
        location_spinner.setEnabled(false);

        subcaste_spinner = view.findViewById(R.id.subcaste_spinner);
        subcaste_spinner.setEnabled(false);

        caste_spinner = view.findViewById(R.id.caste_spinner);
        caste_spinner.setEnabled(false);

        religion_spinner = view.findViewById(R.id.religion_spinner);
        religion_spinner.setEnabled(false);

        genderRadioGroup = view.findViewById(R.id.genderRadioGroup);
        domicileRadioGroup = view.findViewById(R.id.domicileRadioGroup);
        nationalityRadioGroup = view.findViewById(R.id.nationalityRadioGroup);
        marriedRadioGroup = view.findViewById(R.id.marriedRadioGroup);
        ptRadioGroup = view.findViewById(R.id.ptRadioGroup);

        maleRadio = view.findViewById(R.id.maleRadio);
        femaleRadio = view.findViewById(R.id.femaleRadio);
        yesRadio = view.findViewById(R.id.yesRadio);
        noRadio = view.findViewById(R.id.noRadio);
        indianRadio = view.findViewById(R.id.indianRadio);
        nepaliRadio = view.findViewById(R.id.nepaliRadio);
        yesMerriedRadio = view.findViewById(R.id.yesMerriedRadio);
        noMerriedRadio = view.findViewById(R.id.noMerriedRadio);
        yesPTRadio = view.findViewById(R.id.yesPTRadio);
        noPTRadio = view.findViewById(R.id.noPTRadio);

        chkHindi = view.findViewById(R.id.chkHindi);
        chkEnglish = view.findViewById(R.id.chkEnglish);
        chkMarathi = view.findViewById(R.id.chkMarathi);
        chkGujarati = view.findViewById(R.id.chkGujarati);

        // The position indexes straight into spinner_1_daos, which is valid because the adapter is
        // built from that same list in the same order. Android fires this after setAdapter and
        // setSelection take effect, so nameSpinner_1 and idSpinner_1 end up describing the
        // preselected category.
        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nameSpinner_1 = spinner_1_daos.get(position).getName_spinner_1();
                idSpinner_1 = spinner_1_daos.get(position).getId_spinner_1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same pattern as the category listener, over the one-entry location list.
        location_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nameSpinner_2 = spinner_2_daos.get(position).getName_spinner_2();
                idSpinner_2 = spinner_2_daos.get(position).getId_spinner_2();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same pattern for religion, writing nameSpinner_3 and idSpinner_3.
        religion_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nameSpinner_3 = spinner_3_daos.get(position).getName_spinner_3();
                idSpinner_3 = spinner_3_daos.get(position).getId_spinner_3();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same pattern for caste, writing nameSpinner_4 and idSpinner_4.
        caste_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nameSpinner_4 = spinner_4_daos.get(position).getName_spinner_4();
                idSpinner_4 = spinner_4_daos.get(position).getId_spinner_4();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same pattern for sub-caste, writing nameSpinner_5 and idSpinner_5.
        subcaste_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nameSpinner_5 = spinner_5_daos.get(position).getName_spinner_5();
                idSpinner_5 = spinner_5_daos.get(position).getId_spinner_5();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Everything below runs in one try block. A JSONException or ParseException stops filling
        // at that point: widgets already set keep their values, and every later widget keeps its
        // layout default.
        try {
            // MyProfileActivity.mainObject must already hold the profile JSON text when this
            // fragment's view is created.
            JSONObject mainJsonObject = new JSONObject(MyProfileActivity.mainObject);

            JSONObject personal_details = mainJsonObject.getJSONObject("personal_details");
            // All seven top-level keys are read with getJSONObject and getJSONArray, which throw
            // JSONException when a key is absent. A response missing any one of them therefore
            // leaves every field on this screen unfilled.
            JSONArray emp_esic_number = mainJsonObject.getJSONArray("emp_esic_number");
            JSONArray categories = mainJsonObject.getJSONArray("categories");
            JSONArray new_guard_location = mainJsonObject.getJSONArray("new_guard_location");
            JSONArray religion_details = mainJsonObject.getJSONArray("religion_details");
            JSONArray cast_details = mainJsonObject.getJSONArray("cast_details");
            JSONArray subcast_details = mainJsonObject.getJSONArray("subcast_details");

            Log.e("Data.Personal..", ".." + personal_details.toString());

            // When the categories array is empty, the spinner gets no adapter and catid stays
            // empty.
            if (categories.length() > 0) {
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject object = categories.getJSONObject(i);
                    spinner_1_dao = new Spinner_1_DAO();
                    spinner_1_dao.setId_spinner_1(object.getString("emp_category_ID"));
                    spinner_1_dao.setName_spinner_1(object.getString("emp_category_description"));
                    spinner_1_daos.add(spinner_1_dao);
                }

                spinner_1_adapter = new Spinner_1_Adapter(context, spinner_1_daos);
                category_spinner.setAdapter(spinner_1_adapter);

                // For a JSON null value, org.json's getString returns the text "null", so that
                // literal and the empty string both count as absent. The fallback "0" is meant to
                // match no category id.
                if(personal_details.getString("emp_category_id") != null &&
                        !personal_details.getString("emp_category_id").equalsIgnoreCase("null") &&
                        !personal_details.getString("emp_category_id").equalsIgnoreCase("")){
                    catid = personal_details.getString("emp_category_id");
                }else{
                    catid = "0";
                }

                // The loop selects the index whose id equals catid and does not break, so the last
                // match wins. With no match, the spinner stays on its first item. Example: ids
                // "3", "5", "7" with catid "5" give setSelection(1).
                if (!catid.equalsIgnoreCase("")) {
                    for (int i = 0; i < spinner_1_daos.size(); i++) {
                        if (catid.equals(spinner_1_daos.get(i).getId_spinner_1().toString())) {
                            Log.e("Data..1", "..." + spinner_1_daos.get(i).getId_spinner_1().toString() + "..." + catid);
                            category_spinner.setSelection(i);
                        }
                    }
                }
            }

            // Location gets no lookup array. Its single entry is built from the employee's own
            // table_id and tbl_name. length() > 0 only means personal_details has at least one
            // key.
            if (personal_details.length() > 0) {
                spinner_2_dao = new Spinner_2_DAO();

                if(personal_details.getString("table_id") != null &&
                        !personal_details.getString("table_id").equalsIgnoreCase("null") &&
                        !personal_details.getString("table_id").equalsIgnoreCase("")){
                    spinner_2_dao.setId_spinner_2(personal_details.getString("table_id"));
                }else{
                    spinner_2_dao.setId_spinner_2("");
                }

                if(personal_details.getString("tbl_name") != null &&
                        !personal_details.getString("tbl_name").equalsIgnoreCase("null") &&
                        !personal_details.getString("tbl_name").equalsIgnoreCase("")){
                    spinner_2_dao.setName_spinner_2(personal_details.getString("tbl_name"));
                }else{
                    spinner_2_dao.setName_spinner_2("");
                }

                spinner_2_daos.add(spinner_2_dao);

                spinner_2_adapter = new Spinner_2_Adapter(context, spinner_2_daos);
                location_spinner.setAdapter(spinner_2_adapter);

                // locid repeats table_id, so when that value is present it matches the only entry,
                // at index 0. When it is absent, the entry's id is "" and locid is "0", so nothing
                // matches, but index 0 is displayed anyway as the sole item.
                if(personal_details.getString("table_id") != null &&
                        !personal_details.getString("table_id").equalsIgnoreCase("null") &&
                        !personal_details.getString("table_id").equalsIgnoreCase("")){
                    locid = personal_details.getString("table_id");
                }else{
                    locid = "0";
                }

                if (!locid.equalsIgnoreCase("")) {
                    for (int i = 0; i < spinner_2_daos.size(); i++) {
                        if (locid.equals(spinner_2_daos.get(i).getId_spinner_2().toString())) {
                            Log.e("Data..1", "..." + spinner_2_daos.get(i).getId_spinner_2().toString() + "..." + locid);
                            location_spinner.setSelection(i);
                        }
                    }
                }
            }

            // Religion list, built from emp_religion_ID and emp_religion_name. It is then
            // preselected from emp_religion_id by the same match-by-id loop used for category.
            if (religion_details.length() > 0) {
                for (int i = 0; i < religion_details.length(); i++) {
                    JSONObject object = religion_details.getJSONObject(i);
                    spinner_3_dao = new Spinner_3_DAO();
                    spinner_3_dao.setId_spinner_3(object.getString("emp_religion_ID"));
                    spinner_3_dao.setName_spinner_3(object.getString("emp_religion_name"));
                    spinner_3_daos.add(spinner_3_dao);
                }

                spinner_3_adapter = new Spinner_3_Adapter(context, spinner_3_daos);
                religion_spinner.setAdapter(spinner_3_adapter);

                if(personal_details.getString("emp_religion_id") != null &&
                        !personal_details.getString("emp_religion_id").equalsIgnoreCase("null") &&
                        !personal_details.getString("emp_religion_id").equalsIgnoreCase("")){
                    relid = personal_details.getString("emp_religion_id");
                }else{
                    relid = "0";
                }

                if (!relid.equalsIgnoreCase("")) {
                    for (int i = 0; i < spinner_3_daos.size(); i++) {
                        if (relid.equals(spinner_3_daos.get(i).getId_spinner_3().toString())) {
                            Log.e("Data..1", "..." + spinner_3_daos.get(i).getId_spinner_3().toString() + "..." + relid);
                            religion_spinner.setSelection(i);
                        }
                    }
                }
            }

            // Caste list from cast_details. The lookup keys are emp_cast_ID and emp_cast_name, and
            // the employee's value is under emp_cast_id.
            if (cast_details.length() > 0) {
                for (int i = 0; i < cast_details.length(); i++) {
                    JSONObject object = cast_details.getJSONObject(i);
                    spinner_4_dao = new Spinner_4_DAO();
                    spinner_4_dao.setId_spinner_4(object.getString("emp_cast_ID"));
                    spinner_4_dao.setName_spinner_4(object.getString("emp_cast_name"));
                    spinner_4_daos.add(spinner_4_dao);
                }

                spinner_4_adapter = new Spinner_4_Adapter(context, spinner_4_daos);
                caste_spinner.setAdapter(spinner_4_adapter);

                if(personal_details.getString("emp_cast_id") != null &&
                        !personal_details.getString("emp_cast_id").equalsIgnoreCase("null") &&
                        !personal_details.getString("emp_cast_id").equalsIgnoreCase("")){
                    casteid = personal_details.getString("emp_cast_id");
                }else{
                    casteid = "0";
                }

                if (!casteid.equalsIgnoreCase("")) {
                    for (int i = 0; i < spinner_4_daos.size(); i++) {
                        if (casteid.equals(spinner_4_daos.get(i).getId_spinner_4().toString())) {
                            Log.e("Data..1", "..." + spinner_4_daos.get(i).getId_spinner_4().toString() + "..." + casteid);
                            caste_spinner.setSelection(i);
                        }
                    }
                }
            }

            // Sub-caste list from subcast_details. The employee's value is under emp_subcast_id,
            // while the list entries use emp_sub_cast_ID.
            if (subcast_details.length() > 0) {
                for (int i = 0; i < subcast_details.length(); i++) {
                    JSONObject object = subcast_details.getJSONObject(i);
                    spinner_5_dao = new Spinner_5_DAO();
                    spinner_5_dao.setId_spinner_5(object.getString("emp_sub_cast_ID"));
                    spinner_5_dao.setName_spinner_5(object.getString("emp_sub_cast_name"));
                    spinner_5_daos.add(spinner_5_dao);
                }

                spinner_5_adapter = new Spinner_5_Adapter(context, spinner_5_daos);
                subcaste_spinner.setAdapter(spinner_5_adapter);

                if(personal_details.getString("emp_subcast_id") != null &&
                        !personal_details.getString("emp_subcast_id").equalsIgnoreCase("null") &&
                        !personal_details.getString("emp_subcast_id").equalsIgnoreCase("")){
                    subcasteid = personal_details.getString("emp_subcast_id");
                }else{
                    subcasteid = "0";
                }

                if (!subcasteid.equalsIgnoreCase("")) {
                    for (int i = 0; i < spinner_5_daos.size(); i++) {
                        if (subcasteid.equals(spinner_5_daos.get(i).getId_spinner_5().toString())) {
                            Log.e("Data..1", "..." + spinner_5_daos.get(i).getId_spinner_5().toString() + "..." + subcasteid);
                            subcaste_spinner.setSelection(i);
                        }
                    }
                }
            }

            // Each text field below repeats one rule: show the stored string, or "Not Available"
            // when the value is JSON null or empty. A missing key throws and ends the block
            // instead.
            if (personal_details.getString("emp_registration_number") != null &&
                    !personal_details.getString("emp_registration_number").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_registration_number").equalsIgnoreCase("")) {
                registration_no_Et.setText(personal_details.getString("emp_registration_number"));
            } else {
                registration_no_Et.setText("Not Available");
            }

            // This check uses equals rather than equalsIgnoreCase, so only the lowercase text
            // "null" is treated as absent for emp_code.
            if (personal_details.getString("emp_code") != null &&
                    !personal_details.getString("emp_code").equals("null") &&
                    !personal_details.getString("emp_code").equals("")) {
                enrollment_no_Et.setText(personal_details.getString("emp_code"));
            } else {
                enrollment_no_Et.setText("Not Available");
            }

            if (personal_details.getString("emp_first_name") != null &&
                    !personal_details.getString("emp_first_name").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_first_name").equalsIgnoreCase("")) {
                firstname_Et.setText(personal_details.getString("emp_first_name"));
            } else {
                firstname_Et.setText("Not Available");
            }

            if (personal_details.getString("emp_last_name") != null &&
                    !personal_details.getString("emp_last_name").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_last_name").equalsIgnoreCase("")) {
                surname_Et.setText(personal_details.getString("emp_last_name"));
            } else {
                surname_Et.setText("Not Available");
            }

            if (personal_details.getString("emp_middle_name") != null &&
                    !personal_details.getString("emp_middle_name").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_middle_name").equalsIgnoreCase("")) {
                middlename_Et.setText(personal_details.getString("emp_middle_name"));
            } else {
                middlename_Et.setText("Not Available");
            }

            if (personal_details.getString("emp_mother_name") != null &&
                    !personal_details.getString("emp_mother_name").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_mother_name").equalsIgnoreCase("")) {
                mothername_Et.setText(personal_details.getString("emp_mother_name"));
            } else {
                mothername_Et.setText("Not Available");
            }

            if (personal_details.getString("emp_email") != null &&
                    !personal_details.getString("emp_email").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_email").equalsIgnoreCase("")) {
                email_Et.setText(personal_details.getString("emp_email"));
            } else {
                email_Et.setText("Not Available");
            }

            if (personal_details.getString("emp_mobile_number") != null &&
                    !personal_details.getString("emp_mobile_number").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_mobile_number").equalsIgnoreCase("")) {
                mobinleno_Et.setText(personal_details.getString("emp_mobile_number"));
            } else {
                mobinleno_Et.setText("Not Available");
            }

            if (personal_details.getString("emp_aadhar_number") != null &&
                    !personal_details.getString("emp_aadhar_number").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_aadhar_number").equalsIgnoreCase("")) {
                aadharno_Et.setText(personal_details.getString("emp_aadhar_number"));
            } else {
                aadharno_Et.setText("Not Available");
            }

            // Birthday display path. The stored value is parsed with a year-first pattern that
            // includes the time, then re-formatted day-first.
            if (personal_details.getString("emp_DOB") != null &&
                    !personal_details.getString("emp_DOB").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_DOB").equalsIgnoreCase("")) {

                String strDate = personal_details.getString("emp_DOB");

                // The value must include the HH:mm:ss part. A date-only value throws
                // ParseException here, which skips PAN, ESIC, language and every radio group
                // below. A value in the expected shape keeps its day, month and year, reordered to
                // dd-MM-yyyy, and drops the time.
                SimpleDateFormat original = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat target = new SimpleDateFormat("dd-MM-yyyy");

                String dateStr = target.format(original.parse(strDate));
                edt_birthday.setText(dateStr);
            } else {
                edt_birthday.setText("Not Available");
            }

            if (personal_details.getString("emp_pan") != null &&
                    !personal_details.getString("emp_pan").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_pan").equalsIgnoreCase("")) {
                panno_Et.setText(personal_details.getString("emp_pan"));
            } else {
                panno_Et.setText("Not Available");
            }

            // ESIC comes from the first element of its own array. The length check runs first, so
            // short-circuit evaluation never calls getJSONObject(0) on an empty array.
            if (emp_esic_number.length() > 0 &&
                    emp_esic_number.getJSONObject(0).getString("esic_number") != null &&
                    !emp_esic_number.getJSONObject(0).getString("esic_number").equalsIgnoreCase("null") &&
                    !emp_esic_number.getJSONObject(0).getString("esic_number").equalsIgnoreCase("")) {
                esicID_Et.setText(emp_esic_number.getJSONObject(0).getString("esic_number"));
            } else {
                esicID_Et.setText("Not Available");
            }

            if (personal_details.getString("emp_mother_tounge") != null &&
                    !personal_details.getString("emp_mother_tounge").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_mother_tounge").equalsIgnoreCase("")) {
                nativeLanguage_Et.setText(personal_details.getString("emp_mother_tounge"));
            } else {
                nativeLanguage_Et.setText("Not Available");
            }

            // Any present gender other than "M", compared case-insensitively, checks the female
            // button. An absent value clears the group so that neither button stays checked.
            if (personal_details.getString("emp_gender") != null &&
                    !personal_details.getString("emp_gender").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_gender").equalsIgnoreCase("")) {
                if (personal_details.getString("emp_gender").equalsIgnoreCase("M")) {
                    maleRadio.setChecked(true);
                } else {
                    femaleRadio.setChecked(true);
                }
            } else {
                genderRadioGroup.clearCheck();
            }

            // The domicile, nationality, marital and PT groups share one rule: "1" checks the
            // first button, any other present value checks the second, and an absent value clears
            // the group.
            if (personal_details.getString("emp_is_maha_domeciled") != null &&
                    !personal_details.getString("emp_is_maha_domeciled").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_is_maha_domeciled").equalsIgnoreCase("")) {
                if (personal_details.getString("emp_is_maha_domeciled").equalsIgnoreCase("1")) {
                    yesRadio.setChecked(true);
                } else {
                    noRadio.setChecked(true);
                }
            } else {
                domicileRadioGroup.clearCheck();
            }

            if (personal_details.getString("emp_nationality") != null &&
                    !personal_details.getString("emp_nationality").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_nationality").equalsIgnoreCase("")) {
                if (personal_details.getString("emp_nationality").equalsIgnoreCase("1")) {
                    indianRadio.setChecked(true);
                } else {
                    nepaliRadio.setChecked(true);
                }
            } else {
                nationalityRadioGroup.clearCheck();
            }

            if (personal_details.getString("emp_marital_status") != null &&
                    !personal_details.getString("emp_marital_status").equalsIgnoreCase("null") &&
                    !personal_details.getString("emp_marital_status").equalsIgnoreCase("")) {
                if (personal_details.getString("emp_marital_status").equalsIgnoreCase("1")) {
                    yesMerriedRadio.setChecked(true);
                } else {
                    noMerriedRadio.setChecked(true);
                }
            } else {
                marriedRadioGroup.clearCheck();
            }

            if (personal_details.getString("is_pt_exemption_available") != null &&
                    !personal_details.getString("is_pt_exemption_available").equalsIgnoreCase("null") &&
                    !personal_details.getString("is_pt_exemption_available").equalsIgnoreCase("")) {
                if (personal_details.getString("is_pt_exemption_available").equalsIgnoreCase("1")) {
                    yesPTRadio.setChecked(true);
                } else {
                    noPTRadio.setChecked(true);
                }
            } else {
                ptRadioGroup.clearCheck();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Opens a date picker that starts on today's date and writes the chosen date into the birthday
     * field. It reads context, so it must only run after onCreateView.
     */
    public void setCalendar() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);// current year
        mMonth = c.get(Calendar.MONTH);// current month
        mDay = c.get(Calendar.DAY_OF_MONTH);// current day;

// date picker dialog
        DatePickerDialog picker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // set day of month , month and year value in the edit text
                String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                edt_birthday.setText(date);
            }

        }, mYear, mMonth, mDay);
        picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        picker.show();
    }

    /**
     * Required by View.OnClickListener; the body does nothing.
     */
    @Override
    public void onClick(View view) {
    }
}
