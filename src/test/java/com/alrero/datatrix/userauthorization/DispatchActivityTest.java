/*
 * Checks where the entry screen sends a user. Signed-out users go to the landing page and
 * signed-in users to MainActivity marked existing. An installed version older than the backend's
 * first gets an update dialog. The last test cuts off the backend by routing every connection to a
 * dead port and checks that the screen only shows an internet toast.
 */
package com.alrero.datatrix.userauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class DispatchActivityTest extends AppTestCase {

    @Test
    public void newUserIsSentToTheLandingPage() {
        DispatchActivity dispatch = launch(DispatchActivity.class, null);
        idleUntilStarted(dispatch, LandingPageActivity.class);
    }

    @Test
    public void signedInUserIsSentHomeAsExisting() throws Exception {
        signUpCustomer();
        DispatchActivity dispatch = launch(DispatchActivity.class, null);
        idleUntilStarted(dispatch, MainActivity.class);
        Intent home = nextStarted(dispatch);
        assertEquals("existing", home.getStringExtra("type"));
        // Ends the session this test created.
        ParseUser.logOut();
    }

    /** Launches DispatchActivity as if version 0.9 were installed; it shows the update dialog. */
    private static DispatchActivity launchOutdated(Dialog previous) {
        // Rewrites the version name that the package manager reports for the app, so the screen
        // compares 0.9 with the backend's version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        DispatchActivity dispatch = launch(DispatchActivity.class, null);
        // Waits for a dialog other than previous; passing the earlier dialog makes a second call
        // wait for a fresh one.
        idleUntil("update dialog", () -> ShadowDialog.getLatestDialog() != previous);
        assertEquals("Kindly Update Medit", text(ShadowDialog.getLatestDialog(), R.id.alertTitle));
        return dispatch;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionOnBackendAsksToUpdate() {
        DispatchActivity skipped = launchOutdated(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button skips the update and dispatch continues; with no one signed in, that
        // means the landing page.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntilStarted(skipped, LandingPageActivity.class);
        DispatchActivity updating = launchOutdated(dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts a view intent for the app's store page, addressed by its
        // package name.
        Intent store = nextStarted(updating);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.alrero.datatrix", store.getDataString());
    }

    /** No backend: every connection of this test goes to a port where nothing listens. */
    @Test
    public void noBackendShowsTheInternetToastAndStays() throws Exception {
        ProxySelector backend = ProxySelector.getDefault();
        // Parse retries a failed request four times, from 1 s apart; shorten that for this test.
        Method retryDelay = Class.forName("com.parse.ParseRequest")
                .getMethod("setDefaultInitialRetryDelay", long.class);
        retryDelay.setAccessible(true);
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // A 1 ms initial delay lets Parse's retries finish quickly.
            retryDelay.invoke(null, 1L);
            DispatchActivity dispatch = launch(DispatchActivity.class, null);
            idleUntilToast("Please check your internet connection");
            // The screen starts nothing and stays where it is.
            assertNull(nextStarted(dispatch));
        } finally {
            // Restored in finally, so later tests reach the backend with the usual 1000 ms delay
            // even when an assertion fails.
            ProxySelector.setDefault(backend);
            retryDelay.invoke(null, 1000L);
        }
    }
}
