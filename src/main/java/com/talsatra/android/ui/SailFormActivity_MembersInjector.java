/*
 * Fills the dependency fields of a SailFormActivity for Dagger through its MembersInjector
 * interface. An instance is built once, through create or the constructor, from 36 Provider
 * objects, one for each field it fills. Each call to injectMembers then asks every provider for a
 * value and stores it. Some values are stored by this class's own static inject methods. The rest
 * go through the static helpers of AbstractTabsActivity_MembersInjector,
 * BaseTalsatraActivity_MembersInjector and AbstractLinkHandlingActivity_MembersInjector. Because
 * the inject methods are public and static, a value can also be written into one field directly,
 * without any provider.
 */
package com.talsatra.android.ui;

import android.app.Application;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.database.AccountDataDbProvider;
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
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * All 36 provider fields are final and set only in the constructor, so one injector can serve any
 * number of activities. Each injectMembers call asks the providers again, and whether that gives a
 * new or a shared object is decided by each Provider, not here.
 */
public final class SailFormActivity_MembersInjector implements MembersInjector<SailFormActivity> {
  /**
   * Supplies the Application passed to AbstractTabsActivity_MembersInjector.injectApp, the first
   * store made by injectMembers.
   */
  private final Provider<Application> appProvider;

  /**
   * First of three SessionManager providers. This one feeds the tabs block, baseSessionProvider
   * feeds the BaseTalsatraActivity block and linkSessionProvider feeds the link-handling block.
   */
  private final Provider<SessionManager> tabsSessionManagerProvider;

  /**
   * Feeds AbstractTabsActivity_MembersInjector.injectPreferences. The other TalsatraPreferences
   * provider, preferencesProvider, feeds BaseTalsatraActivity_MembersInjector.injectPreferences
   * instead.
   */
  private final Provider<TalsatraPreferences> tabsPreferencesProvider;

  /**
   * Used for BaseTalsatraActivity's accounts field. linkAccountsProvider supplies the same type to
   * AbstractLinkHandlingActivity_MembersInjector.injectAccounts.
   */
  private final Provider<AccountsProvider> accountsProvider;

  /**
   * Supplies the ActivityLock that injectMembers hands to
   * BaseTalsatraActivity_MembersInjector.injectLock. It is the only provider of that type here.
   */
  private final Provider<ActivityLock> lockProvider;

  /**
   * FormService for the BaseTalsatraActivity block. linkFormServiceProvider is a second
   * FormService provider, used only by the link-handling block.
   */
  private final Provider<FormService> formServiceProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  private final Provider<SessionManager> baseSessionProvider;

  private final Provider<IntentProvider> intentProvider;

  /**
   * AnalyticsService for BaseTalsatraActivity_MembersInjector.injectAnalyticsService.
   * activityAnalyticsServiceProvider supplies the same type to this class's own
   * injectAnalyticsService.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider;

  /**
   * One of two OfflineFormManagerFactory providers. This one is used in the BaseTalsatraActivity
   * block, and formManagerFactoryProvider in this class's own block.
   */
  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<TalsatraConfigurations> configurationsProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  private final Provider<AuthDataManager> authDataManagerProvider;

  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider;

  private final Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider;

  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  private final Provider<SessionManager> linkSessionProvider;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AccountsProvider> linkAccountsProvider;

  private final Provider<OAuthService> oAuthServiceProvider;

  private final Provider<ReactFeatures> reactFeaturesProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<FormService> linkFormServiceProvider;

  /**
   * CacheControllerProvider for
   * AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider.
   * activityCacheControllerProvider fills this class's own cacheControllerProvider field.
   */
  private final Provider<CacheControllerProvider> linkCacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * Read by injectMembers and written to SailFormActivity.dataProvider through injectDataProvider.
   */
  private final Provider<AccountDataDbProvider> dataProvider;

