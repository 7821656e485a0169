/*
 * Runs the account registration screen: it collects profile name, password, email and an optional
 * referral code, checks them, and signs the user up with Parse. On a register click the error
 * labels are cleared, then either the form is validated and signed up at once, or a user with the
 * entered referral code is looked up first and only a match leads on to validation and a sign-up
 * carrying referral fields. The username is the phone value passed in the launching intent.
 * captureEditTextData writes the field strings and the shared _isValidated flag that both sign-up
 * paths read, so it must run before them. On success MainActivity opens in a new, cleared task; on
 * failure the header shows the error in red.
 */
package com.alrero.datatrix.userauthorization;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.constants.Constants;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.utils.KeyboardUtil;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.regex.Pattern;

public class RegisterActivity extends MeditActivity {

    private String TAG = "RegisterActivity ";

    /**
     * Starts true; captureEditTextData only ever sets it to false, and each caller sets it back to
     * true after a failed check, so every click begins from a passing state.
     */
    private Boolean _isValidated = true;
    /**
     * Shared text for blank fields; the blank checks run after the mismatch and format checks, so
     * on an empty field this text replaces the other message.
     */
    private static String errorMessage = "*Mandatory Field. Cannot be left blank.";
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.et_profile_name)
    MaterialEditText etProfileName;
    @BindView(R.id.et_retype_password)
    MaterialEditText etRetypePassword;
    @BindView(R.id.et_email_address)
    MaterialEditText etEmailAddress;
    @BindView(R.id.et_referral_code)
    MaterialEditText etReferralCode;
    @BindView(R.id.btn_register_complete)
    Button btnRegister;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_password_error)
    TextView tvPassword;
    @BindView(R.id.tv_name_error)
    TextView tvProfileName;
    @BindView(R.id.tv_retype_password_error)
    TextView tvRetypePassword;
    @BindView(R.id.tv_email_error)
    TextView tvEmail;
    @BindView(R.id.tv_referral_error)
    TextView tvReferral;

    /**
     * Filled from the matched user's profileName during the referral lookup, then stored on the
     * new user and passed on to MainActivity.
     */
    String userWasReferredBy;

    String password;
    String profileName;
    String retypePassword;
    String emailAddress;
    /**
     * Taken from the "user_name_number" extra and used as the Parse username, not just for
     * display.
     */
    String userName;
    String referralCode;


    ParseUser user;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setUpToolBar();

        // Must come after setContentView, because the views are looked up in the inflated layout;
        // before this line every bound field is null.
        ButterKnife.bind(this);

        Intent i = getIntent();
        if (i != null) {
            userName = i.getStringExtra("user_name_number");
            Log.d(TAG, "userName set to " + userName);
            // The label drops the first three characters, so a 13-character value shows only its
            // last 10.
            tvUserName.setText("Your phone number is " + userName.substring(3));
        }

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetTheErrorTextViews();

                // A non-blank code takes the asynchronous path, and sign-up then happens inside
                // the lookup callback; the code is trimmed and upper-cased, so " ab12 " is queried
                // as "AB12".
                if(etReferralCode!= null && !etReferralCode.getText().toString().trim().equals("")){
                    CheckIfReferralCodeValid(etReferralCode.getText().toString().trim().toUpperCase());

                }else {
                    captureEditTextData();
                    if (_isValidated) {
                        displayProgressBarFromBaseAct("Registering your account", false);
                        user = new ParseUser();
                        user.setEmail(emailAddress);
                        user.setUsername(userName);
                        user.setPassword(password);
                        // The counters and the bonus flag are saved as strings ("0", "false"), not
                        // numbers or booleans; the referral path saves "true" in the same way.
                        user.put("refereeCountPending", "0");
                        user.put("refereeCountUsed", "0");
                        user.put("referredBonusAvailable", "false");
                        user.put("profileName", profileName);


                        user.signUpInBackground(new SignUpCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {

                                    dismissProgressDialogFromBaseAct();
                                    ToastLong("Dear " + profileName + ", Welcome to Medit. Please verify your email id by clicking on the link sent to your email.");
                                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                    intent.putExtra("type", "new");
                                    intent.putExtra("wasNewUserReferred", "false");
                                    // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                    // back from MainActivity cannot return to registration.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                } else {
                                    dismissProgressDialogFromBaseAct();
                                    // The red header is not reset by ResetTheErrorTextViews, so it
                                    // keeps this message until a later failure overwrites it.
                                    tvHeader.setTextColor(Color.parseColor("#ff0000"));
                                    tvHeader.setText("Error failed to sign up- " + e.getMessage());
                                }
                            }
                        });

                    } else {
                        _isValidated = true;
                        ToastLong("Please check the details filled in");
                    }
                }
            }
        });
    }

    /**
     * Clears the five error labels but not the header, and hides the soft keyboard so the labels
     * and toasts are visible.
     */
    public void ResetTheErrorTextViews() {

        tvProfileName.setText("");
        tvPassword.setText("");
        tvRetypePassword.setText("");
        tvEmail.setText("");
        tvReferral.setText("");
        KeyboardUtil.hideSoftKeyboard(this);
    }


    /**
     * Reads the trimmed inputs, then runs the checks in order, and a later message replaces an
     * earlier one on the same label: with password "abc" and an empty retype, both labels first
     * show the mismatch, then the retype label shows the mandatory-field text.
     */
    public void captureEditTextData() {
        profileName = etProfileName.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        retypePassword = etRetypePassword.getText().toString().trim();
        emailAddress = etEmailAddress.getText().toString().trim();
        referralCode = etReferralCode.getText().toString().trim();


        if (!password.equals(retypePassword)) {
            _isValidated= false;
            tvPassword.setText("*Password do not match.");
            tvRetypePassword.setText("*Password do not match.");
        }
        // matches() needs the whole string to be one address, so text with extra words around a
        // valid address fails.
        Pattern pattern = android.util.Patterns.EMAIL_ADDRESS;
        if (!pattern.matcher(emailAddress).matches()) {
            _isValidated = false;
            tvEmail.setText("*Invalid email address.");
        }
        if (profileName.equals("")) {
            _isValidated = false;
            tvProfileName.setText(errorMessage);
        }
        if (password.equals("")) {
            _isValidated = false;
            tvPassword.setText(errorMessage);
        }
        if (retypePassword.equals("")) {
            _isValidated = false;
            tvRetypePassword.setText(errorMessage);
        }
        if (emailAddress.equals("")) {
            _isValidated = false;
            tvEmail.setText(errorMessage);
        }


    }

    /**
     * getFirstInBackground reports an error when no user has this code, so a missing match and a
     * network failure both reach the else branch below.
     */
    public void CheckIfReferralCodeValid(String referralCodeUsed){
        ToastShort("Checking referral code");
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("referralCode", referralCodeUsed);

        LogD("Referral code " + referralCodeUsed);

        query.getFirstInBackground(new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser parseUser, ParseException e) {
                if (e == null) {

                    // Read before validation, so a failed form check still leaves this set until
                    // the next lookup.
                    userWasReferredBy = parseUser.getString("profileName");

                    LogD("referral code exits, belongs to " + parseUser.getString("profileName"));
                    //Referral user return a result therefore this is a valid referral code, now we should check for other input fields

                    captureEditTextData();
                    if (_isValidated) {
                        displayProgressBarFromBaseAct("Registering your account", false);
                        user = new ParseUser();
                        user.setEmail(emailAddress);
                        user.setUsername(userName);
                        user.setPassword(password);
                        user.put("profileName", profileName);
                        user.put("refereeCountPending", "0");
                        user.put("refereeCountUsed", "0");
                        user.put("referredBonusAvailable", "true");
                        // Saves the code trimmed and upper-cased, in the same form it was queried
                        // with.
                        user.put("referredCodeUsed", referralCodeUsed);
                        user.put("newUserWasReferredBy", userWasReferredBy);


                        user.signUpInBackground(new SignUpCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {

                                    ToastLong("Dear " + profileName + ", Welcome to Medit. Please verify your email id by clicking on the link sent to your email.");
                                    dismissProgressDialogFromBaseAct();
                                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                    intent.putExtra("type", "new");
                                    intent.putExtra("wasNewUserReferred", "true");
                                    // The referrer's name goes under the Constants key, next to
                                    // the plain "wasNewUserReferred" string flag.
                                    intent.putExtra(Constants.NEW_USER_WAS_REFERRED_BY, userWasReferredBy);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    dismissProgressDialogFromBaseAct();
                                    tvHeader.setTextColor(Color.parseColor("#ff0000"));
                                    tvHeader.setText("Error failed to sign up- " + e.getMessage());
                                }
                            }
                        });

                    } else {
                        _isValidated = true;
                        ToastLong("Please check the details filled in");
                    }

                } else {
                    Log.d("error in referral code ", e.getMessage());
                    // Clearing the field means the next click takes the non-referral path unless a
                    // code is typed again.
                    etReferralCode.setText("");
                    // The labels are reset before the referral message is set, so this message is
                    // the only error shown.
                    ResetTheErrorTextViews();
                    tvReferral.setText("Referral code is invalid. Please check it.");
                }

            }
        });

    }

    /**
     * findViewById needs the content view, so this must run after setContentView.
     */
    public void setUpToolBar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, for example when the theme supplies no action bar,
        // so the up arrow is only enabled when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean back = true;
        // The up arrow starts LandingPageActivity without finishing this activity.
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent(this, LandingPageActivity.class);
            startActivity(i);
        } else {
            // Any other menu item falls back to the default handling and its result.
            back = super.onOptionsItemSelected(item);
        }
        return back;
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first; the new VerifyNumberActivity
        // then opens in a cleared task.
        super.onBackPressed();

        // CLEAR_TASK makes the verification screen the only entry in the new task, so back from
        // there does not come back to registration.
        Intent verifyPhoneNumberIntent = new Intent(RegisterActivity.this, VerifyNumberActivity.class);
        verifyPhoneNumberIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(verifyPhoneNumberIntent);
    }
}
