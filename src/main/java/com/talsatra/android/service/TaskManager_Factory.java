/*
 * Creates TaskManager objects for Dagger from ten providers, one for each constructor argument.
 * get() asks each provider for its value and passes the values in constructor order to
 * newInstance, which calls the TaskManager constructor. The static create() builds the factory
 * from the providers, and newInstance() serves code that already holds the values. Every
 * dependency, the form service included, is obtained when get() runs; none is wrapped in a Lazy as
 * SessionManager_Factory does.
 */
package com.talsatra.android.service;

import com.talsatra.android.ReactFeatures;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.FormsRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a TaskManager from the services it uses.
 */
public final class TaskManager_Factory implements Factory<TaskManager> {
  /**
   * Supplies the FormService passed as the first constructor argument. Unlike the session manager,
   * the task manager receives it already resolved.
   */
  private final Provider<FormService> serviceProvider;
  private final Provider<FeedService> feedServiceProvider;
  /**
   * Supplies the SessionManager built by SessionManager_Factory.
   */
  private final Provider<SessionManager> sessionProvider;
  private final Provider<ReactFeatures> reactFeaturesProvider;
  private final Provider<TalsatraPreferences> preferencesProvider;
  private final Provider<FormsRepository> formsRepositoryProvider;
  /**
   * Yields an AccountDataDbProvider object, which TaskManager receives as it is; this factory
   * calls nothing on it.
   */
  private final Provider<AccountDataDbProvider> accountDataDbProviderProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;
  private final Provider<CacheControllerProvider> cacheControllerProviderProvider;
  private final Provider<AccountsProvider> accountsProviderProvider;

  /**
   * The constructor only stores the providers; none is called until get().
   */
  public TaskManager_Factory(Provider<FormService> serviceProvider, Provider<FeedService> feedServiceProvider, Provider<SessionManager> sessionProvider, Provider<ReactFeatures> reactFeaturesProvider, Provider<TalsatraPreferences> preferencesProvider, Provider<FormsRepository> formsRepositoryProvider, Provider<AccountDataDbProvider> accountDataDbProviderProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<CacheControllerProvider> cacheControllerProviderProvider, Provider<AccountsProvider> accountsProviderProvider) {
    this.serviceProvider = serviceProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.sessionProvider = sessionProvider;
    this.reactFeaturesProvider = reactFeaturesProvider;
    this.preferencesProvider = preferencesProvider;
    this.formsRepositoryProvider = formsRepositoryProvider;
    this.accountDataDbProviderProvider = accountDataDbProviderProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheControllerProviderProvider = cacheControllerProviderProvider;
    this.accountsProviderProvider = accountsProviderProvider;
  }

  @Override
  public TaskManager get() {
    // Asks all ten providers again on each call, in constructor order. Whether two TaskManager
    // objects share a dependency depends on how each provider is bound.
    return newInstance(serviceProvider.get(), feedServiceProvider.get(), sessionProvider.get(), reactFeaturesProvider.get(), preferencesProvider.get(), formsRepositoryProvider.get(), accountDataDbProviderProvider.get(), analyticsServiceProvider.get(), cacheControllerProviderProvider.get(), accountsProviderProvider.get());
  }

  /**
   * Static counterpart of the constructor, which generated component code uses to build this
   * factory.
   */
  public static TaskManager_Factory create(Provider<FormService> serviceProvider, Provider<FeedService> feedServiceProvider, Provider<SessionManager> sessionProvider, Provider<ReactFeatures> reactFeaturesProvider, Provider<TalsatraPreferences> preferencesProvider, Provider<FormsRepository> formsRepositoryProvider, Provider<AccountDataDbProvider> accountDataDbProviderProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<CacheControllerProvider> cacheControllerProviderProvider, Provider<AccountsProvider> accountsProviderProvider) {
    return new TaskManager_Factory(serviceProvider, feedServiceProvider, sessionProvider, reactFeaturesProvider, preferencesProvider, formsRepositoryProvider, accountDataDbProviderProvider, analyticsServiceProvider, cacheControllerProviderProvider, accountsProviderProvider);
  }

  /**
   * Passes its ten arguments straight to the TaskManager constructor. A change to that
   * constructor's parameter list must be matched here, in get() and in create().
   */
  public static TaskManager newInstance(FormService service, FeedService feedService, SessionManager session, ReactFeatures reactFeatures, TalsatraPreferences preferences, FormsRepository formsRepository, AccountDataDbProvider accountDataDbProvider, AnalyticsService analyticsService, CacheControllerProvider cacheControllerProvider, AccountsProvider accountsProvider) {
    return new TaskManager(service, feedService, session, reactFeatures, preferences, formsRepository, accountDataDbProvider, analyticsService, cacheControllerProvider, accountsProvider);
  }
}
