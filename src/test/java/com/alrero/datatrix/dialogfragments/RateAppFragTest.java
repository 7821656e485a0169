/*
 * Checks the rate-app dialog from the options tab: the positive button opens the store address
 * once a store app can answer it, otherwise the web address, and the negative button opens
 * nothing. With checkActivities on, starting an intent that nothing resolves fails as on a device,
 * so answer registers a resolver for each address the test wants openable.
 */
package com.alrero.datatrix.dialogfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.alrero.datatrix.AppTestCase;
import com.alrero.datatrix.MainActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.optionfragment.OptionsTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RateAppFragTest extends AppTestCase {
    private static final String STORE = "market://details?id=com.alrero.datatrix";
    private static final String WEB = "http://play.google.com/store/apps/details?id=com.alrero.datatrix";

    /** An app that answers the given address, as a store app or a browser would. */
    private static void answer(String address) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        // The package name comes from the scheme: "app.for.market" for STORE and "app.for.http"
        // for WEB.
        app.activityInfo.packageName = "app.for." + Uri.parse(address).getScheme();
        app.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), app);
    }

    private static Intent rate(MainActivity main, int button) {
        OptionsTab.tap(main, R.id.tv_rate_app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        // rate waits until the dialog is gone, then returns the next started intent, or null if
        // nothing started.
        idleUntil("dialog closed", () -> !dialog.isShowing());
        return nextStarted(main);
    }

    @Test
    public void rateOpensTheStorePageOrElseTheWebPageAndLaterCloses() throws Exception {
        signUpCustomer();
        MainActivity main = OptionsTab.open();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answer(WEB);
        // With only WEB answerable, the dialog ends up opening the web address.
        assertEquals(WEB, rate(main, DialogInterface.BUTTON_POSITIVE).getDataString());
        answer(STORE);
        // Once STORE is answerable too, the store address is preferred.
        assertEquals(STORE, rate(main, DialogInterface.BUTTON_POSITIVE).getDataString());
        assertNull(rate(main, DialogInterface.BUTTON_NEGATIVE));
    }
}
