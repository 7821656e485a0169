/*
 * Shows the signed-in user's referral code and referee counts, and lets the user share the code
 * through WhatsApp. onCreate binds the views and starts CheckForReferralCode, which refetches the
 * user record in the background under a blocking progress dialog. If the record has no non-blank
 * code, the callback builds one with GenerateReferralCode, stores it with two "0" counters and
 * saves. The code held in referralCodeValue is later read by onClickWhatsApp to build the share
 * text. Both Up and Back return to MainActivity and pass on the showSecondFragment extra.
 */
package com.alrero.datatrix.optionfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Random;

public class ReferralBonusActivity extends MeditActivity {
    Button btnRefer;
    TextView tvReferralCode;
    TextView tvReferralUsed;
    TextView tvReferralPending;
    Toolbar toolbar;

    /**
     * Object id of the signed-in user, used as the key for the background refetch.
     */
    String objectId;

    ParseUser parseUser;

    ProgressDialog progress;
    Context mContext;

    /**
     * Set by the fetch callback, from the server or freshly generated, and read by onClickWhatsApp
     * when the share text is built.
     */
    String referralCodeValue;
    String refereeCountPending;
    String refereeCountUsed;
    String username;


    /**
     * Replaced in onCreate by the launching intent's extra and forwarded unchanged to MainActivity
     * on Up or Back.
     */
    String showSecondFragment = "true";
    private String TAG = "ReferralBonusAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_bonus);

        mContext = this;

        btnRefer = (Button) findViewById(R.id.btn_refer);
        tvReferralCode = (TextView) findViewById(R.id.tv_referral_code);
        tvReferralUsed = (TextView) findViewById(R.id.tv_tv_referral_used);
        tvReferralPending = (TextView) findViewById(R.id.tv_referral_pending);

        // A signed-in user is a precondition here; with no current user, getObjectId would throw a
        // NullPointerException.
        parseUser = ParseUser.getCurrentUser();
        objectId = parseUser.getObjectId();

        SetUpToolBar();

        // The query is asynchronous, so onCreate carries on and the views fill in later from the
        // callback.
        CheckForReferralCode();

        showSecondFragment = getIntent().getStringExtra("showSecondFragment");

        btnRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickWhatsApp();
            }
        });
    }

    public void CheckForReferralCode() {
        // The dialog must exist before the query starts, because every branch of the callback
        // calls progress.dismiss().
        LoadProgressDialog();

        final ParseQuery<ParseUser> query = ParseUser.getQuery();
        // Fetches a fresh copy of the user by id rather than trusting the locally cached current
        // user, so codes and counts set on the server are seen.
        query.getInBackground(objectId, new GetCallback<ParseUser>() {
            public void done(ParseUser parseUser, ParseException e) {
                if (e == null) {
                    // A code that is present and not just whitespace counts as existing; otherwise
                    // a new one is generated and saved.
                    if (parseUser.get("referralCode") != null && !parseUser.getString("referralCode").trim().equals("")) {
                        Log.d(TAG, " referral exists " + parseUser.getString("referralCode"));
                        referralCodeValue = parseUser.getString("referralCode");

                        tvReferralCode.setText(referralCodeValue);
                        // The counts are stored as strings and shown as they are.
                        tvReferralPending.setText(parseUser.getString("refereeCountPending"));
                        tvReferralUsed.setText(parseUser.getString("refereeCountUsed"));

                        username = parseUser.getString("profileName");
                        progress.dismiss();
                    } else {
                        Log.d(TAG, " referral DOES NOT exist");

                        ToastLong("Generating your referral code. Please wait...");

                        referralCodeValue = GenerateReferralCode(parseUser.getString("profileName"));

                        parseUser.put("referralCode", referralCodeValue);
                        // The counters are written as the strings "0", matching how they are read
                        // back with getString.
                        parseUser.put("refereeCountUsed", "0");
                        parseUser.put("refereeCountPending", "0");
                        // The views are filled only after the save succeeds; on failure the error
                        // is logged and the dialog is still dismissed.
                        parseUser.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    tvReferralCode.setText(referralCodeValue);
                                    tvReferralPending.setText("0");
                                    tvReferralUsed.setText("0");
                                } else {
                                    LogE(e.getMessage());
                                }
                                progress.dismiss();
                            }
                        });
                    }

                } else {
                    LogE(e.getMessage());
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Copies the code and both counts from the given user into the activity's fields and logs
     * them; it updates no views.
     */
    public void FetchReferralCodeDetails(ParseUser parseUser) {
        Log.d(TAG, parseUser.getUsername());
        referralCodeValue = parseUser.getString("referralCode");
        refereeCountPending = parseUser.getString("refereeCountPending");
        refereeCountUsed = parseUser.getString("refereeCountUsed");

        Log.d(referralCodeValue + "  " + refereeCountPending, "  : " + refereeCountUsed);
    }

    /**
     * Builds a code from the profile name: the part before the first space, plus up to three
     * letters of the rest with spaces removed, all upper-cased, plus a random number. For example,
     * "A. J. Smith" becomes "A J SMITH", which splits into "A" and "J SMITH", then "JSMITH",
     * giving "AJSM" plus a number from 100 to 198.
     */
    public String GenerateReferralCode(String profileName) {

        Log.d("", "/" + profileName);
        Log.d("trimmed", "/" + profileName.trim().toUpperCase());
        // Dots are removed before splitting, so an initial such as "J." adds only its letter.
        profileName = profileName.replace(".","");

        // A limit of 2 splits only at the first space and keeps the rest of the name together.
        String[] arr = profileName.trim().toUpperCase().split("\\ ", 2);
        String returnValue;

        if (arr.length > 1) {
            Log.d("", "/" + arr[0]);
            Log.d("", "/" + arr[1].trim().replace("  ", "").replace(" ", ""));
            arr[1] = arr[1].trim().replace("  ", "").replace(" ", "");

            String referralBase;

            // The remainder is never empty here, because the string was trimmed before splitting,
            // so at least one character follows the first space.
            switch (arr[1].length()) {
                case 1:
                    referralBase = arr[0] + arr[1].charAt(0);
                    break;
                case 2:
                    referralBase = arr[0] + arr[1].charAt(0) + arr[1].charAt(1);
                    break;
                default:
                    referralBase = arr[0] + arr[1].charAt(0) + arr[1].charAt(1) + arr[1].charAt(2);
                    break;
            }

            // nextInt(99) yields 0–98, so the suffix is always a three-digit number from 100 to
            // 198.
            Integer num = new Random().nextInt(99) + 100;
            returnValue = referralBase + num;
        } else {

            Log.d("", "/" + arr[0]);

            String referralBase = arr[0];
            // For a single-word name the whole word is kept, with a four-digit suffix from 1000 to
            // 1998; for example, "ALEX" gives "ALEX1000" to "ALEX1998".
            Integer num = new Random().nextInt(999) + 1000;
            returnValue = referralBase + num;
        }

        return returnValue;
    }


    public void onClickWhatsApp() {

        PackageManager pm = mContext.getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text = "Hey I am ordering my medicines from Medit at a 15% discount with free home delivery. They even deliver within 6 hours! Use my referral code " + referralCodeValue + " to register and get an additional 5% off on your first order. Download the app from https://download.example/app\n";

            // getPackageInfo throws NameNotFoundException when WhatsApp is absent, so control
            // jumps to the catch before any activity is started.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser wraps an intent already tied to the WhatsApp package.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            LogE(e.getMessage());
            ToastLong("Please check if Whatsapp is installed and working properly!");
        }
    }

    public void LoadProgressDialog() {
        // A new dialog is created on each call and assigned to the shared field that the callbacks
        // dismiss.
        progress = new ProgressDialog(this);
        progress.setMessage("Retrieving your referral details... Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        // The user cannot cancel the dialog, so it stays until one of the fetch or save callbacks
        // dismisses it.
        progress.setCancelable(false);
        progress.show();
    }

    public void SetUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable the Up button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {

            // CLEAR_TOP brings an existing MainActivity to the front and removes the activities
            // above it, then this one finishes.
            case android.R.id.home:
                Intent i = new Intent(mContext, MainActivity.class);
                i.putExtra("showSecondFragment", showSecondFragment);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
            // Back does the same as Up, so both return to MainActivity with the same extra.
            Intent i = new Intent(mContext, MainActivity.class);
            i.putExtra("showSecondFragment", showSecondFragment);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
    }
}
