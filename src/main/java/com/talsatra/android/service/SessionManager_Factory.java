/*
 * Creates SessionManager objects for Dagger from five providers. get() reads four of them at once
 * and hands them, with a lazy handle on the form service, to newInstance, which calls the
 * SessionManager constructor. The static create() and newInstance() let component code build the
 * factory, or the manager itself, without going through get().
 */
package com.talsatra.android.service;

import com.talsatra.android.ClientFeatures;
import com.talsatra.android.TalsatraPreferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SessionManager. get() builds a new session manager on every call; the
 * component wraps it for a single instance.
 */
public final class SessionManager_Factory implements Factory<SessionManager> {
  /**
   * get() wraps this provider in DoubleCheck.lazy instead of reading it, so no FormService is
   * obtained while the session manager is being built.
   */
  private final Provider<FormService> formServiceProvider;

  private final Provider<AvatarCache> avatarCacheProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  public SessionManager_Factory(Provider<FormService> formServiceProvider,
      Provider<AvatarCache> avatarCacheProvider, Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    this.formServiceProvider = formServiceProvider;
    this.avatarCacheProvider = avatarCacheProvider;
    this.accountsProvider = accountsProvider;
    this.preferencesProvider = preferencesProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
  }

  @Override
  public SessionManager get() {
    // Each call asks the other four providers again. DoubleCheck.lazy gives a Lazy that calls
    // formServiceProvider on its first get() and returns that same object on every later get().
    return newInstance(DoubleCheck.lazy(formServiceProvider), avatarCacheProvider.get(), accountsProvider.get(),
        preferencesProvider.get(), clientFeaturesProvider.get());
  }

  public static SessionManager_Factory create(Provider<FormService> formServiceProvider,
      Provider<AvatarCache> avatarCacheProvider, Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    return new SessionManager_Factory(formServiceProvider, avatarCacheProvider, accountsProvider,
        preferencesProvider, clientFeaturesProvider);
  }

  /**
   * Takes values that are already resolved, so a SessionManager can be built without providers.
   * The FormService is still passed as a Lazy here.
   */
  public static SessionManager newInstance(Lazy<FormService> formService, AvatarCache avatarCache,
      AccountsProvider accountsProvider, TalsatraPreferences preferences,
      ClientFeatures clientFeatures) {
    return new SessionManager(formService, avatarCache, accountsProvider, preferences,
        clientFeatures);
  }
}
