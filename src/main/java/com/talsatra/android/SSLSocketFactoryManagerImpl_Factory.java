/*
 * Builds SSLSocketFactoryManagerImpl objects from three providers but resolves only the
 * preferences one when building. The configurations and socket-factory providers reach the manager
 * as they are, and it calls get() on them itself inside getSslSocketFactory(). create() wraps all
 * three providers, and newInstance() is the direct constructor call.
 */
package com.talsatra.android;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SSLSocketFactoryManagerImpl. get() builds a new instance on every call; the
 * providers are handed over unresolved.
 */
public final class SSLSocketFactoryManagerImpl_Factory
    implements Factory<SSLSocketFactoryManagerImpl> {
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<TalsatraConfigurations> configurationsProvider;

  private final Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider;

  public SSLSocketFactoryManagerImpl_Factory(Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configurationsProvider = configurationsProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public SSLSocketFactoryManagerImpl get() {
    // Passing the two providers instead of their values keeps those lookups lazy. The managed
    // configuration is read anew on each getSslSocketFactory() call, and no
    // SSLSocketFactoryProvider is built while certificate-based auth is off or no alias is chosen.
    return newInstance(preferencesProvider.get(), configurationsProvider,
        sslSocketFactoryProvider);
  }

  public static SSLSocketFactoryManagerImpl_Factory create(
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider) {
    return new SSLSocketFactoryManagerImpl_Factory(preferencesProvider, configurationsProvider,
        sslSocketFactoryProvider);
  }

  public static SSLSocketFactoryManagerImpl newInstance(TalsatraPreferences preferences,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider) {
    return new SSLSocketFactoryManagerImpl(preferences, configurationsProvider,
        sslSocketFactoryProvider);
  }
}
