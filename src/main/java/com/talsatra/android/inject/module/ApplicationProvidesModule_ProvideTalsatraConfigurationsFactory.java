/*
 * Supplies TalsatraConfigurations: get() resolves the restrictions manager, analytics service, MAM
 * service and preferences from their providers, then the static helper passes them to the module
 * method and checks the result. The module reads the application restrictions inside that call, so
 * each get() returns an object built from the managed configuration as it stands at that moment. A
 * change by the administrator shows up on the next injection, not in objects already handed out.
 */
package com.talsatra.android.inject.module;

import android.content.RestrictionsManager;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.service.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's TalsatraConfigurations binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory implements Factory<TalsatraConfigurations> {
  private final ApplicationProvidesModule module;

  private final Provider<RestrictionsManager> restrictionsManagerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<TalsatraMAMService> talsatraMAMServiceProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  /**
   * The providers are only stored here; none is resolved until get(), so creating the factory
   * builds none of the four dependencies.
   */
  public ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory(ApplicationProvidesModule module,
      Provider<RestrictionsManager> restrictionsManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraMAMService> talsatraMAMServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider) {
    this.module = module;
    this.restrictionsManagerProvider = restrictionsManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.talsatraMAMServiceProvider = talsatraMAMServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TalsatraConfigurations get() {
    // Arguments resolve left to right before the module runs, so if any provider throws, the
    // restrictions are never read and no configuration is built.
    return provideTalsatraConfigurations(module, restrictionsManagerProvider.get(), analyticsServiceProvider.get(), talsatraMAMServiceProvider.get(), preferencesProvider.get());
  }

  public static ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory create(ApplicationProvidesModule module,
      Provider<RestrictionsManager> restrictionsManagerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraMAMService> talsatraMAMServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider) {
    return new ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory(module, restrictionsManagerProvider, analyticsServiceProvider, talsatraMAMServiceProvider, preferencesProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static TalsatraConfigurations provideTalsatraConfigurations(ApplicationProvidesModule instance,
      RestrictionsManager restrictionsManager,
      AnalyticsService analyticsService,
      TalsatraMAMService talsatraMAMService,
      TalsatraPreferences preferences) {
    // A null from the module becomes a NullPointerException here rather than a null injected into
    // a field.
    return Preconditions.checkNotNullFromProvides(instance.provideTalsatraConfigurations(restrictionsManager, analyticsService, talsatraMAMService, preferences));
  }
}
