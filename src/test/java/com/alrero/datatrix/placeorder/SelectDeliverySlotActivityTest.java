/*
 * Checks the delivery-slot screens by pinning the clock to chosen hours of January 1970 in UTC.
 * Each test then reads which of the six slot check boxes are enabled and which dates head the two
 * columns. openAt sets the clock before each launch, and the zone is forced to UTC around each
 * test because the date labels come from local time. Continuing requires at least one ticked slot
 * and forwards the choice as a JSON array of a dayZero and a dayOne entry, together with the
 * prescription and instruction extras. The Okler variant is checked for the same hand-off and for
 * the weekend shift under a French locale.
 */
package com.alrero.datatrix.placeorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/** The screen reads the time through Robolectric's clock here, set to days of January 1970 in UTC. */
@Config(instrumentedPackages = {"com.alrero.datatrix.placeorder.SelectDeliverySlotActivity",
        "com.alrero.datatrix.placeorder.OklerDeliverySlotActivity"})
public class SelectDeliverySlotActivityTest extends AppTestCase {
    // Thursday plus 4 days is Monday 5 Jan, plus 9 is Saturday 10 Jan, and plus 10 is Sunday 11
    // Jan.
    private static final int MONDAY = 4, SATURDAY = 9, SUNDAY = 10; // days after Thursday 1 Jan 1970
    // Read when the test instance is built, before useUtc runs, so restoreZone puts back the
    // machine's own zone.
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void useUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static SelectDeliverySlotActivity openAt(int day, int hour) {
        // Gives epoch milliseconds for that day and hour in UTC. For example, openAt(MONDAY, 10)
        // is (4 * 24 + 10) * 3600000 = 381600000, which is 10:00 on Monday 5 Jan 1970.
        SystemClock.setCurrentTimeMillis((day * 24L + hour) * 3600000L);
        ArrayList<Uri> prescriptions = new ArrayList<>();
        prescriptions.add(Uri.parse("/sdcard/p.jpg"));
        return launch(SelectDeliverySlotActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelectDeliverySlotActivity.class).putExtra("arrayListOfPrescription", prescriptions)
                .putExtra("additionalInstructions", "Ring twice"));
    }

    @Test
    public void continueNeedsASlotAndPassesTheChosenOnes() {
        SelectDeliverySlotActivity slots = openAt(MONDAY, 10);
        // Nothing is ticked yet, so continuing is refused with a toast and nothing is started.
        click(slots, R.id.btn_continue);
        assertEquals("Please check at least one delivery slot", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(slots));
        click(slots, R.id.cb__tod_slot_two);
        click(slots, R.id.cb__tom_slot_three);
        click(slots, R.id.btn_continue);
        Intent next = nextStarted(slots);
        assertEquals(SelectAddressActivity.class.getName(), next.getComponent().getClassName());
        // Today's second slot lands under dayZero with Monday's date and tomorrow's third slot
        // under dayOne with Tuesday's date, each written as day-month-year.
        assertEquals("[{\"dayZero\":{\"date\":\"05-01-1970\",\"slots\":\"Delivery Slots | 12 PM - 3 PM\"}},"
                + "{\"dayOne\":{\"date\":\"06-01-1970\",\"slots\":\"Delivery slots | 3 PM - 7 PM\"}}]",
                next.getStringExtra("preferredDeliveryTIme"));
        assertEquals("Ring twice", next.getStringExtra("additionalInstructions"));
        assertEquals(1, next.getParcelableArrayListExtra("arrayListOfPrescription").size());
    }

    @Test
    public void startedSlotsAreDisabledAndWeekendsMoveTheDays() {
        // On Monday, 10:00 disables today's first slot, 13:00 the first two and 16:00 all three.
        // At 20:00 tomorrow's first slot is disabled as well; the other boxes stay enabled.
        assertSlots(openAt(MONDAY, 10), "011111", "Monday, 05-01-1970", "Tuesday, 06-01-1970");
        assertSlots(openAt(MONDAY, 13), "001111", null, null);
        assertSlots(openAt(MONDAY, 16), "000111", null, null);
        assertSlots(openAt(MONDAY, 20), "000011", null, null);
        // On Saturday the tomorrow column skips Sunday and shows Monday, and the screen toasts
        // that Sunday has no delivery.
        assertSlots(openAt(SATURDAY, 13), "001111", "Saturday, 10-01-1970", "Monday, 12-01-1970");
        assertEquals("We currently do not deliver on Sunday", ShadowToast.getTextOfLatestToast());
        assertSlots(openAt(SATURDAY, 20), "000011", null, null);
        // On Sunday both columns move on, to Monday and Tuesday. The first Monday slot is already
        // disabled at 08:00, and the pattern is the same at 20:00.
        assertSlots(openAt(SUNDAY, 8), "011111", "Monday, 12-01-1970", "Tuesday, 13-01-1970");
        assertSlots(openAt(SUNDAY, 20), "011111", null, null);
    }

    @Test
    public void weekendsMoveTheDaysWhateverTheDeviceLanguage() {
        Locale language = Locale.getDefault();
        // Under a French default locale the weekend check must still work and the labels keep
        // their English day names.
        Locale.setDefault(Locale.FRENCH);
        try {
            assertSlots(openAt(SATURDAY, 13), "001111", "Saturday, 10-01-1970", "Monday, 12-01-1970");
            // The clock is set directly to Sunday 08:00 because this Okler launch bypasses openAt
            // and passes no intent.
            SystemClock.setCurrentTimeMillis((SUNDAY * 24L + 8) * 3600000L);
            OklerDeliverySlotActivity okler = launch(OklerDeliverySlotActivity.class, null);
            assertEquals("Monday, 12-01-1970", text(okler, R.id.tv_today));
        } finally {
            Locale.setDefault(language);
        }
    }

    @Test
    public void oklerScreenOpensAndContinuesWithTheTickedSlot() throws Exception {
        ArrayList<Uri> prescriptions = new ArrayList<>();
        prescriptions.add(Uri.parse("/sdcard/p.jpg"));
        OklerDeliverySlotActivity slots = launch(OklerDeliverySlotActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OklerDeliverySlotActivity.class).putExtra("arrayListOfPrescription", prescriptions)
                .putExtra("additionalInstructions", "Ring twice"));
        click(slots, R.id.cb__tom_slot_three); // never disabled, whatever the time
        click(slots, R.id.btn_continue);
        Intent next = nextStarted(slots);
        assertEquals(SelectAddressActivity.class.getName(), next.getComponent().getClassName());
        // Parsed rather than compared whole, because dayZero's date depends on the unset clock;
        // with no slot ticked for today, its slots value is "none".
        JSONArray days = new JSONArray(next.getStringExtra("preferredDeliveryTIme"));
        assertEquals("none", days.getJSONObject(0).getJSONObject("dayZero").getString("slots"));
        assertEquals("Delivery slots | 3 PM - 7 PM", days.getJSONObject(1).getJSONObject("dayOne").getString("slots"));
        assertEquals("Ring twice", next.getStringExtra("additionalInstructions"));
        assertEquals(1, next.getParcelableArrayListExtra("arrayListOfPrescription").size());
    }

    /** enabled: today's three slots then tomorrow's, 1 for enabled; null labels are not checked. */
    private static void assertSlots(SelectDeliverySlotActivity s, String enabled, String today, String tomorrow) {
        // Builds a six-character string of 0s and 1s in box order, so that one assertion covers
        // all six slots.
        String actual = "";
        for (int id : new int[] {R.id.cb_tod_slot_one, R.id.cb__tod_slot_two, R.id.cb__tod_slot_three,
                R.id.cb_tom_slot_one, R.id.cb__tom_slot_two, R.id.cb__tom_slot_three}) {
            actual += s.findViewById(id).isEnabled() ? "1" : "0";
        }
        assertEquals(enabled, actual);
        if (today != null) {
            assertEquals(today, text(s, R.id.tv_today));
            assertEquals(tomorrow, text(s, R.id.tv_tomorrow));
        }
    }
}
