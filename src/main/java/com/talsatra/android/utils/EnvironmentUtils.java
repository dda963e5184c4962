package com.talsatra.android.utils;

import android.os.Build;

/**
 * What the app runs on.
 */
public final class EnvironmentUtils {

  private static final String ROBOLECTRIC_FINGERPRINT = "robolectric";

  private EnvironmentUtils() {
  }

  /**
   * True under a JVM test runner (Robolectric), where the periodic background work is not scheduled.
   */
  public static boolean isRunningTest() {
    return ROBOLECTRIC_FINGERPRINT.equals(Build.FINGERPRINT);
  }
}
