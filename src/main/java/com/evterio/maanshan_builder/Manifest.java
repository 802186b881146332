/*
 * Holds one permission name as a string constant, nested under a permission class.
 */
package com.evterio.maanshan_builder;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.evterio.anze.permission.JPUSH_MESSAGE";
  }
}
