/*
 * Dagger members injector for PasscodeActivity. It writes the activity's injected fields directly,
 * which works only because those fields are package-private and this class is in the same package.
 * injectMembers fetches the preferences and the lock from its two providers each time it runs and
 * assigns them through the static setters. The remaining static inject methods each assign one
 * field from a value that is passed in, so a component can call them directly.
 */
package com.talsatra.android.ui;

import com.talsatra.android.Cryptography;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.SessionManager;
import android.view.inputmethod.InputMethodManager;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.TalsatraPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasscodeActivity_MembersInjector implements MembersInjector<PasscodeActivity> {
  /**
   * Each provider is asked anew on every injectMembers call, so whether instances are shared
   * depends on the provider, not on this class.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<ActivityLock> lockProvider;

  public PasscodeActivity_MembersInjector(Provider<TalsatraPreferences> preferencesProvider,
      Provider<ActivityLock> lockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.lockProvider = lockProvider;
  }

  /**
   * Builds a new injector around the two providers; no instance is cached.
   */
  public static MembersInjector<PasscodeActivity> create(
      Provider<TalsatraPreferences> preferencesProvider, Provider<ActivityLock> lockProvider) {
    return new PasscodeActivity_MembersInjector(preferencesProvider, lockProvider);
  }

  /**
   * Preferences are assigned before the lock; these two fields are filled in from the providers
   * each time this method runs.
   */
  @Override
  public void injectMembers(PasscodeActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectLock(instance, lockProvider.get());
  }

  /**
   * Static so the field can be set on any instance without a provider.
   */
  public static void injectPreferences(PasscodeActivity instance, TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectLock(PasscodeActivity instance, ActivityLock lock) {
    instance.lock = lock;
  }

  public static void injectCrypto(PasscodeActivity instance, Cryptography crypto) {
    instance.crypto = crypto;
  }

  public static void injectService(PasscodeActivity instance, FeedService service) {
    instance.service = service;
  }

  public static void injectAccounts(PasscodeActivity instance, AccountsProvider accounts) {
    instance.accounts = accounts;
  }

  public static void injectFileManager(PasscodeActivity instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectSession(PasscodeActivity instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectInputManager(PasscodeActivity instance, InputMethodManager inputManager) {
    instance.inputManager = inputManager;
  }

  public static void injectAuthDataManager(PasscodeActivity instance, AuthDataManager authDataManager) {
    instance.authDataManager = authDataManager;
  }

  public static void injectDataSyncStateRepository(PasscodeActivity instance, DataSyncStateRepository dataSyncStateRepository) {
    instance.dataSyncStateRepository = dataSyncStateRepository;
  }

  public static void injectAnalyticsService(PasscodeActivity instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
