/*
 * Turns a set of providers into field values on a RecordsListActivity. The constructor and create
 * only store 25 providers, and injectMembers calls get on each once per call and passes the value
 * to a static setter. Inherited fields go through the AbstractTabsActivity and
 * BaseTalsatraActivity injectors, and the activity's own session, record service, adapter factory
 * and React features go through the four setters in this class. The first 21 providers line up
 * with RecordSearchResultsActivity_MembersInjector; only the tail differs.
 */
package com.talsatra.android.ui;

import android.app.Application;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.RecordService;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.adapters.RecordsAdapterFactory;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for RecordsListActivity. Fields from AbstractTabsActivity and
 * BaseTalsatraActivity are filled through their own injectors. The four fields declared on the
 * activity are filled through the static setters below.
 */
public final class RecordsListActivity_MembersInjector implements MembersInjector<RecordsListActivity> {
  /**
   * Feeds the AbstractTabsActivity app field, and is first in the constructor, create and
   * injectMembers order.
   */
  private final Provider<Application> appProvider;

  /**
   * This is the first of three SessionManager providers. It fills the AbstractTabsActivity field,
   * sessionProvider fills the BaseTalsatraActivity field, and recordsSessionProvider fills the
   * RecordsListActivity field.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Read only by the AbstractTabsActivity injectPreferences call.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  /**
   * Passed to BaseTalsatraActivity injectLock. ActivityLock has no import, so it resolves from
   * this package.
   */
  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * This has the same type as preferencesProvider but feeds the BaseTalsatraActivity field rather
   * than the AbstractTabsActivity one.
   */
  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Feeds BaseTalsatraActivity injectSession and is the tenth parameter, the same position
   * sessionProvider holds in the search results injector.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<IntentProvider> intentProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<TalsatraConfigurations> configurationsProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  private final Provider<AuthDataManager> authDataManagerProvider;

  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider;

  private final Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider;

  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  /**
   * The twenty-second parameter, written by this class's injectSession after all inherited fields.
   */
  private final Provider<SessionManager> recordsSessionProvider;

  /**
   * Feeds the activity's recordService field through injectRecordService.
   */
  private final Provider<RecordService> recordServiceProvider;

  /**
   * Feeds the activity's adapterFactory field through the local injectAdapterFactory.
   */
  private final Provider<RecordsAdapterFactory> adapterFactoryProvider;

  /**
   * Has no counterpart in RecordSearchResultsActivity_MembersInjector, and its setter runs last in
   * injectMembers.
   */
  private final Provider<ReactFeatures> reactFeaturesProvider;

  /**
   * Parameters are positional and types repeat. Swapping two SessionManager or TalsatraPreferences
   * arguments still compiles and quietly wires the wrong field. reactFeaturesProvider comes last,
   * matching the order used in create and injectMembers.
   */
  public RecordsListActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> basePreferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> sessionProvider, Provider<IntentProvider> intentProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<ClientFeatures> clientFeaturesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider,
      Provider<SessionManager> recordsSessionProvider, Provider<RecordService> recordServiceProvider,
      Provider<RecordsAdapterFactory> adapterFactoryProvider,
      Provider<ReactFeatures> reactFeaturesProvider) {
    // Only stores each provider. No dependency is created until injectMembers calls get.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.basePreferencesProvider = basePreferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.offlineBannerControllerProvider = offlineBannerControllerProvider;
    this.sessionProvider = sessionProvider;
    this.intentProvider = intentProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.offlineFormTableFactoryProvider = offlineFormTableFactoryProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.configurationsProvider = configurationsProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
    this.authDataManagerProvider = authDataManagerProvider;
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.talsatraPerformanceServiceProvider = talsatraPerformanceServiceProvider;
    this.dataSyncSessionRestoreHandlerProvider = dataSyncSessionRestoreHandlerProvider;
    this.screenSecurityServiceProvider = screenSecurityServiceProvider;
    this.recordsSessionProvider = recordsSessionProvider;
    this.recordServiceProvider = recordServiceProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
    this.reactFeaturesProvider = reactFeaturesProvider;
  }

  /**
   * Static factory that passes its 25 parameters to the constructor unchanged, in the same order
   * and with no null checks.
   */
  public static MembersInjector<RecordsListActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> basePreferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> sessionProvider, Provider<IntentProvider> intentProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<ClientFeatures> clientFeaturesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider,
      Provider<SessionManager> recordsSessionProvider, Provider<RecordService> recordServiceProvider,
      Provider<RecordsAdapterFactory> adapterFactoryProvider,
      Provider<ReactFeatures> reactFeaturesProvider) {
    // Must stay a one-to-one, in-order copy of the parameter list above.
    return new RecordsListActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, basePreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, recordsSessionProvider, recordServiceProvider, adapterFactoryProvider, reactFeaturesProvider);
  }

  @Override
  public void injectMembers(RecordsListActivity instance) {
    // Setters for different fields are independent, so their order only decides which provider's
    // get runs first.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // Takes basePreferencesProvider. The AbstractTabsActivity preferences field was filled from
    // preferencesProvider above.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // Base-class session comes from sessionProvider. The activity's own session follows later from
    // recordsSessionProvider.
    BaseTalsatraActivity_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, intentProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, offlineFormTableFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, configurationsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, clientFeaturesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, authDataManagerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, talsatraPerformanceServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    // This sets RecordsListActivity's own session field, separate from the BaseTalsatraActivity
    // session set above. Both are written on every injection, this one last.
    injectSession(instance, recordsSessionProvider.get());
    // The first local field after the session, taken from recordServiceProvider.
    injectRecordService(instance, recordServiceProvider.get());
    injectAdapterFactory(instance, adapterFactoryProvider.get());
    // React features are set last, after every inherited field and the other three local ones.
    injectReactFeatures(instance, reactFeaturesProvider.get());
  }

  /**
   * Static, so it can be used without an injector instance. It assigns the field directly, so the
   * session field RecordsListActivity declares must be non-private and visible from this package,
   * and a null value is stored as is.
   */
  public static void injectSession(RecordsListActivity instance, SessionManager session) {
    instance.session = session;
  }

  /**
   * Same direct-assignment pattern, and a null RecordService is stored without any check.
   */
  public static void injectRecordService(RecordsListActivity instance,
      RecordService recordService) {
    instance.recordService = recordService;
  }

  /**
   * Direct assignment with the same visibility rule as injectSession.
   */
  public static void injectAdapterFactory(RecordsListActivity instance,
      RecordsAdapterFactory adapterFactory) {
    instance.adapterFactory = adapterFactory;
  }

  /**
   * The last setter injectMembers calls. It can also be called on its own to replace ReactFeatures
   * on an existing instance.
   */
  public static void injectReactFeatures(RecordsListActivity instance,
      ReactFeatures reactFeatures) {
    instance.reactFeatures = reactFeatures;
  }
}
