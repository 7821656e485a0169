/*
 * Checks which delivery-slot boxes the repeat-order screen enables at four times of day on one
 * fixed date, and that it raises an error toast when the order it is asked to repeat cannot be
 * found. Each pass sets Robolectric's clock and launches a fresh screen for the order id
 * "missing". It then compares the boxes with one row of the table. In the first pass only, it also
 * tries to place the order anyway.
 */
package com.alrero.datatrix.orderhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** RepeatOrderActivity's clock calls are Robolectric's (SystemClock) once its package is instrumented. */
@Config(instrumentedPackages = "com.alrero.datatrix.orderhistory")
public class RepeatOrderClockTest extends AppTestCase {

    @Test
    public void repeatOffersTheSlotsTheHourAllowsAndReportsAMissingOrder() throws Exception {
        signUpCustomer();
        // Each row holds the hour, then the expected enabled flags of today's slots one to three
        // and tomorrow's slot one; at 13:30, for example, today's first slot is off and the other
        // three are on, while at 20:30 all four are off.
        int[][] hours = {{10, 0, 1, 1, 1}, {13, 0, 0, 1, 1}, {16, 0, 0, 0, 1}, {20, 0, 0, 0, 0}};
        for (int[] hour : hours) {
            Calendar clock = Calendar.getInstance();
            clock.set(2031, Calendar.MARCH, 12, hour[0], 30);
            SystemClock.setCurrentTimeMillis(clock.getTimeInMillis());
            RepeatOrderActivity repeat = launch(RepeatOrderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RepeatOrderActivity.class).putExtra("objectId", "missing"));
            assertEquals("Wednesday, 12-03-2031", text(repeat, R.id.tv_today));
            assertEquals("Thursday, 13-03-2031", text(repeat, R.id.tv_tomorrow));
            CheckBox[] slots = {repeat.cbTodSlotOne, repeat.cbTodSlotTwo, repeat.cbTodSlotThree, repeat.cbTomSlotOne};
            for (int i = 0; i < slots.length; i++) {
                assertEquals(hour[0] + ":30 slot " + i, hour[i + 1] == 1, slots[i].isEnabled());
            }
            // Tomorrow's second and third slots stay enabled in every row.
            assertTrue(repeat.cbTomSlotTwo.isEnabled() && repeat.cbTomSlotThree.isEnabled());
            idleUntilToast("Error, please reload");
            // Clears the recorded toasts so that each later wait sees only toasts raised after
            // this point.
            ShadowToast.reset();
            if (hour[0] == 10) { // confirming the missing order reports it again
                repeat.cbTomSlotThree.performClick();
                click(repeat, R.id.btn_place_order);
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idleUntilToast("Error, please reload");
                ShadowToast.reset();
            }
        }
    }
}
