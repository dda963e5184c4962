package com.talsatra.android.mam;

/**
 * Where the app stands in its enrollment with the mobile app management service.
 */
public enum EnrollmentStatus {
  NOT_STARTED,
  SUCCESS,
  FAILED
}
