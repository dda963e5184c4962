/*
 * Supplies DefaultPushNotificationService objects to the injection graph by collecting nine
 * dependencies from their providers and passing them to its constructor. The constructor only
 * stores the providers, and nothing is fetched until get(), which asks every provider again on
 * each call. create() and the constructor are two ways of building the same factory. newInstance()
 * builds the service straight from ready values and skips the providers.
 */
package com.talsatra.android;

import android.content.Context;
import com.talsatra.android.database.SitesTaskRepository;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FileService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DefaultPushNotificationService. get() builds a new instance on every call.
 */
public final class DefaultPushNotificationService_Factory implements Factory<DefaultPushNotificationService> {
  /**
   * Provider of the FirebaseCryptographer, which decrypts push payloads using the device's RSA
   * private key and a per-message AES key.
   */
  private final Provider<FirebaseCryptographer> cryptographerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProviderProvider;

  private final Provider<FileService> fileServiceProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  private final Provider<SitesTaskRepository> sitesTaskRepositoryProvider;

  /**
   * Keeps the providers without calling them, so building the factory does not need any dependency
   * to exist yet.
   */
  public DefaultPushNotificationService_Factory(Provider<FirebaseCryptographer> cryptographerProvider,
      Provider<Context> contextProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProviderProvider,
      Provider<FileService> fileServiceProvider,
      Provider<SessionManager> sessionProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider) {
    this.cryptographerProvider = cryptographerProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProviderProvider = accountsProviderProvider;
    this.fileServiceProvider = fileServiceProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.performanceServiceProvider = performanceServiceProvider;
    this.sitesTaskRepositoryProvider = sitesTaskRepositoryProvider;
  }

  @Override
  public DefaultPushNotificationService get() {
    // The arguments follow the order of the service constructor's parameters, and the providers
    // are invoked in that order on each call.
    return newInstance(cryptographerProvider.get(), contextProvider.get(), preferencesProvider.get(), accountsProviderProvider.get(), fileServiceProvider.get(), sessionProvider.get(), analyticsServiceProvider.get(), performanceServiceProvider.get(), sitesTaskRepositoryProvider.get());
  }

  public static DefaultPushNotificationService_Factory create(Provider<FirebaseCryptographer> cryptographerProvider,
      Provider<Context> contextProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProviderProvider,
      Provider<FileService> fileServiceProvider,
      Provider<SessionManager> sessionProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider) {
    return new DefaultPushNotificationService_Factory(cryptographerProvider, contextProvider, preferencesProvider, accountsProviderProvider, fileServiceProvider, sessionProvider, analyticsServiceProvider, performanceServiceProvider, sitesTaskRepositoryProvider);
  }

  public static DefaultPushNotificationService newInstance(FirebaseCryptographer cryptographer,
      Context context,
      TalsatraPreferences preferences,
      AccountsProvider accountsProvider,
      FileService fileService,
      SessionManager session,
      AnalyticsService analyticsService,
      TalsatraPerformanceService performanceService,
      SitesTaskRepository sitesTaskRepository) {
    // Builds one service from the given values without touching any provider, as get() does once
    // it has resolved them.
    return new DefaultPushNotificationService(cryptographer, context, preferences, accountsProvider, fileService, session, analyticsService, performanceService, sitesTaskRepository);
  }
}
