/*
 * Shows a form for an address and saves it to Parse as part of the current user. onCreate uses the
 * intent extras to decide between a new and an existing address. It fills the form either from the
 * user and a stored pin code or from the passed AppAddress. Pressing save runs saveAddress, which
 * shows a progress dialog and calls CaptureData to read and check the fields. If they pass, it
 * writes a ParseAddress, adds it to the user's addressPointer list and saves the user in the
 * background. The callback then dismisses the dialog, shows a toast and opens MyAddress on
 * success.
 */
package com.alrero.datatrix.optionfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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

public class EditAddressActivity extends MeditActivity{

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.et_address_line_1) MaterialEditText etAddressLine1;
    @BindView(R.id.et_address_line_2) MaterialEditText etAddressLine2;
    @BindView(R.id.et_city) MaterialEditText etCity;
    @BindView(R.id.et_phone_number) MaterialEditText etPhoneNumber;
    @BindView(R.id.et_pin_code) MaterialEditText etPinCode;
    @BindView(R.id.tv_phone_number_error) TextView tvPhoneNumber;
    @BindView(R.id.tv_pin_code_error) TextView tvPinCode;
    @BindView(R.id.tv_city_error) TextView tvCity;
    @BindView(R.id.tv_name_error) TextView tvProfileName;
    @BindView(R.id.et_name) MaterialEditText etName;
    @BindView(R.id.tv_address_line_1_error) TextView tvAdl1;
    @BindView(R.id.tv_address_line_2_error) TextView tvAdl2;
    @BindView(R.id.btn_save_address) Button btnSave;
    /**Final variables**/
    private final String TAG = "EditAddressAct ";
    /**
     * Shared by every empty-field check and written into the matching error TextView.
     */
    private static final String errorMessage = "*Mandatory Field. Cannot be left blank.";

    /*** strings to capture data ***/
    private String phoneNumber;
    private String pinCode;
    private String addressLine1;
    private String addressLine2;
    ProgressDialog progress;
    private String objectId;
    private AppAddress mAddress = null;

    /**
     * _isValidated is a field rather than a local: CaptureData only ever sets it false, so
     * saveAddress sets it back to true after a failed attempt, or every later attempt would fail
     * as well.
     */
    private Boolean _isNewAddress = true,_isValidated = true;
    private ParseUser currentUser;
    /**
     * Set in saveAddress; for an existing address it is rebuilt from objectId on every save.
     */
    private ParseAddress address;
    private String name;
    private String city;
    SharedPreferences sharedPreferences;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Fills the @BindView fields and the click handler through the generated binder, so it
        // must follow setContentView.
        ButterKnife.bind(this);
        btnSave = (Button) findViewById(R.id.btn_save_address);
        context = this;
        getWindow().setBackgroundDrawable(null);

        setUpToolBar();
        currentUser = ParseUser.getCurrentUser();
        Intent i = getIntent();
        // Editing needs both extras, and if either is missing the screen treats the address as
        // new. For a new address the phone field takes the username minus its first three
        // characters, which throws if the username is shorter than three.
        if ((i.getStringExtra("parseAddressObjectId")==null)||(i.getSerializableExtra("appAddressObject")==null)){
            //*************** Indicator of new address
            _isNewAddress = true;

            //*************** set phone number from user.getUsername **************
            etPhoneNumber.setText(currentUser.getUsername().substring(3));

            //************** setting profile name from ParseUser Object
            if (currentUser.getString("profileName") != null ){
                etName.setText(currentUser.getString("profileName"));
            }

            //*************** Default city
            etCity.setText("Mumbai");

            //********************Get the last entered pincode
            sharedPreferences = context.getSharedPreferences("meditPreference", Context.MODE_PRIVATE);
            // Yields an empty string when nothing is stored under this key, which leaves the pin
            // code field blank.
            etPinCode.setText(sharedPreferences.getString("lastPinCodeEntered",""));
        }else{
            objectId = i.getStringExtra("parseAddressObjectId");
            Log.d(TAG,objectId);

            // The cast assumes the caller put an AppAddress under this key; any other Serializable
            // throws ClassCastException.
            mAddress = (AppAddress) i.getSerializableExtra("appAddressObject");
            Log.d(TAG,"Existing address found");
            etName.setText(mAddress.getName());
            etAddressLine1.setText(mAddress.getAddressLine1());
            etAddressLine2.setText(mAddress.getAddressLine2());
            etCity.setText(mAddress.getCity());
            etPinCode.setText(mAddress.getPinCode());
            etPhoneNumber.setText(mAddress.getPhoneNumber());

            //*********** Flipping indicator flag since editing an existing address
            _isNewAddress = false;
        }
    }


    /**
     * The generated binder calls this through a debouncing listener, and saveAddress also disables
     * the button while it runs.
     */
    @OnClick(R.id.btn_save_address)
    public void onClick() {
        saveAddress();
    }


    /**
     * Clears every error label and reads the six fields. For each rule that fails it sets
     * _isValidated false and shows a message, and it never sets the flag back to true. Phone and
     * pin code are trimmed but the other four fields are not, so a name made only of spaces passes
     * the empty check.
     */
    public void CaptureData(){
        KeyboardUtil.hideSoftKeyboard(this);
        //*****************Resetting error field messages with each attempt to save address
        tvAdl1.setText("");
        tvAdl2.setText("");
        tvPinCode.setText("");
        tvPhoneNumber.setText("");
        tvCity.setText("");
        tvProfileName.setText("");

        //********************Getting the activity fields
        name = etName.getText().toString();
        addressLine1 = etAddressLine1.getText().toString();
        addressLine2 = etAddressLine2.getText().toString();
        city = etCity.getText().toString();
        phoneNumber =  etPhoneNumber.getText().toString().trim();
        pinCode = etPinCode.getText().toString().trim();
        //************ Length check of Phone Number
        if (phoneNumber.length() !=  10){
            _isValidated = false;
            tvPhoneNumber.setText("*Phone number must be 10 digits.");
        }

        //************ Length check of PinCode
        if (pinCode.length() != 6){
            _isValidated = false;
            tvPinCode.setText("*Pin Code must only be 6 digits.");
        }

        //************ Checking for empty fields for each field
        if (name.equals("")){
            _isValidated = false;
            tvProfileName.setText(errorMessage);
        }
        if (addressLine1.equals("")){
            _isValidated = false;
            tvAdl1.setText(errorMessage);
        }
        if (addressLine2.equals("")){
            _isValidated = false;
            tvAdl2.setText(errorMessage);
        }
        if (city.equals("")){
            _isValidated = false;
            tvCity.setText(errorMessage);
        }
        if (phoneNumber.equals("")){
            _isValidated = false;
            tvPhoneNumber.setText(errorMessage);
        }
        if (pinCode.equals("")){
            _isValidated = false;
            tvPinCode.setText(errorMessage);
        }
    }

    /**
     * The button is disabled and the dialog shown before validation runs, so both paths must undo
     * them. The invalid path dismisses the dialog here, and the valid path does so in the save
     * callback.
     */
    private void saveAddress(){//********** checking and then validating address inputs

        //********************disabling button while the address is being saved
        btnSave.setEnabled(false);

        //********************Setting up progress Dialog until address is saved on server
        setUpProgressDialog();
        CaptureData();
        if (_isValidated) {

            if (_isNewAddress){
                Log.d(TAG,"is new address");
                // Made once, so a later save from this screen updates the same address.
                if (address == null) address = new ParseAddress();
            }
            else{
                // Builds a reference to the existing server object by id, so the setters below
                // mark only those fields as changed and the save updates that object. The cast
                // relies on ParseAddress being registered for the "Address" class.
                address = (ParseAddress) ParseObject.createWithoutData("Address",objectId);
                Log.d(TAG,"is old address");
            }

            address.setPhoneNumber(phoneNumber);
            address.setName(name);
            address.setAddressLine1(addressLine1);
            address.setAddressLine2(addressLine2);
            address.setCity(city);
            address.setPinCode(pinCode);

            // addUnique adds the address to the user's addressPointer array only if it is not
            // already there, so saving the same object again does not duplicate the entry. Saving
            // the user also saves the new or changed address it points to.
            currentUser.addUnique("addressPointer", address);
            currentUser.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    //*********** Prompt that address has been saved
                    dismissProgressDialog(context);
                    // The dialog is dismissed on both outcomes; on an error the user stays on this
                    // screen and can save again.
                    if (e != null) {
                        Toast.makeText(EditAddressActivity.this, "Error saving address, please try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(EditAddressActivity.this, "Address has been successfully saved", Toast.LENGTH_LONG).show();
                    // On success MyAddress is opened, and this activity is not finished here.
                    startActivity(new Intent(EditAddressActivity.this,MyAddress.class));
                }
            });
        }
        else {
            _isValidated = true;
            dismissProgressDialog(context);
        }
        // Runs as soon as the background save has started, not when its callback fires.
        btnSave.setEnabled(true);
    }




    public void setUpToolBar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setUpProgressDialog(){
        // Each call builds a new dialog and replaces the field, so dismissProgressDialog closes
        // only the latest one; the user cannot cancel it.
        progress = new ProgressDialog(this);
        progress.setMessage("Saving Address... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    public void dismissProgressDialog(Context context){
        // Posting to the main looper lets this be called from the save callback on whatever thread
        // that runs; the null check covers a call made before any dialog was shown.
        Handler mainHandler = new Handler(context.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if (progress!=null)
                    progress.dismiss();
            }
        };
        mainHandler.post(myRunnable);
    }


}
