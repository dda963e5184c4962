/*
 * Provides the FirebaseInstallationIdProvider binding of ApplicationProvidesModule. The factory
 * only holds the module; get() delegates to the static providesFirebaseInstallationId, which calls
 * the module method and refuses a null result.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.service.FirebaseInstallationIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's FirebaseInstallationIdProvider binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory implements Factory<FirebaseInstallationIdProvider> {
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory(ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public FirebaseInstallationIdProvider get() {
    return providesFirebaseInstallationId(module);
  }

  public static ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory create(ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory(module);
  }

  /**
   * Static, so generated code can call the module without building a factory; a null from the
   * module ends in a NullPointerException here.
   */
  public static FirebaseInstallationIdProvider providesFirebaseInstallationId(ApplicationProvidesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseInstallationId());
  }
}
