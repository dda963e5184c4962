/*
 * Supplies the ten injectable fields of SettingsComposeActivity through Dagger's MembersInjector
 * contract. The constructor, called through create, stores one Provider per dependency.
 * injectMembers asks each provider for a value and passes it to the matching static inject helper,
 * which assigns the activity field directly. The helpers are public and static, so a single field
 * can be set on its own, for example to swap in a test double, without running the rest of the
 * injection.
 */
package com.talsatra.android.ui.compose.settings;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.ActivityLock;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsComposeActivity_MembersInjector implements MembersInjector<SettingsComposeActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ActivityLock> lockProvider;

  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  /**
   * Unlike the other fields, this one has no Provider suffix, yet it still holds a Provider; its
   * get() result is what lands in the activity's accountsProvider field.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AuthDataManager> authDataManagerProvider;

  private final Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  /**
   * Only stores the ten references and calls none of them, so nothing is created until
   * injectMembers runs. The parameter order here must match the argument order in create.
   */
  public SettingsComposeActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ActivityLock> lockProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<AccountsProvider> accountsProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.lockProvider = lockProvider;
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.performanceServiceProvider = performanceServiceProvider;
    this.accountsProvider = accountsProvider;
    this.preferencesProvider = preferencesProvider;
    this.authDataManagerProvider = authDataManagerProvider;
    this.dataSyncSessionRestoreHandlerProvider = dataSyncSessionRestoreHandlerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.screenSecurityServiceProvider = screenSecurityServiceProvider;
  }

  /**
   * Only forwards to the constructor, in the same parameter order.
   */
  public static MembersInjector<SettingsComposeActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ActivityLock> lockProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<AccountsProvider> accountsProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    return new SettingsComposeActivity_MembersInjector(viewModelFactoryProvider, lockProvider, dataSyncStateRepositoryProvider, performanceServiceProvider, accountsProvider, preferencesProvider, authDataManagerProvider, dataSyncSessionRestoreHandlerProvider, analyticsServiceProvider, screenSecurityServiceProvider);
  }

  /**
   * Assigns all ten fields in a fixed order with one get() per provider. If a provider throws, the
   * remaining fields after it stay unassigned, because nothing catches the exception.
   */
  @Override
  public void injectMembers(SettingsComposeActivity instance) {
    // Each get() call happens at injection time. Whether the activity shares an instance with
    // other classes depends on how that provider is bound, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLock(instance, lockProvider.get());
    injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    injectPerformanceService(instance, performanceServiceProvider.get());
    injectAccountsProvider(instance, accountsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthDataManager(instance, authDataManagerProvider.get());
    injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
  }

  /**
   * Each static helper below does one plain assignment. None checks for null, and none depends on
   * another field being set first.
   */
  public static void injectViewModelFactory(SettingsComposeActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The activity's lock field must stay non-private and reachable from this package, because it is
   * written directly; the same holds for every field set below.
   */
  public static void injectLock(SettingsComposeActivity instance, ActivityLock lock) {
    instance.lock = lock;
  }

  public static void injectDataSyncStateRepository(SettingsComposeActivity instance,
      DataSyncStateRepository dataSyncStateRepository) {
    instance.dataSyncStateRepository = dataSyncStateRepository;
  }

  public static void injectPerformanceService(SettingsComposeActivity instance,
      TalsatraPerformanceService performanceService) {
    instance.performanceService = performanceService;
  }

  public static void injectAccountsProvider(SettingsComposeActivity instance,
      AccountsProvider accountsProvider) {
    // The parameter is the value taken from the provider, not a Provider, even though the field
    // and method names end in Provider.
    instance.accountsProvider = accountsProvider;
  }

  public static void injectPreferences(SettingsComposeActivity instance,
      TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthDataManager(SettingsComposeActivity instance,
      AuthDataManager authDataManager) {
    instance.authDataManager = authDataManager;
  }

  /**
   * The handler type comes from the offlinedatasync package, but it is injected like any other
   * dependency.
   */
  public static void injectDataSyncSessionRestoreHandler(SettingsComposeActivity instance,
      DataSyncSessionRestoreHandler dataSyncSessionRestoreHandler) {
    instance.dataSyncSessionRestoreHandler = dataSyncSessionRestoreHandler;
  }

  public static void injectAnalyticsService(SettingsComposeActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * Last in the injectMembers order, so it is the only field still unset if an earlier provider
   * fails.
   */
  public static void injectScreenSecurityService(SettingsComposeActivity instance,
      ScreenSecurityService screenSecurityService) {
    instance.screenSecurityService = screenSecurityService;
  }
}
