package com.talsatra.android.service;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AvatarCache. get() builds a new cache on every call; the component wraps it
 * for a single instance.
 */
public final class AvatarCache_Factory implements Factory<AvatarCache> {
  private final Provider<Application> applicationProvider;

  public AvatarCache_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AvatarCache get() {
    return newInstance(applicationProvider.get());
  }

  public static AvatarCache_Factory create(Provider<Application> applicationProvider) {
    return new AvatarCache_Factory(applicationProvider);
  }

  public static AvatarCache newInstance(Application application) {
    return new AvatarCache(application);
  }
}
