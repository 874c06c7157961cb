/*
 * Shows an employee's current nominees and nominee history as cards built from the profile JSON
 * string held in MyProfileActivity.mainObject, and lets the user remove a nominee or add one.
 * onCreateView copies the board id, employee code and JWT from SessionManager into fields that
 * both network calls send, and stores today's date for the add form. Each current-nominee card
 * keeps its nominee id in a text view, and the card's remove button sends that id to the
 * remove_nominee endpoint; on success MyProfileActivity is started again. The floating button
 * opens addPopup, which fills a relationship spinner from the same JSON, collects names, birth
 * date, gender and share, and posts them as a JSON body to save_nominee_details. The chosen
 * relationship, gender and birth date live in fragment fields, which the form's listeners write
 * and the submit path reads.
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

public class NominationFragment extends Fragment {

    View view;
    Context context;
    private FloatingActionButton fabSettings;
    SessionManager sessionManager;
    /**
     * Session values copied in onCreateView; a null from SessionManager leaves the empty default,
     * so requests then send empty strings rather than null.
     */
    public String SGB_Board_Id = "";
    public String UserCode = "";
    public String JWT_Token = "";
    /**
     * Birth date in year-first form for the save request; addPopup resets it from formattedDate
     * and the date picker overwrites it.
     */
    private String datefrom = "";
    /**
     * Today's year, zero-based month and day, read each time the picker opens and used as its
     * starting date.
     */
    private int mYear, mMonth, mDay;
    /**
     * Gender code for the save request: "1", "2" or empty, set by the add button's handler.
     */
    private String Genderid = "";
    View prmotsview;
    SimpleDateFormat sdf;
    SimpleDateFormat sdf2;
    /**
     * Name and id of the relationship last chosen in the spinner; only the id is sent. As fields
     * they outlive each popup, so with an empty relationship list the earlier choice, or empty at
     * first, is sent.
     */
    String nameSpinner_1 = "";
    String idSpinner_1 = "";

    Spinner_1_DAO spinner_1_dao;
    /**
     * Rebuilt on each addPopup call; the spinner listener indexes it by position, so it must hold
     * the same entries in the same order as the adapter's list.
     */
    ArrayList<Spinner_1_DAO> spinner_1_daos;
    Spinner_1_Adapter spinner_1_adapter;


    public NominationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_nomination, container, false);

        context = getActivity();

        fabSettings = view.findViewById(R.id.fabSetting);// settings FAB
        fabSettings.setImageResource(R.drawable.add_sub_icon);
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               addPopup();
            }
        });
        sessionManager = new SessionManager(context);
        String UserCodeF = sessionManager.getUserCode();
        sessionManager.getUsername();
        sessionManager.getUserRoleName();
        String SGB_Board_IdF = sessionManager.getSgbBoardId();
        String JWT_TokenF = sessionManager.getJwtToken();

        if (UserCodeF != null) {
            this.UserCode = UserCodeF;
        }
        if (SGB_Board_IdF != null) {
            this.SGB_Board_Id = SGB_Board_IdF;
        }
        if (JWT_TokenF != null) {
            this.JWT_Token = JWT_TokenF;
        }


        // Today's date as dd-MM-yyyy goes into formattedDate, which addPopup splits on "-" and
        // expects to yield exactly three parts.
        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        formattedDate = df.format(c);

        try {
            // The whole profile JSON is parsed here; a malformed string or a missing key throws
            // JSONException, which jumps to the catch at the end and skips everything after it,
            // including the history section when "nominee_details" is the missing key. Cards
            // already added stay on screen.
            JSONObject jsonObj = new JSONObject(MyProfileActivity.mainObject);

            JSONArray dataNomineeDet = jsonObj.getJSONArray("nominee_details");
            Log.e("Data.NomDet...", ".." + dataNomineeDet.toString());

            // An empty array shows a toast but still goes on to the history section.
            if (dataNomineeDet.length() > 0) {
                for (int i = 0; i < dataNomineeDet.length(); i++) {

                    JSONObject obj = dataNomineeDet.getJSONObject(i);

                    // Cards are appended to this container in array order, one per nominee.
                    LinearLayout lay_nominee = view.findViewById(R.id.lay_nomineedetail);

                    LinearLayout nomineedetailCard = (LinearLayout) getLayoutInflater().inflate(R.layout.nomination_detail_cardview, null);
                    // Each card is full width and as tall as its content.
                    nomineedetailCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    TextView txtName = (TextView) nomineedetailCard.findViewById(R.id.txt_name);
                    TextView txtRelation = (TextView) nomineedetailCard.findViewById(R.id.txt_relation);
                    TextView txtGuardianName = (TextView) nomineedetailCard.findViewById(R.id.txt_guardianname);
                    TextView txtGuardianRelation = (TextView) nomineedetailCard.findViewById(R.id.txt_guardianrelation);
                    TextView txtNomineeShare = (TextView) nomineedetailCard.findViewById(R.id.txt_nomineeshare);
                    ImageView imgEdit= nomineedetailCard.findViewById(R.id.edit_Iv);
                    ImageView imgRemove= nomineedetailCard.findViewById(R.id.remove_Iv);
                    // Holds this card's nominee id; the remove listener below reads it at click
                    // time, so each card removes its own nominee.
                    TextView nominee_id_Tx= nomineedetailCard.findViewById(R.id.nominee_id_Tx);

                    imgRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("Hee..","remov");
                            // A new progress dialog per click, shown in onStart only if not
                            // already showing, and cancelable by the user.
                            final ProgressDialog progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Loading.....");
                            progressDialog.setCancelable(true);

                            // The request carries the board id, employee code and this card's
                            // nominee id; an id left empty by the check below is sent as an empty
                            // value.
                            RequestParams params = new RequestParams();
                            params.put("sgb_board_id", SGB_Board_Id);
                            params.put("emp_code", UserCode);
                            params.put("emp_nominee_id", nominee_id_Tx.getText().toString());
                            Log.e("para", params.toString());

                            Server.get(JWT_Token, params, "Establishment/Employee/remove_nominee", new JsonHttpResponseHandler() {
                                public void onStart() {

                                    super.onStart();
                                    if (!progressDialog.isShowing()) {
                                        progressDialog.show();
                                    }
                                }

                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    super.onSuccess(statusCode, headers, response);
                                    Log.d("success", response.toString());

                                    try {


                                        // Get the JSONArray from the response object
                                        progressDialog.dismiss();
                                        // Success is judged by a non-empty "sgb_board_details"
                                        // array in the reply; if that key is absent, getJSONArray
                                        // throws, the catch only logs it and no toast is shown.
                                        // The dialog is dismissed before this so it closes either
                                        // way.
                                        JSONArray jsonArrayResponse = response.getJSONArray("sgb_board_details");

                                        if (jsonArrayResponse.length() > 0) {

                                                Toast.makeText(context, "Successfully Deleted", Toast.LENGTH_LONG).show();
                                                // The deletion shows up by starting
                                                // MyProfileActivity again, not by removing the card
                                                // from this layout.
                                                Intent i = new Intent(context, MyProfileActivity.class);
                                                context.startActivity(i);
                                        } else {
                                            Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {

                                    super.onFailure(statusCode, headers, errorResponse, throwable);

                                    // The dialog closes and a generic toast is shown whatever the
                                    // status code.
                                    progressDialog.dismiss();
                                    Log.e("error..is", ".." + errorResponse.toString());
                                    Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    // JSON error bodies are routed through the string overload, so
                                    // both failure kinds share one handler; String.valueOf turns a
                                    // null body into the text "null".
                                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                                }

                            });


                        }
                    });
                    imgEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // Each field falls back when its value is empty or the text "null" in any
                    // case, which is what a JSON null reads back as from getString on Android's
                    // org.json. The id falls back to empty, the others to "NA". A key missing from
                    // the object makes getString throw and ends rendering of both lists.
                    if ((!obj.getString("emp_nominee_id").equalsIgnoreCase("")) && (!obj.getString("emp_nominee_id").equalsIgnoreCase("null")) && (obj.getString("emp_nominee_id") != null)) {
                        nominee_id_Tx.setText(obj.getString("emp_nominee_id"));
                    } else {
                        nominee_id_Tx.setText("");
                    }
                    if ((!obj.getString("emp_nominee_full_name").equalsIgnoreCase("")) && (!obj.getString("emp_nominee_full_name").equalsIgnoreCase("null")) && (obj.getString("emp_nominee_full_name") != null)) {
                        txtName.setText(obj.getString("emp_nominee_full_name"));
                    } else {
                        txtName.setText("NA");
                    }
                    if ((!obj.getString("nominee_relationship_name").equalsIgnoreCase("")) && (!obj.getString("nominee_relationship_name").equalsIgnoreCase("null")) && (obj.getString("nominee_relationship_name") != null)) {
                        txtRelation.setText(obj.getString("nominee_relationship_name"));
                    } else {
                        txtRelation.setText("NA");
                    }
                    if ((!obj.getString("emp_guardian_fullname").equalsIgnoreCase("")) && (!obj.getString("emp_guardian_fullname").equalsIgnoreCase("null")) && (obj.getString("emp_guardian_fullname") != null)) {
                        txtGuardianName.setText(obj.getString("emp_guardian_fullname"));
                    } else {
                        txtGuardianName.setText("NA");
                    }
                    if ((!obj.getString("emp_gaurdian_relation").equalsIgnoreCase("")) && (!obj.getString("emp_gaurdian_relation").equalsIgnoreCase("null")) && (obj.getString("emp_gaurdian_relation") != null)) {
                        txtGuardianRelation.setText(obj.getString("emp_gaurdian_relation"));
                    } else {
                        txtGuardianRelation.setText("NA");
                    }
                    // The share is shown as the raw text from the JSON, with no sign or number
                    // formatting added.
                    if ((!obj.getString("emp_nomination_percentage").equalsIgnoreCase("")) && (!obj.getString("emp_nomination_percentage").equalsIgnoreCase("null")) && (obj.getString("emp_nomination_percentage") != null)) {
                        txtNomineeShare.setText(obj.getString("emp_nomination_percentage"));
                    } else {
                        txtNomineeShare.setText("NA");
                    }


                    // The card is added only after every field is set, so an exception on any
                    // field leaves this card out.
                    lay_nominee.addView(nomineedetailCard);

                }
            } else {
                Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
            }

            // History is read from the same parsed object and rendered with the same fallback
            // rules, but its cards carry no id, edit or remove controls.
            JSONArray dataNomineeHistory = jsonObj.getJSONArray("nominee_history_details");
            Log.e("Data.NomHisDet..", ".." + dataNomineeHistory.toString());
            // Each list is checked on its own, so two "Data Not Found" toasts can appear.
            if (dataNomineeHistory.length() != 0) {

                for (int i = 0; i < dataNomineeHistory.length(); i++) {

                    JSONObject obj = dataNomineeHistory.getJSONObject(i);

                    LinearLayout lay_nominee2 = view.findViewById(R.id.lay_nomineehistory);

                    LinearLayout nominationhistoryCard = (LinearLayout) getLayoutInflater().inflate(R.layout.nomination_history_cardview, null);
                    nominationhistoryCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    TextView txtName = (TextView) nominationhistoryCard.findViewById(R.id.txt_name);
                    TextView txtRelation = (TextView) nominationhistoryCard.findViewById(R.id.txt_relation);
                    TextView txtGuardianName = (TextView) nominationhistoryCard.findViewById(R.id.txt_guardianname);
                    TextView txtGuardianRelation = (TextView) nominationhistoryCard.findViewById(R.id.txt_guardianrelation);
                    TextView txtNomineeShare = (TextView) nominationhistoryCard.findViewById(R.id.txt_nomineeshare);


                    if ((!obj.getString("emp_nominee_full_name").equalsIgnoreCase("")) && (!obj.getString("emp_nominee_full_name").equalsIgnoreCase("null")) && (obj.getString("emp_nominee_full_name") != null)) {
                        txtName.setText(obj.getString("emp_nominee_full_name"));
                    } else {
                        txtName.setText("NA");
                    }
                    if ((!obj.getString("nominee_relationship_name").equalsIgnoreCase("")) && (!obj.getString("nominee_relationship_name").equalsIgnoreCase("null")) && (obj.getString("nominee_relationship_name") != null)) {
                        txtRelation.setText(obj.getString("nominee_relationship_name"));
                    } else {
                        txtRelation.setText("NA");
                    }
                    if ((!obj.getString("emp_guardian_fullname").equalsIgnoreCase("")) && (!obj.getString("emp_guardian_fullname").equalsIgnoreCase("null")) && (obj.getString("emp_guardian_fullname") != null)) {
                        txtGuardianName.setText(obj.getString("emp_guardian_fullname"));
                    } else {
                        txtGuardianName.setText("NA");
                    }
                    if ((!obj.getString("emp_gaurdian_relation").equalsIgnoreCase("")) && (!obj.getString("emp_gaurdian_relation").equalsIgnoreCase("null")) && (obj.getString("emp_gaurdian_relation") != null)) {
                        txtGuardianRelation.setText(obj.getString("emp_gaurdian_relation"));
                    } else {
                        txtGuardianRelation.setText("NA");
                    }
                    if ((!obj.getString("emp_nomination_percentage").equalsIgnoreCase("")) && (!obj.getString("emp_nomination_percentage").equalsIgnoreCase("null")) && (obj.getString("emp_nomination_percentage") != null)) {
                        txtNomineeShare.setText(obj.getString("emp_nomination_percentage"));
                    } else {
                        txtNomineeShare.setText("NA");
                    }


                    lay_nominee2.addView(nominationhistoryCard);

                }


            } else {
                Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
            }


        } catch (JSONException e) {
            // Parse errors are only logged; the view is still returned with whatever cards were
            // added.
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Set in onCreateView; addPopup depends on it, which holds because the floating button that
     * calls addPopup is only wired up in onCreateView.
     */
    private String formattedDate = "";

    /**
     * Builds and shows the add-nominee form. Selected relationship and gender are kept in fragment
     * fields, so they carry over between openings of this form; the date starts at today's each time.
     */
    private void addPopup() {

        prmotsview = LayoutInflater.from(context).inflate(R.layout.add_nominee_popup, null);
        LinearLayout lay_cancel = prmotsview.findViewById(R.id.lay_cancel);
        LinearLayout lay_add = prmotsview.findViewById(R.id.lay_add);
        Spinner spinner_rel = prmotsview.findViewById(R.id.spinner_relation);
        Spinner spinner_nominee = prmotsview.findViewById(R.id.spinner_nominee);
        ImageView caldob = prmotsview.findViewById(R.id.caldob_img);
        final EditText et_firstname = prmotsview.findViewById(R.id.et_firstname);
        final EditText et_middlename = prmotsview.findViewById(R.id.et_middlename);
        final EditText et_lastname = prmotsview.findViewById(R.id.et_lastname);
        final EditText et_share = prmotsview.findViewById(R.id.et_share);


        final RadioGroup radioGenderGroup;


        radioGenderGroup = (RadioGroup) prmotsview.findViewById(R.id.genderRadioGroup);
        RadioButton radioOne = (RadioButton) prmotsview.findViewById(R.id.maleRadio);
        RadioButton radioTwo = (RadioButton) prmotsview.findViewById(R.id.femaleRadio);


        final EditText et_dob = prmotsview.findViewById(R.id.et_dob);
        et_dob.setText(formattedDate);
        // Splits dd-MM-yyyy and reverses the parts, so [dd, MM, yyyy] gives yyyy-MM-dd with zero
        // padding kept; this is the value sent if the picker is never used.
        String[] dob = formattedDate.split("-");
        datefrom = dob[2] + "-" + dob[1] + "-" + dob[0];

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(prmotsview);

        final AlertDialog alertDialog = builder.create();
        // Tapping outside closes the form without saving; entries are lost because the form view
        // is inflated anew on each call.
        alertDialog.setCanceledOnTouchOutside(true);


        // nomine relation
        spinner_1_daos = new ArrayList<>();


        // Reads spinner_1_daos by position, so the list filled below must stay in step with the
        // adapter built from it.
        spinner_rel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                nameSpinner_1 = spinner_1_daos.get(position).getName_spinner_1();
                idSpinner_1 = spinner_1_daos.get(position).getId_spinner_1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        try {
            JSONObject jsonObj = new JSONObject(MyProfileActivity.mainObject);
            JSONArray nomineeDetailArray = jsonObj.getJSONArray("relationship_details");
            // With no relationships no adapter is set, the spinner stays empty and idSpinner_1
            // keeps its earlier value.
            if (nomineeDetailArray.length() > 0) {

                for (int i = 0; i < nomineeDetailArray.length(); i++) {

                    JSONObject obj = nomineeDetailArray.getJSONObject(i);

                    spinner_1_dao = new Spinner_1_DAO();
                    // Each entry's id and name come from the relationship object; getString throws
                    // if either key is missing, which stops filling and leaves the spinner without
                    // an adapter.
                    spinner_1_dao.setId_spinner_1(obj.getString("emp_relationship_ID"));
                    spinner_1_dao.setName_spinner_1(obj.getString("emp_relationship_name"));
                    spinner_1_daos.add(spinner_1_dao);


                }
                spinner_1_adapter = new Spinner_1_Adapter(context, spinner_1_daos);
                spinner_rel.setAdapter(spinner_1_adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        caldob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setCalendar();
            }

            public void setCalendar() {
                // The picker always opens on today's date, not on the date already in et_dob.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so one is added; nothing is
                                // zero-padded, so day 5 with month index 2 becomes "5-3-" followed
                                // by the year.
                                String monthR = String.valueOf(monthOfYear + 1);


                                // shown as d-M-yyyy, sent as yyyy-M-d
                                String dateview = dayOfMonth + "-" + monthR + "-" + year;
                                String dateSend = year + "-" + monthR + "-" + dayOfMonth;


                                et_dob.setText(dateview);
                                datefrom = dateSend;


                            }
                        }, mYear, mMonth, mDay);
                // The max date is one second before now, which blocks future days while today
                // stays selectable.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();

            }

        });

        lay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        lay_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById(-1)
                // returns null, which is the null case below.
                int selectedId = radioGenderGroup.getCheckedRadioButtonId();
                RadioButton radioGenderButton = (RadioButton) prmotsview.findViewById(selectedId);

                Log.e("You bottton ", ".." + selectedId);

                // The gender code is chosen by the button's label text: Male gives "1" and Female
                // gives "2"; with none checked it is sent empty, as an empty name is. Any other
                // label leaves Genderid as it was from an earlier submit, because it is a fragment
                // field.
                if (radioGenderButton == null) {
                    Genderid = "";
                } else if (radioGenderButton.getText().toString().equalsIgnoreCase("Male")) {
                    Genderid = "1";
                } else if (radioGenderButton.getText().toString().equalsIgnoreCase("Female")) {
                    Genderid = "2";
                }
                sendData();
            }

            // Runs on every tap of the add button; fields are read at that moment and sent as
            // typed, so an empty field goes out as an empty string.
            public void sendData() {


                try {


                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Loading.....");
                    progressDialog.setCancelable(true);
                    JSONObject jsonParam = new JSONObject();
                    jsonParam.put("sgb_board_id", SGB_Board_Id);
                    jsonParam.put("emp_code", UserCode);
                    // An empty family member id is sent; the form has no field for it.
                    jsonParam.put("emp_family_member_id", "");
                    jsonParam.put("emp_family_member_first_name", et_firstname.getText().toString());
                    jsonParam.put("emp_family_member_middle_name", et_middlename.getText().toString());
                    jsonParam.put("emp_family_member_last_name", et_lastname.getText().toString());
                    // datefrom is the date et_dob shows: today's, or the one picked.
                    jsonParam.put("emp_family_member_date_of_birth", datefrom);
                    jsonParam.put("emp_family_member_gender", Genderid);
                    // Only the relationship id is sent, not its name.
                    jsonParam.put("emp_family_member_relationship", idSpinner_1);
                    jsonParam.put("emp_nomination_percentage", et_share.getText().toString());


                    // The JSON object becomes the request body; StringEntity's checked exception
                    // is caught by the general catch below.
                    StringEntity entity = new StringEntity(jsonParam.toString());
                    Log.e("para", entity.toString());
                    Log.e("para2", jsonParam.toString());

                    Server.post(context, JWT_Token, entity, "Establishment/Employee/save_nominee_details", new JsonHttpResponseHandler() {
                        public void onStart() {

                            super.onStart();
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }

                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.d("success", response.toString());

                            // Any non-empty JSON reply counts as success; its content is not
                            // inspected.
                            if (response.length() > 0) {
                                Toast.makeText(context, "Successfully Added", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();

                            } else {

                                progressDialog.dismiss();
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                            }

                            // The form closes after any successful reply; the nominee cards on
                            // screen are not rebuilt.
                            alertDialog.dismiss();
                        }

                        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {

                            super.onFailure(statusCode, headers, errorResponse, throwable);

                            progressDialog.dismiss();
                            Log.e("error..is", ".." + errorResponse.toString());
                            Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                            // On failure the form is closed too, so the user must reopen it and
                            // enter everything again.
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                        }

                    });


                } catch (Exception e) {
                    // Errors while building the request are only logged; no toast is shown and the
                    // form stays open.
                    e.printStackTrace();
                }


            }

        });

        alertDialog.show();
    }

}
