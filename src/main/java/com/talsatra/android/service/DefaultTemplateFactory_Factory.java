/*
 * Stores the providers of the two constructor arguments and resolves both in each get() to build a
 * new DefaultTemplateFactory.
 */
package com.talsatra.android.service;

import com.talsatra.android.service.http.TalsatraRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a DefaultTemplateFactory; each get() takes a new request factory from its provider.
 */
public final class DefaultTemplateFactory_Factory implements Factory<DefaultTemplateFactory> {
  private final Provider<TalsatraRequestFactory> requestFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public DefaultTemplateFactory_Factory(Provider<TalsatraRequestFactory> requestFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.requestFactoryProvider = requestFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public DefaultTemplateFactory get() {
    // Both providers are asked on every call, so an unscoped request factory provider gives each
    // template factory its own request factory.
    return newInstance(requestFactoryProvider.get(), sessionManagerProvider.get());
  }

  /**
   * create() is how a component keeps this factory; newInstance() is for a caller that already
   * holds both values.
   */
  public static DefaultTemplateFactory_Factory create(
      Provider<TalsatraRequestFactory> requestFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new DefaultTemplateFactory_Factory(requestFactoryProvider, sessionManagerProvider);
  }

  public static DefaultTemplateFactory newInstance(TalsatraRequestFactory requestFactory,
      SessionManager sessionManager) {
    return new DefaultTemplateFactory(requestFactory, sessionManager);
  }
}
