package com.talsatra.android.inject.module;

import java.util.Random;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's Random binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesRandomFactory implements Factory<Random> {
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesRandomFactory(ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public Random get() {
    return providesRandom(module);
  }

  public static ApplicationProvidesModule_ProvidesRandomFactory create(ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesRandomFactory(module);
  }

  /**
   * Throws if the module method returns null.
   */
  public static Random providesRandom(ApplicationProvidesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesRandom());
  }
}
