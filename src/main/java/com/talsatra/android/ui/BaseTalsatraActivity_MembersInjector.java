/*
 * Copies dependencies from twenty-one javax.inject providers into the fields of a
 * BaseTalsatraActivity that already exists. The constructor and create only keep the providers.
 * injectMembers is the one place that calls get(): once per provider on each call, handing each
 * value to a one-line static setter. The first three values go through
 * AbstractTabsActivity_MembersInjector and the other eighteen through the setters declared here.
 * Two SessionManager providers and two TalsatraPreferences providers share a type, so each
 * provider's position in the argument list decides which class's field it reaches.
 */
package com.talsatra.android.ui;

import android.app.Application;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a BaseTalsatraActivity that has already been constructed. Until
 * injectMembers runs, every field listed below stays null on the activity. Subclass injectors call
 * the public static setters below for the fields this class declares.
 */
public final class BaseTalsatraActivity_MembersInjector implements MembersInjector<BaseTalsatraActivity> {
  /**
   * Its value is passed to AbstractTabsActivity_MembersInjector.injectApp. No setter in this class
   * touches the Application.
   */
  private final Provider<Application> appProvider;

  /**
   * This is the first SessionManager provider, second in the argument list. injectMembers passes
   * its value to AbstractTabsActivity_MembersInjector.injectSessionManager and never to this
   * class's injectSession.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * This is the first TalsatraPreferences provider. Its value goes to
   * AbstractTabsActivity_MembersInjector.injectPreferences, which runs earlier in injectMembers
   * than this class's own injectPreferences.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * A javax.inject Provider whose get() yields an AccountsProvider object. injectAccounts stores
   * that object itself.
   */
  private final Provider<AccountsProvider> accountsProvider;

  /**
   * ActivityLock is used without an import, so it resolves to a type in this same package.
   */
  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * This is a second preferences source, separate from preferencesProvider. The first one feeds
   * the AbstractTabsActivity field and this one feeds BaseTalsatraActivity.preferences, so the two
   * must not be swapped.
   */
  private final Provider<TalsatraPreferences> preferencesProvider2;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * This one is separate from sessionManagerProvider. It fills BaseTalsatraActivity.session, while
   * the other fills the AbstractTabsActivity session manager.
   */
  private final Provider<SessionManager> sessionProvider;

  /**
   * Like accountsProvider, get() returns the IntentProvider instance that injectIntentProvider
   * assigns to the activity as it is.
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

  /**
   * Parameters are stored by position only. Several share a type (two SessionManager, two
   * TalsatraPreferences), so reordering them still compiles but silently routes a dependency into
   * the wrong field. No null check is made here; a null provider only fails later, inside
   * injectMembers.
   */
  public BaseTalsatraActivity_MembersInjector(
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
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    // Only references are stored here and no get() runs, so creating the injector never builds a
    // dependency. A null or failing provider shows up only when injectMembers runs.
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
  }

  /**
   * Static factory that forwards all twenty-one arguments to the constructor in the same order. It
   * adds no check and no caching, so each call returns a new injector.
   */
  public static MembersInjector<BaseTalsatraActivity> create(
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
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    return new BaseTalsatraActivity_MembersInjector(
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
        screenSecurityServiceProvider);
  }

