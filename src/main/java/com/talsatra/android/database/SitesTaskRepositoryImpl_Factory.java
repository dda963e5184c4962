/*
 * Supplies SitesTaskRepositoryImpl to the dependency graph. The constructor keeps eight providers.
 * Each get() call asks every provider for a value, left to right in constructor order, and hands
 * the results to newInstance, which calls the repository's constructor. create is the static way
 * to build the factory. newInstance builds a repository from values already in hand without
 * touching any provider. get() constructs a new repository on every call, so any sharing of one
 * instance comes from the scope of whoever calls it, not from this factory.
 */
package com.talsatra.android.database;

import com.talsatra.android.ReactFeatures;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SessionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SitesTaskRepositoryImpl from its eight providers, each resolved once per get().
 */
public final class SitesTaskRepositoryImpl_Factory implements Factory<SitesTaskRepositoryImpl> {
  /**
   * Providers are held rather than values, so no dependency is resolved until get() runs.
   */
  private final Provider<FormService> formServiceProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<ReactFeatures> reactFeaturesProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AccountsProvider> accountsProviderProvider;

  private final Provider<CacheControllerProvider> cacheControllerProviderProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * The parameter order matches the repository constructor and is repeated in create, get and
   * newInstance, so all four must change together.
   */
  public SitesTaskRepositoryImpl_Factory(Provider<FormService> formServiceProvider, Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider, Provider<FeedService> feedServiceProvider, Provider<ReactFeatures> reactFeaturesProvider, Provider<SessionManager> sessionManagerProvider, Provider<AccountsProvider> accountsProviderProvider, Provider<CacheControllerProvider> cacheControllerProviderProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    this.formServiceProvider = formServiceProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.reactFeaturesProvider = reactFeaturesProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.accountsProviderProvider = accountsProviderProvider;
    this.cacheControllerProviderProvider = cacheControllerProviderProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public SitesTaskRepositoryImpl get() {
    // Java evaluates arguments left to right, so the dependencies are obtained in this order. If a
    // provider throws, the later providers are never asked and no repository is built.
    return newInstance(formServiceProvider.get(), offlineFormManagerFactoryProvider.get(), feedServiceProvider.get(), reactFeaturesProvider.get(), sessionManagerProvider.get(), accountsProviderProvider.get(), cacheControllerProviderProvider.get(), analyticsServiceProvider.get());
  }

  /**
   * Static entry point that takes the same providers in the same order as the constructor.
   */
  public static SitesTaskRepositoryImpl_Factory create(Provider<FormService> formServiceProvider, Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider, Provider<FeedService> feedServiceProvider, Provider<ReactFeatures> reactFeaturesProvider, Provider<SessionManager> sessionManagerProvider, Provider<AccountsProvider> accountsProviderProvider, Provider<CacheControllerProvider> cacheControllerProviderProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    return new SitesTaskRepositoryImpl_Factory(formServiceProvider, offlineFormManagerFactoryProvider, feedServiceProvider, reactFeaturesProvider, sessionManagerProvider, accountsProviderProvider, cacheControllerProviderProvider, analyticsServiceProvider);
  }

  /**
   * Builds a repository directly from ready values, for callers that already hold the
   * dependencies; no provider is involved.
   */
  public static SitesTaskRepositoryImpl newInstance(FormService formService, OfflineFormManagerFactory offlineFormManagerFactory, FeedService feedService, ReactFeatures reactFeatures, SessionManager sessionManager, AccountsProvider accountsProvider, CacheControllerProvider cacheControllerProvider, AnalyticsService analyticsService) {
    return new SitesTaskRepositoryImpl(formService, offlineFormManagerFactory, feedService, reactFeatures, sessionManager, accountsProvider, cacheControllerProvider, analyticsService);
  }
}
