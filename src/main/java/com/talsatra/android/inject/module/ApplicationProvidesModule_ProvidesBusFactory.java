package com.talsatra.android.inject.module;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's Bus binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesBusFactory implements Factory<Bus> {
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesBusFactory(ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return providesBus(module);
  }

  public static ApplicationProvidesModule_ProvidesBusFactory create(ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesBusFactory(module);
  }

  /**
   * Throws if the module method returns null.
   */
  public static Bus providesBus(ApplicationProvidesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBus());
  }
}
