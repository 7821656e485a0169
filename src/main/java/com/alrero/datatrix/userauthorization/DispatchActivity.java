/*
 * Entry screen that routes the user on each resume. It reads the installed versionName and fetches
 * the first ParseAppInfo record in the background to compare versions. An older install gets an
 * update prompt; otherwise a background task checks for a logged-in Parse user and starts
 * MainActivity or LandingPageActivity in a fresh task. A failed fetch only shows a toast and
 * leaves the user on this screen.
 */
package com.alrero.datatrix.userauthorization;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.ParseAppInfo;
import com.alrero.datatrix.ui.BaseClass.MeditActivity;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class DispatchActivity extends MeditActivity {

    private String TAG = "dispatchAct";
    /**
     * Filled in onResume before the query starts; the query callback reads it.
     */
    String version = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);

        // Replaces the base class's tag for the connectivity receiver's logging.
        setTag(TAG);
        LogD("New tag name");
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*check if new app version is available.*/
        try {
            // If the lookup fails, version keeps its previous value, which is empty on the first
            // resume.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /*To enable latest version check*/
        ParseQuery<ParseAppInfo> query = ParseAppInfo.getQuery();
        query.getFirstInBackground(new GetCallback<ParseAppInfo>() {
            @Override
            public void done(ParseAppInfo parseAppInfo, ParseException e) {

                if (parseAppInfo != null && e == null) {
                    // Compared part by part, a missing part counting as 0, so "1.2.10" is older
                    // than "1.3".
                    String[] latestAppVersion = parseAppInfo.getAppVersion().split("\\.");
                    // An empty version string makes Integer.parseInt throw NumberFormatException
                    // inside the callback.
                    String[] currentAppVersion = version.split("\\.");
                    int compared = 0;
                    // The loop stops at the first differing part. For example, installed "1.4"
                    // against latest "1.4.0" compares 1=1, 4=4 and 0=0, leaving compared at 0, so
                    // there is no prompt. A non-numeric part such as "0-beta" makes parseInt
                    // throw.
                    for (int i = 0; compared == 0 && i < Math.max(latestAppVersion.length, currentAppVersion.length); i++) {
                        // The installed version is the first argument, so a negative result means
                        // the install is older than the published one.
                        compared = Integer.compare(i < currentAppVersion.length ? Integer.parseInt(currentAppVersion[i]) : 0,
                                i < latestAppVersion.length ? Integer.parseInt(latestAppVersion[i]) : 0);
                    }

                    LogD(parseAppInfo.getAppVersion() + "  " + version);
                    // An install that is equal or newer goes straight to routing.
                    if (compared < 0) {
                        /*app requires update*/
                        promptUserToUpdateApp();
                    } else {
                        CheckUserAuthorization task = new CheckUserAuthorization();
                        task.execute();
                    }
                } else {
                    ToastLong("Please check your internet connection");
                }
            }
        });
    }

    /**
     * Checks the cached Parse user off the main thread and returns "oldUser" or "newUser".
     * onPostExecute then starts the matching screen on the main thread.
     */
    class CheckUserAuthorization extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            if (ParseUser.getCurrentUser() != null) {
                return "oldUser";
            } else return "newUser";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s.equals("oldUser")) {
                Intent mainIntent = new Intent(DispatchActivity.this, MainActivity.class);
                mainIntent.putExtra("type", "existing");
                // CLEAR_TASK with NEW_TASK removes this dispatch screen from the back stack, so
                // Back does not return to it.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);

            } else if (s.equals("newUser")) {

                Intent signIntent = new Intent(DispatchActivity.this,
                        LandingPageActivity.class);
                signIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(signIntent);


            } else {
                LogE(TAG + " error in onPost " + s);
            }
        }
    }

    public void promptUserToUpdateApp() {
        ToastLong("Check if the latest version is available.");

        // Only "Skip" continues to routing. The positive button opens the store and leaves this
        // screen waiting until the next resume runs the check again.
        new AlertDialog.Builder(this)
                .setTitle("Kindly Update Medit")
                .setMessage("A new version has been released with new features/ bug fixes. Please update the app. If already done, then ignore.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DirectUserToPlayStore();
                    }
                })
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CheckUserAuthorization task = new CheckUserAuthorization();
                        task.execute();
                    }
                })
                .setIcon(R.drawable.ic_warning_black_24dp)
                .show();
    }


    public void DirectUserToPlayStore() {
        try {
            // The market: scheme targets the Play Store app. If nothing handles it,
            // ActivityNotFoundException falls back to the same page in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.alrero.datatrix")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.alrero.datatrix")));
        }
    }
}
