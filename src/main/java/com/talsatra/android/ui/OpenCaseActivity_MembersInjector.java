/*
 * Fills the injectable fields of an OpenCaseActivity from twenty-three providers that are handed
 * over once and kept for the injector's lifetime. The constructor, usually reached through create,
 * stores one provider per field in a fixed order. Each injectMembers call then asks every provider
 * for a value and passes it to a static setter: the AbstractTabsActivity injector's setters, then
 * the BaseTalsatraActivity injector's, then this class's own injectSession and injectFeedService.
 * Providers are asked again on every call, so whether two activities receive the same object
 * depends on the providers, not on this class.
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
import com.talsatra.android.service.FeedService;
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
 * Holds only providers, never resolved instances, so building the injector resolves nothing; every
 * dependency is resolved inside injectMembers.
 */
public final class OpenCaseActivity_MembersInjector implements MembersInjector<OpenCaseActivity> {
  private final Provider<Application> appProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  /**
   * Feeds the preferences field set through AbstractTabsActivity_MembersInjector, not the one set
   * through BaseTalsatraActivity_MembersInjector.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;
  private final Provider<AccountsProvider> accountsProvider;
  private final Provider<ActivityLock> lockProvider;
  private final Provider<FormService> formServiceProvider;
  /**
   * This is a second TalsatraPreferences provider, separate from preferencesProvider because it
   * feeds a different field. Swapping the two still compiles but wires the wrong field.
   */
  private final Provider<TalsatraPreferences> basePreferencesProvider;
  private final Provider<NetworkChangeReceiver> networkReceiverProvider;
  private final Provider<OfflineBannerController> offlineBannerControllerProvider;
  /**
   * Second SessionManager provider; its value goes to the field set by
   * BaseTalsatraActivity_MembersInjector.injectSession.
   */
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
   * Third SessionManager provider, used only for OpenCaseActivity.session through this class's
   * injectSession.
   */
  private final Provider<SessionManager> sessionProvider;
  private final Provider<FeedService> feedServiceProvider;

  /**
   * Parameter order must match create and the field assignments exactly. The same-typed providers
   * (three SessionManager, two TalsatraPreferences) would be silently misassigned if reordered.
   */
  public OpenCaseActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> baseSessionProvider,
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
      Provider<SessionManager> sessionProvider, Provider<FeedService> feedServiceProvider) {
    // Each provider is stored as given, with no null check and no call to get; a null provider
    // only surfaces as a NullPointerException when injectMembers reaches its line, after the
    // fields before it have already been set.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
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
    this.sessionProvider = sessionProvider;
    this.feedServiceProvider = feedServiceProvider;
  }

  /**
   * Forwards every argument unchanged and in the same order to the constructor, adding no checks
   * or caching, so each call returns a new injector with its own references to the given
   * providers.
   */
  public static MembersInjector<OpenCaseActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> baseSessionProvider,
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
      Provider<SessionManager> sessionProvider, Provider<FeedService> feedServiceProvider) {
    return new OpenCaseActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, basePreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, baseSessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, sessionProvider, feedServiceProvider);
  }

  @Override
  public void injectMembers(OpenCaseActivity instance) {
    // Fields reached through the AbstractTabsActivity injector are set first, then those through
    // the BaseTalsatraActivity injector, and OpenCaseActivity's own fields last. If a provider
    // throws, earlier fields stay set and later ones remain unset.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    // Each get happens just before its setter, so providers are asked one at a time in this order,
    // and a provider that depends on an earlier field's value would see that field already set.
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // The two preferences fields are filled from separate get calls, so they hold the same object
    // only if the providers return it; the same holds for the three SessionManager fields.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // Uses baseSessionProvider, not sessionManagerProvider or sessionProvider; mixing these three
    // up still compiles because they share one type.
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
    // Last field reached through the BaseTalsatraActivity injector; everything after this belongs
    // to OpenCaseActivity itself.
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    // This is the third SessionManager injection. It targets OpenCaseActivity.session, separate
    // from the field set by BaseTalsatraActivity_MembersInjector.injectSession above.
    OpenCaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
    OpenCaseActivity_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
  }

  /**
   * Writes the field directly, so OpenCaseActivity.session cannot be private; being public and
   * static, it lets a caller set this one field without building an injector, the same way
   * injectMembers uses the other injectors' static setters, and it stores a null argument as is.
   */
  public static void injectSession(OpenCaseActivity instance, SessionManager session) {
    instance.session = session;
  }

  /**
   * Same shape as injectSession: a direct field write that replaces any value already there and
   * does not check for null.
   */
  public static void injectFeedService(OpenCaseActivity instance, FeedService feedService) {
    instance.feedService = feedService;
  }
}
