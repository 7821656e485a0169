/*
 * Covers order history, order detail and repeat order. placeOrder stores a customer order through
 * the client and then writes chemist-side fields with masterPut. The history test reads rows by
 * laying out the recycler. The repeat tests tick a delivery slot, confirm the dialog and read back
 * the newest entry of the user's myOrder list. Together they check ordering, status colours and
 * bill text, hidden closed orders, the detail screen with its prescription image, the refused
 * repeat of an open order, and how referral bonuses change the discount and the user's counts.
 */
package com.alrero.datatrix.orderhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.optionfragment.OptionsTab;
import com.alrero.datatrix.pojo.ParseAddress;
import com.alrero.datatrix.pojo.ParseOrder;
import com.alrero.datatrix.pojo.ParsePresImage;
import com.alrero.datatrix.utils.BitmapUtil;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.List;

public class OrderHistoryTest extends AppTestCase {

    /**
     * An order stored as PlaceOrderTestAct's PlaceOrderAsync stores it, then chemist-side fields; the
     * prescription is saved first, since Parse 1.13.1's deep save can fail when a file upload ends mid-loop.
     */
    private static ParseOrder placeOrder(ParseUser user, String name, String chemistFields) throws Exception {
        // The address is saved on its own first because the order takes only its objectId, which
        // exists only after the save.
        ParseAddress address = new ParseAddress();
        address.setName(name);
        address.setAddressLine1("12 Hill Road");
        address.setAddressLine2("Andheri East");
        address.setCity("Mumbai");
        address.setPinCode("400093");
        address.setPhoneNumber("9876543210");
        address.save();
        ParsePresImage image = new ParsePresImage();
        image.setPrescriptionImage(new ParseFile("Prescription.png",
                Files.readAllBytes(Paths.get("src/main/res/drawable/ic_prescription.png"))));
        image.save();
        ParseOrder order = new ParseOrder();
        order.setAddress(address.getObjectId());
        // Holds two entries, dayZero and dayOne, each with a date and a slots string; the repeat
        // test later reads the slots of the dayOne entry.
        order.setDeliverySlotChosen(new JSONArray("[{\"dayZero\":{\"date\":\"01-01-2027\",\"slots\":\"none\"}},"
                + "{\"dayOne\":{\"date\":\"02-01-2027\",\"slots\":\"Delivery slots | 3 PM - 7 PM\"}}]"));
        order.setName(name);
        order.setOrderNumber(BitmapUtil.generateOrderNumber());
        order.setOrderStatus("processing");
        order.addPrescriptionToArray(image);
        // getFirst throws when no user matches, so the backend must already hold a user with this
        // username.
        order.put("chemistPointer", ParseUser.getQuery().whereEqualTo("username", "chemist-mumbai").getFirst());
        // Saving the user also saves the new order reached through myOrder; add appends it, so the
        // newest order sits last, which lastOrder relies on.
        user.add("myOrder", order);
        user.save();
        if (chemistFields != null) {
            // The chemist-side fields are written after the order exists; the returned ParseOrder
            // still holds only its client-side values and does not see them.
            masterPut("/parse/classes/Order/" + order.getObjectId(), chemistFields);
        }
        return order;
    }

    private static TextView cell(RecyclerView list, int position, int id) {
        // Rows are bound only after a measure and layout pass; without one,
        // findViewHolderForAdapterPosition returns null. The tall fixed size lets lower rows be
        // laid out too, and laying out on every call picks up adapter changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent forOrder(Class<?> screen, ParseOrder order) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("objectId", order.getObjectId());
    }

    private static RepeatOrderActivity openRepeat(ParseOrder order) {
        RepeatOrderActivity repeat = launch(RepeatOrderActivity.class, forOrder(RepeatOrderActivity.class, order));
        // The prescription grid gets its adapter only after the order has been fetched, so its
        // presence marks the screen as loaded.
        idleUntil("order loaded", () -> repeat.mGridViewOfPrescription.getAdapter() != null);
        return repeat;
    }

    /** Ticks the first of tomorrow's slots open at this hour and confirms the order. */
    private static CheckBox placeRepeat(RepeatOrderActivity repeat) {
        // Empties the record, so the MyOrderHistoryActivity start awaited at the end is the one
        // this order produces.
        while (nextStarted(repeat) != null) {
            // screens started earlier in the test (the record is the application's, not the activity's)
        }
        // If the first slot is disabled, the second one is used without any check, so at least one
        // of the two must be enabled when the test runs.
        CheckBox slot = repeat.cbTomSlotOne.isEnabled() ? repeat.cbTomSlotOne : repeat.cbTomSlotTwo;
        slot.performClick();
        click(repeat, R.id.btn_place_order);
        confirm();
        idleUntilStarted(repeat, MyOrderHistoryActivity.class);
        return slot;
    }

