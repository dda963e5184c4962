package com.talsatra.android;

import com.talsatra.android.service.SessionManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which parts of the app are shown with the React Native (modern) UI.
 */
@Singleton
public class ReactFeatures {
  private final SessionManager sessionManager;

  @Inject
  public ReactFeatures(SessionManager sessionManager) {
    this.sessionManager = sessionManager;
  }

  /**
   * Forms, records and reports use the modern UI when the server renders them as SAIL
   * interfaces.
   */
  public boolean isModernUiEnabled() {
    return sessionManager.isSAILSupported();
  }
}
