/*
 * Supplies a RemoteConfigLogger by taking a FirebaseRemoteConfig and an AnalyticsService from
 * their providers and passing them to the module's providesRemoteConfigLogger method. The static
 * create method builds the factory from the module and both providers. The static
 * providesRemoteConfigLogger helper lets callers pass values they have already resolved. A null
 * result from the module is rejected by Preconditions.checkNotNullFromProvides, which throws
 * instead of handing null on.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.RemoteConfigLogger;
import com.talsatra.android.service.AnalyticsService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationProvidesModule_ProvidesRemoteConfigLoggerFactory
    implements Factory<RemoteConfigLogger> {
  private final ApplicationProvidesModule module;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ApplicationProvidesModule_ProvidesRemoteConfigLoggerFactory(
      ApplicationProvidesModule module,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.module = module;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public RemoteConfigLogger get() {
    // Both providers are asked again on every get call, so whether instances are shared depends on
    // how those providers are scoped, not on this factory.
    return providesRemoteConfigLogger(
        module, firebaseRemoteConfigProvider.get(), analyticsServiceProvider.get());
  }

  public static ApplicationProvidesModule_ProvidesRemoteConfigLoggerFactory create(
      ApplicationProvidesModule module,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ApplicationProvidesModule_ProvidesRemoteConfigLoggerFactory(
        module, firebaseRemoteConfigProvider, analyticsServiceProvider);
  }

  /**
   * The get method calls this after resolving its providers, so both paths share the same null
   * check.
   */
  public static RemoteConfigLogger providesRemoteConfigLogger(
      ApplicationProvidesModule instance,
      FirebaseRemoteConfig firebaseRemoteConfig,
      AnalyticsService analyticsService) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesRemoteConfigLogger(firebaseRemoteConfig, analyticsService));
  }
}
