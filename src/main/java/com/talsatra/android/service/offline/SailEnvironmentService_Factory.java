/*
 * Creates SailEnvironmentService instances for the dependency graph from eight providers. Those
 * providers are captured once at construction and resolved together on every get(). create and the
 * constructor only store the providers. newInstance is the one place where the service's
 * constructor is called. Any single-instance scoping is left to whatever holds this factory,
 * because get() itself returns a new service each time.
 */
package com.talsatra.android.service.offline;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import dagger.internal.Factory;
import javax.inject.Provider;
import org.springframework.http.client.ClientHttpRequestFactory;

/**
 * Builds a SailEnvironmentService from its eight providers, each resolved once per get().
 */
public final class SailEnvironmentService_Factory implements Factory<SailEnvironmentService> {
  /**
   * The eight provider fields match the service's constructor parameters one to one, and they are
   * read only in get().
   */
  private final Provider<TemplateFactory> templatesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<AccountDataDbProvider> accountDataDbProvider;

  private final Provider<ClientHttpRequestFactory> requestFactoryProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  public SailEnvironmentService_Factory(Provider<TemplateFactory> templatesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<AccountDataDbProvider> accountDataDbProvider,
      Provider<ClientHttpRequestFactory> requestFactoryProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<SessionManager> sessionProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider) {
    this.templatesProvider = templatesProvider;
    this.accountsProvider = accountsProvider;
    this.accountDataDbProvider = accountDataDbProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.sessionProvider = sessionProvider;
    this.preferencesProvider = preferencesProvider;
    this.performanceServiceProvider = performanceServiceProvider;
  }

  @Override
  public SailEnvironmentService get() {
    // The providers are resolved in constructor order, so any side effects of one provider's get()
    // happen before the next. Two calls produce two separate services.
    return newInstance(templatesProvider.get(), accountsProvider.get(), accountDataDbProvider.get(),
        requestFactoryProvider.get(), offlineEvaluatorControllerProvider.get(), sessionProvider.get(),
        preferencesProvider.get(), performanceServiceProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. The providers are kept as given and
   * nothing is resolved yet.
   */
  public static SailEnvironmentService_Factory create(Provider<TemplateFactory> templatesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<AccountDataDbProvider> accountDataDbProvider,
      Provider<ClientHttpRequestFactory> requestFactoryProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<SessionManager> sessionProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider) {
    return new SailEnvironmentService_Factory(templatesProvider, accountsProvider, accountDataDbProvider,
        requestFactoryProvider, offlineEvaluatorControllerProvider, sessionProvider, preferencesProvider,
        performanceServiceProvider);
  }

  /**
   * Each parameter has a different type, so passing them in the wrong order to the service's
   * constructor would fail to compile. This method does no checks of its own and passes nulls
   * through unchanged.
   */
  public static SailEnvironmentService newInstance(TemplateFactory templates, AccountsProvider accountsProvider,
      AccountDataDbProvider accountDataDbProvider, ClientHttpRequestFactory requestFactory,
      OfflineEvaluatorController offlineEvaluatorController, SessionManager session,
      TalsatraPreferences preferences, TalsatraPerformanceService performanceService) {
    return new SailEnvironmentService(templates, accountsProvider, accountDataDbProvider, requestFactory,
        offlineEvaluatorController, session, preferences, performanceService);
  }
}
