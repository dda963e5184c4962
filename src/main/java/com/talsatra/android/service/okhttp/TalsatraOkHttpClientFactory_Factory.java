/*
 * Creates TalsatraOkHttpClientFactory instances for the dependency graph from seven providers, one
 * per constructor parameter. get() resolves all seven each time and passes them to newInstance,
 * which calls the constructor. Each get() therefore returns a separate factory with its own lazily
 * built base client, so clients only share a connection pool when they come from the same factory
 * instance. Any single-instance scoping is left to whatever holds this factory.
 */
package com.talsatra.android.service.okhttp;

import com.talsatra.android.ClientFeatures;
import com.talsatra.android.SSLSocketFactoryManagerImpl;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import dagger.internal.Factory;
import javax.inject.Provider;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/**
 * Builds a TalsatraOkHttpClientFactory from its providers, in the constructor's order.
 */
public final class TalsatraOkHttpClientFactory_Factory implements Factory<TalsatraOkHttpClientFactory> {
  /**
   * The provider fields follow the constructor's parameter order and are read only in get().
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<SSLSocketFactoryManagerImpl> sslSocketFactoryManagerProvider;

  private final Provider<X509TrustManager> trustManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  public TalsatraOkHttpClientFactory_Factory(Provider<AccountsProvider> accountsProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<SSLSocketFactoryManagerImpl> sslSocketFactoryManagerProvider,
      Provider<X509TrustManager> trustManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    this.accountsProvider = accountsProvider;
    this.interceptorProvider = interceptorProvider;
    this.sslSocketFactoryManagerProvider = sslSocketFactoryManagerProvider;
    this.trustManagerProvider = trustManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.performanceServiceProvider = performanceServiceProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
  }

  @Override
  public TalsatraOkHttpClientFactory get() {
    // Resolves every provider on each call, in parameter order. The analytics, performance and
    // feature values are resolved and passed even though the constructor does not store them.
    return newInstance(accountsProvider.get(), interceptorProvider.get(),
        sslSocketFactoryManagerProvider.get(), trustManagerProvider.get(),
        analyticsServiceProvider.get(), performanceServiceProvider.get(), clientFeaturesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. Nothing is resolved until get().
   */
  public static TalsatraOkHttpClientFactory_Factory create(Provider<AccountsProvider> accountsProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<SSLSocketFactoryManagerImpl> sslSocketFactoryManagerProvider,
      Provider<X509TrustManager> trustManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    return new TalsatraOkHttpClientFactory_Factory(accountsProvider, interceptorProvider,
        sslSocketFactoryManagerProvider, trustManagerProvider, analyticsServiceProvider,
        performanceServiceProvider, clientFeaturesProvider);
  }

  /**
   * Passes the arguments straight through. Null trust manager or socket factory manager values are
   * allowed, and the base client then uses the default TLS setup.
   */
  public static TalsatraOkHttpClientFactory newInstance(AccountsProvider accountsProvider,
      Interceptor interceptor, SSLSocketFactoryManagerImpl sslSocketFactoryManager,
      X509TrustManager trustManager, AnalyticsService analyticsService,
      TalsatraPerformanceService performanceService, ClientFeatures clientFeatures) {
    return new TalsatraOkHttpClientFactory(accountsProvider, interceptor, sslSocketFactoryManager,
        trustManager, analyticsService, performanceService, clientFeatures);
  }
}
