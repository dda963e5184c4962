/*
 * Connects EntryDetailsActivity to Dagger. The constructor, or the static create method, stores
 * the providers it is given. injectMembers then pulls one value from each provider and writes it
 * into the given activity. Values for fields declared in AbstractTabsActivity,
 * BaseTalsatraActivity and AbstractLinkHandlingActivity are handed to the static inject methods of
 * those classes' injectors, in that order. EntryDetailsActivity's own fields come last, through
 * the static setters at the bottom. The injector never changes its own fields after construction,
 * so one instance can fill any number of activities.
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
import com.talsatra.android.service.OAuthService;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TaskManager;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.adapters.EventDataAdapterFactory;
import com.talsatra.android.ui.adapters.FeedAdapterFactory;
import com.talsatra.android.ui.adapters.ParticipantsAdapterFactory;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets every injectable field of EntryDetailsActivity, including those declared in
 * AbstractTabsActivity, BaseTalsatraActivity and AbstractLinkHandlingActivity. There is one Provider
 * per field, not per type, so a type can appear several times.
 */
public final class EntryDetailsActivity_MembersInjector implements MembersInjector<EntryDetailsActivity> {
  /**
   * Supplies the Application for AbstractTabsActivity. Its value is the first one fetched in
   * injectMembers.
   */
  private final Provider<Application> appProvider;

  /**
   * SessionManager is bound four times. This provider feeds AbstractTabsActivity,
   * baseSessionProvider feeds BaseTalsatraActivity, linkSessionProvider feeds
   * AbstractLinkHandlingActivity and entrySessionProvider feeds EntryDetailsActivity's own session
   * field.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * TalsatraPreferences reaches two fields: this one for AbstractTabsActivity, and
   * basePreferencesProvider for BaseTalsatraActivity.
   */
  private final Provider<TalsatraPreferences> tabsPreferencesProvider;

  /**
   * AccountsProvider reaches two fields. This provider feeds BaseTalsatraActivity, and
   * linkAccountsProvider feeds AbstractLinkHandlingActivity.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> lockProvider;

  /**
   * FormService also reaches two fields. This provider feeds BaseTalsatraActivity, and
   * linkFormServiceProvider feeds AbstractLinkHandlingActivity.
   */
  private final Provider<FormService> formServiceProvider;

  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  private final Provider<SessionManager> baseSessionProvider;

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
   * The providers from this one down to offlineEvaluatorControllerProvider feed fields declared on
   * AbstractLinkHandlingActivity.
   */
  private final Provider<SessionManager> linkSessionProvider;

  private final Provider<TaskManager> taskManagerProvider;

  /**
   * FileManager is used twice. This provider feeds AbstractLinkHandlingActivity, and
   * entryFileManagerProvider feeds EntryDetailsActivity's fileManager field.
   */
  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AccountsProvider> linkAccountsProvider;

  private final Provider<OAuthService> oAuthServiceProvider;

  /**
   * ReactFeatures goes to AbstractLinkHandlingActivity from here and to EntryDetailsActivity's
   * reactFeatures field from entryReactFeaturesProvider.
   */
  private final Provider<ReactFeatures> reactFeaturesProvider;

  /**
   * FeedService goes to AbstractLinkHandlingActivity from here and to EntryDetailsActivity's
   * service field from entryServiceProvider.
   */
  private final Provider<FeedService> feedServiceProvider;

  private final Provider<FormService> linkFormServiceProvider;

  /**
   * Despite its name, this is a Provider wrapping a CacheControllerProvider object. injectMembers
   * calls get() on it and passes the resulting object on to injectCacheControllerProvider.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * The providers from here to the end feed fields declared on EntryDetailsActivity itself and are
   * applied by this class's own static setters.
   */
  private final Provider<SessionManager> entrySessionProvider;

  private final Provider<FeedService> entryServiceProvider;

  private final Provider<FeedAdapterFactory> feedAdapterFactoryProvider;

  private final Provider<EventDataAdapterFactory> eventDataAdapterFactoryProvider;

  private final Provider<ParticipantsAdapterFactory> participantsAdapterFactoryProvider;

