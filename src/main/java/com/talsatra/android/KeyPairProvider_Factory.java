/*
 * Turns an Application provider into KeyPairProvider objects: create() wraps the provider, and
 * get() resolves it and hands the result to newInstance(), which calls the constructor directly.
 */
package com.talsatra.android;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for KeyPairProvider. get() builds a new instance on every call.
 */
public final class KeyPairProvider_Factory implements Factory<KeyPairProvider> {
  private final Provider<Application> applicationProvider;

  public KeyPairProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KeyPairProvider get() {
    // This factory keeps no instance, so the @Singleton on KeyPairProvider is not enforced here
    // and each call yields a separate object.
    return newInstance(applicationProvider.get());
  }

  public static KeyPairProvider_Factory create(Provider<Application> applicationProvider) {
    return new KeyPairProvider_Factory(applicationProvider);
  }

  public static KeyPairProvider newInstance(Application application) {
    return new KeyPairProvider(application);
  }
}
