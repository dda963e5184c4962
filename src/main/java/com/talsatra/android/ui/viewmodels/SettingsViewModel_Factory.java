/*
 * Builds SettingsViewModel objects for Dagger. The factory keeps one provider per constructor
 * argument. Each get() takes a current preferences and configurations object from those providers
 * and passes them to newInstance, which calls the constructor. create() does the same work as the
 * public constructor, and newInstance serves a caller that already holds both objects.
 */
package com.talsatra.android.ui.viewmodels;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<TalsatraConfigurations> configurationsProvider;

  public SettingsViewModel_Factory(Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraConfigurations> configurationsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configurationsProvider = configurationsProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Every call makes a new view model, which reads the passcode state from these two objects as
    // it is built.
    return newInstance(preferencesProvider.get(), configurationsProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraConfigurations> configurationsProvider) {
    return new SettingsViewModel_Factory(preferencesProvider, configurationsProvider);
  }

  public static SettingsViewModel newInstance(TalsatraPreferences preferences,
      TalsatraConfigurations configurations) {
    return new SettingsViewModel(preferences, configurations);
  }
}
