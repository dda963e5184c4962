/*
 * Sets the dependency fields of an AbstractHomeActivity from 46 javax.inject Providers, one per
 * assignment. The assignments cover the activity's own setters and those reached through the
 * AbstractTabsActivity, BaseTalsatraActivity and AbstractLinkHandlingActivity injectors. The
 * static create method forwards its arguments to the constructor, which only stores them, so no
 * provider is queried until injectMembers runs. Each injectMembers call asks every provider for
 * one value and hands it to a static setter, and the providers are the only state the injector
 * keeps between calls. The public static inject methods at the end each write one field directly
 * and can be called without an injector instance.
 */
package com.talsatra.android.ui;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.DeviceStatusRepository;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.database.SitesTaskRepository;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.CustomFontDownloadManager;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FirebaseRegistrationService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.OAuthService;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.SitesService;
import com.talsatra.android.service.TaskManager;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.widget.OfflineBannerController;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of an AbstractHomeActivity from one Provider per field. Fields
 * reached through the AbstractTabsActivity, BaseTalsatraActivity and AbstractLinkHandlingActivity
 * injectors are set as well as the ones declared for AbstractHomeActivity itself.
 */
public final class AbstractHomeActivity_MembersInjector
    implements MembersInjector<AbstractHomeActivity> {
  /**
   * There is one provider per injected field, not one per type. That is why SessionManager,
   * TalsatraPreferences, AccountsProvider and FormService each appear three times, and
   * AnalyticsService, CacheControllerProvider and ReactFeatures twice.
   */
  private final Provider<Application> appProvider;

  /**
   * Feeds the sessionManager setter of the AbstractTabsActivity injector. sessionProvider,
   * sessionProvider2 and sessionManagerProvider2 feed the other three SessionManager assignments,
   * so four providers of this type exist in all.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * Despite its name, this provider supplies the BaseTalsatraActivity injectAccounts setter. The
   * setter named injectAccountsProvider on this class gets its value from accountsProvider3, and
   * the AbstractLinkHandlingActivity accounts setter gets its value from accountsProvider2.
   */
  private final Provider<AccountsProvider> accountsProvider;

  /**
   * ActivityLock needs no import because it is in this package. The value it yields goes to the
   * BaseTalsatraActivity lock setter.
   */
  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * This fills the BaseTalsatraActivity preferences field, while preferencesProvider fills the
   * AbstractTabsActivity one and preferencesProvider3 fills this class's own. Each is fetched by
   * its own get() call, so the three fields share an instance only if the binding behind them
   * hands out one.
   */
  private final Provider<TalsatraPreferences> preferencesProvider2;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Feeds the BaseTalsatraActivity session setter. It is kept apart from sessionManagerProvider
   * even though both yield SessionManager.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<IntentProvider> intentProvider;

  /**
   * Feeds the BaseTalsatraActivity analyticsService setter, while analyticsServiceProvider2 feeds
   * this class's own injectAnalyticsService.
   */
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
   * Feeds the AbstractLinkHandlingActivity session setter, the third of the four SessionManager
   * assignments in injectMembers.
   */
  private final Provider<SessionManager> sessionProvider2;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AccountsProvider> accountsProvider2;

  private final Provider<OAuthService> oAuthServiceProvider;

  /**
   * Feeds the AbstractLinkHandlingActivity reactFeatures setter, whereas reactFeaturesProvider2
   * feeds the injectReactFeatures declared here.
   */
  private final Provider<ReactFeatures> reactFeaturesProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<FormService> formServiceProvider2;

  /**
   * The type is a provider of CacheControllerProvider, so get() yields the CacheControllerProvider
   * object itself. This one goes to the AbstractLinkHandlingActivity setter, and
   * cacheControllerProvider2 goes to this class's own.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * Supplies the Otto event bus that injectBus stores on the activity.
   */
  private final Provider<Bus> busProvider;

  private final Provider<ReactFeatures> reactFeaturesProvider2;

  private final Provider<TalsatraPreferences> preferencesProvider3;

  private final Provider<SitesService> sitesServiceProvider;

  private final Provider<CacheControllerProvider> cacheControllerProvider2;

  private final Provider<AnalyticsService> analyticsServiceProvider2;

  private final Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider;

  /**
   * Feeds the sessionManager setter declared on this class, the last SessionManager assignment of
   * each injection.
   */
  private final Provider<SessionManager> sessionManagerProvider2;

  private final Provider<AccountsProvider> accountsProvider3;

  private final Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

  private final Provider<SitesTaskRepository> sitesTaskRepositoryProvider;

  /**
   * Like cacheControllerProvider, this wraps a provider-named type, so get() returns the
   * AccountDataDbProvider object that injectAccountDataProvider stores.
   */
  private final Provider<AccountDataDbProvider> accountDataProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

  private final Provider<FormService> formServiceProvider3;

  public AbstractHomeActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider2,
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
      Provider<SessionManager> sessionProvider2, Provider<TaskManager> taskManagerProvider,
      Provider<FileManager> fileManagerProvider, Provider<AccountsProvider> accountsProvider2,
      Provider<OAuthService> oAuthServiceProvider, Provider<ReactFeatures> reactFeaturesProvider,
      Provider<FeedService> feedServiceProvider, Provider<FormService> formServiceProvider2,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<Bus> busProvider, Provider<ReactFeatures> reactFeaturesProvider2,
      Provider<TalsatraPreferences> preferencesProvider3,
      Provider<SitesService> sitesServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider2,
      Provider<AnalyticsService> analyticsServiceProvider2,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider,
      Provider<SessionManager> sessionManagerProvider2,
      Provider<AccountsProvider> accountsProvider3,
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<FormService> formServiceProvider3) {
    // The constructor only stores references and makes no get() call here. Building the injector
    // therefore resolves nothing, and a null provider would surface only when injectMembers
    // dereferences it.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.preferencesProvider2 = preferencesProvider2;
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
    this.sessionProvider2 = sessionProvider2;
    this.taskManagerProvider = taskManagerProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.accountsProvider2 = accountsProvider2;
    this.oAuthServiceProvider = oAuthServiceProvider;
    this.reactFeaturesProvider = reactFeaturesProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.formServiceProvider2 = formServiceProvider2;
    this.cacheControllerProvider = cacheControllerProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.busProvider = busProvider;
    this.reactFeaturesProvider2 = reactFeaturesProvider2;
    this.preferencesProvider3 = preferencesProvider3;
    this.sitesServiceProvider = sitesServiceProvider;
    this.cacheControllerProvider2 = cacheControllerProvider2;
    this.analyticsServiceProvider2 = analyticsServiceProvider2;
    this.firebaseRegistrationServiceProvider = firebaseRegistrationServiceProvider;
    this.sessionManagerProvider2 = sessionManagerProvider2;
    this.accountsProvider3 = accountsProvider3;
    this.deviceStatusRepositoryProvider = deviceStatusRepositoryProvider;
    this.sitesTaskRepositoryProvider = sitesTaskRepositoryProvider;
    this.accountDataProvider = accountDataProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.customFontDownloadManagerProvider = customFontDownloadManagerProvider;
    this.formServiceProvider3 = formServiceProvider3;
  }

  /**
   * A static entry point that builds a new injector on each call. Its 46 parameters are in the
   * same order as the constructor's.
   */
  public static MembersInjector<AbstractHomeActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider2,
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
      Provider<SessionManager> sessionProvider2, Provider<TaskManager> taskManagerProvider,
      Provider<FileManager> fileManagerProvider, Provider<AccountsProvider> accountsProvider2,
      Provider<OAuthService> oAuthServiceProvider, Provider<ReactFeatures> reactFeaturesProvider,
      Provider<FeedService> feedServiceProvider, Provider<FormService> formServiceProvider2,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<Bus> busProvider, Provider<ReactFeatures> reactFeaturesProvider2,
      Provider<TalsatraPreferences> preferencesProvider3,
      Provider<SitesService> sitesServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider2,
      Provider<AnalyticsService> analyticsServiceProvider2,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider,
      Provider<SessionManager> sessionManagerProvider2,
      Provider<AccountsProvider> accountsProvider3,
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<FormService> formServiceProvider3) {
    // Arguments are matched by position, and several neighbours share a type: four
    // Provider<SessionManager> and three each of TalsatraPreferences, AccountsProvider and
    // FormService. Reordering them still compiles but routes a value to the wrong setter.
    return new AbstractHomeActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider2, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, sessionProvider2, taskManagerProvider, fileManagerProvider, accountsProvider2, oAuthServiceProvider, reactFeaturesProvider, feedServiceProvider, formServiceProvider2, cacheControllerProvider, offlineEvaluatorControllerProvider, busProvider, reactFeaturesProvider2, preferencesProvider3, sitesServiceProvider, cacheControllerProvider2, analyticsServiceProvider2, firebaseRegistrationServiceProvider, sessionManagerProvider2, accountsProvider3, deviceStatusRepositoryProvider, sitesTaskRepositoryProvider, accountDataProvider, viewModelFactoryProvider, customFontDownloadManagerProvider, formServiceProvider3);
  }

  /**
   * Every call runs all 46 get() calls again, so whether repeated injections receive the same
   * objects depends on each provider's binding. The calls run one after another with no try block.
   * If a get() or setter throws, assignments earlier in the order keep their new values and later
   * ones are never made.
   */
  @Override
  public void injectMembers(AbstractHomeActivity instance) {
    // Fields handled by the AbstractTabsActivity injector are set first, then
    // BaseTalsatraActivity's, then AbstractLinkHandlingActivity's, and finally this class's own. Any
    // code that reads a field during injection sees only the ones earlier in this sequence.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // BaseTalsatraActivity setters begin here and run through injectScreenSecurityService. Each
    // argument is evaluated before its setter runs, so a provider is queried only after every
    // earlier assignment has completed.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider2.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // This value is separate from the sessionManager value set three lines up. The two
    // SessionManager references are the same object only if both providers return the same
    // instance.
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
    // From here on, values go into the AbstractLinkHandlingActivity fields. Its session, accounts
    // and formService fields take separate providers from the same-named BaseTalsatraActivity fields
    // above.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, sessionProvider2.get());
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, accountsProvider2.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, reactFeaturesProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, formServiceProvider2.get());
    // Passes the CacheControllerProvider fetched from cacheControllerProvider. The same type is
    // fetched again from cacheControllerProvider2 for this class's own setter further down.
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // From here on, unqualified calls resolve to the static setters of this class, which write
    // through an AbstractHomeActivity reference.
    injectBus(instance, busProvider.get());
    injectReactFeatures(instance, reactFeaturesProvider2.get());
    // This resolves to the injectPreferences defined below, not the AbstractTabsActivity or
    // BaseTalsatraActivity versions called earlier with other providers.
    injectPreferences(instance, preferencesProvider3.get());
    injectSitesService(instance, sitesServiceProvider.get());
    injectCacheControllerProvider(instance, cacheControllerProvider2.get());
    // This is the second AnalyticsService assignment, separate from the BaseTalsatraActivity one
    // made earlier from analyticsServiceProvider.
    injectAnalyticsService(instance, analyticsServiceProvider2.get());
    injectFirebaseRegistrationService(instance, firebaseRegistrationServiceProvider.get());
    // This is the fourth and last SessionManager assignment. After it, the activity has received
    // four SessionManager values, each from its own get() call.
    injectSessionManager(instance, sessionManagerProvider2.get());
    // The value comes from accountsProvider3, the third AccountsProvider fetch of this injection.
    injectAccountsProvider(instance, accountsProvider3.get());
    injectDeviceStatusRepository(instance, deviceStatusRepositoryProvider.get());
    injectSitesTaskRepository(instance, sitesTaskRepositoryProvider.get());
    injectAccountDataProvider(instance, accountDataProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCustomFontDownloadManager(instance, customFontDownloadManagerProvider.get());
    // This is the last assignment of an injection. Activity code that needs any of these values
    // must run only after injectMembers returns, because a value set later in the sequence is not
    // present until then.
    injectFormService(instance, formServiceProvider3.get());
  }

  /**
   * The setter is public and static, so one field can be set without building the whole injector.
   * The direct field write compiles only while bus is visible from this package, so narrowing the
   * activity field's access would break this setter and the others like it.
   */
  public static void injectBus(AbstractHomeActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectReactFeatures(AbstractHomeActivity instance,
      ReactFeatures reactFeatures) {
    // There is no null check here: whatever the provider returned, null included, is stored as is.
    instance.reactFeatures = reactFeatures;
  }

  /**
   * The parameter type, TalsatraPreferences, matches the other two injectPreferences methods called
   * in injectMembers. Only the qualifying class decides which field is written.
   */
  public static void injectPreferences(AbstractHomeActivity instance,
      TalsatraPreferences preferences) {
    // The write goes through an AbstractHomeActivity reference, so it reaches the preferences
    // field visible from that type.
    instance.preferences = preferences;
  }

  public static void injectSitesService(AbstractHomeActivity instance,
      SitesService sitesService) {
    // Called from injectMembers with the value from sitesServiceProvider.
    instance.sitesService = sitesService;
  }

  public static void injectCacheControllerProvider(AbstractHomeActivity instance,
      CacheControllerProvider cacheControllerProvider) {
    // Stores the CacheControllerProvider object that cacheControllerProvider2 produced in
    // injectMembers.
    instance.cacheControllerProvider = cacheControllerProvider;
  }

  public static void injectAnalyticsService(AbstractHomeActivity instance,
      AnalyticsService analyticsService) {
    // When called from injectMembers, it receives the value from analyticsServiceProvider2.
    instance.analyticsService = analyticsService;
  }

  public static void injectFirebaseRegistrationService(AbstractHomeActivity instance,
      FirebaseRegistrationService firebaseRegistrationService) {
    // Called from injectMembers with the value from firebaseRegistrationServiceProvider. The
    // setter only stores the reference and performs no registration itself.
    instance.firebaseRegistrationService = firebaseRegistrationService;
  }

  public static void injectSessionManager(AbstractHomeActivity instance,
      SessionManager sessionManager) {
    // Receives the SessionManager from sessionManagerProvider2, the last of the four
    // SessionManager values fetched per injection.
    instance.sessionManager = sessionManager;
  }

  /**
   * Writes the field named accountsProvider, whose type is AccountsProvider. It is separate from
   * the accounts fields set through the BaseTalsatraActivity and AbstractLinkHandlingActivity
   * injectors.
   */
  public static void injectAccountsProvider(AbstractHomeActivity instance,
      AccountsProvider accountsProvider) {
    instance.accountsProvider = accountsProvider;
  }

  public static void injectDeviceStatusRepository(AbstractHomeActivity instance,
      DeviceStatusRepository deviceStatusRepository) {
    // Called from injectMembers with the value from deviceStatusRepositoryProvider.
    instance.deviceStatusRepository = deviceStatusRepository;
  }

  public static void injectSitesTaskRepository(AbstractHomeActivity instance,
      SitesTaskRepository sitesTaskRepository) {
    // Called from injectMembers with the value from sitesTaskRepositoryProvider.
    instance.sitesTaskRepository = sitesTaskRepository;
  }

  public static void injectAccountDataProvider(AbstractHomeActivity instance,
      AccountDataDbProvider accountDataProvider) {
    // Called from injectMembers with the value from accountDataProvider, the Provider field of the
    // same name.
    instance.accountDataProvider = accountDataProvider;
  }

  public static void injectViewModelFactory(AbstractHomeActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Stores the ViewModelProvider.Factory for later use in building ViewModels. This setter
    // neither builds nor caches any ViewModel.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCustomFontDownloadManager(AbstractHomeActivity instance,
      CustomFontDownloadManager customFontDownloadManager) {
    // This is the second-to-last setter called by injectMembers, just before injectFormService.
    // Its argument comes from customFontDownloadManagerProvider.
    instance.customFontDownloadManager = customFontDownloadManager;
  }

  /**
   * This is the third FormService assignment for one activity, this time the AbstractHomeActivity
   * field. It comes from formServiceProvider3, while the BaseTalsatraActivity and
   * AbstractLinkHandlingActivity fields use the first two providers.
   */
  public static void injectFormService(AbstractHomeActivity instance,
      FormService formService) {
    instance.formService = formService;
  }
}
