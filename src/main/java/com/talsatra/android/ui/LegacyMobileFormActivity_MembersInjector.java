/*
 * Fills the injectable fields of a LegacyMobileFormActivity from thirty-six providers kept in
 * final fields. The constructor, or the static create method that forwards to it, captures the
 * providers once. injectMembers then takes one value from each provider and passes it to the
 * static setter of the class level that declares the target field. It finishes with the five
 * setters at the bottom of this class, which write the activity's own fields. The provider
 * references are the only state and never change after construction, so one injector can fill any
 * number of activity instances.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects every member field of LegacyMobileFormActivity, including the fields declared in its
 * superclasses. Several dependency types appear more than once: SessionManager four times,
 * FormService three times, and TalsatraPreferences, AccountsProvider, FeedService, AnalyticsService
 * and FileManager twice each. Each field keeps its own provider, so whether two fields share one
 * object depends on how that type is bound, not on this class.
 */
public final class LegacyMobileFormActivity_MembersInjector implements MembersInjector<LegacyMobileFormActivity> {
  /**
   * Fields run in the same order as the constructor parameters and the get() calls in
   * injectMembers: three for AbstractTabsActivity, eighteen for BaseTalsatraActivity, ten for
   * AbstractLinkHandlingActivity, then five for this activity.
   */
  private final Provider<Application> application;

  /**
   * The tabs prefix marks the provider for AbstractTabsActivity's session manager. It is a
   * different provider from session, linkSession and ownSession, even though all four yield
   * SessionManager.
   */
  private final Provider<SessionManager> tabsSessionManager;

  private final Provider<TalsatraPreferences> tabsPreferences;

  private final Provider<AccountsProvider> accounts;

  private final Provider<ActivityLock> lock;

  /**
   * Feeds BaseTalsatraActivity's form service, not this activity's own formService field, which is
   * filled from ownFormService.
   */
  private final Provider<FormService> formService;

  /**
   * Feeds BaseTalsatraActivity's preferences. AbstractTabsActivity's preferences come from
   * tabsPreferences instead.
   */
  private final Provider<TalsatraPreferences> preferences;

  private final Provider<NetworkChangeReceiver> networkReceiver;

  private final Provider<OfflineBannerController> offlineBannerController;

  /**
   * Feeds BaseTalsatraActivity's session, the second of the four SessionManager writes made during
   * one injection.
   */
  private final Provider<SessionManager> session;

  private final Provider<IntentProvider> intentProvider;

  /**
   * Feeds BaseTalsatraActivity's analytics service. The activity's own analyticsService field is
   * filled from ownAnalyticsService.
   */
  private final Provider<AnalyticsService> analyticsService;

  private final Provider<OfflineFormTableFactory> offlineFormTableFactory;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactory;

  private final Provider<TalsatraConfigurations> configurations;

  private final Provider<ClientFeatures> clientFeatures;

  private final Provider<AuthDataManager> authDataManager;

  private final Provider<DataSyncStateRepository> dataSyncStateRepository;

  private final Provider<TalsatraPerformanceService> talsatraPerformanceService;

  private final Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandler;

  private final Provider<ScreenSecurityService> screenSecurityService;

  /**
   * The link prefix marks providers for AbstractLinkHandlingActivity: linkSession,
   * linkFileManager, linkAccounts and linkFormService.
   */
  private final Provider<SessionManager> linkSession;

  private final Provider<TaskManager> taskManager;

  private final Provider<FileManager> linkFileManager;

  private final Provider<AccountsProvider> linkAccounts;

  private final Provider<OAuthService> oAuthService;

  private final Provider<ReactFeatures> reactFeatures;

  /**
   * Although it has no prefix, this provider feeds AbstractLinkHandlingActivity's feed service.
   * The activity's own feedService field is filled from ownFeedService.
   */
  private final Provider<FeedService> feedService;

  private final Provider<FormService> linkFormService;

