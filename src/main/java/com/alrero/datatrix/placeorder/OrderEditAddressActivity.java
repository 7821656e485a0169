/*
 * Lets the user enter or edit a delivery address while an order is being placed, and carries the
 * order's other details through from the previous screen. onCreate binds the views, reads the
 * intent and fills the form from a passed address in edit mode, or from the current user and
 * stored preferences in new mode. On save, CaptureData reads and checks the fields. saveAddress
 * then copies them into a ParseAddress and the serializable AppAddress, adds the address to the
 * user's addressPointer list and saves the user in the background. On success PlaceOrderTestAct
 * opens with the address and order extras; Back and Up return to SelectAddressActivity with the
 * same extras.
 */
package com.alrero.datatrix.placeorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.AppAddress;
import com.alrero.datatrix.pojo.ParseAddress;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.utils.KeyboardUtil;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

public class OrderEditAddressActivity extends MeditActivity {
    /**
     * Plain copy of the address that travels between screens as a serializable intent extra;
     * replaced in edit mode and updated on each valid save.
     */
    AppAddress mAddress;
    /**
     * Found with findViewById in onCreate rather than bound, and disabled while a save is running.
     */
    Button btnSave;

    @BindView(R.id.et_name)
    MaterialEditText etName;

    @BindView(R.id.et_address_line_1)
    MaterialEditText etAddressLine1;

    @BindView(R.id.et_address_line_2)
    MaterialEditText etAddressLine2;


    @BindView(R.id.et_city)
    MaterialEditText etCity;

    @BindView(R.id.et_phone_number)
    MaterialEditText etPhoneNumber;

    @BindView(R.id.et_pin_code)
    MaterialEditText etPinCode;

    @BindView(R.id.tv_city_error)
    TextView tvCity;

    @BindView(R.id.tv_name_error)
    TextView tvProfileName;

    @BindView(R.id.tv_phone_number_error)
    TextView tvPhoneNumber;

    @BindView(R.id.tv_pin_code_error)
    TextView tvPinCode;
    @BindView(R.id.tv_address_line_1_error)
    TextView tvAdl1;
    @BindView(R.id.tv_address_line_2_error)
    TextView tvAdl2;

    @OnClick(R.id.btn_save_address)
    void onClick() {
        saveAddress();
    }

    /**
     * CaptureData only ever sets this to false; saveAddress sets it back to true after failed
     * checks so the next tap is judged afresh.
     */
    private Boolean _isValidated = true;
    /**
     * True when no existing address came in the intent; decides whether saveAddress builds a new
     * ParseAddress or refers to objectId.
     */
    private Boolean _isNewAddress = true;

    ParseAddress address;

