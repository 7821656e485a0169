/*
 * Base activity that, while resumed, watches connectivity broadcasts and shows an indefinite gray
 * snackbar when no network is active, dismissing it when one returns. It also offers toast
 * helpers, a shared spinner progress dialog, and LogD/LogW/LogE/LogV helpers whose bodies are
 * empty. The receiver is registered in onResume and unregistered in onPause, so subclasses
 * overriding either must call super.
 */
package com.alrero.datatrix.ui.BaseClass;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public abstract class MeditActivity extends ActionBarActivity {
    private BroadcastReceiver mReceiver;
    /**
     * Used by the receiver's Log.i calls; it stays a single space until a subclass calls setTag.
     */
    private String TAG = " ";
    private ProgressDialog mProgressDialog;
    Snackbar sbInternet;
    Boolean _checkNetworkState = false;

    @Override
    protected void onResume() {
        super.onResume();

        /*For internet connectivity checkup using broadcast receiver*/
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver is created on every resume; each pause unregisters it before the next
        // resume registers another.
        this.mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "onReceive is called");
                // CONNECTIVITY_ACTION is a sticky broadcast, so registering in onResume delivers
                // the current state at once and the snackbar appears immediately when offline.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    Log.i(TAG, "action checked");
                    if (checkIfNetworkIsConnected(context) == true) {

                        LogD("Internet connection is available");

                        // sbInternet is null until a snackbar has been shown, so this can throw.
                        // The catch absorbs it, and LogE then does nothing.
                        try {
                            sbInternet.dismiss();
                        } catch (Exception e) {
                            LogE("snackBar dismiss" + e.getMessage());
                        }

                    } else {
                        // The snackbar stays until the connection returns.
                        displaySnackBar("No internet connection has been detected", Snackbar.LENGTH_INDEFINITE);
                    }
                    _checkNetworkState = false;
                }
            }
        };
        // Registered against this activity's context, so it must be unregistered with the same
        // instance in onPause.
        this.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*turning off connectivity checker*/
        try {
            if (mReceiver != null) {
                LogD("onPause receiver shut down");
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the catch keeps onPause from failing.
                this.unregisterReceiver(this.mReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public Boolean checkIfNetworkIsConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so the snackbar is dismissed
        // before the link is fully up.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    /*for displaying snack bar*/
    public void displaySnackBar(String message, int duration) {
        // Attaches to the window's content view. Each call replaces sbInternet, so the receiver
        // can dismiss only the most recent snackbar.
        sbInternet = Snackbar.make(findViewById(android.R.id.content), message, duration);
        View sbview = sbInternet.getView();
        sbview.setBackgroundColor(Color.GRAY);
        sbview.setAlpha(255);
        sbInternet.show();
    }

    /*Calling this method in the constructor of extending class to set the tag used in logging*/
    public void setTag(String tag) {
        this.TAG = tag;
    }

    /*Use this method to display a long toast*/
    public void ToastLong(String param) {

        // mode is fixed to "d", so the switch always shows the toast.
        String mode = "d";

        switch (mode) {
            case "d":
                Toast.makeText(this, param, Toast.LENGTH_LONG).show();
                break;
        }
    }

    public void ToastShort(String param) {
        //Toast message display

        String mode = "d";
        switch (mode) {
            case "d":
                Toast.makeText(this, param, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Empty body: calls through these log helpers produce no output.
     */
    public void LogD(String param) {
    }

    public void LogW(String param) {
    }

    public void LogE(String param) {
    }

    public void LogV(String param) {
    }

    /*to display progress dialog*/
    public void displayProgressBarFromBaseAct(String message, Boolean _cancelable) {
        // Each call builds a new dialog and overwrites the field, so the dismiss method below
        // reaches only the latest one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgress(0);
        mProgressDialog.setCancelable(_cancelable);
        mProgressDialog.show();
    }

    /*dismisses progress dialog*/
    public void dismissProgressDialogFromBaseAct() {
        LogD("dismissing dialog");
        // Safe to call with no dialog shown; it then takes the else branch.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            LogD("Dialog has been dismissed");
        } else LogW("Dialog was not dismissed");
    }

}
