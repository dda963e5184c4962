package com.talsatra.android.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AnalyticsService. get() builds a new service on every call; the component
 * wraps it for a single instance.
 */
public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  private final Provider<Context> contextProvider;

  public AnalyticsService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsService get() {
    return newInstance(contextProvider.get());
  }

  public static AnalyticsService_Factory create(Provider<Context> contextProvider) {
    return new AnalyticsService_Factory(contextProvider);
  }

  public static AnalyticsService newInstance(Context context) {
    return new AnalyticsService(context);
  }
}
