/*
 * Makes OfflineDataFetchTimer objects for Dagger. Each get() takes a performance service from the
 * provider and passes it to newInstance, which runs the timer's constructor. Every timer built
 * this way starts with no start times recorded, so one fetch's start and completion calls must
 * reach the same instance for any duration to be logged.
 */
package com.talsatra.android.utils;

import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an OfflineDataFetchTimer from the performance service.
 */
public final class OfflineDataFetchTimer_Factory implements Factory<OfflineDataFetchTimer> {
  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  public OfflineDataFetchTimer_Factory(Provider<TalsatraPerformanceService> performanceServiceProvider) {
    this.performanceServiceProvider = performanceServiceProvider;
  }

  @Override
  public OfflineDataFetchTimer get() {
    return newInstance(performanceServiceProvider.get());
  }

  public static OfflineDataFetchTimer_Factory create(
      Provider<TalsatraPerformanceService> performanceServiceProvider) {
    return new OfflineDataFetchTimer_Factory(performanceServiceProvider);
  }

  public static OfflineDataFetchTimer newInstance(TalsatraPerformanceService performanceService) {
    return new OfflineDataFetchTimer(performanceService);
  }
}
