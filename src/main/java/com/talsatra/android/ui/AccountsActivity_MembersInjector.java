/*
 * Copies dependencies into an AccountsActivity through Dagger's MembersInjector contract. The
 * constructor, reached directly or through create(), keeps twenty-nine javax.inject Providers in
 * final fields. injectMembers calls get() on each one and passes the result to a static setter.
 * The first three setters belong to AbstractTabsActivity_MembersInjector, the next eighteen to
 * BaseTalsatraActivity_MembersInjector, and the last eight are the public static methods at the
 * bottom of this class, each writing one field of AccountsActivity. The injector holds no state
 * beyond the providers, so one instance can fill many activities in turn.
 */
package com.talsatra.android.ui;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.Dates;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.CustomFontDownloadManager;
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
 * Every field is final and there are no setters for them, so the provider wiring fixed at
 * construction cannot change between injections.
 */
public final class AccountsActivity_MembersInjector implements MembersInjector<AccountsActivity> {
  /**
   * Feeds AbstractTabsActivity_MembersInjector.injectApp, the first setter run in injectMembers.
   */
  private final Provider<Application> appProvider;

  /**
   * First of three SessionManager providers. This one goes to
   * AbstractTabsActivity_MembersInjector.injectSessionManager, sessionProvider goes to
   * BaseTalsatraActivity_MembersInjector.injectSession, and activitySessionProvider goes to this
   * class's injectSession.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Feeds AbstractTabsActivity_MembersInjector.injectPreferences. basePreferencesProvider below
   * carries the same type to BaseTalsatraActivity_MembersInjector.injectPreferences instead.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * Goes to BaseTalsatraActivity_MembersInjector.injectAccounts, while activityAccountsProvider
   * supplies this class's own injectAccounts.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<IntentProvider> intentProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  /**
   * Goes to BaseTalsatraActivity_MembersInjector.injectConfigurations, while
   * talsatraConfigurationsProvider feeds this class's injectTalsatraConfigurations.
   */
  private final Provider<TalsatraConfigurations> configurationsProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  private final Provider<AuthDataManager> authDataManagerProvider;

  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider;

  private final Provider<DataSyncSessionRestoreHandler>
          dataSyncSessionRestoreHandlerProvider;

  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  /**
   * From here to mamServiceProvider, each provider feeds one of this class's own static setters
   * rather than a setter of another injector.
   */
  private final Provider<AccountsProvider> activityAccountsProvider;

  private final Provider<SessionManager> activitySessionProvider;

  private final Provider<AvatarCache> avatarCacheProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TalsatraConfigurations> talsatraConfigurationsProvider;

  private final Provider<Dates> datesProvider;

  private final Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

  private final Provider<TalsatraMAMService> mamServiceProvider;

  /**
   * Several parameters share a type: three SessionManager, two AccountsProvider, two
   * TalsatraPreferences and two TalsatraConfigurations. Swapping two of them still compiles, so any
   * new parameter must keep the same position here, in create() and in the field list.
   */
  public AccountsActivity_MembersInjector(
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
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
      Provider<AccountsProvider> activityAccountsProvider,
      Provider<SessionManager> activitySessionProvider,
      Provider<AvatarCache> avatarCacheProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<Dates> datesProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<TalsatraMAMService> mamServiceProvider) {
    // Stores the references as given, with no null check. A null provider only shows up as a
    // NullPointerException when injectMembers calls get() on it.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.basePreferencesProvider = basePreferencesProvider;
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
    this.activityAccountsProvider = activityAccountsProvider;
    this.activitySessionProvider = activitySessionProvider;
    this.avatarCacheProvider = avatarCacheProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.talsatraConfigurationsProvider = talsatraConfigurationsProvider;
    this.datesProvider = datesProvider;
    this.customFontDownloadManagerProvider = customFontDownloadManagerProvider;
    this.mamServiceProvider = mamServiceProvider;
  }

