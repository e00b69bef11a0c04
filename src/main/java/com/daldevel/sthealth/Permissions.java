/*
 * Joins a fixed push-service permission prefix and the application ID with a dot.
 */
package com.daldevel.sthealth;

public final class Permissions {
  public static final class GetuiPermission {
    public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService"
        + "." + BuildConfig.APPLICATION_ID;
  }
}