  /**
   * Each get() runs exactly once per call, in statement order. If one throws, the fields written
   * by earlier statements keep their new values and the later fields are left as they were.
   * Calling this again on the same activity writes every field again with whatever the providers
   * return at that time, which depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(BaseTalsatraActivity instance) {
    // Superclass fields are set first, then BaseTalsatraActivity's own. If a subclass field shares a
    // name with a superclass field, the one written later is what code in the subclass reads.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    // This feeds AbstractTabsActivity's setter, not injectSession below. The two SessionManager
    // providers may return the same object or different ones, so the two session fields need not
    // hold the same object.
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // From here on the calls are unqualified, so they resolve to the static setters declared in
    // this class. They write the fields that BaseTalsatraActivity exposes under those names.
    injectAccounts(instance, accountsProvider.get());
    injectLock(instance, lockProvider.get());
    injectFormService(instance, formServiceProvider.get());
    // Writes the BaseTalsatraActivity preferences field, not the one set two calls earlier through
    // AbstractTabsActivity_MembersInjector.
    injectPreferences(instance, preferencesProvider2.get());
    injectNetworkReceiver(instance, networkReceiverProvider.get());
    injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // This is the session field declared on BaseTalsatraActivity. It is distinct from the session
    // manager set on AbstractTabsActivity above.
    injectSession(instance, sessionProvider.get());
    // injectIntentProvider is unqualified and declared in this class, so the IntentProvider lands
    // in the field reached through the BaseTalsatraActivity type.
    injectIntentProvider(instance, intentProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectOfflineFormTableFactory(instance, offlineFormTableFactoryProvider.get());
    injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    injectConfigurations(instance, configurationsProvider.get());
    injectClientFeatures(instance, clientFeaturesProvider.get());
    injectAuthDataManager(instance, authDataManagerProvider.get());
    injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    injectTalsatraPerformanceService(instance, talsatraPerformanceServiceProvider.get());
    injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    // This is the last statement. Once it returns without an exception, each of the twenty-one
    // providers has been read once and its value stored.
    injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
  }

  /**
   * Each setter below is a single assignment with no null check or copy, so a null argument leaves
   * the field null. The assignments compile only while the target fields are not private, because
   * this separate class writes them directly.
   */
  public static void injectAccounts(BaseTalsatraActivity instance, AccountsProvider accounts) {
    instance.accounts = accounts;
  }

  public static void injectLock(BaseTalsatraActivity instance, ActivityLock lock) {
    instance.lock = lock;
  }

  public static void injectFormService(BaseTalsatraActivity instance, FormService formService) {
    instance.formService = formService;
  }

  /**
   * It shares its name with AbstractTabsActivity_MembersInjector.injectPreferences but writes
   * BaseTalsatraActivity.preferences. Callers pick the target by the class they qualify the call
   * with.
   */
  public static void injectPreferences(BaseTalsatraActivity instance, TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNetworkReceiver(BaseTalsatraActivity instance,
      NetworkChangeReceiver networkReceiver) {
    instance.networkReceiver = networkReceiver;
  }

  public static void injectOfflineBannerController(BaseTalsatraActivity instance,
      OfflineBannerController offlineBannerController) {
    instance.offlineBannerController = offlineBannerController;
  }

  /**
   * The parameter type is BaseTalsatraActivity, so passing a subclass instance writes the field
   * seen through that type, even when the subclass declares its own session field.
   */
  public static void injectSession(BaseTalsatraActivity instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectIntentProvider(BaseTalsatraActivity instance,
      IntentProvider intentProvider) {
    instance.intentProvider = intentProvider;
  }

  public static void injectAnalyticsService(BaseTalsatraActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectOfflineFormTableFactory(BaseTalsatraActivity instance,
      OfflineFormTableFactory offlineFormTableFactory) {
    instance.offlineFormTableFactory = offlineFormTableFactory;
  }

  public static void injectOfflineFormManagerFactory(BaseTalsatraActivity instance,
      OfflineFormManagerFactory offlineFormManagerFactory) {
    instance.offlineFormManagerFactory = offlineFormManagerFactory;
  }

  public static void injectConfigurations(BaseTalsatraActivity instance,
      TalsatraConfigurations configurations) {
    instance.configurations = configurations;
  }

  public static void injectClientFeatures(BaseTalsatraActivity instance,
      ClientFeatures clientFeatures) {
    instance.clientFeatures = clientFeatures;
  }

  public static void injectAuthDataManager(BaseTalsatraActivity instance,
      AuthDataManager authDataManager) {
    instance.authDataManager = authDataManager;
  }

  public static void injectDataSyncStateRepository(BaseTalsatraActivity instance,
      DataSyncStateRepository dataSyncStateRepository) {
    instance.dataSyncStateRepository = dataSyncStateRepository;
  }

  public static void injectTalsatraPerformanceService(BaseTalsatraActivity instance,
      TalsatraPerformanceService talsatraPerformanceService) {
    instance.talsatraPerformanceService = talsatraPerformanceService;
  }

  public static void injectDataSyncSessionRestoreHandler(BaseTalsatraActivity instance,
      DataSyncSessionRestoreHandler dataSyncSessionRestoreHandler) {
    instance.dataSyncSessionRestoreHandler = dataSyncSessionRestoreHandler;
  }

  /**
   * No setter here reads another field, so one setter called on its own changes only its own
   * field.
   */
  public static void injectScreenSecurityService(BaseTalsatraActivity instance,
      ScreenSecurityService screenSecurityService) {
    instance.screenSecurityService = screenSecurityService;
  }
}
