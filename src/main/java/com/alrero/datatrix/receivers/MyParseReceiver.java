/*
 * Handles Parse push messages by reading the "message" field from the push payload's JSON. A
 * message equal to the tracking marker schedules a delayed write of the installed app version and
 * a timestamp to the current Parse user. Any other message becomes a notification. Tapping it
 * opens the order history when the payload asks for it and a user is logged in, and the dispatch
 * screen otherwise. The builder, message, intent and activity fields hold values for the push
 * being handled and are reassigned by later pushes.
 */
package com.alrero.datatrix.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alrero.datatrix.R;
import com.alrero.datatrix.orderhistory.MyOrderHistoryActivity;
import com.alrero.datatrix.userauthorization.DispatchActivity;
import com.parse.ParsePushBroadcastReceiver;
import com.parse.ParseUser;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MyParseReceiver extends ParsePushBroadcastReceiver {

    private static String TAG = "MyParseReceiver";
    /**
     * Compared against the trimmed message, so surrounding spaces in the push text still match.
     */
    private static String APP_TRACKING_NOTIFICATION = "app-install-tracker-notification";
    NotificationCompat.Builder builder;
    String message;
    Intent resultIntent;
    String activity;
    ParseUser currentUser;

    @Override
    protected void onPushReceive(final Context context, Intent intent) {
        super.onPushReceive(context, intent);

        currentUser = ParseUser.getCurrentUser();

        try {
            // The payload arrives as JSON text in the "com.parse.Data" extra. Text that is not
            // valid JSON, or a payload without a "message" key, throws JSONException, and handling
            // ends in the catch below without a notification.
            JSONObject jsonObject = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            message = jsonObject.getString("message");

            Log.e("Value of message ", message);

            /*IF we get the APP_TRACKING_NOTIFICATION we only log the app version to parse*/
            if (message.trim().equals(APP_TRACKING_NOTIFICATION)) {
                // The tracking branch shows nothing to the user; it only schedules the save.
                trackAppUnInstallation(context);
            }
            /*if message is not APP_TRACKING_NOTIFICATION then handle the notification with standard
            * procedure*/
            else {
                builder = new NotificationCompat.Builder(context);
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                builder.setContentText(message);

                /*activity to be launched, defaulting to MainActivity*/
                if (jsonObject.has("activity") && jsonObject.getString("activity") != null) {
                    activity = jsonObject.getString("activity");
                } else activity = "MainActivity";
                // A payload without "heading" throws JSONException here, so no notification is
                // issued even though the builder is partly set up.
                builder.setContentTitle(jsonObject.getString("heading"));
                builder.setPriority(NotificationCompat.PRIORITY_MAX);

                builder.setSmallIcon(R.mipmap.launcher_icon);

                builder.setAutoCancel(true);

                //what activity to start here
                if (activity.equals("MyOrderHistoryActivity") && currentUser != null) {
                    Log.d(TAG, "Showing order history");
                    // Both conditions are needed for the order history. For example, activity
                    // "MyOrderHistoryActivity" with no logged-in user still opens
                    // DispatchActivity.
                    resultIntent = new Intent(context, MyOrderHistoryActivity.class);

                } else {
                    resultIntent = new Intent(context, DispatchActivity.class);
                    Log.d(TAG, "Showing dispatch activity");
                }
                resultIntent.putExtra("     ", true);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every push,
                // replacing its target and extras with the newest ones.
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(
                                context,
                                0,
                                resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );

                builder.setContentIntent(resultPendingIntent);
                // The fixed id makes each new notification replace the previous one instead of
                // adding another.
                int mNotificationId = 1;
                builder.setSound(alarmSound);
                // Gets an instance of the NotificationManager service
                NotificationManager mNotifyMgr =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Builds the notification and issues it.
                mNotifyMgr.notify(mNotificationId, builder.build());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        super.onPushOpen(context, intent);
    }

    /**
     * Reads the installed versionName, leaving it empty if the package lookup fails. It then
     * starts a one-shot Timer that, after a random delay, stamps the logged-in user with the
     * current date and that version. The save runs on the timer's thread, after this receiver call
     * has returned.
     */
    private void trackAppUnInstallation(Context context) {

        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Random rand = new Random();
        //random delay of 0 - 10 seconds before saving
        Integer delay = rand.nextInt(10000);
        Log.w("Delay made ", String.valueOf(delay));

        // Copied into a final local so the anonymous TimerTask can read it.
        final String finalVersion = version;

        try {
            new Timer().schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            // The login state is checked again when the timer fires, because it
                            // can change during the delay.
                            if (ParseUser.getCurrentUser() != null) {
                                Log.e("Saving ", "User ");
                                ParseUser user = ParseUser.getCurrentUser();
                                user.put("appInstallTracker", new Date());
                                user.put("appVersionUsed", finalVersion);
                                // Saves asynchronously, so the timer thread does not wait for the
                                // network.
                                user.saveInBackground();
                            } else
                                Log.d("User ", "not logged in");
                        }
                    },
                    delay
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
