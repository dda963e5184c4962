/*
 * Copies dependencies from thirty-three providers into a ChartDrilldownActivity after it is
 * constructed. injectMembers fetches each provider once and passes the value to a static setter
 * chosen by the qualifying injector class, not by the value's type. Of the thirty-three values,
 * only webViewProvider and sessionProvider3 are written by setters declared here. SessionManager,
 * AccountsProvider, FormService and TalsatraPreferences each come from more than one provider, so
 * each constructor argument's position alone decides which class's field gets that value.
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
import com.talsatra.android.widget.ChartWebViewProvider;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills every injectable field along the ChartDrilldownActivity hierarchy: AbstractTabsActivity,
 * then BaseTalsatraActivity, then AbstractLinkHandlingActivity, then the activity itself. It reuses
 * each ancestor's static setters instead of assigning those fields here.
 */
public final class ChartDrilldownActivity_MembersInjector implements MembersInjector<ChartDrilldownActivity> {
  private final Provider<Application> appProvider;

  /**
   * This feeds AbstractTabsActivity's session manager. It is the first of four SessionManager
   * providers, which sit at argument positions 2, 10, 22 and 33.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * Argument 4. It fills BaseTalsatraActivity's accounts, while accountsProvider2 arrives at
   * argument 25.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> lockProvider;

  /**
   * Argument 6, for BaseTalsatraActivity. The other FormService source is argument 29.
   */
  private final Provider<FormService> formServiceProvider;

  /**
   * Argument 7. It feeds BaseTalsatraActivity's preferences, while preferencesProvider at argument
   * 3 feeds AbstractTabsActivity's.
   */
  private final Provider<TalsatraPreferences> preferencesProvider2;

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
   * One of four SessionManager providers in this class. sessionManagerProvider feeds
   * AbstractTabsActivity, sessionProvider feeds BaseTalsatraActivity, this one feeds
   * AbstractLinkHandlingActivity, and sessionProvider3 feeds ChartDrilldownActivity.
   */
  private final Provider<SessionManager> sessionProvider2;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  /**
   * Second AccountsProvider source. It fills AbstractLinkHandlingActivity's accounts, while
   * accountsProvider fills BaseTalsatraActivity's.
   */
  private final Provider<AccountsProvider> accountsProvider2;

  private final Provider<OAuthService> oAuthServiceProvider;

  private final Provider<ReactFeatures> reactFeaturesProvider;

  private final Provider<FeedService> feedServiceProvider;

  /**
   * Second FormService source, for AbstractLinkHandlingActivity. formServiceProvider fills the
   * BaseTalsatraActivity field.
   */
  private final Provider<FormService> formServiceProvider2;

  /**
   * The type inside this Provider is itself a class named CacheControllerProvider. injectMembers
   * calls get() on this javax.inject Provider and hands the resulting CacheControllerProvider
   * object to the setter.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * Argument 32. get() yields a ChartWebViewProvider, and injectWebViewProvider stores that object
   * directly in ChartDrilldownActivity.webViewProvider.
   */
  private final Provider<ChartWebViewProvider> webViewProvider;

  /**
   * Argument 33, the last one. Its value is the final write made by injectMembers.
   */
  private final Provider<SessionManager> sessionProvider3;

  /**
   * The first 21 parameters must keep the order used by BaseTalsatraActivity_MembersInjector. The 10
   * after them belong to AbstractLinkHandlingActivity, and the last 2 to this class. Adjacent
   * parameters of the same type would still compile if swapped, misrouting a dependency.
   */
  public ChartDrilldownActivity_MembersInjector(
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider2,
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
      Provider<SessionManager> sessionProvider2,
      Provider<TaskManager> taskManagerProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<AccountsProvider> accountsProvider2,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> reactFeaturesProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> formServiceProvider2,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<ChartWebViewProvider> webViewProvider,
      Provider<SessionManager> sessionProvider3) {
    // Only the thirty-three references are stored here. No get() runs until injectMembers, so a
    // failing provider is not noticed at construction.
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
    this.webViewProvider = webViewProvider;
    this.sessionProvider3 = sessionProvider3;
  }

