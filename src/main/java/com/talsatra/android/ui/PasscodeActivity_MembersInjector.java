package com.talsatra.android.ui;

import com.talsatra.android.TalsatraPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasscodeActivity_MembersInjector implements MembersInjector<PasscodeActivity> {
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<ActivityLock> lockProvider;

  public PasscodeActivity_MembersInjector(Provider<TalsatraPreferences> preferencesProvider,
      Provider<ActivityLock> lockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.lockProvider = lockProvider;
  }

  public static MembersInjector<PasscodeActivity> create(
      Provider<TalsatraPreferences> preferencesProvider, Provider<ActivityLock> lockProvider) {
    return new PasscodeActivity_MembersInjector(preferencesProvider, lockProvider);
  }

  @Override
  public void injectMembers(PasscodeActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectLock(instance, lockProvider.get());
  }

  public static void injectPreferences(PasscodeActivity instance, TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectLock(PasscodeActivity instance, ActivityLock lock) {
    instance.lock = lock;
  }
}
