/*
 * Stand-in for Fabric's SDK entry point, which no registry here serves. It starts no kit and sends
 * nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
