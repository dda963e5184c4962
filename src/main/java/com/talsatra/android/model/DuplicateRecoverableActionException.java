package com.talsatra.android.model;

import java.util.List;

/**
 * More than one unsubmitted offline form was found for one action url.
 */
public class DuplicateRecoverableActionException extends Exception {

  private final List<String> formUuids;

  public DuplicateRecoverableActionException(final String formUrl, final int count,
      final List<String> formUuids) {
    super(String.format("%d recoverable actions for %s: %s", count, formUrl, formUuids));
    this.formUuids = formUuids;
  }

  public List<String> getFormUuids() {
    return formUuids;
  }
}
