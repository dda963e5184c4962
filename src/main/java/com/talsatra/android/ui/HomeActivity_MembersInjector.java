/*
 * Fills every injectable field of a HomeActivity from 52 javax.inject.Provider references, which
 * create hands to the constructor in one fixed order. Each injectMembers call takes one value from
 * each provider and passes it to the static helpers of four other injectors, in the order
 * AbstractTabsActivity, BaseTalsatraActivity, AbstractLinkHandlingActivity and
 * AbstractHomeActivity. The last six values go to the static helpers declared here, which write
 * fields declared on HomeActivity itself. The only state is the final provider references, so an
 * injector never changes after construction. Because the six helpers are public and static, single
 * HomeActivity fields can also be set without building an injector.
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
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.TalsatraCrashReporterService;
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
import com.talsatra.android.utils.OfflineDataFetchTimer;
import com.talsatra.android.utils.OnboardingHelper;
import com.talsatra.android.widget.OfflineBannerController;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects every dependency a HomeActivity needs, including the fields set through the
 * AbstractTabsActivity, BaseTalsatraActivity, AbstractLinkHandlingActivity and AbstractHomeActivity
 * injectors. It holds Providers rather than finished objects, so nothing is resolved until
 * injectMembers runs. One injector can therefore serve every HomeActivity instance the platform
 * creates, for example each time the activity is recreated.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Fields keep the constructor's parameter order, and that order matches the grouping in
   * injectMembers. appProvider, sessionManagerProvider and preferencesProvider are the three that
   * feed the AbstractTabsActivity helpers.
   */
  private final Provider<Application> appProvider;

  /**
   * First of five SessionManager providers. This one feeds AbstractTabsActivity's field, while
   * baseSessionProvider, linkSessionProvider, homeSessionManagerProvider and sessionProvider feed
   * the other four SessionManager fields, each through its own get call.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * TalsatraPreferences has three providers: this one, basePreferencesProvider and
   * homePreferencesProvider. Each feeds a different field, and whether they hand back the same
   * object depends on how that type is bound, not on this class.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * The 18 providers of the BaseTalsatraActivity group run from here through
   * screenSecurityServiceProvider. This is the first of three AccountsProvider providers, along
   * with linkAccountsProvider and homeAccountsProvider, and injectMembers reads each of them
   * separately.
   */
  private final Provider<AccountsProvider> accountsProvider;

  /**
   * ActivityLock has no import, so it refers to a type in this same package. Its value goes to
   * BaseTalsatraActivity through injectLock.
   */
  private final Provider<ActivityLock> lockProvider;

  /**
   * First of three FormService providers. linkFormServiceProvider and homeFormServiceProvider feed
   * the AbstractLinkHandlingActivity and AbstractHomeActivity form service fields.
   */
  private final Provider<FormService> formServiceProvider;

  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Second SessionManager provider, for the session field written by BaseTalsatraActivity's
   * injectSession.
   */
  private final Provider<SessionManager> baseSessionProvider;

  private final Provider<IntentProvider> intentProvider;

  /**
   * AnalyticsService for BaseTalsatraActivity. homeAnalyticsServiceProvider supplies the separate
   * AbstractHomeActivity field of the same type.
   */
  private final Provider<AnalyticsService> baseAnalyticsServiceProvider;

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
   * Start of the ten AbstractLinkHandlingActivity providers, which run through
   * offlineEvaluatorControllerProvider. This is the third SessionManager provider.
   */
  private final Provider<SessionManager> linkSessionProvider;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  /**
   * Second AccountsProvider provider, passed to AbstractLinkHandlingActivity's injectAccounts.
   */
  private final Provider<AccountsProvider> linkAccountsProvider;

  private final Provider<OAuthService> oAuthServiceProvider;

  /**
   * One of two ReactFeatures providers. homeReactFeaturesProvider feeds the field set by
   * AbstractHomeActivity's injectReactFeatures.
   */
  private final Provider<ReactFeatures> linkReactFeaturesProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<FormService> linkFormServiceProvider;

  /**
   * One of two CacheControllerProvider providers; the other is homeCacheControllerProvider. The
   * value injected is the CacheControllerProvider object that get returns, not this Provider
   * wrapper.
   */
  private final Provider<CacheControllerProvider> linkCacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * Start of the 15 providers for AbstractHomeActivity, which run through homeFormServiceProvider.
   * Bus is the Otto event bus type, and whether activities share one bus depends on how it is
   * bound.
   */
  private final Provider<Bus> busProvider;

  private final Provider<ReactFeatures> homeReactFeaturesProvider;

  private final Provider<TalsatraPreferences> homePreferencesProvider;

  private final Provider<SitesService> sitesServiceProvider;

  private final Provider<CacheControllerProvider> homeCacheControllerProvider;

  private final Provider<AnalyticsService> homeAnalyticsServiceProvider;

  private final Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider;

  /**
   * Fourth SessionManager provider, passed to AbstractHomeActivity's injectSessionManager.
   */
  private final Provider<SessionManager> homeSessionManagerProvider;

  /**
   * Third AccountsProvider provider, passed to AbstractHomeActivity's injectAccountsProvider.
   */
  private final Provider<AccountsProvider> homeAccountsProvider;

  private final Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

  /**
   * Feeds AbstractHomeActivity's SitesTaskRepository field. sitesTaskRepositoryProvider, further
   * down, feeds the HomeActivity field of the same type.
   */
  private final Provider<SitesTaskRepository> homeSitesTaskRepositoryProvider;

  /**
   * As with CacheControllerProvider, the injected value is an AccountDataDbProvider object
   * obtained by get, not the Provider itself.
   */
  private final Provider<AccountDataDbProvider> accountDataProvider;

  /**
   * Supplies an AndroidX ViewModelProvider.Factory for AbstractHomeActivity's
   * injectViewModelFactory. Which implementation arrives depends on the binding, not on this
   * class.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

  private final Provider<FormService> homeFormServiceProvider;

  /**
   * Start of the six providers for fields declared on HomeActivity itself. Each is written by one
   * of this class's own static helpers.
   */
  private final Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider;

  /**
   * Supplies the TalsatraCrashReporterService that injectHockeyAppService stores. The provider
   * follows the field's name rather than the type's.
   */
  private final Provider<TalsatraCrashReporterService> hockeyAppServiceProvider;

  /**
   * Fifth and last SessionManager provider, for HomeActivity's own session field.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<SitesTaskRepository> sitesTaskRepositoryProvider;

  private final Provider<OnboardingHelper> onboardingHelperProvider;

  private final Provider<TalsatraMAMService> mamServiceProvider;

  /**
   * The parameter order is the contract with create and with whoever builds this injector. Many
   * parameters share a type, such as SessionManager, TalsatraPreferences, AccountsProvider,
   * FormService, ReactFeatures, CacheControllerProvider, AnalyticsService and SitesTaskRepository.
   * Swapping two of the same type still compiles but silently wires the wrong provider into a
   * field, so reorder only together with every caller.
   */
  public HomeActivity_MembersInjector(
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> baseSessionProvider,
      Provider<IntentProvider> intentProvider,
      Provider<AnalyticsService> baseAnalyticsServiceProvider,
      Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<ClientFeatures> clientFeaturesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider,
      Provider<SessionManager> linkSessionProvider,
      Provider<TaskManager> taskManagerProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<AccountsProvider> linkAccountsProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> linkReactFeaturesProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> linkCacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<Bus> busProvider,
      Provider<ReactFeatures> homeReactFeaturesProvider,
      Provider<TalsatraPreferences> homePreferencesProvider,
      Provider<SitesService> sitesServiceProvider,
      Provider<CacheControllerProvider> homeCacheControllerProvider,
      Provider<AnalyticsService> homeAnalyticsServiceProvider,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider,
      Provider<SessionManager> homeSessionManagerProvider,
      Provider<AccountsProvider> homeAccountsProvider,
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<SitesTaskRepository> homeSitesTaskRepositoryProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<FormService> homeFormServiceProvider,
      Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider,
      Provider<TalsatraCrashReporterService> hockeyAppServiceProvider,
      Provider<SessionManager> sessionProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider,
      Provider<OnboardingHelper> onboardingHelperProvider,
      Provider<TalsatraMAMService> mamServiceProvider) {
    // Stores references only. No get call happens here, so constructing the injector builds none
    // of the dependencies. A null provider is accepted here and fails with NullPointerException
    // only when injectMembers calls get on it.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.basePreferencesProvider = basePreferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.offlineBannerControllerProvider = offlineBannerControllerProvider;
    this.baseSessionProvider = baseSessionProvider;
    this.intentProvider = intentProvider;
    this.baseAnalyticsServiceProvider = baseAnalyticsServiceProvider;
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
    this.linkCacheControllerProvider = linkCacheControllerProvider;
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
    this.accountDataProvider = accountDataProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.customFontDownloadManagerProvider = customFontDownloadManagerProvider;
    this.homeFormServiceProvider = homeFormServiceProvider;
    this.offlineDataFetchTimerProvider = offlineDataFetchTimerProvider;
    this.hockeyAppServiceProvider = hockeyAppServiceProvider;
    this.sessionProvider = sessionProvider;
    this.sitesTaskRepositoryProvider = sitesTaskRepositoryProvider;
    this.onboardingHelperProvider = onboardingHelperProvider;
    this.mamServiceProvider = mamServiceProvider;
  }

  /**
   * Static factory with the same 52 parameters in the same order as the constructor. It adds no
   * checks and returns the injector typed as the Dagger MembersInjector interface, so callers
   * depend only on injectMembers.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> baseSessionProvider,
      Provider<IntentProvider> intentProvider,
      Provider<AnalyticsService> baseAnalyticsServiceProvider,
      Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<ClientFeatures> clientFeaturesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider,
      Provider<SessionManager> linkSessionProvider,
      Provider<TaskManager> taskManagerProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<AccountsProvider> linkAccountsProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> linkReactFeaturesProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> linkCacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<Bus> busProvider,
      Provider<ReactFeatures> homeReactFeaturesProvider,
      Provider<TalsatraPreferences> homePreferencesProvider,
      Provider<SitesService> sitesServiceProvider,
      Provider<CacheControllerProvider> homeCacheControllerProvider,
      Provider<AnalyticsService> homeAnalyticsServiceProvider,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider,
      Provider<SessionManager> homeSessionManagerProvider,
      Provider<AccountsProvider> homeAccountsProvider,
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<SitesTaskRepository> homeSitesTaskRepositoryProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<FormService> homeFormServiceProvider,
      Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider,
      Provider<TalsatraCrashReporterService> hockeyAppServiceProvider,
      Provider<SessionManager> sessionProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider,
      Provider<OnboardingHelper> onboardingHelperProvider,
      Provider<TalsatraMAMService> mamServiceProvider) {
    // Arguments pass straight through in declaration order, so each provider lands in the field of
    // the same name. For example, the 22nd argument, linkSessionProvider, becomes the
    // linkSessionProvider field.
    return new HomeActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, basePreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, baseSessionProvider, intentProvider, baseAnalyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, linkSessionProvider, taskManagerProvider, fileManagerProvider, linkAccountsProvider, oAuthServiceProvider, linkReactFeaturesProvider, feedServiceProvider, linkFormServiceProvider, linkCacheControllerProvider, offlineEvaluatorControllerProvider, busProvider, homeReactFeaturesProvider, homePreferencesProvider, sitesServiceProvider, homeCacheControllerProvider, homeAnalyticsServiceProvider, firebaseRegistrationServiceProvider, homeSessionManagerProvider, homeAccountsProvider, deviceStatusRepositoryProvider, homeSitesTaskRepositoryProvider, accountDataProvider, viewModelFactoryProvider, customFontDownloadManagerProvider, homeFormServiceProvider, offlineDataFetchTimerProvider, hockeyAppServiceProvider, sessionProvider, sitesTaskRepositoryProvider, onboardingHelperProvider, mamServiceProvider);
  }

  /**
   * Each call makes 52 get calls, one per provider, and reads nothing from earlier calls. Whether
   * two HomeActivity instances receive the same object or fresh ones therefore depends only on
   * each binding. Writes happen strictly in source order, superclass groups first. If any get or
   * helper throws, the fields already written stay set and the later ones keep their previous
   * values.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    // The three AbstractTabsActivity fields are set through that class's static helpers, so no
    // instance of the other injector is built. The same holds for every superclass group below.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // The BaseTalsatraActivity_MembersInjector group. Its preferences and session come from
    // basePreferencesProvider and baseSessionProvider, which are different fields from the
    // AbstractTabsActivity ones set just above.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectSession(instance, baseSessionProvider.get());
    BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, intentProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, baseAnalyticsServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, offlineFormTableFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, configurationsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, clientFeaturesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, authDataManagerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, talsatraPerformanceServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    // AbstractLinkHandlingActivity group. It uses linkSessionProvider, linkAccountsProvider and
    // linkFormServiceProvider rather than the BaseTalsatraActivity providers of the same types, so
    // each field gets the result of its own get call.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, linkSessionProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, linkAccountsProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, linkReactFeaturesProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, linkFormServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, linkCacheControllerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // AbstractHomeActivity group, the last superclass group, with 15 writes. It takes the second
    // ReactFeatures, CacheControllerProvider and AnalyticsService values and the fourth
    // SessionManager value.
    AbstractHomeActivity_MembersInjector.injectBus(instance, busProvider.get());
    AbstractHomeActivity_MembersInjector.injectReactFeatures(instance, homeReactFeaturesProvider.get());
    AbstractHomeActivity_MembersInjector.injectPreferences(instance, homePreferencesProvider.get());
    AbstractHomeActivity_MembersInjector.injectSitesService(instance, sitesServiceProvider.get());
    AbstractHomeActivity_MembersInjector.injectCacheControllerProvider(instance, homeCacheControllerProvider.get());
    AbstractHomeActivity_MembersInjector.injectAnalyticsService(instance, homeAnalyticsServiceProvider.get());
    AbstractHomeActivity_MembersInjector.injectFirebaseRegistrationService(instance, firebaseRegistrationServiceProvider.get());
    AbstractHomeActivity_MembersInjector.injectSessionManager(instance, homeSessionManagerProvider.get());
    AbstractHomeActivity_MembersInjector.injectAccountsProvider(instance, homeAccountsProvider.get());
    AbstractHomeActivity_MembersInjector.injectDeviceStatusRepository(instance, deviceStatusRepositoryProvider.get());
    AbstractHomeActivity_MembersInjector.injectSitesTaskRepository(instance, homeSitesTaskRepositoryProvider.get());
    AbstractHomeActivity_MembersInjector.injectAccountDataProvider(instance, accountDataProvider.get());
    AbstractHomeActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AbstractHomeActivity_MembersInjector.injectCustomFontDownloadManager(instance, customFontDownloadManagerProvider.get());
    AbstractHomeActivity_MembersInjector.injectFormService(instance, homeFormServiceProvider.get());
    // From here on the writes target fields declared on HomeActivity, through this class's own
    // static helpers rather than another injector.
    injectOfflineDataFetchTimer(instance, offlineDataFetchTimerProvider.get());
    injectHockeyAppService(instance, hockeyAppServiceProvider.get());
    // This session field is separate from the ones set by the AbstractTabsActivity,
    // BaseTalsatraActivity, AbstractLinkHandlingActivity and AbstractHomeActivity helpers above.
    injectSession(instance, sessionProvider.get());
    // Second SitesTaskRepository write. This one goes to HomeActivity's sitesTaskRepository,
    // separate from the AbstractHomeActivity field set from homeSitesTaskRepositoryProvider.
    injectSitesTaskRepository(instance, sitesTaskRepositoryProvider.get());
    injectOnboardingHelper(instance, onboardingHelperProvider.get());
    // Last write. If nothing above threw, all 52 fields now hold values from their providers.
    injectMamService(instance, mamServiceProvider.get());
  }

  /**
   * Each static helper writes one field directly, with no null check and no other effect. They are
   * public so other injectors can set these fields without going through injectMembers, just as
   * this class does with the superclass injectors. Direct assignment requires the HomeActivity
   * field to be non-private and reachable from com.talsatra.android.ui.
   */
  public static void injectOfflineDataFetchTimer(HomeActivity instance,
      OfflineDataFetchTimer offlineDataFetchTimer) {
    // Plain field store: a null argument leaves the field null, and a second call replaces the
    // earlier timer without any step that deals with the old one.
    instance.offlineDataFetchTimer = offlineDataFetchTimer;
  }

  /**
   * The hockeyAppService field holds an TalsatraCrashReporterService.
   */
  public static void injectHockeyAppService(HomeActivity instance,
      TalsatraCrashReporterService hockeyAppService) {
    // injectMembers calls this second of the six HomeActivity writes, right after the timer is
    // stored.
    instance.hockeyAppService = hockeyAppService;
  }

  /**
   * Writes only HomeActivity's session field. The SessionManager fields set by the superclass
   * injectors are untouched, so calling this alone can leave them holding a different object.
   */
  public static void injectSession(HomeActivity instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectSitesTaskRepository(HomeActivity instance,
      SitesTaskRepository sitesTaskRepository) {
    // Assigns only HomeActivity's field. The AbstractHomeActivity repository field keeps whatever
    // that injector's injectSitesTaskRepository last stored.
    instance.sitesTaskRepository = sitesTaskRepository;
  }

  public static void injectOnboardingHelper(HomeActivity instance, OnboardingHelper onboardingHelper) {
    // injectMembers calls this fifth of the six HomeActivity writes. A caller can also use it
    // alone to replace the helper on an existing activity.
    instance.onboardingHelper = onboardingHelper;
  }

  public static void injectMamService(HomeActivity instance, TalsatraMAMService mamService) {
    // mamService is the last field injectMembers writes. Any code that reads it while the earlier
    // fields are being injected would still see its previous value.
    instance.mamService = mamService;
  }
}
