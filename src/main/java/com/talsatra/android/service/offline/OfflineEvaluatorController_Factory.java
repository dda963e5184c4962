/*
 * Builds OfflineEvaluatorController instances for Dagger from twelve providers. get() resolves ten
 * of them to plain values at call time. It hands the FormService and SessionManager providers to
 * the controller unresolved, so those two are obtained only when the controller itself calls get()
 * on them. create() only stores providers, and newInstance() builds the controller from ready
 * values plus those two providers.
 */
package com.talsatra.android.service.offline;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.offline.tracer.OfflineFormTracer;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.utils.LocaleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per controller dependency, and reads them all again on every get() call.
 */
public final class OfflineEvaluatorController_Factory implements Factory<OfflineEvaluatorController> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<LocaleProvider> localeProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<AndroidFallbackEvaluator> fallbackEvaluatorProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  /**
   * Kept as a provider all the way into the controller; see get().
   */
  private final Provider<FormService> formServiceProvider;

  /**
   * Like formServiceProvider, this is passed through as a Provider and is never resolved by this
   * factory.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  private final Provider<OfflineFormTracer> offlineFormTracerProvider;

  /**
   * Supplies the retriever, which may itself be built by
   * AndroidSubmittedOfflineTaskRetriever_Factory when the graph wires it that way.
   */
  private final Provider<AndroidSubmittedOfflineTaskRetriever> submittedOfflineTaskRetrieverProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  /**
   * Stores the providers without calling them, so building the factory triggers no dependency
   * creation.
   */
  public OfflineEvaluatorController_Factory(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<LocaleProvider> localeProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<AndroidFallbackEvaluator> fallbackEvaluatorProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<FormService> formServiceProvider, Provider<SessionManager> sessionProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<OfflineFormTracer> offlineFormTracerProvider,
      Provider<AndroidSubmittedOfflineTaskRetriever> submittedOfflineTaskRetrieverProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.localeProvider = localeProvider;
    this.accountsProvider = accountsProvider;
    this.fallbackEvaluatorProvider = fallbackEvaluatorProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.formServiceProvider = formServiceProvider;
    this.sessionProvider = sessionProvider;
    this.performanceServiceProvider = performanceServiceProvider;
    this.offlineFormTracerProvider = offlineFormTracerProvider;
    this.submittedOfflineTaskRetrieverProvider = submittedOfflineTaskRetrieverProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
  }

  @Override
  public OfflineEvaluatorController get() {
    // Argument order must match the controller constructor exactly. formServiceProvider and
    // sessionProvider are deliberately passed without .get(), so those dependencies are not
    // created when the controller is built. Every other argument is resolved here, in the listed
    // order.
    return newInstance(analyticsServiceProvider.get(), preferencesProvider.get(), localeProvider.get(), accountsProvider.get(), fallbackEvaluatorProvider.get(), offlineFormManagerFactoryProvider.get(), formServiceProvider, sessionProvider, performanceServiceProvider.get(), offlineFormTracerProvider.get(), submittedOfflineTaskRetrieverProvider.get(), clientFeaturesProvider.get());
  }

  /**
   * Static wrapper around the constructor with the same twelve providers in the same order;
   * nothing is resolved at this point.
   */
  public static OfflineEvaluatorController_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<LocaleProvider> localeProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<AndroidFallbackEvaluator> fallbackEvaluatorProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<FormService> formServiceProvider, Provider<SessionManager> sessionProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<OfflineFormTracer> offlineFormTracerProvider,
      Provider<AndroidSubmittedOfflineTaskRetriever> submittedOfflineTaskRetrieverProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    return new OfflineEvaluatorController_Factory(analyticsServiceProvider, preferencesProvider, localeProvider, accountsProvider, fallbackEvaluatorProvider, offlineFormManagerFactoryProvider, formServiceProvider, sessionProvider, performanceServiceProvider, offlineFormTracerProvider, submittedOfflineTaskRetrieverProvider, clientFeaturesProvider);
  }

  /**
   * Mixes ready values with two Provider parameters (FormService and SessionManager), so direct
   * callers must supply providers for those two, not instances.
   */
  public static OfflineEvaluatorController newInstance(AnalyticsService analyticsService,
      TalsatraPreferences preferences, LocaleProvider localeProvider,
      AccountsProvider accountsProvider, AndroidFallbackEvaluator fallbackEvaluator,
      OfflineFormManagerFactory offlineFormManagerFactory,
      Provider<FormService> formServiceProvider, Provider<SessionManager> sessionProvider,
      TalsatraPerformanceService performanceService, OfflineFormTracer offlineFormTracer,
      AndroidSubmittedOfflineTaskRetriever submittedOfflineTaskRetriever,
      ClientFeatures clientFeatures) {
    // Forwards all twelve arguments unchanged to the controller constructor.
    return new OfflineEvaluatorController(analyticsService, preferences, localeProvider, accountsProvider, fallbackEvaluator, offlineFormManagerFactory, formServiceProvider, sessionProvider, performanceService, offlineFormTracer, submittedOfflineTaskRetriever, clientFeatures);
  }
}