  /**
   * Forwards its thirty-three arguments to the constructor unchanged and in order, and returns a
   * new injector on each call.
   */
  public static MembersInjector<ChartDrilldownActivity> create(
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider2,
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
      Provider<SessionManager> sessionProvider2,
      Provider<TaskManager> taskManagerProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<AccountsProvider> accountsProvider2,
      Provider<OAuthService> oAuthServiceProvider,
      Provider<ReactFeatures> reactFeaturesProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> formServiceProvider2,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<ChartWebViewProvider> webViewProvider,
      Provider<SessionManager> sessionProvider3) {
    return new ChartDrilldownActivity_MembersInjector(
        appProvider,
        sessionManagerProvider,
        preferencesProvider,
        accountsProvider,
        lockProvider,
        formServiceProvider,
        preferencesProvider2,
        networkReceiverProvider,
        offlineBannerControllerProvider,
        sessionProvider,
        intentProvider,
        analyticsServiceProvider,
        offlineFormTableFactoryProvider,
        offlineFormManagerFactoryProvider,
        configurationsProvider,
        clientFeaturesProvider,
        authDataManagerProvider,
        dataSyncStateRepositoryProvider,
        talsatraPerformanceServiceProvider,
        dataSyncSessionRestoreHandlerProvider,
        screenSecurityServiceProvider,
        sessionProvider2,
        taskManagerProvider,
        fileManagerProvider,
        accountsProvider2,
        oAuthServiceProvider,
        reactFeaturesProvider,
        feedServiceProvider,
        formServiceProvider2,
        cacheControllerProvider,
        offlineEvaluatorControllerProvider,
        webViewProvider,
        sessionProvider3);
  }

  /**
   * This method calls no ancestor injector's injectMembers; it repeats each ancestor setter call
   * itself. A setter added to BaseTalsatraActivity_MembersInjector therefore does not run for this
   * activity until a matching provider and call are added here. Each get() happens once per call
   * in statement order, and an exception stops the sequence with the earlier fields already set.
   */
  @Override
  public void injectMembers(ChartDrilldownActivity instance) {
    // These three go through AbstractTabsActivity_MembersInjector, so they fill that class's
    // fields even where BaseTalsatraActivity declares a field with the same name.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // These calls reuse BaseTalsatraActivity's setters, so changes to those fields belong in that
    // injector and take effect here too.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // This call is qualified with BaseTalsatraActivity_MembersInjector, so argument 7 goes to
    // BaseTalsatraActivity's preferences rather than the AbstractTabsActivity field set from
    // argument 3 at the top.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider2.get());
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
    // This session is set after BaseTalsatraActivity's session above and before
    // ChartDrilldownActivity's session below. The three calls use three separate providers, which
    // may or may not yield the same object.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, sessionProvider2.get());
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
    // The qualifier is required because this class declares no injectAccounts, so an unqualified
    // call would not compile. Argument 25 is used here; argument 4 went to the earlier
    // BaseTalsatraActivity call.
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, accountsProvider2.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, reactFeaturesProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    // This also needs its qualifier, since this class has no injectFormService. The earlier
    // BaseTalsatraActivity_MembersInjector.injectFormService call took argument 6, and this one
    // takes argument 29.
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, formServiceProvider2.get());
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // Unqualified, so it resolves to the setter declared in this class.
    injectWebViewProvider(instance, webViewProvider.get());
    // Unqualified, so it resolves to this class's injectSession. Qualifying it with
    // BaseTalsatraActivity_MembersInjector would still compile, because the instance is a
    // BaseTalsatraActivity, but it would write that class's field instead and overwrite the value
    // from argument 10.
    injectSession(instance, sessionProvider3.get());
  }

  /**
   * A single assignment with no null check. The field must stay non-private for this class to
   * write it.
   */
  public static void injectWebViewProvider(ChartDrilldownActivity instance,
      ChartWebViewProvider webViewProvider) {
    instance.webViewProvider = webViewProvider;
  }

  /**
   * This hides BaseTalsatraActivity_MembersInjector.injectSession by name only. It takes a
   * ChartDrilldownActivity and writes the field that class's own code reads.
   */
  public static void injectSession(ChartDrilldownActivity instance, SessionManager session) {
    instance.session = session;
  }
}
