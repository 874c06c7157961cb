/*
 * Lists the employee's qualifications as cards and offers a popup for adding one. onCreateView
 * inflates the layout, wires the floating button to addPopup, and copies user code, board id and
 * token from SessionManager into public fields. It then parses "qualification_details_list" from
 * the static MyProfileActivity.mainObject and appends one inflated card per entry to
 * lay_data_list. addPopup builds a dialog whose spinner is backed by spinner_1_daos and writes the
 * chosen entry's name and id into nameSpinner_1 and idSpinner_1, so those fields hold the last
 * selection made in any popup.
 */
package sgb.board.com.sgbemployee.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Activity.MyProfileActivity;
import sgb.board.com.sgbemployee.Adapter.Spinner_1_Adapter;
import sgb.board.com.sgbemployee.Dao.Spinner_1_DAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Session.SessionManager;

public class QualificationFragment extends Fragment {

    View view,prmotsview;
    Context context;
    private FloatingActionButton fabSettings;
    ArrayList<Spinner_1_DAO> spinner_1_daos;
    Spinner_1_Adapter spinner_1_adapter;
    Spinner_1_DAO spinner_1_dao;
    /**
     * Set only by the popup spinner's selection listener; they start empty and keep the last
     * selection after the dialog closes.
     */
    String nameSpinner_1="";
    String idSpinner_1="";
    private int mYear, mMonth, mDay;
    private String datefrom="";
    private String formattedDate="";
    private String Genderid="";
    /**
     * Session values are copied in only when non-null, so each of these stays the empty string
     * when the session has no value for it.
     */
    public String SGB_Board_Id="";
    public String UserCode="";
    public String JWT_Token="";
    SessionManager sessionManager;

    SimpleDateFormat sdf,sdf2;

    public QualificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_qualification, container, false);

        context=getActivity();

        fabSettings = (FloatingActionButton)view.findViewById(R.id.fabSetting);
        fabSettings.setImageResource(R.drawable.add_sub_icon);
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addPopup() ;
            }
        });

        sessionManager = new SessionManager(context);

        String stUSER_CODE = sessionManager.getUserCode();
        sessionManager.getUsername();
        sessionManager.getUserRoleName();
        String  stSESSION_SGB_BOARD_ID= sessionManager.getSgbBoardId();
        String stJWT_TOKEN=sessionManager.getJwtToken();


        if (stUSER_CODE != null) {
            UserCode = stUSER_CODE;
        }

        if (stSESSION_SGB_BOARD_ID != null) {
            SGB_Board_Id = stSESSION_SGB_BOARD_ID;
        }
        if (stJWT_TOKEN != null) {
            JWT_Token = stJWT_TOKEN;
        }

        try {
            JSONObject muinObject = new JSONObject(MyProfileActivity.mainObject);
            // A missing key or bad JSON throws JSONException; the catch below logs it, no cards
            // are added and no Toast appears.
            JSONArray mJsonArray = muinObject.getJSONArray("qualification_details_list");
            Log.e("Data.Quali..",".."+mJsonArray.toString());
            if(mJsonArray.length()>0)
            {

                for (int i=0;i<mJsonArray.length();i++)
                {
                    JSONObject jdata=mJsonArray.getJSONObject(i);

                    // The container is looked up again on each pass, and every card goes into the
                    // same lay_data_list in array order.
                    LinearLayout layout = (LinearLayout)view.findViewById(R.id.lay_data_list);
                    LayoutInflater cardInflater = this.getLayoutInflater();
                    // Inflating with a null parent drops the root element's XML layout parameters,
                    // which is why full-width, wrap-height parameters are set explicitly before
                    // the card is added.
                    final LinearLayout qualicardview = (LinearLayout) cardInflater.inflate(R.layout.qualification_card_view,null);
                    qualicardview.setLayoutParams( new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,

                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ));

                    TextView txt_qualification_type = (TextView) qualicardview.findViewById(R.id.txt_qualification_type);
                    TextView txt_school_coll_name = (TextView) qualicardview.findViewById(R.id.txt_school_coll_name);
                    TextView txt_result = (TextView) qualicardview.findViewById(R.id.txt_result);
                    TextView txt_action = (TextView) qualicardview.findViewById(R.id.txt_action);

                    // getString turns a JSON null into the text "null" and throws on a missing
                    // key, so these checks map null or empty values to "NA". A missing key ends
                    // the loop, and cards already added stay in the list.
                    if (jdata.getString("emp_qualification_name") != null && !jdata.getString("emp_qualification_name").equalsIgnoreCase("null") && !(jdata.getString("emp_qualification_name").equalsIgnoreCase(""))) {
                        txt_qualification_type.setText(jdata.getString("emp_qualification_name"));
                    } else {
                        txt_qualification_type.setText("NA");
                    }
                    if (jdata.getString("emp_school_name") != null && !jdata.getString("emp_school_name").equalsIgnoreCase("null") && !(jdata.getString("emp_school_name").equalsIgnoreCase(""))) {
                        txt_school_coll_name.setText(jdata.getString("emp_school_name"));
                    } else {
                        txt_school_coll_name.setText("NA");
                    }
                    if (jdata.getString("emp_result_details") != null && !jdata.getString("emp_result_details").equalsIgnoreCase("null") && !(jdata.getString("emp_result_details").equalsIgnoreCase(""))) {
                        txt_result.setText(jdata.getString("emp_result_details"));
                    } else {
                        txt_result.setText("NA");
                    }
                    layout.addView(qualicardview);
                }
            }
            else {
                // Shown only when the array parses but has no entries.
                Toast.makeText(context,"Data Not Found",Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



        return view;
    }
    /**
     * Builds and shows a new dialog on every call, and each call replaces spinner_1_daos and
     * spinner_1_adapter. Because the selection listener reads the field, it always sees the newest
     * list.
     */
    private void addPopup() {
        prmotsview = LayoutInflater.from(context).inflate(R.layout.add_qualification_popup, null);
        LinearLayout lay_cancel = (LinearLayout) prmotsview.findViewById(R.id.lay_cancel);
        LinearLayout lay_add = (LinearLayout) prmotsview.findViewById(R.id.lay_add);
        Spinner spinner_qyalitype = (Spinner) prmotsview.findViewById(R.id.spinner_qyalitype);


        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(prmotsview);
        final AlertDialog alertDialog = builder.create();
        // Tapping outside the dialog closes it, the same as the cancel area below.
        alertDialog.setCanceledOnTouchOutside(true);

        spinner_1_daos = new ArrayList<Spinner_1_DAO>();

        spinner_qyalitype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // The position indexes spinner_1_daos directly, so the list must stay in the
                // adapter's order. A Spinner reports its first item once it is laid out, so making
                // no choice yields the name "Select Qualification" and the id "0".
                nameSpinner_1=spinner_1_daos.get(position).getName_spinner_1();
                idSpinner_1 =spinner_1_daos.get(position).getId_spinner_1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The only entry is a placeholder with id "0", which marks that no real qualification has
        // been picked.
        spinner_1_dao = new Spinner_1_DAO();
        spinner_1_dao.setId_spinner_1("0");
        spinner_1_dao.setName_spinner_1("Select Qualification");
        spinner_1_daos.add(spinner_1_dao);

        spinner_1_adapter = new Spinner_1_Adapter(context, spinner_1_daos);
        spinner_qyalitype.setAdapter(spinner_1_adapter);


        lay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
}
