/*
 * Drives the phone-verification screen under Robolectric through four cases: a full OTP round
 * trip, refused input, the resend timer, and the toasts from an SMS broadcast and the help menu.
 * sendOtp launches the activity, types a number and taps send, and shown checks a view's
 * visibility by id. The round-trip test reads the real code from the backend's stubbed SMS log.
 */
package com.alrero.datatrix.userauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class VerifyNumberActivityTest extends AppTestCase {

    /**
     * Returns the activity after the tap, so each caller can check which layout the send produced.
     */
    private VerifyNumberActivity sendOtp(String number) {
        VerifyNumberActivity verify = launch(VerifyNumberActivity.class, null);
        ((EditText) verify.findViewById(R.id.et_phone_number)).setText(number);
        click(verify, R.id.btn_send_otp);
        return verify;
    }

    private static boolean shown(VerifyNumberActivity verify, int id) {
        return verify.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rightOtpFromTheSmsOpensRegister() throws Exception {
        String number = randomNumber();
        VerifyNumberActivity verify = sendOtp(number);
        assertEquals(true, shown(verify, R.id.layout_enter_otp) && !shown(verify, R.id.layout_send_otp));
        // Polls the stub log until a message for this number mentions OTP, so the read below does
        // not hit an empty array, where getJSONObject(0) would throw.
        idleUntil("sms sent", () -> backendGet("/stub/sms?to=" + number).contains("OTP"));
        // The code is taken as the last space-separated word of the first message: a message
        // ending in " 4821" gives "4821".
        String message = new JSONArray(backendGet("/stub/sms?to=" + number)).getJSONObject(0).getString("message");
        ((EditText) verify.findViewById(R.id.et_enter_otp)).setText(message.substring(message.lastIndexOf(' ') + 1));
        click(verify, R.id.btn_enter_otp);
        Intent register = nextStarted(verify);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The activity is expected to prefix the typed ten digits with +91 before handing the
        // number on.
        assertEquals("+91" + number, register.getStringExtra("user_name_number"));
    }

    @Test
    public void wrongLengthAndWrongOtpAreRefused() {
        // Five digits are refused with a message, and eleven digits are refused too, leaving the
        // send layout in view.
        VerifyNumberActivity verify = sendOtp("98765");
        assertEquals("Phone number can only be 10 digits. Please check the number", text(verify, R.id.tv_verification_fail));
        ((EditText) verify.findViewById(R.id.et_phone_number)).setText("98765432101");
        click(verify, R.id.btn_send_otp);
        assertEquals(true, shown(verify, R.id.layout_send_otp));
        ((EditText) verify.findViewById(R.id.et_phone_number)).setText(randomNumber());
        click(verify, R.id.btn_send_otp);
        ((EditText) verify.findViewById(R.id.et_enter_otp)).setText("0");
        click(verify, R.id.btn_enter_otp);
        assertEquals("Incorrect OTP, Please try again", text(verify, R.id.tv_no_otp));
        assertNull(nextStarted(verify));
    }

    @Test
    public void resendWaitsForTheTimer() {
        VerifyNumberActivity verify = sendOtp(randomNumber());
        // After 44 seconds the timer still runs and resend only toasts, but one more second (45 in
        // all) lets resend return to the send layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        click(verify, R.id.btn_resend_otp);
        assertEquals("Kindly wait for the timer to run out", ShadowToast.getTextOfLatestToast());
        assertEquals(true, shown(verify, R.id.layout_enter_otp));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(verify, R.id.btn_resend_otp);
        assertEquals(true, shown(verify, R.id.layout_send_otp) && !shown(verify, R.id.layout_enter_otp));
    }

    @Test
    public void incomingSmsAndHelpShowToasts() {
        VerifyNumberActivity verify = launch(VerifyNumberActivity.class, null);
        // The broadcast carries no extras, and only the toast it triggers is checked.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idleUntilToast("Sms has been received!");
        shadowOf(verify).clickMenuItem(R.id.action_help);
        assertEquals("Enter your phone number below for auto verification and enjoy free medicine delivery right at your doorsteps!",
                ShadowToast.getTextOfLatestToast());
    }
}
