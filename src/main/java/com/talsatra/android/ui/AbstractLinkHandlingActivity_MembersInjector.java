/*
 * Fills the injectable fields of an AbstractLinkHandlingActivity under Dagger's MembersInjector
 * contract. An instance captures 31 javax.inject providers at construction, and create is a static
 * factory that forwards them to the constructor unchanged. On each injectMembers call, every
 * provider's get() result goes straight to a setter. Three go to
 * AbstractTabsActivity_MembersInjector, eighteen go to BaseTalsatraActivity_MembersInjector, and
 * the last ten go to this class's own static setters, each a single field assignment. The only
 * state kept between calls is the final provider fields. No fetched value is held by the injector
 * itself.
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
 * An instance keeps only its final providers and no per-activity state. The same injector can
 * therefore fill any number of activities, and each injectMembers call starts again from the
 * providers.
 */
public final class AbstractLinkHandlingActivity_MembersInjector implements MembersInjector<AbstractLinkHandlingActivity> {
  /**
   * Feeds AbstractTabsActivity_MembersInjector.injectApp, the first call made by injectMembers.
   */
  private final Provider<Application> appProvider;

  /**
   * One of three SessionManager providers. This one goes to
   * AbstractTabsActivity_MembersInjector.injectSessionManager, while sessionProvider and
   * sessionProvider2 feed the other two session setters.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Goes to AbstractTabsActivity_MembersInjector.injectPreferences. The BaseTalsatraActivity
   * preference setter is fed separately by preferencesProvider2.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  /**
   * ActivityLock is used without an import, so it lives in this same package. Its value feeds
   * BaseTalsatraActivity_MembersInjector.injectLock.
   */
  private final Provider<ActivityLock> lockProvider;

  /**
   * FormService source for BaseTalsatraActivity_MembersInjector.injectFormService. This class's
   * own formService field is filled from formServiceProvider2 instead.
   */
  private final Provider<FormService> formServiceProvider;

  /**
   * A second TalsatraPreferences provider, kept apart from preferencesProvider because each feeds a
   * different injector's setter. Whether the two return the same object depends on how the binding
   * is scoped, not on this class.
   */
  private final Provider<TalsatraPreferences> preferencesProvider2;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Second SessionManager provider, passed to BaseTalsatraActivity_MembersInjector.injectSession.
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
   * Third SessionManager provider, used only by this class's own injectSession at the start of the
   * own-field block.
   */
  private final Provider<SessionManager> sessionProvider2;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  /**
   * Pairs with accountsProvider. That one feeds BaseTalsatraActivity_MembersInjector.injectAccounts,
   * and this one feeds injectAccounts below.
   */
  private final Provider<AccountsProvider> accountsProvider2;

  private final Provider<OAuthService> oAuthServiceProvider;

  private final Provider<ReactFeatures> reactFeaturesProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<FormService> formServiceProvider2;

