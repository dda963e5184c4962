/*
 * Fills the dependency fields of a ReactRecordDetailsActivity under Dagger's MembersInjector
 * contract. The constructor, or the create factory that forwards to it, only stores 36 Provider
 * objects, and nothing is fetched from them until injectMembers runs. injectMembers then calls
 * get() on each provider once and passes the result to a field-setting helper. It works through
 * the AbstractTabsActivity helpers first, then the BaseTalsatraActivity and
 * AbstractLinkHandlingActivity helpers, and ends with the five static helpers declared here.
 * Several dependency types appear more than once, and each copy has its own provider and feeds a
 * different field.
 */
package com.talsatra.android.ui;

import android.app.Application;
import android.content.res.Resources;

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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps no state besides the stored providers, so one injector can fill any number of activity
 * instances. Each injectMembers call asks every provider again and overwrites whatever the fields
 * held before.
 */
public final class ReactRecordDetailsActivity_MembersInjector
    implements MembersInjector<ReactRecordDetailsActivity> {
  /**
   * Read only for the AbstractTabsActivity app field, the first value injectMembers fetches.
   */
  private final Provider<Application> appProvider;

  /**
   * One of three SessionManager providers; this one feeds only the AbstractTabsActivity session
   * manager field.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Feeds the AbstractTabsActivity preferences field; preferencesProvider2 feeds the
   * BaseTalsatraActivity one.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * First of three AccountsProvider providers, used for the BaseTalsatraActivity accounts field.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * Read only at the BaseTalsatraActivity preferences injection, after all three
   * AbstractTabsActivity values are set.
   */
  private final Provider<TalsatraPreferences> preferencesProvider2;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Feeds the BaseTalsatraActivity session field, not the AbstractTabsActivity or
   * AbstractLinkHandlingActivity ones.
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
   * Third SessionManager provider, used only by the AbstractLinkHandlingActivity session
   * injection.
   */
  private final Provider<SessionManager> sessionProvider2;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<FileManager> fileManagerProvider;

  /**
   * Second AccountsProvider provider, feeding the AbstractLinkHandlingActivity accounts field.
   */
  private final Provider<AccountsProvider> accountsProvider2;

  private final Provider<OAuthService> oAuthServiceProvider;

  private final Provider<ReactFeatures> reactFeaturesProvider;

  private final Provider<FeedService> feedServiceProvider;

  /**
   * Feeds the AbstractLinkHandlingActivity form service; formServiceProvider feeds the
   * BaseTalsatraActivity one.
   */
  private final Provider<FormService> formServiceProvider2;

  /**
   * Despite its name this field is a Provider whose get() yields a CacheControllerProvider object,
   * and that object, not this Provider, is what reaches the activity.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * Third AccountsProvider provider, the only one that reaches the accountsProvider field declared
   * on ReactRecordDetailsActivity itself.
   */
  private final Provider<AccountsProvider> accountsProvider3;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ReactInstanceHandler> reactInstanceHandlerProvider;

  /**
   * Feeds the analyticsService field declared on ReactRecordDetailsActivity;
   * analyticsServiceProvider feeds the BaseTalsatraActivity analytics field.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider2;

  private final Provider<MediaPickerService> mediaPickerServiceProvider;

  /**
   * Stores every argument as given, without null checks, so a null provider only fails later with
   * a NullPointerException when injectMembers calls get() on it. Arguments are matched by
   * position. Because several neighbours share a type, for example the three SessionManager
   * providers, swapping two of them still compiles but routes each value to the other field.
   */
  public ReactRecordDetailsActivity_MembersInjector(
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
      Provider<AccountsProvider> accountsProvider3,
      Provider<Resources> resourcesProvider,
      Provider<ReactInstanceHandler> reactInstanceHandlerProvider,
      Provider<AnalyticsService> analyticsServiceProvider2,
      Provider<MediaPickerService> mediaPickerServiceProvider) {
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
    this.accountsProvider3 = accountsProvider3;
    this.resourcesProvider = resourcesProvider;
    this.reactInstanceHandlerProvider = reactInstanceHandlerProvider;
    this.analyticsServiceProvider2 = analyticsServiceProvider2;
    this.mediaPickerServiceProvider = mediaPickerServiceProvider;
  }

  /**
   * Static factory that forwards its 36 arguments to the constructor in the same order and returns
   * the result typed as the MembersInjector interface, so callers do not depend on this concrete
   * class.
   */
  public static MembersInjector<ReactRecordDetailsActivity> create(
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
      Provider<AccountsProvider> accountsProvider3,
      Provider<Resources> resourcesProvider,
      Provider<ReactInstanceHandler> reactInstanceHandlerProvider,
      Provider<AnalyticsService> analyticsServiceProvider2,
      Provider<MediaPickerService> mediaPickerServiceProvider) {
    // The argument order here must mirror the constructor's parameter list exactly, since a
    // same-typed swap would not be caught by the compiler.
    return new ReactRecordDetailsActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider2, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, sessionProvider2, taskManagerProvider, fileManagerProvider, accountsProvider2, oAuthServiceProvider, reactFeaturesProvider, feedServiceProvider, formServiceProvider2, cacheControllerProvider, offlineEvaluatorControllerProvider, accountsProvider3, resourcesProvider, reactInstanceHandlerProvider, analyticsServiceProvider2, mediaPickerServiceProvider);
  }

  /**
   * Runs in four groups: AbstractTabsActivity fields, then BaseTalsatraActivity fields, then
   * AbstractLinkHandlingActivity fields, then the fields declared on ReactRecordDetailsActivity.
   * Each provider's get() is evaluated just before its helper is called. If one throws, the fields
   * injected before it stay set and the rest keep their previous values.
   */
  @Override
  public void injectMembers(ReactRecordDetailsActivity instance) {
    // These first three AbstractTabsActivity values come from appProvider, sessionManagerProvider
    // and preferencesProvider, none of which is read anywhere else in this method.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // The BaseTalsatraActivity fields include a preferences and a session field. These have the same
    // types as fields set by the AbstractTabsActivity and AbstractLinkHandlingActivity helpers,
    // but they are separate fields fed from separate providers.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    // Each line in this group pairs one BaseTalsatraActivity helper with the provider of the
    // matching type, read in field declaration order from lockProvider through
    // screenSecurityServiceProvider.
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider2.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, intentProvider.get());
    // Uses the first AnalyticsService provider; the activity's own analyticsService field is set
    // separately near the end of this method.
    BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, offlineFormTableFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, configurationsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, clientFeaturesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, authDataManagerProvider.get());
    // The data sync repository, performance service and session restore handler are plain values
    // here, each fetched from its own provider with no dependency on the ones before it.
    BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, talsatraPerformanceServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    // The AbstractLinkHandlingActivity fields come after the BaseTalsatraActivity ones. Their
    // session, accounts and form service come from the second set of providers, not from the ones
    // used above.
    AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, sessionProvider2.get());
    // The task and file managers are fetched after the AbstractLinkHandlingActivity session,
    // following the same helper-by-helper order as the stored providers.
    AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, accountsProvider2.get());
    AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, reactFeaturesProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, formServiceProvider2.get());
    // Passes the CacheControllerProvider produced by get(), not the javax Provider wrapper itself.
    AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
    // Last AbstractLinkHandlingActivity value; everything after this line goes through the static
    // helpers declared in this class.
    AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // The activity's own fields are set last, so at this point every inherited field has already
    // been assigned.
    injectAccountsProvider(instance, accountsProvider3.get());
    injectResources(instance, resourcesProvider.get());
    injectReactInstanceHandler(instance, reactInstanceHandlerProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider2.get());
    injectMediaPickerService(instance, mediaPickerServiceProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter. The field must therefore stay visible
   * within com.talsatra.android.ui, and making it private breaks this assignment. The same holds for
   * the other helpers in this class.
   */
  public static void injectAccountsProvider(ReactRecordDetailsActivity instance,
      AccountsProvider accountsProvider) {
    // Throws NullPointerException if instance is null; the accountsProvider argument itself may be
    // null and is stored as given.
    instance.accountsProvider = accountsProvider;
  }

  /**
   * Sets the activity's resources field with the Resources value fetched from resourcesProvider,
   * replacing any earlier value.
   */
  public static void injectResources(ReactRecordDetailsActivity instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Stores the ReactInstanceHandler directly on the activity; like the other helpers it can be
   * called on its own to set just this one field.
   */
  public static void injectReactInstanceHandler(ReactRecordDetailsActivity instance,
      ReactInstanceHandler reactInstanceHandler) {
    instance.reactInstanceHandler = reactInstanceHandler;
  }

  public static void injectAnalyticsService(ReactRecordDetailsActivity instance,
      AnalyticsService analyticsService) {
    // This sets the analyticsService field declared by ReactRecordDetailsActivity. The
    // BaseTalsatraActivity analytics field is filled separately, from analyticsServiceProvider.
    instance.analyticsService = analyticsService;
  }

  /**
   * Last assignment injectMembers makes; when it returns, all 36 fields have been given a value.
   */
  public static void injectMediaPickerService(ReactRecordDetailsActivity instance,
      MediaPickerService mediaPickerService) {
    instance.mediaPickerService = mediaPickerService;
  }
}
