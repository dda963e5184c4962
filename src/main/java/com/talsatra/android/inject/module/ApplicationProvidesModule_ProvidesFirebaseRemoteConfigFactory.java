/*
 * Supplies FirebaseRemoteConfig to Dagger from ApplicationProvidesModule. The component obtains
 * the factory through create(); get() then runs the static providesFirebaseRemoteConfig, which
 * invokes the module and checks the result for null before returning it.
 */
package com.talsatra.android.inject.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's FirebaseRemoteConfig binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  /**
   * The only state of the factory; whatever the module's providesFirebaseRemoteConfig() does on a
   * call, it does again on each get().
   */
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory(ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return providesFirebaseRemoteConfig(module);
  }

  public static ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory create(ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig providesFirebaseRemoteConfig(ApplicationProvidesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseRemoteConfig());
  }
}
