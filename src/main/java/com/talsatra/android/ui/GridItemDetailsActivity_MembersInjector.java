/*
 * Carries dependencies into a GridItemDetailsActivity for Dagger. A caller builds the injector
 * through create, which keeps thirty-five providers in final fields. It then calls injectMembers
 * on an activity, which asks each provider for one value and hands it to a static setter. The
 * setters belong to the AbstractTabsActivity, BaseTalsatraActivity or AbstractLinkHandlingActivity
 * injectors, or are the four declared here. No state besides the providers is kept, so one
 * injector can serve many activity instances, and each injection asks every provider again.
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
import com.talsatra.android.service.ImageLoader;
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
 * Fills the injectable fields of a GridItemDetailsActivity in one pass. Fields declared in
 * AbstractTabsActivity, BaseTalsatraActivity and AbstractLinkHandlingActivity are set through those
 * classes' injectors, and this class's own fields are set last. The class holds only providers. No
 * dependency is created until injectMembers runs.
 */
public final class GridItemDetailsActivity_MembersInjector implements MembersInjector<GridItemDetailsActivity> {
  /**
   * The only Application provider here; it feeds AbstractTabsActivity's app field and is the first
   * provider asked in injectMembers.
   */
  private final Provider<Application> appProvider;

  /**
   * First of three SessionManager providers: this one goes to AbstractTabsActivity,
   * sessionProvider to BaseTalsatraActivity and sessionProvider2 to AbstractLinkHandlingActivity.
   * Each is asked separately, so the three fields share one instance only if the binding is scoped
   * that way.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * First TalsatraPreferences provider, used only for AbstractTabsActivity's preferences field.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * Goes to BaseTalsatraActivity's accounts field; accountsProvider2 covers
   * AbstractLinkHandlingActivity's field of the same type.
   */
  private final Provider<AccountsProvider> accountsProvider;

  /**
   * Supplies the ActivityLock set on BaseTalsatraActivity.
   */
  private final Provider<ActivityLock> lockProvider;

  /**
   * FormService for BaseTalsatraActivity; formServiceProvider2 is the one for
   * AbstractLinkHandlingActivity.
   */
  private final Provider<FormService> formServiceProvider;

  /**
   * Second TalsatraPreferences provider. The first sets the field reached through
   * AbstractTabsActivity_MembersInjector, and this one sets the field reached through
   * BaseTalsatraActivity_MembersInjector. Each gets its own get() call, so whether the two fields
   * share an instance depends on how the binding is scoped.
   */
  private final Provider<TalsatraPreferences> preferencesProvider2;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Second of the three SessionManager providers, feeding BaseTalsatraActivity's session field.
   */
  private final Provider<SessionManager> sessionProvider;

  /**
   * Sets BaseTalsatraActivity's IntentProvider; the activity's own intentProvider field comes from
   * intentProvider2 instead. Despite the name, this field holds a javax Provider, whose get()
   * returns the IntentProvider object.
   */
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

  private final Provider<SessionManager> sessionProvider2;

  /**
   * TaskManager for AbstractLinkHandlingActivity; taskManagerProvider2 fills
   * GridItemDetailsActivity's own taskManager field.
   */
  private final Provider<TaskManager> taskManagerProvider;

  /**
   * FileManager for AbstractLinkHandlingActivity; fileManagerProvider2 fills the activity's own
   * fileManager field.
   */
  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AccountsProvider> accountsProvider2;

  private final Provider<OAuthService> oAuthServiceProvider;

  private final Provider<ReactFeatures> reactFeaturesProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<FormService> formServiceProvider2;

  /**
   * Wraps the CacheControllerProvider type in a javax Provider: get() returns the
   * CacheControllerProvider object itself, and that object is what AbstractLinkHandlingActivity
   * receives.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * Second TaskManager provider, used only by this class's injectTaskManager.
   */
  private final Provider<TaskManager> taskManagerProvider2;

  private final Provider<FileManager> fileManagerProvider2;

  private final Provider<IntentProvider> intentProvider2;

  /**
   * The only ImageLoader provider; its field is the last one set by injectMembers.
   */
  private final Provider<ImageLoader> imageLoaderProvider;

