/*
 * Lets the signed-in user replace their password. onCreate inflates the layout, sets up the
 * toolbar and wires the button to changePassword. changePassword checks that both fields are
 * filled and equal, then sets the password on the current Parse user and saves it in the
 * background. The save callback closes the progress dialog opened before the save, then either
 * clears the fields and shows a toast or writes the error message into the error label. Up goes
 * back to MainActivity and asks it to show its second fragment.
 */
package com.alrero.datatrix.optionfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.utils.KeyboardUtil;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Lets the signed-in user set a new password, typed twice; problems are reported in the error
 * label the way the registration form does.
 */
public class ChangePwActivity extends MeditActivity {

    /**
     * Shown when either field is blank after trimming.
     */
    private static String errorMessage = "*Mandatory Field. Cannot be left blank.";
    Toolbar toolbar;
    MaterialEditText etNewPassword, etRetypeNewPassword;
    TextView tvPasswordError;
    Button btnChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        setUpToolBar();

        etNewPassword = (MaterialEditText) findViewById(R.id.et_new_password);
        etRetypeNewPassword = (MaterialEditText) findViewById(R.id.et_retype_new_password);
        tvPasswordError = (TextView) findViewById(R.id.tv_password_error);
        btnChangePassword = (Button) findViewById(R.id.btn_change_password);

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        // Clears the last error so a stale message doesn't stay after the input is corrected.
        tvPasswordError.setText("");
        KeyboardUtil.hideSoftKeyboard(this);
        // Both values are trimmed, so a password made only of spaces counts as empty, and leading
        // or trailing spaces are never saved.
        String password = etNewPassword.getText().toString().trim();
        String retypePassword = etRetypeNewPassword.getText().toString().trim();

        // The blank check runs before the match check, so two empty fields report the mandatory
        // message rather than a mismatch.
        if (password.equals("") || retypePassword.equals("")) {
            tvPasswordError.setText(errorMessage);
        } else if (!password.equals(retypePassword)) {
            tvPasswordError.setText("*Password do not match.");
        } else {
            displayProgressBarFromBaseAct("Changing your password", false);
            ParseUser user = ParseUser.getCurrentUser();
            user.setPassword(password);
            // The callback runs after the save finishes, and the progress dialog is closed first
            // in both outcomes so it never stays on screen.
            user.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    dismissProgressDialogFromBaseAct();
                    if (e == null) {
                        etNewPassword.setText("");
                        etRetypeNewPassword.setText("");
                        ToastLong("Your password has been changed");
                    } else {
                        tvPasswordError.setText("Failed to change password- " + e.getMessage());
                    }
                }
            });
        }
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
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            // Up starts MainActivity with the extra "showSecondFragment" set to the string "true".
            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity, and
            // finish removes this screen.
            Intent i = new Intent(ChangePwActivity.this, MainActivity.class);
            i.putExtra("showSecondFragment", "true");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            handled = true;
        }
        // Any menu item other than Up falls through to the base class.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
