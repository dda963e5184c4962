/*
 * Dagger factory for PasscodeLock. get asks both providers for their current values and builds a
 * new lock from them, while newInstance builds one from values passed in directly. Each new lock
 * starts in the locked state and has no pause time yet, so the first screen it resumes asks for
 * the passcode.
 */
package com.talsatra.android.ui;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasscodeLock_Factory implements Factory<PasscodeLock> {
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<TalsatraConfigurations> configurationsProvider;

  public PasscodeLock_Factory(Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraConfigurations> configurationsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configurationsProvider = configurationsProvider;
  }

  /**
   * Both providers are asked on every call, preferences first, then configurations.
   */
  @Override
  public PasscodeLock get() {
    return newInstance(preferencesProvider.get(), configurationsProvider.get());
  }

  /**
   * Wraps the two providers in a new factory; nothing is shared between calls.
   */
  public static PasscodeLock_Factory create(Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraConfigurations> configurationsProvider) {
    return new PasscodeLock_Factory(preferencesProvider, configurationsProvider);
  }

  public static PasscodeLock newInstance(TalsatraPreferences preferences,
      TalsatraConfigurations configurations) {
    return new PasscodeLock(preferences, configurations);
  }
}
