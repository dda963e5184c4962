/*
 * Turns a SessionManager provider into ReactFeatures objects: create() wraps the provider, and
 * get() resolves it and hands the result to newInstance(), which calls the constructor directly.
 */
package com.talsatra.android;

import com.talsatra.android.service.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ReactFeatures. get() builds a new instance on every call.
 */
public final class ReactFeatures_Factory implements Factory<ReactFeatures> {
  private final Provider<SessionManager> sessionManagerProvider;

  public ReactFeatures_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ReactFeatures get() {
    // No instance is kept here despite @Singleton on ReactFeatures; each new object reads
    // isSAILSupported from whichever SessionManager the provider returns at this call.
    return newInstance(sessionManagerProvider.get());
  }

  public static ReactFeatures_Factory create(Provider<SessionManager> sessionManagerProvider) {
    return new ReactFeatures_Factory(sessionManagerProvider);
  }

  public static ReactFeatures newInstance(SessionManager sessionManager) {
    return new ReactFeatures(sessionManager);
  }
}
