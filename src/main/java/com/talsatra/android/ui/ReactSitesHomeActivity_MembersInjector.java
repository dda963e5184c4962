/*
 * Supplies a ReactSitesHomeActivity with its dependencies by pulling one value from each of 56
 * Provider objects and writing it into a field of the activity. The providers are fixed at
 * construction, either directly or through create, and are held in final fields. No provider is
 * asked for anything until injectMembers runs. injectMembers then fills the activity's ancestor
 * groups in turn, through the static helpers of the AbstractTabsActivity, BaseTalsatraActivity,
 * AbstractLinkHandlingActivity and AbstractHomeActivity injectors, and finishes with this class's
 * own static helpers for the activity's declared fields. The instance passed in is the only object
 * whose state changes, and every call to injectMembers calls get() on every provider again.
 */
package com.talsatra.android.ui;

import android.app.Application;
import android.content.res.Resources;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.background.WorkerController;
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
import com.talsatra.android.service.FileService;
import com.talsatra.android.service.FirebaseRegistrationService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.MediaPickerService;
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
import com.talsatra.android.utils.ReactInstanceHandler;
import com.talsatra.android.widget.OfflineBannerController;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a ReactSitesHomeActivity from one Provider per field. Several
 * types appear more than once (SessionManager three times, TalsatraPreferences and AccountsProvider
 * four times, FormService and AnalyticsService three times, and CacheControllerProvider,
 * ReactFeatures, SitesTaskRepository and AccountDataDbProvider twice each). Each of these is a
 * separate Provider feeding a separate field. Whether two of them hand back the same object
 * depends on how that type is bound, not on this class.
 */
