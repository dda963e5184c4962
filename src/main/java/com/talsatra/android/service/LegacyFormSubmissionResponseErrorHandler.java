package com.talsatra.android.service;

/**
 * Errors of legacy form submissions (isUpload false) and of file uploads (isUpload true). Both
 * are read as TalsatraResponseErrorHandler reads them.
 */
public class LegacyFormSubmissionResponseErrorHandler extends TalsatraResponseErrorHandler {

  public LegacyFormSubmissionResponseErrorHandler(boolean isUpload) {
  }
}
