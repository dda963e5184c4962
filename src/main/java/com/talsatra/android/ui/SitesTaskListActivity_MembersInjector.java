/*
 * Fills the eleven dependency fields of a SitesTaskListActivity from Dagger Provider instances.
 * The providers are captured once, either by the constructor or through create. Each injectMembers
 * call then asks every provider for a value with get() and hands it to the matching static inject
 * method. Those static methods write straight to the activity's fields, so they can also be called
 * one at a time with a value the caller already has. Whether get() returns a shared object or a
 * fresh one depends on how each Provider is bound.
 */
package com.talsatra.android.ui;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.SitesTaskRepository;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector so the framework can fill an activity instance that it did
 * not construct itself.
 */
public final class SitesTaskListActivity_MembersInjector implements MembersInjector<SitesTaskListActivity> {
  /**
   * Every field holds a Provider rather than a value, so nothing is resolved until injectMembers
   * runs, and the resolved objects are kept only on the activity.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SitesTaskRepository> sitesTaskRepositoryProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<AuthDataManager> authDataManagerProvider;

  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  private final Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  /**
   * Stores the providers without checking them; a null provider fails only later, when
   * injectMembers calls get on it.
   */
  public SitesTaskListActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<SessionManager> sessionProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sitesTaskRepositoryProvider = sitesTaskRepositoryProvider;
    this.accountsProvider = accountsProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionProvider = sessionProvider;
    this.authDataManagerProvider = authDataManagerProvider;
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.performanceServiceProvider = performanceServiceProvider;
    this.dataSyncSessionRestoreHandlerProvider = dataSyncSessionRestoreHandlerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.screenSecurityServiceProvider = screenSecurityServiceProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor and returns the
   * injector typed as the MembersInjector interface.
   */
  public static MembersInjector<SitesTaskListActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<SessionManager> sessionProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    return new SitesTaskListActivity_MembersInjector(viewModelFactoryProvider, sitesTaskRepositoryProvider, accountsProvider, preferencesProvider, sessionProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, performanceServiceProvider, dataSyncSessionRestoreHandlerProvider, analyticsServiceProvider, screenSecurityServiceProvider);
  }

  /**
   * Resolves and assigns in a fixed order, from the view model factory through to the screen
   * security service. If one get() throws, the fields before it are already set and the ones after
   * it stay untouched. Calling this again queries every provider afresh and overwrites all eleven
   * fields.
   */
  @Override
  public void injectMembers(SitesTaskListActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSitesTaskRepository(instance, sitesTaskRepositoryProvider.get());
    injectAccounts(instance, accountsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectSession(instance, sessionProvider.get());
    injectAuthDataManager(instance, authDataManagerProvider.get());
    injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    injectPerformanceService(instance, performanceServiceProvider.get());
    injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
  }

  /**
   * Each static setter assigns the field directly, with no check, so a null argument leaves that
   * field null. The activity fields must be visible from this package for these assignments to
   * compile.
   */
  public static void injectViewModelFactory(SitesTaskListActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSitesTaskRepository(SitesTaskListActivity instance,
      SitesTaskRepository sitesTaskRepository) {
    instance.sitesTaskRepository = sitesTaskRepository;
  }

  /**
   * Unlike its siblings, this setter and its field are named accounts, while the provider is
   * called accountsProvider.
   */
  public static void injectAccounts(SitesTaskListActivity instance, AccountsProvider accounts) {
    instance.accounts = accounts;
  }

  public static void injectPreferences(SitesTaskListActivity instance,
      TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectSession(SitesTaskListActivity instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectAuthDataManager(SitesTaskListActivity instance,
      AuthDataManager authDataManager) {
    instance.authDataManager = authDataManager;
  }

  public static void injectDataSyncStateRepository(SitesTaskListActivity instance,
      DataSyncStateRepository dataSyncStateRepository) {
    instance.dataSyncStateRepository = dataSyncStateRepository;
  }

  public static void injectPerformanceService(SitesTaskListActivity instance,
      TalsatraPerformanceService performanceService) {
    instance.performanceService = performanceService;
  }

  public static void injectDataSyncSessionRestoreHandler(SitesTaskListActivity instance,
      DataSyncSessionRestoreHandler dataSyncSessionRestoreHandler) {
    instance.dataSyncSessionRestoreHandler = dataSyncSessionRestoreHandler;
  }

  public static void injectAnalyticsService(SitesTaskListActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectScreenSecurityService(SitesTaskListActivity instance,
      ScreenSecurityService screenSecurityService) {
    instance.screenSecurityService = screenSecurityService;
  }
}
