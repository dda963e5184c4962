package com.talsatra.android;

import java.util.List;

/**
 * The app's managed configuration: the settings a device administrator can set for the app.
 */
public interface TalsatraConfigurations {

  /**
   * Reports the configured values to analytics.
   */
  void logManagedConfigurations();

  boolean isPasscodeOnLaunchEnforced();

  /**
   * Minutes of inactivity after which the passcode is asked for; -1 when not configured.
   */
  int getPasscodeOnIdleDuration();

  boolean isPasscodeOnIdleDurationEnforced();

  List<String> getSuggestedServers();

  boolean isDeviceShared();

  String getCustomCameraIntent();

  String getBrowserName();

  boolean isCertificateBasedAuthEnabled();

  boolean isPrintToPdfEnabled();
}
