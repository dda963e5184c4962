/*
 * Builds ReactSailViewModel objects for Dagger from fourteen providers, the largest set in these
 * factories. get resolves each provider and passes the values in a fixed order to the static
 * newInstance, which invokes the view model's constructor. The static create returns a factory
 * over the same providers. newInstance lets a caller construct the view model directly from
 * resolved values.
 */
package com.talsatra.android.ui.viewmodels;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.react.TalsatraReactPackage;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.ActiveOfflineFormsTracker;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.LoadSiteService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TaskManager;
import com.talsatra.android.service.offline.OfflineEvaluatorController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only final providers and no built view model, so each get call constructs a new one.
 */
public final class ReactSailViewModel_Factory implements Factory<ReactSailViewModel> {
  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<FileManager> fileManagerProvider;

  /**
   * Yields a SessionManager, which newInstance receives under the parameter name session.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  /**
   * The field is a Provider wrapping the CacheControllerProvider type, while newInstance's
   * parameter of the same name is the resolved CacheControllerProvider; the shared name covers two
   * levels.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  /**
   * Same naming pattern: a Provider whose yielded type is AccountsProvider.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<TalsatraReactPackage> talsatraReactPackageProvider;

  private final Provider<LoadSiteService> loadSiteServiceProvider;

  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  /**
   * Stores the providers without validation; a null provider surfaces as a NullPointerException
   * the first time get reaches it.
   */
  public ReactSailViewModel_Factory(
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<FormService> formServiceProvider, Provider<FileManager> fileManagerProvider,
      Provider<SessionManager> sessionProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraReactPackage> talsatraReactPackageProvider,
      Provider<LoadSiteService> loadSiteServiceProvider, Provider<TaskManager> taskManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.formServiceProvider = formServiceProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.sessionProvider = sessionProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.accountsProvider = accountsProvider;
    this.activeOfflineFormsTrackerProvider = activeOfflineFormsTrackerProvider;
    this.preferencesProvider = preferencesProvider;
    this.talsatraReactPackageProvider = talsatraReactPackageProvider;
    this.loadSiteServiceProvider = loadSiteServiceProvider;
    this.taskManagerProvider = taskManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
  }

  /**
   * Java evaluates arguments left to right, so the fourteen providers are asked in field order,
   * starting with the offline form manager factory. If, for example, the seventh provider throws,
   * the six values already obtained are dropped and no view model is built. The types all differ,
   * so misordering fails to compile.
   */
  @Override
  public ReactSailViewModel get() {
    return newInstance(offlineFormManagerFactoryProvider.get(), formServiceProvider.get(), fileManagerProvider.get(), sessionProvider.get(), offlineEvaluatorControllerProvider.get(), cacheControllerProvider.get(), accountsProvider.get(), activeOfflineFormsTrackerProvider.get(), preferencesProvider.get(), talsatraReactPackageProvider.get(), loadSiteServiceProvider.get(), taskManagerProvider.get(), analyticsServiceProvider.get(), clientFeaturesProvider.get());
  }

  /**
   * Returns the same factory the constructor builds. Its parameter order must match the
   * constructor's, and the distinct generic types make a swap a compile error.
   */
  public static ReactSailViewModel_Factory create(
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<FormService> formServiceProvider, Provider<FileManager> fileManagerProvider,
      Provider<SessionManager> sessionProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraReactPackage> talsatraReactPackageProvider,
      Provider<LoadSiteService> loadSiteServiceProvider, Provider<TaskManager> taskManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    return new ReactSailViewModel_Factory(offlineFormManagerFactoryProvider, formServiceProvider, fileManagerProvider, sessionProvider, offlineEvaluatorControllerProvider, cacheControllerProvider, accountsProvider, activeOfflineFormsTrackerProvider, preferencesProvider, talsatraReactPackageProvider, loadSiteServiceProvider, taskManagerProvider, analyticsServiceProvider, clientFeaturesProvider);
  }

  /**
   * Forwards every argument unchanged, in the view model constructor's order, so null arguments
   * reach the constructor as they are.
   */
  public static ReactSailViewModel newInstance(
      OfflineFormManagerFactory offlineFormManagerFactory, FormService formService,
      FileManager fileManager, SessionManager session,
      OfflineEvaluatorController offlineEvaluatorController,
      CacheControllerProvider cacheControllerProvider, AccountsProvider accountsProvider,
      ActiveOfflineFormsTracker activeOfflineFormsTracker, TalsatraPreferences preferences,
      TalsatraReactPackage talsatraReactPackage, LoadSiteService loadSiteService,
      TaskManager taskManager, AnalyticsService analyticsService, ClientFeatures clientFeatures) {
    return new ReactSailViewModel(offlineFormManagerFactory, formService, fileManager, session, offlineEvaluatorController, cacheControllerProvider, accountsProvider, activeOfflineFormsTracker, preferences, talsatraReactPackage, loadSiteService, taskManager, analyticsService, clientFeatures);
  }
}
