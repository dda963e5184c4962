/*
 * Keeps a provider for each of FeedService's six constructor arguments. On each get() it resolves
 * all six and builds a FeedService, while create() and newInstance() are the static ways in for a
 * component or a caller that already holds the values.
 */
package com.talsatra.android.service;

import android.app.Application;

import com.talsatra.android.database.CacheControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FeedService. get() builds a new feed service on every call; the component
 * wraps it for a single instance.
 */
public final class FeedService_Factory implements Factory<FeedService> {
  /**
   * Despite its name, this field is the Provider of AccountsProvider, not the AccountsProvider
   * itself.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<TemplateFactory> templatesProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Likewise, this is the Provider of the CacheControllerProvider.
   */
  private final Provider<CacheControllerProvider> cacheControllerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public FeedService_Factory(Provider<AccountsProvider> accountsProvider,
      Provider<TemplateFactory> templatesProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<Application> applicationProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.accountsProvider = accountsProvider;
    this.templatesProvider = templatesProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.applicationProvider = applicationProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public FeedService get() {
    // Arguments are resolved in constructor order: accounts, templates, session manager, cache
    // controller provider, application, analytics.
    return newInstance(accountsProvider.get(), templatesProvider.get(), sessionManagerProvider.get(),
        cacheControllerProvider.get(), applicationProvider.get(), analyticsServiceProvider.get());
  }

  public static FeedService_Factory create(Provider<AccountsProvider> accountsProvider,
      Provider<TemplateFactory> templatesProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<CacheControllerProvider> cacheControllerProvider,
      Provider<Application> applicationProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new FeedService_Factory(accountsProvider, templatesProvider, sessionManagerProvider,
        cacheControllerProvider, applicationProvider, analyticsServiceProvider);
  }

  /**
   * Same order as FeedService's constructor; each get() passes freshly resolved values here.
   */
  public static FeedService newInstance(AccountsProvider accounts, TemplateFactory templates,
      SessionManager sessionManager, CacheControllerProvider cacheControllerProvider,
      Application application, AnalyticsService analyticsService) {
    return new FeedService(accounts, templates, sessionManager, cacheControllerProvider,
        application, analyticsService);
  }
}
