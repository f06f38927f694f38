/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.mivarix.fiqh;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.mivarix.fiqh.permission.C2D_MESSAGE";
  }
}
