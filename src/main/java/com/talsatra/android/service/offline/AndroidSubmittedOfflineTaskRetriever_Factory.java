/*
 * Builds AndroidSubmittedOfflineTaskRetriever instances for Dagger from three providers. get()
 * pulls a fresh value from each provider on every call and forwards them, in constructor order, to
 * newInstance.
 */
package com.talsatra.android.service.offline;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.service.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get() reads all three providers, so scoping is decided by the providers passed in,
 * not by this factory.
 */
public final class AndroidSubmittedOfflineTaskRetriever_Factory implements Factory<AndroidSubmittedOfflineTaskRetriever> {
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  public AndroidSubmittedOfflineTaskRetriever_Factory(
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
  }

  @Override
  public AndroidSubmittedOfflineTaskRetriever get() {
    // The provider order here must match the constructor order used by newInstance: preferences,
    // then analytics, then the form manager factory.
    return newInstance(preferencesProvider.get(), analyticsServiceProvider.get(), offlineFormManagerFactoryProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers; nothing is resolved until get() runs.
   */
  public static AndroidSubmittedOfflineTaskRetriever_Factory create(
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider) {
    return new AndroidSubmittedOfflineTaskRetriever_Factory(preferencesProvider, analyticsServiceProvider, offlineFormManagerFactoryProvider);
  }

  /**
   * Builds the retriever directly from ready values without going through any provider.
   */
  public static AndroidSubmittedOfflineTaskRetriever newInstance(TalsatraPreferences preferences,
      AnalyticsService analyticsService, OfflineFormManagerFactory offlineFormManagerFactory) {
    return new AndroidSubmittedOfflineTaskRetriever(preferences, analyticsService, offlineFormManagerFactory);
  }
}
