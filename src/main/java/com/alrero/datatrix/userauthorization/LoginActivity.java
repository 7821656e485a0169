/*
 * Login screen. It requires a filled password and a phone number of exactly 10 characters, then
 * logs in to Parse with the number prefixed by "+91". Success opens MainActivity in a new task and
 * closes this screen; failure shows the error in tvErrorText. A non-cancelable spinner covers the
 * wait. ButterKnife binds the views and clicks in onCreate, so the fields are null before that.
 */
package com.alrero.datatrix.userauthorization;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity extends MeditActivity {

    private final String TAG = "LoginAct";
    ProgressDialog progress;

    /**
     * Bound fields are package-private so the generated binder can assign them directly.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone_number)
    MaterialEditText etPhoneNumber;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;

    @OnClick(R.id.btn_login)
    void onClick() {
        login();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        setUpToolBar();
    }

    private void login() {
        // Blank fields are checked before length, so an empty phone number gets the blank message
        // rather than the length message.
        if (!etPassword.getText().toString().equals("") && !etPhoneNumber.getText().toString().equals("")) {
            // Exactly 10 characters are required. For example, 9 characters sets the phone error
            // and no login request is sent.
            if (etPhoneNumber.getText().toString().length() == 10) {

                setUpProgressDialog();

                // A 10-character entry such as "9876543210" becomes the 13-character username
                // "+919876543210".
                String username = "+91" + etPhoneNumber.getText().toString();
                String password = etPassword.getText().toString();

                ParseUser.logInInBackground(username, password, new LogInCallback() {
                    @Override
                    public void done(ParseUser parseUser, ParseException e) {
                        if (e == null) {
                            // The spinner is dismissed before MainActivity starts so it is not
                            // left on a closing window.
                            dismissProgressDialog();
                            LogD("logged in as " + parseUser.getString("profileName"));
                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                            mainIntent.putExtra("type", "existing");
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mainIntent);
                            // finish closes the login screen so Back does not return to it.
                            finish();
                        } else {
                            Log.d(TAG, "fail " + e.getMessage());
                            // The error text is shown and the dialog dismissed, leaving the form
                            // ready for another attempt.
                            tvErrorText.setText("Failed to log in " + e.getMessage());
                            dismissProgressDialog();
                        }
                    }
                });

            } else tvErrorText.setText("Phone number must only be 10 digits!");
        } else tvErrorText.setText("Password and/ or Phone Number cannot be left blank!");
    }


    public void setUpToolBar() {
        // Needs toolbar already bound, so it runs after ButterKnife.bind in onCreate.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.btn_forgot_password)
    void onForgotPasswordClick() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    public void setUpProgressDialog() {
        // This activity's own dialog, separate from the one in the base class; only
        // dismissProgressDialog here closes it.
        progress = new ProgressDialog(this);
        progress.setMessage("Logging in... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgressDialog() {
        final String Tag = "Progress dialog ";
        Log.d(Tag, " dismissing");
        // Tolerates a dialog that was never created or is already closed.
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
                Log.d(Tag, "dismissed safely");
            }
        }
    }
}
