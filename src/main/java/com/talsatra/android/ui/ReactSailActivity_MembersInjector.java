/*
 * Fills a ReactSailActivity with its dependencies. The constructor or create stores 42
 * javax.inject Providers. Each injectMembers call then calls get() exactly once on every one of
 * them and passes the result to a static setter. Setters for fields that come through
 * AbstractTabsActivity, BaseTalsatraActivity and AbstractLinkHandlingActivity are called on those
 * classes' injectors, while the eleven setters at the bottom write ReactSailActivity's own fields
 * directly. The provider set is final and is only read after construction. Whether two activities
 * receive the same object depends on what each Provider returns, not on this code.
 */
package com.talsatra.android.ui;

import android.app.Application;
import android.content.res.Resources;

import androidx.lifecycle.ViewModelProvider;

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
import com.talsatra.android.service.MediaPickerService;
import com.talsatra.android.service.OAuthService;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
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
 * Fills the injectable fields of a ReactSailActivity from one Provider per field, including fields
 * set through the AbstractTabsActivity, BaseTalsatraActivity and AbstractLinkHandlingActivity
 * injectors. Construction only stores the providers. Nothing is fetched until injectMembers runs,
 * so one injector can fill many activity instances.
 */
public final class ReactSailActivity_MembersInjector implements MembersInjector<ReactSailActivity> {
  /**
   * The fields fall into four runs that match the groups in injectMembers: three for
   * AbstractTabsActivity, eighteen for BaseTalsatraActivity (accountsProvider through
   * screenSecurityServiceProvider), ten for AbstractLinkHandlingActivity (linkSessionProvider
   * through offlineEvaluatorControllerProvider) and eleven for ReactSailActivity itself.
   */
  private final Provider<Application> applicationProvider;

  /**
   * First of three SessionManager providers. This one feeds AbstractTabsActivity's
   * injectSessionManager, baseSessionProvider feeds BaseTalsatraActivity's injectSession, and
   * linkSessionProvider feeds AbstractLinkHandlingActivity's injectSession.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * Despite its name, this provider does not fill the activity's accountsProvider field. It goes
   * to BaseTalsatraActivity_MembersInjector.injectAccounts, while instance.accountsProvider is
   * filled from activityAccountsProvider and linkAccountsProvider goes to
   * AbstractLinkHandlingActivity's injectAccounts.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> lockProvider;

  /**
   * One of three FormService providers. This one goes only to BaseTalsatraActivity's
   * injectFormService, linkFormServiceProvider goes to AbstractLinkHandlingActivity's, and
   * activityFormServiceProvider goes to ReactSailActivity's own formService.
   */
  private final Provider<FormService> baseFormServiceProvider;

  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  private final Provider<SessionManager> baseSessionProvider;

  private final Provider<IntentProvider> intentProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider;

  /**
   * Feeds only BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory. The
   * same-named setter on this class is fed from activityOfflineFormManagerFactoryProvider instead.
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
   * Goes to AbstractLinkHandlingActivity's injectCacheControllerProvider. The other
   * CacheControllerProvider, activityCacheProvider, fills ReactSailActivity's cacheProvider field,
   * so the two fields can hold different objects.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  private final Provider<AccountsProvider> activityAccountsProvider;

  private final Provider<CacheControllerProvider> activityCacheProvider;

  private final Provider<AccountDataDbProvider> accountDataProvider;

  private final Provider<OfflineFormManagerFactory> activityOfflineFormManagerFactoryProvider;

  private final Provider<ReactInstanceHandler> reactInstanceHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<FormService> activityFormServiceProvider;

  private final Provider<AnalyticsService> activityAnalyticsServiceProvider;

  private final Provider<Bus> busProvider;

  private final Provider<MediaPickerService> mediaPickerServiceProvider;

  /**
   * Parameter order is the wiring. Several types appear more than once: three SessionManager,
   * three AccountsProvider, three FormService, and two each of TalsatraPreferences,
   * AnalyticsService, CacheControllerProvider and OfflineFormManagerFactory. Swapping two of the
   * same type still compiles but sends a dependency to the wrong field. Keep this list, the field
   * list, the create list and the calls in injectMembers in the same order.
   */
  public ReactSailActivity_MembersInjector(Provider<Application> applicationProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> baseFormServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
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
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<AccountsProvider> activityAccountsProvider,
      Provider<CacheControllerProvider> activityCacheProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<OfflineFormManagerFactory> activityOfflineFormManagerFactoryProvider,
      Provider<ReactInstanceHandler> reactInstanceHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Resources> resourcesProvider, Provider<FormService> activityFormServiceProvider,
      Provider<AnalyticsService> activityAnalyticsServiceProvider, Provider<Bus> busProvider,
      Provider<MediaPickerService> mediaPickerServiceProvider) {
    // Providers are stored without null checks. A null provider is only noticed later, as a
    // NullPointerException when injectMembers calls get() on it, and by then every field before it
    // in the call order has already been set.
    this.applicationProvider = applicationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.baseFormServiceProvider = baseFormServiceProvider;
    this.basePreferencesProvider = basePreferencesProvider;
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
    this.cacheControllerProvider = cacheControllerProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.activityAccountsProvider = activityAccountsProvider;
    this.activityCacheProvider = activityCacheProvider;
    this.accountDataProvider = accountDataProvider;
    this.activityOfflineFormManagerFactoryProvider = activityOfflineFormManagerFactoryProvider;
    this.reactInstanceHandlerProvider = reactInstanceHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.activityFormServiceProvider = activityFormServiceProvider;
    this.activityAnalyticsServiceProvider = activityAnalyticsServiceProvider;
    this.busProvider = busProvider;
    this.mediaPickerServiceProvider = mediaPickerServiceProvider;
  }

