/*
 * Builds an OfflineFormManager for one form uuid from services injected once. On each get() it
 * finds the current account and takes that account's data database from the provider. It passes
 * that database, the session's type service, the analytics service and the cache controller
 * provider to a new manager.
 */
package com.talsatra.android.database;

import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.SessionManager;

import javax.inject.Inject;

/**
 * Managers work on the current account's data, with the session's type service.
 */
public class OfflineFormManagerFactoryImpl implements OfflineFormManagerFactory {

  private final AccountsProvider accountsProvider;
  private final AccountDataDbProvider accountDataDbProvider;
  private final AnalyticsService analyticsService;
  private final CacheControllerProvider cacheControllerProvider;
  private final SessionManager sessionManager;

  @Inject
  public OfflineFormManagerFactoryImpl(final AccountsProvider accountsProvider,
      final AccountDataDbProvider accountDataDbProvider, final AnalyticsService analyticsService,
      final CacheControllerProvider cacheControllerProvider, final SessionManager sessionManager) {
    this.accountsProvider = accountsProvider;
    this.accountDataDbProvider = accountDataDbProvider;
    this.analyticsService = analyticsService;
    this.cacheControllerProvider = cacheControllerProvider;
    this.sessionManager = sessionManager;
  }

  @Override
  public OfflineFormManager get(final String offlineFormUuid) {
    // The account is read on every call, not when this factory is built, so managers made after an
    // account switch get the new account's database.
    final AccountDataDb accountDataDb = accountDataDbProvider.get(accountsProvider.getCurrentAccount());
    return new OfflineFormManager(offlineFormUuid, accountDataDb, sessionManager.getTypeService(),
        analyticsService, cacheControllerProvider);
  }
}
