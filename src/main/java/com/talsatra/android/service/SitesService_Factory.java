/*
 * Creates SitesService objects for Dagger from eleven providers, one for each constructor
 * argument. get() asks each provider for its value and passes the values in constructor order to
 * newInstance, which calls the SitesService constructor. The static create() builds the factory
 * from the providers, and newInstance() lets code that already holds the values skip them. No
 * dependency here is wrapped in a Lazy, so each is obtained when get() runs.
 */
package com.talsatra.android.service;

import com.squareup.otto.Bus;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.offline.SailEnvironmentService;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.utils.LocaleProvider;
import com.talsatra.android.utils.OfflineDataFetchTimer;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SitesService from the services it uses.
 */
public final class SitesService_Factory implements Factory<SitesService> {
  /**
   * Supplies the SessionManager built by SessionManager_Factory. SitesService receives it already
   * resolved, not as a Lazy.
   */
  private final Provider<SessionManager> sessionProvider;
  private final Provider<TemplateFactory> templatesProvider;
  private final Provider<TalsatraPreferences> preferencesProvider;
  private final Provider<DeviceAttributes> deviceAttributesProvider;
  private final Provider<AccountsProvider> accountsProvider;
  private final Provider<Bus> busProvider;
  private final Provider<TalsatraOkHttpClientFactory> okHttpClientFactoryProvider;
  private final Provider<SailEnvironmentService> sailEnvironmentServiceProvider;
  private final Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider;
  private final Provider<LocaleProvider> localeProviderProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * The constructor only stores the providers. None is called until get(), so building the factory
   * obtains no services.
   */
  public SitesService_Factory(Provider<SessionManager> sessionProvider, Provider<TemplateFactory> templatesProvider, Provider<TalsatraPreferences> preferencesProvider, Provider<DeviceAttributes> deviceAttributesProvider, Provider<AccountsProvider> accountsProvider, Provider<Bus> busProvider, Provider<TalsatraOkHttpClientFactory> okHttpClientFactoryProvider, Provider<SailEnvironmentService> sailEnvironmentServiceProvider, Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider, Provider<LocaleProvider> localeProviderProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    this.sessionProvider = sessionProvider;
    this.templatesProvider = templatesProvider;
    this.preferencesProvider = preferencesProvider;
    this.deviceAttributesProvider = deviceAttributesProvider;
    this.accountsProvider = accountsProvider;
    this.busProvider = busProvider;
    this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
    this.sailEnvironmentServiceProvider = sailEnvironmentServiceProvider;
    this.offlineDataFetchTimerProvider = offlineDataFetchTimerProvider;
    this.localeProviderProvider = localeProviderProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public SitesService get() {
    // Each call asks all eleven providers again, in field order. Whether two SitesService objects
    // share a dependency depends on how that provider is bound.
    return newInstance(sessionProvider.get(), templatesProvider.get(), preferencesProvider.get(), deviceAttributesProvider.get(), accountsProvider.get(), busProvider.get(), okHttpClientFactoryProvider.get(), sailEnvironmentServiceProvider.get(), offlineDataFetchTimerProvider.get(), localeProviderProvider.get(), analyticsServiceProvider.get());
  }

  /**
   * Static counterpart of the constructor, which generated component code uses to build this
   * factory.
   */
  public static SitesService_Factory create(Provider<SessionManager> sessionProvider, Provider<TemplateFactory> templatesProvider, Provider<TalsatraPreferences> preferencesProvider, Provider<DeviceAttributes> deviceAttributesProvider, Provider<AccountsProvider> accountsProvider, Provider<Bus> busProvider, Provider<TalsatraOkHttpClientFactory> okHttpClientFactoryProvider, Provider<SailEnvironmentService> sailEnvironmentServiceProvider, Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider, Provider<LocaleProvider> localeProviderProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    // Hands the providers over in the constructor's parameter order without calling any of them.
    return new SitesService_Factory(sessionProvider, templatesProvider, preferencesProvider, deviceAttributesProvider, accountsProvider, busProvider, okHttpClientFactoryProvider, sailEnvironmentServiceProvider, offlineDataFetchTimerProvider, localeProviderProvider, analyticsServiceProvider);
  }

  /**
   * Passes its eleven arguments straight to the SitesService constructor in the same order. A
   * change to that constructor's parameter list must be matched here, in get() and in create().
   */
  public static SitesService newInstance(SessionManager session, TemplateFactory templates, TalsatraPreferences preferences, DeviceAttributes deviceAttributes, AccountsProvider accounts, Bus bus, TalsatraOkHttpClientFactory okHttpClientFactory, SailEnvironmentService sailEnvironmentService, OfflineDataFetchTimer offlineDataFetchTimer, LocaleProvider localeProvider, AnalyticsService analyticsService) {
    return new SitesService(session, templates, preferences, deviceAttributes, accounts, bus, okHttpClientFactory, sailEnvironmentService, offlineDataFetchTimer, localeProvider, analyticsService);
  }
}
