/*
 * Lets Dagger build OfflineFormManagerFactoryImpl from five providers. They are stored untouched
 * until get(), which resolves each of them once per call, so every get() yields a new factory
 * object. newInstance() does the same construction from services already in hand.
 */
package com.talsatra.android.database;

import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.SessionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an OfflineFormManagerFactoryImpl from its providers, in the constructor's order.
 */
public final class OfflineFormManagerFactoryImpl_Factory implements Factory<OfflineFormManagerFactoryImpl> {
  /**
   * This field, accountDataDbProvider and cacheControllerProvider are Providers of services whose
   * own type names end in Provider; each one's get() returns that service, not another Provider
   * wrapper.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<AccountDataDbProvider> accountDataDbProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public OfflineFormManagerFactoryImpl_Factory(Provider<AccountsProvider> accountsProvider,
      Provider<AccountDataDbProvider> accountDataDbProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.accountDataDbProvider = accountDataDbProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public OfflineFormManagerFactoryImpl get() {
    // The argument order follows the OfflineFormManagerFactoryImpl constructor; changing that
    // constructor needs the same change here, in create() and in newInstance().
    return newInstance(accountsProvider.get(), accountDataDbProvider.get(),
        analyticsServiceProvider.get(), cacheControllerProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Same as the constructor; it returns a new factory on every call rather than a shared one.
   */
  public static OfflineFormManagerFactoryImpl_Factory create(
      Provider<AccountsProvider> accountsProvider,
      Provider<AccountDataDbProvider> accountDataDbProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new OfflineFormManagerFactoryImpl_Factory(accountsProvider, accountDataDbProvider,
        analyticsServiceProvider, cacheControllerProvider, sessionManagerProvider);
  }

  public static OfflineFormManagerFactoryImpl newInstance(AccountsProvider accountsProvider,
      AccountDataDbProvider accountDataDbProvider, AnalyticsService analyticsService,
      CacheControllerProvider cacheControllerProvider, SessionManager sessionManager) {
    // Passes the services straight through without resolving any provider.
    return new OfflineFormManagerFactoryImpl(accountsProvider, accountDataDbProvider,
        analyticsService, cacheControllerProvider, sessionManager);
  }
}
