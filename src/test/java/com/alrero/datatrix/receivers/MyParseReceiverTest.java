/*
 * Drives the app's push receiver by broadcasting Parse push intents with JSON payloads, then
 * inspects the notifications Robolectric records. A payload with both a message and a heading is
 * posted as a notification. Tapping it opens the named screen when a user is signed in and a
 * screen is named; otherwise it opens DispatchActivity. The install-tracker message instead writes
 * tracking fields to the signed-in user on the server and posts nothing, and a payload missing the
 * message or the heading posts nothing.
 */
package com.alrero.datatrix.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.ServerRead;
import com.alrero.datatrix.orderhistory.MyOrderHistoryActivity;
import com.alrero.datatrix.userauthorization.DispatchActivity;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MyParseReceiverTest extends AppTestCase {

    @Test
    public void messageWithHeadingIsPostedAndOpensOrderHistory() throws Exception {
        signUpCustomer();
        push("{\"message\":\"Your order is on its way\",\"heading\":\"Order update\",\"activity\":\"MyOrderHistoryActivity\"}");
        Notification notification = posted().get(0);
        assertEquals("Order update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order is on its way", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MyOrderHistoryActivity.class.getName(), opens(notification));
    }

    @Test
    public void trackerIsSavedAfterItsDelayAndPostsNothing() throws Exception {
        ParseUser user = signUpCustomer();
        push("{\"message\":\"app-install-tracker-notification\"}");
        // The tracker is saved only after a delay, so the test polls the server instead of reading
        // once.
        idleUntil("tracker saved", () -> ServerRead.user(user.getObjectId()).has("appInstallTracker"));
        JSONObject saved = ServerRead.user(user.getObjectId());
        // The version used is stored as the string "1.0".
        assertEquals("1.0", saved.getString("appVersionUsed"));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void otherPayloadsOpenDispatchOrPostNothing() throws Exception {
        // No user has signed up in this test yet, so the named activity is ignored and the tap
        // opens DispatchActivity.
        push("{\"message\":\"Hello\",\"heading\":\"Medit\",\"activity\":\"MyOrderHistoryActivity\"}");
        assertEquals(DispatchActivity.class.getName(), opens(posted().get(0)));
        signUpCustomer();
        push("{\"message\":\"Offer\",\"heading\":\"Medit\"}");
        assertEquals(DispatchActivity.class.getName(), opens(posted().get(0)));
        // Clears earlier notifications so that the emptiness check below sees only the last two
        // pushes.
        manager().cancelAll();
        push("{\"heading\":\"Medit\"}");
        push("{\"message\":\"Hello\"}");
        assertTrue(posted().isEmpty());
    }

    private static void push(String json) {
        Application app = RuntimeEnvironment.getApplication();
        // Delivered only inside the app's package, with the payload under com.parse.Data as a
        // Parse push intent carries it.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", json));
        // Runs the receiver, which is dispatched on the main looper, before the caller inspects
        // notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> posted() {
        return shadowOf(manager()).getAllNotifications();
    }

    private static String opens(Notification notification) {
        // Unwraps the PendingIntent through its shadow to the Intent it was built from and returns
        // that Intent's target class name.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }
}