    SharedPreferences sharedPreferences;
    String name;
    String addressLine1;
    String addressLine2;
    String city;
    String pinCode;
    String phoneNumber;
    String objectId;
    ParseUser currentUser;
    static String errorMessage = "*Mandatory Field. Cannot be left blank.";
    ProgressDialog progress;
    Context context;
    private static String TAG = "OrderEditAddress ";
    Toolbar toolbar;
    String preferredDeliveryTime;
    String additionalInstruc;
    ArrayList<Uri> arrayOfImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_edit_address);
        // Must follow setContentView, since the views live in that layout, and precede
        // getDataFromIntentAndPopulateList, which writes to them.
        ButterKnife.bind(this);
        context = this;

        mAddress = new AppAddress();
        currentUser = ParseUser.getCurrentUser();
        btnSave = (Button) findViewById(R.id.btn_save_address);
        setUpToolBar();
        getDataFromIntentAndPopulateList();

    }

    public void getDataFromIntentAndPopulateList() {
        Intent i = getIntent();
        preferredDeliveryTime = i.getStringExtra("preferredDeliveryTIme");
        additionalInstruc = i.getStringExtra("additionalInstructions");
        arrayOfImageUri = i.getParcelableArrayListExtra("arrayListOfPrescription");

        // Edit mode needs both extras; if either is missing, the form is treated as a new address.
        if (i.getStringExtra("parseAddressObjectId") != null && i.getSerializableExtra("appAddressObject") != null) {
            objectId = i.getStringExtra("parseAddressObjectId");
            Log.d(TAG, objectId);
            mAddress = (AppAddress) i.getSerializableExtra("appAddressObject");
            Log.d(TAG, mAddress.getCity());
            etName.setText(mAddress.getName());
            etAddressLine1.setText(mAddress.getAddressLine1());
            etAddressLine2.setText(mAddress.getAddressLine2());
            etCity.setText(mAddress.getCity());
            etPinCode.setText(mAddress.getPinCode());
            etPhoneNumber.setText(mAddress.getPhoneNumber());
            _isNewAddress = false;
        } else {
            _isNewAddress = true;
            // substring(3) drops the first three characters of the username; a username shorter
            // than three characters makes it throw.
            etPhoneNumber.setText(currentUser.getUsername().substring(3));
            if (currentUser.getString("profileName") != null) {
                etName.setText(currentUser.getString("profileName"));
            }
            // The last pin code entered is reused as the default, and an empty string is used when
            // none is stored.
            sharedPreferences = context.getSharedPreferences("meditPreference", Context.MODE_PRIVATE);
            etPinCode.setText(sharedPreferences.getString("lastPinCodeEntered", ""));
            etCity.setText("Mumbai");
        }

    }

    public void saveAddress() {
        // Stays disabled until the save callback runs or the checks fail, so one tap cannot start
        // a second save.
        btnSave.setEnabled(false);
        setUpProgressDialog();
        CaptureData();
        if (_isValidated) {
            if (_isNewAddress) {
                // Made once, so a save retried from this screen updates the same address.
                if (address == null) address = new ParseAddress();
                Log.d(TAG, "new address");
            } else {
                // createWithoutData gives a reference to the stored Address row with this
                // objectId, so the set calls below change that row rather than creating another.
                address = (ParseAddress) ParseObject.createWithoutData("Address", objectId);
                Log.d(TAG, "old address");
            }
            // Each value goes to both objects: address is what Parse stores, and mAddress is what
            // gets handed to the next screen.
            address.setName(name);
            mAddress.setName(name);
            address.setAddressLine1(addressLine1);
            mAddress.setAddressLine1(addressLine1);
            address.setAddressLine2(addressLine2);
            mAddress.setAddressLine2(addressLine2);
            address.setCity(city);
            mAddress.setCity(city);
            address.setPinCode(pinCode);
            mAddress.setPinCode(pinCode);
            address.setPhoneNumber(phoneNumber);
            mAddress.setPhoneNumber(phoneNumber);
            // addUnique appends the address only if the user's addressPointer list does not
            // already hold it.
            currentUser.addUnique("addressPointer", address);

            currentUser.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    // Re-enabled before the error check, so the button works again whether or not
                    // the save went through.
                    btnSave.setEnabled(true);
                    if (e == null) {
                        // The extra keys match those read in getDataFromIntentAndPopulateList,
                        // including the case of preferredDeliveryTIme.
                        Intent intent = new Intent(OrderEditAddressActivity.this, PlaceOrderTestAct.class);
                        intent.putExtra("additionalInstructions", additionalInstruc);
                        intent.putExtra("parseAddressObjectId", address.getObjectId());
                        intent.putExtra("appAddressObject", mAddress);
                        intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
                        intent.putExtra("preferredDeliveryTIme", preferredDeliveryTime);
                        dismissProgressDialog(OrderEditAddressActivity.this);
                        OrderEditAddressActivity.this.startActivity(intent);
                    } else {
                        Log.d("error saving ", e.getMessage());
                        dismissProgressDialog(OrderEditAddressActivity.this);
                        ToastLong("Error saving address, please try again");
                    }
                }
            });

        } else {
            // On invalid input, the error labels set in CaptureData stay shown, the dialog opened
            // above is closed and the button comes back.
            _isValidated = true;
            dismissProgressDialog(this);
            btnSave.setEnabled(true);
        }
    }


    /**
     * Clears all six error labels, reads the fields and records any failure in _isValidated and
     * the labels. Only the phone number and pin code are trimmed; the other fields fail only when
     * exactly empty. Each length check runs before the emptiness check on the same field. An empty
     * phone number first gets the 10-digit message, then has it replaced by errorMessage; a
     * trimmed 9-character phone number keeps the 10-digit message.
     */
    public void CaptureData() {
        KeyboardUtil.hideSoftKeyboard(this);
        tvAdl1.setText("");
        tvAdl2.setText("");
        tvPinCode.setText("");
        tvPhoneNumber.setText("");
        tvCity.setText("");
        tvProfileName.setText("");
        name = etName.getText().toString();
        addressLine1 = etAddressLine1.getText().toString();
        addressLine2 = etAddressLine2.getText().toString();
        city = etCity.getText().toString();
        phoneNumber = etPhoneNumber.getText().toString().trim();
        pinCode = etPinCode.getText().toString().trim();
        if (phoneNumber.length() != 10) {
            _isValidated = false;
            tvPhoneNumber.setText("*Phone number must be 10 digits.");
        }
        if (pinCode.length() != 6) {
            _isValidated = false;
            tvPinCode.setText("*Pin Code must only be 6 digits.");
        }
        if (name.equals("")) {
            _isValidated = false;
            tvProfileName.setText(errorMessage);
        }
        if (addressLine1.equals("")) {
            _isValidated = false;
            tvAdl1.setText(errorMessage);
        }

        if (addressLine2.equals("")) {
            _isValidated = false;
            tvAdl2.setText(errorMessage);
        }

        if (city.equals("")) {
            _isValidated = false;
            tvCity.setText(errorMessage);
        }
        if (phoneNumber.equals("")) {
            _isValidated = false;
            tvPhoneNumber.setText(errorMessage);
        }
        if (pinCode.equals("")) {
            _isValidated = false;
            tvPinCode.setText(errorMessage);
        }

    }


    public void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Makes a new dialog on each call and stores it in progress, which dismissProgressDialog later
     * closes.
     */
    public void setUpProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage("Saving Address... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();
    }

    /**
     * Posts the dismissal to the main looper of context, so it runs on the UI thread whichever
     * thread calls this. It closes whatever dialog progress holds when the runnable runs.
     */
    public void dismissProgressDialog(Context context) {
        Handler mainHandler = new Handler(context.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
            }
        };
        mainHandler.post(myRunnable);
    }

    @Override
    public void onBackPressed() {
        // Back opens SelectAddressActivity with the order extras and finishes. This keeps
        // the delivery time, instructions and prescription images with the order. objectId is null
        // for a new address.
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("additionalInstructions", additionalInstruc);
        intent.putExtra("preferredDeliveryTIme", preferredDeliveryTime);
        intent.putExtra("parseAddressObjectId", objectId);
        intent.putExtra("appAddressObject", mAddress);
        intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
        // If a SelectAddressActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
        // activities above it rather than stacking another on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        switch (id) {
            // The toolbar's Up arrow, enabled in setUpToolBar, does the same as onBackPressed.
            case android.R.id.home:
                Intent intent = new Intent(this, SelectAddressActivity.class);
                intent.putExtra("additionalInstructions", additionalInstruc);
                intent.putExtra("preferredDeliveryTIme", preferredDeliveryTime);
                intent.putExtra("parseAddressObjectId", objectId);
                intent.putExtra("appAddressObject", mAddress);
                intent.putExtra("arrayListOfPrescription", arrayOfImageUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            // Only logged; the return of true below marks it as handled.
            case R.id.action_settings:
                Log.d("action ", "e");
                break;
            default:
                // Other items go to the superclass, whose result is returned unchanged.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
