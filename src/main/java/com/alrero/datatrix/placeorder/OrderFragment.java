/*
 * Lets a user upload a prescription image only after entering a 6-digit pin code that appears in
 * Constants.PIN_CODES. Every edit of the pin field rechecks it, shows the result in tvPinCode,
 * saves the answer and the pin in the "meditPreference" preferences, and sets _isButtonEnabled.
 * The image button reads _isButtonEnabled. When the flag is set, the button opens a dialog to take
 * or pick a photo, and onActivityResult hands the image to ConfirmPrescriptionActivity.
 * onCreateView binds the views before checkForSharedPreferences restores the saved answer into
 * them. The text watcher is added after that, so the restored pin is not rechecked.
 */
package com.alrero.datatrix.placeorder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrero.datatrix.R;
import com.alrero.datatrix.constants.Constants;
import com.alrero.datatrix.optionfragment.ReferralBonusActivity;
import com.alrero.datatrix.utils.KeyboardUtil;
import com.parse.ParseUser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OrderFragment extends Fragment {
    /**
     * Root view from onCreateView; the other methods take their Context from it.
     */
    View v;
    SharedPreferences sharedPreferences;
    static String TAG = "OrderFrag";
    /**
     * File URI for the camera shot, set in selectImage and read back in onActivityResult.
     */
    Uri mUri;
    @BindView(R.id.tv_pin_code)
    TextView tvPinCode;
    @BindView(R.id.btn_prescription)
    ImageView btnImage;
    @BindView(R.id.et_pin_code)
    EditText etPinCode;
    @BindView(R.id.btn_new_referral_policy)
    Button btnReferralPolicy;

    /**
     * Last trimmed pin text seen by the watcher.
     */
    String pinCode;

    /**
     * Set true only by an accepted pin or a saved accepted answer; the image button reads it.
     */
    Boolean _isButtonEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_place_order_old, container, false);
        ButterKnife.bind(this, v);
        checkForSharedPreferences();
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When disabled, the message depends on the raw text length. A 6-character entry
                // means the pin was checked and not listed, while any other length asks for a
                // valid pin.
                if (_isButtonEnabled) {
                    selectImage();
                } else {

                    if (etPinCode.getText().toString().length() == 6)
                        Toast.makeText(v.getContext(), "Sorry we do not deliver in your area ", Toast.LENGTH_LONG).show();
                    else {
                        Toast.makeText(v.getContext(), "Please enter a valid 6 digit pin code ", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btnReferralPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), ReferralBonusActivity.class);
                // The flag is passed as the string "false", not as a boolean extra.
                intent.putExtra("showSecondFragment", "false");
                startActivity(intent);

            }
        });
        etPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the length test, so " 560001 " counts as six
                // characters.
                if (etPinCode.getText() != null) {
                    pinCode = etPinCode.getText().toString().trim();
                    if (pinCode.length() == 6) {

                        // Exact string match against the listed codes; "560001" matches only if
                        // that same string is in Constants.PIN_CODES.
                        List<String> list = Arrays.asList(Constants.PIN_CODES);
                        if (list.contains(pinCode)) {
                            tvPinCode.setText("We accept orders for pin code " + pinCode);
                            tvPinCode.setTextColor(Color.parseColor("#1199cf"));
                            // Stores the accepted answer and pin under the same keys that
                            // checkForSharedPreferences reads on the next launch; apply writes
                            // asynchronously.
                            sharedPreferences = v.getContext().getSharedPreferences(
                                    "meditPreference", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("userLocationChecked", true);
                            editor.putString("lastPinCodeEntered", pinCode);
                            editor.apply();
                            _isButtonEnabled = true;
                            // Hides the keyboard once a listed pin is entered; this casts the
                            // view's context to Activity.
                            KeyboardUtil.hideSoftKeyboard((Activity) v.getContext());


                        } else {
                            tvPinCode.setText("We do not deliver to pin code " + pinCode);
                            tvPinCode.setTextColor(Color.parseColor("#ff0000"));
                            // Rejected pins are written with commit, which saves synchronously,
                            // and the flag is cleared.
                            sharedPreferences = v.getContext().getSharedPreferences(
                                    "meditPreference", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("userLocationChecked", false);
                            editor.putString("lastPinCodeEntered", pinCode);
                            editor.commit();
                            _isButtonEnabled = false;
                            // Also records the rejected pin on the current Parse user, saved in
                            // the background. Any exception, such as one from having no current
                            // user, is printed and the edit goes on.
                            try {
                                ParseUser parseUser = ParseUser.getCurrentUser();
                                parseUser.put("pinCodeEntered", pinCode);
                                parseUser.saveInBackground();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {

                        // Other lengths only change the message. The preferences and
                        // _isButtonEnabled keep their last values.
                        tvPinCode.setText("Pin code must be 6 digits");
                        tvPinCode.setTextColor(Color.parseColor("#ff0000"));

                    }
                }
            }
        });


        return v;
    }

    /**
     * Builds the path DCIM/Medit/IMG<yyyyMMdd_HHmmss>.jpg and creates the folder if it is missing.
     * The file itself is left for the camera to write. Two shots in the same second get the same
     * name.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Medit");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG" + timeStamp + ".jpg");
        Log.d("reached a", mediaFile.toString());
        return mediaFile;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel from either source, shows the retry
        // toast.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera request sent in selectImage. mUri is set just before that launch, but
                // it is not saved in state, so it is null if the fragment was recreated while the
                // camera was open.
                case Constants.REQUEST_IMAGE_CAPTURE:
                    Intent i = new Intent(v.getContext(), ConfirmPrescriptionActivity.class);
                    // The camera case passes a file path and the gallery case passes a full URI
                    // string; imageSourceType tells the receiver which one it got.
                    i.putExtra("uri", mUri.getPath());
                    i.putExtra("imageSourceType", requestCode);
                    startActivity(i);
                    break;

                // The gallery chooser; the picked URI comes back in data.
                case Constants.REQUEST_GALLERY:
                    Uri selectedImageUri = data.getData();
                    Intent galleryIntent = new Intent(v.getContext(), ConfirmPrescriptionActivity.class);
                    galleryIntent.putExtra("uri", selectedImageUri.toString());
                    galleryIntent.putExtra("imageSourceType", requestCode);
                    startActivity(galleryIntent);
                    break;

            }
        } else {
            Toast.makeText(v.getContext(), "Please select picture again", Toast.LENGTH_LONG).show();

        }
    }


    private void selectImage() {

        // The choices are matched by their exact text in onClick, so renaming one here means
        // changing its branch as well.
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder =
                new AlertDialog.Builder(v.getContext());
        builder.setTitle("Add picture of Prescription");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    File f = getOutputMediaFile();
                    // The URI is kept in the field before launching, because the camera returns no
                    // data for an EXTRA_OUTPUT capture.
                    mUri = Uri.fromFile(f);
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                    startActivityForResult(intent, Constants.REQUEST_IMAGE_CAPTURE);
                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(
                            Intent.createChooser(intent, "Select File"),
                            Constants.REQUEST_GALLERY);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                } else if (items[item].equals("I only need OTC medicines")) {
                    Toast.makeText(v.getContext(), "Coming soon", Toast.LENGTH_LONG).show();
                }

            }

        });
        builder.show();

    }

    /**
     * Restores the previous answer only when the "userLocationChecked" key exists. A saved true
     * enables the button, while a saved false leaves it at its default of false. The last pin is
     * put back in the field without being rechecked.
     */
    public void checkForSharedPreferences() {
        sharedPreferences = v.getContext().getSharedPreferences(
                "meditPreference", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("userLocationChecked")) {
            Log.d(TAG, "Shared preference available");
            boolean userLocationChecked = sharedPreferences.getBoolean("userLocationChecked", false);
            if (userLocationChecked) {
                _isButtonEnabled = true;
                tvPinCode.setText("We deliver in your area. Click below to order");
                tvPinCode.setTextColor(Color.parseColor("#1199cf"));

            } else {
                tvPinCode.setText("We do not deliver in your area");
                tvPinCode.setTextColor(Color.parseColor("#ff0000"));

            }
            if (sharedPreferences.contains("lastPinCodeEntered")) {
                String lastPinCodeEntered = sharedPreferences.getString("lastPinCodeEntered", "");
                etPinCode.setText(lastPinCodeEntered);
            }
        } else {
            Log.d(TAG, "Shared preference not available");
        }
    }
}
