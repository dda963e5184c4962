/*
 * Builds AuthDataManager objects for Dagger: get asks its provider for an AnalyticsService on
 * every call and passes it to the constructor through newInstance, which can also be called
 * directly with a service already at hand.
 */
package com.talsatra.android.ui.authdata;

import com.talsatra.android.service.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthDataManager_Factory implements Factory<AuthDataManager> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AuthDataManager_Factory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AuthDataManager get() {
    return newInstance(analyticsServiceProvider.get());
  }

  public static AuthDataManager_Factory create(Provider<AnalyticsService> analyticsServiceProvider) {
    return new AuthDataManager_Factory(analyticsServiceProvider);
  }

  public static AuthDataManager newInstance(AnalyticsService analyticsService) {
    return new AuthDataManager(analyticsService);
  }
}