  /**
   * Holds the CacheControllerProvider dependency, which injectMembers passes to
   * injectCacheControllerProvider despite the shorter field name.
   */
  private final Provider<CacheControllerProvider> cacheController;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorController;

  /**
   * The own prefix marks the five providers, from here to the end of the field list, that feed
   * fields declared on LegacyMobileFormActivity itself through this class's static setters.
   */
  private final Provider<SessionManager> ownSession;

  private final Provider<FeedService> ownFeedService;

  private final Provider<FormService> ownFormService;

  private final Provider<AnalyticsService> ownAnalyticsService;

  private final Provider<FileManager> ownFileManager;

  /**
   * Parameters must arrive in this exact order. Several share a type, so swapping for example
   * session and linkSession still compiles but sends each value to the other class level's field.
   */
  public LegacyMobileFormActivity_MembersInjector(Provider<Application> application,
      Provider<SessionManager> tabsSessionManager, Provider<TalsatraPreferences> tabsPreferences,
      Provider<AccountsProvider> accounts, Provider<ActivityLock> lock,
      Provider<FormService> formService, Provider<TalsatraPreferences> preferences,
      Provider<NetworkChangeReceiver> networkReceiver,
      Provider<OfflineBannerController> offlineBannerController, Provider<SessionManager> session,
      Provider<IntentProvider> intentProvider, Provider<AnalyticsService> analyticsService,
      Provider<OfflineFormTableFactory> offlineFormTableFactory,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactory,
      Provider<TalsatraConfigurations> configurations, Provider<ClientFeatures> clientFeatures,
      Provider<AuthDataManager> authDataManager,
      Provider<DataSyncStateRepository> dataSyncStateRepository,
      Provider<TalsatraPerformanceService> talsatraPerformanceService,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandler,
      Provider<ScreenSecurityService> screenSecurityService, Provider<SessionManager> linkSession,
      Provider<TaskManager> taskManager, Provider<FileManager> linkFileManager,
      Provider<AccountsProvider> linkAccounts, Provider<OAuthService> oAuthService,
      Provider<ReactFeatures> reactFeatures, Provider<FeedService> feedService,
      Provider<FormService> linkFormService, Provider<CacheControllerProvider> cacheController,
      Provider<OfflineEvaluatorController> offlineEvaluatorController,
      Provider<SessionManager> ownSession, Provider<FeedService> ownFeedService,
      Provider<FormService> ownFormService, Provider<AnalyticsService> ownAnalyticsService,
      Provider<FileManager> ownFileManager) {
    // No provider is checked here. A null provider only fails once injectMembers calls get() on
    // it, with a NullPointerException.
    this.application = application;
    this.tabsSessionManager = tabsSessionManager;
    this.tabsPreferences = tabsPreferences;
    this.accounts = accounts;
    this.lock = lock;
    this.formService = formService;
    this.preferences = preferences;
    this.networkReceiver = networkReceiver;
    this.offlineBannerController = offlineBannerController;
    this.session = session;
    this.intentProvider = intentProvider;
    this.analyticsService = analyticsService;
    this.offlineFormTableFactory = offlineFormTableFactory;
    this.offlineFormManagerFactory = offlineFormManagerFactory;
    this.configurations = configurations;
    this.clientFeatures = clientFeatures;
    this.authDataManager = authDataManager;
    this.dataSyncStateRepository = dataSyncStateRepository;
    this.talsatraPerformanceService = talsatraPerformanceService;
    this.dataSyncSessionRestoreHandler = dataSyncSessionRestoreHandler;
    this.screenSecurityService = screenSecurityService;
    this.linkSession = linkSession;
    this.taskManager = taskManager;
    this.linkFileManager = linkFileManager;
    this.linkAccounts = linkAccounts;
    this.oAuthService = oAuthService;
    this.reactFeatures = reactFeatures;
    this.feedService = feedService;
    this.linkFormService = linkFormService;
    this.cacheController = cacheController;
    this.offlineEvaluatorController = offlineEvaluatorController;
    this.ownSession = ownSession;
    this.ownFeedService = ownFeedService;
    this.ownFormService = ownFormService;
    this.ownAnalyticsService = ownAnalyticsService;
    this.ownFileManager = ownFileManager;
  }

