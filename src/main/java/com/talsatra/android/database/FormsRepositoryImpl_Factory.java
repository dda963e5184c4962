/*
 * Turns twelve Dagger providers into a FormsRepositoryImpl. The constructor and create() only
 * store the providers; nothing is resolved until get(). get() asks every provider for its current
 * object and passes the results to newInstance() in the order of the FormsRepositoryImpl
 * constructor's parameters. This class caches nothing, so each get() builds a new repository, and
 * whether the services themselves are shared depends only on what each provider returns.
 * newInstance() also works on its own, with services already in hand.
 */
package com.talsatra.android.database;

import com.squareup.otto.Bus;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.offline.SailEnvironmentService;
import com.talsatra.android.utils.LocaleProvider;
import com.talsatra.android.utils.OfflineDataFetchTimer;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FormsRepositoryImpl from the services it uses.
 */
public final class FormsRepositoryImpl_Factory implements Factory<FormsRepositoryImpl> {
  /**
   * Each field is named after the matching FormsRepositoryImpl constructor parameter plus
   * "Provider", so cacheProviderProvider supplies the CacheControllerProvider passed as
   * cacheProvider, and templatesProvider supplies the TemplateFactory passed as templates.
   */
  private final Provider<AccountsProvider> accountsProviderProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<FeedService> feedServiceProvider;
  private final Provider<FormService> formServiceProvider;
  private final Provider<CacheControllerProvider> cacheProviderProvider;
  private final Provider<SitesTaskRepository> sitesTaskRepositoryProvider;
  private final Provider<TemplateFactory> templatesProvider;
  private final Provider<Bus> busProvider;
  private final Provider<SailEnvironmentService> sailEnvironmentServiceProvider;
  private final Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider;
  private final Provider<LocaleProvider> localeProviderProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Stores the providers without calling any of them; a service is first created or looked up when
   * get() runs.
   */
  public FormsRepositoryImpl_Factory(Provider<AccountsProvider> accountsProviderProvider, Provider<SessionManager> sessionManagerProvider, Provider<FeedService> feedServiceProvider, Provider<FormService> formServiceProvider, Provider<CacheControllerProvider> cacheProviderProvider, Provider<SitesTaskRepository> sitesTaskRepositoryProvider, Provider<TemplateFactory> templatesProvider, Provider<Bus> busProvider, Provider<SailEnvironmentService> sailEnvironmentServiceProvider, Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider, Provider<LocaleProvider> localeProviderProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    this.accountsProviderProvider = accountsProviderProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.formServiceProvider = formServiceProvider;
    this.cacheProviderProvider = cacheProviderProvider;
    this.sitesTaskRepositoryProvider = sitesTaskRepositoryProvider;
    this.templatesProvider = templatesProvider;
    this.busProvider = busProvider;
    this.sailEnvironmentServiceProvider = sailEnvironmentServiceProvider;
    this.offlineDataFetchTimerProvider = offlineDataFetchTimerProvider;
    this.localeProviderProvider = localeProviderProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public FormsRepositoryImpl get() {
    // The twelve provider calls run left to right in the constructor's parameter order. Adding,
    // removing or reordering a FormsRepositoryImpl constructor parameter needs the same change
    // here, in the fields, in create() and in newInstance(), or the call no longer matches.
    return newInstance(accountsProviderProvider.get(), sessionManagerProvider.get(), feedServiceProvider.get(), formServiceProvider.get(), cacheProviderProvider.get(), sitesTaskRepositoryProvider.get(), templatesProvider.get(), busProvider.get(), sailEnvironmentServiceProvider.get(), offlineDataFetchTimerProvider.get(), localeProviderProvider.get(), analyticsServiceProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor; it returns a new factory on each call
   * rather than a shared one.
   */
  public static FormsRepositoryImpl_Factory create(Provider<AccountsProvider> accountsProviderProvider, Provider<SessionManager> sessionManagerProvider, Provider<FeedService> feedServiceProvider, Provider<FormService> formServiceProvider, Provider<CacheControllerProvider> cacheProviderProvider, Provider<SitesTaskRepository> sitesTaskRepositoryProvider, Provider<TemplateFactory> templatesProvider, Provider<Bus> busProvider, Provider<SailEnvironmentService> sailEnvironmentServiceProvider, Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider, Provider<LocaleProvider> localeProviderProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    return new FormsRepositoryImpl_Factory(accountsProviderProvider, sessionManagerProvider, feedServiceProvider, formServiceProvider, cacheProviderProvider, sitesTaskRepositoryProvider, templatesProvider, busProvider, sailEnvironmentServiceProvider, offlineDataFetchTimerProvider, localeProviderProvider, analyticsServiceProvider);
  }

  /**
   * Builds the repository straight from services already in hand, in the same parameter order,
   * without touching any provider.
   */
  public static FormsRepositoryImpl newInstance(AccountsProvider accountsProvider, SessionManager sessionManager, FeedService feedService, FormService formService, CacheControllerProvider cacheProvider, SitesTaskRepository sitesTaskRepository, TemplateFactory templates, Bus bus, SailEnvironmentService sailEnvironmentService, OfflineDataFetchTimer offlineDataFetchTimer, LocaleProvider localeProvider, AnalyticsService analyticsService) {
    return new FormsRepositoryImpl(accountsProvider, sessionManager, feedService, formService, cacheProvider, sitesTaskRepository, templates, bus, sailEnvironmentService, offlineDataFetchTimer, localeProvider, analyticsService);
  }
}
