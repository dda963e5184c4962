/*
 * Builds ReactSailFragmentViewModel objects for Dagger from six providers. get resolves each
 * provider and hands the values to the static newInstance, which calls the view model's
 * constructor. The static create wraps the providers in a new factory, and newInstance can also be
 * called directly with values already resolved.
 */
package com.talsatra.android.ui.viewmodels;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SailService;
import com.talsatra.android.service.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Caches nothing, so a new view model comes from each get call.
 */
public final class ReactSailFragmentViewModel_Factory implements Factory<ReactSailFragmentViewModel> {
  private final Provider<FormService> formServiceProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Named for the AccountsProvider type it yields, not for the Provider wrapper around it.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<TalsatraConfigurations> talsatraConfigurationsProvider;

  private final Provider<SailService> sailServiceProvider;

  /**
   * Assigns the providers without null checks; a null one fails only inside get.
   */
  public ReactSailFragmentViewModel_Factory(Provider<FormService> formServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<SailService> sailServiceProvider) {
    this.formServiceProvider = formServiceProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.accountsProvider = accountsProvider;
    this.talsatraConfigurationsProvider = talsatraConfigurationsProvider;
    this.sailServiceProvider = sailServiceProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are asked in field order, and a
   * throwing provider stops construction.
   */
  @Override
  public ReactSailFragmentViewModel get() {
    return newInstance(formServiceProvider.get(), offlineFormManagerFactoryProvider.get(), sessionManagerProvider.get(), accountsProvider.get(), talsatraConfigurationsProvider.get(), sailServiceProvider.get());
  }

  public static ReactSailFragmentViewModel_Factory create(
      Provider<FormService> formServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<SailService> sailServiceProvider) {
    return new ReactSailFragmentViewModel_Factory(formServiceProvider, offlineFormManagerFactoryProvider, sessionManagerProvider, accountsProvider, talsatraConfigurationsProvider, sailServiceProvider);
  }

  /**
   * Keeps the view model constructor's parameter order and adds nothing to the arguments.
   */
  public static ReactSailFragmentViewModel newInstance(FormService formService,
      OfflineFormManagerFactory offlineFormManagerFactory, SessionManager sessionManager,
      AccountsProvider accountsProvider, TalsatraConfigurations talsatraConfigurations,
      SailService sailService) {
    return new ReactSailFragmentViewModel(formService, offlineFormManagerFactory, sessionManager, accountsProvider, talsatraConfigurations, sailService);
  }
}