  /**
   * Supplies the Otto Bus stored in SailFormActivity.bus by injectBus.
   */
  private final Provider<Bus> busProvider;

  private final Provider<CacheControllerProvider> activityCacheControllerProvider;

  private final Provider<AnalyticsService> activityAnalyticsServiceProvider;

  private final Provider<OfflineFormManagerFactory> formManagerFactoryProvider;

  /**
   * Arguments are matched by position only. Neighbouring parameters often share a type, for
   * example the three SessionManager providers or the two TalsatraPreferences ones. Swapping two of
   * them still compiles but wires a value into the wrong field, so this order must stay the same
   * as in create and as the order used in injectMembers.
   */
  public SailFormActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> tabsSessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> baseSessionProvider, Provider<IntentProvider> intentProvider,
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
      Provider<OAuthService> oAuthServiceProvider, Provider<ReactFeatures> reactFeaturesProvider,
      Provider<FeedService> feedServiceProvider, Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> linkCacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<AccountDataDbProvider> dataProvider, Provider<Bus> busProvider,
      Provider<CacheControllerProvider> activityCacheControllerProvider,
      Provider<AnalyticsService> activityAnalyticsServiceProvider,
      Provider<OfflineFormManagerFactory> formManagerFactoryProvider) {
    // Providers are stored without a null check. A null argument is only noticed when
    // injectMembers calls get on it and throws a NullPointerException, by which point the fields
    // earlier in the order have already been set.
    this.appProvider = appProvider;
    this.tabsSessionManagerProvider = tabsSessionManagerProvider;
    this.tabsPreferencesProvider = tabsPreferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.offlineBannerControllerProvider = offlineBannerControllerProvider;
    this.baseSessionProvider = baseSessionProvider;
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
    this.reactFeaturesProvider = reactFeaturesProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.linkFormServiceProvider = linkFormServiceProvider;
    this.linkCacheControllerProvider = linkCacheControllerProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.dataProvider = dataProvider;
    this.busProvider = busProvider;
    this.activityCacheControllerProvider = activityCacheControllerProvider;
    this.activityAnalyticsServiceProvider = activityAnalyticsServiceProvider;
    this.formManagerFactoryProvider = formManagerFactoryProvider;
  }

  /**
   * Static factory that only forwards its 36 arguments to the constructor. It adds no checks or
   * caching, and each call returns a new injector.
   */
  public static MembersInjector<SailFormActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> tabsSessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> baseSessionProvider, Provider<IntentProvider> intentProvider,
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
      Provider<OAuthService> oAuthServiceProvider, Provider<ReactFeatures> reactFeaturesProvider,
      Provider<FeedService> feedServiceProvider, Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> linkCacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<AccountDataDbProvider> dataProvider, Provider<Bus> busProvider,
      Provider<CacheControllerProvider> activityCacheControllerProvider,
      Provider<AnalyticsService> activityAnalyticsServiceProvider,
      Provider<OfflineFormManagerFactory> formManagerFactoryProvider) {
    // Arguments are passed in exactly the order they are received, so the position rule on the
    // constructor applies here as well.
    return new SailFormActivity_MembersInjector(appProvider, tabsSessionManagerProvider, tabsPreferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, baseSessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, linkSessionProvider, taskManagerProvider, fileManagerProvider, linkAccountsProvider, oAuthServiceProvider, reactFeaturesProvider, feedServiceProvider, linkFormServiceProvider, linkCacheControllerProvider, offlineEvaluatorControllerProvider, dataProvider, busProvider, activityCacheControllerProvider, activityAnalyticsServiceProvider, formManagerFactoryProvider);
  }

  /**
   * Each provider's get is called exactly once, right before its value is stored, in the order
   * written below. If a get or a store throws, the fields already written keep their new values
   * and the later fields keep whatever they held before. Calling this again on the same activity
   * overwrites every field with fresh provider results.
   */
  @Override
  public void injectMembers(SailFormActivity instance) {
    // Fields are set in blocks: first those handled by AbstractTabsActivity_MembersInjector, then
    // BaseTalsatraActivity_MembersInjector, then AbstractLinkHandlingActivity_MembersInjector, and
    // last this class's own fields. No value is checked for null before it is stored.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    // Receives tabsSessionManagerProvider, not baseSessionProvider or linkSessionProvider, even
    // though all three yield a SessionManager.
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, tabsSessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, tabsPreferencesProvider.get());
    // BaseTalsatraActivity's accounts, formService, preferences and analyticsService fields have
    // their own providers. These are separate from the ones used for the same types in the
    // link-handling block and in this class's own block.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    // The lock comes from lockProvider alone. Nothing else in this injector provides an
    // ActivityLock.
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // BaseTalsatraActivity's session comes from baseSessionProvider, the second of the three
    // SessionManager providers.
    BaseTalsatraActivity_MembersInjector.injectSession(instance, baseSessionProvider.get());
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
    // The link-handling block starts here. Its session comes from linkSessionProvider, the third
    // SessionManager provider, so it is filled separately from the tabs and base session fields
    // set above.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, linkSessionProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
    // Uses linkAccountsProvider, not accountsProvider, which already filled BaseTalsatraActivity's
    // accounts field.
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, linkAccountsProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, reactFeaturesProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    // Uses linkFormServiceProvider. The BaseTalsatraActivity formService field was filled from
    // formServiceProvider a few lines earlier.
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, linkFormServiceProvider.get());
    // Uses linkCacheControllerProvider. The activity's own cacheControllerProvider field is filled
    // later from activityCacheControllerProvider.
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, linkCacheControllerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // This class's own block starts here. These five calls are the last stores, so they run only
    // after all fields of the other three blocks are set.
    injectDataProvider(instance, dataProvider.get());
    injectBus(instance, busProvider.get());
    // Uses activityCacheControllerProvider rather than linkCacheControllerProvider, although both
    // supply a CacheControllerProvider.
    injectCacheControllerProvider(instance, activityCacheControllerProvider.get());
    // Uses activityAnalyticsServiceProvider, so this field and BaseTalsatraActivity's
    // analyticsService can hold different objects if the two providers return different ones.
    injectAnalyticsService(instance, activityAnalyticsServiceProvider.get());
    // Uses formManagerFactoryProvider, the second OfflineFormManagerFactory provider, and is the
    // final store of injectMembers.
    injectFormManagerFactory(instance, formManagerFactoryProvider.get());
  }

  /**
   * Writes the value straight into the dataProvider field with no check, so null is stored as
   * given. Because the field is assigned from this class, it cannot be private in
   * SailFormActivity.
   */
  public static void injectDataProvider(SailFormActivity instance, AccountDataDbProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }

  /**
   * Assigns the given Bus to the bus field directly. A null argument simply leaves the field null.
   */
  public static void injectBus(SailFormActivity instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * Sets the activity's own cacheControllerProvider field. It takes the value as passed and asks
   * no provider, so it can also be called with an object obtained some other way.
   */
  public static void injectCacheControllerProvider(SailFormActivity instance,
      CacheControllerProvider cacheControllerProvider) {
    instance.cacheControllerProvider = cacheControllerProvider;
  }

  /**
   * Sets the activity's own analyticsService field from activityAnalyticsServiceProvider.
   * BaseTalsatraActivity's analyticsService field is filled separately, from
   * analyticsServiceProvider.
   */
  public static void injectAnalyticsService(SailFormActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * Sets formManagerFactory from formManagerFactoryProvider. This is separate from the
   * offlineFormManagerFactory field that BaseTalsatraActivity_MembersInjector fills from
   * offlineFormManagerFactoryProvider.
   */
  public static void injectFormManagerFactory(SailFormActivity instance,
      OfflineFormManagerFactory formManagerFactory) {
    instance.formManagerFactory = formManagerFactory;
  }
}
