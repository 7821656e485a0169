/*
 * Screen with a single e-mail field. Tapping the reset button hides the keyboard and, if the
 * trimmed e-mail is not blank, shows a progress dialog and asks Parse in the background to send a
 * password reset mail. The callback closes the dialog and reports success, or the error message,
 * in a toast, and also logs the error. Up only finishes the activity.
 */
package com.alrero.datatrix.userauthorization;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.utils.KeyboardUtil;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Asks Parse to e-mail a password reset link to the account's e-mail address.
 */
public class ForgotPasswordActivity extends MeditActivity {

    Toolbar toolbar;
    MaterialEditText etEmail;
    Button btnResetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setUpToolBar();

        etEmail = (MaterialEditText) findViewById(R.id.et_email);
        btnResetPassword = (Button) findViewById(R.id.btn_reset_password);

        btnResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    private void resetPassword() {
        // Final because the callback reads it for the success message. Trimming makes an entry of
        // only spaces count as empty.
        final String email = etEmail.getText().toString().trim();
        KeyboardUtil.hideSoftKeyboard(this);
        if (email.equals("")) {
            ToastShort("Please enter the email id of your account");
            // Returning here skips the network call and the progress dialog.
            return;
        }
        displayProgressBarFromBaseAct("Sending reset link... Please wait", false);
        ParseUser.requestPasswordResetInBackground(email, new RequestPasswordResetCallback() {
            @Override
            public void done(ParseException e) {
                // Dismissed before the branch so the dialog closes on both success and failure.
                dismissProgressDialogFromBaseAct();
                if (e == null) {
                    ToastLong("A link to reset your password has been sent to " + email);
                } else {
                    LogE("password reset " + e.getMessage());
                    ToastLong("Failed to reset password " + e.getMessage());
                }
            }
        });
    }

    public void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the login screen this was opened from.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
