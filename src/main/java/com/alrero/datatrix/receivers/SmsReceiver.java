package com.alrero.datatrix.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alrero.datatrix.eventbus.ReceivedSmsBus;

/**
 * Registered for incoming SMS; tells VerifyNumberActivity through ReceivedSmsBus that a message
 * has arrived.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a flag is raised. The message itself is neither read nor passed on.
        ReceivedSmsBus.instanceOf().setSmsReceived(true);
    }
}
