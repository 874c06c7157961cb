/*
 * Lets an employee file an ID card request. It fetches the employee's profile, fills in name,
 * birth date, address and emergency contacts, and lets the user correct name, address or birth
 * date in dialogs that each require a supporting document. onCreate reads session values and
 * starts the profile fetch, and Init, which wires every view and listener, runs only from that
 * fetch's success callback. A camera, gallery or file pick returns through onActivityResult, which
 * names the file; saveImageService and uploadAWSFile then put it in S3 under a key kept in
 * mainpath1..3. The shared field ImgTypMain ("NAME", "ADDRESS" or "DOB") carries which dialog
 * started a pick through that chain, and submit turns the stored keys and form fields into one
 * JSON request.
 */
package sgb.board.com.sgbemployee.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Security;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sgb.board.com.sgbemployee.Adapter.PFLoanDocTypeAdapter;
import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.Custom.FilePath;
import sgb.board.com.sgbemployee.Dao.MyProfileDAO;
import sgb.board.com.sgbemployee.Dao.PFLoanDocTypeDAO;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Server.Server;
import sgb.board.com.sgbemployee.Session.SessionManager;

/**
 * All form state lives in fields because dialog listeners, activity results and upload callbacks
 * run at different times and meet only through these fields.
 */
public class NewIdcardRequestActivity extends AppCompatActivity {
    /**
     * Session values are copied in onCreate, and each one stays the empty string when the session
     * returns null, so request bodies never carry null for them.
     */
    public String SGB_Board_Id = "", UserCode = "", JWT_Token = "", User_Type_id = "", Username = "", Userrole = "";
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    private String selectedItem;
    SessionManager sessionManager;
    EditText et_name, et_addresline_1, et_addresline_2, et_city, et_pincode, et_dob, et_emg_contname, et_emg_contno;
    SimpleDateFormat sdf1;
    SimpleDateFormat sdf2;
    CardView card_edtname,card_confname,card_edtaddress,card_confaddress,card_edtdob,card_confdob,card_reset,card_submit;
    /**
     * Profile parsed by Gson from a non-empty fetch response; it is static, so it outlives this
     * instance and each successful fetch replaces it.
     */
    public static MyProfileDAO myProfileDAO;
    /**
     * BloodGpId holds the spinner's chosen label itself, not an id, and is sent as blood_group;
     * SendDate holds the birth date reformatted to yyyy-MM-dd just before the confirm dialog
     * opens.
     */
    String BloodGpId = "",SendDate="";
    /**
     * Raw profile JSON text from the fetch; Init parses personal_details and address_details from
     * it, so it must be set before Init runs.
     */
    public static String mainObject;
    Spinner bloodgroup_spinner;
    Toolbar mToolbar;
    /**
     * Date picker seed values, overwritten with today's date each time the picker opens.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    PFLoanDocTypeAdapter pfLoanDocTypeAdapter;
    /**
     * One list is shared by all three document type spinners; each dialog clears it before
     * refetching, so spinner positions index into whatever the latest getDoctype response filled
     * in.
     */
    ArrayList<PFLoanDocTypeDAO> pfLoanDocTypeDAOS;
    PFLoanDocTypeDAO pfLoanDocTypeDAO;

    /**
     * These point at the views of the most recently opened dialog of each kind; onActivityResult
     * and the upload listener write previews and status text through them.
     */
    TextView tv_uploadtext1,tv_uploadtext2,tv_uploadtext3;
    ImageView camera_Iv1,camera_Iv2,camera_Iv3;
    Spinner doctype_spinner_1,doctype_spinner_2,doctype_spinner_3;

    private Bitmap bitmap = null;
    private String userChoosenTask = "";
    Uri filePathuri;
    String currentImagePath,mainpath1="",mainpath2="",mainpath3="",ImgTypMain ="",doctypeId="";
    String imageType = "";
    int count = 0;
    /**
     * Documents sent with the request, rebuilt from mainpath1..3 on each submit tap.
     */
    JSONArray array;

    /**
     * Selected document type per dialog; the id stays "" until a spinner reports a choice and is
     * "0" for the placeholder row, and either value blocks opening the picker.
     */
    String doctypeName_1="",doctypeId_1="";
    String doctypeName_2="",doctypeId_2="";
    String doctypeName_3="",doctypeId_3="";

    /**
     * Copies session values and starts the profile fetch, and only afterwards creates the document
     * type list and the array. The reply arrives later on the main thread, so both exist before
     * Init or any dialog uses them. Without a network nothing further is set up, because Init is
     * reached only through the fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_idcard_request);
        // Keeps the keyboard closed on entry, since the prefilled fields are changed through
        // dialogs.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sessionManager = new SessionManager(NewIdcardRequestActivity.this);
        String userCode = sessionManager.getUserCode();
        String user = sessionManager.getUsername();
        String userRole = sessionManager.getUserRoleName();
        String User_typeid = sessionManager.getUserTypeId();
        String sgboardId = sessionManager.getSgbBoardId();
        String jwt_token = sessionManager.getJwtToken();

        if (userCode != null) {
            UserCode = userCode;
        }
        if (user != null) {
            Username = user;
        }
        if (userRole != null) {
            Userrole = userRole;
        }
        if (sgboardId != null) {
            SGB_Board_Id = sgboardId;
        }
        if (jwt_token != null) {
            JWT_Token = jwt_token;
        }
        if (User_typeid != null) {
            User_Type_id = User_typeid;
        }

        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getDataPrepare();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
        pfLoanDocTypeDAOS = new ArrayList<>();

        array = new JSONArray();

    }

    /**
     * Binds views and listeners and fills the form from mainObject; it is called once per
     * successful profile fetch, including when the response is empty.
     */
    public void Init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("New ID Request");
        int color = Color.parseColor("#FFFFFF");
        mToolbar.setTitleTextColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        et_name = (EditText) findViewById(R.id.et_name);
        et_addresline_1 = (EditText) findViewById(R.id.et_addresline_1);
        et_addresline_2 = (EditText) findViewById(R.id.et_addresline_2);
        et_city = (EditText) findViewById(R.id.et_city);
        et_pincode = (EditText) findViewById(R.id.et_pincode);
        et_dob = (EditText) findViewById(R.id.et_dob);
        et_emg_contname = (EditText) findViewById(R.id.et_emg_contname);
        et_emg_contno = (EditText) findViewById(R.id.et_emg_contno);

        card_edtname = (CardView) findViewById(R.id.card_edtname);
        card_edtaddress = (CardView) findViewById(R.id.card_edtaddress);
        card_edtdob = (CardView) findViewById(R.id.card_edtdob);
        card_submit = (CardView) findViewById(R.id.card_submit);
        card_reset = (CardView) findViewById(R.id.card_reset);
        card_confname = (CardView) findViewById(R.id.card_confname);
        card_confaddress = (CardView) findViewById(R.id.card_confaddress);
        card_confdob = (CardView) findViewById(R.id.card_confdob);


