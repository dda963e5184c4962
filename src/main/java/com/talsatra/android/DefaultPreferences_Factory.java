/*
 * Supplies DefaultPreferences to the injection graph, built from a SharedPreferences and the
 * Application. DefaultPreferences is marked @Singleton, so whether one instance is reused depends
 * on the component that scopes this factory, not on the factory itself.
 */
package com.talsatra.android;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DefaultPreferences. get() builds a new instance on every call.
 */
public final class DefaultPreferences_Factory implements Factory<DefaultPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Application> applicationProvider;

  public DefaultPreferences_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<Application> applicationProvider) {
    this.preferencesProvider = preferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DefaultPreferences get() {
    // Both providers are asked on each call, in constructor argument order.
    return newInstance(preferencesProvider.get(), applicationProvider.get());
  }

  public static DefaultPreferences_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<Application> applicationProvider) {
    return new DefaultPreferences_Factory(preferencesProvider, applicationProvider);
  }

  /**
   * Builds directly from given values and bypasses the providers.
   */
  public static DefaultPreferences newInstance(SharedPreferences preferences,
      Application application) {
    return new DefaultPreferences(preferences, application);
  }
}
