/*
 * Injects every dependency PeoplePickerActivity needs once the activity exists, holding one
 * Provider per injected field. The constructor, or create, stores 26 providers without resolving
 * any of them. injectMembers then walks the class hierarchy: it passes resolved values to the
 * static setters of the AbstractTabsActivity, BaseTalsatraActivity and AbstractPickerActivity
 * injectors, then fills the activity's own three fields. Two of those fields get the Provider
 * itself rather than a value, so their objects are made later, when the activity asks for them.
 * Providers are matched to fields only by position, so the constructor, create and injectMembers
 * must keep one parameter order.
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
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.adapters.PeoplePickerAdapter;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeoplePickerActivity_MembersInjector implements MembersInjector<PeoplePickerActivity> {
  /**
   * Resolved on each injectMembers call for AbstractTabsActivity's app field. Nothing in this
   * class caches the result between calls.
   */
  private final Provider<Application> appProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * Second TalsatraPreferences provider, for the field BaseTalsatraActivity declares. The first feeds
   * AbstractTabsActivity and the third AbstractPickerActivity. Whether the three fields share one
   * instance depends on the binding's scope, not on this class.
   */
  private final Provider<TalsatraPreferences> preferencesProvider2;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Kept apart from sessionManagerProvider for the same reason. BaseTalsatraActivity's session field
   * and AbstractTabsActivity's sessionManager field are injected separately.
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

  private final Provider<InputMethodManager> inputManagerProvider;

  /**
   * Third TalsatraPreferences provider. injectMembers uses it only for AbstractPickerActivity's
   * preferences field.
   */
  private final Provider<TalsatraPreferences> preferencesProvider3;

  /**
   * Never resolved here. injectMembers hands the provider to the activity as is, so whether each
   * later get yields a new or a shared LoadListAvatarsHelper depends on its binding.
   */
  private final Provider<LoadListAvatarsHelper> loadAvatarHelperProvider;

  /**
   * Resolved during injection, unlike the avatar helper and adapter providers, so the activity
   * holds a FeedService as soon as injectMembers returns.
   */
  private final Provider<FeedService> serviceProvider;

  /**
   * Passed to the activity unresolved, so it can obtain PeoplePickerAdapter instances on demand
   * rather than receiving one fixed instance.
   */
  private final Provider<PeoplePickerAdapter> pickerAdapterProvider;

  /**
   * Parameter order must match create and the field use in injectMembers. Several parameters share
   * a type, so swapping two TalsatraPreferences or SessionManager providers still compiles but puts
   * a binding into the wrong field.
   */
  public PeoplePickerActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider2,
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
      Provider<InputMethodManager> inputManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider3,
      Provider<LoadListAvatarsHelper> loadAvatarHelperProvider,
      Provider<FeedService> serviceProvider,
      Provider<PeoplePickerAdapter> pickerAdapterProvider) {
    // Only stores references. No get is called here, so building the injector creates none of the
    // dependencies.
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
    this.loadAvatarHelperProvider = loadAvatarHelperProvider;
    this.serviceProvider = serviceProvider;
    this.pickerAdapterProvider = pickerAdapterProvider;
  }

  /**
   * Static factory with the same 26 parameters in the same order as the constructor, forwarded one
   * to one. A reordering must be made in both signatures or providers land in the wrong fields.
   */
  public static MembersInjector<PeoplePickerActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider2,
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
      Provider<InputMethodManager> inputManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider3,
      Provider<LoadListAvatarsHelper> loadAvatarHelperProvider,
      Provider<FeedService> serviceProvider,
      Provider<PeoplePickerAdapter> pickerAdapterProvider) {
    return new PeoplePickerActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider2, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, inputManagerProvider, preferencesProvider3, loadAvatarHelperProvider, serviceProvider, pickerAdapterProvider); 
  }

  /**
   * Fills fields from superclass to subclass: AbstractTabsActivity first, then
   * BaseTalsatraActivity, then AbstractPickerActivity, then PeoplePickerActivity's own. Each get
   * runs just before its setter, so if one provider throws, the earlier fields are already written
   * and every later field stays unset.
   */
  @Override
  public void injectMembers(PeoplePickerActivity instance) {
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    // sessionManagerProvider and sessionProvider each get their own get call. The two
    // SessionManager fields therefore hold one object only if that binding is scoped.
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // BaseTalsatraActivity's eighteen fields follow, set through the static setters of
    // BaseTalsatraActivity_MembersInjector, the injector of the class that declares them.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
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
    // AbstractPickerActivity contributes the input method manager and the third preferences value.
    AbstractPickerActivity_MembersInjector.injectInputManager(instance, inputManagerProvider.get());
    AbstractPickerActivity_MembersInjector.injectPreferences(instance, preferencesProvider3.get());
    // Passes loadAvatarHelperProvider itself, not its get result, so no LoadListAvatarsHelper is
    // created during injection.
    injectLoadAvatarHelper(instance, loadAvatarHelperProvider);
    injectService(instance, serviceProvider.get());
    injectPickerAdapterProvider(instance, pickerAdapterProvider);
  }

  /**
   * Assigns the field directly with no null check, so a null provider would be stored as is. The
   * field must be reachable from this package.
   */
  public static void injectLoadAvatarHelper(PeoplePickerActivity instance,
      Provider<LoadListAvatarsHelper> loadAvatarHelper) {
    instance.loadAvatarHelper = loadAvatarHelper;
  }

  /**
   * Public and static, so code other than injectMembers can also set the service field with an
   * already resolved FeedService.
   */
  public static void injectService(PeoplePickerActivity instance, FeedService service) {
    instance.service = service;
  }

  /**
   * Like injectLoadAvatarHelper, stores the provider itself. Each later get on it is served by the
   * PeoplePickerAdapter binding.
   */
  public static void injectPickerAdapterProvider(PeoplePickerActivity instance,
      Provider<PeoplePickerAdapter> pickerAdapterProvider) {
    instance.pickerAdapterProvider = pickerAdapterProvider;
  }
}
