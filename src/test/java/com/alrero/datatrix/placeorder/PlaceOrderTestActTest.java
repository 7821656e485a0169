/*
 * Tests the final order screen against the backend. The first test walks the whole flow from the
 * home screen through the confirmation, address, slot and new-address screens, then reads the
 * saved order and its pointers back. The other two launch the screen directly with orderIntent.
 * They check the discount line that follows the user's referral fields, the guard against a second
 * tap, and a retry after the backend refuses the user's save. newOrderPushedSince reads the
 * backend's recorded pushes to tell whether a new-order push went out after a given moment.
 */
package com.alrero.datatrix.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.AppAddress;
import com.alrero.datatrix.pojo.ParseAddress;
import com.alrero.datatrix.pojo.ParseOrder;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class PlaceOrderTestActTest extends OrderTestCase {

    @Test
    public void orderWithTwoPrescriptionsAndANewAddressStandsOnTheBackend() throws Exception {
        ParseUser user = signUpCustomer();
        MainActivity main = launch(MainActivity.class, null);
        type(main, R.id.et_pin_code, "400093");
        click(main, R.id.btn_prescription);
        choose(0);
        answerCamera(main);
        ConfirmPrescriptionActivity confirm = launch(ConfirmPrescriptionActivity.class, nextStarted(main));
        confirm.gridView.getChildAt(1).findViewById(R.id.imgAdd).performClick();
        choose(1);
        answerGallery(confirm, "second.jpg");
        type(confirm, R.id.et_additional_instruction, "Ring twice");
        click(confirm, R.id.btn_confirm_img);
        SelectAddressActivity select = launch(SelectAddressActivity.class, nextStarted(confirm));
        // With no saved address the select screen shows its empty frame, and backing out of it
        // here starts the slot screen.
        idleUntil("no saved address", () -> select.frameLayout.getVisibility() == View.VISIBLE);
        select.onBackPressed();
        SelectDeliverySlotActivity slots = launch(SelectDeliverySlotActivity.class, nextStarted(select));
        click(slots, R.id.cb__tom_slot_two); // these two are never disabled, whatever the time
        click(slots, R.id.cb__tom_slot_three);
        click(slots, R.id.btn_continue);
        // Continuing from the slots returns to address selection, where a new address is entered.
        SelectAddressActivity selectAgain = launch(SelectAddressActivity.class, nextStarted(slots));
        click(selectAgain, R.id.btn_new_address);
        OrderEditAddressActivity edit = launch(OrderEditAddressActivity.class, nextStarted(selectAgain));
        type(edit, R.id.et_address_line_1, "12 Hill Road");
        type(edit, R.id.et_address_line_2, "Andheri East");
        click(edit, R.id.btn_save_address);
        // The order screen is only started once saving the address completes, so the test waits
        // for it.
        idleUntilStarted(edit, PlaceOrderTestAct.class);
        PlaceOrderTestAct place = launch(PlaceOrderTestAct.class, nextStarted(edit));
        assertEquals("12 Hill Road", text(place, R.id.tv_address_line_1));
        // tv_otc_name shows the additional instructions typed on the confirmation screen.
        assertEquals("Ring twice", text(place, R.id.tv_otc_name));
        idleUntil("prescriptions shown", () -> place.gridView.getAdapter().getCount() == 2);
        // Taken a second before the tap; a push whose ISO-8601 timestamp compares at or after it
        // counts as this order's.
        String start = Instant.now().minusSeconds(1).toString();
        click(place, R.id.btn_place_order);
        idleUntilStarted(place, MainActivity.class);

        ParseOrder mine = (ParseOrder) user.getList("myOrder").get(0);
        // The includes fetch the address, chemist and image objects together with the order in one
        // query.
        ParseOrder order = ParseOrder.getQuery().include("addressPointer").include("chemistPointer")
                .include("prescriptionImageArray").get(mine.getObjectId());
        // The order must also be in the user's myOrder list on the backend, not only in the local
        // copy.
        assertEquals(1, ParseUser.getQuery().whereEqualTo("objectId", user.getObjectId()).whereEqualTo("myOrder", order).count());
        List<ParseObject> images = order.getList("prescriptionImageArray");
        assertEquals(2, images.size());
        for (ParseObject image : images) {
            assertTrue(image.getParseFile("prescriptionImage").getData().length > 0);
        }
        assertEquals("12 Hill Road", order.getParseObject("addressPointer").getString("addressLine1"));
        // A chemist and a customer location are stored on the order although the test never chose
        // them.
        assertEquals("chemist-mumbai", order.getParseUser("chemistPointer").getUsername());
        assertEquals("ParseGeoPoint[19.128274,72.867709]", order.getParseGeoPoint("customerLocation").toString());
        JSONArray days = order.getJSONArray("deliverySlotChosen");
        String dayZero = days.getJSONObject(0).getJSONObject("dayZero").getString("date");
        String dayOne = days.getJSONObject(1).getJSONObject("dayOne").getString("date");
        assertTrue(dayZero.matches("\\d\\d-\\d\\d-\\d{4}") && dayOne.matches("\\d\\d-\\d\\d-\\d{4}"));
        // No slot was ticked for today, so day zero reads none, while day one lists the two
        // tomorrow slots clicked above.
        assertEquals(dayZero + "\nnone\n\n" + dayOne + "\nDelivery slots | 12 PM - 3 PM | 3 PM - 7 PM",
                text(place, R.id.tv_delivery_time));
        assertEquals("Ring twice", order.getString("additionalInstructions"));
        assertEquals("processing", order.getOrderStatus());
        // The user has no referral fields set, so the additional discount is recorded as zero.
        assertEquals("0.00", order.getString("additionalDiscountToBeGiven"));
        assertTrue(order.getOrderNumber().length() > 0);
        assertTrue(newOrderPushedSince(start));

        // Notification id 12 carries the confirmation text on the home screen opened after the
        // order.
        MainActivity home = launch(MainActivity.class, nextStarted(place));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Your order has been placed. You will receive a call from our chemist soon",
                shadowOf(notifications).getNotification(12).extras.getString("android.text"));
    }

    @Test
    public void discountLineFollowsTheReferralFields() throws Exception {
        ParseUser user = signUpCustomer();
        // A null instructions extra is shown as None Given.
        PlaceOrderTestAct plain = launch(PlaceOrderTestAct.class, orderIntent(null));
        idleUntil("discount", () -> text(plain, R.id.tv_net_discount).equals("Net discount: 20%"));
        // With no referral fields the additional-discount row stays hidden, and the delivery extra
        // is shown as its raw JSON text.
        assertEquals(View.GONE, plain.layoutAdditionalDiscount.getVisibility());
        assertEquals("None Given", text(plain, R.id.tv_otc_name));
        assertEquals("[{\"dayZero\":{\"date\":\"Today\",\"slots\":\"none\"}}]", text(plain, R.id.tv_delivery_time));

        // A pending referee count reveals the additional-discount row while the net discount stays
        // at 20%.
        user.put("refereeCountPending", "2");
        user.save();
        PlaceOrderTestAct referrer = launch(PlaceOrderTestAct.class, orderIntent("None specified"));
        idleUntil("discount", () -> text(referrer, R.id.tv_net_discount).equals("Net discount: 20%"));
        assertEquals(View.VISIBLE, referrer.layoutAdditionalDiscount.getVisibility());

        // Once the user has a referred bonus, the net discount line loses its percentage, and the
        // order records an additional discount of 0.05 together with the code used.
        user.put("referredBonusAvailable", "true");
        user.put("referredCodeUsed", "ASHA42");
        user.save();
        PlaceOrderTestAct referred = launch(PlaceOrderTestAct.class, orderIntent("None specified"));
        idleUntil("discount", () -> referred.layoutAdditionalDiscount.getVisibility() == View.VISIBLE);
        assertEquals("Net discount:", text(referred, R.id.tv_net_discount));
        idleUntil("prescription shown", () -> referred.gridView.getAdapter().getCount() == 1);
        click(referred, R.id.btn_place_order);
        idleUntilStarted(referred, MainActivity.class);
        ParseOrder order = ParseOrder.getQuery().get(((ParseOrder) user.getList("myOrder").get(0)).getObjectId());
        assertEquals("0.05", order.getString("additionalDiscountToBeGiven"));
        assertEquals("ASHA42", order.getString("referredCodeUsed"));
    }

    @Test
    public void secondTapIsRefusedAndAFailedSaveCanBeRetried() throws Exception {
        ParseUser user = signUpCustomer();
        PlaceOrderTestAct place = launch(PlaceOrderTestAct.class, orderIntent("None specified"));
        idleUntil("prescription shown", () -> place.gridView.getAdapter().getCount() == 1);
        String acl = "/parse/users/" + user.getObjectId();
        // Replacing the user's ACL with public read-only access makes the backend refuse the
        // user's save during the order.
        masterPut(acl, "{\"ACL\":{\"*\":{\"read\":true}}}"); // the backend refuses the user's save
        String start = Instant.now().toString();
        click(place, R.id.btn_place_order);
        Dialog first = ShadowDialog.getLatestDialog();
        // The second tap arrives after the main looper has run the first tap's queued work, and it
        // is refused.
        shadowOf(Looper.getMainLooper()).idle();
        click(place, R.id.btn_place_order);
        assertEquals("Order already in process", ShadowToast.getTextOfLatestToast());
        idleUntilToast("Upload failed, Please check your internet connection");
        // The pause gives any late push time to be recorded before checking that none went out.
        Thread.sleep(1000);
        assertFalse(newOrderPushedSince(start));
        // Granting the user read and write again lets the retried save through.
        masterPut(acl, "{\"ACL\":{\"*\":{\"read\":true},\"" + user.getObjectId() + "\":{\"read\":true,\"write\":true}}}");
        shadowOf(Looper.getMainLooper()).idle();
        click(place, R.id.btn_place_order);
        Dialog retry = ShadowDialog.getLatestDialog();
        // A new dialog that is showing proves the guard was released after the failure.
        assertTrue(retry != first && retry.isShowing());
        idleUntilStarted(place, MainActivity.class);
        ParseOrder mine = (ParseOrder) user.getList("myOrder").get(0);
        // orderIntent supplies one prescription, so the retried order holds exactly one image.
        assertEquals(1, ParseOrder.getQuery().get(mine.getObjectId()).getList("prescriptionImageArray").size());
    }

    /**
     * Returns true when any recorded push has an at timestamp not earlier than start (compared as
     * strings) and JSON text containing the new-order message; an empty list gives false.
     */
    private static boolean newOrderPushedSince(String start) throws Exception {
        JSONArray pushes = new JSONArray(backendGet("/stub/pushes"));
        boolean pushed = false;
        for (int i = 0; i < pushes.length(); i++) {
            pushed |= pushes.getJSONObject(i).getString("at").compareTo(start) >= 0
                    && pushes.getString(i).contains("You have received a new order");
        }
        return pushed;
    }

    /** What SelectAddressActivity sends for a saved Mumbai address and one prescription. */
    private static Intent orderIntent(String instructions) throws Exception {
        // The saved address object is needed only for its backend object id.
        ParseAddress saved = new ParseAddress();
        saved.setName("Asha Rao");
        saved.save();
        AppAddress address = new AppAddress();
        address.setName("Asha Rao");
        // The pin code matches the served code used in the full-flow test.
        address.setPinCode("400093");
        ArrayList<Uri> prescriptions = new ArrayList<>();
        prescriptions.add(Uri.parse(jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg")).getPath()));
        return new Intent(RuntimeEnvironment.getApplication(), PlaceOrderTestAct.class)
                .putExtra("arrayListOfPrescription", prescriptions)
                .putExtra("parseAddressObjectId", saved.getObjectId())
                .putExtra("appAddressObject", address)
                .putExtra("additionalInstructions", instructions)
                .putExtra("preferredDeliveryTIme", "[{\"dayZero\":{\"date\":\"Today\",\"slots\":\"none\"}}]");
    }
}
