/*
 * Supplies ClientFeatures backed by Firebase Remote Config: get() resolves FirebaseRemoteConfig,
 * which the module fetches with FirebaseRemoteConfig.getInstance(), and the module wraps it in a
 * new RemoteClientFeaturesImpl. Each injection therefore gets its own wrapper object, and any
 * state the wrappers share comes only through the remote config they wrap.
 */
package com.talsatra.android.inject.module;

import com.talsatra.android.ClientFeatures;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's ClientFeatures binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesClientFeaturesFactory implements Factory<ClientFeatures> {
  private final ApplicationProvidesModule module;

  /**
   * Resolved on every get(); this factory never holds the remote config itself.
   */
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ApplicationProvidesModule_ProvidesClientFeaturesFactory(ApplicationProvidesModule module,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.module = module;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public ClientFeatures get() {
    return providesClientFeatures(module, firebaseRemoteConfigProvider.get());
  }

  public static ApplicationProvidesModule_ProvidesClientFeaturesFactory create(ApplicationProvidesModule module,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ApplicationProvidesModule_ProvidesClientFeaturesFactory(module, firebaseRemoteConfigProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static ClientFeatures providesClientFeatures(ApplicationProvidesModule instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    // A Java constructor call never yields null, so this check passes whenever the module method
    // returns normally.
    return Preconditions.checkNotNullFromProvides(instance.providesClientFeatures(firebaseRemoteConfig));
  }
}