  /**
   * Static factory that forwards every argument unchanged and in the same order to the
   * constructor, so the ordering rule for duplicate types applies here as well.
   */
  public static MembersInjector<AccountsActivity> create(
      Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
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
      Provider<AccountsProvider> activityAccountsProvider,
      Provider<SessionManager> activitySessionProvider,
      Provider<AvatarCache> avatarCacheProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<Dates> datesProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<TalsatraMAMService> mamServiceProvider) {
    return new AccountsActivity_MembersInjector(
      appProvider,
      sessionManagerProvider,
      preferencesProvider,
      accountsProvider,
      lockProvider,
      formServiceProvider,
      basePreferencesProvider,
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
      activityAccountsProvider,
      activitySessionProvider,
      avatarCacheProvider,
      viewModelFactoryProvider,
      talsatraConfigurationsProvider,
      datesProvider,
      customFontDownloadManagerProvider,
      mamServiceProvider);
  }

  /**
   * Calls get() exactly once per provider on each call, so every injection asks each provider for
   * a value anew. Whether fields that share a type end up holding the same object depends only on
   * what those providers return. If any get() or setter throws, the calls after it do not run, and
   * the remaining fields keep whatever they held before.
   */
  @Override
  public void injectMembers(AccountsActivity instance) {
    // These three calls fill the fields handled by AbstractTabsActivity_MembersInjector. They run
    // before the BaseTalsatraActivity_MembersInjector group, and both groups run before this
    // class's setters, so a write later in the list always happens after the earlier ones.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // Eighteen calls into BaseTalsatraActivity_MembersInjector follow, reading accountsProvider
    // through screenSecurityServiceProvider in field order.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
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
    // From here on the setters are this class's own. They take values from
    // activityAccountsProvider, activitySessionProvider and the other providers declared after
    // screenSecurityServiceProvider.
    injectAccounts(instance, activityAccountsProvider.get());
    injectSession(instance, activitySessionProvider.get());
    injectAvatarCache(instance, avatarCacheProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTalsatraConfigurations(instance, talsatraConfigurationsProvider.get());
    injectDates(instance, datesProvider.get());
    injectCustomFontDownloadManager(instance, customFontDownloadManagerProvider.get());
    injectMamService(instance, mamServiceProvider.get());
  }

  /**
   * Plain field write with no check, so a null accounts is stored as null, and a null instance
   * throws NullPointerException. The setter is public and static, so it can be called on its own
   * without building the injector.
   */
  public static void injectAccounts(AccountsActivity instance, AccountsProvider accounts) {
    instance.accounts = accounts;
  }

  /**
   * Sets AccountsActivity.session, which is a separate target from the one written by
   * BaseTalsatraActivity_MembersInjector.injectSession.
   */
  public static void injectSession(AccountsActivity instance, SessionManager session) {
    // Fed by activitySessionProvider in injectMembers. Like the other setters here, it stores
    // whatever it gets, null included.
    instance.session = session;
  }

  /**
   * Assigns directly to the avatarCache field. That field therefore cannot be private in
   * AccountsActivity, since this class writes it from the same package.
   */
  public static void injectAvatarCache(AccountsActivity instance, AvatarCache avatarCache) {
    instance.avatarCache = avatarCache;
  }

  /**
   * Receives the ViewModelProvider.Factory from viewModelFactoryProvider. Nothing here creates
   * view models; the factory is only stored.
   */
  public static void injectViewModelFactory(AccountsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Fed by talsatraConfigurationsProvider, the second TalsatraConfigurations provider. The first
   * one, configurationsProvider, goes through
   * BaseTalsatraActivity_MembersInjector.injectConfigurations instead.
   */
  public static void injectTalsatraConfigurations(AccountsActivity instance,
      TalsatraConfigurations talsatraConfigurations) {
    instance.talsatraConfigurations = talsatraConfigurations;
  }

  /**
   * Stores the Dates object from datesProvider with a direct field assignment and no validation.
   */
  public static void injectDates(AccountsActivity instance, Dates dates) {
    instance.dates = dates;
  }

  /**
   * Only stores the CustomFontDownloadManager; this setter starts no download itself.
   */
  public static void injectCustomFontDownloadManager(AccountsActivity instance,
      CustomFontDownloadManager customFontDownloadManager) {
    instance.customFontDownloadManager = customFontDownloadManager;
  }

  /**
   * Last write in injectMembers, so mamService is the final field set on each injection.
   */
  public static void injectMamService(AccountsActivity instance, TalsatraMAMService mamService) {
    instance.mamService = mamService;
  }
}
