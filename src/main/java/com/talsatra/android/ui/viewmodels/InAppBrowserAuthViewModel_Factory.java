/*
 * Builds InAppBrowserAuthViewModel instances for the Dagger graph from seven providers, one for
 * each constructor argument. The constructor or the static create stores the providers. Each call
 * to get asks every provider for a value at that moment and passes the seven values, in the view
 * model's constructor order, to newInstance, which calls the constructor. Values are fetched on
 * every get rather than once at construction, so a provider that hands out new objects gives each
 * view model its own dependencies.
 */
package com.talsatra.android.ui.viewmodels;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.InAppBrowserAuthRepository;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.ui.authdata.AuthDataManager;

import dagger.internal.Factory;

import java.util.Random;

import javax.inject.Provider;

/**
 * Because Dagger's Factory extends Provider, the graph can hand this object out wherever a
 * Provider of the view model is needed.
 */
public final class InAppBrowserAuthViewModel_Factory implements Factory<InAppBrowserAuthViewModel> {
  private final Provider<InAppBrowserAuthRepository> repositoryProvider;

  /**
   * Asked for a Random on every get, so whether two view models share one instance depends only on
   * how this provider is scoped.
   */
  private final Provider<Random> randomProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<TalsatraConfigurations> talsatraConfigurationsProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AuthDataManager> authDataManagerProvider;

  public InAppBrowserAuthViewModel_Factory(Provider<InAppBrowserAuthRepository> repositoryProvider,
      Provider<Random> randomProvider, Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AuthDataManager> authDataManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.randomProvider = randomProvider;
    this.accountsProvider = accountsProvider;
    this.talsatraConfigurationsProvider = talsatraConfigurationsProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.authDataManagerProvider = authDataManagerProvider;
  }

  @Override
  public InAppBrowserAuthViewModel get() {
    // The providers are read here, not in the constructor, so each dependency is resolved only
    // when a view model is actually requested.
    return newInstance(repositoryProvider.get(), randomProvider.get(), accountsProvider.get(), talsatraConfigurationsProvider.get(), preferencesProvider.get(), analyticsServiceProvider.get(), authDataManagerProvider.get());
  }

  public static InAppBrowserAuthViewModel_Factory create(
      Provider<InAppBrowserAuthRepository> repositoryProvider, Provider<Random> randomProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AuthDataManager> authDataManagerProvider) {
    return new InAppBrowserAuthViewModel_Factory(repositoryProvider, randomProvider, accountsProvider, talsatraConfigurationsProvider, preferencesProvider, analyticsServiceProvider, authDataManagerProvider);
  }

  /**
   * Builds the view model from ready values with no providers involved; get delegates here so
   * construction happens in one place.
   */
  public static InAppBrowserAuthViewModel newInstance(InAppBrowserAuthRepository repository,
      Random random, AccountsProvider accountsProvider,
      TalsatraConfigurations talsatraConfigurations, TalsatraPreferences preferences,
      AnalyticsService analyticsService, AuthDataManager authDataManager) {
    return new InAppBrowserAuthViewModel(repository, random, accountsProvider, talsatraConfigurations, preferences, analyticsService, authDataManager);
  }
}
