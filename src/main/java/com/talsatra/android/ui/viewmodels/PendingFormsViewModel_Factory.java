/*
 * Builds PendingFormsViewModel objects for Dagger from nine stored providers. get asks each
 * provider for a value and passes them all to the static newInstance, which calls the view model's
 * constructor with nothing added. The static create returns a factory over the given providers,
 * and newInstance lets a caller build the view model from values already resolved.
 */
package com.talsatra.android.ui.viewmodels;

import android.app.Application;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.react.TalsatraReactPackage;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no built object; every get call constructs a new PendingFormsViewModel.
 */
public final class PendingFormsViewModel_Factory implements Factory<PendingFormsViewModel> {
  private final Provider<FormService> formServiceProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Holds a Provider wrapping the AccountsProvider type, so the name describes the yielded type.
   */
  private final Provider<AccountsProvider> accountsProvider;

  /**
   * Yields an AccountDataDbProvider despite the shorter name, and it goes fifth in every argument
   * list here.
   */
  private final Provider<AccountDataDbProvider> accountDataProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<TalsatraReactPackage> talsatraReactPackageProvider;

  /**
   * Stores the providers without validation; a null one throws only when get reaches it.
   */
  public PendingFormsViewModel_Factory(Provider<FormService> formServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<Application> applicationProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraReactPackage> talsatraReactPackageProvider) {
    this.formServiceProvider = formServiceProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.accountsProvider = accountsProvider;
    this.accountDataProvider = accountDataProvider;
    this.applicationProvider = applicationProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.talsatraReactPackageProvider = talsatraReactPackageProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are asked in field order. If one
   * throws, no view model is built and the values already obtained are dropped. The nine types all
   * differ, so a swapped argument fails to compile.
   */
  @Override
  public PendingFormsViewModel get() {
    return newInstance(formServiceProvider.get(), offlineFormManagerFactoryProvider.get(), sessionManagerProvider.get(), accountsProvider.get(), accountDataProvider.get(), applicationProvider.get(), analyticsServiceProvider.get(), preferencesProvider.get(), talsatraReactPackageProvider.get());
  }

  /**
   * Mirrors the constructor argument for argument.
   */
  public static PendingFormsViewModel_Factory create(Provider<FormService> formServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<AccountDataDbProvider> accountDataProvider,
      Provider<Application> applicationProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraReactPackage> talsatraReactPackageProvider) {
    return new PendingFormsViewModel_Factory(formServiceProvider, offlineFormManagerFactoryProvider, sessionManagerProvider, accountsProvider, accountDataProvider, applicationProvider, analyticsServiceProvider, preferencesProvider, talsatraReactPackageProvider);
  }

  /**
   * Forwards its arguments unchanged, in the view model constructor's order.
   */
  public static PendingFormsViewModel newInstance(FormService formService,
      OfflineFormManagerFactory offlineFormManagerFactory, SessionManager sessionManager,
      AccountsProvider accountsProvider, AccountDataDbProvider accountDataProvider,
      Application application, AnalyticsService analyticsService, TalsatraPreferences preferences,
      TalsatraReactPackage talsatraReactPackage) {
    return new PendingFormsViewModel(formService, offlineFormManagerFactory, sessionManager, accountsProvider, accountDataProvider, application, analyticsService, preferences, talsatraReactPackage);
  }
}