  /**
   * Forwards every argument unchanged and in the same order to the constructor. Callers see only
   * the MembersInjector interface type.
   */
  public static MembersInjector<LegacyMobileFormActivity> create(
      Provider<Application> application, Provider<SessionManager> tabsSessionManager,
      Provider<TalsatraPreferences> tabsPreferences, Provider<AccountsProvider> accounts,
      Provider<ActivityLock> lock, Provider<FormService> formService,
      Provider<TalsatraPreferences> preferences, Provider<NetworkChangeReceiver> networkReceiver,
      Provider<OfflineBannerController> offlineBannerController, Provider<SessionManager> session,
      Provider<IntentProvider> intentProvider, Provider<AnalyticsService> analyticsService,
      Provider<OfflineFormTableFactory> offlineFormTableFactory,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactory,
      Provider<TalsatraConfigurations> configurations, Provider<ClientFeatures> clientFeatures,
      Provider<AuthDataManager> authDataManager,
      Provider<DataSyncStateRepository> dataSyncStateRepository,
      Provider<TalsatraPerformanceService> talsatraPerformanceService,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandler,
      Provider<ScreenSecurityService> screenSecurityService, Provider<SessionManager> linkSession,
      Provider<TaskManager> taskManager, Provider<FileManager> linkFileManager,
      Provider<AccountsProvider> linkAccounts, Provider<OAuthService> oAuthService,
      Provider<ReactFeatures> reactFeatures, Provider<FeedService> feedService,
      Provider<FormService> linkFormService, Provider<CacheControllerProvider> cacheController,
      Provider<OfflineEvaluatorController> offlineEvaluatorController,
      Provider<SessionManager> ownSession, Provider<FeedService> ownFeedService,
      Provider<FormService> ownFormService, Provider<AnalyticsService> ownAnalyticsService,
      Provider<FileManager> ownFileManager) {
    // Each call builds a new injector. Nothing is cached between calls.
    return new LegacyMobileFormActivity_MembersInjector(application, tabsSessionManager, tabsPreferences, accounts, lock, formService, preferences, networkReceiver, offlineBannerController, session, intentProvider, analyticsService, offlineFormTableFactory, offlineFormManagerFactory, configurations, clientFeatures, authDataManager, dataSyncStateRepository, talsatraPerformanceService, dataSyncSessionRestoreHandler, screenSecurityService, linkSession, taskManager, linkFileManager, linkAccounts, oAuthService, reactFeatures, feedService, linkFormService, cacheController, offlineEvaluatorController, ownSession, ownFeedService, ownFormService, ownAnalyticsService, ownFileManager);
  }

