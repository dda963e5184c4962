/*
 * Fills the injectable fields of an AbstractPickerActivity under Dagger's MembersInjector
 * contract. It holds 23 javax.inject providers set once in the constructor, which the static
 * create factory calls with its arguments unchanged. injectMembers reads each provider once and
 * hands the value straight to a setter. Three go to AbstractTabsActivity_MembersInjector and
 * eighteen to BaseTalsatraActivity_MembersInjector, in the same order as in
 * AbstractLinkHandlingActivity_MembersInjector. The final two go to injectInputManager and
 * injectPreferences, which assign AbstractPickerActivity fields directly.
 */
package com.talsatra.android.ui;

import android.app.Application;
import android.view.inputmethod.InputMethodManager;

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
 * Keeps only its 23 final providers and no per-activity state, so one injector can fill many
 * AbstractPickerActivity objects in turn.
 */
public final class AbstractPickerActivity_MembersInjector implements MembersInjector<AbstractPickerActivity> {
  private final Provider<Application> appProvider;

  /**
   * SessionManager for AbstractTabsActivity_MembersInjector.injectSessionManager, while
   * sessionProvider feeds BaseTalsatraActivity_MembersInjector.injectSession. This class has no
   * own session setter, so there are only two session providers.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> lockProvider;

  /**
   * Feeds only BaseTalsatraActivity_MembersInjector.injectFormService. This class defines no
   * FormService setter of its own.
   */
  private final Provider<FormService> formServiceProvider;

  private final Provider<TalsatraPreferences> preferencesProvider2;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Second SessionManager provider, used by the BaseTalsatraActivity session setter.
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
   * Supplies the InputMethodManager for injectInputManager. The object returned comes from the
   * binding, not from this class.
   */
  private final Provider<InputMethodManager> inputManagerProvider;

  /**
   * Third TalsatraPreferences provider. preferencesProvider feeds
   * AbstractTabsActivity_MembersInjector, preferencesProvider2 feeds
   * BaseTalsatraActivity_MembersInjector, and this one feeds injectPreferences below.
   */
  private final Provider<TalsatraPreferences> preferencesProvider3;

  /**
   * Matched by position. The three TalsatraPreferences parameters and the two SessionManager ones
   * can be swapped without a compile error, and each would then fill the wrong field. Null
   * providers are not rejected here; they fail with a NullPointerException on the first
   * injectMembers call.
   */
  public AbstractPickerActivity_MembersInjector(Provider<Application> appProvider,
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
      Provider<InputMethodManager> inputManagerProvider, Provider<TalsatraPreferences> preferencesProvider3) {
    // Stores each argument as is. No provider is called before injectMembers.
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
    this.inputManagerProvider = inputManagerProvider;
    this.preferencesProvider3 = preferencesProvider3;
  }

  /**
   * Static factory with the constructor's parameter order, returning the MembersInjector interface
   * rather than this concrete type.
   */
  public static MembersInjector<AbstractPickerActivity> create(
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
      Provider<InputMethodManager> inputManagerProvider, Provider<TalsatraPreferences> preferencesProvider3) {
    // Passes all 23 arguments through unchanged and in order, so create and the constructor
    // produce identical wiring.
    return new AbstractPickerActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider2, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, inputManagerProvider, preferencesProvider3);
  }

  /**
   * Ancestor setters run first through AbstractTabsActivity_MembersInjector and
   * BaseTalsatraActivity_MembersInjector, then the two fields of AbstractPickerActivity. If two
   * setters write the same field, the later call wins. Each provider's get() runs exactly once per
   * call, and a repeat call overwrites every value.
   */
  @Override
  public void injectMembers(AbstractPickerActivity instance) {
    // First of three AbstractTabsActivity_MembersInjector setters. Each fetched value goes
    // straight to its setter and is not kept here.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // Uses preferencesProvider2 here, not preferencesProvider, so the Base setter and the
    // AbstractTabs setter may receive different TalsatraPreferences objects.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider2.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // sessionProvider feeds the Base session setter; sessionManagerProvider went to the
    // AbstractTabs one.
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
    // After this, every setter handed to another injector has run. The two remaining calls use
    // this class's own setters.
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    injectInputManager(instance, inputManagerProvider.get());
    // Runs last of the three preference writes. If they touch the same field, the value from
    // preferencesProvider3 is what remains.
    injectPreferences(instance, preferencesProvider3.get());
  }

  /**
   * Direct write with no null check. The field must be visible from this package for the
   * assignment to compile.
   */
  public static void injectInputManager(AbstractPickerActivity instance,
      InputMethodManager inputManager) {
    instance.inputManager = inputManager;
  }

  /**
   * Writes instance.preferences as resolved through the AbstractPickerActivity type. Which
   * declaration that is depends on the class hierarchy, not on this method.
   */
  public static void injectPreferences(AbstractPickerActivity instance,
      TalsatraPreferences preferences) {
    // A repeat call replaces the stored reference and has no other effect.
    instance.preferences = preferences;
  }
}