    private static ParseOrder lastOrder(ParseUser user) throws Exception {
        List<ParseObject> orders = ParseUser.getQuery().include("myOrder").get(user.getObjectId()).getList("myOrder");
        // The newest order is taken as the last entry of myOrder, the end that placeOrder appends
        // to.
        return (ParseOrder) orders.get(orders.size() - 1);
    }

    @Test
    public void historyListsOrdersNewestFirstAndOpensTheirScreens() throws Exception {
        ParseUser user = signUpCustomer();
        ParseOrder completed = placeOrder(user, "Asha Rao", "{\"orderStatus\":\"completed\",\"finalBill\":\"450\"}");
        placeOrder(user, "Ravi Rao", "{\"orderStatus\":\"dispatched\"}");
        ParseOrder processing = placeOrder(user, "Mira Rao", null);
        MyOrderHistoryActivity history = launch(MyOrderHistoryActivity.class, null);
        RecyclerView list = history.mRecyclerView;
        // Waits for the first load to finish with all three rows and with the oldest order already
        // showing completed, so the checks below read final values.
        idleUntil("refreshed list", () -> history._loadedOnce && list.getAdapter().getItemCount() == 3
                && "completed".equals(cell(list, 2, R.id.tv_order_status).getText().toString()));

        // Rows run newest first: the order placed last is at position 0 and the first one at
        // position 2.
        assertEquals(processing.getOrderNumber(), cell(list, 0, R.id.tv_order_number).getText().toString());
        assertEquals("Mira Rao", cell(list, 0, R.id.tv_patient_name).getText().toString());
        // The date reads as a time, a bar, then day/month/year with a word month, followed by a
        // trailing space.
        assertTrue(cell(list, 0, R.id.tv_order_date).getText().toString().matches("\\d\\d:\\d\\d \\| \\d\\d/\\w+/\\d{4} "));
        // An order without finalBill shows "Still Processing"; one with finalBill 450 shows "Rs
        // 450".
        assertEquals("Still Processing", cell(list, 0, R.id.tv_bill_amount).getText().toString());
        // The colour follows the status: processing is red, dispatched is orange (#ffa500) and
        // completed is green.
        assertEquals(Color.RED, cell(list, 0, R.id.tv_order_status).getCurrentTextColor());
        assertEquals(Color.parseColor("#ffa500"), cell(list, 1, R.id.tv_order_status).getCurrentTextColor());
        assertEquals("Rs 450", cell(list, 2, R.id.tv_bill_amount).getText().toString());
        assertEquals(Color.GREEN, cell(list, 2, R.id.tv_order_status).getCurrentTextColor());

        // Row buttons pass their row's order objectId under "objectId"; the detail is opened from
        // row 0 and a repeat from row 2.
        cell(list, 0, R.id.btn_view_detail).performClick();
        Intent view = nextStarted(history);
        assertEquals(ViewOrderDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(processing.getObjectId(), view.getStringExtra("objectId"));
        cell(list, 2, R.id.btn_repeat_order).performClick();
        Intent repeat = nextStarted(history);
        assertEquals(RepeatOrderActivity.class.getName(), repeat.getComponent().getClassName());
        assertEquals(completed.getObjectId(), repeat.getStringExtra("objectId"));

        OptionsTab.assertUpAndBackReturn(history);
    }

    @Test
    public void historyShowsTheEmptyViewWithoutOrders() throws Exception {
        signUpCustomer();
        MyOrderHistoryActivity empty = launch(MyOrderHistoryActivity.class, null);
        idleUntil("empty view", () -> empty._loadedOnce && empty.llEmptyAdapterView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.mRecyclerView.getVisibility());
        click(empty, R.id.btn_place_order);
        assertEquals(MainActivity.class.getName(), nextStarted(empty).getComponent().getClassName());
    }

    @Test
    public void historyHidesClosedOrders() throws Exception {
        ParseUser user = signUpCustomer();
        // Each of these statuses must drop the order from the list, while onHold keeps it, so
        // mOrderList ends up with one entry.
        for (String status : new String[]{"canceled", "rejected", "duplicate"}) {
            placeOrder(user, "Asha Rao", "{\"orderStatus\":\"" + status + "\"}");
        }
        ParseOrder open = placeOrder(user, "Asha Rao", "{\"orderStatus\":\"onHold\"}");
        MyOrderHistoryActivity history = launch(MyOrderHistoryActivity.class, null);
        idleUntil("only the open order", () -> history.mOrderList.size() == 1
                && "onHold".equals(history.mOrderList.get(0).getOrderStatus()));
        assertEquals(open.getObjectId(), history.mOrderList.get(0).getOrderObjectId());
    }

    @Test
    public void detailShowsTheBilledOrderWithItsPrescriptionsAndRepeatsIt() throws Exception {
        ParseUser user = signUpCustomer();
        // Discount 63 and final bill 420 must show as "Rs 63" and "Rs 420"; netMedicineBill is
        // stored but is not checked on screen.
        ParseOrder order = placeOrder(user, "Asha Rao",
                "{\"orderStatus\":\"completed\",\"netMedicineBill\":\"420\",\"medicineDiscount\":\"63\",\"finalBill\":\"420\"}");
        ViewOrderDetailActivity detail = launch(ViewOrderDetailActivity.class, forOrder(ViewOrderDetailActivity.class, order));
        GridView grid = detail.mGridViewOfPrescription;
        idleUntil("order shown", () -> grid.getAdapter() != null);

        assertEquals("Order status : completed", text(detail, R.id.tv_order_status));
        assertEquals("Order number : " + order.getOrderNumber(), text(detail, R.id.tv_order_number));
        assertTrue(text(detail, R.id.tv_order_date).matches("Order date : \\d\\d-\\w+-\\d{4} \\d\\d:\\d\\d"));
        assertEquals("Asha Rao", text(detail, R.id.tv_name));
        assertEquals("12 Hill Road", text(detail, R.id.tv_address_line_1));
        assertEquals("Andheri East", text(detail, R.id.tv_address_line_2));
        assertEquals("Mumbai", text(detail, R.id.tv_city));
        assertEquals("400093", text(detail, R.id.tv_pin_code));
        assertEquals("9876543210", text(detail, R.id.tv_phone_number));
        assertEquals("Discount: Rs 63", text(detail, R.id.tv_discount));
        assertEquals("Final bill: Rs 420", text(detail, R.id.tv_final_bill));

        // The stored prescription is fetched again with include to get its file's URL, which the
        // grid must hold as item 0.
        ParseObject image = (ParseObject) ParseOrder.getQuery().include("prescriptionImageArray")
                .get(order.getObjectId()).getList("prescriptionImageArray").get(0);
        String url = image.getParseFile("prescriptionImage").getUrl();
        assertTrue(url.startsWith(BACKEND + "/parse/files/"));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(url, grid.getAdapter().getItem(0));
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        // Picasso hands finished images over in batches after a delay: let the clock run on.
        idleUntil("prescription image loaded", () -> {
            // Each check advances the main clock by 250 ms, so the image's delayed hand-over
            // happens within a few checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return cell.getDrawable() != null;
        });

        // A completed order may be repeated, and the repeat screen receives the same objectId
        // extra.
        click(detail, R.id.btn_repeat_order);
        Intent repeat = nextStarted(detail);
        assertEquals(RepeatOrderActivity.class.getName(), repeat.getComponent().getClassName());
        assertEquals(order.getObjectId(), repeat.getStringExtra("objectId"));
    }

    @Test
    public void detailOfAnOrderInProcessShowsNoBillAndRefusesRepeat() throws Exception {
        ParseOrder order = placeOrder(signUpCustomer(), "Asha Rao", null);
        ViewOrderDetailActivity detail = launch(ViewOrderDetailActivity.class, forOrder(ViewOrderDetailActivity.class, order));
        idleUntil("order shown", () -> detail.mGridViewOfPrescription.getAdapter() != null);
        // With no bill fields set, both lines fall back to "Still Processing", and repeat is
        // refused with a toast and no started screen.
        assertEquals("Discount: Still Processing", text(detail, R.id.tv_discount));
        assertEquals("Final bill: Still Processing", text(detail, R.id.tv_final_bill));
        click(detail, R.id.btn_repeat_order);
        assertEquals("Your order is already in process", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(detail));
    }

    @Test
    public void repeatPlacesTheSameOrderAgainAndListsIt() throws Exception {
        // Taken one second early, so a push stamped in the same second as the test start still
        // counts as new; older pushes are ignored.
        Instant start = Instant.now().minusSeconds(1);
        ParseUser user = signUpCustomer();
        ParseOrder order = placeOrder(user, "Asha Rao", "{\"orderStatus\":\"completed\",\"finalBill\":\"450\"}");
        RepeatOrderActivity repeat = openRepeat(order);
        assertEquals("Asha Rao", text(repeat, R.id.tv_name));
        assertEquals("12 Hill Road", text(repeat, R.id.tv_address_line_1));
        assertEquals(1, repeat.mGridViewOfPrescription.getAdapter().getCount());
        // A customer without referral data sees a 15% net discount and no additional-discount row.
        assertEquals("Net discount: 15%", text(repeat, R.id.tv_net_discount));
        assertEquals(View.GONE, repeat.findViewById(R.id.layout_additional_discount).getVisibility());

        CheckBox slot = placeRepeat(repeat);
        assertEquals("Order has been placed", ShadowToast.getTextOfLatestToast());
        ParseOrder copy = lastOrder(user);
        // The copy is a new order with its own number and the status processing, yet it points to
        // the same address, chemist and prescription objects as the original.
        assertNotEquals(order.getObjectId(), copy.getObjectId());
        assertNotEquals(order.getOrderNumber(), copy.getOrderNumber());
        assertEquals("processing", copy.getOrderStatus());
        assertEquals("Asha Rao", copy.getName());
        assertEquals("0.00", copy.getString("additionalDiscountToBeGiven"));
        assertEquals(order.getParseObject("addressPointer").getObjectId(), copy.getParseObject("addressPointer").getObjectId());
        assertEquals(order.getParseUser("chemistPointer").getObjectId(), copy.getParseUser("chemistPointer").getObjectId());
        assertEquals(((ParseObject) order.getList("prescriptionImageArray").get(0)).getObjectId(),
                ((ParseObject) copy.getList("prescriptionImageArray").get(0)).getObjectId());
        // The label of the ticked slot is stored in the dayOne entry, after the "Delivery slots |
        // " prefix.
        assertEquals("Delivery slots | " + slot.getText(),
                copy.getJSONArray("deliverySlotChosen").getJSONObject(1).getJSONObject("dayOne").getString("slots"));
        JSONArray sent = new JSONArray(backendGet("/stub/pushes"));
        boolean notified = false;
        for (int i = 0; i < sent.length(); i++) {
            // This ORs over every push, so a single new push carrying the new-order message is
            // enough.
            notified |= Instant.parse(sent.getJSONObject(i).getString("at")).isAfter(start)
                    && "You have received a new order".equals(sent.getJSONObject(i).getJSONObject("data").getString("message"));
        }
        assertTrue(notified);

        MyOrderHistoryActivity history = launch(MyOrderHistoryActivity.class, nextStarted(repeat));
        // History must hold both orders, with the copy first as the newest.
        idleUntil("repeat listed", () -> history._loadedOnce && history.mOrderList.size() == 2
                && copy.getObjectId().equals(history.mOrderList.get(0).getOrderObjectId()));
    }

    @Test
    public void repeatNeedsASlotAndSpendsOneReferralBonus() throws Exception {
        ParseUser referred = signUpCustomer();
        ParseOrder order = placeOrder(referred, "Asha Rao", "{\"orderStatus\":\"completed\"}");
        RepeatOrderActivity repeat = openRepeat(order);
        // Confirming with no slot ticked only shows the toast; no screen starts and nothing is
        // placed.
        click(repeat, R.id.btn_place_order);
        confirm();
        assertEquals("Please select at least one delivery slot", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(repeat));

        // The flag and code are saved before a second repeat screen is opened, so that screen sees
        // them.
        referred.put("referredBonusAvailable", "true");
        referred.put("referredCodeUsed", "ASHA42");
        referred.save();
        RepeatOrderActivity bonus = openRepeat(order);
        idleUntil("bonus line", () -> bonus.tvAdditionalDiscount.getText().length() > 0);
        assertEquals("Bonus Discount of 5% will be applied", bonus.tvAdditionalDiscount.getText().toString());
        assertEquals(View.VISIBLE, bonus.layoutAdditionalDiscount.getVisibility());
        placeRepeat(bonus);
        ParseOrder withBonus = lastOrder(referred);
        // The referred user's bonus is 0.05 and the code used is copied into the order; the flag
        // then becomes "false", so the bonus is spent once.
        assertEquals("0.05", withBonus.getString("additionalDiscountToBeGiven"));
        assertEquals("ASHA42", withBonus.getString("referredCodeUsed"));
        assertEquals("false", ParseUser.getQuery().get(referred.getObjectId()).getString("referredBonusAvailable"));

        ParseUser referrer = signUpCustomer();
        referrer.put("refereeCountPending", "2");
        referrer.put("refereeCountUsed", "1");
        referrer.save();
        // A referrer with pending 2 and used 1 gets the base 15% plus the 5% bonus, shown as 20%.
        RepeatOrderActivity earned = openRepeat(placeOrder(referrer, "Ravi Rao", "{\"orderStatus\":\"completed\"}"));
        idleUntil("bonus line", () -> earned.tvAdditionalDiscount.getText().length() > 0);
        assertEquals("Net discount: 20%", earned.tvNetDiscount.getText().toString());
        placeRepeat(earned);
        assertEquals("0.05", lastOrder(referrer).getString("additionalDiscountToBeGiven"));
        ParseUser saved = ParseUser.getQuery().get(referrer.getObjectId());
        // Placing the order moves one referee from pending to used: pending goes from 2 to 1 and
        // used from 1 to 2.
        assertEquals("1", saved.getString("refereeCountPending"));
        assertEquals("2", saved.getString("refereeCountUsed"));
    }
}
