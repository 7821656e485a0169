/*
 * Exercises the saved-address screens reached from the options tab. The list starts empty, and a
 * new-address form is prefilled from the account and from the last pin code kept in shared
 * preferences. Saving returns to the list, editing changes the one stored address in place, and
 * deleting removes it from the user's addressPointer list. A second test checks each field's error
 * label and that a failing save neither navigates nor stores anything.
 */
package com.alrero.datatrix.optionfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MyAddressTest extends AppTestCase {

    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** Saves the form and follows it back to the list once the list has come from the backend. */
    private static MyAddress save(EditAddressActivity edit, String toast) {
        // Waits for the toast before waiting for MyAddress to restart. It then launches the
        // recorded intent and waits until the recycler has both items and laid-out rows, so
        // callers can read row views straight away.
        click(edit, R.id.btn_save_address);
        idleUntilToast(toast);
        idleUntilStarted(edit, MyAddress.class);
        MyAddress list = launch(MyAddress.class, nextStarted(edit));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.my_address_recycler_view);
        idleUntil("list loaded", () -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        return list;
    }

    @Test
    public void addEditAndDeleteAnAddressFromTheOptionsTab() throws Exception {
        ParseUser user = signUpCustomer();
        // The form's pin code is expected to come from this preference, which is why the assertion
        // below sees 400093; commit writes it synchronously before the screens open.
        RuntimeEnvironment.getApplication().getSharedPreferences("meditPreference", Context.MODE_PRIVATE)
                .edit().putString("lastPinCodeEntered", "400093").commit();
        MyAddress list = launch(MyAddress.class, OptionsTab.tap(OptionsTab.open(), R.id.tv_address));
        idleUntil("empty view", () -> list.findViewById(R.id.ll_empty_adapter).getVisibility() == View.VISIBLE);

        click(list, R.id.btn_new_address);
        EditAddressActivity edit = launch(EditAddressActivity.class, nextStarted(list));
        // The phone field must hold the username with its first three characters removed.
        assertEquals(user.getUsername().substring(3), text(edit, R.id.et_phone_number));
        assertEquals("Asha Rao", text(edit, R.id.et_name));
        assertEquals("Mumbai", text(edit, R.id.et_city));
        assertEquals("400093", text(edit, R.id.et_pin_code));
        type(edit, R.id.et_address_line_1, "12 Hill Road");
        type(edit, R.id.et_address_line_2, "Andheri East");
        MyAddress saved = save(edit, "Address has been successfully saved");
        assertEquals("12 Hill Road", text(saved, R.id.tv_address_line_1));
        assertEquals("Andheri East", text(saved, R.id.tv_address_line_2));

        click(saved, R.id.btn_edit);
        EditAddressActivity change = launch(EditAddressActivity.class, nextStarted(saved));
        assertEquals("12 Hill Road", text(change, R.id.et_address_line_1));
        type(change, R.id.et_address_line_1, "14 Hill Road");
        MyAddress changed = save(change, "Address has been successfully saved");
        assertEquals("14 Hill Road", text(changed, R.id.tv_address_line_1));
        // include loads the address objects behind the pointers. Exactly one entry after the edit
        // shows that the edit replaced the address instead of adding a second one.
        ParseUser stored = ParseQuery.getQuery(ParseUser.class).include("addressPointer").get(user.getObjectId());
        List<?> addresses = stored.getList("addressPointer");
        assertEquals(1, addresses.size());

        click(changed, R.id.btn_delete);
        idleUntilToast("Address has been deleted");
        assertEquals(MyAddress.class.getName(), nextStarted(changed).getComponent().getClassName());
        // The adapter's progress dialog must already be dismissed once the delete has finished.
        assertFalse(((MyAddressAdapter) ((RecyclerView) changed.findViewById(R.id.my_address_recycler_view))
                .getAdapter()).progress.isShowing());
        assertTrue(changed.isFinishing());
        stored = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
        // Either form of an emptied list passes: the key may be absent or may hold an empty array.
        assertTrue(stored.getList("addressPointer") == null || stored.getList("addressPointer").isEmpty());
    }

    @Test
    public void badInputIsRefusedOnEachFieldsOwnLabel() throws Exception {
        signUpCustomer();
        EditAddressActivity edit = launch(EditAddressActivity.class, null);
        // Five digits break the ten-digit phone rule and seven digits break the six-digit pin
        // rule; the two address lines were never typed, so they stay blank too.
        type(edit, R.id.et_phone_number, "98765");
        type(edit, R.id.et_pin_code, "4000931");
        type(edit, R.id.et_name, "");
        type(edit, R.id.et_city, "");
        click(edit, R.id.btn_save_address);
        assertEquals("*Phone number must be 10 digits.", text(edit, R.id.tv_phone_number_error));
        assertEquals("*Pin Code must only be 6 digits.", text(edit, R.id.tv_pin_code_error));
        String blank = "*Mandatory Field. Cannot be left blank.";
        assertEquals(blank, text(edit, R.id.tv_name_error));
        assertEquals(blank, text(edit, R.id.tv_address_line_1_error));
        assertEquals(blank, text(edit, R.id.tv_address_line_2_error));
        assertEquals(blank, text(edit, R.id.tv_city_error));

        type(edit, R.id.et_phone_number, "");
        type(edit, R.id.et_pin_code, "400093");
        type(edit, R.id.et_name, "Asha Rao");
        type(edit, R.id.et_address_line_1, "12 Hill Road");
        type(edit, R.id.et_address_line_2, "Andheri East");
        type(edit, R.id.et_city, "Mumbai");
        idleUntil("button free again", () -> true);
        click(edit, R.id.btn_save_address);
        // A blank phone number reports the mandatory-field message rather than the length message,
        // while fields that are now valid have their labels cleared to empty.
        assertEquals(blank, text(edit, R.id.tv_phone_number_error));
        assertEquals("", text(edit, R.id.tv_pin_code_error));
        assertEquals("", text(edit, R.id.tv_name_error));
        idleUntil("nothing saved", () -> true);
        assertNull(nextStarted(edit));
        assertNull(ParseUser.getCurrentUser().getList("addressPointer"));

        type(edit, R.id.et_phone_number, "9876543210");
        // With the session expired the save fails at the backend, so the form shows the error
        // toast and starts no screen.
        expireSession(ParseUser.getCurrentUser());
        click(edit, R.id.btn_save_address);
        idleUntilToast("Error saving address, please try again");
        assertNull(nextStarted(edit));
    }
}
