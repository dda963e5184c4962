/*
 * A Dagger factory for AccountsProvider. It holds one Provider per AccountsProvider constructor
 * argument and asks them for values only inside get, so building the factory builds no dependency.
 * create is the static entry point that wires the providers. newInstance builds from values that
 * are already at hand.
 */
package com.talsatra.android.service;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.AccountsDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AccountsProvider. get() builds a new provider on every call; the component
 * wraps it for a single instance.
 */
public final class AccountsProvider_Factory implements Factory<AccountsProvider> {
  /**
   * One field per constructor argument, in the constructor's order; each is read only inside get.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsDatabase> accountsDatabaseProvider;

  private final Provider<AccountDataDbProvider> accountDataDbProvider;

  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AccountsProvider_Factory(Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsDatabase> accountsDatabaseProvider,
      Provider<AccountDataDbProvider> accountDataDbProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.accountsDatabaseProvider = accountsDatabaseProvider;
    this.accountDataDbProvider = accountDataDbProvider;
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AccountsProvider get() {
    // Arguments go in AccountsProvider's constructor order: preferences, accounts database,
    // account data provider, sync state repository, analytics. Their types all differ, so a
    // swapped pair would not compile.
    return newInstance(preferencesProvider.get(), accountsDatabaseProvider.get(),
        accountDataDbProvider.get(), dataSyncStateRepositoryProvider.get(),
        analyticsServiceProvider.get());
  }

  /**
   * Same as the constructor; no provider is asked for a value here.
   */
  public static AccountsProvider_Factory create(Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsDatabase> accountsDatabaseProvider,
      Provider<AccountDataDbProvider> accountDataDbProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AccountsProvider_Factory(preferencesProvider, accountsDatabaseProvider,
        accountDataDbProvider, dataSyncStateRepositoryProvider, analyticsServiceProvider);
  }

  /**
   * Builds directly from ready values, skipping the providers.
   */
  public static AccountsProvider newInstance(TalsatraPreferences preferences,
      AccountsDatabase accountsDatabase, AccountDataDbProvider accountDataDbProvider,
      DataSyncStateRepository dataSyncStateRepository, AnalyticsService analyticsService) {
    return new AccountsProvider(preferences, accountsDatabase, accountDataDbProvider,
        dataSyncStateRepository, analyticsService);
  }
}
