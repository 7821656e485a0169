/*
 * Checks the savings screen, which shows three totals read from the user record. Values written by
 * masterPut appear exactly as stored. If any one of the three is missing, all three show 0.00.
 */
package com.alrero.datatrix.optionfragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.R;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MySavingsActivityTest extends AppTestCase {

    @Test
    public void totalsFromTheBackendAreShownFromTheOptionsTab() throws Exception {
        ParseUser user = signUpCustomer();
        // The totals are strings on the user record and must appear unchanged, two decimals
        // included.
        masterPut("/parse/users/" + user.getObjectId(),
                "{\"totalAmountPaid\":\"850.00\",\"totalDiscount\":\"150.00\",\"totalGrossAmount\":\"1000.00\"}");
        MySavingsActivity screen = launch(MySavingsActivity.class,
                OptionsTab.tap(OptionsTab.open(), R.id.tv_my_savings));
        idleUntil("totals shown", () -> text(screen, R.id.tv_total_amount_paid).equals("850.00"));
        assertEquals("150.00", text(screen, R.id.tv_total_discount));
        assertEquals("1000.00", text(screen, R.id.tv_total_gross_amount));
        OptionsTab.assertUpAndBackReturn(screen);
    }

    @Test
    public void anyMissingTotalShowsZeroForEach() throws Exception {
        ParseUser user = signUpCustomer();
        // totalGrossAmount is left out, so two of the three totals exist, yet the test expects
        // 0.00 in all three fields.
        masterPut("/parse/users/" + user.getObjectId(), "{\"totalAmountPaid\":\"850.00\",\"totalDiscount\":\"150.00\"}");
        // created only: the backend's answer waits in the paused looper until the layout's "0.00" is cleared
        MySavingsActivity screen = Robolectric.buildActivity(MySavingsActivity.class).create().get();
        // Emptying the fields first means a later 0.00 can only come from handling the backend's
        // answer, not from the layout's default text.
        for (int id : new int[]{R.id.tv_total_amount_paid, R.id.tv_total_discount, R.id.tv_total_gross_amount}) {
            ((TextView) screen.findViewById(id)).setText("");
        }
        idleUntil("totals shown", () -> text(screen, R.id.tv_total_amount_paid).equals("0.00"));
        assertEquals("0.00", text(screen, R.id.tv_total_discount));
        assertEquals("0.00", text(screen, R.id.tv_total_gross_amount));
    }
}
