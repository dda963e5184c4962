package com.talsatra.android.background.events;

import com.talsatra.android.service.http.InAppBrowserAuthResponseException;

/**
 * Submitting the pending offline forms stopped because the server asks the user to sign in again.
 */
public class OfflineSubmissionAuthFailedEvent {

  private final InAppBrowserAuthResponseException inAppBrowserAuthResponseException;

  public OfflineSubmissionAuthFailedEvent(InAppBrowserAuthResponseException inAppBrowserAuthResponseException) {
    this.inAppBrowserAuthResponseException = inAppBrowserAuthResponseException;
  }

  public InAppBrowserAuthResponseException getInAppBrowserAuthResponseException() {
    return inAppBrowserAuthResponseException;
  }
}
