/*
 * Shows an employee's family members as cards built from the profile JSON in
 * MyProfileActivity.mainObject, and lets the user add, edit or remove a member through the server.
 * onCreateView reads the board id, employee code and token from SessionManager, then inflates one
 * card per entry of family_member_details. Each card keeps its raw ids and name parts in hidden
 * text views, which the edit action reads back when tapped. Adding (from the floating button) and
 * editing inflate the same popup, fill its relation spinner from relationship_details and post the
 * same JSON body to the save endpoint; editing prefills the fields and sends the member's id,
 * while adding sends an empty one. Both popups share fragment fields (prmotsview, spinner_1_daos,
 * idSpinner_1, datefrom, Genderid), so a save sends whatever the popup opened last and its latest
 * choices left there; removing calls a separate endpoint with the card's id.
 */
package sgb.board.com.sgbemployee.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.MyProfileActivity;
import sgb.board.com.sgbemployee.Adapter.Spinner_1_Adapter;
import sgb.board.com.sgbemployee.Dao.Spinner_1_DAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class FamilyFragment extends Fragment {
    View view;
    /**
     * Filled from SessionManager in onCreateView when the stored value is non-null, otherwise left
     * empty; sent as sgb_board_id in the save and remove requests alike.
     */
    public String SGB_Board_Id = "";
    /**
     * Employee code from the session, sent as emp_code in every request this fragment makes; stays
     * empty when the session has none.
     */
    public String UserCode = "";
    /**
     * Token handed to Server.post and Server.get with each request; empty when the session holds
     * none.
     */
    public String JWT_Token = "";
    SimpleDateFormat sdf;
    SimpleDateFormat sdf2;
    SessionManager sessionManager;
    /**
     * Birth date in the form sent to the server, year first: YYYY-MM-DD after a prefill, or
     * unpadded YYYY-M-D after a picker choice. Set when a popup opens, overwritten on each picker
     * choice, read when Save is pressed.
     */
    private String datefrom = "";
    /**
     * Today's date as dd-MM-yyyy, set in onCreateView; both popups use it as the default birth
     * date, and the edit popup falls back to it when the card shows NA.
     */
    private String formattedDate = "";
    /**
     * Today's year, zero-based month and day, refreshed each time a picker opens and used as that
     * picker's starting date.
     */
    private int mYear, mMonth, mDay;

    private FloatingActionButton fabSettings;
    Context context;
    /**
     * The popup view most recently inflated by either popup. Each save handler looks up the
     * checked gender button inside it, so it must still hold that handler's popup when Save is
     * pressed.
     */
    View prmotsview;
    Spinner_1_DAO spinner_1_dao;
    /**
     * Relation choices backing the open popup's spinner, recreated per popup; the selection
     * listeners index this field by position, so it has to be the list the spinner's adapter was
     * built from.
     */
    ArrayList<Spinner_1_DAO> spinner_1_daos;
    Spinner_1_Adapter spinner_1_adapter;
    String nameSpinner_1 = "";
    /**
     * Relation id last chosen in a spinner, sent as emp_family_member_relationship. If no
     * selection event fires in a popup, the previous value, initially empty, is sent.
     */
    String idSpinner_1 = "";
    /**
     * Gender code sent with a save. Being a field, it carries over from one popup to the next
     * unless the save handler overwrites it.
     */
    private String Genderid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment returns the view itself and the member
        // cards are added into it below.
        view = inflater.inflate(R.layout.fragment_family, container, false);
        context = getActivity();
        fabSettings = (FloatingActionButton) view.findViewById(R.id.fabSetting);
        fabSettings.setImageResource(R.drawable.add_sub_icon);

        // The floating button opens the blank add popup.
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPopup();
            }
        });
        // Session values are read before any card or popup is built, because the click handlers
        // created below read the fields set here.
        sessionManager = new SessionManager(context);
        String sUserCode = sessionManager.getUserCode();
        String userName = sessionManager.getUsername();
        String userRole = sessionManager.getUserRoleName();
        String sgbboard_id = sessionManager.getSgbBoardId();
        String jwtToken = sessionManager.getJwtToken();
        if (sUserCode != null) {
            UserCode = sUserCode;
        }

        if (sgbboard_id != null) {
            SGB_Board_Id = sgbboard_id;
        }
        if (jwtToken != null) {
            JWT_Token = jwtToken;
        }
        // Run on the seventh day of the third month, formattedDate becomes 07-03-YYYY; the popups
        // reverse it into datefrom.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        formattedDate = df.format(c);

        try {
            // mainObject is parsed again here. A missing family_member_details key throws
            // JSONException, caught at the end, leaving the list empty with no message.
            JSONArray orderArr = new JSONObject(MyProfileActivity.mainObject).getJSONArray("family_member_details");
            Log.e("Data.Family...", ".." + orderArr.toString());

            // An empty array shows Data Not Found instead of any card.
            if (orderArr.length() > 0) {

                for (int i = 0; i < orderArr.length(); i++) {
                    JSONObject objects = orderArr.getJSONObject(i);
                    LinearLayout lay_data_list = (LinearLayout) view.findViewById(R.id.lay_data_list);
                    // Inflated with a null parent, so match-parent width and wrap-content height
                    // are set explicitly before the card is added to the list.
                    LinearLayout inflatedLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.familymem_detail_cardview, null);
                    inflatedLayout.setLayoutParams(new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    TextView txt_name = (TextView) inflatedLayout.findViewById(R.id.txt_name);
                    TextView txt_relation = (TextView) inflatedLayout.findViewById(R.id.txt_relation);
                    TextView txt_dob = (TextView) inflatedLayout.findViewById(R.id.txt_dob);
                    TextView txt_gender = (TextView) inflatedLayout.findViewById(R.id.txt_gender);
                    ImageView edit_Iv = (ImageView) inflatedLayout.findViewById(R.id.edit_Iv);
                    ImageView remove_Iv = (ImageView) inflatedLayout.findViewById(R.id.remove_Iv);
                    // These hidden views hold the raw member id, name parts, gender code and
                    // relation id; the edit handler reads them back rather than keeping the JSON
                    // object.
                    TextView member_id_Et = (TextView) inflatedLayout.findViewById(R.id.member_id_Et);
                    TextView firstname_Et = (TextView) inflatedLayout.findViewById(R.id.firstname_Et);
                    TextView middlename_Et = (TextView) inflatedLayout.findViewById(R.id.middlename_Et);
                    TextView lastname_Et = (TextView) inflatedLayout.findViewById(R.id.lastname_Et);
                    TextView gender_id_Et = (TextView) inflatedLayout.findViewById(R.id.gender_id_Et);
                    TextView relation_id_Et = (TextView) inflatedLayout.findViewById(R.id.relation_id_Et);

                    // Android's org.json returns a JSON null as the text null, so that text and an
                    // empty string both become an empty field; a missing key throws JSONException
                    // and stops the loop.
                    if (objects.getString("emp_family_member_id") != null && !objects.getString("emp_family_member_id").equalsIgnoreCase("null") && !objects.getString("emp_family_member_id").equalsIgnoreCase("")) {
                        member_id_Et.setText(objects.getString("emp_family_member_id"));
                    } else {
                        member_id_Et.setText("");
                    }
                    if (objects.getString("emp_family_member_first_name") != null && !objects.getString("emp_family_member_first_name").equalsIgnoreCase("null") && !objects.getString("emp_family_member_first_name").equalsIgnoreCase("")) {
                        firstname_Et.setText(objects.getString("emp_family_member_first_name"));
                    } else {
                        firstname_Et.setText("");
                    }
                    if (objects.getString("emp_family_member_middle_name") != null && !objects.getString("emp_family_member_middle_name").equalsIgnoreCase("null") && !objects.getString("emp_family_member_middle_name").equalsIgnoreCase("")) {
                        middlename_Et.setText(objects.getString("emp_family_member_middle_name"));
                    } else {
                        middlename_Et.setText("");
                    }
                    if (objects.getString("emp_family_member_last_name") != null && !objects.getString("emp_family_member_last_name").equalsIgnoreCase("null") && !objects.getString("emp_family_member_last_name").equalsIgnoreCase("")) {
                        lastname_Et.setText(objects.getString("emp_family_member_last_name"));
                    } else {
                        lastname_Et.setText("");
                    }
                    if (objects.getString("emp_family_member_gender") != null && !objects.getString("emp_family_member_gender").equalsIgnoreCase("null") && !objects.getString("emp_family_member_gender").equalsIgnoreCase("")) {
                        gender_id_Et.setText(objects.getString("emp_family_member_gender"));
                    } else {
                        gender_id_Et.setText("");
                    }
                    if (objects.getString("emp_family_member_relationship") != null && !objects.getString("emp_family_member_relationship").equalsIgnoreCase("null") && !objects.getString("emp_family_member_relationship").equalsIgnoreCase("")) {
                        relation_id_Et.setText(objects.getString("emp_family_member_relationship"));
                    } else {
                        relation_id_Et.setText("");
                    }

                    // Visible fields show NA when the value is absent. The edit popup depends on
                    // NA in the date view to fall back to today's date.
                    if (objects.getString("emp_family_member_full_name") != null && !objects.getString("emp_family_member_full_name").equalsIgnoreCase("null") && !objects.getString("emp_family_member_full_name").equalsIgnoreCase("")) {
                        txt_name.setText(objects.getString("emp_family_member_full_name"));
                    } else {
                        txt_name.setText("NA");
                    }
                    if (objects.getString("emp_relationship_name") != null && !objects.getString("emp_relationship_name").equalsIgnoreCase("null") && !objects.getString("emp_relationship_name").equalsIgnoreCase("")) {
                        txt_relation.setText(objects.getString("emp_relationship_name"));
                    } else {
                        txt_relation.setText("NA");
                    }
                    // The date is parsed and written back with the same dd-MM-yyyy pattern. Text
                    // that cannot be parsed throws ParseException, which ends the loop, so later
                    // members get no card.
                    if (!objects.getString("emp_family_member_date_of_birth").equalsIgnoreCase("") && !objects.getString("emp_family_member_date_of_birth").equalsIgnoreCase("null") && objects.getString("emp_family_member_date_of_birth") != null) {
                        String date = objects.getString("emp_family_member_date_of_birth");
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                        Date date1 = format.parse(date);
                        txt_dob.setText(format1.format(date1));
                    } else {
                        txt_dob.setText("NA");
                    }
                    if (objects.getString("emp_family_member_gender_name") != null && !objects.getString("emp_family_member_gender_name").equalsIgnoreCase("null") && !objects.getString("emp_family_member_gender_name").equalsIgnoreCase("")) {
                        txt_gender.setText(objects.getString("emp_family_member_gender_name"));
                    } else {
                        txt_gender.setText("NA");
                    }

                    // Edit reads the hidden views and the shown birth date at click time and
                    // passes their text to editPopup.
                    edit_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("Hell..", "..1");
                            editPopup(member_id_Et.getText().toString(), firstname_Et.getText().toString(), middlename_Et.getText().toString(), lastname_Et.getText().toString(), txt_dob.getText().toString(), gender_id_Et.getText().toString(), relation_id_Et.getText().toString());
                            Log.e("Hell..", "..2");
                        }

                        // Builds the update popup from the same layout as addPopup, prefilled with
                        // the card's names, gender, relation and birth date, and posting to the
                        // same save endpoint with this member's id.
                        public void editPopup(String member_id_Et, String firstname_Et, String middlename_Et, String lastname_Et, String txt_dob, String gender_id_Et, String relation_id_Et) {
                            Log.e("Hell..", "..3");

                            LayoutInflater li = LayoutInflater.from(context);
                            // Assigning the shared field makes the save handler below read the
                            // gender from this popup.
                            prmotsview = li.inflate(R.layout.add_member_popup, null);

                            LinearLayout lay_cancel = (LinearLayout) prmotsview.findViewById(R.id.lay_cancel);
                            LinearLayout lay_add = (LinearLayout) prmotsview.findViewById(R.id.lay_add);
                            Spinner spinner = (Spinner) prmotsview.findViewById(R.id.spinner_relation);
                            ImageView caldob_img = (ImageView) prmotsview.findViewById(R.id.caldob_img);
                            RadioGroup genderRadioGroup;
                            EditText et_firstname = (EditText) prmotsview.findViewById(R.id.et_firstname);
                            EditText et_middlename = (EditText) prmotsview.findViewById(R.id.et_middlename);
                            EditText et_lastname = (EditText) prmotsview.findViewById(R.id.et_lastname);
                            et_firstname.setText(firstname_Et);
                            et_middlename.setText(middlename_Et);
                            et_lastname.setText(lastname_Et);

                            TextView add_Tx = (TextView) prmotsview.findViewById(R.id.add_Tx);
                            // The title is the only text changed from the layout's add wording.
                            add_Tx.setText("Update Member");
                            genderRadioGroup = prmotsview.findViewById(R.id.genderRadioGroup);
                            // The member's gender is checked; with none known, no button is.
                            genderRadioGroup.check(gender_id_Et.equals("1") ? R.id.maleRadio : gender_id_Et.equals("2") ? R.id.femaleRadio : -1);
                            RadioButton maleRadioButton = prmotsview.findViewById(R.id.maleRadio);
                            RadioButton femaleRadioButton = prmotsview.findViewById(R.id.femaleRadio);
                            EditText et_dob = (EditText) prmotsview.findViewById(R.id.et_dob);
                            // Prefilled with the member's birth date, or today's when none is
                            // known; datefrom holds the same date in the form that is sent.
                            et_dob.setText(txt_dob.equals("NA") ? formattedDate : txt_dob);
                            // Example: 07-03-YYYY splits into 07, 03 and YYYY, giving datefrom
                            // YYYY-03-07. The field always holds dd-MM-yyyy here, from the card or
                            // from formattedDate.
                            String[] dob = et_dob.getText().toString().split("-");
                            datefrom = dob[2] + "-" + dob[1] + "-" + dob[0];
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setView(prmotsview);
                            // Created before the listeners that dismiss it, and shown only once
                            // editPopup has wired everything.
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.setCanceledOnTouchOutside(true);
                            // A fresh list per popup; the listener reads the field, so it indexes
                            // whichever list is current when a selection happens.
                            spinner_1_daos = new ArrayList<>();

                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // position indexes spinner_1_daos, which also backs the
                                    // adapter, so the stored id matches the visible choice.
                                    nameSpinner_1 = spinner_1_daos.get(position).getName_spinner_1();
                                    idSpinner_1 = spinner_1_daos.get(position).getId_spinner_1();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            try {
                                // Relation choices come from relationship_details in the same
                                // profile JSON. A missing key or field throws JSONException before
                                // setAdapter, leaving the spinner with no adapter.
                                JSONArray orderArr = new JSONObject(MyProfileActivity.mainObject).getJSONArray("relationship_details");
                                if (orderArr.length() > 0) {
                                    for (int i = 0; i < orderArr.length(); i++) {
                                        JSONObject objects = orderArr.getJSONObject(i);

                                        spinner_1_dao = new Spinner_1_DAO();
                                        spinner_1_dao.setId_spinner_1(objects.getString("emp_relationship_ID"));
                                        spinner_1_dao.setName_spinner_1(objects.getString("emp_relationship_name"));
                                        spinner_1_daos.add(spinner_1_dao);
                                    }
                                    spinner_1_adapter = new Spinner_1_Adapter(context, spinner_1_daos);
                                    spinner.setAdapter(spinner_1_adapter);
                                    // Selects the relation whose id equals the card's: id 3 found
                                    // at index 2 gives setSelection(2). With no match the spinner
                                    // stays on its first entry; with duplicate ids the last match
                                    // wins.
                                    for (int i = 0; i < spinner_1_daos.size(); i++) {
                                        if (spinner_1_daos.get(i).getId_spinner_1().equals(relation_id_Et)) {
                                            spinner.setSelection(i);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            caldob_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setCalendar();
                                }

                                public void setCalendar() {
                                    // The picker opens on today's date, not on the date already
                                    // shown in the field.
                                    final Calendar c = Calendar.getInstance();
                                    mYear = c.get(Calendar.YEAR); // current year
                                    mMonth = c.get(Calendar.MONTH); // current month
                                    mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                                    DatePickerDialog datePickerDialog = new DatePickerDialog
                                            (context, new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year,
                                                                      int monthOfYear, int dayOfMonth) {
                                                    // DatePicker months are zero-based. Picking day 5 of
                                                    // the third month gives 2, raised to 3, so the field
                                                    // shows 5-3-YYYY and datefrom becomes YYYY-3-5,
                                                    // unpadded unlike the prefilled form.
                                                    monthOfYear = monthOfYear + 1;
                                                    String date = dayOfMonth + "-" + monthOfYear + "-" + year;
                                                    String dateFormat2 = year + "-" + monthOfYear + "-" + dayOfMonth;
                                                    et_dob.setText(date);
                                                    datefrom = dateFormat2;
                                                }
                                            }, mYear, mMonth, mDay);
                                    // Capping at one second before now leaves today as the latest
                                    // selectable day, so no future birth date can be picked.
                                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                                    datePickerDialog.show();
                                }
                            });


                            // Cancel closes the popup without any request; touching outside closes
                            // it the same way.
                            lay_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });

                            lay_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int selectedId = genderRadioGroup.getCheckedRadioButtonId();
                                    RadioButton genderRadioButton = (RadioButton) prmotsview.findViewById(selectedId);
                                    Log.e("You bottton ", ".." + selectedId);
                                    // The gender code comes from the button's label text. With
                                    // none checked (id -1, no button found) it is sent empty, as
                                    // an empty name is. A label other than Male or Female leaves
                                    // Genderid at the value from the previous save.
                                    if (genderRadioButton == null) {
                                        Genderid = "";
                                    } else if (genderRadioButton.getText().toString().equalsIgnoreCase("Male")) {
                                        Genderid = "1";
                                    } else if (genderRadioButton.getText().toString().equalsIgnoreCase("Female")) {
                                        Genderid = "2";
                                    }
                                    sendData();
                                }

                                // Builds the save body from the popup's current contents and the
                                // shared fields, then posts it. The popup stays open until a reply
                                // arrives, and each further press sends another request.
                                public void sendData() {
                                    try {
                                        // Shown from onStart once the request begins and dismissed
                                        // by each response handler defined below.
                                        final ProgressDialog progressDialog = new ProgressDialog(context);
                                        progressDialog.setMessage("Loading.....");
                                        progressDialog.setCancelable(true);

                                        JSONObject params = new JSONObject();
                                        params.put("sgb_board_id", SGB_Board_Id);
                                        params.put("emp_code", UserCode);
                                        // member_id_Et here is editPopup's String parameter, the
                                        // id copied from the card, which shadows the text view of
                                        // the same name.
                                        params.put("emp_family_member_id", member_id_Et);
                                        params.put("emp_family_member_first_name", et_firstname.getText().toString());
                                        params.put("emp_family_member_middle_name", et_middlename.getText().toString());
                                        params.put("emp_family_member_last_name", et_lastname.getText().toString());
                                        // The prefilled date unless the picker changed datefrom
                                        // after the popup opened.
                                        params.put("emp_family_member_date_of_birth", datefrom);
                                        params.put("emp_family_member_gender", Genderid);
                                        params.put("emp_family_member_relationship", idSpinner_1);
                                        // The JSON text becomes the raw request body.
                                        StringEntity entity = new StringEntity(params.toString());
                                        Log.e("para", entity.toString());
                                        Log.e("para2", params.toString());

                                        // Sends the update to the same save endpoint addPopup
                                        // uses; only the member id differs in the body.
                                        Server.post(context, JWT_Token, entity, "Establishment/Employee/save_family_member_details", new JsonHttpResponseHandler() {

                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                                // Guards against showing the dialog twice if onStart
                                                // runs again.
                                                if (!progressDialog.isShowing()) {
                                                    progressDialog.show();
                                                }
                                            }

                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                super.onSuccess(statusCode, headers, response);
                                                Log.d("success", response.toString());
                                                // length() counts keys, so any non-empty JSON object
                                                // counts as success whatever it holds; an empty
                                                // object shows Something went wrong.
                                                if (response.length() > 0) {
                                                    Toast.makeText(context, "Successfully Added", Toast.LENGTH_LONG).show();
                                                    progressDialog.dismiss();
                                                } else {
                                                    progressDialog.dismiss();
                                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                                                }
                                                // The popup closes on either outcome. The cards are
                                                // not rebuilt here, so the edited card keeps its old
                                                // text.
                                                alertDialog.dismiss();
                                            }

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                                super.onFailure(statusCode, headers, responseString, throwable);
                                                progressDialog.dismiss();
                                                // The JSON overload below passes String.valueOf, so
                                                // a null error object arrives here as the text null.
                                                Log.e("error..is", ".." + responseString.toString());
                                                Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                                                alertDialog.dismiss();
                                            }

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                                // Routes JSON error replies into the string handler,
                                                // so both failure paths dismiss both dialogs and
                                                // show one message.
                                                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                                            }
                                        });
                                    } catch (Exception e) {
                                        // A JSONException from put or an encoding failure building
                                        // the entity lands here: nothing is sent and the popup
                                        // stays open.
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Shown only after every listener above is wired.
                            alertDialog.show();

                        }
                    });


                    // Removal sends the request at once, with no confirmation step.
                    remove_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("Hee..", "remov");
                            final ProgressDialog progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Loading.....");
                            progressDialog.setCancelable(true);
                            // Unlike saving, removal hands form parameters to Server.get rather
                            // than a JSON body.
                            RequestParams params = new RequestParams();
                            params.put("sgb_board_id", SGB_Board_Id);
                            params.put("emp_code", UserCode);
                            // The id comes from the card's hidden view, empty if the JSON had
                            // none.
                            params.put("emp_family_member_id", member_id_Et.getText().toString());
                            Log.e("para", params.toString());
                            Server.get(JWT_Token, params, "Establishment/Employee/remove_family_member", new JsonHttpResponseHandler() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (!progressDialog.isShowing()) {
                                        progressDialog.show();
                                    }
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    super.onSuccess(statusCode, headers, response);
                                    Log.d("success", response.toString());
                                    try {
                                        // Dismissed before parsing, so the dialog closes even when
                                        // the reply lacks sgb_board_details and getJSONArray
                                        // throws into the catch below.
                                        progressDialog.dismiss();
                                        JSONArray orderArr = response.getJSONArray("sgb_board_details");
                                        // Success is judged by a non-empty sgb_board_details
                                        // array; an empty one shows Data Not Found.
                                        if (orderArr.length() > 0) {
                                            Toast.makeText(context, "Successfully Deleted", Toast.LENGTH_LONG).show();
                                            // Starts MyProfileActivity again instead of removing
                                            // the card from this view; the card stays here.
                                            Intent intent = new Intent(context, MyProfileActivity.class);
                                            context.startActivity(intent);
                                        } else {
                                            Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    super.onFailure(statusCode, headers, responseString, throwable);
                                    progressDialog.dismiss();
                                    // A null error object from the JSON overload below reaches
                                    // here as the text null.
                                    Log.e("error..is", ".." + responseString.toString());
                                    Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    // Same delegation as the save handlers: JSON error replies end
                                    // in the string handler above.
                                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                                }
                            });
                        }
                    });
                    // Cards are appended in array order, each after its listeners are wired.
                    lay_data_list.addView(inflatedLayout);
                }
            } else {
                Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Returned even when parsing failed, with whatever cards were added.
        return view;
    }

    /**
     * Opens the blank add popup from the floating button: names empty, birth date today, relation
     * on the spinner's first entry, gender as the layout leaves it, and an empty member id in the
     * body.
     */
    private void addPopup() {
        LayoutInflater li = LayoutInflater.from(context);
        // Overwrites the shared field, so the save handler below reads the gender from this popup.
        prmotsview = li.inflate(R.layout.add_member_popup, null);

        LinearLayout lay_cancel = (LinearLayout) prmotsview.findViewById(R.id.lay_cancel);
        LinearLayout lay_add = (LinearLayout) prmotsview.findViewById(R.id.lay_add);
        Spinner spinner = (Spinner) prmotsview.findViewById(R.id.spinner_relation);
        ImageView caldob_img = (ImageView) prmotsview.findViewById(R.id.caldob_img);
        RadioGroup genderRadioGroup;
        EditText et_firstname = (EditText) prmotsview.findViewById(R.id.et_firstname);
        EditText et_middlename = (EditText) prmotsview.findViewById(R.id.et_middlename);
        EditText et_lastname = (EditText) prmotsview.findViewById(R.id.et_lastname);

        genderRadioGroup = prmotsview.findViewById(R.id.genderRadioGroup);
        RadioButton maleRadioButton = prmotsview.findViewById(R.id.maleRadio);
        RadioButton femaleRadioButton = prmotsview.findViewById(R.id.femaleRadio);
        EditText et_dob = (EditText) prmotsview.findViewById(R.id.et_dob);
        // datefrom holds the date shown here in the form that is sent.
        et_dob.setText(formattedDate);
        // Example: 07-03-YYYY becomes datefrom YYYY-03-07, the same reversal the edit popup
        // applies.
        String[] dob = formattedDate.split("-");
        datefrom = dob[2] + "-" + dob[1] + "-" + dob[0];
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(prmotsview);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        // Rebuilt per popup; the listener below indexes this field by position.
        spinner_1_daos = new ArrayList<>();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the adapter was built from, so the stored id matches
                // the visible choice.
                nameSpinner_1 = spinner_1_daos.get(position).getName_spinner_1();
                idSpinner_1 = spinner_1_daos.get(position).getId_spinner_1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {
            // Same relation source as the edit popup. No preselection is made, so the spinner's
            // first entry is selected when it lays out and its id reaches idSpinner_1 through the
            // listener.
            JSONArray orderArr = new JSONObject(MyProfileActivity.mainObject).getJSONArray("relationship_details");
            if (orderArr.length() > 0) {
                for (int i = 0; i < orderArr.length(); i++) {
                    JSONObject objects = orderArr.getJSONObject(i);

                    spinner_1_dao = new Spinner_1_DAO();
                    spinner_1_dao.setId_spinner_1(objects.getString("emp_relationship_ID"));
                    spinner_1_dao.setName_spinner_1(objects.getString("emp_relationship_name"));
                    spinner_1_daos.add(spinner_1_dao);
                }
                spinner_1_adapter = new Spinner_1_Adapter(context, spinner_1_daos);
                // Set only after the whole list is built; a JSONException part way leaves the
                // spinner without an adapter.
                spinner.setAdapter(spinner_1_adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        caldob_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar();
            }

            // Same picker as the edit popup: opens on today, writes day-month-year to the field
            // and year-month-day to datefrom.
            public void setCalendar() {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                DatePickerDialog datePickerDialog = new DatePickerDialog
                        (context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Zero-based month raised by one; day 5 of the third month gives
                                // 5-3-YYYY on screen and YYYY-3-5 in datefrom.
                                monthOfYear = monthOfYear + 1;
                                String date = dayOfMonth + "-" + monthOfYear + "-" + year;
                                String dateFormat2 = year + "-" + monthOfYear + "-" + dayOfMonth;
                                et_dob.setText(date);
                                datefrom = dateFormat2;
                            }
                        }, mYear, mMonth, mDay);
                // Today is the latest selectable day.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });


        // Cancel closes without sending; touching outside does the same.
        lay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        lay_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = genderRadioGroup.getCheckedRadioButtonId();
                RadioButton genderRadioButton = (RadioButton) prmotsview.findViewById(selectedId);
                Log.e("You bottton ", ".." + selectedId);
                // "1" is sent for Male and "2" for Female, and "" when none is checked, as an
                // empty name is sent. Any other label keeps the earlier Genderid, because the
                // field outlives each popup.
                if (genderRadioButton == null) {
                    Genderid = "";
                } else if (genderRadioButton.getText().toString().equalsIgnoreCase("Male")) {
                    Genderid = "1";
                } else if (genderRadioButton.getText().toString().equalsIgnoreCase("Female")) {
                    Genderid = "2";
                }
                sendData();
            }

            // Same body and handlers as the edit save, except that the member id is empty.
            public void sendData() {
                try {
                    // Shown from onStart and dismissed by each handler defined below.
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Loading.....");
                    progressDialog.setCancelable(true);

                    JSONObject params = new JSONObject();
                    params.put("sgb_board_id", SGB_Board_Id);
                    params.put("emp_code", UserCode);
                    // An empty member id is what sets this body apart from an update's.
                    params.put("emp_family_member_id", "");
                    params.put("emp_family_member_first_name", et_firstname.getText().toString());
                    params.put("emp_family_member_middle_name", et_middlename.getText().toString());
                    params.put("emp_family_member_last_name", et_lastname.getText().toString());
                    params.put("emp_family_member_date_of_birth", datefrom);
                    params.put("emp_family_member_gender", Genderid);
                    params.put("emp_family_member_relationship", idSpinner_1);
                    StringEntity entity = new StringEntity(params.toString());
                    Log.e("para", entity.toString());
                    Log.e("para2", params.toString());

                    // Posts to the save endpoint the edit popup also uses.
                    Server.post(context, JWT_Token, entity, "Establishment/Employee/save_family_member_details", new JsonHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.d("success", response.toString());
                            // Any non-empty JSON object counts as saved; an empty one shows
                            // Something went wrong.
                            if (response.length() > 0) {
                                Toast.makeText(context, "Successfully Added", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                            // The list is not rebuilt after an add, so the new member gets no card
                            // in this view.
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            progressDialog.dismiss();
                            // A null error object from the JSON overload below arrives here as the
                            // text null.
                            Log.e("error..is", ".." + responseString.toString());
                            Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // Sends JSON error replies through the string handler, so both failure
                            // paths close both dialogs.
                            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                        }
                    });
                } catch (Exception e) {
                    // A JSONException from put or an encoding failure building the entity ends
                    // here: no request is sent and the popup stays open.
                    e.printStackTrace();
                }
            }
        });
        // Shown only once every listener is wired.
        alertDialog.show();

    }
}
