/*
 * Fills the twenty injected fields of a ReactSailFragment, among them the React instance manager,
 * the offline form and evaluator objects, the device status repository and a
 * ViewModelProvider.Factory. The providers are stored once, through the constructor or create.
 * injectMembers asks each provider for one instance, in field order, and passes it to a public
 * static setter that assigns the fragment's field directly. Because the setters touch those fields
 * from this class, the fields cannot be private. A setter can also be called alone to set one
 * dependency.
 */
package com.talsatra.android.ui.fragments;

import androidx.lifecycle.ViewModelProvider;
import com.facebook.react.ReactInstanceManager;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.LocationModuleProvider;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.DeviceStatusRepository;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.react.modules.FormActionManager;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.ReactActivityTracker;
import com.talsatra.android.service.SailService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.ui.FormPrinting;
import com.talsatra.android.utils.LocaleProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReactSailFragment_MembersInjector implements MembersInjector<ReactSailFragment> {
  /**
   * Provider fields are final and assigned only in the constructor, so one injector always draws
   * from the same twenty providers.
   */
  private final Provider<AccountsProvider> accountProviderProvider;

  private final Provider<TalsatraConfigurations> talsatraConfigurationsProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<SailService> sailServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private final Provider<FormActionManager> menuItemManagerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<DeviceAttributes> deviceAttributesProvider;

  private final Provider<FormPrinting> formPrintingProvider;

  private final Provider<ReactActivityTracker> activityTrackerProvider;

  private final Provider<IntentProvider> intentProviderProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * Supplies the nested androidx ViewModelProvider.Factory type, which is set like the other
   * dependencies rather than looked up.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocaleProvider> localeProviderProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<LocationModuleProvider> locationModuleProviderProvider;

  /**
   * Stores the providers without calling them, so building the injector creates no dependency. A
   * null provider fails only when injectMembers calls get on it.
   */
  public ReactSailFragment_MembersInjector(Provider<AccountsProvider> accountProviderProvider,
      Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<ClientFeatures> clientFeaturesProvider,
      Provider<SessionManager> sessionProvider,
      Provider<SailService> sailServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ReactInstanceManager> reactInstanceManagerProvider,
      Provider<FormActionManager> menuItemManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<DeviceAttributes> deviceAttributesProvider,
      Provider<FormPrinting> formPrintingProvider,
      Provider<ReactActivityTracker> activityTrackerProvider,
      Provider<IntentProvider> intentProviderProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocaleProvider> localeProviderProvider,
      Provider<FormService> formServiceProvider,
      Provider<LocationModuleProvider> locationModuleProviderProvider) {
    // These are only assignments, and their order has no effect because nothing is read until
    // injectMembers.
    this.accountProviderProvider = accountProviderProvider;
    this.talsatraConfigurationsProvider = talsatraConfigurationsProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
    this.sessionProvider = sessionProvider;
    this.sailServiceProvider = sailServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    this.menuItemManagerProvider = menuItemManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.deviceAttributesProvider = deviceAttributesProvider;
    this.formPrintingProvider = formPrintingProvider;
    this.activityTrackerProvider = activityTrackerProvider;
    this.intentProviderProvider = intentProviderProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.deviceStatusRepositoryProvider = deviceStatusRepositoryProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.localeProviderProvider = localeProviderProvider;
    this.formServiceProvider = formServiceProvider;
    this.locationModuleProviderProvider = locationModuleProviderProvider;
  }

  /**
   * Static factory taking the twenty providers in the constructor's order. Every parameter has a
   * different Provider type, so passing two in the wrong order does not compile.
   */
  public static MembersInjector<ReactSailFragment> create(Provider<AccountsProvider> accountProviderProvider,
      Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<ClientFeatures> clientFeaturesProvider,
      Provider<SessionManager> sessionProvider,
      Provider<SailService> sailServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ReactInstanceManager> reactInstanceManagerProvider,
      Provider<FormActionManager> menuItemManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<DeviceAttributes> deviceAttributesProvider,
      Provider<FormPrinting> formPrintingProvider,
      Provider<ReactActivityTracker> activityTrackerProvider,
      Provider<IntentProvider> intentProviderProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocaleProvider> localeProviderProvider,
      Provider<FormService> formServiceProvider,
      Provider<LocationModuleProvider> locationModuleProviderProvider) {
    return new ReactSailFragment_MembersInjector(accountProviderProvider, talsatraConfigurationsProvider, clientFeaturesProvider, sessionProvider, sailServiceProvider, analyticsServiceProvider, reactInstanceManagerProvider, menuItemManagerProvider, preferencesProvider, deviceAttributesProvider, formPrintingProvider, activityTrackerProvider, intentProviderProvider, offlineFormManagerFactoryProvider, deviceStatusRepositoryProvider, offlineEvaluatorControllerProvider, viewModelFactoryProvider, localeProviderProvider, formServiceProvider, locationModuleProviderProvider);
  }

  @Override
  public void injectMembers(ReactSailFragment instance) {
    // Each provider's get runs once per call, so injecting two fragments asks every provider
    // twice, and the provider's scope decides whether they share instances. If a get throws, the
    // setters before it have already run and the fields after it stay unset.
    injectAccountProvider(instance, accountProviderProvider.get());
    injectTalsatraConfigurations(instance, talsatraConfigurationsProvider.get());
    injectClientFeatures(instance, clientFeaturesProvider.get());
    injectSession(instance, sessionProvider.get());
    injectSailService(instance, sailServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    // Injection only stores the instance manager, and nothing here starts React or attaches it to
    // the fragment.
    injectReactInstanceManager(instance, reactInstanceManagerProvider.get());
    injectMenuItemManager(instance, menuItemManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDeviceAttributes(instance, deviceAttributesProvider.get());
    injectFormPrinting(instance, formPrintingProvider.get());
    injectActivityTracker(instance, activityTrackerProvider.get());
    injectIntentProvider(instance, intentProviderProvider.get());
    injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    injectDeviceStatusRepository(instance, deviceStatusRepositoryProvider.get());
    injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocaleProvider(instance, localeProviderProvider.get());
    injectFormService(instance, formServiceProvider.get());
    // The location module provider is set last, so code that reads any of these fields before
    // injectMembers returns may still find null.
    injectLocationModuleProvider(instance, locationModuleProviderProvider.get());
  }

  /**
   * Each setter is one unchecked assignment, so passing null leaves that dependency null until
   * something sets it again.
   */
  public static void injectAccountProvider(ReactSailFragment instance, AccountsProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  public static void injectTalsatraConfigurations(ReactSailFragment instance, TalsatraConfigurations talsatraConfigurations) {
    instance.talsatraConfigurations = talsatraConfigurations;
  }

  public static void injectClientFeatures(ReactSailFragment instance, ClientFeatures clientFeatures) {
    instance.clientFeatures = clientFeatures;
  }

  /**
   * Other fragment injectors have a setter of the same name, but each takes its own fragment
   * class, so they never clash.
   */
  public static void injectSession(ReactSailFragment instance, SessionManager session) {
    instance.session = session;
  }

  public static void injectSailService(ReactSailFragment instance, SailService sailService) {
    instance.sailService = sailService;
  }

  public static void injectAnalyticsService(ReactSailFragment instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectReactInstanceManager(ReactSailFragment instance, ReactInstanceManager reactInstanceManager) {
    instance.reactInstanceManager = reactInstanceManager;
  }

  /**
   * Stores the FormActionManager in the fragment field named menuItemManager, so searching by type
   * and by name gives different words.
   */
  public static void injectMenuItemManager(ReactSailFragment instance, FormActionManager menuItemManager) {
    instance.menuItemManager = menuItemManager;
  }

  public static void injectPreferences(ReactSailFragment instance, TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDeviceAttributes(ReactSailFragment instance, DeviceAttributes deviceAttributes) {
    instance.deviceAttributes = deviceAttributes;
  }

  public static void injectFormPrinting(ReactSailFragment instance, FormPrinting formPrinting) {
    instance.formPrinting = formPrinting;
  }

  public static void injectActivityTracker(ReactSailFragment instance, ReactActivityTracker activityTracker) {
    instance.activityTracker = activityTracker;
  }

  public static void injectIntentProvider(ReactSailFragment instance, IntentProvider intentProvider) {
    instance.intentProvider = intentProvider;
  }

  public static void injectOfflineFormManagerFactory(ReactSailFragment instance, OfflineFormManagerFactory offlineFormManagerFactory) {
    instance.offlineFormManagerFactory = offlineFormManagerFactory;
  }

  public static void injectDeviceStatusRepository(ReactSailFragment instance, DeviceStatusRepository deviceStatusRepository) {
    instance.deviceStatusRepository = deviceStatusRepository;
  }

  public static void injectOfflineEvaluatorController(ReactSailFragment instance, OfflineEvaluatorController offlineEvaluatorController) {
    instance.offlineEvaluatorController = offlineEvaluatorController;
  }

  /**
   * The fragment's viewModelFactory field must be of type ViewModelProvider.Factory or a supertype
   * for this assignment to compile.
   */
  public static void injectViewModelFactory(ReactSailFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocaleProvider(ReactSailFragment instance, LocaleProvider localeProvider) {
    instance.localeProvider = localeProvider;
  }

  public static void injectFormService(ReactSailFragment instance, FormService formService) {
    instance.formService = formService;
  }

  /**
   * Adding a dependency means adding a provider field, a constructor parameter, a create
   * parameter, a get call in injectMembers and a setter here, all kept in the same order as the
   * existing ones.
   */
  public static void injectLocationModuleProvider(ReactSailFragment instance, LocationModuleProvider locationModuleProvider) {
    instance.locationModuleProvider = locationModuleProvider;
  }
}
