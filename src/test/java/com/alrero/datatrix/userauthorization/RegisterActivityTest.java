/*
 * Checks account creation on the registration screen against the backend and its stub mailbox.
 * register starts the screen with the intent VerifyNumberActivity would send and fills the form.
 * signedUp waits for MainActivity and re-reads the new user from the server, so assertions see
 * stored values. The tests cover a valid sign-up with its starting fields and verification e-mail,
 * each form rule's error text, and a referral code credited to its owner. They also cover refusals
 * for an unknown code and for a number already taken.
 */
package com.alrero.datatrix.userauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.HowItWorksActivity;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.optionfragment.ReferralBonusActivity;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RegisterActivityTest extends AppTestCase {

    /** Fills the form as a user would and taps register, on the screen VerifyNumberActivity opens. */
    private static RegisterActivity register(String number, String name, String email, String password,
                                             String retype, String code) {
        // The screen receives the verified number, already prefixed with +91, under
        // user_name_number; it becomes the username.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("user_name_number", "+91" + number);
        RegisterActivity register = launch(RegisterActivity.class, intent);
        type(register, R.id.et_profile_name, name);
        type(register, R.id.et_email_address, email);
        type(register, R.id.et_password, password);
        type(register, R.id.et_retype_password, retype);
        type(register, R.id.et_referral_code, code);
        click(register, R.id.btn_register_complete);
        return register;
    }

    private static void type(RegisterActivity register, int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private static ParseUser signedUp(RegisterActivity register) throws Exception {
        idleUntilStarted(register, MainActivity.class);
        // Fetches the user from the server rather than using the cached current user, so the
        // fields are the stored ones.
        return ParseUser.getQuery().get(ParseUser.getCurrentUser().getObjectId());
    }

    @Test
    public void validFormCreatesTheAccountAndOpensHowItWorks() throws Exception {
        String number = randomNumber();
        RegisterActivity register = register(number, "Ravi Kumar", number + "@example.com", "secret1", "secret1", "");
        ParseUser user = signedUp(register);
        assertEquals("+91" + number, user.getUsername());
        assertEquals(number + "@example.com", user.getEmail());
        assertEquals("Ravi Kumar", user.getString("profileName"));
        // A new account starts with zero referee counts and no referral bonus, all stored as
        // strings.
        assertEquals("0", user.getString("refereeCountPending"));
        assertEquals("0", user.getString("refereeCountUsed"));
        assertEquals("false", user.getString("referredBonusAvailable"));
        // The first stub e-mail sent to the new address carries the e-mail verification link.
        assertTrue(new JSONArray(backendGet("/stub/emails?to=" + number + "@example.com"))
                .getJSONObject(0).getString("link").contains("/verify_email?token="));
        Intent home = nextStarted(register);
        // When marked new, MainActivity sends the first-time user on to HowItWorksActivity.
        assertEquals("new", home.getStringExtra("type"));
        MainActivity main = launch(MainActivity.class, home);
        assertEquals(HowItWorksActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        ParseUser.logOut();
    }

    @Test
    public void eachFieldRuleWritesItsLabelAndNothingIsSent() throws Exception {
        String number = randomNumber();
        String blank = "*Mandatory Field. Cannot be left blank.";
        // A name of a single space counts as blank, just like the empty fields.
        RegisterActivity register = register(number, " ", "", "", "", "");
        assertEquals(blank, text(register, R.id.tv_name_error));
        assertEquals(blank, text(register, R.id.tv_email_error));
        assertEquals(blank, text(register, R.id.tv_password_error));
        assertEquals(blank, text(register, R.id.tv_retype_password_error));
        register = register(number, "Ravi", "ravi@", "secret1", "secret2", "");
        assertEquals("", text(register, R.id.tv_name_error));
        assertEquals("*Invalid email address.", text(register, R.id.tv_email_error));
        // A mismatch is reported under both password fields.
        assertEquals("*Password do not match.", text(register, R.id.tv_password_error));
        assertEquals("*Password do not match.", text(register, R.id.tv_retype_password_error));
        assertNull(nextStarted(register));
        // Nothing reached the server: no user exists with that username.
        assertEquals(0, ParseUser.getQuery().whereEqualTo("username", "+91" + number).count());
    }

    @Test
    public void referralCodeOfAUserIsRecordedAndNamed() throws Exception {
        ParseUser referrer = signUpCustomer();
        String code = "MED" + randomNumber();
        referrer.put("referralCode", code);
        referrer.save();
        ParseUser.logOut();
        String number = randomNumber();
        // The code is typed in lower case and still matches; referredCodeUsed keeps the referrer's
        // original spelling.
        RegisterActivity register = register(number, "Ravi", number + "@example.com", "secret1", "secret1",
                code.toLowerCase());
        ParseUser user = signedUp(register);
        assertEquals("true", user.getString("referredBonusAvailable"));
        assertEquals(code, user.getString("referredCodeUsed"));
        // newUserWasReferredBy stores the referrer's profile name, the same name MainActivity's
        // toast shows.
        assertEquals("Asha Rao", user.getString("newUserWasReferredBy"));
        launch(MainActivity.class, nextStarted(register));
        idleUntilToast("Your referral bonus from Asha Rao will be added shortly");
        ParseUser.logOut();
        // Logs in as the referrer with the password the earlier sign-up used, to check the credit
        // from their side.
        ParseUser.logIn(referrer.getUsername(), "secret1");
        ReferralBonusActivity bonus = launch(ReferralBonusActivity.class, null);
        idleUntil("code shown", () -> text(bonus, R.id.tv_referral_code).equals(code));
        // The new sign-up shows on the referrer's screen as one pending referee.
        assertEquals("1", text(bonus, R.id.tv_referral_pending));
    }

    @Test
    public void unknownCodeAndTakenNumberAreRefused() throws Exception {
        String number = randomNumber();
        RegisterActivity register = register(number, "Ravi", number + "@example.com", "secret1", "secret1",
                "NOSUCH" + number);
        idleUntil("invalid code", () -> text(register, R.id.tv_referral_error)
                .equals("Referral code is invalid. Please check it."));
        // The invalid code is cleared from its field and no account is created.
        assertEquals("", text(register, R.id.et_referral_code));
        assertNull(nextStarted(register));
        // The number of an existing account, without its +91 prefix.
        String taken = signUpCustomer().getUsername().substring(3);
        ParseUser.logOut();
        RegisterActivity again = register(taken, "Ravi", number + "@example.com", "secret1", "secret1", "");
        idleUntil("sign-up error", () -> text(again, R.id.tv_header).startsWith("Error failed to sign up- "));
        // The server's sign-up error replaces the header text and turns it red, and no one is
        // signed in.
        assertEquals(Color.RED, ((TextView) again.findViewById(R.id.tv_header)).getCurrentTextColor());
        assertNull(ParseUser.getCurrentUser());
    }
}
