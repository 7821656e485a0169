/*
 * Stand-in for the Crashlytics crash-reporting kit, which no registry here serves. The app only
 * hands an instance to Fabric.with; it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
