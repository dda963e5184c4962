/*
 * Builds the OfflineFormTracer binding from the module and a TalsatraPerformanceService. create
 * wires the module to the service provider. On get, the factory resolves the service and passes
 * both to the static providesOfflineFormTracer, which calls the module and checks its result for
 * null.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.service.offline.tracer.OfflineFormTracer;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's OfflineFormTracer binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesOfflineFormTracerFactory implements Factory<OfflineFormTracer> {
  private final ApplicationProvidesModule module;

  /**
   * The provider is only asked for the service inside get, never in the constructor, so building
   * this factory does not resolve the performance service.
   */
  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  public ApplicationProvidesModule_ProvidesOfflineFormTracerFactory(ApplicationProvidesModule module,
      Provider<TalsatraPerformanceService> performanceServiceProvider) {
    this.module = module;
    this.performanceServiceProvider = performanceServiceProvider;
  }

  @Override
  public OfflineFormTracer get() {
    // The service is resolved first because it is the argument the module method needs to build
    // the tracer.
    return providesOfflineFormTracer(module, performanceServiceProvider.get());
  }

  public static ApplicationProvidesModule_ProvidesOfflineFormTracerFactory create(ApplicationProvidesModule module,
      Provider<TalsatraPerformanceService> performanceServiceProvider) {
    return new ApplicationProvidesModule_ProvidesOfflineFormTracerFactory(module, performanceServiceProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static OfflineFormTracer providesOfflineFormTracer(ApplicationProvidesModule instance,
      TalsatraPerformanceService performanceService) {
    // A null tracer from the module becomes a NullPointerException here instead of reaching the
    // class being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesOfflineFormTracer(performanceService));
  }
}
