/*
 * Lets the signed-in user place a new order that copies an earlier one. onCreate looks up the
 * earlier order by the objectId intent extra, together with its address, chemist and prescription
 * images, and fills the address views and image grid from it. Alongside that fetch, it works out
 * which delivery slots are still open and whether a referral discount applies. Pressing the
 * place-order button asks for confirmation and checks that a slot is ticked. It then builds the
 * new order from the fetched data plus the chosen slots, attaches it to the current user and saves
 * the user; after a successful save, cloud notifications are sent and the order history screen
 * opens.
 */
package com.alrero.datatrix.orderhistory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.ParseAddress;
import com.alrero.datatrix.pojo.ParseOrder;
import com.alrero.datatrix.pojo.ParsePresImage;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.ui.widget.ExpandableHeightGridView;
import com.alrero.datatrix.utils.BitmapUtil;
import com.alrero.datatrix.utils.KeyboardUtil;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepeatOrderActivity extends MeditActivity {

    private String TAG = "RepeatOrderActivity";

    Context mContext;
    Button btnPlaceOrder;
    Toolbar toolbar;

    /**
     * Prescription image objects from the fetched order. Null until the query returns, and reused
     * by placeOrder to attach the same images to the new order.
     */
    List<ParseObject> mListOfImages;
    /**
     * Backing list handed to prescriptionImageAdapter in LoadUiElements; the fetch callback
     * appends file URLs to this same list.
     */
    ArrayList<String> mURLOfBitmaps;

    TextView tvName, tvAddressLine1, tvAddressLine2, tvPinCode, tvCity, tvPhoneNumber;
    EditText etAdditionalInstruction;
    String additionalInstruction = "";

    ParseUser chemistUser, currentUser;

    ProgressDialog generateOrderProgress, placeOrderProgress;

    /**
     * Set only when the order fetch succeeds, so placeOrder checks it to tell whether there is
     * anything to repeat.
     */
    ParseAddress address;

    JSONArray jsonArray;

    JSONArray deliveryTimeAsArray;

    TextView tvDeliveryTime, tvToday, tvTomorrow, tvAdditionalInstructions, tvAdditionalDiscount, tvNetDiscount;
    Long currentSystemTime;
    /**
     * Milliseconds in 24 hours, added to the current time to get tomorrow's date.
     */
    final Long oneDayInMillis = 86400000L;
    /**
     * Today's date as dd-MM-yyyy, set by CheckAndDisplayDeliverySlots and written into the
     * delivery JSON as the dayZero date.
     */
    String dayZeroDate;
    LinearLayout layoutToday, layoutTomorrow, layoutAdditionalDiscount;

    CheckBox cbTodSlotOne, cbTodSlotTwo, cbTodSlotThree;
    CheckBox cbTomSlotOne, cbTomSlotTwo, cbTomSlotThree;
    /**
     * Tomorrow's date as dd-MM-yyyy, written into the delivery JSON as the dayOne date.
     */
    String dayOneDate;

    String objectId;

    ScrollView scrollView;

    ParseOrder parseOrder;

    ExpandableHeightGridView mGridViewOfPrescription;

    String chemistObjectId;

    PrescriptionImageAdapter prescriptionImageAdapter;

    /**
     * Set by the discount lookup callback. Both stay false until it returns, so an order placed
     * before then gets no extra discount.
     */
    Boolean _additionDiscountToBeUsed = false, _wasUserReferred = false;

    String referredCodeUsed;

    /**
     * Referral counters held as numeric strings, parsed and rewritten by placeOrder.
     */
    String refereeCountPending, refereeCountUsed;

    Boolean _wasLocationFound = false;

    Boolean _isButtonEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_order);

        setUpToolBar();
        objectId = getIntent().getStringExtra("objectId");

        // Must run before the fetch below, since its callback writes to the views and the URL list
        // set up here.
        LoadUiElements();

        // The spinner is shown before the query and dismissed in both branches of its callback.
        setUpGenerateOrderProgress();

        CheckAndDisplayDeliverySlots();

        CheckForAdditionalDiscount();

        ParseQuery<ParseOrder> query = ParseOrder.getQuery();

        query.include("addressPointer");
        query.include("chemistPointer");
        query.include("prescriptionImageArray");

        // The include calls make the address, chemist and image objects arrive with the order, so
        // the getters below can read their fields without further queries.
        query.getInBackground(objectId, new GetCallback<ParseOrder>() {
            @Override
            public void done(ParseOrder parseOrder, ParseException e) {

                if (e == null) {

                    toolbar.setTitle("Repeating Order");

                    address = (ParseAddress) parseOrder.getParseObject("addressPointer");
                    Log.d(TAG, address.getName());

                    chemistUser = parseOrder.getParseUser("chemistPointer");
                    Log.d(TAG, chemistUser.getUsername());

                    tvCity.setText(address.getCity());
                    tvAddressLine1.setText(address.getAddressLine1());
                    tvAddressLine2.setText(address.getAddressLine2());
                    tvPhoneNumber.setText(address.getPhoneNumber());
                    tvPinCode.setText(address.getPinCode());

                    tvName.setText(parseOrder.getName());

                    // Kept for the cloud notification sent after the new order is saved.
                    chemistObjectId = parseOrder.getParseObject("chemistPointer").getObjectId();

                    mListOfImages = parseOrder.getList("prescriptionImageArray");

                    if (mListOfImages != null) {
                        LogD("Size of the array " + String.valueOf(mListOfImages.size()));

                        for (ParseObject imageObject : mListOfImages) {
                            mURLOfBitmaps.add(imageObject.getParseFile("prescriptionImage").getUrl());
                        }
                    } else {
                        ToastLong("Could not fetch prescription images");
                    }

                    // The adapter was built over mURLOfBitmaps, so attaching it after the loop
                    // shows every URL added above.
                    mGridViewOfPrescription.setAdapter(prescriptionImageAdapter);

                    dismissGenerateOrderProgressDialog(mContext);

                } else {

                    ToastLong("Error, please reload");
                    LogE(e.getMessage());
                    dismissGenerateOrderProgressDialog(mContext);
                }
            }
        });


        // An order is only placed through the confirmation dialog, which also checks the slot
        // choice.
        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRepeatOrder();
            }
        });
    }

    /**
     * Builds and saves the repeat order; the confirmation dialog calls it once at least one
     * delivery slot is ticked.
     */
    public void placeOrder() {

        if (address == null) {
            // The original order was not fetched, so there is nothing to repeat.
            ToastLong("Error, please reload");
            return;
        }

        setUpPlaceOrderProgress();

        ToastLong("Placing order now");

        final ParseOrder repeatOrder = new ParseOrder();

        // Slots are read from the checkboxes at this moment, not when the screen opened.
        repeatOrder.setDeliverySlotChosen(MakeJsonForDelivery());
        repeatOrder.setAddress(address.getObjectId());
        repeatOrder.setOrderNumber(BitmapUtil.generateOrderNumber());
        repeatOrder.setOrderStatus("processing");
        repeatOrder.setName(tvName.getText().toString());
        repeatOrder.setAdditionalInstructions(etAdditionalInstruction.getText().toString());
        repeatOrder.setChemistPointer(chemistUser);

        // There are two ways to earn the 5% extra. A referral bonus is used once by setting
        // referredBonusAvailable to false; a pending referee credit is moved from the pending
        // count to the used count.
        if (_additionDiscountToBeUsed) {

            repeatOrder.setAdditionalDiscountToBeGiven("0.05");

            if (_wasUserReferred) {

                currentUser.put("referredBonusAvailable", "false");

                repeatOrder.setReferredCodeUsed(referredCodeUsed);

            } else {

                // The counters are strings, so they are parsed and written back as text; for
                // example, pending "3" and used "1" become "2" and "2".
                String countPending = String.valueOf(Integer.valueOf(refereeCountPending) - 1);
                currentUser.put("refereeCountPending", countPending);

                String countUsed = String.valueOf(Integer.valueOf(refereeCountUsed) + 1);
                currentUser.put("refereeCountUsed", countUsed);
            }

        } else {

            repeatOrder.setAdditionalDiscountToBeGiven("0.00");

            Log.d("No Additional ", "discount is to be given");
        }

        // Reuses the image objects fetched with the earlier order; with none fetched, the new
        // order gets no images.
        if (mListOfImages != null) {
            for (ParseObject imageObject : mListOfImages) {

                repeatOrder.addPrescriptionToArray((ParsePresImage) imageObject);
            }
        }

        // The new order reaches the server only through this save of the user, which also carries
        // the referral changes made above.
        currentUser.add("myOrder", repeatOrder);

        currentUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {

                if (e == null) {

                    // Wrapped so that a failure while sending this notification cannot stop the
                    // second notification and the navigation below.
                    try {
                        NotifyForNewOrder(chemistUser.getObjectId());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    HashMap<String, String> atMap = new HashMap<>();
                    atMap.put("orderObjectId", chemistObjectId);

                    // On success, this triggers one more NotifyForNewOrder with a fixed id. Either
                    // way, the user is then told the order was placed and is taken to the order
                    // history.
                    ParseCloud.callFunctionInBackground("sendNotification", atMap, new FunctionCallback<Object>() {
                        @Override
                        public void done(Object o, ParseException e) {

                            if (e != null) {

                                LogE("notification error " + e.getMessage());

                            } else {

                                NotifyForNewOrder("hsSCWzUytN");
                            }

                            // The order is saved, whether or not the chemist could be notified.
                            ToastLong("Order has been placed");

                            startActivity(new Intent(RepeatOrderActivity.this, MyOrderHistoryActivity.class));
                        }
                    });

                } else {
                    Toast.makeText(RepeatOrderActivity.this, "error " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // Runs as soon as the save finishes, in both outcomes, without waiting for the
                // cloud call above.
                dismissPlaceOrderProgressDialog(mContext);
            }
        });
    }

    /**
     * Asks for confirmation before placing. With no slot ticked, it hides the keyboard, warns the
     * user and scrolls to the bottom of the form, leaving the screen open for another try.
     */
    private void confirmRepeatOrder() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setTitle("Please confirm you want to repeat the order?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (IsDeliverySlotsChosen()) {

                            placeOrder();
                        } else {

                            KeyboardUtil.hideSoftKeyboard(RepeatOrderActivity.this);
                            ToastLong("Please select at least one delivery slot");
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    /**
     * The up arrow is shown only when an action bar exists; its press is handled in
     * onOptionsItemSelected.
     */
    public void setUpToolBar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setUpGenerateOrderProgress() {

        generateOrderProgress = new ProgressDialog(this);
        generateOrderProgress.setMessage("Generating your order... Please wait");
        generateOrderProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        generateOrderProgress.setIndeterminate(true);
        generateOrderProgress.setProgress(0);
        generateOrderProgress.setCancelable(false);

        generateOrderProgress.show();

    }

    /**
     * Posts the dismissal to the main looper so it runs on the UI thread, whichever thread calls
     * it; the null check covers a call made before the dialog was created.
     */
    public void dismissGenerateOrderProgressDialog(Context context) {

        Handler mainHandler = new Handler(context.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                if (generateOrderProgress != null) {

                    generateOrderProgress.dismiss();
                }
            }
        };

        mainHandler.post(myRunnable);
    }

    /**
     * Creates a fresh dialog on each placeOrder call and shows it at once;
     * dismissPlaceOrderProgressDialog closes the latest one.
     */
    public void setUpPlaceOrderProgress() {

        placeOrderProgress = new ProgressDialog(this);
        placeOrderProgress.setMessage("Placing your order... Please wait");
        placeOrderProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        placeOrderProgress.setIndeterminate(true);
        placeOrderProgress.setProgress(0);
        placeOrderProgress.setCancelable(false);

        placeOrderProgress.show();
    }

    public void dismissPlaceOrderProgressDialog(Context context) {

        Handler mainHandler = new Handler(context.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                if (placeOrderProgress != null) {

                    placeOrderProgress.dismiss();
                }
            }
        };

        mainHandler.post(myRunnable);
    }

    /**
     * Asks the cloud function sendNotification to notify about the given objectId. The outcome is
     * only logged and nothing is reported to the user.
     */
    public void NotifyForNewOrder(String objectId) {

        HashMap<String, String> atMap = new HashMap<>();
        atMap.put("orderObjectId", objectId);

        ParseCloud.callFunctionInBackground("sendNotification", atMap, new FunctionCallback<Object>() {
            @Override
            public void done(Object o, ParseException e) {

                Log.d("response", "from notification");

                if (e != null) {

                    Log.d("notification", e.getMessage());

                } else {

                    Log.d("ss", o.toString());

                }

            }
        });
    }


    /**
     * Fills today's and tomorrow's headings and disables today's slots that have passed, judged by
     * the current hour in 24-hour form.
     */
    public void CheckAndDisplayDeliverySlots() {

        currentSystemTime = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm - dd MMM", Locale.getDefault());
        Log.d("Current time ", df.format(currentSystemTime));

        SimpleDateFormat completeDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        SimpleDateFormat date = new SimpleDateFormat("dd", Locale.getDefault());

        SimpleDateFormat time = new SimpleDateFormat("HH", Locale.getDefault());

        SimpleDateFormat dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.getDefault());

        Log.d("Test ", date.format(currentSystemTime + oneDayInMillis));

        // Each heading reads as the weekday name, a comma, then the dd-MM-yyyy date; tomorrow's is
        // formed the same way, one day's milliseconds later.
        String todayDetails = dayOfTheWeek.format(currentSystemTime) + ", " + completeDate.format(currentSystemTime);

        String tomorrowDetails = (dayOfTheWeek.format(currentSystemTime + oneDayInMillis) + ", " + completeDate.format(currentSystemTime + oneDayInMillis));

        dayZeroDate = completeDate.format(currentSystemTime);

        dayOneDate = completeDate.format(currentSystemTime + oneDayInMillis);

        tvToday.setText(todayDetails);

        tvTomorrow.setText(tomorrowDetails);

        date.format(currentSystemTime);

        String currentTime = time.format(currentSystemTime);

        // slots still open today depend on the current hour
        if (Integer.valueOf(currentTime) < 12) {

            // Before hour 12, only today's first slot is disabled.
            Log.d("User is placing order ", "in Slot One");
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(true);
            cbTodSlotThree.setEnabled(true);


        } else if (Integer.valueOf(currentTime) < 15) {

            // At hour 13, for example, the first test fails and this one holds, leaving only
            // today's third slot enabled.
            Log.d("User is placing order ", "in Slot Two");

            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(false);
            cbTodSlotThree.setEnabled(true);


        } else if (Integer.valueOf(currentTime) < 19) {

            // From hour 15 to hour 18, no slot today stays enabled.
            Log.d("User is placing order ", "in Slot Three");

            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(false);
            cbTodSlotThree.setEnabled(false);

        } else {

            // From hour 19 on, all of today's slots and tomorrow's first slot are disabled, so
            // only tomorrow's second and third slots remain.
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(false);
            cbTodSlotThree.setEnabled(false);
            cbTomSlotOne.setEnabled(false);

        }
    }

    /**
     * Builds a two-element array shaped as [{dayZero:{date,slots}}, {dayOne:{date,slots}}]. Each
     * slots value is a prefix followed by " | " and the text of each ticked box, or "none" when
     * none of that day's boxes is ticked.
     */
    public JSONArray MakeJsonForDelivery() {

        JSONArray jsonArray = new JSONArray();

        JSONObject todayJson = new JSONObject();
        JSONObject tomorrowJson = new JSONObject();

        JSONObject todayJsonDetails = new JSONObject();
        JSONObject tomorrowJsonDetails = new JSONObject();

        try {

            todayJsonDetails.put("date", dayZeroDate);

            String dayZeroSlotsChosen = "Delivery Slots";
            Boolean _dayZeroSlotChosen = false;

            // For example, with only today's second and third boxes ticked, the value becomes
            // "Delivery Slots | " plus the second box's text, then " | " plus the third box's
            // text.
            if (cbTodSlotOne.isChecked()) {
                dayZeroSlotsChosen = dayZeroSlotsChosen + " | " + cbTodSlotOne.getText().toString();

                _dayZeroSlotChosen = true;
            }

            if (cbTodSlotTwo.isChecked()) {
                dayZeroSlotsChosen = dayZeroSlotsChosen + " | " + cbTodSlotTwo.getText().toString();

                _dayZeroSlotChosen = true;

            }

            if (cbTodSlotThree.isChecked()) {
                dayZeroSlotsChosen = dayZeroSlotsChosen + " | " + cbTodSlotThree.getText().toString();

                _dayZeroSlotChosen = true;

            }

            // Replaces the bare prefix, so a day with no choice reads "none" rather than just the
            // heading.
            if (!_dayZeroSlotChosen) {
                dayZeroSlotsChosen = "none";
            }

            todayJsonDetails.put("slots", dayZeroSlotsChosen);

            todayJson.put("dayZero", todayJsonDetails);

            tomorrowJsonDetails.put("date", dayOneDate);

            String dayOneSlotsChosen = "Delivery slots";

            Boolean _dayOneSlotChosen = false;

            if (cbTomSlotOne.isChecked()) {
                dayOneSlotsChosen = dayOneSlotsChosen + " | " + cbTomSlotOne.getText().toString();

                _dayOneSlotChosen = true;
            }

            if (cbTomSlotTwo.isChecked()) {
                dayOneSlotsChosen = dayOneSlotsChosen + " | " + cbTomSlotTwo.getText().toString();

                _dayOneSlotChosen = true;
            }

            if (cbTomSlotThree.isChecked()) {
                dayOneSlotsChosen = dayOneSlotsChosen + " | " + cbTomSlotThree.getText().toString();

                _dayOneSlotChosen = true;
            }

            if (!_dayOneSlotChosen) {
                dayOneSlotsChosen = "none";
            }

            tomorrowJsonDetails.put("slots", dayOneSlotsChosen);

            tomorrowJson.put("dayOne", tomorrowJsonDetails);

            jsonArray.put(todayJson);
            jsonArray.put(tomorrowJson);

            Log.d("Value of json array ", jsonArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Checks all six boxes, so one ticked slot on either day is enough to allow the order.
     */
    public Boolean IsDeliverySlotsChosen() {

        return cbTomSlotOne.isChecked() || cbTomSlotTwo.isChecked() || cbTomSlotThree.isChecked()
                || cbTodSlotOne.isChecked() || cbTodSlotTwo.isChecked() || cbTodSlotThree.isChecked();
    }

    /**
     * Binds the views and creates the image adapter over the still-empty URL list; it also caches
     * the current user and context used by later callbacks.
     */
    public void LoadUiElements() {

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        currentUser = ParseUser.getCurrentUser();

        mContext = this;

        btnPlaceOrder = (Button) findViewById(R.id.btn_place_order);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvAddressLine1 = (TextView) findViewById(R.id.tv_address_line_1);
        tvAddressLine2 = (TextView) findViewById(R.id.tv_address_line_2);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        tvPinCode = (TextView) findViewById(R.id.tv_pin_code);

        etAdditionalInstruction = (EditText) findViewById(R.id.et_additional_instruction);

        layoutToday = (LinearLayout) findViewById(R.id.layout_today);
        tvToday = (TextView) findViewById(R.id.tv_today);

        cbTodSlotOne = (CheckBox) findViewById(R.id.cb_tod_slot_one);
        cbTodSlotTwo = (CheckBox) findViewById(R.id.cb__tod_slot_two);
        cbTodSlotThree = (CheckBox) findViewById(R.id.cb__tod_slot_three);

        tvAdditionalDiscount = (TextView) findViewById(R.id.tv_additional_discount);
        layoutAdditionalDiscount = (LinearLayout) findViewById(R.id.layout_additional_discount);

        tvNetDiscount = (TextView) findViewById(R.id.tv_net_discount);

        layoutTomorrow = (LinearLayout) findViewById(R.id.layout_tomorrow);
        tvTomorrow = (TextView) findViewById(R.id.tv_tomorrow);

        cbTomSlotOne = (CheckBox) findViewById(R.id.cb_tom_slot_one);
        cbTomSlotTwo = (CheckBox) findViewById(R.id.cb__tom_slot_two);
        cbTomSlotThree = (CheckBox) findViewById(R.id.cb__tom_slot_three);

        mURLOfBitmaps = new ArrayList<>();

        // The adapter keeps this list, so URLs appended later by the fetch callback are what the
        // grid displays.
        prescriptionImageAdapter = new PrescriptionImageAdapter(this, R.layout.row_image_view, mURLOfBitmaps);
        mGridViewOfPrescription = (ExpandableHeightGridView) findViewById(R.id.gridview);
        mGridViewOfPrescription.setExpanded(true);

    }

    /**
     * Reads the current user from the local datastore, not the server, and sets the discount
     * flags, referral counters and labels that placeOrder relies on.
     */
    public void CheckForAdditionalDiscount() {

        ParseQuery<ParseUser> query = ParseUser.getQuery();

        query.fromLocalDatastore();

        query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser parseUser, ParseException e) {

                if (e == null) {

                    refereeCountPending = parseUser.getString("refereeCountPending");
                    refereeCountUsed = parseUser.getString("refereeCountUsed");

                    // A referral bonus takes priority over pending referee credits; in this branch
                    // the net discount label is left unchanged.
                    if (parseUser.getString("referredBonusAvailable").equals("true")) {

                        layoutAdditionalDiscount.setVisibility(View.VISIBLE);

                        _additionDiscountToBeUsed = true;

                        _wasUserReferred = true;

                        referredCodeUsed = parseUser.getString("referredCodeUsed");

                        tvAdditionalDiscount.setText("Bonus Discount of 5% will be applied");

                    } else if (!refereeCountPending.equals("0")) {

                        // Any pending count other than "0" grants the credit, and the net discount
                        // label gets " 20%" appended, against " 15%" when no bonus applies.
                        layoutAdditionalDiscount.setVisibility(View.VISIBLE);

                        _additionDiscountToBeUsed = true;

                        _wasUserReferred = false;

                        tvAdditionalDiscount.setText("Bonus Discount of 5% will be applied");

                        tvNetDiscount.setText(tvNetDiscount.getText().toString() + " 20%");

                    } else {

                        tvNetDiscount.setText(tvNetDiscount.getText().toString() + " 15%");

                        layoutAdditionalDiscount.setVisibility(View.GONE);

                        _additionDiscountToBeUsed = false;

                        tvAdditionalDiscount.setText("No referral bonus is available");

                    }

                } else {

                    // On a lookup error the flags keep their defaults, so an order placed
                    // afterwards carries a "0.00" extra discount.
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Home returns to the order detail screen for the same order; the settings item only logs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_settings:

                Log.d("action ", "e");

                break;

            case android.R.id.home:

                Intent intent = new Intent(this, ViewOrderDetailActivity.class);
                intent.putExtra("objectId", objectId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Back behaves like the toolbar home button: it reopens the detail screen for this order with
     * CLEAR_TOP and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ViewOrderDetailActivity.class);
        intent.putExtra("objectId", objectId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
