/*
 * Supplies a ScreenSecurityService by calling the module's no-argument
 * providesScreenSecurityService method on each get call. The value is checked for null before it
 * is returned.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.service.ScreenSecurityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory
    implements Factory<ScreenSecurityService> {
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory(
      ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public ScreenSecurityService get() {
    return providesScreenSecurityService(module);
  }

  public static ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory create(
      ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory(module);
  }

  public static ScreenSecurityService providesScreenSecurityService(
      ApplicationProvidesModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // service.
    return Preconditions.checkNotNullFromProvides(instance.providesScreenSecurityService());
  }
}
