/*
 * Checks the entries of the options tab. Contact us yields a dial intent for a fixed number. Every
 * other option must start its own screen, which the test checks by tapping them in turn on one
 * MainActivity.
 */
package com.alrero.datatrix.optionfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.HowItWorksActivity;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.orderhistory.MyOrderHistoryActivity;
import com.alrero.datatrix.userauthorization.DispatchActivity;
import com.parse.ParseUser;

import org.junit.Test;

public class MyOptionFragmentTest extends AppTestCase {

    @Test
    public void contactUsOpensTheDialerWithTheCustomerCareNumber() throws Exception {
        signUpCustomer();
        Intent dial = OptionsTab.tap(OptionsTab.open(), R.id.tv_contact_us);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100000", dial.getDataString());
    }

    @Test
    public void optionsOpenTheirScreensAndLogOutEndsTheSession() throws Exception {
        signUpCustomer();
        MainActivity main = OptionsTab.open();
        // options and screens are parallel arrays read by the same index, so an entry added to one
        // needs its screen at the same position in the other.
        int[] options = {R.id.tv_how_it_works, R.id.tv_order_history, R.id.tv_change_pw, R.id.tv_address,
                R.id.tv_health_profile, R.id.tv_my_savings, R.id.tv_faq, R.id.tv_privacy_policy,
                R.id.tv_terms_of_service, R.id.tv_referral_bonus, R.id.tv_logout};
        Class<?>[] screens = {HowItWorksActivity.class, MyOrderHistoryActivity.class, ChangePwActivity.class,
                MyAddress.class, HealthProfileActivity.class, MySavingsActivity.class, FAQsAct.class,
                PrivacyPolicyAct.class, TermsOfServiceAct.class, ReferralBonusActivity.class, DispatchActivity.class};
        // tv_logout comes last, so every earlier option is tapped while signed in; the final
        // assertion shows that this last tap ended the session.
        for (int i = 0; i < options.length; i++) {
            assertEquals(screens[i].getName(), OptionsTab.tap(main, options[i]).getComponent().getClassName());
        }
        assertNull(ParseUser.getCurrentUser());
    }
}
