/*
 * Checks the password-reset screen reached from the login screen. A known account e-mail gets a
 * toast and a reset link in the backend's stub mailbox, an unknown e-mail gets a failure toast,
 * and a blank entry is refused with a local prompt.
 */
package com.alrero.datatrix.userauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.R;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordActivityTest extends AppTestCase {

    /**
     * Follows the real path: it opens ForgotPasswordActivity from the intent the login screen
     * starts, then submits email.
     */
    private static ForgotPasswordActivity reset(String email) {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.btn_forgot_password);
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class, nextStarted(login));
        ((EditText) forgot.findViewById(R.id.et_email)).setText(email);
        click(forgot, R.id.btn_reset_password);
        return forgot;
    }

    @Test
    public void accountEmailGetsTheResetMessage() throws Exception {
        String email = signUpCustomer().getEmail();
        // The account is signed out before the reset is requested.
        ParseUser.logOut();
        reset(email);
        idleUntilToast("A link to reset your password has been sent to " + email);
        // the address also has the verification e-mail from sign-up
        assertTrue(backendGet("/stub/emails?to=" + email).contains("/request_password_reset?token="));
    }

    @Test
    public void unknownAndBlankEmailsAreRefused() {
        reset(randomNumber() + "@example.com");
        // String.valueOf turns a missing toast into the text "null", so polling before any toast
        // appears cannot throw.
        idleUntil("error toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to reset password "));
        // A single space counts as blank and is refused at once, without a server request, so no
        // wait is needed.
        reset(" ");
        assertEquals("Please enter the email id of your account", ShadowToast.getTextOfLatestToast());
    }
}
