/*
 * Supplies a RestrictionsManager that the module builds from a Context. This factory takes a
 * Context provider rather than an Application provider. create wires the module to that provider.
 * On get, the factory resolves the Context and passes both to the static
 * providesRestrictionsManager.
 */
package com.talsatra.android.inject.module;

import android.content.Context;
import android.content.RestrictionsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's RestrictionsManager binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesRestrictionsManagerFactory implements Factory<RestrictionsManager> {
  private final ApplicationProvidesModule module;

  /**
   * The Context is only requested from this provider inside get, never at construction.
   */
  private final Provider<Context> contextProvider;

  public ApplicationProvidesModule_ProvidesRestrictionsManagerFactory(ApplicationProvidesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RestrictionsManager get() {
    return providesRestrictionsManager(module, contextProvider.get());
  }

  public static ApplicationProvidesModule_ProvidesRestrictionsManagerFactory create(ApplicationProvidesModule module,
      Provider<Context> contextProvider) {
    return new ApplicationProvidesModule_ProvidesRestrictionsManagerFactory(module, contextProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static RestrictionsManager providesRestrictionsManager(ApplicationProvidesModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so the
    // missing manager surfaces here rather than in the class that uses it.
    return Preconditions.checkNotNullFromProvides(instance.providesRestrictionsManager(context));
  }
}
