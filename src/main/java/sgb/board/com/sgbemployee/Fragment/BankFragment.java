/*
 * Shows and edits an employee's bank details. onCreateView reads session values, fills the bank
 * and salary-account-type spinners from the JSON text in MyProfileActivity.mainObject, preselects
 * the saved entries, fills the account fields and then fetches branches for the shown bank. A
 * branch reply rebuilds the branch spinner, selects the saved BranchId and chains into the address
 * fetch, which fills the three address fields. The ids idSpinner_1, idSpinner_2 and idSpinner_3
 * are shared by the listeners, both fetches and sendData, which posts them with the edited text
 * when the submit layout is clicked. Requests therefore run in order: bank list, branch list,
 * address, save.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.MyProfileActivity;
import sgb.board.com.sgbemployee.Adapter.Spinner_1_Adapter;
import sgb.board.com.sgbemployee.Adapter.Spinner_2_Adapter;
import sgb.board.com.sgbemployee.Adapter.Spinner_3_Adapter;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Dao.Spinner_1_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_2_DAO;
import sgb.board.com.sgbemployee.Dao.Spinner_3_DAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class BankFragment extends Fragment {

    View view;
    /**
     * All three spinners are disabled in onCreateView, so their selections change only through
     * setSelection calls in this class.
     */
    Spinner bank_spinner, branch_spinner, salaryactype_spinner;
    EditText et_branch_address1, et_branch_address2, et_branch_city, et_account_no, et_bank_ifsc, et_account_type;
    LinearLayout lay_submit;

    Spinner_1_Adapter spinner_1_adapter;
    Spinner_1_DAO spinner_1_dao;
    /**
     * Backs the bank adapter; the bank listener indexes it by spinner position, so it must hold
     * the same items in the same order as the adapter.
     */
    ArrayList<Spinner_1_DAO> spinner_1_daos;

    Spinner_2_Adapter spinner_2_adapter;
    Spinner_2_DAO spinner_2_dao;
    /**
     * Backs the branch adapter and is cleared and refilled by each non-empty branch reply.
     */
    ArrayList<Spinner_2_DAO> spinner_2_daos;

    Spinner_3_Adapter spinner_3_adapter;
    Spinner_3_DAO spinner_3_dao;
    /**
     * Backs the salary type adapter; it is filled once from the profile JSON.
     */
    ArrayList<Spinner_3_DAO> spinner_3_daos;

    Context context;
    SessionManager sessionManager;
    /**
     * Session values copied in onCreateView; each keeps its empty default when the session returns
     * null.
     */
    public String SGB_Board_Id ="";
    public String UserCode="";
    public String JWT_Token="";

    /**
     * Saved ids from the employee rows; each is set to "0" when its field is empty or holds the
     * text "null". BranchId is later matched against each fetched branch list.
     */
    public String BankId="";
    public String BranchId="";

    String nameSpinner_1 = "";
    /**
     * The id of the bank shown; getBranchPrepare, getDataPrepare and sendData all read it.
     */
    String idSpinner_1 = "";

    String nameSpinner_2 = "";
    /**
     * The id of the branch shown; set by the branch listener and after each branch reply, and read
     * by getDataPrepare and sendData.
     */
    String idSpinner_2 = "";

    String nameSpinner_3 = "";
    /**
     * The id of the salary account type shown; only sendData reads it.
     */
    String idSpinner_3 = "";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field; the anonymous listeners below shadow it with their own
        // view parameter.
        view=inflater.inflate(R.layout.fragment_bank,container,false);
        context=getActivity();

        sessionManager=new SessionManager(context);

        String uesrCode=sessionManager.getUserCode();
        sessionManager.getUsername();
        sessionManager.getUserRoleName();
        String sgb_board_id=sessionManager.getSgbBoardId();
        String jwt_token=sessionManager.getJwtToken();

        if (uesrCode!= null){
            UserCode=uesrCode;
        }

        if (sgb_board_id!= null){
            SGB_Board_Id=sgb_board_id;
        }
        if (jwt_token!= null){
            JWT_Token=jwt_token;
        }


        // The lists are created before the listeners and the JSON parsing, because both index into
        // them.
        spinner_1_daos=new ArrayList<>();
        spinner_2_daos=new ArrayList<>();
        spinner_3_daos=new ArrayList<>();

        lay_submit=(LinearLayout) view.findViewById(R.id.lay_submit);

        salaryactype_spinner=(Spinner) view.findViewById(R.id.salaryactype_spinner);
        // Disabled here, so the user can see the saved type but not change it; the listener still
        // fires for selections made in code.
        salaryactype_spinner.setEnabled(false);

        bank_spinner=(Spinner) view.findViewById(R.id.bank_spinner);
        bank_spinner.setEnabled(false);

        branch_spinner=(Spinner) view.findViewById(R.id.branch_spinner);
        branch_spinner.setEnabled(false);

        et_branch_address1=(EditText) view.findViewById(R.id.et_branch_address1);
        et_branch_address2=(EditText) view.findViewById(R.id.et_branch_address2);
        et_branch_city=(EditText) view.findViewById(R.id.et_branch_city);
        et_account_no=(EditText) view.findViewById(R.id.et_account_no);
        et_bank_ifsc=(EditText) view.findViewById(R.id.et_bank_ifsc);
        et_account_type=(EditText) view.findViewById(R.id.et_account_type);

        bank_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes spinner_1_daos directly, which holds because the adapter
                // was built from this same list.
                nameSpinner_1=spinner_1_daos.get(position).getName_spinner_1();
                idSpinner_1=spinner_1_daos.get(position).getId_spinner_1();

                if (CheckConnection.haveNetworkConnection(context)) {
                    // getBranchPrepare refills spinner_2_daos when its reply arrives, so fetches
                    // that overlap leave each branch in the list once; the branch adapter keeps
                    // serving the list until then.
                    getBranchPrepare();
                } else {
                    Toast.makeText(context, "Network is not available", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        branch_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new branch adapter replaces the list contents, so the position matches the
                // branch reply that built the adapter.
                nameSpinner_2=spinner_2_daos.get(position).getName_spinner_2();
                idSpinner_2=spinner_2_daos.get(position).getId_spinner_2();

                if (CheckConnection.haveNetworkConnection(context)) {
                    // Runs with the current idSpinner_1 and the branch id just read, so the
                    // address always follows the bank and branch shown.
                    getDataPrepare();
                } else {
                    Toast.makeText(context, "Network is not available", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        salaryactype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // No request follows a salary type change; the id is only kept for sendData.
                nameSpinner_3=spinner_3_daos.get(position).getName_spinner_3();
                idSpinner_3=spinner_3_daos.get(position).getId_spinner_3();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The submit layout sends whatever the ids and text fields hold at click time; no field is
        // checked first.
        lay_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CheckConnection.haveNetworkConnection(context)) {
                    sendData();
                } else {
                    Toast.makeText(context, "Network is not available", Toast.LENGTH_LONG).show();
                }
            }
        });


        try {
            // A missing key or bad JSON throws JSONException, which is caught below. The remaining
            // setup is then skipped, but the view is still returned with empty spinners.
            final JSONObject pcheck =new JSONObject(MyProfileActivity.mainObject);
            JSONArray employee_bank_details = pcheck.getJSONArray("employee_bank_details");

            Log.e("Data.Bank..",".."+employee_bank_details.toString());

            JSONArray bank_details = pcheck.getJSONArray("bank_details");
            JSONArray salary_account_type = pcheck.getJSONArray("salary_account_type");

            // With an empty bank list no adapter is set, so the bank spinner stays empty and its
            // selected position is -1.
            if (bank_details.length() > 0) {
                for (int i = 0; i < bank_details.length(); i++) {
                    JSONObject c = bank_details.getJSONObject(i);
                    spinner_1_dao = new Spinner_1_DAO();
                    spinner_1_dao.setId_spinner_1(c.getString("bank_id"));
                    spinner_1_dao.setName_spinner_1(c.getString("bank_name"));
                    spinner_1_daos.add(spinner_1_dao);
                }
                spinner_1_adapter = new Spinner_1_Adapter(context, spinner_1_daos);
                bank_spinner.setAdapter(spinner_1_adapter);
            }

            if (salary_account_type.length() > 0) {
                for (int i = 0; i < salary_account_type.length(); i++) {
                    JSONObject c = salary_account_type.getJSONObject(i);
                    spinner_3_dao = new Spinner_3_DAO();
                    spinner_3_dao.setId_spinner_3(c.getString("salary_bank_account_type_ID"));
                    spinner_3_dao.setName_spinner_3(c.getString("salary_bank_account_type_name"));
                    spinner_3_daos.add(spinner_3_dao);
                }
                spinner_3_adapter = new Spinner_3_Adapter(context, spinner_3_daos);
                salaryactype_spinner.setAdapter(spinner_3_adapter);
            }

            // Each row overwrites the same fields and selections, so with several rows the last
            // row's values are the ones shown.
            if (employee_bank_details.length() > 0) {
                for (int i = 0; i < employee_bank_details.length(); i++) {
                    JSONObject c = employee_bank_details.getJSONObject(i);

                    // The text "null" and the empty string both count as no saved bank, falling
                    // through to "0".
                    if (c.getString("emp_bank_id") != null && !c.getString("emp_bank_id").equalsIgnoreCase("null") && !c.getString("emp_bank_id").equalsIgnoreCase("")) {
                        BankId=c.getString("emp_bank_id");

                        if (!BankId.equalsIgnoreCase("")){
                            // The loop does not stop at a match; with duplicate bank ids the last
                            // matching index is selected.
                            for (int j=0;j<spinner_1_daos.size();j++){
                                if (BankId.equals((spinner_1_daos.get(j).getId_spinner_1()).toString())){
                                    Log.e("Data..1","..."+(spinner_1_daos.get(j).getId_spinner_1()).toString()+"..."+BankId);
                                    // The selection is recorded now, but the listener runs only
                                    // after layout, so idSpinner_1 is set below rather than
                                    // relying on the listener.
                                    bank_spinner.setSelection(j);
                                }
                            }
                        }

                    } else {
                        BankId="0";
                    }

                    if (c.getString("emp_branch_id") != null && !c.getString("emp_branch_id").equalsIgnoreCase("null") && !c.getString("emp_branch_id").equalsIgnoreCase("")) {
                        BranchId=c.getString("emp_branch_id");
                    } else {
                        BranchId="0";
                    }

                    // The saved type is compared as text with each id; with no match the spinner
                    // keeps its first item, which the listener then reports.
                    for (int j=0;j<spinner_3_daos.size();j++){
                        if (c.getString("emp_salary_bank_account_type").equals(spinner_3_daos.get(j).getId_spinner_3())){
                            salaryactype_spinner.setSelection(j);
                        }
                    }

                    // Empty and "null" values clear the field rather than showing a placeholder,
                    // unlike the address fields, which show "NA".
                    if (c.getString("emp_account_number") != null && !c.getString("emp_account_number").equalsIgnoreCase("null") && !c.getString("emp_account_number").equalsIgnoreCase("")) {
                        et_account_no.setText(c.getString("emp_account_number"));
                    } else {
                        et_account_no.setText("");
                    }

                    if (c.getString("emp_bank_ifsc") != null && !c.getString("emp_bank_ifsc").equalsIgnoreCase("null") && !c.getString("emp_bank_ifsc").equalsIgnoreCase("")) {
                        et_bank_ifsc.setText(c.getString("emp_bank_ifsc"));
                    } else {
                        et_bank_ifsc.setText("");
                    }

                    if (c.getString("emp_account_type") != null && !c.getString("emp_account_type").equalsIgnoreCase("null") && !c.getString("emp_account_type").equalsIgnoreCase("")) {
                        et_account_type.setText(c.getString("emp_account_type"));
                    } else {
                        et_account_type.setText("");
                    }

                }

                // The branch list is fetched only when employee rows exist. With no rows, a branch
                // fetch happens only if the bank spinner reports a selection. The bank listener
                // reports the selection only once the spinner is laid out, so this fetch takes the
                // id of the bank the spinner shows.
                if (CheckConnection.haveNetworkConnection(context)) {
                    // The guard skips the -1 position an empty bank spinner reports. Otherwise the
                    // shown position is either the matched saved bank or 0 by default.
                    if (bank_spinner.getSelectedItemPosition() >= 0) {
                        idSpinner_1 = spinner_1_daos.get(bank_spinner.getSelectedItemPosition()).getId_spinner_1();
                    }
                    getBranchPrepare();
                } else {
                    Toast.makeText(context, "Network is not available", Toast.LENGTH_LONG).show();
                }


            } else {

                // Only a toast is shown; the bank and salary type spinners keep whatever lists
                // were already parsed above.
                Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  view;
    }

    /**
     * Fetches the address of the chosen branch with a GET carrying board, bank and branch ids, and
     * writes it into the three address fields.
     */
    public void getDataPrepare() {

        // Each call makes its own dialog; it can be cancelled by the user, and cancelling only
        // hides it, since the request goes on and its reply is still applied.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();

        params.put("sgb_board_id",SGB_Board_Id);
        params.put("bank_id",idSpinner_1);
        params.put("branch_id",idSpinner_2);

        Log.e("para",params.toString());

        Server.get(JWT_Token,params, "Account_N_Finance/Controller_account_n_finance/get_bank_branch_address", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                Log.d("success", response.toString());

                try {
                    // The dialog is dismissed before parsing, so a parse exception below still
                    // leaves it hidden.
                    progressDialog.dismiss();

                    if (response.length() > 0) {

                        // Each row overwrites the same three fields, so with several rows the last
                        // row wins.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject c= response.getJSONObject(i);

                            // Empty and "null" values show "NA", so a branch with no first address
                            // line reads "NA" rather than blank.
                            if (c.getString("branch_address1") != null && !c.getString("branch_address1").equalsIgnoreCase("null") && !c.getString("branch_address1").equalsIgnoreCase("")) {
                                et_branch_address1.setText(c.getString("branch_address1"));
                            } else {
                                et_branch_address1.setText("NA");
                            }


                            if (c.getString("branch_address2") != null && !c.getString("branch_address2").equalsIgnoreCase("null") && !c.getString("branch_address2").equalsIgnoreCase("")) {
                                et_branch_address2.setText(c.getString("branch_address2"));
                            } else {
                                et_branch_address2.setText("NA");
                            }

                            if (c.getString("branch_city") != null && !c.getString("branch_city").equalsIgnoreCase("null") && !c.getString("branch_city").equalsIgnoreCase("")) {
                                et_branch_city.setText(c.getString("branch_city"));
                            } else {
                                et_branch_city.setText("NA");
                            }

                        }

                    }
                    else {
                        // An empty reply leaves the previous branch's address in the fields.
                        Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                // Logs the body and shows a generic toast; the address fields keep their previous
                // text.
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Routes JSON error bodies into the string overload, so one path dismisses the
                // dialog and shows the toast; String.valueOf turns an absent body into the text
                // "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }

        });
    }


    /**
     * Fetches the branches of the bank in idSpinner_1, rebuilds the branch spinner, selects the
     * saved branch and then starts the address fetch.
     */
    public void getBranchPrepare() {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();

        // Only board and bank ids are sent; the branch id is worked out from the reply.
        params.put("sgb_board_id",SGB_Board_Id);
        params.put("bank_id",idSpinner_1);

        Log.e("para",params.toString());

        Server.get(JWT_Token,params, "Account_N_Finance/Controller_account_n_finance/get_bank_branch_details", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                Log.d("success", response.toString());

                try {
                    progressDialog.dismiss();

                    if (response.length() > 0) {

                        // The list is cleared only for a non-empty reply, so an empty reply keeps
                        // the previous bank's branches and adapter.
                        spinner_2_daos.clear();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject c= response.getJSONObject(i);
                            spinner_2_dao = new Spinner_2_DAO();
                            spinner_2_dao.setId_spinner_2((c.getString("branch_id")));
                            spinner_2_dao.setName_spinner_2(c.getString("branch_name"));
                            spinner_2_daos.add(spinner_2_dao);
                        }
                        // A fresh adapter is set each time, so the branch spinner's position
                        // starts at 0 unless the match below moves it.
                        spinner_2_adapter = new Spinner_2_Adapter(context, spinner_2_daos);
                        branch_spinner.setAdapter(spinner_2_adapter);

                        // BranchId is "" only when no employee rows were parsed, and "0" when the
                        // row held no branch; "0" selects a branch only if one has that id.
                        if (!BranchId.equalsIgnoreCase("")){
                            for (int j=0;j<spinner_2_daos.size();j++){
                                if (BranchId.equals((spinner_2_daos.get(j).getId_spinner_2()).toString())){
                                    Log.e("Data..1","..."+(spinner_2_daos.get(j).getId_spinner_2()).toString()+"..."+BranchId);
                                    branch_spinner.setSelection(j);
                                }
                            }
                        }


                        // The address fetch runs after the branch list is built. The branch listener
                        // reports the selection only once the spinner is laid out, so this fetch
                        // takes the id of the branch the spinner shows.
                        idSpinner_2 = spinner_2_daos.get(branch_spinner.getSelectedItemPosition()).getId_spinner_2();
                        if (CheckConnection.haveNetworkConnection(context)) {
                            getDataPrepare();
                        } else {
                            Toast.makeText(context, "Network is not available", Toast.LENGTH_LONG).show();
                        }



                    }
                    else {
                        // An empty reply leaves the branch spinner and address fields as they
                        // were.
                        Toast.makeText(context, "Data Not Found", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                Log.e("error..is", ".." + res.toString());
                Toast.makeText(context, "Error occured", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Same routing as in getDataPrepare: dialog dismissal and the toast happen once,
                // in the string overload.
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }

        });
    }



    /**
     * Posts the bank details as a JSON body: the three spinner ids plus the account number,
     * account type and IFSC text exactly as typed.
     */
    public void sendData() {

        try {

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("sgb_board_id", SGB_Board_Id);
            // When no bank was shown these ids are still empty strings, and they are sent as such.
            jsonParams.put("emp_bank_id",idSpinner_1);
            jsonParams.put("emp_account_number",et_account_no.getText().toString());
            jsonParams.put("emp_account_type",et_account_type.getText().toString());
            jsonParams.put("emp_branch_id",idSpinner_2);
            jsonParams.put("emp_bank_ifsc",et_bank_ifsc.getText().toString());
            // idSpinner_3 only changes through the salary type listener, which reports the saved
            // type selected above.
            jsonParams.put("emp_salary_bank_account_type",idSpinner_3);

            // Building the entity or the JSON can throw; the outer catch only prints the trace, so
            // no request is sent and no toast appears.
            StringEntity entity = new StringEntity(jsonParams.toString());
            Log.e("para",entity.toString());
            Log.e("para2",jsonParams.toString());

            Server.post(context,JWT_Token,entity,"Establishment/Employee/save_bank_details", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    Log.d("success", response.toString());

                    // Any non-empty JSON object counts as success; an empty object shows the
                    // failure toast. No field of the reply is read.
                    if (response.length() > 0) {

                        Toast.makeText(context, "Successfully Added", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                    super.onFailure(statusCode, headers, res, t);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + res.toString());
                    // Failures show the same message as an empty success reply, so the two cases
                    // look alike to the user.
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable t, JSONObject errorResponse) {
                    // JSON error bodies reuse the string overload so the dialog is dismissed in
                    // one place.
                    onFailure(statusCode, headers, String.valueOf(errorResponse), t);
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


}