  /**
   * Adds no logic over the constructor and takes the same 42 parameters in the same order. This
   * lets callers obtain the injector through the MembersInjector interface rather than the
   * concrete class.
   */
  public static MembersInjector<ReactSailActivity> create(
      Provider<Application> applicationProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> baseFormServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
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
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<AccountsProvider> activityAccountsProvider,
      Provider<CacheControllerProvider> activityCacheProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<OfflineFormManagerFactory> activityOfflineFormManagerFactoryProvider,
      Provider<ReactInstanceHandler> reactInstanceHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Resources> resourcesProvider, Provider<FormService> activityFormServiceProvider,
      Provider<AnalyticsService> activityAnalyticsServiceProvider, Provider<Bus> busProvider,
      Provider<MediaPickerService> mediaPickerServiceProvider) {
    // Positions matter for the repeated types: arguments 2, 10 and 22 are the SessionManager
    // providers, 4, 25 and 32 the AccountsProvider ones, and 6, 29 and 39 the FormService ones.
    // Moving any of these to another slot compiles unchanged but rewires the fields.
    return new ReactSailActivity_MembersInjector(applicationProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, baseFormServiceProvider, basePreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, baseSessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, linkSessionProvider, taskManagerProvider, fileManagerProvider, linkAccountsProvider, oAuthServiceProvider, reactFeaturesProvider, feedServiceProvider, linkFormServiceProvider, cacheControllerProvider, offlineEvaluatorControllerProvider, activityAccountsProvider, activityCacheProvider, accountDataProvider, activityOfflineFormManagerFactoryProvider, reactInstanceHandlerProvider, viewModelFactoryProvider, resourcesProvider, activityFormServiceProvider, activityAnalyticsServiceProvider, busProvider, mediaPickerServiceProvider);
  }

