/*
 * Login screen that checks the employee code and password locally, then hands them to the
 * inherited login(code, password). init() takes the place of the usual onCreate setup.
 * sessionManager and et_empcode are inherited fields that it must fill before any click can reach
 * login.
 */
package sgb.board.com.sgbemployee.Activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sgb.board.com.sgbemployee.Custom.CheckConnection;
import sgb.board.com.sgbemployee.R;
import sgb.board.com.sgbemployee.Session.SessionManager;

/**
 * Sign-in with employee code and password. The login itself, keeping the session and loading the
 * personal details before the dashboard opens, is PasswardConfirmActivity's, which signs in the
 * same way after a password reset.
 */
public class LoginActivity extends PasswardConfirmActivity {
    EditText et_password;
    LinearLayout lay_login;
    TextView tv_forgot;

    @Override
    public void init() {
        setContentView(R.layout.activity_login);
        sessionManager = new SessionManager(LoginActivity.this);
        et_empcode = findViewById(R.id.et_empcode);
        et_password = findViewById(R.id.et_password);
        lay_login = findViewById(R.id.lay_login);
        tv_forgot = findViewById(R.id.tv_forgot);
        // Forgot password opens its own screen; nothing from the code field is passed along.
        tv_forgot.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class)));
        // Both values are trimmed, so a password with leading or trailing spaces is sent without
        // them. Empty input is rejected before the network is checked.
        lay_login.setOnClickListener(view -> {
            String code = et_empcode.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            if (code.isEmpty() || password.isEmpty()) {
                Toast.makeText(LoginActivity.this, "Enter Employee Code and Password", Toast.LENGTH_LONG).show();
            } else if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                login(code, password);
            } else {
                Toast.makeText(LoginActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
            }
        });
    }
}
