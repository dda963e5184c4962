/*
 * Supplies the TalsatraPerformanceService binding, built by the module from a
 * FirebaseInstallationIdProvider. create wires the module to the provider of that id provider. On
 * get, the factory resolves the id provider and passes both to the static
 * providesTalsatraPerformanceService, which calls the module and checks its result for null. The
 * OfflineFormTracer factory takes this service as its own input, so a failure here also stops
 * tracer creation.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's TalsatraPerformanceService binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory implements Factory<TalsatraPerformanceService> {
  private final ApplicationProvidesModule module;

  /**
   * This is a provider of the FirebaseInstallationIdProvider, hence the doubled name. Its get
   * yields the id provider that the module method takes.
   */
  private final Provider<FirebaseInstallationIdProvider> firebaseInstallationIdProviderProvider;

  public ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory(ApplicationProvidesModule module,
      Provider<FirebaseInstallationIdProvider> firebaseInstallationIdProviderProvider) {
    this.module = module;
    this.firebaseInstallationIdProviderProvider = firebaseInstallationIdProviderProvider;
  }

  @Override
  public TalsatraPerformanceService get() {
    // The id provider is resolved on each call and passed to the module, which builds the service
    // from it.
    return providesTalsatraPerformanceService(module, firebaseInstallationIdProviderProvider.get());
  }

  public static ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory create(ApplicationProvidesModule module,
      Provider<FirebaseInstallationIdProvider> firebaseInstallationIdProviderProvider) {
    return new ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory(module, firebaseInstallationIdProviderProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static TalsatraPerformanceService providesTalsatraPerformanceService(ApplicationProvidesModule instance,
      FirebaseInstallationIdProvider firebaseInstallationIdProvider) {
    // A null service throws a NullPointerException here, before any dependent binding such as the
    // tracer can receive it.
    return Preconditions.checkNotNullFromProvides(instance.providesTalsatraPerformanceService(firebaseInstallationIdProvider));
  }
}