  /**
   * Each provider's get() is called right before its value is stored. If one get() throws, the
   * fields earlier in the sequence stay set and the later ones keep whatever they held before, so
   * a failed call can leave the activity partly filled.
   */
  @Override
  public void injectMembers(ReactSailActivity instance) {
    // Fields are set in groups by the injector that owns them. The AbstractTabsActivity,
    // BaseTalsatraActivity and AbstractLinkHandlingActivity groups come first, and the fields
    // declared on ReactSailActivity come last.
    AbstractTabsActivity_MembersInjector.injectApp(instance, applicationProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // From here the BaseTalsatraActivity setters run. injectAccounts, injectFormService,
    // injectSession, injectAnalyticsService and injectOfflineFormManagerFactory are all qualified
    // with BaseTalsatraActivity_MembersInjector, because this class and
    // AbstractLinkHandlingActivity_MembersInjector have methods of the same names.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, baseFormServiceProvider.get());
    // AbstractTabsActivity and BaseTalsatraActivity each have their own injectPreferences, fed from
    // preferencesProvider and basePreferencesProvider respectively. The same applies to
    // sessionManagerProvider and baseSessionProvider. Each field is filled independently of the
    // other.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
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
    // AbstractLinkHandlingActivity group, ten setters. Its injectSession, injectAccounts and
    // injectFormService take link-prefixed providers, so they are filled separately from the
    // BaseTalsatraActivity fields of the same types.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, linkSessionProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, linkAccountsProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, reactFeaturesProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, linkFormServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // These calls are unqualified, so they resolve to this class's own static setters. Adding a
    // class qualifier from another injector here would silently write a different field, such as
    // BaseTalsatraActivity's formService instead of ReactSailActivity's.
    injectAccountsProvider(instance, activityAccountsProvider.get());
    injectCacheProvider(instance, activityCacheProvider.get());
    injectAccountDataProvider(instance, accountDataProvider.get());
    injectOfflineFormManagerFactory(instance, activityOfflineFormManagerFactoryProvider.get());
    injectReactInstanceHandler(instance, reactInstanceHandlerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectFormService(instance, activityFormServiceProvider.get());
    injectAnalyticsService(instance, activityAnalyticsServiceProvider.get());
    injectBus(instance, busProvider.get());
    // Last assignment, so mediaPickerService is the final field set. Anything that relies on all
    // fields being present must wait until injectMembers returns.
    injectMediaPickerService(instance, mediaPickerServiceProvider.get());
  }

  public static void injectAccountsProvider(ReactSailActivity instance,
      AccountsProvider accountsProvider) {
    // Each own setter is a plain field write on ReactSailActivity. It is public and static, so it
    // can be called without an injector instance, the same way injectMembers calls the ancestor
    // injectors. The target field cannot be private, because this class writes it from outside
    // ReactSailActivity.
    instance.accountsProvider = accountsProvider;
  }

  public static void injectCacheProvider(ReactSailActivity instance,
      CacheControllerProvider cacheProvider) {
    // Fills the field named cacheProvider. The CacheControllerProvider set through
    // AbstractLinkHandlingActivity's injectCacheControllerProvider is a separate field fed by
    // cacheControllerProvider.
    instance.cacheProvider = cacheProvider;
  }

  public static void injectAccountDataProvider(ReactSailActivity instance,
      AccountDataDbProvider accountDataProvider) {
    // accountDataProvider is the only AccountDataDbProvider dependency here, so it has no
    // same-typed twin to mix up.
    instance.accountDataProvider = accountDataProvider;
  }

  /**
   * Shares its name with BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory but
   * writes ReactSailActivity's own field. injectMembers feeds it from
   * activityOfflineFormManagerFactoryProvider, not offlineFormManagerFactoryProvider.
   */
  public static void injectOfflineFormManagerFactory(ReactSailActivity instance,
      OfflineFormManagerFactory offlineFormManagerFactory) {
    instance.offlineFormManagerFactory = offlineFormManagerFactory;
  }

  public static void injectReactInstanceHandler(ReactSailActivity instance,
      ReactInstanceHandler reactInstanceHandler) {
    // Stores whatever the provider returned, including null, with no check. A second call simply
    // overwrites the earlier value.
    instance.reactInstanceHandler = reactInstanceHandler;
  }

  public static void injectViewModelFactory(ReactSailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Only stores the factory. Nothing in this class creates a ViewModel or a ViewModelProvider
    // from it.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectResources(ReactSailActivity instance, Resources resources) {
    // Stores the injected Resources object in the activity's field named resources. It is filled
    // from resourcesProvider like every other field, not read from the activity.
    instance.resources = resources;
  }

  /**
   * Writes ReactSailActivity's own formService. The FormService fields set through the
   * BaseTalsatraActivity and AbstractLinkHandlingActivity injectors are filled by separate calls
   * from their own providers.
   */
  public static void injectFormService(ReactSailActivity instance, FormService formService) {
    // Called from injectMembers after the two ancestor FormService setters. Because it writes a
    // different field, the order of the three FormService calls does not decide which value wins.
    instance.formService = formService;
  }

  /**
   * Writes ReactSailActivity's own analyticsService. The one set through
   * BaseTalsatraActivity_MembersInjector comes from analyticsServiceProvider, while this one comes
   * from activityAnalyticsServiceProvider.
   */
  public static void injectAnalyticsService(ReactSailActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectBus(ReactSailActivity instance, Bus bus) {
    // Only assigns the Otto Bus. Nothing here calls register on it, so any subscription to the bus
    // happens outside this method.
    instance.bus = bus;
  }

  public static void injectMediaPickerService(ReactSailActivity instance,
      MediaPickerService mediaPickerService) {
    // As with the other own setters, a field can be filled on its own through this method without
    // calling injectMembers.
    instance.mediaPickerService = mediaPickerService;
  }
}
