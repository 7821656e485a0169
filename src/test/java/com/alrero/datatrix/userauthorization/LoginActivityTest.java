/*
 * Checks the login screen against the backend. A bare ten-digit number with the right password
 * signs in and opens MainActivity marked existing. A blank field, a short number or a wrong
 * password each leave an error text and start nothing.
 */
package com.alrero.datatrix.userauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.parse.ParseUser;

import org.junit.Test;

public class LoginActivityTest extends AppTestCase {

    /**
     * Launches a fresh login screen, fills both fields and taps login; callers wait for any server
     * reply themselves.
     */
    static LoginActivity logIn(String number, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(number);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void rightPasswordOpensMainSignedIn() throws Exception {
        String username = signUpCustomer().getUsername();
        ParseUser.logOut();
        // substring(3) drops the first three characters of the username, which is the +91 prefix
        // registration adds, because the form takes the bare number.
        LoginActivity login = logIn(username.substring(3), "secret1");
        idleUntilStarted(login, MainActivity.class);
        Intent home = nextStarted(login);
        assertEquals("existing", home.getStringExtra("type"));
        assertEquals(username, ParseUser.getCurrentUser().getUsername());
        ParseUser.logOut();
    }

    @Test
    public void blankShortNumberAndWrongPasswordAreRefused() throws Exception {
        // Read right after the click: these two rules are enforced on the form before any request
        // is sent.
        assertEquals("Password and/ or Phone Number cannot be left blank!",
                text(logIn("9876543210", ""), R.id.tv_error_text));
        assertEquals("Phone number must only be 10 digits!", text(logIn("98765", "secret1"), R.id.tv_error_text));
        String username = signUpCustomer().getUsername();
        ParseUser.logOut();
        LoginActivity login = logIn(username.substring(3), "wrong");
        // Polls because the wrong password is rejected only by the server's reply.
        idleUntil("error", () -> text(login, R.id.tv_error_text).startsWith("Failed to log in "));
        assertNull(ParseUser.getCurrentUser());
        assertNull(nextStarted(login));
    }
}
