/*
 * Supplies the ActiveOfflineFormsTracker binding of ApplicationProvidesModule to Dagger. The
 * component gets a factory through create(), and each get() goes through the static
 * providesActiveFormsTracker, which calls the held module's method and null-checks the result.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.service.ActiveOfflineFormsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's ActiveOfflineFormsTracker binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory implements Factory<ActiveOfflineFormsTracker> {
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory(ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public ActiveOfflineFormsTracker get() {
    return providesActiveFormsTracker(module);
  }

  public static ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory create(ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory(module);
  }

  public static ActiveOfflineFormsTracker providesActiveFormsTracker(ApplicationProvidesModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesActiveFormsTracker());
  }
}