  /**
   * Stores each provider as passed, with no null check, so a null provider only shows up as a
   * NullPointerException when injectMembers calls get() on it, after every earlier field has been
   * set. Nothing is fetched here, so building the injector creates no dependency.
   */
  public GridItemDetailsActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider2,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider, Provider<SessionManager> sessionProvider,
      Provider<IntentProvider> intentProvider, Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraConfigurations> configurationsProvider, Provider<ClientFeatures> clientFeaturesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider, Provider<SessionManager> sessionProvider2,
      Provider<TaskManager> taskManagerProvider, Provider<FileManager> fileManagerProvider,
      Provider<AccountsProvider> accountsProvider2, Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> reactFeaturesProvider, Provider<FeedService> feedServiceProvider,
      Provider<FormService> formServiceProvider2, Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<TaskManager> taskManagerProvider2, Provider<FileManager> fileManagerProvider2,
      Provider<IntentProvider> intentProvider2, Provider<ImageLoader> imageLoaderProvider) {
    // Parameters are stored one to one in their same-named fields. Several share a type: three
    // SessionManager, and two each of TalsatraPreferences, AccountsProvider, FormService,
    // TaskManager, FileManager and IntentProvider. Swapping two of them still compiles but routes
    // a value to another class's field.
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
    this.taskManagerProvider2 = taskManagerProvider2;
    this.fileManagerProvider2 = fileManagerProvider2;
    this.intentProvider2 = intentProvider2;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Static factory with the same thirty-five parameters in the same order as the constructor,
   * passed through unchanged; it returns the MembersInjector interface, so callers reach only
   * injectMembers.
   */
  public static MembersInjector<GridItemDetailsActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider2,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider, Provider<SessionManager> sessionProvider,
      Provider<IntentProvider> intentProvider, Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraConfigurations> configurationsProvider, Provider<ClientFeatures> clientFeaturesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider, Provider<SessionManager> sessionProvider2,
      Provider<TaskManager> taskManagerProvider, Provider<FileManager> fileManagerProvider,
      Provider<AccountsProvider> accountsProvider2, Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> reactFeaturesProvider, Provider<FeedService> feedServiceProvider,
      Provider<FormService> formServiceProvider2, Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<TaskManager> taskManagerProvider2, Provider<FileManager> fileManagerProvider2,
      Provider<IntentProvider> intentProvider2, Provider<ImageLoader> imageLoaderProvider) {
    // Argument order must match the constructor's; for example, passing sessionProvider2 in the
    // place of sessionProvider would give BaseTalsatraActivity the provider meant for
    // AbstractLinkHandlingActivity, with no compile error.
    return new GridItemDetailsActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider2, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, sessionProvider2, taskManagerProvider, fileManagerProvider, accountsProvider2, oAuthServiceProvider, reactFeaturesProvider, feedServiceProvider, formServiceProvider2, cacheControllerProvider, offlineEvaluatorControllerProvider, taskManagerProvider2, fileManagerProvider2, intentProvider2, imageLoaderProvider);
  }

  /**
   * Each call makes thirty-five get() calls, one per provider, and each value is written by
   * exactly one setter. Running it twice on the same activity overwrites every field with values
   * fetched again.
   */
  @Override
  public void injectMembers(GridItemDetailsActivity instance) {
    // Superclass-level fields go first, then BaseTalsatraActivity, then
    // AbstractLinkHandlingActivity, then this class. The order mirrors the declaration order of
    // the providers. Each provider is resolved immediately before its field is set, so a failing
    // get() leaves the fields after it unset.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    // AbstractTabsActivity takes only three values: the Application, a SessionManager and the
    // first TalsatraPreferences.
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // BaseTalsatraActivity receives its own preferences, session and accounts values from providers
    // separate from the ones used for AbstractTabsActivity and AbstractLinkHandlingActivity.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    // These BaseTalsatraActivity setters, eighteen counting injectAccounts above, run from the
    // ActivityLock through ScreenSecurityService; each is a static call that writes one field of
    // the instance.
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider2.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // sessionProvider is the middle SessionManager provider; sessionManagerProvider went to
    // AbstractTabsActivity above.
    BaseTalsatraActivity_MembersInjector.injectSession(instance, sessionProvider.get());
    // This sets BaseTalsatraActivity's IntentProvider field; GridItemDetailsActivity's own field
    // of that type is set near the end from intentProvider2.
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
    // Last BaseTalsatraActivity setter in the sequence.
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    // AbstractLinkHandlingActivity fields also take distinct SessionManager, AccountsProvider and
    // FormService providers. They are not the ones used a few lines above for BaseTalsatraActivity.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, sessionProvider2.get());
    // AbstractLinkHandlingActivity gets ten values, from its session through the
    // OfflineEvaluatorController.
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, accountsProvider2.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, reactFeaturesProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, formServiceProvider2.get());
    // Passes the CacheControllerProvider object obtained from get(), not the javax Provider that
    // wraps it.
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // The final four setters are this class's own static methods, so they write fields of
    // GridItemDetailsActivity itself; the TaskManager and FileManager here come from the second
    // providers of those types.
    injectTaskManager(instance, taskManagerProvider2.get());
    injectFileManager(instance, fileManagerProvider2.get());
    injectIntentProvider(instance, intentProvider2.get());
    // ImageLoader is set last, so when injectMembers returns normally all thirty-five values have
    // been written.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Writes the activity's own taskManager field directly, with no null check, so a null argument
   * is stored as is. Being public and static, it can set this one field without running
   * injectMembers.
   */
  public static void injectTaskManager(GridItemDetailsActivity instance, TaskManager taskManager) {
    instance.taskManager = taskManager;
  }

  /**
   * Same direct write for fileManager; AbstractLinkHandlingActivity's FileManager field is set by
   * its own injector from fileManagerProvider, not here.
   */
  public static void injectFileManager(GridItemDetailsActivity instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  /**
   * Targets GridItemDetailsActivity's own intentProvider field. BaseTalsatraActivity's field of the
   * same type is set separately through its injector.
   */
  public static void injectIntentProvider(GridItemDetailsActivity instance, IntentProvider intentProvider) {
    // Plain assignment: whatever is passed, null included, replaces the current value.
    instance.intentProvider = intentProvider;
  }

  /**
   * Sets the activity's imageLoader, the only ImageLoader field this injector touches.
   */
  public static void injectImageLoader(GridItemDetailsActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
