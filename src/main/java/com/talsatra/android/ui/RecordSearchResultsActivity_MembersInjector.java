/*
 * Turns a set of providers into field values on a RecordSearchResultsActivity. The constructor and
 * create only store 24 providers and fetch nothing. Later, injectMembers calls get on each
 * provider once per call and passes the value to a static setter. Setters for inherited fields
 * come from the AbstractTabsActivity, BaseTalsatraActivity and SearchResultsActivity injectors,
 * while injectAdapterFactory here writes the one field the activity declares itself. Adding a
 * field means adding a stored provider, a parameter to both the constructor and create, the
 * forwarded argument in create, and a setter call in injectMembers.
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
import com.talsatra.android.ui.adapters.RecordsAdapterFactory;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for RecordSearchResultsActivity. It fills fields declared on
 * AbstractTabsActivity, BaseTalsatraActivity, SearchResultsActivity and the activity itself. Each of
 * those fields needs a matching provider here, in the same position in both the constructor and
 * create.
 */
public final class RecordSearchResultsActivity_MembersInjector implements MembersInjector<RecordSearchResultsActivity> {
  /**
   * Feeds the AbstractTabsActivity app field through injectApp, and is the first argument in every
   * parameter list.
   */
  private final Provider<Application> appProvider;

  /**
   * This is one of three SessionManager providers. Each feeds a different field: the
   * AbstractTabsActivity sessionManager, the BaseTalsatraActivity session and the
   * SearchResultsActivity session. They must stay separate even though they share a type.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Read only by the AbstractTabsActivity injectPreferences call, never by the
   * BaseTalsatraActivity one.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  /**
   * Passed to BaseTalsatraActivity injectLock. ActivityLock has no import, so it resolves from
   * this same package.
   */
  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * This is the second TalsatraPreferences provider. preferencesProvider fills the
   * AbstractTabsActivity field, and this one fills the BaseTalsatraActivity field.
   */
  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Read only by the BaseTalsatraActivity injectSession call in the middle of injectMembers.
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
   * Sits third from last so it lines up with the SearchResultsActivity injectSession call near the
   * end of injectMembers.
   */
  private final Provider<SessionManager> resultsSessionProvider;

  /**
   * Fills the SearchResultsActivity field through injectService, which takes a SearchService.
   */
  private final Provider<SearchService> searchServiceProvider;

  /**
   * The only provider whose setter lives in this class, as injectAdapterFactory.
   */
  private final Provider<RecordsAdapterFactory> adapterFactoryProvider;

  /**
   * Parameters are positional and several share a type: three SessionManager and two
   * TalsatraPreferences. Swapping two of them still compiles but wires the wrong provider to a
   * field.
   */
  public RecordSearchResultsActivity_MembersInjector(Provider<Application> appProvider,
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
      Provider<SessionManager> resultsSessionProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<RecordsAdapterFactory> adapterFactoryProvider) {
    // Each assignment keeps the provider object itself. No get happens here, so building the
    // injector creates none of the dependencies.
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
    this.resultsSessionProvider = resultsSessionProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  /**
   * Static factory that forwards all 24 providers to the constructor unchanged and without null
   * checks, so it gives the same result as calling the constructor directly. Its parameter order
   * is identical to the constructor's, which keeps the positional wiring correct whichever of the
   * two a caller uses.
   */
  public static MembersInjector<RecordSearchResultsActivity> create(Provider<Application> appProvider,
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
      Provider<SessionManager> resultsSessionProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<RecordsAdapterFactory> adapterFactoryProvider) {
    // The argument list is a one-to-one, in-order copy of create's parameters.
    return new RecordSearchResultsActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, basePreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, resultsSessionProvider, searchServiceProvider, adapterFactoryProvider);
  }

  @Override
  public void injectMembers(RecordSearchResultsActivity instance) {
    // Each setter writes a different field, so the order among them only decides which provider's
    // get runs first.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // Uses basePreferencesProvider, not preferencesProvider. Both write preferences fields, but on
    // different classes.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // Second of the three SessionManager writes, with its value taken from sessionProvider.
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
    // This session is a third field, separate from the BaseTalsatraActivity session set above. Both
    // are written on every injection.
    SearchResultsActivity_MembersInjector.injectSession(instance, resultsSessionProvider.get());
    SearchResultsActivity_MembersInjector.injectService(instance, searchServiceProvider.get());
    // Calls this class's own static setter, because adapterFactory is declared on
    // RecordSearchResultsActivity itself.
    injectAdapterFactory(instance, adapterFactoryProvider.get());
  }

  /**
   * Static, so the field can be set without building an injector. It assigns directly, so
   * adapterFactory must be non-private and visible from this package, and a null argument is
   * stored as is.
   */
  public static void injectAdapterFactory(RecordSearchResultsActivity instance,
      RecordsAdapterFactory adapterFactory) {
    instance.adapterFactory = adapterFactory;
  }
}
