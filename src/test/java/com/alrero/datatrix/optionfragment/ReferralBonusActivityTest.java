/*
 * Checks the referral screen. A stored code and two counts are shown, and the code is shared
 * through the com.whatsapp package once that package is installed. A user without a code gets one
 * generated from the profile name, which is stored on the backend together with both counts as
 * "0".
 */
package com.alrero.datatrix.optionfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ReferralBonusActivityTest extends AppTestCase {

    @Test
    public void codeAndCountsAreShownAndSharedThroughWhatsApp() throws Exception {
        ParseUser user = signUpCustomer();
        masterPut("/parse/users/" + user.getObjectId(),
                "{\"referralCode\":\"ASHARAO123\",\"refereeCountPending\":\"2\",\"refereeCountUsed\":\"1\"}");
        ReferralBonusActivity screen = launch(ReferralBonusActivity.class,
                OptionsTab.tap(OptionsTab.open(), R.id.tv_referral_bonus));
        idleUntil("code shown", () -> text(screen, R.id.tv_referral_code).equals("ASHARAO123"));
        assertEquals("2", text(screen, R.id.tv_referral_pending));
        assertEquals("1", text(screen, R.id.tv_tv_referral_used));

        // Before com.whatsapp is registered with the package manager, tapping refer only shows
        // this toast and starts nothing.
        click(screen, R.id.btn_refer);
        assertEquals("Please check if Whatsapp is installed and working properly!", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        click(screen, R.id.btn_refer);
        // The started intent carries the share intent under EXTRA_INTENT; that inner intent must
        // target com.whatsapp, and its text must contain the code.
        Intent share = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use my referral code ASHARAO123 to register"));

        OptionsTab.assertUpAndBackReturn(screen);
    }

    @Test
    public void userWithoutACodeGetsOneFromTheProfileNameWithZeroCounts() throws Exception {
        ParseUser user = signUpCustomer();
        ReferralBonusActivity screen = launch(ReferralBonusActivity.class, null);
        // The digits of a generated code vary, so the wait matches a pattern rather than an exact
        // string.
        idleUntil("code shown", () -> text(screen, R.id.tv_referral_code).matches("ASHARAO\\d{3}"));
        assertEquals("0", text(screen, R.id.tv_referral_pending));
        assertEquals("0", text(screen, R.id.tv_tv_referral_used));
        ParseUser stored = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
        // The generated code must also be written back to the user record, along with both counts
        // as the string "0".
        assertEquals(text(screen, R.id.tv_referral_code), stored.getString("referralCode"));
        assertEquals("0", stored.getString("refereeCountPending"));
        assertEquals("0", stored.getString("refereeCountUsed"));

        // These patterns pin the visible rule: letters are uppercased and the spaces and the dot
        // are dropped. The four-word name is cut to five letters, and each multi-word name gets
        // three digits. The single seven-letter word keeps all its letters and gets four digits.
        assertTrue(screen.GenerateReferralCode("Ravi K").matches("RAVIK\\d{3}"));
        assertTrue(screen.GenerateReferralCode("Ravi Ku").matches("RAVIKU\\d{3}"));
        assertTrue(screen.GenerateReferralCode("Dr. Ravi Kumar Shah").matches("DRRAV\\d{3}"));
        assertTrue(screen.GenerateReferralCode("Madonna").matches("MADONNA\\d{4}"));
    }
}
