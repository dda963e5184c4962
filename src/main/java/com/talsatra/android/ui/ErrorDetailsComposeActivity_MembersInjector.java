/*
 * Connects ErrorDetailsComposeActivity to Dagger through its seven injected fields. The
 * constructor, or create, stores one provider for each field. injectMembers then calls get() on
 * each provider in declaration order and passes the value to the matching public static setter,
 * which writes it straight into the activity. Every field filled here is declared on
 * ErrorDetailsComposeActivity itself, so no other injector's methods are called.
 */
package com.talsatra.android.ui;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Only the providers are held, and they are never reassigned, so one injector can fill any number
 * of activities.
 */
public final class ErrorDetailsComposeActivity_MembersInjector implements MembersInjector<ErrorDetailsComposeActivity> {
  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<AuthDataManager> authDataManagerProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  private final Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * All seven parameter types differ, so passing arguments in the wrong order does not compile,
   * unlike the same-typed providers of the larger injector above.
   */
  public ErrorDetailsComposeActivity_MembersInjector(
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.authDataManagerProvider = authDataManagerProvider;
    this.performanceServiceProvider = performanceServiceProvider;
    this.dataSyncSessionRestoreHandlerProvider = dataSyncSessionRestoreHandlerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor. It is the static route Dagger-built code
   * can use instead of calling the constructor.
   */
  public static MembersInjector<ErrorDetailsComposeActivity> create(
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ErrorDetailsComposeActivity_MembersInjector(dataSyncStateRepositoryProvider, preferencesProvider, accountsProvider, authDataManagerProvider, performanceServiceProvider, dataSyncSessionRestoreHandlerProvider, analyticsServiceProvider);
  }

  /**
   * Each provider is queried once per injection. If a get() throws, the fields set before it
   * remain set and the later ones keep their previous values.
   */
  @Override
  public void injectMembers(ErrorDetailsComposeActivity instance) {
    // Fields are filled in the same order the providers are declared, starting with the data-sync
    // state repository.
    injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAccountsProvider(instance, accountsProvider.get());
    injectAuthDataManager(instance, authDataManagerProvider.get());
    injectPerformanceService(instance, performanceServiceProvider.get());
    injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  /**
   * Each setter assigns directly with no null check, so the activity fields must be visible from
   * package com.talsatra.android.ui.
   */
  public static void injectDataSyncStateRepository(ErrorDetailsComposeActivity instance,
      DataSyncStateRepository dataSyncStateRepository) {
    instance.dataSyncStateRepository = dataSyncStateRepository;
  }

  public static void injectPreferences(ErrorDetailsComposeActivity instance,
      TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The activity field is named accountsProvider but holds an AccountsProvider value, not a
   * javax.inject Provider.
   */
  public static void injectAccountsProvider(ErrorDetailsComposeActivity instance,
      AccountsProvider accountsProvider) {
    instance.accountsProvider = accountsProvider;
  }

  public static void injectAuthDataManager(ErrorDetailsComposeActivity instance,
      AuthDataManager authDataManager) {
    instance.authDataManager = authDataManager;
  }

  public static void injectPerformanceService(ErrorDetailsComposeActivity instance,
      TalsatraPerformanceService performanceService) {
    instance.performanceService = performanceService;
  }

  public static void injectDataSyncSessionRestoreHandler(ErrorDetailsComposeActivity instance,
      DataSyncSessionRestoreHandler dataSyncSessionRestoreHandler) {
    instance.dataSyncSessionRestoreHandler = dataSyncSessionRestoreHandler;
  }

  public static void injectAnalyticsService(ErrorDetailsComposeActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