        // Position 0 is a placeholder label, which the spinner reports on first layout, so
        // BloodGpId starts as that label and validate rejects it until a real group is picked.
        bloodgroup_spinner = (Spinner) findViewById(R.id.bloodgroup_spinner);
        List<String> bld_list = new ArrayList<String>();

        bld_list.add("Select Blood Group");
        bld_list.add("A+");
        bld_list.add("O+");
        bld_list.add("B+");
        bld_list.add("AB+");
        bld_list.add("A-");
        bld_list.add("O-");
        bld_list.add("B-");
        bld_list.add("AB-");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, bld_list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        bloodgroup_spinner.setAdapter(dataAdapter);
        bloodgroup_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v("item", (String) parent.getItemAtPosition(position));
                BloodGpId = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Each confirm card checks its fields and, when they are filled, hides the matching edit
        // card; submit treats a still visible edit card as an unconfirmed section, and once it is
        // hidden that section can no longer be edited here.
        card_confname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_name.getText().toString().equalsIgnoreCase("")) {
                    Toast toast3 = Toast.makeText(getApplicationContext(), "Please Enter Name", Toast.LENGTH_LONG);
                    toast3.setGravity(Gravity.CENTER, 0, 0);
                    toast3.show();
                } else {
                    card_edtname.setVisibility(View.GONE);
                }
            }
        });
        card_confaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_addresline_1.getText().toString().equalsIgnoreCase("")) {
                    Toast toast3 = Toast.makeText(getApplicationContext(), "Please Enter Area", Toast.LENGTH_LONG);
                    toast3.setGravity(Gravity.CENTER, 0, 0);
                    toast3.show();
                } else if (et_addresline_2.getText().toString().equalsIgnoreCase("")) {
                    Toast toast3 = Toast.makeText(getApplicationContext(), "Please Enter Landmark", Toast.LENGTH_LONG);
                    toast3.setGravity(Gravity.CENTER, 0, 0);
                    toast3.show();
                } else if (et_city.getText().toString().equalsIgnoreCase("")) {
                    Toast toast3 = Toast.makeText(getApplicationContext(), "Please Enter City", Toast.LENGTH_LONG);
                    toast3.setGravity(Gravity.CENTER, 0, 0);
                    toast3.show();
                } else if (et_pincode.getText().toString().equalsIgnoreCase("") || et_pincode.getText().toString().length() < 6 || Integer.parseInt(et_pincode.getText().toString()) == 0) {
                    Toast toast3 = Toast.makeText(getApplicationContext(), "Please Enter Pincode", Toast.LENGTH_LONG);
                    toast3.setGravity(Gravity.CENTER, 0, 0);
                    toast3.show();
                } else {
                    card_edtaddress.setVisibility(View.GONE);
                }
            }
        });

        card_confdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_dob.getText().toString().equalsIgnoreCase("")) {
                    Toast toast3 = Toast.makeText(getApplicationContext(), "Please Set Date of Birth", Toast.LENGTH_LONG);
                    toast3.setGravity(Gravity.CENTER, 0, 0);
                    toast3.show();
                } else {
                    card_edtdob.setVisibility(View.GONE);
                }
            }
        });
        // Opens the name correction dialog: it fills in the current name, loads document types
        // into its spinner, and allows save only when a name is entered and a document key exists
        // in mainpath1.
        card_edtname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(NewIdcardRequestActivity.this, R.style.CustomAlertDialog);
                // The content view is passed only for layout params; attachToRoot is false, so the
                // inflated view belongs to the dialog alone.
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(NewIdcardRequestActivity.this).inflate(R.layout.update_idcard_popup, viewGroup, false);

                LinearLayout lay_save = (LinearLayout) dialogView.findViewById(R.id.lay_save);
                TextInputLayout userName = (TextInputLayout) dialogView.findViewById(R.id.userTextInputLayout);
                TextView tv_heading = (TextView) dialogView.findViewById(R.id.tv_heading);
                tv_heading.setText("Edit Name");
                final TextInputEditText et_userName = (TextInputEditText) dialogView.findViewById(R.id.et_gname);
                userName.setHint("New Name");
                et_userName.setText(et_name.getText().toString().trim());
                // Rebinds the shared name dialog views so onActivityResult and the upload listener
                // update this dialog; the upload status stays hidden until an upload reports back.
                tv_uploadtext1 = (TextView) dialogView.findViewById(R.id.tv_uploadtext);
                tv_uploadtext1.setVisibility(View.GONE);

                camera_Iv1 = (ImageView) dialogView.findViewById(R.id.camera_Iv);
                camera_Iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A picker may open only after a real document type is chosen, because its
                        // id becomes part of the uploaded file name; "" means the spinner never
                        // reported and "0" is the placeholder row.
                        if(doctypeId_1 == null || doctypeId_1.equalsIgnoreCase("") || doctypeId_1.equalsIgnoreCase("0")){
                            Toast toast3 = Toast.makeText(getApplicationContext(),"Please Select Document Type", Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER,0,0);
                            toast3.show();
                        }else {
                            final CharSequence[] items = {"Camera", "Choose from Gallery", "Choose Pdf", "Cancel"};
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewIdcardRequestActivity.this);
                            builder.setTitle("Add Photo!");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    if (items[item].equals("Camera")) {
                                        userChoosenTask = "Camera";
                                        takeCameraImage1();
                                    } else if (items[item].equals("Choose from Gallery")) {
                                        userChoosenTask = "Choose from Gallery";
                                        takeGalleryImage1();
                                    } else if (items[item].equals("Choose Pdf")) {
                                        userChoosenTask = "Choose Pdf";
                                        takePdfFile1();
                                    }else if (items[item].equals("Cancel")) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            builder.show();
                        }
                    }
                    // Without all three permissions this only asks for them and returns, so the
                    // user must tap again after granting. Otherwise it tags the pick as NAME,
                    // creates the target file and starts the camera with request code 1, which
                    // writes the photo to that file through the FileProvider authority.
                    public void takeCameraImage1() {
                        if (!checkIfAlreadyhavePermission()) {
                            requestForSpecificPermission();
                        } else {
                            ImgTypMain ="NAME";
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                File photoFile = createImageFile();
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(NewIdcardRequestActivity.this,
                                        "sgb.board.com.sgbemployee.fileprovider_securityguard", photoFile));
                                startActivityForResult(takePictureIntent, 1);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                    // Tags the pick as NAME and opens the media gallery; the result comes back as
                    // request code 2.
                    public void takeGalleryImage1() {
                        ImgTypMain ="NAME";
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 2);
                    }
                    // Offers any file type through a chooser, and request code 3 results are
                    // always handled as a PDF.
                    public void takePdfFile1() {
                        ImgTypMain ="NAME";
                        Intent intent = new Intent();
                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), 3);
                    }
                });
                doctype_spinner_1 = (Spinner) dialogView.findViewById(R.id.doctype_spinner);
                // Spinner positions index straight into pfLoanDocTypeDAOS, which holds this
                // spinner's rows only until another dialog clears and refills it; position 0 is
                // the placeholder with id "0".
                doctype_spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        doctypeName_1 = String.valueOf(pfLoanDocTypeDAOS.get(position).getDocument_name());
                        doctypeId_1 = String.valueOf(pfLoanDocTypeDAOS.get(position).getId());
                        Log.e("Data...", ".."+ doctypeId_1 + "..."+ doctypeId_2 + "...." + doctypeId_3);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // The shared list is cleared before the fetch because getDoctype only appends;
                // without the clear the rows of every earlier dialog would stack up.
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    pfLoanDocTypeDAOS.clear();
                    getDoctype("NAME");

                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }

                alert.setView(dialogView);
                // The dialog is created before the save listener is set so that the listener can
                // dismiss it.
                final AlertDialog dialog = alert.create();
                lay_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // mainpath1 is set when an upload starts, not when it completes, so save
                        // is allowed while the upload is still running.
                        if (et_userName.getText().toString().trim().equalsIgnoreCase("")) {
                            et_userName.setError("Enter Name");
                        } else if (mainpath1.equalsIgnoreCase("")) {
                            Toast toast3 = Toast.makeText(getApplicationContext(),"Select Document file", Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER,0,0);
                            toast3.show();
                        } else {
                            // Only this copy into et_name changes the form; closing the dialog any
                            // other way keeps the old name, though any key already stored in
                            // mainpath1 stays.
                            et_name.setText(et_userName.getText().toString().trim());
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();
            }
        });
        // Opens the address correction dialog, filled from the four address fields, with the same
        // document type and upload flow as the name dialog, tagged ADDRESS and keyed in mainpath2.
        card_edtaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(NewIdcardRequestActivity.this, R.style.CustomAlertDialog);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(NewIdcardRequestActivity.this).inflate(R.layout.update_id_address_popup, viewGroup, false);

                LinearLayout lay_save = (LinearLayout) dialogView.findViewById(R.id.lay_save);
                TextView tv_heading = (TextView) dialogView.findViewById(R.id.tv_heading);
                tv_heading.setText("Edit Address");

                final TextInputEditText et_area1 = (TextInputEditText) dialogView.findViewById(R.id.et_area1);
                et_area1.setInputType(InputType.TYPE_CLASS_TEXT);
                final TextInputEditText et_landmark1 = (TextInputEditText) dialogView.findViewById(R.id.et_landmark1);
                et_landmark1.setInputType(InputType.TYPE_CLASS_TEXT);
                final TextInputEditText et_city1 = (TextInputEditText) dialogView.findViewById(R.id.et_city1);
                et_city1.setInputType(InputType.TYPE_CLASS_TEXT);
                final TextInputEditText et_pincode1 = (TextInputEditText) dialogView.findViewById(R.id.et_pincode1);
                // Number-only keyboard for the pincode; the other three fields take plain text.
                et_pincode1.setInputType(InputType.TYPE_CLASS_NUMBER);

                et_area1.setText(et_addresline_1.getText().toString().trim());
                et_landmark1.setText(et_addresline_2.getText().toString().trim());
                et_city1.setText(et_city.getText().toString().trim());
                et_pincode1.setText(et_pincode.getText().toString().trim());

                tv_uploadtext2 = (TextView) dialogView.findViewById(R.id.tv_uploadtext);
                tv_uploadtext2.setVisibility(View.GONE);

                camera_Iv2 = (ImageView) dialogView.findViewById(R.id.camera_Iv);
                camera_Iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(doctypeId_2 == null || doctypeId_2.equalsIgnoreCase("") || doctypeId_2.equalsIgnoreCase("0")){
                            Toast toast3 = Toast.makeText(getApplicationContext(),"Please Select Document Type", Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER,0,0);
                            toast3.show();
                        }else {
                            final CharSequence[] items = {"Camera", "Choose from Gallery", "Choose Pdf", "Cancel"};
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewIdcardRequestActivity.this);
                            builder.setTitle("Add Photo!");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    if (items[item].equals("Camera")) {
                                        userChoosenTask = "Camera";
                                        takeCameraImage2();
                                    } else if (items[item].equals("Choose from Gallery")) {
                                        userChoosenTask = "Choose from Gallery";
                                        takeGalleryImage2();
                                    }else if (items[item].equals("Choose Pdf")) {
                                        userChoosenTask = "Choose Pdf";
                                        takePdfFile2();
                                    } else if (items[item].equals("Cancel")) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            builder.show();
                        }
                    }


                    // Same as the name version but tags the pick as ADDRESS; a missing permission
                    // only triggers the request, so the camera opens on a later tap.
                    public void takeCameraImage2() {
                        if (!checkIfAlreadyhavePermission()) {
                            requestForSpecificPermission();
                            requestForSpecificPermission();
                        } else {
                            ImgTypMain ="ADDRESS";
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                File photoFile = createImageFile();
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(NewIdcardRequestActivity.this,
                                        "sgb.board.com.sgbemployee.fileprovider_securityguard", photoFile));
                                startActivityForResult(takePictureIntent, 1);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }

                    public void takeGalleryImage2() {
                        ImgTypMain ="ADDRESS";
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 2);
                    }
                    public void takePdfFile2() {
                        ImgTypMain ="ADDRESS";
                        Intent intent = new Intent();
                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), 3);
                    }
                });

                doctype_spinner_2 = (Spinner) dialogView.findViewById(R.id.doctype_spinner);
                doctype_spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        doctypeName_2 = String.valueOf(pfLoanDocTypeDAOS.get(position).getDocument_name());
                        doctypeId_2 = String.valueOf(pfLoanDocTypeDAOS.get(position).getId());
                        Log.e("Data...", ".."+ doctypeId_1 + "..."+ doctypeId_2 + "...." + doctypeId_3);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    pfLoanDocTypeDAOS.clear();
                    getDoctype("ADDRESS");
                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }

                alert.setView(dialogView);
                final AlertDialog dialog = alert.create();
                lay_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The pincode is tested first: it must be six characters with a first
                        // digit above zero. For example "400001" passes, "012345" fails on its
                        // leading 0 and "40001" fails on length; the empty case is handled on its
                        // own because charAt(0) would throw on it.
                        String pin = et_pincode1.getText().toString().trim();

                        if (pin.length() == 0){
                            et_pincode1.setError("Invalid Pincode");
                        }else {

                            char firstDigit = pin.charAt(0);
                            int firstdigit = Character.getNumericValue(firstDigit);

                            if (pin.length() != 6 || firstdigit <= 0) {
                                et_pincode1.setError("Invalid Pincode");
                            } else {
                                // Field errors appear one at a time in this order, and the
                                // document check comes last.
                                if (et_area1.getText().toString().trim().equalsIgnoreCase("")) {
                                    et_area1.setError("Enter Area Name");
                                } else if (et_landmark1.getText().toString().trim().equalsIgnoreCase("")) {
                                    et_landmark1.setError("Enter Landmark");
                                } else if (et_city1.getText().toString().trim().equalsIgnoreCase("")) {
                                    et_city1.setError("Enter City Name");
                                } else if (mainpath2.equalsIgnoreCase("")){
                                    Toast toast3 = Toast.makeText(getApplicationContext(),"Select Document File", Toast.LENGTH_LONG);
                                    toast3.setGravity(Gravity.CENTER,0,0);
                                    toast3.show();
                                } else {
                                    // All four address fields are copied back together, and only
                                    // after every check passes.
                                    et_addresline_1.setText(et_area1.getText().toString().trim());
                                    et_addresline_2.setText(et_landmark1.getText().toString().trim());
                                    et_city.setText(et_city1.getText().toString().trim());
                                    et_pincode.setText(et_pincode1.getText().toString().trim());
                                    dialog.dismiss();
                                }
                            }
                        }
                    }
                });

                dialog.show();
            }
        });
        // Opens the birth date dialog. The date comes from a picker rather than typing; otherwise
        // the flow matches the other two dialogs, with tag DOB and key mainpath3.
        card_edtdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(NewIdcardRequestActivity.this, R.style.CustomAlertDialog);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(NewIdcardRequestActivity.this).inflate(R.layout.update_id_dob_popup, viewGroup, false);

                LinearLayout lay_save = (LinearLayout) dialogView.findViewById(R.id.lay_save);
                LinearLayout lay_dob = (LinearLayout) dialogView.findViewById(R.id.lay_dob);
                TextInputLayout userName = (TextInputLayout) dialogView.findViewById(R.id.userTextInputLayout);
                TextView tv_heading = (TextView) dialogView.findViewById(R.id.tv_heading);
                tv_heading.setText("Edit Date of Birth");
                final TextInputEditText et_dob1 = (TextInputEditText) dialogView.findViewById(R.id.et_dob);
                userName.setHint("New Date of Birth");
                et_dob1.setInputType(InputType.TYPE_CLASS_TEXT);
                et_dob1.setText(et_dob.getText().toString().trim());

                tv_uploadtext3 = (TextView) dialogView.findViewById(R.id.tv_uploadtext);
                tv_uploadtext3.setVisibility(View.GONE);
                camera_Iv3 = (ImageView) dialogView.findViewById(R.id.camera_Iv);
                camera_Iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(doctypeId_3 == null || doctypeId_3.equalsIgnoreCase("") || doctypeId_3.equalsIgnoreCase("0")){
                            Toast toast3 = Toast.makeText(getApplicationContext(),"Please Select Document Type", Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER,0,0);
                            toast3.show();
                        }else {
                            final CharSequence[] items = {"Camera", "Choose from Gallery", "Choose Pdf", "Cancel"};
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewIdcardRequestActivity.this);
                            builder.setTitle("Add Photo!");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    if (items[item].equals("Camera")) {
                                        userChoosenTask = "Camera";
                                        takeCameraImage3();
                                    } else if (items[item].equals("Choose from Gallery")) {
                                        userChoosenTask = "Choose from Gallery";
                                        takeGalleryImage3();
                                    } else if (items[item].equals("Choose Pdf")) {
                                        userChoosenTask = "Choose Pdf";
                                        takePdfFile3();
                                    } else if (items[item].equals("Cancel")) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            builder.show();
                        }
                    }
                    public void takeCameraImage3() {
                        if (!checkIfAlreadyhavePermission()) {
                            requestForSpecificPermission();
                            requestForSpecificPermission();
                        } else {
                            ImgTypMain ="DOB";
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                File photoFile = createImageFile();
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(NewIdcardRequestActivity.this,
                                        "sgb.board.com.sgbemployee.fileprovider_securityguard", photoFile));
                                startActivityForResult(takePictureIntent, 1);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }

                    public void takeGalleryImage3() {
                        ImgTypMain ="DOB";
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 2);
                    }

                    public void takePdfFile3() {
                        ImgTypMain ="DOB";
                        Intent intent = new Intent();
                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), 3);
                    }

                });

                doctype_spinner_3 = (Spinner) dialogView.findViewById(R.id.doctype_spinner);
                doctype_spinner_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        doctypeName_3 = String.valueOf(pfLoanDocTypeDAOS.get(position).getDocument_name());
                        doctypeId_3 = String.valueOf(pfLoanDocTypeDAOS.get(position).getId());
                        Log.e("Data...", ".."+ doctypeId_1 + "..."+ doctypeId_2 + "...." + doctypeId_3);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    pfLoanDocTypeDAOS.clear();
                    getDoctype("DOB");
                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }

                alert.setView(dialogView);
                final AlertDialog dialog = alert.create();

                lay_dob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setCalendar();
                    }

                    // Opens the picker at today's date and writes the choice as d-M-yyyy without
                    // zero padding. Months are 0-based in the callback, so picking the fifth of
                    // March 1990 gives monthOfYear 2 and the text "5-3-1990". Submit later parses
                    // this with dd-MM-yyyy, which accepts the unpadded digits.
                    public void setCalendar() {
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR); // current year
                        mMonth = c.get(Calendar.MONTH); // current month
                        mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                        // date picker dialog
                        DatePickerDialog datePickerDialog = new DatePickerDialog(NewIdcardRequestActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        // set day of month , month and year value in the edit text
                                        String datetext = dayOfMonth + "-"
                                                + (monthOfYear + 1) + "-" + year;
                                        et_dob1.setText(datetext);

                                    }
                                }, mYear, mMonth, mDay);
                        // The picker's upper limit is one second before now, so no future date can
                        // be chosen.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                        datePickerDialog.show();

                    }
                });
                lay_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (et_dob1.getText().toString().trim().equalsIgnoreCase("") || et_dob1.getText().toString().trim() == null) {
                            Toast toast3 = Toast.makeText(getApplicationContext(),"Please Set Date of Birth", Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER,0,0);
                            toast3.show();
                        }  else if (mainpath3.equalsIgnoreCase("")){
                            Toast toast3 = Toast.makeText(getApplicationContext(),"Select Document File", Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER,0,0);
                            toast3.show();
                        } else {
                            // The form's date changes only here, after both a date and an uploaded
                            // document key exist.
                            et_dob.setText(et_dob1.getText().toString().trim());
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });


        // Starts a fresh instance of this screen, which refetches the profile and refills every
        // field; this instance is not finished and stays beneath it.
        card_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewIdcardRequestActivity.this,NewIdcardRequestActivity.class);
                startActivity(intent);
            }
        });
        // Builds the documents array first, then runs validate, the confirm card checks and the
        // network check, and only then parses the birth date and asks for confirmation; submitData
        // runs only from the confirm dialog's save.
        card_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuild the document list so repeated taps don't duplicate entries
                array = new JSONArray();
                try {
                    // Each slot with a stored key adds one entry pairing its document type id with
                    // the S3 key; with only the address document uploaded, the array holds a
                    // single object built from doctypeId_2 and mainpath2.
                    if(!mainpath1.equalsIgnoreCase("") && mainpath1 != null){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("documents_type_id",String.valueOf(doctypeId_1));
                        jsonObject.put("file_path",mainpath1);
                        array.put(new JSONObject(jsonObject.toString()));
                    }
                    if(!mainpath2.equalsIgnoreCase("") && mainpath1 != null){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("documents_type_id",String.valueOf(doctypeId_2));
                        jsonObject.put("file_path",mainpath2);
                        array.put(new JSONObject(jsonObject.toString()));
                    }
                    if(!mainpath3.equalsIgnoreCase("") && mainpath1 != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("documents_type_id", String.valueOf(doctypeId_3));
                        jsonObject.put("file_path", mainpath3);
                        array.put(new JSONObject(jsonObject.toString()));
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("Dat_array", "...."+array.length()+ ".." + array.toString());


                // validate shows a toast for every failed field, so several may appear together,
                // while the confirm card checks below report only the first open section.
                if (validate()) {

                        if (card_edtname.getVisibility() == View.VISIBLE) {
                            Toast toast3 = Toast.makeText(getApplicationContext(), "Please Confirm Name", Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER, 0, 0);
                            toast3.show();
                        } else if (card_edtaddress.getVisibility() == View.VISIBLE) {
                            Toast toast3 = Toast.makeText(getApplicationContext(), "Please Confirm Address", Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER, 0, 0);
                            toast3.show();
                        } else if (card_edtdob.getVisibility() == View.VISIBLE) {
                            Toast toast3 = Toast.makeText(getApplicationContext(), "Please Confirm Date of Birth", Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER, 0, 0);
                            toast3.show();
                        } else {
                        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                            try {
                                // Converts the shown dd-MM-yyyy date to the yyyy-MM-dd form sent
                                // as dob, so "14-05-1990" becomes "1990-05-14". Text that doesn't
                                // parse, such as "Not Available" from a missing profile date,
                                // stops here with a toast and no dialog.
                                sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                                sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = sdf1.parse(et_dob.getText().toString());

                                SendDate = sdf2.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Please Select Date of Birth", Toast.LENGTH_LONG).show();
                                return;
                            }

                            AlertDialog.Builder alert = new AlertDialog.Builder(NewIdcardRequestActivity.this, R.style.CustomAlertDialog);
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(NewIdcardRequestActivity.this).inflate(R.layout.confirm_request_cardview, viewGroup, false);

                            TextView tv_heading = (TextView) dialogView.findViewById(R.id.tv_heading);
                            tv_heading.setText("Confirm Request");

                            LinearLayout lay_save = (LinearLayout) dialogView.findViewById(R.id.lay_save);
                            LinearLayout lay_cancel = (LinearLayout) dialogView.findViewById(R.id.lay_cancel);
                            TextView confirm_note = (TextView) dialogView.findViewById(R.id.txt_confirm_note);
                            confirm_note.setText("Do you want to Submit the Request!");
                            alert.setView(dialogView);
                            final AlertDialog dialog = alert.create();

                            // Sends the request and closes the dialog at once; the reply is
                            // reported later by a toast.
                            lay_save.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    submitData();
                                    dialog.dismiss();
                                }
                            });
                            lay_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                        }
                        }

                }
            }
        });
        // Fills the form from mainObject in a fixed order: name, birth date, area, landmark, city,
        // pincode, then emergency contacts. A missing key or a bad date throws and skips every
        // field after it, leaving those at their layout values; an empty response ("{}") fails at
        // personal_details, so nothing is filled.
        try {
            JSONObject jsonObject = new JSONObject(mainObject);
            JSONObject personalDetails = jsonObject.getJSONObject("personal_details");
            JSONObject addressDetails = jsonObject.getJSONObject("address_details");

            Log.e("data...1", "..."+personalDetails.toString());

            // org.json returns a JSON null as the text "null", so that text and the empty string
            // both count as no value; a missing name shows "Not Available" and missing address
            // parts show "NA".
            if(personalDetails.getString("emp_full_name") != null && !personalDetails.getString("emp_full_name").equalsIgnoreCase("null") && !personalDetails.getString("emp_full_name").equalsIgnoreCase("")){
                et_name.setText(personalDetails.getString("emp_full_name"));
            }else {
                et_name.setText("Not Available");
            }

            // A server date such as "1990-05-14 00:00:00" is shown as "14-05-1990", the form that
            // submit parses back.
            if(personalDetails.getString("emp_DOB") != null && !personalDetails.getString("emp_DOB").equalsIgnoreCase("null") && !personalDetails.getString("emp_DOB").equalsIgnoreCase("")){
                String dob_var=personalDetails.getString("emp_DOB");

                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                Date date = sdf.parse(dob_var);

                SimpleDateFormat newSdf = new SimpleDateFormat("dd-MM-yyyy");
                String date_selected = newSdf.format(date);
                et_dob.setText(date_selected);
            }else {
                et_dob.setText("Not Available");
            }
            if(addressDetails.getString("emp_correspondence_area") != null && !addressDetails.getString("emp_correspondence_area").equalsIgnoreCase("null") && !addressDetails.getString("emp_correspondence_area").equalsIgnoreCase("")){
                et_addresline_1.setText(addressDetails.getString("emp_correspondence_area"));
            }else {
                et_addresline_1.setText("NA");
            }
            if(addressDetails.getString("emp_correspondence_landmark") != null && !addressDetails.getString("emp_correspondence_landmark").equalsIgnoreCase("null") && !addressDetails.getString("emp_correspondence_landmark").equalsIgnoreCase("")){
                et_addresline_2.setText(addressDetails.getString("emp_correspondence_landmark"));
            }else {
                et_addresline_2.setText("NA");
            }
            if(addressDetails.getString("emp_correspondence_village_or_city") != null && !addressDetails.getString("emp_correspondence_village_or_city").equalsIgnoreCase("null") && !addressDetails.getString("emp_correspondence_village_or_city").equalsIgnoreCase("")){
                et_city.setText(addressDetails.getString("emp_correspondence_village_or_city"));
            }else {
                et_city.setText("NA");
            }
            // The pincode is read from emp_permanent_pin while the other address lines come from
            // the correspondence fields; a missing pin shows "NA", which the address confirm card
            // and validate both reject as shorter than six.
            if(addressDetails.getString("emp_permanent_pin") != null && !addressDetails.getString("emp_permanent_pin").equalsIgnoreCase("null") && !addressDetails.getString("emp_permanent_pin").equalsIgnoreCase("")){
                et_pincode.setText(addressDetails.getString("emp_permanent_pin"));
            }else {
                et_pincode.setText("NA");
            }
            if(addressDetails.getString("emp_emergency_contact_person") != null && !addressDetails.getString("emp_emergency_contact_person").equalsIgnoreCase("null") && !addressDetails.getString("emp_emergency_contact_person").equalsIgnoreCase("")){
                et_emg_contname.setText(addressDetails.getString("emp_emergency_contact_person"));
            }else {
                et_emg_contname.setText("NA");
            }
            if(addressDetails.getString("emp_emergency_contact_number") != null && !addressDetails.getString("emp_emergency_contact_number").equalsIgnoreCase("null") && !addressDetails.getString("emp_emergency_contact_number").equalsIgnoreCase("")){
                et_emg_contno.setText(addressDetails.getString("emp_emergency_contact_number"));
            }else {
                et_emg_contno.setText("NA");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Fetches this employee's profile by board id and employee code with the JWT, and starts Init
     * from the reply. A non-empty reply is kept in mainObject and parsed into myProfileDAO; an
     * empty one still runs Init but shows a not-found toast. On failure Init is never reached, so
     * the screen's views stay unbound.
     */
    public void getDataPrepare() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("sgb_board_id", SGB_Board_Id);
        params.put("emp_code", UserCode);
        Log.e("para", params.toString());
        Server.get(JWT_Token, params, "Establishment/Employee/get_employee_individual_information", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown only once the request actually starts, and it is dismissed
                // in both outcomes.
                if(!progressDialog.isShowing())
                    progressDialog.show();
            }
            @Override
            public void onSuccess (int statusCode, Header[]headers, JSONObject response){
                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());

                progressDialog.dismiss();
                if (response.length() > 0) {
                    mainObject = response.toString();
                    myProfileDAO = new Gson().fromJson(mainObject, MyProfileDAO.class);
                Init();

                } else {
                    mainObject = response.toString();
                    Init();
                    Toast.makeText(NewIdcardRequestActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure (int statusCode, Header[]headers, String
            responseString, Throwable throwable){
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.e("error..is", ".." + responseString.toString());
                Toast.makeText(NewIdcardRequestActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }

            // JSON error bodies are routed into the text overload, and String.valueOf turns a null
            // body into "null", so the logging there always has text.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }
        });
    }


    /**
     * Checks every field instead of stopping at the first failure, showing a toast for each
     * problem and clearing the error on fields that pass. An empty pincode fails both pincode
     * tests and raises two toasts. Returns true only when all checks pass; the blood group test
     * rejects just the placeholder label.
     */
    public Boolean validate() {
        boolean valid = true;

        if (et_name.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Name field is required", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            et_name.setError(null);
        }
        if (et_addresline_1.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Area field is required", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            et_addresline_1.setError(null);
        }
        if (et_addresline_2.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Landmark field is required", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            et_addresline_2.setError(null);
        }
        if (et_city.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "City field is required", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            et_city.setError(null);
        }

        if (et_pincode.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Pincode field is required", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            et_pincode.setError(null);
        }
        if (et_pincode.getText().toString().trim().length() < 6) {
            Toast.makeText(this, "Invalid Pincode", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            // The length test clears the pincode error even when the empty test has failed; only
            // the returned flag keeps the failure.
            et_pincode.setError(null);
        }
        if (et_dob.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "Please Select Date of Birth", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            et_dob.setError(null);
        }
        if (BloodGpId.equalsIgnoreCase("Select Blood Group")) {
            Toast.makeText(this, "Please Select Blood Group", Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;
    }
    /**
     * Posts the whole request as one JSON body. The documents list goes in as its JSON text rather
     * than a nested array, and request_type is the text "[6]". dob is SendDate, so the submit
     * handler must set it first.
     */
    public void submitData() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("sgb_board_id", SGB_Board_Id);
            jsonObject1.put("employee_code", UserCode);
            jsonObject1.put("login_user_id", "1234");
            jsonObject1.put("comment", "test");
            jsonObject1.put("name", et_name.getText().toString());
            jsonObject1.put("address1", et_addresline_1.getText().toString());
            jsonObject1.put("address2", et_addresline_2.getText().toString());
            jsonObject1.put("city", et_city.getText().toString());
            jsonObject1.put("pincode", et_pincode.getText().toString());
            jsonObject1.put("dob", SendDate);
            jsonObject1.put("blood_group", BloodGpId);
            jsonObject1.put("emergency_contact_name", et_emg_contname.getText().toString());
            jsonObject1.put("emergency_contact_number", et_emg_contno.getText().toString());
            jsonObject1.put("request_type", "[6]");
            jsonObject1.put("documents", array.toString());

            StringEntity entity = new StringEntity(jsonObject1.toString());
            Log.e("para", entity.toString());
            Log.e("para2", jsonObject1.toString());

            Server.postNoti(NewIdcardRequestActivity.this, JWT_Token, entity, "index.php/v1/Establishment/Employee/save_employee_id_card_request", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success", response.toString());
                    progressDialog.dismiss();
                    try {

                        // getString yields "true" for a JSON boolean true as well as for the text,
                        // and Boolean.parseBoolean accepts only "true" in any case; either way the
                        // server's message is shown.
                        Boolean status = Boolean.parseBoolean(response.getString("status"));

                        if (status) {

                            Toast toast3 = Toast.makeText(NewIdcardRequestActivity.this, response.getString("message"), Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER, 0, 0);
                            toast3.show();
                        } else {
                            Toast toast3 = Toast.makeText(NewIdcardRequestActivity.this, response.getString("message"), Toast.LENGTH_LONG);
                            toast3.setGravity(Gravity.CENTER, 0, 0);
                            toast3.show();
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString.toString());
                    Toast.makeText(NewIdcardRequestActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for camera and both external storage permissions in one system prompt, with request
     * code 101.
     */
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(NewIdcardRequestActivity.this,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                101);
    }

    /**
     * True only when camera, read storage and write storage are all granted; it stops at the first
     * one missing.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            Log.e("permission1", "fine");
            return false;
        }
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            Log.e("permission2", "coarse");
            return false;
        }
        if (result2 != PackageManager.PERMISSION_GRANTED) {
            Log.e("permission2", "coarse");
            return false;
        }
        return true;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        currentImagePath = "file://" + image.getAbsolutePath();
        return image;
    }
    /**
     * Handles the three pick kinds by request code: 1 for a camera shot saved at currentImagePath,
     * 2 for a gallery image and 3 for a picked file; cancelled or failed results do nothing. Each
     * case shows the result in the preview of the dialog named by ImgTypMain, copies that dialog's
     * document type id into doctypeId, and uploads the file under a name made from UserCode,
     * doctypeId, epoch seconds and an extension.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 1:
                        Bitmap takenImageBitmap5 = null;
                        try {
                            takenImageBitmap5 = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(currentImagePath)));

                            if (ImgTypMain.equalsIgnoreCase("NAME")) {
                                camera_Iv1.setImageBitmap(takenImageBitmap5);
                                doctypeId = doctypeId_1;
                            } else if (ImgTypMain.equalsIgnoreCase("ADDRESS")) {
                                camera_Iv2.setImageBitmap(takenImageBitmap5);
                                doctypeId = doctypeId_2;
                            } else if (ImgTypMain.equalsIgnoreCase("DOB")) {
                                camera_Iv3.setImageBitmap(takenImageBitmap5);
                                doctypeId = doctypeId_3;
                            }
                            if (CheckConnection.haveNetworkConnection(this)) {
                                String myuri = Uri.fromFile(new File(currentImagePath)).toString();
                                filePathuri = Uri.fromFile(new File(currentImagePath));
                                String realPathFromURI = FilePath.getPath(this, Uri.parse(currentImagePath));
                                // getFileExtensionFromUrl takes the text after the last dot,
                                // giving "jpg" for the file made by createImageFile.
                                imageType = MimeTypeMap.getFileExtensionFromUrl(myuri);
                                String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                                Log.e("name..", ".." + currentImagePath);
                                // The parts are joined with no separator: UserCode "E100",
                                // doctypeId "3", timestamp 1700000000 and extension "jpg" give
                                // "E10031700000000.jpg".
                                saveImageService(UserCode + doctypeId + timestamp + "." + imageType, new File(realPathFromURI), ImgTypMain);
                            } else {
                                Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        break;

                    case 2:
                        Uri selectedImageUri = data.getData();
                        filePathuri = data.getData();
                        String picturePath = FilePath.getPath(this, selectedImageUri);
                        // The gallery uri is turned into a file path by FilePath, and the preview
                        // is decoded from that path.
                        bitmap = (BitmapFactory.decodeFile(picturePath));
                        if (ImgTypMain.equalsIgnoreCase("NAME")) {
                            camera_Iv1.setImageBitmap(bitmap);
                            doctypeId = doctypeId_1;
                        } else if (ImgTypMain.equalsIgnoreCase("ADDRESS")) {
                            camera_Iv2.setImageBitmap(bitmap);
                            doctypeId = doctypeId_2;
                        } else if (ImgTypMain.equalsIgnoreCase("DOB")) {
                            camera_Iv3.setImageBitmap(bitmap);
                            doctypeId = doctypeId_3;
                        }
                        ByteArrayOutputStream bytesGallery = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytesGallery);
                        Base64.encodeToString(bytesGallery.toByteArray(), Base64.DEFAULT);

                        if (CheckConnection.haveNetworkConnection(this)) {
                            // The extension comes from the picked file's own path, so a .png image
                            // keeps png.
                            imageType = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(picturePath)).toString());
                            String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                            saveImageService(UserCode + doctypeId + timestamp+"." + imageType, new File(picturePath),ImgTypMain);
                        } else {
                            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case 3:
                        filePathuri = data.getData();
                        String realPathFromURI = FilePath.getPath(this, filePathuri);
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePathuri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (ImgTypMain.equalsIgnoreCase("NAME")) {
                            camera_Iv1.setImageResource(R.drawable.pdf_new);
                            doctypeId = doctypeId_1;
                        } else if (ImgTypMain.equalsIgnoreCase("ADDRESS")) {
                            camera_Iv2.setImageResource(R.drawable.pdf_new);
                            doctypeId = doctypeId_2;
                        } else if (ImgTypMain.equalsIgnoreCase("DOB")) {
                            camera_Iv3.setImageResource(R.drawable.pdf_new);
                            doctypeId = doctypeId_3;
                        }

                        if (CheckConnection.haveNetworkConnection(this)) {
                            // The extension is fixed as pdf whatever the picked file is, and the
                            // preview shows the pdf drawable instead of the content.
                            imageType = "pdf";
                            String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                            saveImageService(UserCode + doctypeId + timestamp+"."+imageType, new File(realPathFromURI),ImgTypMain);
                        } else {
                            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
                        }
                }
            }
        }
    }

    public void saveImageService(String fileNamePath, File doc_file, String file_type) {
        if (ImgTypMain.equalsIgnoreCase("NAME")) {
            mainpath1 = "erp_documents/Board-" + SGB_Board_Id + "/PF_Loan/" +fileNamePath;
            uploadAWSFile(doc_file, mainpath1);
        } else if (ImgTypMain.equalsIgnoreCase("ADDRESS")) {
            mainpath2 = "erp_documents/Board-" + SGB_Board_Id + "/PF_Loan/" + fileNamePath;
            uploadAWSFile(doc_file, mainpath2);
        } else if (ImgTypMain.equalsIgnoreCase("DOB")) {
            mainpath3 = "erp_documents/Board-" + SGB_Board_Id + "/PF_Loan/" + fileNamePath;
            uploadAWSFile(doc_file, mainpath3);
        }
    }

    /**
     * Uploads one file to the configured bucket under folderKey through TransferUtility in the
     * ap-south-1 region, reporting through a progress dialog and the status text of the dialog
     * named by ImgTypMain. The listener reads ImgTypMain when each callback runs, so the status
     * goes to whichever slot is current at that moment.
     */
    public void uploadAWSFile(final File myfile, String folderKey) {

        final ProgressDialog progressDialog = new ProgressDialog(NewIdcardRequestActivity.this);
        // Not cancellable, so the user can't close it by tapping away during the upload.
        progressDialog.setCancelable(false);
        String ACCESS_KEY = getString(R.string.ACCESS_KEY);
        String SECRET_KEY = getString(R.string.SECRET_KEY);
        String MY_BUCKET = getString(R.string.MY_BUCKET);
        getString(R.string.OBJECT_KEY);

        BasicAWSCredentials credentials = new BasicAWSCredentials(ACCESS_KEY, SECRET_KEY);
        AmazonS3 s3Client = new AmazonS3Client(credentials);
        // Caches resolved host addresses for 60 seconds in this process.
        Security.setProperty("networkaddress.cache.ttl", "60");
        Region region = Region.getRegion(Regions.AP_SOUTH_1);
        s3Client.setRegion(region);
        s3Client.setEndpoint(Server.route("https://s3.ap-south-1.amazonaws.com/"));
        new Thread(() -> {
            List<Bucket> buckets = s3Client.listBuckets();
            for (Bucket bucket : buckets) {
                Log.e("Bucket ", "Name " + bucket.getName() + " Owner " + bucket.getOwner() + " Date " + bucket.getCreationDate());
            }
            Log.e("Size ", "" + s3Client.listBuckets().size());
        }).start();

        TransferUtility transferUtility = new TransferUtility(s3Client, getApplicationContext());
        // The listener is handed to the upload itself, so a transfer that ends before this call
        // returns is still heard.
        transferUtility.upload(MY_BUCKET, folderKey, myfile, new ObjectMetadata(), null, new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                // Success text is set only on COMPLETED, but the progress dialog is dismissed on
                // every state change.
                if (state == TransferState.COMPLETED) {
                    if (ImgTypMain.equalsIgnoreCase("NAME"))
                    {
                        tv_uploadtext1.setText("Document Uploaded Successfully");
                        tv_uploadtext1.setVisibility(View.VISIBLE);
                    } else if (ImgTypMain.equalsIgnoreCase("ADDRESS")) {
                        tv_uploadtext2.setText("Document Uploaded Successfully");
                        tv_uploadtext2.setVisibility(View.VISIBLE);
                    } else if (ImgTypMain.equalsIgnoreCase("DOB")) {
                        tv_uploadtext3.setText("Document Uploaded Successfully");
                        tv_uploadtext3.setVisibility(View.VISIBLE);
                    }
                }
                progressDialog.dismiss();
                Log.e("...", "ID " + id + "\nState " + state.name()+"\nImage ID "+ myfile.getName());
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Whole percent of bytes sent, e.g. 512000 of 2048000 bytes gives 25; the dialog
                // is shown on the first progress report, and its message is set only at that
                // point.
                int percentage = (int) (bytesCurrent * 100 / bytesTotal);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                    progressDialog.setMessage("Uploading...  " + String.valueOf(percentage) + "%");
                }

                Log.e("percentage....", "...." + String.valueOf(percentage));
            }

            @Override
            public void onError(int id, Exception ex) {
                // Marks the current slot as failed; the mainpath slot still holds the key set
                // before the upload began.
                Log.e("Error  ", "" + ex);
                if (ImgTypMain.equalsIgnoreCase("NAME"))
                {
                    tv_uploadtext1.setText("Document Not Uploaded Successfully");
                    tv_uploadtext1.setVisibility(View.VISIBLE);
                } else if (ImgTypMain.equalsIgnoreCase("ADDRESS")) {
                    tv_uploadtext2.setText("Document Not Uploaded Successfully");
                    tv_uploadtext2.setVisibility(View.VISIBLE);
                } else if (ImgTypMain.equalsIgnoreCase("DOB")) {
                    tv_uploadtext3.setText("Document Not Uploaded Successfully");
                    tv_uploadtext3.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts board id, employee code and request_type "1" to fetch the document types, appends them
     * to the shared pfLoanDocTypeDAOS and sets a new adapter on the spinner named by imgType. Rows
     * are only appended here, which is why every caller clears the list first.
     */
    public void getDoctype(final String imgType) {
        try {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading.....");
            progressDialog.setCancelable(true);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("board_id", SGB_Board_Id);
            jsonObject1.put("emp_code", UserCode);
            jsonObject1.put("request_type", "1");
            StringEntity entity = new StringEntity(jsonObject1.toString());
            Log.e("para", entity.toString());
            Log.e("para2", jsonObject1.toString());

            Server.postNoti(NewIdcardRequestActivity.this, JWT_Token, entity, "index.php/v1/Establishment/Employee/get_id_card_request_type_document_list", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("success", response.toString());
                    try {
                        Boolean status = Boolean.parseBoolean(response.getString("status"));
                        // status is read as text, so only "true" fills the list; any other value
                        // shows an error toast and leaves the spinner as it was.
                        if (status) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject c = jsonArray.getJSONObject(i);

                                    // The placeholder row with id "0" is added just before the
                                    // first real row, so it exists only when the server returns at
                                    // least one type, and it always sits at position 0.
                                    if (i == 0) {
                                        pfLoanDocTypeDAO = new PFLoanDocTypeDAO();
                                        pfLoanDocTypeDAO.setDocument_name("Select Document Type");
                                        pfLoanDocTypeDAO.setId("0");
                                        pfLoanDocTypeDAO.setIs_mandatory("");
                                        pfLoanDocTypeDAOS.add(pfLoanDocTypeDAO);
                                    }

                                    pfLoanDocTypeDAO = new PFLoanDocTypeDAO();

                                    // A missing name or id becomes ""; an empty id blocks the
                                    // picker just like the placeholder does.
                                    if(c.getString("document_name") != null && !c.getString("document_name").equalsIgnoreCase("null") && !c.getString("document_name").equalsIgnoreCase("")){
                                        pfLoanDocTypeDAO.setDocument_name(c.getString("document_name"));
                                    }else {
                                        pfLoanDocTypeDAO.setDocument_name("");
                                    }
                                    if(c.getString("request_document_id") != null && !c.getString("request_document_id").equalsIgnoreCase("null") && !c.getString("request_document_id").equalsIgnoreCase("")){
                                        pfLoanDocTypeDAO.setId(c.getString("request_document_id"));
                                    }else {
                                        pfLoanDocTypeDAO.setId("");
                                    }
                                    pfLoanDocTypeDAOS.add(pfLoanDocTypeDAO);
                                }

                                // A fresh adapter over the shared list goes on the spinner, whose
                                // listener then reads positions back from that same list.
                                pfLoanDocTypeAdapter = new PFLoanDocTypeAdapter(NewIdcardRequestActivity.this, pfLoanDocTypeDAOS);
                                if (imgType.equalsIgnoreCase("NAME")) {
                                doctype_spinner_1.setAdapter(pfLoanDocTypeAdapter);
                                } else if (imgType.equalsIgnoreCase("ADDRESS")) {
                                    doctype_spinner_2.setAdapter(pfLoanDocTypeAdapter);
                                } else if (imgType.equalsIgnoreCase("DOB")) {
                                    doctype_spinner_3.setAdapter(pfLoanDocTypeAdapter);
                                }

                            } else if (pfLoanDocTypeAdapter != null) {
                                pfLoanDocTypeAdapter.notifyDataSetChanged();
                            }
                        } else {
                                Toast.makeText(NewIdcardRequestActivity.this,"Error Occured", Toast.LENGTH_LONG).show();
                        }
                        // The loading dialog closes after the reply is handled, for both a true
                        // and a false status.
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    progressDialog.dismiss();
                    Log.e("error..is", ".." + responseString.toString());
                    Toast.makeText(NewIdcardRequestActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes to DashboardActivity and finishes this activity along with those beneath it in the task
     * that share its affinity, including instances left behind by reset.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(NewIdcardRequestActivity.this, DashboardActivity.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(NewIdcardRequestActivity.this);
    }

    /**
     * The toolbar up arrow behaves like back; returning false reports that no standard up
     * navigation was done.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }
}
