package com.parse;

/**
 * Reaches Parse's package-private reset so that each Robolectric test can start the Application,
 * and with it Parse, anew.
 */
public final class ParseTestAccess {
    private ParseTestAccess() {
    }

    /**
     * Call between tests so that the next Application start can initialise Parse again.
     */
    public static void destroy() {
        Parse.destroy();
    }
}
