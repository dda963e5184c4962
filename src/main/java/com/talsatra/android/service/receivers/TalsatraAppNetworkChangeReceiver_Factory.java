/*
 * Holds one provider for each constructor argument. get() resolves both and hands them to
 * newInstance, which calls the injected constructor, and create is the static way to build the
 * factory from the two providers.
 */
package com.talsatra.android.service.receivers;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.DeviceStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TalsatraAppNetworkChangeReceiver. get() builds a new receiver on every call.
 */
public final class TalsatraAppNetworkChangeReceiver_Factory
    implements Factory<TalsatraAppNetworkChangeReceiver> {
  private final Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  public TalsatraAppNetworkChangeReceiver_Factory(
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<TalsatraPreferences> preferencesProvider) {
    this.deviceStatusRepositoryProvider = deviceStatusRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TalsatraAppNetworkChangeReceiver get() {
    // Providers are resolved here, on each call rather than when the factory is built, with the
    // repository first to match the constructor's parameter order.
    return newInstance(deviceStatusRepositoryProvider.get(), preferencesProvider.get());
  }

  public static TalsatraAppNetworkChangeReceiver_Factory create(
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<TalsatraPreferences> preferencesProvider) {
    return new TalsatraAppNetworkChangeReceiver_Factory(deviceStatusRepositoryProvider,
        preferencesProvider);
  }

  /**
   * Takes ready values, so a caller that already holds the repository and preferences can build a
   * receiver without providers.
   */
  public static TalsatraAppNetworkChangeReceiver newInstance(
      DeviceStatusRepository deviceStatusRepository, TalsatraPreferences preferences) {
    return new TalsatraAppNetworkChangeReceiver(deviceStatusRepository, preferences);
  }
}
