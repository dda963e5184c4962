/*
 * Supplies a ReactInstanceManager built by the module from the Application. create pairs the
 * module with the Application provider. On get, the factory resolves the Application and passes
 * both to the static providesReactInstanceManager, which calls the module and checks its result
 * for null.
 */
package com.talsatra.android.inject.module;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's ReactInstanceManager binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesReactInstanceManagerFactory implements Factory<ReactInstanceManager> {
  private final ApplicationProvidesModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationProvidesModule_ProvidesReactInstanceManagerFactory(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReactInstanceManager get() {
    // The Application comes from its provider on each call, so the module builds from whatever the
    // provider currently yields.
    return providesReactInstanceManager(module, applicationProvider.get());
  }

  public static ApplicationProvidesModule_ProvidesReactInstanceManagerFactory create(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationProvidesModule_ProvidesReactInstanceManagerFactory(module, applicationProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static ReactInstanceManager providesReactInstanceManager(ApplicationProvidesModule instance,
      Application application) {
    // A null from the module throws a NullPointerException here, so injected classes never receive
    // a null manager.
    return Preconditions.checkNotNullFromProvides(instance.providesReactInstanceManager(application));
  }
}
