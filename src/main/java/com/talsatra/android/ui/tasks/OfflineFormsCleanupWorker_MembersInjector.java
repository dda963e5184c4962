/*
 * Fills ten dependency fields of an OfflineFormsCleanupWorker through Dagger's MembersInjector
 * contract. One Provider per field is captured when the injector is built, either by the
 * constructor or by the static create method. Each injectMembers call then asks every provider for
 * a value and passes it to the matching static inject method, which writes it straight into the
 * worker's field. The static inject methods can also be called alone to set a single field from a
 * value already in hand, without building an injector.
 */
package com.talsatra.android.ui.tasks;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.ActiveOfflineFormsTracker;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only final provider references and no per-worker state, so one injector can run
 * injectMembers on any number of workers.
 */
public final class OfflineFormsCleanupWorker_MembersInjector implements MembersInjector<OfflineFormsCleanupWorker> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until injectMembers
   * runs, and every call asks again.
   */
  private final Provider<AccountDataDbProvider> accountDataDbProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<Bus> busProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  private final Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider;

  /**
   * Feeds the worker field named preferences, not a field matching this provider's name; see
   * injectPreferences.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  /**
   * Stores the providers with no null check. A null provider surfaces only later, as a
   * NullPointerException at its get call inside injectMembers.
   */
  public OfflineFormsCleanupWorker_MembersInjector(Provider<AccountDataDbProvider> accountDataDbProvider,
      Provider<AccountsProvider> accountsProvider, Provider<FormService> formServiceProvider,
      Provider<Bus> busProvider, Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    this.accountDataDbProvider = accountDataDbProvider;
    this.accountsProvider = accountsProvider;
    this.formServiceProvider = formServiceProvider;
    this.busProvider = busProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.activeOfflineFormsTrackerProvider = activeOfflineFormsTrackerProvider;
    this.preferencesProvider = preferencesProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
  }

  /**
   * Same result as calling the constructor. All ten wrapped types differ, so passing two providers
   * in swapped positions fails to compile rather than injecting the wrong object.
   */
  public static MembersInjector<OfflineFormsCleanupWorker> create(
      Provider<AccountDataDbProvider> accountDataDbProvider,
      Provider<AccountsProvider> accountsProvider, Provider<FormService> formServiceProvider,
      Provider<Bus> busProvider, Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    return new OfflineFormsCleanupWorker_MembersInjector(accountDataDbProvider, accountsProvider, formServiceProvider, busProvider, analyticsServiceProvider, offlineFormManagerFactoryProvider, offlineEvaluatorControllerProvider, activeOfflineFormsTrackerProvider, preferencesProvider, clientFeaturesProvider);
  }

  /**
   * Resolves and assigns in a fixed order, one provider call per field. If, for example, the
   * fourth provider (Bus) throws, the first three fields are already set and the last seven keep
   * their earlier values, which are null on a fresh worker. A null instance fails at the first
   * field write, after the first provider has already been called.
   */
  @Override
  public void injectMembers(OfflineFormsCleanupWorker instance) {
    injectAccountDataDbProvider(instance, accountDataDbProvider.get());
    injectAccountsProvider(instance, accountsProvider.get());
    injectFormService(instance, formServiceProvider.get());
    injectBus(instance, busProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
    injectActiveOfflineFormsTracker(instance, activeOfflineFormsTrackerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectClientFeatures(instance, clientFeaturesProvider.get());
  }

  /**
   * Each inject method writes the field directly from this class. That only compiles while the
   * worker's field is neither private nor final, and the worker stays in the same package. A null
   * argument is stored as it is.
   */
  public static void injectAccountDataDbProvider(OfflineFormsCleanupWorker instance,
      AccountDataDbProvider accountDataDbProvider) {
    instance.accountDataDbProvider = accountDataDbProvider;
  }

  public static void injectAccountsProvider(OfflineFormsCleanupWorker instance,
      AccountsProvider accountsProvider) {
    instance.accountsProvider = accountsProvider;
  }

  public static void injectFormService(OfflineFormsCleanupWorker instance,
      FormService formService) {
    instance.formService = formService;
  }

  public static void injectBus(OfflineFormsCleanupWorker instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAnalyticsService(OfflineFormsCleanupWorker instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectOfflineFormManagerFactory(OfflineFormsCleanupWorker instance,
      OfflineFormManagerFactory offlineFormManagerFactory) {
    instance.offlineFormManagerFactory = offlineFormManagerFactory;
  }

  public static void injectOfflineEvaluatorController(OfflineFormsCleanupWorker instance,
      OfflineEvaluatorController offlineEvaluatorController) {
    instance.offlineEvaluatorController = offlineEvaluatorController;
  }

  public static void injectActiveOfflineFormsTracker(OfflineFormsCleanupWorker instance,
      ActiveOfflineFormsTracker activeOfflineFormsTracker) {
    instance.activeOfflineFormsTracker = activeOfflineFormsTracker;
  }

  /**
   * Maps the value to instance.preferences; renaming that field means changing this method as well
   * as the worker.
   */
  public static void injectPreferences(OfflineFormsCleanupWorker instance,
      TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Last assignment in injectMembers, so if an earlier provider throws, this field is never set.
   */
  public static void injectClientFeatures(OfflineFormsCleanupWorker instance,
      ClientFeatures clientFeatures) {
    instance.clientFeatures = clientFeatures;
  }
}
