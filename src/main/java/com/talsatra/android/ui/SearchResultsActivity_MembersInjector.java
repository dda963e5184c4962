/*
 * Fills the dependency fields of a SearchResultsActivity under Dagger's MembersInjector contract.
 * The constructor, reached directly or through create, keeps one Provider per field. injectMembers
 * calls get on each Provider in the order the fields are declared and passes each value to static
 * setters on AbstractTabsActivity_MembersInjector and BaseTalsatraActivity_MembersInjector, then
 * to this class's own injectSession and injectService. The activity instance is the only state
 * written, so injectMembers must run before the activity reads these fields.
 */
package com.talsatra.android.ui;

import android.app.Application;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SearchService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets every injectable field of a SearchResultsActivity from 23 providers. It covers members
 * declared for AbstractTabsActivity and BaseTalsatraActivity, then this activity's session and
 * SearchService. Only providers are kept, so every injectMembers call resolves values again.
 */
public final class SearchResultsActivity_MembersInjector
    implements MembersInjector<SearchResultsActivity> {
  /**
   * Feeds AbstractTabsActivity_MembersInjector.injectApp, the first setter injectMembers runs;
   * every field is final and assigned only in the constructor.
   */
  private final Provider<Application> appProvider;

  /**
   * One of three SessionManager providers: this one is for the tabs level, sessionProvider for
   * BaseTalsatraActivity and activitySessionProvider for this activity's injectSession.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * One of two TalsatraPreferences providers, fed to the tabs level; basePreferencesProvider goes
   * to BaseTalsatraActivity's injectPreferences, and this injector has no third, activity-level
   * preferences provider.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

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
   * Read only by this class's injectSession, which runs after every base-level setter.
   */
  private final Provider<SessionManager> activitySessionProvider;

  /**
   * Despite its general name, it feeds only injectService and so the activity's service field.
   */
  private final Provider<SearchService> serviceProvider;

  /**
   * Stores each provider in its matching field and checks none for null, so a null provider
   * surfaces only as a NullPointerException when injectMembers calls its get. The three
   * SessionManager and two TalsatraPreferences parameters can be swapped without a compile error,
   * which would send values to the wrong fields.
   */
  public SearchResultsActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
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
      Provider<SessionManager> activitySessionProvider,
      Provider<SearchService> serviceProvider) {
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
    this.activitySessionProvider = activitySessionProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Forwards all 23 providers to the constructor in identical order and returns the injector as
   * the MembersInjector interface; keeping this order in step with the constructor is what keeps
   * same-typed providers on their own fields.
   */
  public static MembersInjector<SearchResultsActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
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
      Provider<SessionManager> activitySessionProvider,
      Provider<SearchService> serviceProvider) {
    return new SearchResultsActivity_MembersInjector(appProvider, sessionManagerProvider,
        preferencesProvider, accountsProvider, lockProvider, formServiceProvider,
        basePreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider,
        sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider,
        offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider,
        authDataManagerProvider, dataSyncStateRepositoryProvider,
        talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider,
        screenSecurityServiceProvider, activitySessionProvider, serviceProvider);
  }

  /**
   * Resolves every provider afresh on each call: injecting three activities calls
   * serviceProvider.get() three times, and whether they share one SearchService depends on the
   * binding's scope. Setters run one after another with no rollback, so if
   * screenSecurityServiceProvider, the 21st, throws, the first 20 fields are already set and
   * session and service are left untouched.
   */
  @Override
  public void injectMembers(SearchResultsActivity instance) {
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // This is a different class's injectPreferences from the tabs-level one above, fed by its own
    // provider, so the two levels can get separate preference objects.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // Base-level session, written before the activity-level injectSession near the end, which uses
    // activitySessionProvider.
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
    // These two run after every base-level member. If the session field here is the same one
    // written through BaseTalsatraActivity, this later value is what remains.
    injectSession(instance, activitySessionProvider.get());
    // Last step; once it returns, every member of all three levels has been written.
    injectService(instance, serviceProvider.get());
  }

  /**
   * This writes the field directly, so the field must be reachable from package
   * com.talsatra.android.ui. It is static, so no injector instance is needed to call it.
   */
  public static void injectSession(SearchResultsActivity instance, SessionManager session) {
    // Stores whatever value is passed, null included; a null instance throws NullPointerException
    // on this write.
    instance.session = session;
  }

  /**
   * Assigns the service field directly, like injectSession, with no check on either argument, so a
   * null SearchService is stored as is and a null instance fails on the write.
   */
  public static void injectService(SearchResultsActivity instance, SearchService service) {
    instance.service = service;
  }
}