public final class ReactSitesHomeActivity_MembersInjector
    implements MembersInjector<ReactSitesHomeActivity> {
  /**
   * Source of the Application handed to the AbstractTabsActivity group. Like every provider field
   * here it is final, set once in the constructor and read only inside injectMembers.
   */
  private final Provider<Application> appProvider;

  /**
   * First of four SessionManager sources; this one feeds only the AbstractTabsActivity group's
   * session manager.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * First of four TalsatraPreferences sources, used for the AbstractTabsActivity group.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * First of four AccountsProvider sources, used for the BaseTalsatraActivity group's accounts
   * field.
   */
  private final Provider<AccountsProvider> accountsProvider;

  /**
   * The only ActivityLock source in this class, so the value written by injectLock always comes
   * from here.
   */
  private final Provider<ActivityLock> lockProvider;

  /**
   * First of three FormService sources; the BaseTalsatraActivity group receives its value.
   */
  private final Provider<FormService> formServiceProvider;

  /**
   * Second TalsatraPreferences source, used for the BaseTalsatraActivity group rather than the
   * AbstractTabsActivity one.
   */
  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Second SessionManager source, written through
   * BaseTalsatraActivity_MembersInjector.injectSession.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<IntentProvider> intentProvider;

  /**
   * First of three AnalyticsService sources, used for the BaseTalsatraActivity group.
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
   * Third SessionManager source; the "link" prefix marks the providers that feed the
   * AbstractLinkHandlingActivity group.
   */
  private final Provider<SessionManager> linkSessionProvider;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  /**
   * Second AccountsProvider source, used for the AbstractLinkHandlingActivity group.
   */
  private final Provider<AccountsProvider> linkAccountsProvider;

  private final Provider<OAuthService> oAuthServiceProvider;

  /**
   * First of two ReactFeatures sources; the other, homeReactFeaturesProvider, feeds the
   * AbstractHomeActivity group.
   */
  private final Provider<ReactFeatures> linkReactFeaturesProvider;

  private final Provider<FeedService> feedServiceProvider;

  /**
   * Second FormService source, used for the AbstractLinkHandlingActivity group.
   */
  private final Provider<FormService> linkFormServiceProvider;

  /**
   * First of two CacheControllerProvider sources, used for the AbstractLinkHandlingActivity group.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * The only Bus source; its value goes to the AbstractHomeActivity group.
   */
  private final Provider<Bus> busProvider;

  /**
   * The "home" prefix marks the providers that feed the AbstractHomeActivity group; this is the
   * second ReactFeatures source.
   */
  private final Provider<ReactFeatures> homeReactFeaturesProvider;

  /**
   * Third TalsatraPreferences source, used for the AbstractHomeActivity group.
   */
  private final Provider<TalsatraPreferences> homePreferencesProvider;

  private final Provider<SitesService> sitesServiceProvider;

  /**
   * Second CacheControllerProvider source, used for the AbstractHomeActivity group.
   */
  private final Provider<CacheControllerProvider> homeCacheControllerProvider;

  /**
   * Second AnalyticsService source, used for the AbstractHomeActivity group.
   */
  private final Provider<AnalyticsService> homeAnalyticsServiceProvider;

  private final Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider;

  /**
   * Fourth SessionManager source, used for the AbstractHomeActivity group.
   */
  private final Provider<SessionManager> homeSessionManagerProvider;

  /**
   * Third AccountsProvider source, used for the AbstractHomeActivity group.
   */
  private final Provider<AccountsProvider> homeAccountsProvider;

  private final Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

  /**
   * First of two SitesTaskRepository sources, used for the AbstractHomeActivity group.
   */
  private final Provider<SitesTaskRepository> homeSitesTaskRepositoryProvider;

  /**
   * First of two AccountDataDbProvider sources, used for the AbstractHomeActivity group.
   */
  private final Provider<AccountDataDbProvider> homeAccountDataProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

  /**
   * Third FormService source, used for the AbstractHomeActivity group.
   */
  private final Provider<FormService> homeFormServiceProvider;

  /**
   * The providers from here to the end feed fields of ReactSitesHomeActivity itself, through this
   * class's own static helpers.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<FileService> fileServiceProvider;

  private final Provider<ReactInstanceHandler> reactInstanceHandlerProvider;

  /**
   * Fourth AccountsProvider source; the "sites" prefix marks the providers for the activity's own
   * fields.
   */
  private final Provider<AccountsProvider> sitesAccountsProvider;

  /**
   * Third AnalyticsService source, written through this class's injectAnalyticsService helper.
   */
  private final Provider<AnalyticsService> sitesAnalyticsServiceProvider;

  /**
   * Second SitesTaskRepository source, written through this class's injectSitesTaskRepository
   * helper.
   */
  private final Provider<SitesTaskRepository> sitesTaskRepositoryProvider;

  private final Provider<WorkerController> workerControllerProvider;

  /**
   * Fourth TalsatraPreferences source, written through this class's injectPreferences helper.
   */
  private final Provider<TalsatraPreferences> sitesPreferencesProvider;

  /**
   * Second AccountDataDbProvider source, written through this class's injectAccountDataDbProvider
   * helper.
   */
  private final Provider<AccountDataDbProvider> sitesAccountDataDbProvider;

  private final Provider<MediaPickerService> mediaPickerServiceProvider;

  /**
   * Stores each provider argument in its matching field without calling get() or checking for
   * null. A null provider therefore goes unnoticed until injectMembers calls get() on it and
   * throws NullPointerException. The arguments are positional and several share a type, so
   * swapping two same-typed providers still compiles but sends each value into the other's field.
   */
  public ReactSitesHomeActivity_MembersInjector(Provider<Application> appProvider,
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
      Provider<SessionManager> linkSessionProvider, Provider<TaskManager> taskManagerProvider,
      Provider<FileManager> fileManagerProvider, Provider<AccountsProvider> linkAccountsProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> linkReactFeaturesProvider, Provider<FeedService> feedServiceProvider,
      Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<Bus> busProvider, Provider<ReactFeatures> homeReactFeaturesProvider,
      Provider<TalsatraPreferences> homePreferencesProvider,
      Provider<SitesService> sitesServiceProvider,
      Provider<CacheControllerProvider> homeCacheControllerProvider,
      Provider<AnalyticsService> homeAnalyticsServiceProvider,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider,
      Provider<SessionManager> homeSessionManagerProvider,
      Provider<AccountsProvider> homeAccountsProvider,
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<SitesTaskRepository> homeSitesTaskRepositoryProvider,
      Provider<AccountDataDbProvider> homeAccountDataProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<FormService> homeFormServiceProvider, Provider<Resources> resourcesProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ReactInstanceHandler> reactInstanceHandlerProvider,
      Provider<AccountsProvider> sitesAccountsProvider,
      Provider<AnalyticsService> sitesAnalyticsServiceProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider,
      Provider<WorkerController> workerControllerProvider,
      Provider<TalsatraPreferences> sitesPreferencesProvider,
      Provider<AccountDataDbProvider> sitesAccountDataDbProvider,
      Provider<MediaPickerService> mediaPickerServiceProvider) {
    // The assignments follow the parameter order, which has no effect at runtime because no
    // provider is read before injectMembers.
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
    this.linkSessionProvider = linkSessionProvider;
    this.taskManagerProvider = taskManagerProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.linkAccountsProvider = linkAccountsProvider;
    this.oAuthServiceProvider = oAuthServiceProvider;
    this.linkReactFeaturesProvider = linkReactFeaturesProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.linkFormServiceProvider = linkFormServiceProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.busProvider = busProvider;
    this.homeReactFeaturesProvider = homeReactFeaturesProvider;
    this.homePreferencesProvider = homePreferencesProvider;
    this.sitesServiceProvider = sitesServiceProvider;
    this.homeCacheControllerProvider = homeCacheControllerProvider;
    this.homeAnalyticsServiceProvider = homeAnalyticsServiceProvider;
    this.firebaseRegistrationServiceProvider = firebaseRegistrationServiceProvider;
    this.homeSessionManagerProvider = homeSessionManagerProvider;
    this.homeAccountsProvider = homeAccountsProvider;
    this.deviceStatusRepositoryProvider = deviceStatusRepositoryProvider;
    this.homeSitesTaskRepositoryProvider = homeSitesTaskRepositoryProvider;
    this.homeAccountDataProvider = homeAccountDataProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.customFontDownloadManagerProvider = customFontDownloadManagerProvider;
    this.homeFormServiceProvider = homeFormServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.fileServiceProvider = fileServiceProvider;
    this.reactInstanceHandlerProvider = reactInstanceHandlerProvider;
    this.sitesAccountsProvider = sitesAccountsProvider;
    this.sitesAnalyticsServiceProvider = sitesAnalyticsServiceProvider;
    this.sitesTaskRepositoryProvider = sitesTaskRepositoryProvider;
    this.workerControllerProvider = workerControllerProvider;
    this.sitesPreferencesProvider = sitesPreferencesProvider;
    this.sitesAccountDataDbProvider = sitesAccountDataDbProvider;
    this.mediaPickerServiceProvider = mediaPickerServiceProvider;
  }

  /**
   * Static factory that hands all 56 providers to the constructor in the same order and returns
   * the result typed as the MembersInjector interface. Callers therefore depend only on
   * injectMembers and not on this concrete class.
   */
  public static MembersInjector<ReactSitesHomeActivity> create(Provider<Application> appProvider,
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
      Provider<SessionManager> linkSessionProvider, Provider<TaskManager> taskManagerProvider,
      Provider<FileManager> fileManagerProvider, Provider<AccountsProvider> linkAccountsProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> linkReactFeaturesProvider, Provider<FeedService> feedServiceProvider,
      Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<Bus> busProvider, Provider<ReactFeatures> homeReactFeaturesProvider,
      Provider<TalsatraPreferences> homePreferencesProvider,
      Provider<SitesService> sitesServiceProvider,
      Provider<CacheControllerProvider> homeCacheControllerProvider,
      Provider<AnalyticsService> homeAnalyticsServiceProvider,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider,
      Provider<SessionManager> homeSessionManagerProvider,
      Provider<AccountsProvider> homeAccountsProvider,
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<SitesTaskRepository> homeSitesTaskRepositoryProvider,
      Provider<AccountDataDbProvider> homeAccountDataProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<FormService> homeFormServiceProvider, Provider<Resources> resourcesProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ReactInstanceHandler> reactInstanceHandlerProvider,
      Provider<AccountsProvider> sitesAccountsProvider,
      Provider<AnalyticsService> sitesAnalyticsServiceProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider,
      Provider<WorkerController> workerControllerProvider,
      Provider<TalsatraPreferences> sitesPreferencesProvider,
      Provider<AccountDataDbProvider> sitesAccountDataDbProvider,
      Provider<MediaPickerService> mediaPickerServiceProvider) {
    // The argument order must match the constructor's parameter list exactly. The compiler rejects
    // mismatched types but not a swap between the same-typed providers, such as two SessionManager
    // arguments.
    return new ReactSitesHomeActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, basePreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, linkSessionProvider, taskManagerProvider, fileManagerProvider, linkAccountsProvider, oAuthServiceProvider, linkReactFeaturesProvider, feedServiceProvider, linkFormServiceProvider, cacheControllerProvider, offlineEvaluatorControllerProvider, busProvider, homeReactFeaturesProvider, homePreferencesProvider, sitesServiceProvider, homeCacheControllerProvider, homeAnalyticsServiceProvider, firebaseRegistrationServiceProvider, homeSessionManagerProvider, homeAccountsProvider, deviceStatusRepositoryProvider, homeSitesTaskRepositoryProvider, homeAccountDataProvider, viewModelFactoryProvider, customFontDownloadManagerProvider, homeFormServiceProvider, resourcesProvider, fileServiceProvider, reactInstanceHandlerProvider, sitesAccountsProvider, sitesAnalyticsServiceProvider, sitesTaskRepositoryProvider, workerControllerProvider, sitesPreferencesProvider, sitesAccountDataDbProvider, mediaPickerServiceProvider);
  }

  /**
   * Calls get() once on each of the 56 providers in a fixed order and writes each result into the
   * instance through a static helper. No value is cached between calls, so a second injection asks
   * every provider again and overwrites the fields. If any get() or helper throws, the fields
   * written before it keep their new values and the later ones are left as they were. A null
   * instance fails with NullPointerException at the first helper, after appProvider.get() has
   * already run.
   */
  @Override
  public void injectMembers(ReactSitesHomeActivity instance) {
    // The AbstractTabsActivity fields come first. The TalsatraPreferences set here comes from
    // preferencesProvider, which is separate from basePreferencesProvider used below, even though
    // both calls are named injectPreferences.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // The BaseTalsatraActivity fields come next. Its session and accounts fields get their own
    // providers (sessionProvider, accountsProvider), apart from the SessionManager and
    // AccountsProvider given to the other groups.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    // The lock, like every value in this group, is written through
    // BaseTalsatraActivity_MembersInjector, which assigns the field declared on that ancestor.
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // Same helper name as the AbstractTabsActivity call above, but a different class's injector,
    // fed by a different provider.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, intentProvider.get());
    // The BaseTalsatraActivity group gets analyticsServiceProvider's value. The home group and the
    // activity itself each receive a separately fetched AnalyticsService further down.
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
    // The AbstractLinkHandlingActivity group starts here and is filled in full before any
    // AbstractHomeActivity field is written.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, linkSessionProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
    // linkAccountsProvider supplies this group's accounts. The BaseTalsatraActivity group's
    // accounts came from accountsProvider in its own get() call.
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, linkAccountsProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    // The first of two ReactFeatures writes; AbstractHomeActivity's field is filled from
    // homeReactFeaturesProvider a few steps later.
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, linkReactFeaturesProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, linkFormServiceProvider.get());
    // Both this group and the home group have an injectCacheControllerProvider helper, and each is
    // fed by its own provider.
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // The AbstractHomeActivity group starts here; busProvider is asked once per injectMembers
    // call.
    AbstractHomeActivity_MembersInjector.injectBus(instance, busProvider.get());
    AbstractHomeActivity_MembersInjector.injectReactFeatures(instance, homeReactFeaturesProvider.get());
    // The third preferences write in this method, each through a different injector class and
    // provider.
    AbstractHomeActivity_MembersInjector.injectPreferences(instance, homePreferencesProvider.get());
    AbstractHomeActivity_MembersInjector.injectSitesService(instance, sitesServiceProvider.get());
    AbstractHomeActivity_MembersInjector.injectCacheControllerProvider(instance, homeCacheControllerProvider.get());
    AbstractHomeActivity_MembersInjector.injectAnalyticsService(instance, homeAnalyticsServiceProvider.get());
    AbstractHomeActivity_MembersInjector.injectFirebaseRegistrationService(instance, firebaseRegistrationServiceProvider.get());
    // homeSessionManagerProvider is the last of the four SessionManager sources asked during
    // injection.
    AbstractHomeActivity_MembersInjector.injectSessionManager(instance, homeSessionManagerProvider.get());
    AbstractHomeActivity_MembersInjector.injectAccountsProvider(instance, homeAccountsProvider.get());
    AbstractHomeActivity_MembersInjector.injectDeviceStatusRepository(instance, deviceStatusRepositoryProvider.get());
    // The home group's SitesTaskRepository; the activity's own field gets
    // sitesTaskRepositoryProvider's value later in this method.
    AbstractHomeActivity_MembersInjector.injectSitesTaskRepository(instance, homeSitesTaskRepositoryProvider.get());
    AbstractHomeActivity_MembersInjector.injectAccountDataProvider(instance, homeAccountDataProvider.get());
    // The ViewModelProvider.Factory is only fetched and stored here. This class never uses it to
    // build a ViewModel.
    AbstractHomeActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbstractHomeActivity_MembersInjector.injectCustomFontDownloadManager(instance, customFontDownloadManagerProvider.get());
    // The last ancestor write. After it, only fields declared on ReactSitesHomeActivity remain.
    AbstractHomeActivity_MembersInjector.injectFormService(instance, homeFormServiceProvider.get());
    // The activity's own fields are written last, through this class's static helpers, after every
    // ancestor group has been filled.
    injectResources(instance, resourcesProvider.get());
    injectFileService(instance, fileServiceProvider.get());
    injectReactInstanceHandler(instance, reactInstanceHandlerProvider.get());
    injectAccountsProvider(instance, sitesAccountsProvider.get());
    injectAnalyticsService(instance, sitesAnalyticsServiceProvider.get());
    // Fed by sitesTaskRepositoryProvider, not by the homeSitesTaskRepositoryProvider used for the
    // ancestor's field above.
    injectSitesTaskRepository(instance, sitesTaskRepositoryProvider.get());
    injectWorkerController(instance, workerControllerProvider.get());
    // sitesPreferencesProvider is the fourth TalsatraPreferences source; its value is stored
    // through this class's injectPreferences.
    injectPreferences(instance, sitesPreferencesProvider.get());
    injectAccountDataDbProvider(instance, sitesAccountDataDbProvider.get());
    // The final write. Once it returns, every one of the 56 values has been fetched and stored
    // exactly once for this call.
    injectMediaPickerService(instance, mediaPickerServiceProvider.get());
  }

  /**
   * Each static helper writes one field directly, with no check on either argument. A null
   * instance throws NullPointerException, and a null value is stored as is. Because the field is
   * assigned from this class, it must not be private and must stay reachable from package
   * com.talsatra.android.ui.
   */
  public static void injectResources(ReactSitesHomeActivity instance, Resources resources) {
    // A later call with another Resources value replaces this one. The helpers are public and
    // static, so a caller can set one field without running injectMembers.
    instance.resources = resources;
  }

  public static void injectFileService(ReactSitesHomeActivity instance, FileService fileService) {
    // Stores fileService as given; injectMembers passes fileServiceProvider's value, and any other
    // caller may pass its own.
    instance.fileService = fileService;
  }

  public static void injectReactInstanceHandler(ReactSitesHomeActivity instance,
      ReactInstanceHandler reactInstanceHandler) {
    // Stores the handler reference only. Nothing in this class calls any method on the handler.
    instance.reactInstanceHandler = reactInstanceHandler;
  }

  /**
   * Sets ReactSitesHomeActivity.accountsProvider. It does not touch the same-typed values stored
   * earlier through BaseTalsatraActivity_MembersInjector.injectAccounts,
   * AbstractLinkHandlingActivity_MembersInjector.injectAccounts or
   * AbstractHomeActivity_MembersInjector.injectAccountsProvider.
   */
  public static void injectAccountsProvider(ReactSitesHomeActivity instance,
      AccountsProvider accountsProvider) {
    instance.accountsProvider = accountsProvider;
  }

  /**
   * Sets this activity's analyticsService field only. The analytics services given to the
   * BaseTalsatraActivity and AbstractHomeActivity groups are assigned by their own injectors'
   * helpers.
   */
  public static void injectAnalyticsService(ReactSitesHomeActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectSitesTaskRepository(ReactSitesHomeActivity instance,
      SitesTaskRepository sitesTaskRepository) {
    // Writes the activity's sitesTaskRepository field with the given value. The value passed to
    // AbstractHomeActivity_MembersInjector.injectSitesTaskRepository came from a different
    // provider.
    instance.sitesTaskRepository = sitesTaskRepository;
  }

  public static void injectWorkerController(ReactSitesHomeActivity instance,
      WorkerController workerController) {
    // The only WorkerController write in this class; workerControllerProvider is its single
    // source.
    instance.workerController = workerController;
  }

  public static void injectPreferences(ReactSitesHomeActivity instance,
      TalsatraPreferences preferences) {
    // This helper and the AbstractTabsActivity, BaseTalsatraActivity and AbstractHomeActivity
    // injectors' helpers share the name injectPreferences. Only the receiving type in each
    // signature tells them apart.
    instance.preferences = preferences;
  }

  public static void injectAccountDataDbProvider(ReactSitesHomeActivity instance,
      AccountDataDbProvider accountDataDbProvider) {
    // Takes the second AccountDataDbProvider value; the home group's value came from
    // homeAccountDataProvider.
    instance.accountDataDbProvider = accountDataDbProvider;
  }

  public static void injectMediaPickerService(ReactSitesHomeActivity instance,
      MediaPickerService mediaPickerService) {
    // The only MediaPickerService write in this class, called last in injectMembers.
    instance.mediaPickerService = mediaPickerService;
  }
}
