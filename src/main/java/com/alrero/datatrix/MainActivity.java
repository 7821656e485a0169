/*
 * Hosts the main screen: a ViewPager with two tabs, linked to a SlidingTabLayout. onCreate reads
 * string extras from the launching intent to open the walkthrough for new users, choose a tab, or
 * post an order-confirmation notification. It then links the Parse installation to the current
 * user and pins that user locally. Each resume sends the user to DispatchActivity when nobody is
 * signed in. After resume, the user's requestFeedback flag is fetched to decide whether to open
 * RequestFeedBackActivity, and the back button asks for confirmation before closing the task's
 * activities.
 */
package com.alrero.datatrix;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.alrero.datatrix.constants.Constants;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.alrero.datatrix.ui.TabConstructor.SlidingTabLayout;
import com.alrero.datatrix.ui.TabConstructor.ViewPagerAdapter;
import com.alrero.datatrix.userauthorization.DispatchActivity;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class MainActivity extends MeditActivity {

    Context mContext;
    ViewPager mPager;
    ViewPagerAdapter mAdapter;
    /**
     * Number of pages passed to ViewPagerAdapter.
     */
    Integer tabCount = 2;
    SlidingTabLayout tab;
    Boolean requestFeedback;
    ParseUser currentUser;
    private static String TAG = "MainActivity";
    /**
     * checkForFeedback runs its query only while this is false.
     */
    Boolean _feedbackChecked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mPager = (ViewPager) findViewById(R.id.view_pager);
        tab = (SlidingTabLayout) findViewById(R.id.tab);
        // The methods called at the end of onCreate use this field; pinUserDetailInBackground
        // calls getObjectId on it, so it needs a signed-in user.
        currentUser = ParseUser.getCurrentUser();
        mContext = MainActivity.this;
        loadSlidingTab();
        // Removes the window's background drawable, so only the layout's own backgrounds are
        // drawn.
        getWindow().setBackgroundDrawable(null);
        Intent intent = getIntent();
        // Type "new" always opens the walkthrough, and a referred new user also sees a toast
        // naming the referrer; type "existing" does nothing here.
        if (intent.getStringExtra("type") != null) {
            String type = intent.getStringExtra("type");
            if (type.equals("new")) {
                // For type "new", the wasNewUserReferred extra must be present, because equals is
                // called on it directly.
                if (intent.getStringExtra("wasNewUserReferred").equals("true")) {
                    String userWasReferredBy = intent.getStringExtra(Constants.NEW_USER_WAS_REFERRED_BY);
                    Toast.makeText(mContext, "Your referral bonus from " + userWasReferredBy + " will be added shortly",
                            Toast.LENGTH_LONG).show();
                    Intent i2 = new Intent(mContext, HowItWorksActivity.class);
                    startActivity(i2);
                } else {
                    Intent i2 = new Intent(mContext, HowItWorksActivity.class);
                    startActivity(i2);
                }

            } else if (type.equals("existing")) {

            }
        }
        // "true" selects page 1 and "false" selects page 0; any other value, or no extra, leaves
        // the pager on its default page.
        if (intent.getStringExtra("showSecondFragment") != null) {
            if (intent.getStringExtra("showSecondFragment").equals("true")) {
                mPager.setCurrentItem(1);
            }
        }
        if (intent.getStringExtra("showSecondFragment") != null) {
            if (intent.getStringExtra("showSecondFragment").equals("false")) {
                mPager.setCurrentItem(0);
            }
        }
        // Only the exact string "true" posts the order notification.
        if (intent.getStringExtra("placeOrderDone") != null) {
            if (intent.getStringExtra("placeOrderDone").equals("true")) {
                LogD("order been placed by user");
                ShowPlaceOrderNotification();
            }
        }
        setUpPushInstallation();
        pinUserDetailInBackground();
        ShowReferralPolicyBox();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reads the user again on each resume, because sign-in state can change while the activity
        // is paused.
        currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            LogD("user is logged in");
        } else {
            Intent unlogIntent = new Intent(MainActivity.this, DispatchActivity.class);
            startActivity(unlogIntent);
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after onResume, so the sign-in redirect above has already been started when needed.
        checkForFeedback();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a dialog. "Yes" calls finishAffinity, which
        // finishes this activity and those below it in the task that share its affinity.
        new AlertDialog.Builder(this)
                .setTitle("Exit Medit")
                .setMessage("Are you sure you want to quit Medit?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.ic_warning_black_24dp)
                .show();
    }

    /**
     * Fetches the current user from the server by object id and, on success, pins it to the local
     * datastore. A failed fetch shows a connectivity toast, while a failed pin is only logged.
     */
    private void pinUserDetailInBackground() {
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
            public void done(ParseUser parseUser, ParseException e) {
                if (e == null && parseUser != null) {
                    parseUser.pinInBackground(new SaveCallback() {
                        public void done(ParseException e) {
                            if (e != null)
                                LogE("pinning user " + e.getMessage());
                            else
                                LogD("Success in pinning details");
                        }
                    });
                } else
                    ToastLong("Check your internet and please refresh. ");

            }
        });
    }

    /**
     * This override does not call super, so the activity saves no instance state, including view
     * and fragment state.
     */
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Fetches the signed-in user from the server and opens RequestFeedBackActivity when its
     * requestFeedback field is true.
     */
    public void checkForFeedback() {
        // With nobody signed in there is no one to ask; onResume has already sent them to sign in.
        if (!_feedbackChecked && ParseUser.getCurrentUser() != null) {
            currentUser = ParseUser.getCurrentUser();
            ParseQuery<ParseUser> query = ParseUser.getQuery();
            query.getInBackground(currentUser.getObjectId(), new GetCallback<ParseUser>() {
                public void done(ParseUser currentUser, ParseException e) {
                    if (e == null) {
                        // Parse's getBoolean gives false for a missing key, so users without the
                        // flag are not prompted.
                        requestFeedback = currentUser.getBoolean("requestFeedback");
                        Log.d(TAG, requestFeedback.toString());
                        if (requestFeedback) {
                            Intent i = new Intent(MainActivity.this, RequestFeedBackActivity.class);
                            startActivity(i);
                        }
                    } else {
                        Log.d(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Stores the current user under "user" on this device's Parse installation and saves it in the
     * background. The callback always logs the registration message and adds the error message on
     * failure.
     */
    public void setUpPushInstallation() {
        ParseInstallation.getCurrentInstallation().put("user", currentUser);
        ParseInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {

            public void done(ParseException e) {
                Log.d("a", "Registered Push");
                if (e != null)
                    Log.d("a", "Failed " + e.getMessage());

            }
        });
    }

    //Sliding Tabs Methods

    public void loadSlidingTab() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabCount, this);
        // Keeps up to three pages on each side in memory; with two tabs, both pages are kept
        // loaded.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(mAdapter);
        tab.setDistributeEvenly(true);
        // Every tab gets the same indicator color, whatever its position.
        tab.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        // Called after setAdapter, so the tab strip can build its tabs from the adapter's pages.
        tab.setViewPager(mPager);
    }

    /**
     * Has an empty body; onCreate calls it last.
     */
    public void ShowReferralPolicyBox() {

    }

    /**
     * Posts a maximum-priority notification that cancels itself when tapped and plays the default
     * notification sound. Because the id is fixed at 12, a later call replaces an earlier
     * notification that is still showing.
     */
    public void ShowPlaceOrderNotification() {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setContentText("Your order has been placed. You will receive a call from our chemist soon");
        mBuilder.setContentTitle("Medit -Order Confirmation");
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setSmallIcon(R.mipmap.launcher_icon);
        mBuilder.setAutoCancel(true);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(alarmSound);
        int mNotificationId = 12;
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mNotificationId, mBuilder.build());
    }

}
