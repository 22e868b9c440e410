/*
 * Holds two permission name strings as constants in a nested permission class, so other code can
 * refer to them by field name.
 */
package com.app.pheducation;

public final class Manifest {
  public static final class permission {
    public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    public static final String JPUSH_MESSAGE = "com.app.pheducation.permission.JPUSH_MESSAGE";
  }
}
