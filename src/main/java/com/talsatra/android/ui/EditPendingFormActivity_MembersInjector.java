/*
 * Fills the dependency fields of an EditPendingFormActivity that already exists, through Dagger's
 * MembersInjector interface, which serves objects such as Android activities that something else
 * constructs. The 38 providers are handed over once, through create or the constructor, and held
 * in final fields, and no value is fetched until injectMembers runs. Each injectMembers call gets
 * one value from every provider and passes it to a static setter: first the setters of
 * AbstractTabsActivity_MembersInjector, BaseTalsatraActivity_MembersInjector and
 * AbstractLinkHandlingActivity_MembersInjector, then this class's own seven. Types such as
 * SessionManager, AccountsProvider and FormService arrive through several providers, one for each
 * level whose setter takes them.
 */
package com.talsatra.android.ui;

import android.app.Application;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.database.SitesTaskRepository;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.OAuthService;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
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
 * Holds no state but the providers, so one injector can fill any number of activity instances.
 * Each call to injectMembers gets fresh values from the providers. Whether two calls receive the
 * same object depends on how each provider is bound, which this class does not control.
 */
public final class EditPendingFormActivity_MembersInjector
    implements MembersInjector<EditPendingFormActivity> {
  /**
   * Feeds AbstractTabsActivity's app setter, the first value set in injectMembers.
   */
  private final Provider<Application> appProvider;

  /**
   * First of four SessionManager providers. This one feeds AbstractTabsActivity, sessionProvider
   * feeds BaseTalsatraActivity, linkSessionProvider feeds AbstractLinkHandlingActivity, and
   * activitySessionProvider feeds the activity's own session field.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * One of two TalsatraPreferences providers. This one feeds AbstractTabsActivity's preferences, and
   * preferencesProvider feeds BaseTalsatraActivity's. Each is fetched on its own.
   */
  private final Provider<TalsatraPreferences> tabsPreferencesProvider;

  /**
   * Feeds BaseTalsatraActivity's accounts setter. linkAccountsProvider and
   * activityAccountsProvider supply the same type to the two lower levels, and each is fetched
   * separately.
   */
  private final Provider<AccountsProvider> accountsProvider;

  /**
   * Supplies the ActivityLock given to BaseTalsatraActivity. It is the only provider of that type
   * here.
   */
  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * BaseTalsatraActivity's SessionManager. It is fetched separately from sessionManagerProvider
   * even though the type is the same.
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

  /**
   * Last of the BaseTalsatraActivity providers. Its value is set just before the
   * AbstractLinkHandlingActivity setters begin.
   */
  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  /**
   * The link-prefixed providers serve only AbstractLinkHandlingActivity's setters. They repeat
   * types already taken by the BaseTalsatraActivity providers, such as SessionManager,
   * AccountsProvider and FormService, but are fetched on their own.
   */
  private final Provider<SessionManager> linkSessionProvider;

  /**
   * Feeds AbstractLinkHandlingActivity's task manager. activityTaskManagerProvider supplies the
   * same type for the activity's own field.
   */
  private final Provider<TaskManager> linkTaskManagerProvider;

  private final Provider<FileManager> linkFileManagerProvider;

  private final Provider<AccountsProvider> linkAccountsProvider;

  private final Provider<OAuthService> oAuthServiceProvider;

  private final Provider<ReactFeatures> reactFeaturesProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<FormService> linkFormServiceProvider;

  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * The activity-level providers run from here down to sitesTaskRepositoryProvider and feed only
   * this class's own static setters. In injectMembers they are used last.
   */
  private final Provider<SessionManager> activitySessionProvider;

  private final Provider<TaskManager> activityTaskManagerProvider;

  private final Provider<FileManager> activityFileManagerProvider;

  private final Provider<AccountsProvider> activityAccountsProvider;

  /**
   * Supplies the Otto Bus. Only the activity's own level takes one.
   */
  private final Provider<Bus> busProvider;

  /**
   * Second AnalyticsService provider. It feeds the activity's own field, while
   * analyticsServiceProvider feeds BaseTalsatraActivity's.
   */
  private final Provider<AnalyticsService> activityAnalyticsServiceProvider;

  /**
   * Feeds the last setter called in injectMembers. It is the only provider of SitesTaskRepository.
   */
  private final Provider<SitesTaskRepository> sitesTaskRepositoryProvider;

  /**
   * Takes the providers in the same order that injectMembers uses them, grouped by level. Because
   * several parameters share a type, passing two of them in swapped positions would still compile
   * but would feed the wrong setter.
   */
  public EditPendingFormActivity_MembersInjector(
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> sessionProvider,
      Provider<IntentProvider> intentProvider,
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
      Provider<SessionManager> linkSessionProvider,
      Provider<TaskManager> linkTaskManagerProvider,
      Provider<FileManager> linkFileManagerProvider,
      Provider<AccountsProvider> linkAccountsProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> reactFeaturesProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<SessionManager> activitySessionProvider,
      Provider<TaskManager> activityTaskManagerProvider,
      Provider<FileManager> activityFileManagerProvider,
      Provider<AccountsProvider> activityAccountsProvider,
      Provider<Bus> busProvider,
      Provider<AnalyticsService> activityAnalyticsServiceProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider) {
    // The constructor only stores references. No provider's get is called, so building the
    // injector creates none of the dependencies.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.tabsPreferencesProvider = tabsPreferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.preferencesProvider = preferencesProvider;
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
    this.linkTaskManagerProvider = linkTaskManagerProvider;
    this.linkFileManagerProvider = linkFileManagerProvider;
    this.linkAccountsProvider = linkAccountsProvider;
    this.oAuthServiceProvider = oAuthServiceProvider;
    this.reactFeaturesProvider = reactFeaturesProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.linkFormServiceProvider = linkFormServiceProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.activitySessionProvider = activitySessionProvider;
    this.activityTaskManagerProvider = activityTaskManagerProvider;
    this.activityFileManagerProvider = activityFileManagerProvider;
    this.activityAccountsProvider = activityAccountsProvider;
    this.busProvider = busProvider;
    this.activityAnalyticsServiceProvider = activityAnalyticsServiceProvider;
    this.sitesTaskRepositoryProvider = sitesTaskRepositoryProvider;
  }

  /**
   * Static factory with exactly the constructor's parameter list. It returns the injector typed as
   * the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<EditPendingFormActivity> create(
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> sessionProvider,
      Provider<IntentProvider> intentProvider,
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
      Provider<SessionManager> linkSessionProvider,
      Provider<TaskManager> linkTaskManagerProvider,
      Provider<FileManager> linkFileManagerProvider,
      Provider<AccountsProvider> linkAccountsProvider,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> reactFeaturesProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<SessionManager> activitySessionProvider,
      Provider<TaskManager> activityTaskManagerProvider,
      Provider<FileManager> activityFileManagerProvider,
      Provider<AccountsProvider> activityAccountsProvider,
      Provider<Bus> busProvider,
      Provider<AnalyticsService> activityAnalyticsServiceProvider,
      Provider<SitesTaskRepository> sitesTaskRepositoryProvider) {
    // Forwards every argument in its received position. The parameter order of create and of the
    // constructor must stay identical for each provider to land in its field.
    return new EditPendingFormActivity_MembersInjector(appProvider, sessionManagerProvider, tabsPreferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, linkSessionProvider, linkTaskManagerProvider, linkFileManagerProvider, linkAccountsProvider, oAuthServiceProvider, reactFeaturesProvider, feedServiceProvider, linkFormServiceProvider, cacheControllerProvider, offlineEvaluatorControllerProvider, activitySessionProvider, activityTaskManagerProvider, activityFileManagerProvider, activityAccountsProvider, busProvider, activityAnalyticsServiceProvider, sitesTaskRepositoryProvider);
  }

  /**
   * Fields are set from the top of the chain downward: AbstractTabsActivity, then
   * BaseTalsatraActivity, then AbstractLinkHandlingActivity, and last the activity's own. Each
   * level's setters get the activity instance, so it must be assignable to every one of those
   * types.
   */
  @Override
  public void injectMembers(EditPendingFormActivity instance) {
    // The AbstractTabsActivity level comes first with three values: app, session manager and
    // preferences.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, tabsPreferencesProvider.get());
    // Eighteen BaseTalsatraActivity setters follow, each fetching its provider once. The session
    // and preferences values here come from providers separate from those used just above.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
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
    // Ten AbstractLinkHandlingActivity setters follow. If a setter at this level and one at an
    // earlier level reach the same field, the value written later is the one that remains.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, linkSessionProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, linkTaskManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, linkFileManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, linkAccountsProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, reactFeaturesProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, linkFormServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // This class's own setters run last, so the values written here are the final ones for the
    // fields they reach, after every ancestor level has run.
    injectSession(instance, activitySessionProvider.get());
    injectTaskManager(instance, activityTaskManagerProvider.get());
    injectFileManager(instance, activityFileManagerProvider.get());
    injectAccounts(instance, activityAccountsProvider.get());
    injectBus(instance, busProvider.get());
    injectAnalyticsService(instance, activityAnalyticsServiceProvider.get());
    // When this returns, all 38 setters have run. Any exception from a provider's get stops the
    // call midway, leaving the fields after that point unset.
    injectSitesTaskRepository(instance, sitesTaskRepositoryProvider.get());
  }

  /**
   * Writes the session field as seen from EditPendingFormActivity's type, with no checks. Being
   * public and static, it can be called without an injector instance, the same way injectMembers
   * calls the ancestor injectors' setters.
   */
  public static void injectSession(EditPendingFormActivity instance,
      SessionManager session) {
    instance.session = session;
  }

  /**
   * Plain field write. It takes whatever TaskManager the caller passes, including null, since the
   * setter checks nothing.
   */
  public static void injectTaskManager(EditPendingFormActivity instance,
      TaskManager taskManager) {
    instance.taskManager = taskManager;
  }

  /**
   * Plain field write of the FileManager that activityFileManagerProvider returned in
   * injectMembers.
   */
  public static void injectFileManager(EditPendingFormActivity instance,
      FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  /**
   * Sets the activity's accounts field to the value from activityAccountsProvider. It runs after
   * the BaseTalsatraActivity and AbstractLinkHandlingActivity accounts setters.
   */
  public static void injectAccounts(EditPendingFormActivity instance,
      AccountsProvider accounts) {
    instance.accounts = accounts;
  }

  /**
   * Stores the Bus on the activity. Nothing here registers the activity with it.
   */
  public static void injectBus(EditPendingFormActivity instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * Set last but one in injectMembers, after BaseTalsatraActivity's analyticsService, from a
   * provider of its own.
   */
  public static void injectAnalyticsService(EditPendingFormActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * Plain field write, and the final step of injectMembers.
   */
  public static void injectSitesTaskRepository(EditPendingFormActivity instance,
      SitesTaskRepository sitesTaskRepository) {
    instance.sitesTaskRepository = sitesTaskRepository;
  }
}
