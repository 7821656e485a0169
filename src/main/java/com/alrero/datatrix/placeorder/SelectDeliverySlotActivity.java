/*
 * Lets the user pick delivery slots for two days, with three checkbox slots per day, then passes
 * the prescription image list and the instructions it received, plus the chosen slots, on to
 * SelectAddressActivity. onCreate binds the views, reads the extras and calls
 * CheckAndDisplayDeliverySlots. That method fills in the day labels and the dayZeroDate and
 * dayOneDate fields, and enables slots according to the current hour and weekday. On Continue,
 * IsDeliverySlotsChosen decides whether to move on, and MakeJsonForDelivery turns the dates and
 * the checked boxes into a JSON string extra.
 */
package com.alrero.datatrix.placeorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDeliverySlotActivity extends MeditActivity {
    /**
     * Twenty-four hours in milliseconds (24 × 60 × 60 × 1000). The second day's label and date
     * come from adding one or two of these to currentSystemTime.
     */
    final Long oneDayInMillis = 86400000L;
    Context context;
    /**
     * Header texts for the two days: an English weekday name, a comma, then the dd-MM-yyyy date.
     * Only CheckAndDisplayDeliverySlots sets them.
     */
    String todayDetails, tomorrowDetails;
    Button btnContinue;
    /**
     * The dd-MM-yyyy dates of the two days offered. CheckAndDisplayDeliverySlots writes them and
     * MakeJsonForDelivery reads them, so they stay null until the slot check has run.
     */
    String dayZeroDate, dayOneDate;
    String additionalInstruction;
    @BindView(R.id.layout_tomorrow)
    LinearLayout layoutTomorrow;
    @BindView(R.id.layout_today)
    LinearLayout layoutToday;
    @BindView(R.id.cb_tom_slot_one)
    CheckBox cbTomSlotOne;
    @BindView(R.id.cb__tom_slot_two)
    CheckBox cbTomSlotTwo;
    @BindView(R.id.cb__tom_slot_three)
    CheckBox cbTomSlotThree;
    @BindView(R.id.cb_tod_slot_one)
    CheckBox cbTodSlotOne;
    @BindView(R.id.cb__tod_slot_two)
    CheckBox cbTodSlotTwo;
    @BindView(R.id.cb__tod_slot_three)
    CheckBox cbTodSlotThree;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Received in the "arrayListOfPrescription" extra and passed on unchanged under the same key.
     */
    ArrayList<Uri> arrayOfImagePath;
    /**
     * A single clock reading taken once per slot check, so every label, date and hour test in that
     * check is based on the same moment.
     */
    Long currentSystemTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_instruction);
        // Binding must happen before setUpToolBar and CheckAndDisplayDeliverySlots, because both
        // use the bound toolbar, checkboxes and text views.
        ButterKnife.bind(this);
        context = this;
        setUpToolBar();
        // The Continue button is not one of the bound fields, so it is looked up by id here.
        btnContinue = (Button) findViewById(R.id.btn_continue);
        Intent intent = getIntent();
        arrayOfImagePath = intent.getParcelableArrayListExtra("arrayListOfPrescription");
        additionalInstruction = intent.getStringExtra("additionalInstructions");
        CheckAndDisplayDeliverySlots();
        // Tapping a day header shows or hides that day's slot checkboxes, and each day toggles on
        // its own.
        tvTomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutTomorrow.getVisibility() == View.VISIBLE) {
                    layoutTomorrow.setVisibility(View.GONE);
                } else {
                    layoutTomorrow.setVisibility(View.VISIBLE);
                }
            }
        });

        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutToday.getVisibility() == View.VISIBLE) {
                    layoutToday.setVisibility(View.GONE);
                } else {
                    layoutToday.setVisibility(View.VISIBLE);
                }
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no slot is checked, the user stays on this screen and sees a toast. Otherwise
                // the JSON array is sent in its string form under "preferredDeliveryTIme".
                if (IsDeliverySlotsChosen()) {
                    Intent intent = new Intent(context, SelectAddressActivity.class);
                    intent.putExtra("arrayListOfPrescription", arrayOfImagePath);
                    intent.putExtra("additionalInstructions", additionalInstruction);
                    intent.putExtra("preferredDeliveryTIme", MakeJsonForDelivery().toString());
                    startActivity(intent);
                } else {
                    ToastLong("Please check at least one delivery slot");
                }
            }
        });
    }


    //Checks the time and sets delivery slots according to it
    public void CheckAndDisplayDeliverySlots() {
        // The hour is formatted as a 0–23 string. For example, 13:40 gives "13", which fails < 12
        // and passes < 15, so today's slots one and two are disabled and slot three is enabled.
        // From hour 19 onward, tomorrow's first slot is disabled too.
        currentSystemTime = System.currentTimeMillis();
        SimpleDateFormat hourDate = new SimpleDateFormat("HH:mm - dd MMM", Locale.getDefault());
        SimpleDateFormat completeDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH", Locale.getDefault());
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Log.d("Test /", dayFormat.format(currentSystemTime));
        String time = timeFormat.format(currentSystemTime);
        if (Integer.valueOf(time) < 12) {
            LogD("User is placing order in Slot One");
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(true);
            cbTodSlotThree.setEnabled(true);
        } else if (Integer.valueOf(time) < 15) {
            LogD("User is placing order in Slot Two");
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(false);
            cbTodSlotThree.setEnabled(true);
        } else if (Integer.valueOf(time) < 19) {
            LogD("User is placing order in Slot Three");
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(false);
            cbTodSlotThree.setEnabled(false);
        } else {
            LogD("Some crazy user placed order after 7pm");
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(false);
            cbTodSlotThree.setEnabled(false);
            cbTomSlotOne.setEnabled(false);
        }
        // Day names come in English with "EEEE", whatever the device locale, so this match and
        // the Sunday one fire on those days.
        if (dayFormat.format(currentSystemTime).equals("Saturday")) {
            ToastLong("We currently do not deliver on Sunday");
            LogD("Order placed on Saturday, replace Sunday with Monday");
            todayDetails = dayFormat.format(currentSystemTime) + ", " + completeDate.format(currentSystemTime);
            dayZeroDate = completeDate.format(currentSystemTime);
            tomorrowDetails = dayFormat.format(currentSystemTime + 2 * oneDayInMillis) + ", " + completeDate.format(currentSystemTime + 2 * oneDayInMillis);
            dayOneDate = completeDate.format(currentSystemTime + 2 * oneDayInMillis);
            if (Integer.valueOf(time) > 18) {
                cbTomSlotOne.setEnabled(false);
                cbTomSlotTwo.setEnabled(true);
                cbTomSlotThree.setEnabled(true);
            }
        } else if (dayFormat.format(currentSystemTime).equals("Sunday")) {
            ToastLong("We currently do not deliver on Sunday");
            LogD("Delivery slots shown will be for Monday and Tuesday");
            todayDetails = dayFormat.format(currentSystemTime + oneDayInMillis) + ", " + completeDate.format(currentSystemTime + oneDayInMillis);
            dayZeroDate = completeDate.format(currentSystemTime + oneDayInMillis);
            dayOneDate = completeDate.format(currentSystemTime + 2 * oneDayInMillis);
            tomorrowDetails = dayFormat.format(currentSystemTime + 2 * oneDayInMillis) + ", " + completeDate.format(currentSystemTime + 2 * oneDayInMillis);
            cbTomSlotOne.setEnabled(true);
            cbTomSlotTwo.setEnabled(true);
            cbTomSlotThree.setEnabled(true);
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(true);
            cbTodSlotThree.setEnabled(true);
        } else {
            todayDetails = dayFormat.format(currentSystemTime) + ", " + completeDate.format(currentSystemTime);
            tomorrowDetails = dayFormat.format(currentSystemTime + oneDayInMillis) + ", " + completeDate.format(currentSystemTime + oneDayInMillis);
            dayZeroDate = completeDate.format(currentSystemTime);
            dayOneDate = completeDate.format(currentSystemTime + oneDayInMillis);
        }
        tvToday.setText(todayDetails);
        tvTomorrow.setText(tomorrowDetails);
    }


    //Make JSON Array for delivery slots
    public JSONArray MakeJsonForDelivery() {
        // Builds [{"dayZero":{"date":…,"slots":…}}, {"dayOne":{…}}]. Each slots string starts with
        // a prefix, and each checked box, in slot order, adds " | " plus its label. For example,
        // with today's slots two and three checked it reads "Delivery Slots | <label two> | <label
        // three>". A day with nothing checked gets "none" instead.
        JSONArray returnArray = new JSONArray();
        JSONObject dayZeroObj = new JSONObject();
        JSONObject dayOneObj = new JSONObject();
        JSONObject dayZeroDetailsObj = new JSONObject();
        JSONObject dayOneDetailsObj = new JSONObject();

        String dayZeroSlotsChosen = "Delivery Slots";
        Boolean _dayZeroSlotChosen = false;
        String dayOneSlotChosen = "Delivery slots";
        Boolean _dayOneSlotChosen = false;

        try {
            dayZeroDetailsObj.put("date", dayZeroDate);
            if (cbTodSlotOne.isChecked()) {
                dayZeroSlotsChosen += " | " + cbTodSlotOne.getText().toString();
                _dayZeroSlotChosen = true;
            }
            if (cbTodSlotTwo.isChecked()) {
                dayZeroSlotsChosen += " | " + cbTodSlotTwo.getText().toString();
                _dayZeroSlotChosen = true;
            }
            if (cbTodSlotThree.isChecked()) {
                dayZeroSlotsChosen += " | " + cbTodSlotThree.getText().toString();
                _dayZeroSlotChosen = true;
            }
            if (!_dayZeroSlotChosen)
                dayZeroSlotsChosen = "none";
            dayZeroDetailsObj.put("slots", dayZeroSlotsChosen);
            dayZeroObj.put("dayZero", dayZeroDetailsObj);

            dayOneDetailsObj.put("date", dayOneDate);
            if (cbTomSlotOne.isChecked()) {
                dayOneSlotChosen += " | " + cbTomSlotOne.getText().toString();
                _dayOneSlotChosen = true;
            }
            if (cbTomSlotTwo.isChecked()) {
                dayOneSlotChosen += " | " + cbTomSlotTwo.getText().toString();
                _dayOneSlotChosen = true;
            }
            if (cbTomSlotThree.isChecked()) {
                dayOneSlotChosen += " | " + cbTomSlotThree.getText().toString();
                _dayOneSlotChosen = true;
            }
            if (!_dayOneSlotChosen)
                dayOneSlotChosen = "none";
            dayOneDetailsObj.put("slots", dayOneSlotChosen);
            dayOneObj.put("dayOne", dayOneDetailsObj);

            returnArray.put(dayZeroObj);
            returnArray.put(dayOneObj);
            Log.d("Value of json array ", returnArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnArray;
    }


    /**
     * Returns true if any one of the six checkboxes, on either day, is checked; only the checked
     * state is tested.
     */
    public Boolean IsDeliverySlotsChosen() {
        if (cbTomSlotOne.isChecked() || cbTomSlotTwo.isChecked() || cbTomSlotThree.isChecked() ||
                cbTodSlotOne.isChecked() || cbTodSlotTwo.isChecked() || cbTodSlotThree.isChecked())
            return true;
        return false;
    }

    /**
     * Uses the bound toolbar as the action bar. The up arrow it turns on reaches
     * onOptionsItemSelected as android.R.id.home.
     */
    public void setUpToolBar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity in place of the one beneath and finishes this screen.
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked on top of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is only logged, and the up arrow repeats the Back behaviour. Both
        // return true to mark the item as handled, while any other id goes to the superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                Log.d("action ", "e");
                break;
            case android.R.id.home:
                Intent previousIntent = new Intent(context, MainActivity.class);
                previousIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(previousIntent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
