/*
 * Builds PendingFormSubmitter objects for Dagger from twelve Providers, one for each constructor
 * argument. The create method or the constructor stores the Providers. Each get call then asks
 * every Provider for a value and hands the twelve results to newInstance, which calls the
 * PendingFormSubmitter constructor. Because newInstance always uses new, every get returns a fresh
 * PendingFormSubmitter. Any reuse of one instance must come from whatever wraps this factory, not
 * from this class.
 */
package com.talsatra.android.background;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.OfflineFileUploadService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Factory makes get the single way the framework obtains a PendingFormSubmitter
 * through this class. The Provider fields are read on every get call and never change after
 * construction.
 */
public final class PendingFormSubmitter_Factory implements Factory<PendingFormSubmitter> {
  /**
   * Each field keeps a Provider rather than a resolved value, so a dependency is fetched only when
   * get runs, not when the factory is built. Each later field follows the same pattern.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<AccountDataDbProvider> accountDataProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<TalsatraPreferences> talsatraPreferencesProvider;

  private final Provider<OfflineFileUploadService> offlineFileUploadServiceProvider;

  /**
   * Only assigns the Providers, without calling them or checking them for null. A null Provider
   * therefore shows up only as a NullPointerException on the first get call, not here.
   */
  public PendingFormSubmitter_Factory(
      Provider<AccountsProvider> accountsProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<FormService> formServiceProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Bus> busProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPreferences> talsatraPreferencesProvider,
      Provider<OfflineFileUploadService> offlineFileUploadServiceProvider) {
    this.accountsProvider = accountsProvider;
    this.accountDataProvider = accountDataProvider;
    this.formServiceProvider = formServiceProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.busProvider = busProvider;
    this.networkChangeReceiverProvider = networkChangeReceiverProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.performanceServiceProvider = performanceServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.talsatraPreferencesProvider = talsatraPreferencesProvider;
    this.offlineFileUploadServiceProvider = offlineFileUploadServiceProvider;
  }

  @Override
  public PendingFormSubmitter get() {
    // Calls the Providers one after another, in the constructor's parameter order, from
    // accountsProvider to offlineFileUploadServiceProvider. If one Provider throws, the Providers
    // after it are never called and no PendingFormSubmitter is created. A Provider that returns a
    // new object on each call gives every PendingFormSubmitter its own copy of that dependency.
    return newInstance(accountsProvider.get(),
        accountDataProvider.get(),
        formServiceProvider.get(),
        feedServiceProvider.get(),
        sessionManagerProvider.get(),
        busProvider.get(),
        networkChangeReceiverProvider.get(),
        cacheControllerProvider.get(),
        performanceServiceProvider.get(),
        analyticsServiceProvider.get(),
        talsatraPreferencesProvider.get(),
        offlineFileUploadServiceProvider.get());
  }

  /**
   * Does the same as calling the constructor with the same twelve Providers. It exists as a static
   * entry point for code that builds the factory graph.
   */
  public static PendingFormSubmitter_Factory create(
      Provider<AccountsProvider> accountsProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<FormService> formServiceProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Bus> busProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPreferences> talsatraPreferencesProvider,
      Provider<OfflineFileUploadService> offlineFileUploadServiceProvider) {
    return new PendingFormSubmitter_Factory(accountsProvider,
        accountDataProvider,
        formServiceProvider,
        feedServiceProvider,
        sessionManagerProvider,
        busProvider,
        networkChangeReceiverProvider,
        cacheControllerProvider,
        performanceServiceProvider,
        analyticsServiceProvider,
        talsatraPreferencesProvider,
        offlineFileUploadServiceProvider);
  }

  /**
   * Takes values that are already resolved rather than Providers. Code that already holds the
   * dependencies can therefore build a PendingFormSubmitter without wrapping them. Each argument
   * goes to the constructor unchanged and in the same order. Nothing is checked here, so a null
   * argument reaches the constructor as null.
   */
  public static PendingFormSubmitter newInstance(AccountsProvider accountsProvider,
      AccountDataDbProvider accountDataProvider, FormService formService,
      FeedService feedService, SessionManager sessionManager, Bus bus,
      NetworkChangeReceiver networkChangeReceiver, CacheControllerProvider cacheControllerProvider,
      TalsatraPerformanceService performanceService, AnalyticsService analyticsService,
      TalsatraPreferences talsatraPreferences, OfflineFileUploadService offlineFileUploadService) {
    return new PendingFormSubmitter(accountsProvider,
        accountDataProvider,
        formService,
        feedService,
        sessionManager,
        bus,
        networkChangeReceiver,
        cacheControllerProvider,
        performanceService,
        analyticsService,
        talsatraPreferences,
        offlineFileUploadService);
  }
}
