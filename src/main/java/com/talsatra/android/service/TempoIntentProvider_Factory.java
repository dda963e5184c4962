/*
 * Creates TempoIntentProvider objects for Dagger from two providers. get() reads both and calls
 * the constructor directly, and the static create() builds the factory.
 */
package com.talsatra.android.service;

import com.talsatra.android.TalsatraConfigurations;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a TempoIntentProvider with its injected configurations and analytics service.
 */
public final class TempoIntentProvider_Factory implements Factory<TempoIntentProvider> {
  private final Provider<TalsatraConfigurations> talsatraConfigurationsProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public TempoIntentProvider_Factory(Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.talsatraConfigurationsProvider = talsatraConfigurationsProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public TempoIntentProvider get() {
    // The constructor takes the analytics service first and the configurations second, the reverse
    // of the field and create() order. Each call asks both providers again.
    return new TempoIntentProvider(analyticsServiceProvider.get(), talsatraConfigurationsProvider.get());
  }

  public static TempoIntentProvider_Factory create(
      Provider<TalsatraConfigurations> talsatraConfigurationsProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new TempoIntentProvider_Factory(talsatraConfigurationsProvider, analyticsServiceProvider);
  }
}
