/*
 * Supplies FormService objects for dependency injection from fifteen providers, which the
 * constructor or create stores as given. get() resolves thirteen of them to instances at call
 * time. It passes those, together with the session and request-factory providers themselves, to
 * newInstance, which calls the FormService constructor. Because those two are handed over
 * unresolved, FormService decides when to ask them for a SessionManager or a
 * ClientHttpRequestFactory, instead of receiving one fixed object when it is built.
 */
package com.talsatra.android.service;

import com.talsatra.android.ClientFeatures;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import org.springframework.http.client.ClientHttpRequestFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FormService from the services it uses.
 */
public final class FormService_Factory implements Factory<FormService> {
  private final Provider<TemplateFactory> templatesProvider;
  /**
   * Passed to FormService as the provider itself and never resolved here, because FormService's
   * constructor takes a Provider<SessionManager>.
   */
  private final Provider<SessionManager> sessionProviderProvider;
  private final Provider<DeviceAttributes> deviceAttributesProvider;
  private final Provider<AccountDataDbProvider> accountDataProviderProvider;
  private final Provider<AccountsProvider> accountProviderProvider;
  private final Provider<TalsatraPreferences> preferencesProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;
  /**
   * CacheControllerProvider is a type of this app, not a javax.inject.Provider, so get() resolves
   * it to that object like any other input.
   */
  private final Provider<CacheControllerProvider> cacheControllerProviderProvider;
  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;
  /**
   * Also passed on unresolved: FormService's constructor takes a
   * Provider<ClientHttpRequestFactory>, so each request factory it uses comes from this provider
   * whenever it asks.
   */
  private final Provider<ClientHttpRequestFactory> requestFactoryProviderProvider;
  /**
   * ModernUiAttachmentsExtractorProvider is resolved in get() like the other inputs, so the
   * service receives that object rather than a further Provider.
   */
  private final Provider<ModernUiAttachmentsExtractorProvider> attachmentsExtractorProviderProvider;
  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;
  private final Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider;
  private final Provider<ClientFeatures> clientFeaturesProvider;
  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  /**
   * Each of the fifteen parameters has its own element type, so the compiler rejects two passed in
   * each other's places. The constructor only stores them and requests nothing.
   */
  public FormService_Factory(Provider<TemplateFactory> templatesProvider, Provider<SessionManager> sessionProviderProvider, Provider<DeviceAttributes> deviceAttributesProvider, Provider<AccountDataDbProvider> accountDataProviderProvider, Provider<AccountsProvider> accountProviderProvider, Provider<TalsatraPreferences> preferencesProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<CacheControllerProvider> cacheControllerProviderProvider, Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider, Provider<ClientHttpRequestFactory> requestFactoryProviderProvider, Provider<ModernUiAttachmentsExtractorProvider> attachmentsExtractorProviderProvider, Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider, Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider, Provider<ClientFeatures> clientFeaturesProvider, Provider<TalsatraPerformanceService> performanceServiceProvider) {
    this.templatesProvider = templatesProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.deviceAttributesProvider = deviceAttributesProvider;
    this.accountDataProviderProvider = accountDataProviderProvider;
    this.accountProviderProvider = accountProviderProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.cacheControllerProviderProvider = cacheControllerProviderProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.requestFactoryProviderProvider = requestFactoryProviderProvider;
    this.attachmentsExtractorProviderProvider = attachmentsExtractorProviderProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.activeOfflineFormsTrackerProvider = activeOfflineFormsTrackerProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
    this.performanceServiceProvider = performanceServiceProvider;
  }

  @Override
  public FormService get() {
    // Arguments follow FormService's constructor order. Thirteen are resolved now with get(); the
    // second and tenth are the session and request-factory providers, passed as they are. If
    // FormService comes to take a plain SessionManager or ClientHttpRequestFactory, this call and
    // newInstance's signature must change together.
    return newInstance(templatesProvider.get(), sessionProviderProvider, deviceAttributesProvider.get(), accountDataProviderProvider.get(), accountProviderProvider.get(), preferencesProvider.get(), analyticsServiceProvider.get(), cacheControllerProviderProvider.get(), offlineFormManagerFactoryProvider.get(), requestFactoryProviderProvider, attachmentsExtractorProviderProvider.get(), offlineEvaluatorControllerProvider.get(), activeOfflineFormsTrackerProvider.get(), clientFeaturesProvider.get(), performanceServiceProvider.get());
  }

  /**
   * Returns a factory holding the same fifteen providers the constructor would store.
   */
  public static FormService_Factory create(Provider<TemplateFactory> templatesProvider, Provider<SessionManager> sessionProviderProvider, Provider<DeviceAttributes> deviceAttributesProvider, Provider<AccountDataDbProvider> accountDataProviderProvider, Provider<AccountsProvider> accountProviderProvider, Provider<TalsatraPreferences> preferencesProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<CacheControllerProvider> cacheControllerProviderProvider, Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider, Provider<ClientHttpRequestFactory> requestFactoryProviderProvider, Provider<ModernUiAttachmentsExtractorProvider> attachmentsExtractorProviderProvider, Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider, Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider, Provider<ClientFeatures> clientFeaturesProvider, Provider<TalsatraPerformanceService> performanceServiceProvider) {
    return new FormService_Factory(templatesProvider, sessionProviderProvider, deviceAttributesProvider, accountDataProviderProvider, accountProviderProvider, preferencesProvider, analyticsServiceProvider, cacheControllerProviderProvider, offlineFormManagerFactoryProvider, requestFactoryProviderProvider, attachmentsExtractorProviderProvider, offlineEvaluatorControllerProvider, activeOfflineFormsTrackerProvider, clientFeaturesProvider, performanceServiceProvider);
  }

  /**
   * Takes plain instances for thirteen inputs but Provider objects for the session and request
   * factory, matching FormService's constructor. Callers that already hold their own instances can
   * build a FormService here without a factory.
   */
  public static FormService newInstance(TemplateFactory templates, Provider<SessionManager> sessionProvider, DeviceAttributes deviceAttributes, AccountDataDbProvider accountDataProvider, AccountsProvider accountProvider, TalsatraPreferences preferences, AnalyticsService analyticsService, CacheControllerProvider cacheControllerProvider, OfflineFormManagerFactory offlineFormManagerFactory, Provider<ClientHttpRequestFactory> requestFactoryProvider, ModernUiAttachmentsExtractorProvider attachmentsExtractorProvider, OfflineEvaluatorController offlineEvaluatorController, ActiveOfflineFormsTracker activeOfflineFormsTracker, ClientFeatures clientFeatures, TalsatraPerformanceService performanceService) {
    return new FormService(templates, sessionProvider, deviceAttributes, accountDataProvider, accountProvider, preferences, analyticsService, cacheControllerProvider, offlineFormManagerFactory, requestFactoryProvider, attachmentsExtractorProvider, offlineEvaluatorController, activeOfflineFormsTracker, clientFeatures, performanceService);
  }
}
