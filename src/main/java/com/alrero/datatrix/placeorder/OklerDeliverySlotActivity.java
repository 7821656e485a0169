/*
 * Lets the user tick delivery time slots for two days and passes the choice on to address
 * selection. onCreate sets the layout, binds the views, reads the prescription image URIs and
 * instructions sent by the previous screen, then calls CheckAndDisplayDeliverySlots, which enables
 * or disables the six slot checkboxes by hour and weekday and stores the two dates. Tapping a day
 * heading shows or hides its slots. Continue needs at least one ticked box; MakeJsonForDelivery
 * then turns the dates and ticked boxes into JSON sent with the URIs and instructions to
 * SelectAddressActivity. Back and Up both return to MainActivity.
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

public class OklerDeliverySlotActivity extends MeditActivity {

    /**
     * Heading text for the two days shown, as full weekday, a comma, then dd-MM-yyyy; set by
     * CheckAndDisplayDeliverySlots.
     */
    String todayDetails;
    String tomorrowDetails;

    /**
     * Plain dd-MM-yyyy dates of the two days offered, written by CheckAndDisplayDeliverySlots and
     * read by MakeJsonForDelivery, so the former must run first.
     */
    String dayZeroDate;
    String dayOneDate;

    /**
     * Adding this gives the same clock time a day later only when no daylight-saving change falls
     * in between.
     */
    final Long oneDayInMillis =  86400000L; //24hr * 60min * 60sec * 1000millisec
    /**
     * Read once per CheckAndDisplayDeliverySlots call, so the hour, weekday and dates are all
     * taken from the same instant.
     */
    Long currentSystemTime;

    Context context;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layout_tomorrow)
    LinearLayout layoutTomorrow;

    @BindView(R.id.layout_today)
    LinearLayout layoutToday;

    @BindView(R.id.tv_today)
    TextView tvToday;

    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;

    @BindView(R.id.cb_tod_slot_one)
    CheckBox cbTodSlotOne;

    @BindView(R.id.cb__tod_slot_two)
    CheckBox cbTodSlotTwo;

    @BindView(R.id.cb__tod_slot_three)
    CheckBox cbTodSlotThree;

    @BindView(R.id.cb_tom_slot_one)
    CheckBox cbTomSlotOne;

    @BindView(R.id.cb__tom_slot_two)
    CheckBox cbTomSlotTwo;

    @BindView(R.id.cb__tom_slot_three)
    CheckBox cbTomSlotThree;

    String additionalInstruction;

    ArrayList<Uri> arrayOfImagePath;

    Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_okler_delivery_slot);

        // Must follow setContentView so the views exist, and must precede setUpToolBar and
        // CheckAndDisplayDeliverySlots, which use the bound fields.
        ButterKnife.bind(this);
        context = this;

        setUpToolBar();

        // This button has no @BindView field, so it is looked up directly.
        btnContinue = (Button) findViewById(R.id.btn_continue);

        //Receive data sent by the previous screen
        Intent intent = getIntent();
        // Null when the previous screen sent no such extra; it is forwarded unchanged either way.
        arrayOfImagePath = intent.getParcelableArrayListExtra("arrayListOfPrescription");
        additionalInstruction = intent.getStringExtra("additionalInstructions");

        //Check what time of day is it. Accordingly show the time slots before the current time is removed.
        CheckAndDisplayDeliverySlots();

        // Tapping a day heading toggles its slot list between visible and gone; ticked boxes keep
        // their state while hidden and still count on Continue.
        tvTomorrow.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (layoutTomorrow.getVisibility() == View.VISIBLE)
                            layoutTomorrow.setVisibility(View.GONE);
                        else
                            layoutTomorrow.setVisibility(View.VISIBLE);
                    }
                });

        tvToday.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (layoutToday.getVisibility() == View.VISIBLE)
                            layoutToday.setVisibility(View.GONE);
                        else
                            layoutToday.setVisibility(View.VISIBLE);
                    }
                });

        btnContinue.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Blocks moving on until a slot is ticked; the JSON is built only here, so
                        // it reflects the boxes as they are when Continue is pressed.
                        if(IsDeliverySlotsChosen()){
                            Intent intent = new Intent(context, SelectAddressActivity.class);
                            intent.putExtra("arrayListOfPrescription", arrayOfImagePath);
                            intent.putExtra("additionalInstructions", additionalInstruction);
                            // The array is sent as its string form under preferredDeliveryTIme,
                            // and the receiving screen must read that exact key spelling.
                            intent.putExtra("preferredDeliveryTIme",MakeJsonForDelivery().toString());
                            startActivity(intent);
                        }
                        else{
                            ToastLong("Please check at least one delivery slot");
                        }
                    }
                });
    }

    /**
     * Runs in two stages: the hour block sets the checkboxes by time of day, then the weekday
     * block sets the headings and dates and may override some of those settings. For example, at
     * 13:30 on a Wednesday the hour is 13, so today's slot three is the only today slot left
     * enabled, and the weekday branch changes no boxes.
     */
    public void CheckAndDisplayDeliverySlots() {

        //1. Get today's date and time
        currentSystemTime = System.currentTimeMillis();

        SimpleDateFormat dateAndMonth = new SimpleDateFormat("HH:mm - dd MMM", Locale.getDefault());
        SimpleDateFormat completeDate = new SimpleDateFormat("dd-MM-yyyy" , Locale.getDefault());
        SimpleDateFormat date = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat hour = new SimpleDateFormat("HH", Locale.getDefault());
        // "EEEE" gives the full weekday name in English, whatever the device locale, so the
        // Saturday and Sunday checks below match.
        SimpleDateFormat dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        Log.d("Test /", dayOfTheWeek.format(currentSystemTime));

        // HH gives the 24-hour hour as two digits, so 9 a.m. is "09", which Integer.valueOf reads
        // as 9.
        String currentTime = hour.format(currentSystemTime);

        // 0-12 , 12-3, 3-7
        if(Integer.valueOf(currentTime) < 12 ) {

            LogD("User is placing order in Slot One");
            //Morning order: slot one is no longer available today, slots two and three are
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(true);
            cbTodSlotThree.setEnabled(true);
        } else if (Integer.valueOf(currentTime) < 15){

            LogD("User is placing order in Slot Two");
            //Noon order: only slot three remains available today
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(false);
            cbTodSlotThree.setEnabled(true);
        } else if(Integer.valueOf(currentTime) < 19 ) {

            LogD("User is placing order in Slot Three");
            //Means user has placed order in afternoon, so slots are not valid for today, ONLY for next day
             cbTodSlotOne.setEnabled(false);
             cbTodSlotTwo.setEnabled(false);
             cbTodSlotThree.setEnabled(false);
        } else {
            // From 19:00 on, tomorrow's slot one is disabled as well; the Sunday branch below
            // enables it again.
            LogD("Some crazy user placed order after 7pm");
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(false);
            cbTodSlotThree.setEnabled(false);
            cbTomSlotOne.setEnabled(false);
        }

        // On Saturday the second day shown is two days ahead. The sum with 2.0 is a double, which
        // DateFormat.format(Object) accepts as a Number of milliseconds.
        if(dayOfTheWeek.format(currentSystemTime).equals("Saturday")) {

            ToastLong("We currently do not deliver on Sunday");
            LogD("Order placed on Saturday, replace Sunday with Monday");

            //today ToD
            todayDetails = dayOfTheWeek.format(currentSystemTime) + ", " + completeDate.format(currentSystemTime);
            dayZeroDate = completeDate.format(currentSystemTime);

            //replace Tomorrow with Monday
            tomorrowDetails = dayOfTheWeek.format(currentSystemTime + 2.0*oneDayInMillis) + ", " + completeDate.format(currentSystemTime + 2.0*oneDayInMillis);
            dayOneDate = completeDate.format(currentSystemTime + 2.0*oneDayInMillis);

            // True from hour 19 on, matching the else branch above; tomorrow's slot one stays
            // disabled while slots two and three are enabled explicitly.
            if(Integer.valueOf(currentTime) > 18) {

                // Ordered from 7pm on Saturday: Monday's slot one is unavailable, slots two and three stay open
                cbTomSlotOne.setEnabled(false);
                cbTomSlotTwo.setEnabled(true);
                cbTomSlotThree.setEnabled(true);
            }

        } else if(dayOfTheWeek.format(currentSystemTime).equals("Sunday")) {
            ToastLong("We currently do not deliver on Sunday");
            LogD("Delivery slots shown will be for Monday and Tuesday");

            //today Monday
            todayDetails = dayOfTheWeek.format(currentSystemTime + oneDayInMillis) + ", " + completeDate.format(currentSystemTime + oneDayInMillis);
            dayZeroDate = completeDate.format(currentSystemTime + oneDayInMillis);

            //tommorrow Tuesday
            dayOneDate = completeDate.format(currentSystemTime + 2.0*oneDayInMillis);
            tomorrowDetails = dayOfTheWeek.format(currentSystemTime + 2.0*oneDayInMillis) + ", " + completeDate.format(currentSystemTime + 2.0*oneDayInMillis);

            //enable slots
            cbTomSlotOne.setEnabled(true);
            cbTomSlotTwo.setEnabled(true);
            cbTomSlotThree.setEnabled(true);
            cbTodSlotOne.setEnabled(false);
            cbTodSlotTwo.setEnabled(true);
            cbTodSlotThree.setEnabled(true);

        } else {
            //Regular weekday: show today and tomorrow
            todayDetails = dayOfTheWeek.format(currentSystemTime) + ", " + completeDate.format(currentSystemTime);
            tomorrowDetails = dayOfTheWeek.format(currentSystemTime + oneDayInMillis) + ", " + completeDate.format(currentSystemTime + oneDayInMillis);

            dayZeroDate = completeDate.format(currentSystemTime);
            dayOneDate = completeDate.format(currentSystemTime + oneDayInMillis);
        }

        tvToday.setText(todayDetails);
        tvTomorrow.setText(tomorrowDetails);
    }

    /**
     * Returns a two-element array. For example, with today's slots two and three ticked and
     * labelled A and B, and nothing ticked for tomorrow:
     * [{"dayZero":{"date":dayZeroDate,"slots":"Delivery Slots | A |
     * B"}},{"dayOne":{"date":dayOneDate,"slots":"none"}}]. The slot text comes from each checkbox
     * label, so changing a label changes the value sent.
     */
    public JSONArray MakeJsonForDelivery(){

        JSONArray jsonArray = new JSONArray();

        JSONObject todayJson = new JSONObject();
        JSONObject tomorrowJson = new JSONObject();

        JSONObject todayJsonDetails = new JSONObject();
        JSONObject tomorrowJsonDetails = new JSONObject();

        try {
            //put date today
            todayJsonDetails.put("date", dayZeroDate);

            //put selected slot details for today
            String dayZeroSlotsChosen  = "Delivery Slots";
            Boolean _dayZeroSlotChosen = false;

            if(cbTodSlotOne.isChecked()){
                dayZeroSlotsChosen+= " | " + cbTodSlotOne.getText().toString();
                _dayZeroSlotChosen = true;
            }
            if(cbTodSlotTwo.isChecked()){
                dayZeroSlotsChosen+= " | " + cbTodSlotTwo.getText().toString();
                _dayZeroSlotChosen = true;
            }
            if(cbTodSlotThree.isChecked()){
                dayZeroSlotsChosen+=  " | " + cbTodSlotThree.getText().toString();
                _dayZeroSlotChosen = true;
            }

            // A day with no ticked box gets the literal "none" rather than the bare prefix.
            if(!_dayZeroSlotChosen){
                dayZeroSlotsChosen = "none";
            }
            todayJsonDetails.put("slots", dayZeroSlotsChosen);
            todayJson.put("dayZero", todayJsonDetails);

            tomorrowJsonDetails.put("date", dayOneDate);

            String dayOneSlotsChosen  = "Delivery slots";
            Boolean _dayOneSlotChosen = false;

            if(cbTomSlotOne.isChecked()){
                dayOneSlotsChosen+= " | " + cbTomSlotOne.getText().toString();
                _dayOneSlotChosen = true;
            }
            if(cbTomSlotTwo.isChecked()){
                dayOneSlotsChosen+= " | " + cbTomSlotTwo.getText().toString();
                _dayOneSlotChosen = true;
            }
            if(cbTomSlotThree.isChecked()){
                dayOneSlotsChosen+= " | " + cbTomSlotThree.getText().toString();
                _dayOneSlotChosen = true;
            }

            if(!_dayOneSlotChosen) {
                dayOneSlotsChosen = "none";
            }

            tomorrowJsonDetails.put("slots", dayOneSlotsChosen);
            tomorrowJson.put("dayOne", tomorrowJsonDetails);

            jsonArray.put(todayJson);
            jsonArray.put(tomorrowJson);

            Log.d("Value of json array ", jsonArray.toString());

        } catch (JSONException e) {
            // If a put fails, the trace is printed and the array is returned holding whatever was
            // added before the failure.
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * True when any of the six boxes is ticked, whichever day it belongs to.
     */
    public Boolean IsDeliverySlotsChosen(){
        return  (cbTomSlotOne.isChecked()||
                 cbTomSlotTwo.isChecked() ||
                 cbTomSlotThree.isChecked() ||
                 cbTodSlotOne.isChecked() ||
                 cbTodSlotTwo.isChecked()||
                 cbTodSlotThree.isChecked());
    }

    public void setUpToolBar(){
        // toolbar must already be bound, which is why onCreate calls this after ButterKnife.bind.
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        if(getSupportActionBar()!= null) {
            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity in place of the one beneath and finishes this screen.
        Intent intent = new Intent(this,
                MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP finishes every activity above it, so
        // the order screens are removed from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    // ========================================================
    // Handles clicks on the Toolbar items
    // ========================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up (android.R.id.home) does the same as Back, the settings item only logs, and other
        // items go to the superclass; returning true marks those two cases as consumed.
        int id = item.getItemId();

        switch(id){
            case R.id.action_settings:
                Log.d("action ", "e");
                break;

            case android.R.id.home:
                // app icon in action bar clicked; go to the main screen
                Intent intent = new Intent(this,
                        MainActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }
}
