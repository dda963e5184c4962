/*
 * Dagger Factory that supplies TalsatraRequestFactory through its injected constructor. It keeps
 * one Provider per constructor parameter and resolves none of them until get() is called. get()
 * resolves each provider and passes the results to newInstance, which calls the constructor with
 * the arguments in the same order. create() is the static way to build the factory from the
 * providers, and newInstance() builds a request factory straight from ready-made dependencies.
 */
package com.talsatra.android.service.http;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.okhttp.OkHttpClientFactory;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TalsatraRequestFactory. Each call to get() resolves all eight providers and
 * builds a new TalsatraRequestFactory, so instances are not shared unless a provider shares them.
 */
public final class TalsatraRequestFactory_Factory implements Factory<TalsatraRequestFactory> {
  /**
   * Each Provider is held unresolved; get() fetches a value from it on every call.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<NetworkChangeReceiver> receiverProvider;

  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<OkHttpClientFactory> okClientFactoryProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  /**
   * Only stores the providers; no dependency is resolved during construction.
   */
  public TalsatraRequestFactory_Factory(Provider<SessionManager> sessionProvider,
      Provider<AccountsProvider> accountsProvider, Provider<NetworkChangeReceiver> receiverProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<OkHttpClientFactory> okClientFactoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    this.sessionProvider = sessionProvider;
    this.accountsProvider = accountsProvider;
    this.receiverProvider = receiverProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.preferencesProvider = preferencesProvider;
    this.okClientFactoryProvider = okClientFactoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
  }

  @Override
  public TalsatraRequestFactory get() {
    // Providers are resolved in parameter order, and this order must match newInstance and the
    // injected constructor, where the receiver comes third after the session and accounts
    // provider.
    return newInstance(sessionProvider.get(), accountsProvider.get(),
        receiverProvider.get(), cacheControllerProvider.get(), preferencesProvider.get(),
        okClientFactoryProvider.get(), analyticsServiceProvider.get(),
        clientFeaturesProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it gives callers a static entry point that takes the
   * same eight providers.
   */
  public static TalsatraRequestFactory_Factory create(
      Provider<SessionManager> sessionProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<NetworkChangeReceiver> receiverProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<OkHttpClientFactory> okClientFactoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    return new TalsatraRequestFactory_Factory(
        sessionProvider,
        accountsProvider,
        receiverProvider,
        cacheControllerProvider,
        preferencesProvider,
        okClientFactoryProvider,
        analyticsServiceProvider,
        clientFeaturesProvider);
  }

  /**
   * Builds a request factory from already resolved values, for callers that have no providers.
   */
  public static TalsatraRequestFactory newInstance(
      SessionManager sessionManager,
      AccountsProvider accountsProvider,
      NetworkChangeReceiver receiver,
      CacheControllerProvider cacheControllerProvider,
      TalsatraPreferences preferences,
      OkHttpClientFactory okClientFactory,
      AnalyticsService analyticsService,
      ClientFeatures clientFeatures) {
    // Uses the injected constructor, so the result has no explicit request factory and no override
    // client, and it gets its OkHttp clients from okClientFactory.
    return new TalsatraRequestFactory(
        sessionManager,
        accountsProvider,
        receiver,
        cacheControllerProvider,
        preferences,
        okClientFactory,
        analyticsService,
        clientFeatures);
  }
}
