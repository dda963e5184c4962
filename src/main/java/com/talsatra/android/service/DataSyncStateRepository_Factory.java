/*
 * Builds a new DataSyncStateRepository on each get() from the preferences and device status
 * resolved at that moment, plus the accounts provider itself.
 */
package com.talsatra.android.service;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.DeviceStatusRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a DataSyncStateRepository from the preferences, the accounts and the device status.
 */
public final class DataSyncStateRepository_Factory implements Factory<DataSyncStateRepository> {
  private final Provider<TalsatraPreferences> preferencesProvider;
  private final Provider<AccountsProvider> accountsProviderProvider;
  private final Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

  public DataSyncStateRepository_Factory(Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProviderProvider, Provider<DeviceStatusRepository> deviceStatusRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.accountsProviderProvider = accountsProviderProvider;
    this.deviceStatusRepositoryProvider = deviceStatusRepositoryProvider;
  }

  @Override
  public DataSyncStateRepository get() {
    // The accounts provider is passed unresolved, because newInstance and the repository's
    // constructor take a Provider, so the repository decides when to ask it for the
    // AccountsProvider; the other two are resolved here.
    return newInstance(preferencesProvider.get(), accountsProviderProvider, deviceStatusRepositoryProvider.get());
  }

  public static DataSyncStateRepository_Factory create(Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProviderProvider, Provider<DeviceStatusRepository> deviceStatusRepositoryProvider) {
    return new DataSyncStateRepository_Factory(preferencesProvider, accountsProviderProvider, deviceStatusRepositoryProvider);
  }

  /**
   * A caller that builds the repository directly must pass a Provider for the accounts, not an
   * AccountsProvider.
   */
  public static DataSyncStateRepository newInstance(TalsatraPreferences preferences, Provider<AccountsProvider> accountsProvider, DeviceStatusRepository deviceStatusRepository) {
    return new DataSyncStateRepository(preferences, accountsProvider, deviceStatusRepository);
  }
}
