/*
 * Shows an animated splash screen, then after a fixed delay routes the user to the dashboard or
 * the login screen, depending on the session's login flag. The delayed runnable starts two things
 * side by side: an asynchronous Firebase Cloud Messaging token request, which writes Device_Token,
 * and a runtime permission prompt, whose every outcome calls show(). show() reads Device_Token,
 * device build fields and ANDROID_ID, and stores the token the first time. It depends on
 * bindView() having created the static sessionManager in onCreate.
 */
package sgb.board.com.sgbemployee.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Session.SessionManager;
import sgb.thebrownarrow.permissionhelper.ActivityManagePermission;
import sgb.thebrownarrow.permissionhelper.PermissionResult;

/**
 * The base class supplies askCompactPermissions and the PermissionResult callbacks used after the
 * splash delay.
 */
public class SplashActivity extends ActivityManagePermission {
    /**
     * Static, so it is reachable without an instance of this activity; it is assigned in
     * bindView() and read by show().
     */
    public static SessionManager sessionManager;
    /**
     * Filled by show() from Build; for example, DETAILS receives Build.VERSION.RELEASE, such as
     * "13" on a device running Android 13.
     */
    public static String MODEL = "";
    public static String BRAND = "";
    public static String PRODUCT = "";
    public static String PRODUCT_ID = "";
    public static String DETAILS = "";
    public static String myNetwork="";
    /**
     * Stays "" until the token task succeeds, so show() can read and store an empty value if it
     * runs first.
     */
    public String Device_Token = "";
    /**
     * Created when the activity is constructed, so the posted runnable runs on the main thread and
     * onDestroy can clear it.
     */
    private final Handler handler = new Handler();
    /**
     * All five permissions are asked in one call; the outcome never blocks navigation.
     */
    String[] permissionAsk= {Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA,Manifest.permission.POST_NOTIFICATIONS};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen and system bar bounds for a
        // full-bleed splash.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_splash);

        // reset() and clearAnimation() make each animation start from its first frame.
        Animation in = AnimationUtils.loadAnimation(this, R.anim.alpha);
        in.reset();
        LinearLayout l = findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(in);
        Animation in1 = AnimationUtils.loadAnimation(this, R.anim.translate);
        in1.reset();
        ImageView l1 = findViewById(R.id.splash);
        l1.clearAnimation();
        l1.startAnimation(in1);


        // 10000 ms is a 10 second splash; the token request and the permission prompt both begin
        // only after it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                // On failure the token is logged and Device_Token keeps its
                                // previous value, normally "".
                                if (!task.isSuccessful()) {
                                    Log.w("Token", "Fetching FCM registration token failed", task.getException());
                                    return;
                                }

                                // Get new FCM registration token
                                String token = task.getResult();

                                    // Task listeners added without an executor run on the main
                                    // thread, the same thread that runs show().
                                    Device_Token=token;
                                    String msg = token;
                                    Log.d("Token", msg);


                            }
                        });


                // Below API 23 (M) permissions are granted at install, so navigation proceeds
                // directly.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    System.out.println("MYSERVICE_IF");

                    // Granted, denied and forever-denied all call show(), so the next screen opens
                    // whatever the user chooses.
                    askCompactPermissions(permissionAsk, new PermissionResult() {
                        @Override
                        public void permissionGranted() {
                            show();
                        }

                        @Override
                        public void permissionDenied() {
                            show();

                        }

                        @Override
                        public void permissionForeverDenied() {
                            show();

                        }
                    });
                }
                else {
                    show();
                }
            }
        }, 10000);

        bindView();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash during its delay cancels the pending token request and navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer to request code 1000 runs show() again; any other result is
        // ignored.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                show();
            }

        }
    }

    public void bindView() {
        // Runs on every launch, resetting the stored temp count to "0" before show() can read the
        // session.
        sessionManager = new SessionManager(SplashActivity.this);
        sessionManager.setTempCount("0");
    }

    /**
     * Collects device details, stores the token on first use, then opens the dashboard or login
     * screen and finishes the splash.
     */
    public void show() {
        Log.e("sam", "shoecall");
        TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        DETAILS = Build.VERSION.RELEASE;
        BRAND = Build.BRAND;
        MODEL = Build.MODEL;
        PRODUCT = Build.PRODUCT;
        // ANDROID_ID is read from secure settings on each call, but it is stored only on the
        // first-pass branch below.
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        System.out.println("My_Device id firebase " + Device_Token);
        System.out.println("sam_My_Devi " + sessionManager.getDeviceid());
        // The FCM token and ANDROID_ID are stored only while no device id (or an empty one, saved
        // before a token arrived) is kept, so later launches keep the first stored token. This
        // first pass needs a network connection; without one a toast is shown and no screen is
        // opened.
        if (sessionManager.getDeviceid() == null || sessionManager.getDeviceid().isEmpty()) {
            boolean con = CheckConnection.haveNetworkConnection(getApplicationContext());
            Log.e("Connection", String.valueOf(con));
            if (!con) {
                Toast.makeText(SplashActivity.this, "Network Not Available", Toast.LENGTH_LONG).show();
            } else {
                Log.e("Dev_Tokan", ".." + Device_Token);
                Log.e("Dev_id", ".." + android_id);
                sessionManager.setDeviceid(Device_Token);
                sessionManager.setAndroidId(android_id);

                // Both targets receive ANIM_TYPE "SLIDE" and TYPE "CODE"; finish() keeps the
                // splash off the back stack.
                if (sessionManager.isLoggedIn()) {
                    Bundle bndlanimation = new Bundle();
                    Intent i = new Intent(SplashActivity.this, DashboardActivity.class);
                    bndlanimation.putString("ANIM_TYPE", "SLIDE");
                    bndlanimation.putString("TYPE", "CODE");
                    i.putExtras(bndlanimation);
                    startActivity(i);
                    finish();
                } else {
                    Bundle bndlanimation = new Bundle();
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    bndlanimation.putString("ANIM_TYPE", "SLIDE");
                    bndlanimation.putString("TYPE", "CODE");
                    i.putExtras(bndlanimation);
                    startActivity(i);
                    finish();
                }

            }
        } else {
            // Once a device id is stored, no network check is made before navigating.
            if (sessionManager.isLoggedIn()) {
                Bundle bndlanimation = new Bundle();
                Intent i = new Intent(SplashActivity.this, DashboardActivity.class);
                bndlanimation.putString("ANIM_TYPE", "SLIDE");
                bndlanimation.putString("TYPE", "CODE");
                i.putExtras(bndlanimation);
                startActivity(i);
                finish();
            } else {
                Bundle bndlanimation = new Bundle();
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                bndlanimation.putString("ANIM_TYPE", "SLIDE");
                bndlanimation.putString("TYPE", "CODE");
                i.putExtras(bndlanimation);
                startActivity(i);
                finish();
            }


        }


    }
}
