/*
 * Supplies SharedPreferences to the component: get() takes the Application from its provider and
 * passes it, with the module, to the static helper, which runs the module method and checks the
 * result. Since nothing is stored here, each get() makes the module build a new
 * SharedPreferencesProvider and read the preferences through it.
 */
package com.talsatra.android.inject.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the module's SharedPreferences binding. get() calls the module method every time, with no
 * caching here.
 */
public final class ApplicationProvidesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationProvidesModule module;

  /**
   * Kept unresolved until get(), so building the factory does not touch the Application.
   */
  private final Provider<Application> applicationProvider;

  public ApplicationProvidesModule_ProvideSharedPreferencesFactory(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static ApplicationProvidesModule_ProvideSharedPreferencesFactory create(ApplicationProvidesModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationProvidesModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  /**
   * Throws if the module method returns null.
   */
  public static SharedPreferences provideSharedPreferences(ApplicationProvidesModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(application));
  }
}