  /**
   * Can run again on the same activity. Every provider is asked for a new get() and each field is
   * overwritten, so whether the second round yields the same objects depends on how each type is
   * bound.
   */
  @Override
  public void injectMembers(LegacyMobileFormActivity instance) {
    // Supertype members are injected before subtype members: AbstractTabsActivity first, then
    // BaseTalsatraActivity, then AbstractLinkHandlingActivity, and this class's own fields last.
    // Reordering these groups breaks that top-down order. Each get() is called once per injection,
    // and an exception from any provider stops here, leaving the fields already written set and
    // the rest untouched.
    AbstractTabsActivity_MembersInjector.injectApp(instance, application.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, tabsSessionManager.get());
    // Writes AbstractTabsActivity's preferences. BaseTalsatraActivity's preferences field is set
    // further down from a separate provider.
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, tabsPreferences.get());
    // The BaseTalsatraActivity group starts here and runs for eighteen setters, ending with the
    // screen security service.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accounts.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lock.get());
    // First of three FormService writes in one injection. The link-handling level and this
    // activity each get theirs later, from linkFormService and ownFormService.
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formService.get());
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferences.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiver.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerController.get());
    // Second SessionManager write, after AbstractTabsActivity's. The link-handling level and this
    // activity receive their session managers later.
    BaseTalsatraActivity_MembersInjector.injectSession(instance, session.get());
    BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, intentProvider.get());
    // BaseTalsatraActivity's analytics service. The activity's own field gets its value near the
    // end, from ownAnalyticsService.
    BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, analyticsService.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, offlineFormTableFactory.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, offlineFormManagerFactory.get());
    BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, configurations.get());
    BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, clientFeatures.get());
    BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, authDataManager.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepository.get());
    BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, talsatraPerformanceService.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandler.get());
    // Last BaseTalsatraActivity setter. All of that level's fields are set before any
    // AbstractLinkHandlingActivity field.
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityService.get());
    // The link-handling level takes its own providers for session, file manager, accounts and form
    // service instead of reusing the ones passed to BaseTalsatraActivity above. This keeps each
    // level's binding independent.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, linkSession.get());
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManager.get());
    // Link-level file manager, taken from linkFileManager. The activity's own fileManager field is
    // written last, from ownFileManager.
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, linkFileManager.get());
    // Second AccountsProvider write. BaseTalsatraActivity's accounts came from the accounts
    // provider above.
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, linkAccounts.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthService.get());
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, reactFeatures.get());
    // Unprefixed feedService goes to the link-handling level here, not to this activity's own
    // feedService field.
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedService.get());
    // Second of the three FormService writes, using linkFormService.
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, linkFormService.get());
    // The setter name says CacheControllerProvider while the field is called cacheController. Both
    // refer to the same dependency type.
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, cacheController.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorController.get());
    // The five own-field writes come last, so by the time they run every supertype field already
    // holds its value.
    injectSession(instance, ownSession.get());
    injectFeedService(instance, ownFeedService.get());
    injectFormService(instance, ownFormService.get());
    injectAnalyticsService(instance, ownAnalyticsService.get());
    injectFileManager(instance, ownFileManager.get());
  }

  /**
   * Writes instance.session directly, so that field must be non-private and reachable from this
   * package. It can also be called without an injector to set this one dependency.
   */
  public static void injectSession(LegacyMobileFormActivity instance, SessionManager session) {
    // Assigns whatever is passed, null included. No check is made.
    instance.session = session;
  }

  /**
   * Sets the activity's own feedService field. AbstractLinkHandlingActivity's feed service is set
   * through its own injector from a separate provider.
   */
  public static void injectFeedService(LegacyMobileFormActivity instance, FeedService feedService) {
    instance.feedService = feedService;
  }

  /**
   * Sets only the activity's own formService field. BaseTalsatraActivity and
   * AbstractLinkHandlingActivity receive their form services through their own injectors.
   */
  public static void injectFormService(LegacyMobileFormActivity instance, FormService formService) {
    // During injectMembers this is the third and final FormService write, after
    // BaseTalsatraActivity's and AbstractLinkHandlingActivity's.
    instance.formService = formService;
  }

  /**
   * Sets only the activity's own analyticsService field. The value BaseTalsatraActivity receives
   * comes from a separate provider.
   */
  public static void injectAnalyticsService(LegacyMobileFormActivity instance,
      AnalyticsService analyticsService) {
    // Receives the value from ownAnalyticsService, the second AnalyticsService provider used in
    // one injection.
    instance.analyticsService = analyticsService;
  }

  /**
   * Sets the activity's own fileManager field, the last write injectMembers makes.
   */
  public static void injectFileManager(LegacyMobileFormActivity instance, FileManager fileManager) {
    // Assigns whatever is passed, null included, with no check.
    instance.fileManager = fileManager;
  }
}
