/*
 * Shows a review screen for an order: the delivery address, instructions, delivery slots,
 * prescription images and a discount status. It then places the order through Parse. onCreate
 * binds views, reads the Intent extras, and starts one background task per image URI that scales
 * the image into the grid's bitmap list. It also reads referral fields from the locally stored
 * current user to set the discount flags. Pressing the button runs PlaceOrderAsync once the grid
 * holds as many bitmaps as there are URIs. That task fills the shared ParseOrder, attaches the
 * images as ParseFiles, geocodes the pin code and picks the nearest chemist. On success it appends
 * the order to the user's myOrder and saves. _isButtonEnabled blocks a second submission while one
 * runs and is set again on each failure so the user can retry.
 */
package com.alrero.datatrix.placeorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.AppAddress;
import com.alrero.datatrix.pojo.ParseOrder;
import com.alrero.datatrix.pojo.ParsePresImage;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.ui.widget.ExpandableHeightGridView;
import com.alrero.datatrix.utils.BitmapUtil;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderTestAct extends MeditActivity
{
    /**
     * Prefix used in this activity's log lines.
     */
    private String TAG = "PlaceOrderActivity ";

    /**
     * Prescription URIs from the Intent; their count is the target that the decoded bitmap list
     * must reach before an order may start.
     */
    ArrayList<Uri> arrayOfImageUri;
    /**
     * Created once in LoadUIElements and reused by every order attempt, so a retry works on the
     * same object.
     */
    ParseOrder parseOrder;
    private String objectId, pinCode, additionalInstructions;
    AppAddress mAddress;
    ParseUser currentUser;
    /**
     * Parsed from preferredDeliveryTime; it stays null if parsing fails and is then stored on the
     * order as null.
     */
    JSONArray deliveryTimeAsArray;
    private String preferredDeliveryTime;
    ArrayList<Bitmap> listForGridViewAdapter;
    GridViewToPlaceOrder gridViewAdapter;
    private Context mContext;
    /**
     * Referral counters are read as strings from the user record and compared as text.
     */
    private String refereeCountPending;
    private String refereeCountUsed;
    private String chemistObjectId, referredCodeUsed;


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address_line_1)
    TextView tvAddressLine1;
    @BindView(R.id.tv_address_line_2)
    TextView tvAddressLine2;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_pin_code)
    TextView tvPinCode;
    @BindView(R.id.tv_otc_name)
    TextView tvAdditionalInstructions;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_additional_discount)
    TextView tvAdditionalDiscount;
    @BindView(R.id.tv_net_discount)
    TextView tvNetDiscount;
    @BindView(R.id.gridview)
    ExpandableHeightGridView gridView;
    @BindView(R.id.layout_additional_discount)
    LinearLayout layoutAdditionalDiscount;

    /**
     * The first two flags are set by CheckForAdditionalDiscount and read in doInBackground.
     * _wasLocationFound is set on the background thread and read in onPostExecute.
     */
    Boolean _additionDiscountToBeUsed = false;
    Boolean _wasUserReferred = false;
    Boolean _wasLocationFound = false;
    /**
     * Stays false until onCreate has finished its setup, so an early click only shows a toast.
     */
    Boolean _isButtonEnabled = false;

    ProgressDialog progress;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters here. LoadUIElements sets mContext and parseOrder. LoadDataFromIntent must
        // run before LoadGridView, which iterates arrayOfImageUri. CheckForAdditionalDiscount
        // needs currentUser from the line below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_test);
        ButterKnife.bind(this);
        currentUser = ParseUser.getCurrentUser();
        LoadUIElements();
        LoadDataFromIntent();
        LoadGridView();
        setUpToolBar();
        CheckForAdditionalDiscount();
        _isButtonEnabled = true;
    }

    /**
     * Butter Knife routes the place-order button here through the generated binder.
     */
    @OnClick(R.id.btn_place_order)
    void onClick()
    {
        placeOrderForCustomer();
    }


    /**
     * With 3 URIs but only 2 decoded bitmaps, the toast is shown and the method returns with the
     * flag still true, so the user can press again later. The pin code becomes params[0] of the
     * task.
     */
    public void placeOrderForCustomer()
    {
        if (_isButtonEnabled)
        {
            if (listForGridViewAdapter.size() < arrayOfImageUri.size())
            {
                Toast.makeText(mContext, "Loading prescriptions, please wait", Toast.LENGTH_LONG).show();
                return;
            }
            PlaceOrderAsync task = new PlaceOrderAsync();
            task.execute(pinCode);
            // execute runs onPreExecute synchronously, so the progress dialog is already up by the
            // time the flag blocks further clicks.
            _isButtonEnabled = false;
        } else
        {
            Toast.makeText(mContext, "Order already in process", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Compresses to JPEG at quality 97 in memory. Every file gets the same name, Prescription.jpg.
     */
    public ParseFile ConvertBitmapToParseFile(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 97, stream);
        byte[] image = stream.toByteArray();
        ParseFile file = new ParseFile("Prescription.jpg", image);
        return file;
    }


    /**
     * Queries the locally stored copy of the current user rather than the server. There are three
     * outcomes. If referredBonusAvailable is "true", the discount applies with the referral code.
     * Otherwise, if refereeCountPending is not "0", the discount applies without a code. In all
     * other cases no extra discount applies.
     */
    public void CheckForAdditionalDiscount()
    {
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.fromLocalDatastore();
        query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>()
        {
            @Override
            public void done(ParseUser object, ParseException e)
            {

                if (e == null)
                {
                    refereeCountPending = object.getString("refereeCountPending");
                    refereeCountUsed = object.getString("refereeCountUsed");
                    if (object.getString("referredBonusAvailable").equals("true"))
                    {
                        layoutAdditionalDiscount.setVisibility(View.VISIBLE);
                        _additionDiscountToBeUsed = true;
                        _wasUserReferred = true;
                        referredCodeUsed = object.getString("referredCodeUsed");
                        tvAdditionalDiscount.setText("Referral bonus is no longer available");
                    } else
                    {
                        if (!refereeCountPending.equals("0"))
                        {
                            layoutAdditionalDiscount.setVisibility(View.VISIBLE);
                            _additionDiscountToBeUsed = true;
                            _wasUserReferred = false;
                            tvAdditionalDiscount.setText("Referral bonus is no longer available");
                            // Appends " 20%" to whatever text the label already holds from the
                            // layout. Both non-referral branches do this; the referral branch does
                            // not.
                            tvNetDiscount.setText(tvNetDiscount.getText().toString() + " 20%");
                        } else
                        {
                            tvNetDiscount.setText(tvNetDiscount.getText().toString() + " 20%");
                            layoutAdditionalDiscount.setVisibility(View.GONE);
                            _additionDiscountToBeUsed = false;
                            tvAdditionalDiscount.setText("No referral bonus is available");
                        }
                    }

                } else
                {
                    // On a query error the flags keep their false defaults, so the order is sent
                    // with no additional discount.
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * A failure to clear the window background is only logged; setup continues.
     */
    private void LoadUIElements()
    {
        try
        {
            this.getWindow().setBackgroundDrawable(null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        mContext = this;
        gridView.setExpanded(true);
        parseOrder = new ParseOrder();
        LogD("UI elements set up");
    }


    /**
     * The decode tasks start before the adapter exists. This is fine because their onPostExecute
     * runs on the main thread only after this method, itself on the main thread, has returned.
     */
    private void LoadGridView()
    {
        listForGridViewAdapter = new ArrayList<>();
        for (Uri uri : arrayOfImageUri)
        {
            ConvertToBitmapAddToGridView task = new ConvertToBitmapAddToGridView();
            // Only the path part of each URI is passed to the decoder.
            task.execute(uri.getPath());
        }

        gridViewAdapter = new GridViewToPlaceOrder(mContext, R.layout.row_image_view, listForGridViewAdapter);
        gridView.setAdapter(gridViewAdapter);
        LogD("Grid view set up");
    }

    /**
     * Decodes one image off the main thread. Each result is appended in onPostExecute on the main
     * thread, which is the list growth placeOrderForCustomer waits for.
     */
    class ConvertToBitmapAddToGridView extends AsyncTask<String, String, Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... params)
        {
            // Passes the file path and 800 to BitmapUtil.ScaleImage.
            return BitmapUtil.ScaleImage(params[0], 800);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            super.onPostExecute(bitmap);
            listForGridViewAdapter.add(bitmap);
            gridViewAdapter.setGridData(listForGridViewAdapter);

        }
    }


    /**
     * These extra keys, including the spelling "preferredDeliveryTIme", must match the ones
     * written in onBackPressed and the home button handler.
     */
    private void LoadDataFromIntent()
    {
        Intent i = getIntent();
        arrayOfImageUri = i.getParcelableArrayListExtra("arrayListOfPrescription");
        objectId = i.getStringExtra("parseAddressObjectId");
        mAddress = (AppAddress) i.getSerializableExtra("appAddressObject");
        additionalInstructions = i.getStringExtra("additionalInstructions");
        preferredDeliveryTime = i.getStringExtra("preferredDeliveryTIme");

        try
        {
            deliveryTimeAsArray = new JSONArray(preferredDeliveryTime);
            ParseDeliveryTimeArray(deliveryTimeAsArray);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // A missing instruction is displayed as "None Given", but the order still receives the
        // null value.
        if (additionalInstructions == null)
        {
            tvAdditionalInstructions.setText("None Given");
        } else
        {
            tvAdditionalInstructions.setText(additionalInstructions);
        }
        tvName.setText(mAddress.getName());
        tvAddressLine1.setText(mAddress.getAddressLine1());
        tvAddressLine2.setText(mAddress.getAddressLine2());
        tvCity.setText(mAddress.getCity());
        tvPinCode.setText(mAddress.getPinCode());
        // Kept separately as the postal code for the geocoding request.
        pinCode = mAddress.getPinCode();
        tvPhoneNumber.setText(mAddress.getPhoneNumber());
        LogD("Intent values captured");
    }

    /**
     * Expects element 0 to hold key dayZero and element 1 to hold key dayOne, each with date and
     * slots strings. For example, dates D0 and D1 with slots S0 and S1 display as
     * "D0\nS0\n\nD1\nS1". Any other shape falls back to showing the raw JSON text.
     */
    public void ParseDeliveryTimeArray(JSONArray jsonArray)
    {
        try
        {
            JSONObject dayZeroObject = jsonArray.getJSONObject(0);
            JSONObject todayJsonDetails = dayZeroObject.getJSONObject("dayZero");
            String dateZero = todayJsonDetails.getString("date");
            String slotZero = todayJsonDetails.getString("slots");

            JSONObject dayOneObject = jsonArray.getJSONObject(1);
            JSONObject tomorrowJsonDetails = dayOneObject.getJSONObject("dayOne");
            String dateOne = tomorrowJsonDetails.getString("date");
            String slotOne = tomorrowJsonDetails.getString("slots");
            tvDeliveryTime.setText(dateZero + "\n" + slotZero + "\n\n" + dateOne + "\n" + slotOne);

        } catch (JSONException e)
        {
            e.printStackTrace();
            String jsonDump = jsonArray.toString();
            tvDeliveryTime.setText(jsonDump);
        }
    }

    /**
     * Uses the toolbar from the layout as the action bar and shows the up arrow that
     * onOptionsItemSelected handles as android.R.id.home.
     */
    public void setUpToolBar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds and sends one order attempt; a new instance is made for each click, so these fields
     * start fresh each time.
     */
    class PlaceOrderAsync extends AsyncTask<String, String, ParseOrder>
    {
        String responseString = null;
        HttpURLConnection conn;
        ParseGeoPoint parseGeoPoint = null;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            LoadProgressDialog();
        }

        @Override
        protected ParseOrder doInBackground(String... params)
        {

            // Runs off the main thread and reads activity fields set earlier in onCreate and
            // CheckForAdditionalDiscount.
            parseOrder.setAddress(objectId);
            parseOrder.setAdditionalInstructions(additionalInstructions);
            parseOrder.setDeliverySlotChosen(deliveryTimeAsArray);
            parseOrder.setName(mAddress.getName());
            parseOrder.setOrderNumber(BitmapUtil.generateOrderNumber());
            parseOrder.setOrderStatus("processing");


            // The discount is stored on the order as the string "0.05" or "0.00". The referral
            // code is added only on the referral path.
            if (_additionDiscountToBeUsed)
            {
                parseOrder.setAdditionalDiscountToBeGiven("0.05");
                if (_wasUserReferred)
                {
                    parseOrder.setReferredCodeUsed(referredCodeUsed);
                }
            } else
            {
                parseOrder.setAdditionalDiscountToBeGiven("0.00");
                Log.d("No Additional ", "discount is to be given");
            }

            int increment = 0;
            // A retried order gets its prescriptions afresh, not a second time.
            parseOrder.remove("prescriptionImageArray");
            // Makes one ParsePresImage per decoded bitmap, tagged with the patient name. The
            // progress counter starts at 0, so the first message reads "no. 0".
            for (Bitmap bit : listForGridViewAdapter)
            {
                LogD("Converting bitmaps to parse files");
                ParseFile file = ConvertBitmapToParseFile(bit);
                ParsePresImage parsePresImage = new ParsePresImage();
                parsePresImage.setPrescriptionImage(file);
                parsePresImage.put("patientName",mAddress.getName());
                parseOrder.addPrescriptionToArray(parsePresImage);
                publishProgress("Compressing Prescription no. " + increment);
                increment++;
            }

            // prescriptions are attached; now look up the customer's location from the pin code
            LogD("go to google maps to find the location of user");
            publishProgress("Preparing your order");
            try
            {
                // The base URL comes from a string resource. The components filter restricts
                // results to the given postal code within India.
                URL url = new URL(getString(R.string.geocoder_base) + "/maps/api/geocode/json?components=postal_code:"
                        + params[0] + "|country:" + "india");
                conn = (HttpURLConnection) url.openConnection();
                // Any non-200 reply skips the location lookup, so _wasLocationFound is not set by
                // this attempt.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder total = new StringBuilder();
                    String line;
                    LogD("Response obtained.");
                    while ((line = r.readLine()) != null)
                    {
                        total.append(line);
                    }
                    publishProgress("Checking your location");
                    JSONObject jsonObject = new JSONObject(total.toString());

                    // Only the first result is used. An empty results array throws JSONException,
                    // which the outer catch logs, and no chemist is attached.
                    JSONArray results = jsonObject.getJSONArray("results");
                    JSONObject firstResult = results.getJSONObject(0);
                    JSONObject geometry = firstResult.getJSONObject("geometry");
                    JSONObject location = geometry.getJSONObject("location");

                    double lat = location.getDouble("lat");
                    double lng = location.getDouble("lng");
                    parseGeoPoint = new ParseGeoPoint();
                    parseGeoPoint.setLatitude(lat);
                    parseGeoPoint.setLongitude(lng);
                    parseOrder.setCustomerLocation(parseGeoPoint);

                    // whereNear orders users by distance from the point, so getFirst returns the
                    // closest user with a chemistLocation. It throws a ParseException when there
                    // is none.
                    ParseQuery<ParseUser> query = ParseUser.getQuery();
                    query.whereNear("chemistLocation", parseGeoPoint);
                    try
                    {
                        ParseUser user = query.getFirst();
                        _wasLocationFound = true;
                        chemistObjectId = user.getObjectId();
                        LogD(TAG + " Chemist location found");
                        // Stores a pointer to the chosen chemist user on the order.
                        parseOrder.put("chemistPointer", user);
                    } catch (ParseException e)
                    {
                        LogD(e.getMessage());
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                // Runs on success and on every caught failure, releasing the connection.
                conn.disconnect();
                LogD(TAG + " Disconnected the connection");
            }
            // Returns the shared order object; onPostExecute uses the field directly.
            return parseOrder;
        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            // Shows the latest status text from publishProgress in the dialog.
            progress.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(ParseOrder s)
        {
            super.onPostExecute(s);
            LogD(TAG + " on Post execute");
            // Runs on the main thread. Without a located chemist, the dialog closes and the button
            // is enabled again for a retry.
            if (!_wasLocationFound)
            {
                dismissProgressDialog();
                _isButtonEnabled = true;
                Toast.makeText(mContext, "Could not find a chemist for your location, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            publishProgress("Uploading your order!");
            ParseUser user = ParseUser.getCurrentUser();
            // addUnique appends the order only if it is not already in myOrder. Saving the user
            // also saves the new order and its images with it.
            user.addUnique("myOrder", parseOrder);
            LogD(TAG + " Starting the final save/upload of the order");
            user.saveInBackground(new SaveCallback()
            {
                @Override
                public void done(ParseException e)
                {
                    try
                    {
                        // An exception while dismissing is caught so that the success or failure
                        // handling below still runs.
                        dismissProgressDialog();
                    } catch (Exception er)
                    {
                        er.printStackTrace();
                    }
                    if (e == null)
                    {
                        // Sends the fixed id given here to the notification cloud function; its
                        // outcome is only logged.
                        NotifyForNewOrder("BqcSVa6Ulr");
                        Toast.makeText(mContext, "Successfully saved", Toast.LENGTH_LONG).show();
                        Intent orderCompleteIntent = new Intent(mContext, MainActivity.class);
                        orderCompleteIntent.putExtra("placeOrderDone", "true");
                        // Opens MainActivity with placeOrderDone set to "true"; this activity is
                        // not finished here.
                        startActivity(orderCompleteIntent);
                    } else
                    {
                        // Re-enables the button so the same parseOrder can be sent again.
                        _isButtonEnabled = true;
                        Toast.makeText(mContext, "Upload failed, Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * A spinner that the user cannot dismiss. A new dialog replaces the reference on every
     * attempt, and progress updates change its message.
     */
    public void LoadProgressDialog()
    {
        progress = new ProgressDialog(this);
        progress.setMessage("Placing your order... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Does nothing if no dialog was created or it is already hidden.
     */
    private void dismissProgressDialog()
    {
        Log.d("Progress dialog ", " dismissing");
        if (progress != null && progress.isShowing())
        {
            progress.dismiss();
            Log.d("Progress dialog ", "dismissed safely");
        }
    }


    /**
     * The settings item is consumed without any action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case R.id.action_settings:
                return true;

            // Mirrors onBackPressed. CLEAR_TOP brings an existing SelectAddressActivity forward
            // with the same extras and drops any activities above it.
            case android.R.id.home:
                Intent intent = new Intent(mContext, SelectAddressActivity.class);
                intent.putExtra("additionalInstructions", additionalInstructions);
                intent.putExtra("parseAddressObjectId", objectId);
                intent.putExtra("appAddressObject", mAddress);
                intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
                intent.putExtra("preferredDeliveryTIme", preferredDeliveryTime);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called. Back always returns to SelectAddressActivity with the current extras
     * and closes this screen.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(mContext, SelectAddressActivity.class);
        intent.putExtra("additionalInstructions", additionalInstructions);
        intent.putExtra("parseAddressObjectId", objectId);
        intent.putExtra("preferredDeliveryTIme", preferredDeliveryTime);
        intent.putExtra("appAddressObject", mAddress);
        intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Calls the cloud function sendNotification with the given id under orderObjectId. The
     * callback only logs, so a failure here does not affect the saved order.
     */
    public void NotifyForNewOrder(String objectId)
    {
        final HashMap atMap = new HashMap();
        atMap.put("orderObjectId", objectId);

        ParseCloud.callFunctionInBackground("sendNotification", atMap, new FunctionCallback<Object>()
        {
            @Override
            public void done(Object o, ParseException e)
            {
                Log.d("response", "from notification");
                if (e != null)
                {
                    Log.d("notification", e.getMessage());
                } else
                {
                    Log.d("ss", o.toString());
                }
            }
        });
    }
}
