/*
 * Lets Dagger build OAuthService: create keeps the request factory and session providers, and get
 * asks each for its instance at call time and passes both to newInstance, which calls the
 * constructor. How many services exist is up to the component that uses this factory.
 */
package com.talsatra.android.service;

import dagger.internal.Factory;
import javax.inject.Provider;

import org.springframework.http.client.ClientHttpRequestFactory;

/**
 * Builds an OAuthService from the app's request factory and the session.
 */
public final class OAuthService_Factory implements Factory<OAuthService> {
  private final Provider<ClientHttpRequestFactory> requestFactoryProvider;
  private final Provider<SessionManager> sessionProvider;

  public OAuthService_Factory(Provider<ClientHttpRequestFactory> requestFactoryProvider, Provider<SessionManager> sessionProvider) {
    this.requestFactoryProvider = requestFactoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OAuthService get() {
    // The request factory is asked for first, then the session.
    return newInstance(requestFactoryProvider.get(), sessionProvider.get());
  }

  public static OAuthService_Factory create(Provider<ClientHttpRequestFactory> requestFactoryProvider, Provider<SessionManager> sessionProvider) {
    return new OAuthService_Factory(requestFactoryProvider, sessionProvider);
  }

  public static OAuthService newInstance(ClientHttpRequestFactory requestFactory, SessionManager session) {
    return new OAuthService(requestFactory, session);
  }
}
