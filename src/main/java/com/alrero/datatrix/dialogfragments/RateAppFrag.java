/*
 * Builds the rate-the-app alert dialog for this DialogFragment. The Rate button first tries to
 * open the app's store page through a market: URI, which only an installed store app can handle,
 * and falls back to the web store page when no activity resolves it. Later only dismisses the
 * dialog.
 */
package com.alrero.datatrix.dialogfragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Dialog asking the user to rate the app; rate opens the store page, later just closes it.
 */
public class RateAppFrag extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Rate Medit")
                .setMessage("Enjoying Medit? Please take a moment to rate us on the Play Store.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // startActivity throws ActivityNotFoundException when no installed app
                            // handles the market scheme, and that sends control to the catch.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alrero.datatrix")));
                        } catch (ActivityNotFoundException e) {
                            // The web URL can be opened by a browser, so this path still works on
                            // devices with no store app.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.alrero.datatrix")));
                        }
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });
        // create() only builds the dialog; the DialogFragment shows it and dismisses it.
        return builder.create();
    }
}
