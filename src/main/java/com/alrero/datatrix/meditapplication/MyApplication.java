/*
 * Runs once at app start. It turns on Crashlytics through Fabric, registers the ParseObject
 * subclasses and enables the local datastore. It then initializes Parse from a configuration whose
 * server URL comes from a string resource and saves the current installation in the background.
 * The registrations come before Parse.initialize so that typed objects such as ParseAddress can be
 * built and cast by the rest of the app.
 */
package com.alrero.datatrix.meditapplication;

import android.app.Application;

import com.alrero.datatrix.R;
import com.crashlytics.android.Crashlytics;
import com.alrero.datatrix.pojo.ParseAddress;
import com.alrero.datatrix.pojo.ParseAppInfo;
import com.alrero.datatrix.pojo.ParseCatalogue;
import com.alrero.datatrix.pojo.ParseDiagnostic;
import com.alrero.datatrix.pojo.ParseFeedBack;
import com.alrero.datatrix.pojo.ParseOrder;
import com.alrero.datatrix.pojo.ParsePresImage;
import com.alrero.datatrix.pojo.ParseReportIssue;
import com.alrero.datatrix.pojo.ParseStampedImage;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        ParseObject.registerSubclass(ParseDiagnostic.class);
        ParseObject.registerSubclass(ParseCatalogue.class);
        ParseObject.registerSubclass(ParsePresImage.class);
        ParseObject.registerSubclass(ParseStampedImage.class);
        ParseObject.registerSubclass(ParseFeedBack.class);
        ParseObject.registerSubclass(ParseReportIssue.class);
        ParseObject.registerSubclass(ParseOrder.class);
        ParseObject.registerSubclass(ParseAddress.class);
        ParseObject.registerSubclass(ParseAppInfo.class);
        Parse.enableLocalDatastore(this.getApplicationContext());


        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .clientKey("YOUR_PARSE_CLIENT_KEY")
                .server(getString(R.string.parse_server_url))
                .enableLocalDataStore()
                .build());
        // Saves this device's installation record asynchronously, and onCreate returns without
        // waiting for it.
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }
}
