/*
 * Tests the base screen class's no-internet notice, exercised through HowItWorksActivity. Network
 * loss and recovery are simulated by changing the shadow ConnectivityManager's active network and
 * sending the connectivity broadcast. The notice is detected by searching the visible view tree
 * for its text. The second test drives the lifecycle to show that a stopped screen ignores changes
 * and picks up the current state when resumed.
 */
package com.alrero.datatrix.ui.BaseClass;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.HowItWorksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class MeditActivityTest extends AppTestCase {
    private static final String NOTICE = "No internet connection has been detected";

    @Test
    public void lostNetworkShowsTheNoticeUntilItReturns() {
        HowItWorksActivity screen = launch(HowItWorksActivity.class, null);
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored later; a null active network means offline.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(shown(screen));
        // A second two-second settle shows that the notice does not vanish on its own while still
        // offline.
        settle();
        assertTrue(shown(screen));
        shadowOf(manager).setActiveNetworkInfo(connected);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertFalse(shown(screen));
    }

    @Test
    public void onlyAResumedScreenReactsAndItLearnsTheStateOnResume() {
        ActivityController<HowItWorksActivity> controller = Robolectric.buildActivity(HowItWorksActivity.class).setup();
        HowItWorksActivity screen = controller.get();
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // The system's sticky broadcast tells a freshly registered receiver the current state.
        screen.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertFalse(shown(screen));

        // Once stopped, the screen receives the offline change below while not resumed, and it
        // must not show the notice.
        controller.pause().stop();
        shadowOf(manager).setActiveNetworkInfo(null);
        screen.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertFalse(shown(screen));
        // On resume the screen finds out it is offline from the sticky broadcast still held, with
        // no new broadcast sent.
        controller.restart().start().resume();
        settle();
        assertTrue(shown(screen));
        shadowOf(manager).setActiveNetworkInfo(connected);
        screen.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertFalse(shown(screen));
    }

    private static void settle() {
        // Advances the main looper's clock by two seconds so that delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static boolean shown(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    private static boolean find(View view) {
        // A hidden view hides its whole subtree, so notice text inside a hidden container does not
        // count.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && NOTICE.equals(((TextView) view).getText().toString())) return true;
        // Depth-first search through children; it stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
