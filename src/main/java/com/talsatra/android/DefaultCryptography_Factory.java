/*
 * Supplies DefaultCryptography objects to the injection graph, handing each one the
 * TalsatraPreferences that holds the file encryption key.
 */
package com.talsatra.android;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DefaultCryptography. get() builds a new instance on every call.
 */
public final class DefaultCryptography_Factory implements Factory<DefaultCryptography> {
  private final Provider<TalsatraPreferences> preferencesProvider;

  public DefaultCryptography_Factory(Provider<TalsatraPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DefaultCryptography get() {
    // The preferences provider is asked again on each call, and the new instance shares nothing
    // with earlier ones beyond what that provider returns.
    return newInstance(preferencesProvider.get());
  }

  public static DefaultCryptography_Factory create(
      Provider<TalsatraPreferences> preferencesProvider) {
    return new DefaultCryptography_Factory(preferencesProvider);
  }

  public static DefaultCryptography newInstance(TalsatraPreferences preferences) {
    return new DefaultCryptography(preferences);
  }
}
