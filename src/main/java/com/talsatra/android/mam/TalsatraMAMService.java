package com.talsatra.android.mam;

import android.app.Application;

/**
 * Enrollment of the app with a mobile app management (MAM) service. Only the MAM variant of the
 * app enrolls; the other variants report that they are not one.
 */
public interface TalsatraMAMService {

  /**
   * Receives the outcome of an enrollment attempt.
   */
  interface EnrollmentCallback {
    void onComplete(boolean success);
  }

  boolean isMAMVariant();

  /**
   * Starts enrollment; the MAM service's own log goes to the given handler. The callback is told
   * whether the app was enrolled.
   */
  void setup(Application application, MAMLogHandler logHandler, EnrollmentCallback callback);
}