  /**
   * Its get() returns a CacheControllerProvider object, which injectCacheControllerProvider stores
   * as is. Nothing in this class calls into that object.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  /**
   * Last provider read by injectMembers. If an earlier get() throws, this one and every later
   * setter never run, while fields set before the throw keep their new values.
   */
  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * Parameters are matched by position only. Several share a type: three SessionManager, two
   * TalsatraPreferences, two AccountsProvider and two FormService. Swapping two of those still
   * compiles but wires a provider to the wrong field. No argument is checked for null; a null
   * provider fails only when injectMembers calls get() on it, with a NullPointerException.
   */
  public AbstractLinkHandlingActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider2,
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
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider) {
    // Each argument is stored as is into the field of the same name. No provider is asked for a
    // value until injectMembers runs.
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
  }

  /**
   * Static factory with the constructor's exact parameter list and order. It returns the
   * MembersInjector interface, so callers reach the instance only through injectMembers.
   */
  public static MembersInjector<AbstractLinkHandlingActivity> create(
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider2,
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
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider) {
    // Forwards all 31 arguments unchanged and in the same order, so create and the constructor
    // wire identically.
    return new AbstractLinkHandlingActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider2, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, sessionProvider2, taskManagerProvider, fileManagerProvider, accountsProvider2, oAuthServiceProvider, reactFeaturesProvider, feedServiceProvider, formServiceProvider2, cacheControllerProvider, offlineEvaluatorControllerProvider);
  }

  /**
   * Values reached through AbstractTabsActivity_MembersInjector and
   * BaseTalsatraActivity_MembersInjector are set first, then this class's own fields. If two setters
   * write the same field, the later call wins, so the order here is part of the result. Each
   * provider's get() runs exactly once per call. Calling this again on the same activity fetches
   * again and overwrites the earlier values.
   */
  @Override
  public void injectMembers(AbstractLinkHandlingActivity instance) {
    // The three AbstractTabsActivity_MembersInjector setters run first. Each get() result is
    // passed on directly and not kept by this injector.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // Eighteen BaseTalsatraActivity_MembersInjector setters follow, each fed by its own provider.
    // This one uses accountsProvider, not accountsProvider2.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // Fetches from preferencesProvider2, not from the provider used for
    // AbstractTabsActivity_MembersInjector.injectPreferences. The two preference setters may
    // therefore receive different objects.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider2.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // Uses sessionProvider here. sessionManagerProvider already went to the AbstractTabs setter,
    // and sessionProvider2 is kept for this class's own injectSession.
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
    // Ends the block handed to other injectors. Every call after this writes a field through one
    // of this class's own static setters.
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    injectSession(instance, sessionProvider2.get());
    injectTaskManager(instance, taskManagerProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectAccounts(instance, accountsProvider2.get());
    injectOAuthService(instance, oAuthServiceProvider.get());
    injectReactFeatures(instance, reactFeaturesProvider.get());
    injectFeedService(instance, feedServiceProvider.get());
    injectFormService(instance, formServiceProvider2.get());
    injectCacheControllerProvider(instance, cacheControllerProvider.get());
    // The final write. Once it returns, all 31 fetched values are in place on the instance.
    injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
  }

  /**
   * Each static setter does one direct field write with no check, so a null argument leaves the
   * field null. Being public and static, the setters can be called without an injector instance,
   * the same way this class calls the other injectors' setters.
   */
  public static void injectSession(AbstractLinkHandlingActivity instance,
      SessionManager session) {
    // A direct write from another class requires the field to be non-private and visible from this
    // package.
    instance.session = session;
  }

  public static void injectTaskManager(AbstractLinkHandlingActivity instance,
      TaskManager taskManager) {
    // Stores the reference only; the TaskManager is not started or queried here.
    instance.taskManager = taskManager;
  }

  public static void injectFileManager(AbstractLinkHandlingActivity instance,
      FileManager fileManager) {
    // Plain assignment. A second call replaces the earlier FileManager reference and does nothing
    // with the old one.
    instance.fileManager = fileManager;
  }

  /**
   * Writes AbstractLinkHandlingActivity's own accounts field. The earlier call through
   * BaseTalsatraActivity_MembersInjector.injectAccounts is a separate step fed by a separate
   * provider.
   */
  public static void injectAccounts(AbstractLinkHandlingActivity instance,
      AccountsProvider accounts) {
    // Targets instance.accounts as resolved for the AbstractLinkHandlingActivity type.
    instance.accounts = accounts;
  }

  public static void injectOAuthService(AbstractLinkHandlingActivity instance,
      OAuthService oAuthService) {
    // Stores the OAuthService reference with no other effect.
    instance.oAuthService = oAuthService;
  }

  public static void injectReactFeatures(AbstractLinkHandlingActivity instance,
      ReactFeatures reactFeatures) {
    // Stores the ReactFeatures reference; nothing is read from it here.
    instance.reactFeatures = reactFeatures;
  }

  public static void injectFeedService(AbstractLinkHandlingActivity instance,
      FeedService feedService) {
    // Plain assignment of the FeedService, with no null check.
    instance.feedService = feedService;
  }

  /**
   * Same pattern as injectAccounts: separate from the value passed to
   * BaseTalsatraActivity_MembersInjector.injectFormService.
   */
  public static void injectFormService(AbstractLinkHandlingActivity instance,
      FormService formService) {
    // Runs after BaseTalsatraActivity_MembersInjector.injectFormService inside injectMembers. If
    // both reach the same field, this value is the one that stays.
    instance.formService = formService;
  }

  public static void injectCacheControllerProvider(AbstractLinkHandlingActivity instance,
      CacheControllerProvider cacheControllerProvider) {
    // The field holds a CacheControllerProvider object, not a javax.inject Provider, so no get()
    // is involved later.
    instance.cacheControllerProvider = cacheControllerProvider;
  }

  public static void injectOfflineEvaluatorController(AbstractLinkHandlingActivity instance,
      OfflineEvaluatorController offlineEvaluatorController) {
    // Last own-field setter. Like the others, it returns nothing and has no effect beyond this
    // assignment.
    instance.offlineEvaluatorController = offlineEvaluatorController;
  }
}