  /**
   * Unlike every other provider here, this one is never called during injection. injectMembers
   * hands the Provider object itself to the activity.
   */
  private final Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider;

  private final Provider<FileManager> entryFileManagerProvider;

  private final Provider<Resources> resourceProvider;

  private final Provider<ReactFeatures> entryReactFeaturesProvider;

  /**
   * The parameters are positional and must line up with the fields. Several share a type, such as
   * the four Provider<SessionManager> parameters, so swapping two of them still compiles but sends
   * a value to the wrong class's field.
   */
  public EntryDetailsActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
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
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<SessionManager> entrySessionProvider, Provider<FeedService> entryServiceProvider,
      Provider<FeedAdapterFactory> feedAdapterFactoryProvider,
      Provider<EventDataAdapterFactory> eventDataAdapterFactoryProvider,
      Provider<ParticipantsAdapterFactory> participantsAdapterFactoryProvider,
      Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider,
      Provider<FileManager> entryFileManagerProvider, Provider<Resources> resourceProvider,
      Provider<ReactFeatures> entryReactFeaturesProvider) {
    // No null check is made. A null provider is accepted here and fails with a
    // NullPointerException only when get() is called on it: during injectMembers for most
    // providers, or later from the activity for loadEntryAvatarTaskProvider.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.tabsPreferencesProvider = tabsPreferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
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
    this.entrySessionProvider = entrySessionProvider;
    this.entryServiceProvider = entryServiceProvider;
    this.feedAdapterFactoryProvider = feedAdapterFactoryProvider;
    this.eventDataAdapterFactoryProvider = eventDataAdapterFactoryProvider;
    this.participantsAdapterFactoryProvider = participantsAdapterFactoryProvider;
    this.loadEntryAvatarTaskProvider = loadEntryAvatarTaskProvider;
    this.entryFileManagerProvider = entryFileManagerProvider;
    this.resourceProvider = resourceProvider;
    this.entryReactFeaturesProvider = entryReactFeaturesProvider;
  }

  /**
   * A static entry point that forwards its arguments unchanged, in the same order, to the
   * constructor. The same rule about same-typed parameters applies here.
   */
  public static MembersInjector<EntryDetailsActivity> create(
      Provider<Application> appProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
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
      Provider<FeedService> feedServiceProvider,
      Provider<FormService> linkFormServiceProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<SessionManager> entrySessionProvider, Provider<FeedService> entryServiceProvider,
      Provider<FeedAdapterFactory> feedAdapterFactoryProvider,
      Provider<EventDataAdapterFactory> eventDataAdapterFactoryProvider,
      Provider<ParticipantsAdapterFactory> participantsAdapterFactoryProvider,
      Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider,
      Provider<FileManager> entryFileManagerProvider, Provider<Resources> resourceProvider,
      Provider<ReactFeatures> entryReactFeaturesProvider) {
    return new EntryDetailsActivity_MembersInjector(appProvider, sessionManagerProvider,
        tabsPreferencesProvider, accountsProvider, lockProvider, formServiceProvider,
        basePreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider,
        baseSessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider,
        offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider,
        authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider,
        dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, linkSessionProvider,
        taskManagerProvider, fileManagerProvider, linkAccountsProvider, oAuthServiceProvider,
        reactFeaturesProvider, feedServiceProvider, linkFormServiceProvider, cacheControllerProvider,
        offlineEvaluatorControllerProvider, entrySessionProvider, entryServiceProvider,
        feedAdapterFactoryProvider, eventDataAdapterFactoryProvider, participantsAdapterFactoryProvider,
        loadEntryAvatarTaskProvider, entryFileManagerProvider, resourceProvider,
        entryReactFeaturesProvider);
  }

  /**
   * Calls get() once per field for each injection, so the binding's scope decides whether this
   * activity shares objects with other activities. The calls run top to bottom: superclass fields
   * first, then EntryDetailsActivity's own. If one get() throws, the fields set before it stay set
   * and the rest keep their previous values.
   */
  @Override
  public void injectMembers(EntryDetailsActivity instance) {
    // AbstractTabsActivity's application, session manager and preferences are set before any other
    // field.
    com.talsatra.android.ui.AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    com.talsatra.android.ui.AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    com.talsatra.android.ui.AbstractTabsActivity_MembersInjector.injectPreferences(instance, tabsPreferencesProvider.get());
    // BaseTalsatraActivity's accounts, preferences and session come from providers other than the
    // ones used for the tabs and link-handling classes.
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectSession(instance, baseSessionProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, intentProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, offlineFormTableFactoryProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, configurationsProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, clientFeaturesProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, authDataManagerProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, talsatraPerformanceServiceProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    // Next come AbstractLinkHandlingActivity's ten fields. Each is fed by its own provider,
    // separate from the same-typed ones used for BaseTalsatraActivity.
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, linkSessionProvider.get());
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, taskManagerProvider.get());
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, linkAccountsProvider.get());
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, oAuthServiceProvider.get());
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, reactFeaturesProvider.get());
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, linkFormServiceProvider.get());
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
    com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    // EntryDetailsActivity's own fields are set last, through the static setters below, which
    // assign them directly.
    injectSession(instance, entrySessionProvider.get());
    injectService(instance, entryServiceProvider.get());
    injectFeedAdapterFactory(instance, feedAdapterFactoryProvider.get());
    injectEventDataAdapterFactory(instance, eventDataAdapterFactoryProvider.get());
    injectParticipantsAdapterFactory(instance, participantsAdapterFactoryProvider.get());
    // The provider is passed rather than a value, so no LoadListAvatarsHelper is created during
    // injection. The activity obtains each helper by calling get() when it needs one.
    injectLoadEntryAvatarTaskProvider(instance, loadEntryAvatarTaskProvider);
    injectFileManager(instance, entryFileManagerProvider.get());
    injectResource(instance, resourceProvider.get());
    injectReactFeatures(instance, entryReactFeaturesProvider.get());
  }

  /**
   * Each setter assigns its argument directly to an activity field, so those fields must be
   * visible from package com.talsatra.android.ui. Null is stored as given. Because the setters are
   * public and static, a field can be set without building the injector.
   */
  public static void injectSession(EntryDetailsActivity instance, SessionManager session) {
    instance.session = session;
  }

  /**
   * This FeedService comes from entryServiceProvider. It is a separate binding from the one given
   * to AbstractLinkHandlingActivity, though both may resolve to the same object depending on
   * scope.
   */
  public static void injectService(EntryDetailsActivity instance, FeedService service) {
    instance.service = service;
  }

  public static void injectFeedAdapterFactory(EntryDetailsActivity instance,
      FeedAdapterFactory feedAdapterFactory) {
    instance.feedAdapterFactory = feedAdapterFactory;
  }

  public static void injectEventDataAdapterFactory(EntryDetailsActivity instance,
      EventDataAdapterFactory eventDataAdapterFactory) {
    instance.eventDataAdapterFactory = eventDataAdapterFactory;
  }

  public static void injectParticipantsAdapterFactory(EntryDetailsActivity instance,
      ParticipantsAdapterFactory participantsAdapterFactory) {
    instance.participantsAdapterFactory = participantsAdapterFactory;
  }

  /**
   * Stores the Provider itself, not a LoadListAvatarsHelper. Whether repeated get() calls from the
   * activity return the same helper depends on how that binding is scoped.
   */
  public static void injectLoadEntryAvatarTaskProvider(EntryDetailsActivity instance,
      Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider) {
    instance.loadEntryAvatarTaskProvider = loadEntryAvatarTaskProvider;
  }

  public static void injectFileManager(EntryDetailsActivity instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  /**
   * The Resources value is taken from resourceProvider once, at injection time, and is not
   * refreshed afterwards by this class.
   */
  public static void injectResource(EntryDetailsActivity instance, Resources resource) {
    instance.resource = resource;
  }

  /**
   * Sets EntryDetailsActivity's own reactFeatures field. AbstractLinkHandlingActivity's field of
   * the same type was set earlier from reactFeaturesProvider.
   */
  public static void injectReactFeatures(EntryDetailsActivity instance,
      ReactFeatures reactFeatures) {
    instance.reactFeatures = reactFeatures;
  }
}
