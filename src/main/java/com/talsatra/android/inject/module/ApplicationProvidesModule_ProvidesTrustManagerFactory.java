/*
 * Provides the X509TrustManager binding of ApplicationProvidesModule to Dagger. get() delegates to
 * the static providesTrustManager, which the component may also call directly with a module
 * instance; both paths end in the same null check.
 */
package com.talsatra.android.inject.module;

import javax.net.ssl.X509TrustManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's X509TrustManager binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesTrustManagerFactory implements Factory<X509TrustManager> {
  private final ApplicationProvidesModule module;

  public ApplicationProvidesModule_ProvidesTrustManagerFactory(ApplicationProvidesModule module) {
    this.module = module;
  }

  @Override
  public X509TrustManager get() {
    return providesTrustManager(module);
  }

  public static ApplicationProvidesModule_ProvidesTrustManagerFactory create(ApplicationProvidesModule module) {
    return new ApplicationProvidesModule_ProvidesTrustManagerFactory(module);
  }

  public static X509TrustManager providesTrustManager(ApplicationProvidesModule instance) {
    // A null trust manager from the module raises a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesTrustManager());
  }
}
