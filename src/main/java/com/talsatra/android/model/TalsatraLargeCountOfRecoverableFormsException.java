package com.talsatra.android.model;

/**
 * Reports an unusually large number of recoverable offline forms, with a description of each.
 */
public class TalsatraLargeCountOfRecoverableFormsException extends Exception {

  public TalsatraLargeCountOfRecoverableFormsException(int count, String forms) {
    super(count + " recoverable offline forms: " + forms);
  }
}
