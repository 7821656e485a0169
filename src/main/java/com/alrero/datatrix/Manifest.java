/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant under Manifest.permission.
 */
package com.alrero.datatrix;

public final class Manifest {
  public static final class permission {
    /** Permission name {@code com.alrero.datatrix.permission.C2D_MESSAGE}. */
    public static final String C2D_MESSAGE = "com.alrero.datatrix.permission.C2D_MESSAGE";
  }
}
