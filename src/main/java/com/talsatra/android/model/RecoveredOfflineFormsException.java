package com.talsatra.android.model;

/**
 * Reports that unsubmitted offline forms were found and kept for the user to recover.
 */
public class RecoveredOfflineFormsException extends Exception {

  public RecoveredOfflineFormsException(int count) {
    super(count + " recoverable offline forms");
  }
}
