/*
 * Supplies BrandingStore by reusing the Application object: get() resolves the Application and the
 * module casts it. The binding therefore holds only when the app's Application class implements
 * BrandingStore; otherwise get() throws ClassCastException. No new object is made, so every caller
 * receives that same Application instance.
 */
package com.talsatra.android.inject.module;

import android.app.Application;

import com.talsatra.android.BrandingStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's BrandingStore binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvidesBrandingStoreFactory implements Factory<BrandingStore> {
  private final ApplicationProvidesModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationProvidesModule_ProvidesBrandingStoreFactory(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BrandingStore get() {
    return providesBrandingStore(module, applicationProvider.get());
  }

  public static ApplicationProvidesModule_ProvidesBrandingStoreFactory create(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationProvidesModule_ProvidesBrandingStoreFactory(module, applicationProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static BrandingStore providesBrandingStore(ApplicationProvidesModule instance,
      Application application) {
    // A null Application casts to null without error, and this check then throws instead.
    return Preconditions.checkNotNullFromProvides(instance.providesBrandingStore(application));
  }
}
