/*
 * Checks the home screen: its two tabs and their indicator, which tab the launch extras select,
 * the order confirmation notification, the user's push installation and local pin, the feedback
 * request on opening, and the redirect after log-out. Server-side state is written with masterPut
 * and read back with backendGet or a cloud call. frames advances the main looper in display-sized
 * steps and draws each one so ViewPager scrolling completes. swipe feeds a synthetic drag, and
 * assertIndicatorUnder reads the indicator straight from drawn pixels.
 */
package com.alrero.datatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrero.datatrix.optionfragment.MyOptionFragment;
import com.alrero.datatrix.placeorder.OrderFragment;
import com.alrero.datatrix.ui.TabConstructor.SlidingTabLayout;
import com.alrero.datatrix.userauthorization.DispatchActivity;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/**
 * Native graphics mode draws real pixels into bitmaps, which assertIndicatorUnder and frames rely
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTestCase {

    @Test
    public void signedInUserGetsTabsPushInstallationAndPinnedCopy() throws Exception {
        ParseUser user = signUpCustomer();
        // healthProfile is written only on the server, so the app can show it in its pinned copy
        // only after fetching the user again.
        masterPut("/parse/users/" + user.getObjectId(), "{\"healthProfile\":[{\"name\":\"Asha\"}]}");
        // DispatchActivity routes a signed-in user; the test follows the MainActivity it starts.
        DispatchActivity dispatch = launch(DispatchActivity.class, null);
        idleUntilStarted(dispatch, MainActivity.class);
        MainActivity home = launch(MainActivity.class, nextStarted(dispatch));
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        SlidingTabLayout tabs = (SlidingTabLayout) home.findViewById(R.id.tab);
        frames(home);
        // The fragment manager holds the order page at index 0 and the options page at index 1.
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof OrderFragment);
        assertTrue(home.getSupportFragmentManager().getFragments().get(1) instanceof MyOptionFragment);
        assertIndicatorUnder(tabs, 0);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second tab title starts a smooth scroll, which the frames finish before the
        // page and the indicator are checked.
        frames(home);
        assertEquals(1, pager.getCurrentItem());
        assertIndicatorUnder(tabs, 1);

        // Dragging rightward from 10% to 80% of the width goes back to the first page.
        swipe(pager, 0.1f, 0.8f);
        frames(home);
        assertEquals(0, pager.getCurrentItem());
        assertIndicatorUnder(tabs, 0);

        // The order side's sendNotification reaches this device through the installation's user.
        idleUntil("installation of the user", () -> "Notification sent".equals(ParseCloud.callFunction(
                "sendNotification", Collections.singletonMap("orderObjectId", user.getObjectId()))));
        // The backend records every push it sends; the record names the user the push was aimed
        // at.
        assertTrue(backendGet("/stub/pushes").contains("\"user\":\"" + user.getObjectId() + "\""));
        // Pinning runs in the background, so poll the local datastore until the user appears
        // there.
        idleUntil("pinned user", () ->
                ParseUser.getQuery().fromPin().whereEqualTo("objectId", user.getObjectId()).count() == 1);
        ParseUser pinned = ParseUser.getQuery().fromPin().get(user.getObjectId());
        // The pinned copy holds the server-only healthProfile, which shows the app fetched the
        // user before pinning.
        assertEquals("Asha", pinned.getJSONArray("healthProfile").getJSONObject(0).getString("name"));
    }

    @Test
    public void extrasPickTheTabAndPostTheOrderNotification() throws Exception {
        signUpCustomer();
        // The extras are the strings "true" and "false", not booleans.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("showSecondFragment", "true").putExtra("placeOrderDone", "true");
        MainActivity home = launch(MainActivity.class, intent);
        frames(home);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertIndicatorUnder((SlidingTabLayout) home.findViewById(R.id.tab), 1);
        // placeOrderDone posts the confirmation; the first notification posted is the one checked.
        NotificationManager manager = (NotificationManager) home.getSystemService(Activity.NOTIFICATION_SERVICE);
        assertEquals("Medit -Order Confirmation",
                shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // putExtra replaces showSecondFragment on the same intent; placeOrderDone stays "true".
        home = launch(MainActivity.class, intent.putExtra("showSecondFragment", "false"));
        frames(home);
        assertEquals(0, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertIndicatorUnder((SlidingTabLayout) home.findViewById(R.id.tab), 0);
    }

    @Test
    public void feedbackRequestOpensFeedbackAndBackAsksFirst() throws Exception {
        ParseUser user = signUpCustomer();
        // With requestFeedback set on the server, home opens RequestFeedBackActivity by itself
        // once started.
        masterPut("/parse/users/" + user.getObjectId(), "{\"requestFeedback\":true}");
        MainActivity home = launch(MainActivity.class, null);
        idleUntilStarted(home, RequestFeedBackActivity.class);

        // Back on home asks before quitting; the negative button must leave home open.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to quit Medit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's dismissal is delivered through the main looper, so idle before checking
        // isShowing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void resumedAfterLogOutItSendsToSignInWithoutAskingForFeedback() throws Exception {
        signUpCustomer();
        // setup runs create, start and resume while the user is still signed in.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ParseUser.logOut();
        // Replaying a return to the screen after log-out makes the resume path send the user to
        // DispatchActivity; the very next start must be that, not the feedback screen.
        home.pause().resume().postResume();
        assertEquals(DispatchActivity.class.getName(), nextStarted(home.get()).getComponent().getClassName());
    }

    /**
     * Sends one down, ten moves and one up sharing one downTime, at fixed y 100, with x given as
     * fractions of the width; for width 1000, from 0.1 to 0.8, the moves land at 170, 240 … 800.
     */
    static void swipe(View pager, float from, float to) {
        long start = SystemClock.uptimeMillis();
        int w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, w * from, 100, 0));
        for (int i = 1; i <= 10; i++) {
            // Advancing the clock 10 ms between moves gives the events distinct times, so the
            // pager can compute a drag velocity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            pager.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, w * (from + (to - from) * i / 10), 100, 0));
        }
        // The up at the final position ends the drag and lets the pager settle on a page.
        pager.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, w * to, 100, 0));
    }

    /** Lets a second of frames pass, drawing each as the display would (ViewPager scrolls while drawn). */
    static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The canvas is sized to the decor view, so the activity must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms make roughly one second.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The indicator (white) is drawn along the bottom edge of the given tab only. */
    static void assertIndicatorUnder(SlidingTabLayout tabs, int tab) {
        // The check assumes two tabs of equal width: it samples the bottom row at a quarter and
        // three quarters of the width (200 and 600 for width 800), and only the selected tab's
        // sample may be opaque white.
        Bitmap picture = Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(picture));
        for (int i = 0; i < 2; i++) {
            int pixel = picture.getPixel(tabs.getWidth() / 4 + i * tabs.getWidth() / 2, tabs.getHeight() - 1);
            assertEquals("tab " + i, i == tab, pixel == 0xFFFFFFFF);
        }
    }
}
