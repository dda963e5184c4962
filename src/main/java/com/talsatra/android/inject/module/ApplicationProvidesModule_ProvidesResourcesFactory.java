/*
 * Supplies the Resources binding by passing the Application from its provider to the module.
 * create wires the module and the provider. On get, the factory resolves the Application and calls
 * the static providesResources, which the component can also call directly when it already holds
 * both values.
 */
package com.talsatra.android.inject.module;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's Resources binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final ApplicationProvidesModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationProvidesModule_ProvidesResourcesFactory(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    // The Application is fetched before the module call because the module derives the Resources
    // from it.
    return providesResources(module, applicationProvider.get());
  }

  public static ApplicationProvidesModule_ProvidesResourcesFactory create(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationProvidesModule_ProvidesResourcesFactory(module, applicationProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static Resources providesResources(ApplicationProvidesModule instance,
      Application application) {
    // A null Resources from the module throws a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesResources(application));
  }
}
