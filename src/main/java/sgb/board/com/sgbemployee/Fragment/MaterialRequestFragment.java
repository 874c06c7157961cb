/*
 * Lists the signed-in employee's material requests and lets them file a new one. onCreateView
 * copies identifiers and a token from SessionManager into fields, parses the JSON text held in
 * UniformRequestActivity.mainObject and inflates one card per record. The floating button calls
 * addPopup, which builds a dialog, fetches material types, reloads sizes whenever a type is
 * chosen, and posts the chosen ids on submit. The spinner listeners write the chosen names and ids
 * into fields that the submit handler reads later, so a request always carries whatever was last
 * selected.
 */
package sgb.board.com.sgbemployee.Fragment;

import android.app.ProgressDialog;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.UniformRequestActivity;
import sgb.board.com.sgbemployee.Adapter.Spinner_1_Adapter;
import sgb.board.com.sgbemployee.Adapter.Spinner_2_Adapter;
import sgb.board.com.sgbemployee.Dao.Spinner_1_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_2_DAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class MaterialRequestFragment extends Fragment {
    /**
     * These start as empty strings, so a request built while the session lacks a value sends an
     * empty string, not null.
     */
    public String SGB_Board_Id = "";
    public String UserCode = "";
    public String JWT_Token = "";
    public String Username = "";
    SessionManager sessionManager;
    Context context;
    /**
     * Last selected type and size; idSpinner_1 feeds the size lookup and both ids feed the
     * submitted request. They persist across popups until a new selection overwrites them.
     */
    String nameSpinner_1 = "", idSpinner_1 = "";
    String nameSpinner_2 = "", idSpinner_2 = "";
    /**
     * The lists backing both spinners; a spinner position i indexes straight into them because
     * each adapter is built from the matching list.
     */
    ArrayList<Spinner_1_DAO> spinner_1_daos;
    Spinner_1_Adapter spinner_1_adapter;
    Spinner_1_DAO spinner_1_dao;
    ArrayList<Spinner_2_DAO> spinner_2_daos;
    Spinner_2_Adapter spinner_2_adapter;
    Spinner_2_DAO spinner_2_dao;
    /**
     * Root view of the request dialog, replaced by a fresh inflation on every addPopup call.
     */
    View prmotsview;

    private FloatingActionButton fabSettings;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_material_request, container, false);

        // The hosting activity serves as the context for every later dialog, toast, adapter and
        // server call made by this fragment.
        context = getActivity();
        sessionManager = new SessionManager(context);
        String user = sessionManager.getUserCode();
        String name = sessionManager.getUsername();
        sessionManager.getUserRoleName();
        String bid = sessionManager.getSgbBoardId();
        String jwtToken = sessionManager.getJwtToken();

        // Only non-null session values overwrite the empty-string defaults.
        if (user != null) {
            UserCode = user;
        }
        if (name != null) {
            Username = name;
        }
        if (bid != null) {
            SGB_Board_Id = bid;
        }

        if (jwtToken != null) {
            JWT_Token = jwtToken;
        }


        fabSettings = view.findViewById(R.id.fabSetting);
        fabSettings.setImageResource(R.drawable.edit_sub_icon);
        // Each tap builds and shows a brand-new request dialog.
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addPopup();
            }
        });

        try {

            // The text must be a JSON array whose first element is itself the array of request
            // records, e.g. [[{...},{...}]]; only index 0 is read. Bad JSON jumps to the
            // JSONException catch and no cards are added.
            JSONArray mainarray = new JSONArray(UniformRequestActivity.mainObject);
            JSONArray array = mainarray.getJSONArray(0);
            Log.e("Data.Add..", ".." + array.toString());
            if (array.length() > 0) {
                for (int m = 0; m < array.length(); m++) {
                    JSONObject object = array.getJSONObject(m);
                    LinearLayout lay_data_list = view.findViewById(R.id.lay_data_list);
                    LayoutInflater mInflater = getLayoutInflater();
                    // Inflated without a parent, so the layout params are set by hand below: full
                    // width, height wrapping the content.
                    LinearLayout add_layout = (LinearLayout) mInflater.inflate(R.layout.uniform_request_cardview, null);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    add_layout.setLayoutParams(params);
                    TextView txt_sno, txt_material, txt_size, txt_reqdate;
                    txt_sno = add_layout.findViewById(R.id.txt_sno);
                    txt_material = add_layout.findViewById(R.id.txt_material);
                    txt_size = add_layout.findViewById(R.id.txt_size);
                    txt_reqdate = add_layout.findViewById(R.id.txt_reqdate);

                    // Serial numbers are 1-based: the record at index 0 shows "1".
                    txt_sno.setText(String.valueOf(m + 1));
                    // A JSON null read through getString comes back as the text "null", so both an
                    // empty value and "null" (any case) show "NA". A missing key throws
                    // JSONException, which ends the loop and keeps only the cards already added.
                    if (!object.getString("sgb_material_type_name").equalsIgnoreCase("")
                            && !object.getString("sgb_material_type_name").equalsIgnoreCase("null") && object.getString("sgb_material_type_name") != null) {
                        txt_material.setText(object.getString("sgb_material_type_name"));
                    } else {
                        txt_material.setText("NA");
                    }

                    if (!object.getString("sgb_material_size_name").equalsIgnoreCase("")
                            && !object.getString("sgb_material_size_name").equalsIgnoreCase("null") && object.getString("sgb_material_size_name") != null) {
                        txt_size.setText(object.getString("sgb_material_size_name"));
                    } else {
                        txt_size.setText("NA");
                    }

                    if (!object.getString("material_request_date").equalsIgnoreCase("")
                            && !object.getString("material_request_date").equalsIgnoreCase("null") && object.getString("material_request_date") != null) {

                        // The stored date in year-month-day order is reshown as day-month-year
                        // with the same day, month and year; text that does not parse throws
                        // ParseException, which ends the loop.
                        String dateStr = object.getString("material_request_date");
                        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateObj = curFormater.parse(dateStr);
                        SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy");

                        String newDateStr = postFormater.format(dateObj);
                        txt_reqdate.setText(newDateStr);


                    } else {
                        txt_reqdate.setText("NA");
                    }
                    // Cards are appended in array order, so the list on screen matches the
                    // server's order.
                    lay_data_list.addView(add_layout);
                }
            }
        } catch (ParseException e) {
            // Cards added before the failing record stay on screen; the rest are skipped.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Builds the request dialog, wires both spinners and the buttons, starts the material-type
     * request, then shows the dialog. The request is asynchronous, so the dialog can appear before
     * the type spinner has any entries.
     */
    private void addPopup() {

        final LayoutInflater inflater = LayoutInflater.from(context);
        prmotsview = inflater.inflate(R.layout.add_uniformrequest_popup, null);

        LinearLayout lay_cancel, lay_submit;
        lay_cancel = prmotsview.findViewById(R.id.lay_cancel);
        lay_submit = prmotsview.findViewById(R.id.lay_submit);
        Spinner spinner_materialtype, spinner_materialsize;
        spinner_materialtype = prmotsview.findViewById(R.id.spinner_materialtype);
        spinner_materialsize = prmotsview.findViewById(R.id.spinner_materialsize);
        EditText et_registration_no, et_guardname;
        et_registration_no = prmotsview.findViewById(R.id.et_registration_no);
        et_guardname = prmotsview.findViewById(R.id.et_guardname);
        // Registration number and name are prefilled from the session values read in onCreateView.
        et_registration_no.setText(UserCode);
        et_guardname.setText(Username);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(prmotsview);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Touching outside the dialog closes it without sending anything.
        alertDialog.setCanceledOnTouchOutside(true);

        // Fresh lists per popup, so entries from an earlier dialog never mix into this one.
        spinner_1_daos = new ArrayList<>();
        spinner_2_daos = new ArrayList<>();


        spinner_materialtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android reports the initial selection once an adapter is set, so the first
                // type's sizes load without any tap.
                nameSpinner_1 = spinner_1_daos.get(i).getName_spinner_1();
                idSpinner_1 = spinner_1_daos.get(i).getId_spinner_1();

                // Reload the sizes for the chosen material type
                spinner_2_daos.clear();
                // The size list is emptied before the lookup, so sizes of the previous type are
                // gone even if the new request fails.
                getDataSize();

            }

            public void getDataSize() {

                // Shown from onStart only when not already visible; cancelable, so the user can
                // back out while waiting.
                final ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage("Loading.....");
                dialog.setCancelable(true);

                final RequestParams params = new RequestParams();
                params.put("sgb_board_id", SGB_Board_Id);
                // The size lookup is scoped to the board and to the type id stored just above.
                params.put("inventory_id", idSpinner_1);
                Log.e("para", params.toString());

                Server.get(JWT_Token, params, "Establishment/Employee/get_inventory_size", new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d("success", response.toString());

                        try {

                            dialog.dismiss();
                            // Each returned object becomes a Spinner_2_DAO holding its size id and
                            // name, and a new adapter is built over the refilled list.
                            if (response.length() > 0) {

                                for (int k = 0; k < response.length(); k++) {

                                    JSONObject object = response.getJSONObject(k);
                                    spinner_2_dao = new Spinner_2_DAO();
                                    spinner_2_dao.setId_spinner_2(object.getString("sgb_material_size_id"));
                                    spinner_2_dao.setName_spinner_2(object.getString("sgb_material_size_name"));
                                    spinner_2_daos.add(spinner_2_dao);

                                }

                                spinner_2_adapter = new Spinner_2_Adapter(context, spinner_2_daos);
                                spinner_materialsize.setAdapter(spinner_2_adapter);

                            } else {
                                // With no sizes, the existing adapter is told its list changed,
                                // which is now empty, and a toast says "Data Not Found".
                                spinner_2_adapter.notifyDataSetChanged();
                                Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // The progress dialog was already dismissed before parsing, so a parse
                            // failure leaves nothing spinning.
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                        super.onFailure(statusCode, headers, errorResponse, throwable);
                        dialog.dismiss();
                        Log.e("error..is", ".." + errorResponse.toString());
                        Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // A JSON error body is routed into the string overload; String.valueOf
                        // turns a null object into "null", so the shared handler still dismisses
                        // the dialog and shows the toast.
                        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_materialsize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen size is stored for the submit handler; nothing is sent until submit
                // is tapped.
                nameSpinner_2 = spinner_2_daos.get(i).getName_spinner_2();
                idSpinner_2 = spinner_2_daos.get(i).getId_spinner_2();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        lay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; stored selections remain in the fields.
                alertDialog.dismiss();
            }
        });

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        // Listing material types needs only the board id.
        final RequestParams params = new RequestParams();
        params.put("sgb_board_id", SGB_Board_Id);
        Log.e("para", params.toString());

        // Sent as soon as the popup is built; its result fills the type spinner, which in turn
        // starts the size lookup.
        Server.get(JWT_Token, params, "Establishment/Employee/get_inventory_type", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());

                try {

                    progressDialog.dismiss();
                    // Each returned object becomes a Spinner_1_DAO holding its type id and name.
                    if (response.length() > 0) {

                        for (int k = 0; k < response.length(); k++) {

                            JSONObject object = response.getJSONObject(k);
                            spinner_1_dao = new Spinner_1_DAO();
                            spinner_1_dao.setId_spinner_1(object.getString("sgb_material_type_id"));
                            spinner_1_dao.setName_spinner_1(object.getString("sgb_material_type_name"));
                            spinner_1_daos.add(spinner_1_dao);

                        }

                        spinner_1_adapter = new Spinner_1_Adapter(context, spinner_1_daos);
                        // Setting the adapter leads to the initial selection, which runs
                        // getDataSize for the first type.
                        spinner_materialtype.setAdapter(spinner_1_adapter);

                    } else {
                        // With no types, the spinner gets no adapter, so no size lookup starts.
                        Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                progressDialog.dismiss();
                Log.e("error..is", ".." + errorResponse.toString());
                Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Same routing as the size request: the JSON error body goes through
                // String.valueOf into the string overload.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });

        // sendData only starts the post, so the dialog closes before any response; the callbacks
        // dismiss it again when the reply arrives.
        lay_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
                alertDialog.dismiss();
            }

            public void sendData() {
                try {

                    final ProgressDialog dialog = new ProgressDialog(context);
                    dialog.setMessage("Loading.....");
                    dialog.setCancelable(true);

                    // Body fields: board id, the user code sent as both employee_code and user_id,
                    // and the stored type and size ids. If no size was picked in this dialog,
                    // idSpinner_2 is empty or still holds an earlier popup's value.
                    JSONObject params = new JSONObject();
                    params.put("board_id", SGB_Board_Id);
                    params.put("employee_code", UserCode);
                    params.put("user_id", UserCode);
                    params.put("material_type_id", idSpinner_1);
                    params.put("material_size", idSpinner_2);

                    StringEntity entity;
                    // The JSON text becomes the raw request body passed to Server.post together
                    // with the context and token.
                    entity = new StringEntity(params.toString());

                    Log.e("para", entity.toString());
                    Log.e("para2", params.toString());

                    Server.post(context, JWT_Token, entity, "Establishment/Employee/request_new_inventory_details", new JsonHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.d("success", response.toString());

                            // Any non-empty JSON object counts as success; an empty object "{}"
                            // shows "Something went wrong".
                            if (response.length() > 0) {
                                Toast.makeText(context, "Successfully Added", Toast.LENGTH_LONG).show();
                                dialog.dismiss();

                            } else {
                                dialog.dismiss();
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                            // Closing the request dialog here covers both branches.
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                            super.onFailure(statusCode, headers, errorResponse, throwable);
                            dialog.dismiss();
                            Log.e("error..is", ".." + errorResponse.toString());
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // The JSON-body overload reuses the string handler, so every failure
                            // dismisses both dialogs and shows the same toast.
                            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                        }
                    });
                } catch (Exception e) {
                    // A failure while building the JSON body or the entity lands here, so no
                    // request is sent.
                    e.printStackTrace();
                }
            }
        });


        // Shown only after every listener is wired and the type request has started.
        alertDialog.show();
    }




}
