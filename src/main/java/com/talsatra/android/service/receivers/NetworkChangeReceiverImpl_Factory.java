/*
 * Dagger factory for NetworkChangeReceiverImpl: create wraps a preferences provider, and get()
 * asks that provider for the preferences each time and passes them to newInstance, which calls the
 * injected constructor.
 */
package com.talsatra.android.service.receivers;

import com.talsatra.android.TalsatraPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a NetworkChangeReceiverImpl from the preferences.
 */
public final class NetworkChangeReceiverImpl_Factory implements Factory<NetworkChangeReceiverImpl> {
  private final Provider<TalsatraPreferences> preferencesProvider;

  public NetworkChangeReceiverImpl_Factory(Provider<TalsatraPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NetworkChangeReceiverImpl get() {
    // Builds a new receiver on every call; this factory keeps no instance of its own.
    return newInstance(preferencesProvider.get());
  }

  public static NetworkChangeReceiverImpl_Factory create(
      Provider<TalsatraPreferences> preferencesProvider) {
    return new NetworkChangeReceiverImpl_Factory(preferencesProvider);
  }

  public static NetworkChangeReceiverImpl newInstance(TalsatraPreferences preferences) {
    return new NetworkChangeReceiverImpl(preferences);
  }
}
