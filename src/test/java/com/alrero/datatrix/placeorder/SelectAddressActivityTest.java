/*
 * Exercises the address step of ordering against a live Parse backend. A customer's saved address
 * is known only to the server; the customer opens the address list and then either picks that
 * address or edits it first. Picking and saving both end by starting PlaceOrderTestAct, which must
 * receive the address id, a serializable AppAddress copy, and the prescription, instruction and
 * slot extras unchanged. The edit form validates input before anything is sent, and a save that
 * the backend rejects keeps the form open.
 */
package com.alrero.datatrix.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.AppAddress;
import com.alrero.datatrix.pojo.ParseAddress;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class SelectAddressActivityTest extends OrderTestCase {
    /**
     * Slot payload with a single dayZero entry, in the same shape the slot screen builds; it must
     * reach the next screen character for character.
     */
    private static final String SLOTS = "[{\"dayZero\":{\"date\":\"Today\",\"slots\":\"none\"}}]";
    /**
     * Error text that every emptied mandatory field shows on the edit form.
     */
    private static final String BLANK = "*Mandatory Field. Cannot be left blank.";

    /**
     * Shared by setup and the tests; save() gives it the objectId that the next screen must
     * receive.
     */
    private final ParseAddress address = new ParseAddress();
    private ParseUser user;
    private SelectAddressActivity select;

    /** A user whose address so far is only on the backend, and the list screen opened for them. */
    @Before
    public void openWithBackendAddress() throws Exception {
        user = signUpCustomer();
        address.setName("Asha Rao");
        address.setAddressLine1("12 Hill Road");
        address.setAddressLine2("Andheri East");
        address.setCity("Mumbai");
        address.setPinCode("400093");
        address.setPhoneNumber("9820012345");
        address.save();
        // Appends a pointer to the saved address to the user's addressPointer array with an
        // AddUnique operation written straight to the backend. The app can learn of the address
        // only by querying the server, and a repeat would not add a duplicate.
        masterPut("/parse/users/" + user.getObjectId(), "{\"addressPointer\":{\"__op\":\"AddUnique\",\"objects\":"
                + "[{\"__type\":\"Pointer\",\"className\":\"Address\",\"objectId\":\"" + address.getObjectId() + "\"}]}}");
        ArrayList<Uri> prescriptions = new ArrayList<>();
        prescriptions.add(Uri.parse("/sdcard/p.jpg"));
        select = launch(SelectAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelectAddressActivity.class).putExtra("arrayListOfPrescription", prescriptions)
                .putExtra("additionalInstructions", "Ring twice").putExtra("preferredDeliveryTIme", SLOTS));
        // Waits until the server query has filled the list with exactly one row.
        idleUntil("address listed", () -> select.mRecyclerView.getChildCount() == 1);
        assertEquals(View.GONE, select.frameLayout.getVisibility());
    }

    @Test
    public void savedAddressIsListedAndChosenForTheOrder() throws Exception {
        assertEquals("12 Hill Road", text(select, R.id.tv_address_line_1));
        // Tapping select on the only row hands the order to the next screen without touching the
        // address.
        select.mRecyclerView.getChildAt(0).findViewById(R.id.btn_select).performClick();
        Intent next = nextStarted(select);
        assertEquals(PlaceOrderTestAct.class.getName(), next.getComponent().getClassName());
        assertEquals(address.getObjectId(), next.getStringExtra("parseAddressObjectId"));
        assertEquals("400093", ((AppAddress) next.getSerializableExtra("appAddressObject")).getPinCode());
        assertEquals("Ring twice", next.getStringExtra("additionalInstructions"));
        assertEquals(SLOTS, next.getStringExtra("preferredDeliveryTIme"));
        assertEquals(1, next.getParcelableArrayListExtra("arrayListOfPrescription").size());
    }

    @Test
    public void editedAddressIsCheckedThenSavedAndUsed() throws Exception {
        select.mRecyclerView.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        OrderEditAddressActivity edit = launch(OrderEditAddressActivity.class, nextStarted(select));
        assertEquals("Andheri East", text(edit, R.id.et_address_line_2));
        type(edit, R.id.et_name, "");
        type(edit, R.id.et_address_line_1, "");
        type(edit, R.id.et_pin_code, "4000");
        type(edit, R.id.et_phone_number, "98200");
        click(edit, R.id.btn_save_address);
        assertEquals(BLANK, text(edit, R.id.tv_name_error));
        assertEquals(BLANK, text(edit, R.id.tv_address_line_1_error));
        assertEquals("", text(edit, R.id.tv_address_line_2_error));
        assertEquals("", text(edit, R.id.tv_city_error));
        assertEquals("*Pin Code must only be 6 digits.", text(edit, R.id.tv_pin_code_error));
        assertEquals("*Phone number must be 10 digits.", text(edit, R.id.tv_phone_number_error));
        // Validation blocks the save, so no next screen is started.
        assertEquals(null, nextStarted(edit));

        type(edit, R.id.et_name, "Asha Rao");
        type(edit, R.id.et_address_line_1, "14 Hill Road");
        type(edit, R.id.et_pin_code, "400093");
        type(edit, R.id.et_phone_number, "9820012345");
        // Runs the main-thread work queued by the typing before the second save tap.
        shadowOf(Looper.getMainLooper()).idle();
        click(edit, R.id.btn_save_address);
        idleUntilStarted(edit, PlaceOrderTestAct.class);
        Intent next = nextStarted(edit);
        // The same objectId shows that editing updates the existing address rather than creating a
        // new one.
        assertEquals(address.getObjectId(), next.getStringExtra("parseAddressObjectId"));
        assertEquals("14 Hill Road", ((AppAddress) next.getSerializableExtra("appAddressObject")).getAddressLine1());
        assertEquals(1, ParseQuery.getQuery(ParseAddress.class).whereEqualTo("objectId", address.getObjectId())
                .whereEqualTo("addressLine1", "14 Hill Road").count());
        // The user's addressPointer array still contains the address; an equality query on an
        // array field matches any element.
        assertEquals(1, ParseUser.getQuery().whereEqualTo("objectId", user.getObjectId())
                .whereEqualTo("addressPointer", address).count());
    }

    @Test
    public void aFailedSaveIsReportedAndLeavesTheFormOpen() throws Exception {
        select.mRecyclerView.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        OrderEditAddressActivity edit = launch(OrderEditAddressActivity.class, nextStarted(select));
        // Invalidates the user's session so that the save request fails on the server.
        expireSession(user);
        click(edit, R.id.btn_save_address);
        idleUntilToast("Error saving address, please try again");
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure toast the latest dialog is no longer showing, and no screen is
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, nextStarted(edit));
    }
}
