/*
 * Drives the change-password screen through its two fields and button, then checks the result
 * against the backend. A matching pair is saved, confirmed by a toast and accepted by a fresh
 * login. A blank or mismatched retype only shows an error under the fields and leaves the earlier
 * password working.
 */
package com.alrero.datatrix.optionfragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.parse.ParseUser;

import org.junit.Test;

public class ChangePwActivityTest extends AppTestCase {

    /**
     * Fills both fields before the single click, so each call is one full submit of the form; a
     * later call overwrites the earlier text.
     */
    private static void change(ChangePwActivity screen, String password, String retype) {
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_retype_new_password)).setText(retype);
        click(screen, R.id.btn_change_password);
    }

    @Test
    public void newPasswordIsSavedAndLogsIn() throws Exception {
        String username = signUpCustomer().getUsername();
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.tv_change_pw);
        ChangePwActivity screen = launch(ChangePwActivity.class, nextStarted(main));
        change(screen, "secret2", "secret2");
        idleUntilToast("Your password has been changed");
        ParseUser.logOut();
        // ParseUser.logIn throws on wrong credentials, so getting back a user with the same name
        // proves the new password reached the backend.
        assertEquals(username, ParseUser.logIn(username, "secret2").getUsername());
        ParseUser.logOut();
    }

    @Test
    public void blankOrMismatchedPasswordsAreRefused() throws Exception {
        String username = signUpCustomer().getUsername();
        ChangePwActivity screen = launch(ChangePwActivity.class, null);
        change(screen, "secret2", "");
        assertEquals("*Mandatory Field. Cannot be left blank.", text(screen, R.id.tv_password_error));
        change(screen, "secret2", "secret3");
        assertEquals("*Password do not match.", text(screen, R.id.tv_password_error));
        ParseUser.logOut();
        // This login with the earlier password must still succeed, since logIn throws on failure,
        // which shows the refused attempts changed nothing.
        ParseUser.logIn(username, "secret1");
        ParseUser.logOut();
    }
}
