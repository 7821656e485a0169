/*
 * Tests the home screen's pin-code check and its order button. The cases cover served, unserved
 * and too-short pin codes, the preferences and user field the check writes, the image-source
 * choice that follows, and the referral button. Pictures are answered through OrderTestCase. Each
 * later launch of MainActivity shows what a new screen restores.
 */
package com.alrero.datatrix.placeorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.optionfragment.ReferralBonusActivity;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class OrderFragmentTest extends OrderTestCase {

    @Test
    public void servedPinCodeLetsAGalleryPictureOpenTheConfirmation() throws Exception {
        signUpCustomer();
        MainActivity main = launch(MainActivity.class, null);
        type(main, R.id.et_pin_code, "500001");
        assertEquals("We accept orders for pin code 500001", text(main, R.id.tv_pin_code));
        SharedPreferences preferences = main.getSharedPreferences("meditPreference", Context.MODE_PRIVATE);
        // A served pin code is remembered in the meditPreference file as checked, together with
        // the pin itself.
        assertEquals(true, preferences.getBoolean("userLocationChecked", false));
        assertEquals("500001", preferences.getString("lastPinCodeEntered", null));
        click(main, R.id.btn_prescription);
        choose(1);
        File picture = answerGallery(main, "from-gallery.jpg");
        Intent opened = nextStarted(main);
        // A gallery pick opens the confirmation with image source type 2.
        assertEquals(2, opened.getIntExtra("imageSourceType", 0));
        ConfirmPrescriptionActivity confirm = launch(ConfirmPrescriptionActivity.class, opened);
        assertEquals(picture.getPath(), confirm.list.get(0).getPathAsString());
    }

    @Test
    public void unservedShortAndReopenedPinCodesCancelAndReferral() throws Exception {
        ParseUser user = signUpCustomer();
        MainActivity main = launch(MainActivity.class, null);
        // Four digits fail the length check before any area lookup.
        type(main, R.id.et_pin_code, "1100");
        assertEquals("Pin code must be 6 digits", text(main, R.id.tv_pin_code));
        type(main, R.id.et_pin_code, "110001");
        assertEquals("We do not deliver to pin code 110001", text(main, R.id.tv_pin_code));
        click(main, R.id.btn_prescription);
        assertEquals("Sorry we do not deliver in your area ", ShadowToast.getTextOfLatestToast());
        // The entered pin code is also written to the user's pinCodeEntered field on the backend,
        // which is polled until it appears.
        idleUntil("pin code saved on the user", () -> ParseUser.getQuery().whereEqualTo("objectId", user.getObjectId())
                .whereEqualTo("pinCodeEntered", "110001").count() == 1);

        MainActivity reopened = launch(MainActivity.class, null);
        // A new screen restores the last pin code and shows a shorter unserved message than the
        // one shown while typing.
        assertEquals("We do not deliver in your area", text(reopened, R.id.tv_pin_code));
        assertEquals("110001", text(reopened, R.id.et_pin_code));
        type(reopened, R.id.et_pin_code, "400093");
        // Typing the served code is enough for the next new screen to show the served message.
        MainActivity served = launch(MainActivity.class, null);
        assertEquals("We deliver in your area. Click below to order", text(served, R.id.tv_pin_code));
        click(served, R.id.btn_prescription);
        choose(0);
        Intent camera = nextStarted(served);
        // A cancelled camera gives the retry toast and starts no confirmation screen.
        shadowOf(served).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("Please select picture again", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(served));

        click(served, R.id.btn_new_referral_policy);
        Intent referral = nextStarted(served);
        assertEquals(ReferralBonusActivity.class.getName(), referral.getComponent().getClassName());
    }
}
