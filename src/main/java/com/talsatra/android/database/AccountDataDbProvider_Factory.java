/*
 * Lets Dagger build AccountDataDbProvider. The factory keeps three providers, and on each get it
 * pulls one value from every provider and passes them to the constructor. The static create and
 * newInstance let callers build the factory or the object directly.
 */
package com.talsatra.android.database;

import android.app.Application;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.cryptography.CryptoManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AccountDataDbProvider from its three providers, in the constructor's order.
 */
public final class AccountDataDbProvider_Factory implements Factory<AccountDataDbProvider> {
  private final Provider<Application> appContextProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<CryptoManager> cryptoManagerProvider;

  public AccountDataDbProvider_Factory(Provider<Application> appContextProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<CryptoManager> cryptoManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.preferencesProvider = preferencesProvider;
    this.cryptoManagerProvider = cryptoManagerProvider;
  }

  @Override
  public AccountDataDbProvider get() {
    // The providers are asked again on every call, so each get constructs a new
    // AccountDataDbProvider; any sharing of instances depends on the providers passed in.
    return newInstance(appContextProvider.get(), preferencesProvider.get(), cryptoManagerProvider.get());
  }

  public static AccountDataDbProvider_Factory create(Provider<Application> appContextProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<CryptoManager> cryptoManagerProvider) {
    return new AccountDataDbProvider_Factory(appContextProvider, preferencesProvider, cryptoManagerProvider);
  }

  /**
   * Skips the providers when the three values are already at hand.
   */
  public static AccountDataDbProvider newInstance(Application appContext,
      TalsatraPreferences preferences, CryptoManager cryptoManager) {
    return new AccountDataDbProvider(appContext, preferences, cryptoManager);
  }
}
