/*
 * Supplies DefaultDeviceAttributes objects to the injection graph, built from the Application
 * whose resources give the current screen configuration.
 */
package com.talsatra.android;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DefaultDeviceAttributes. get() builds a new instance on every call.
 */
public final class DefaultDeviceAttributes_Factory implements Factory<DefaultDeviceAttributes> {
  private final Provider<Application> applicationProvider;

  public DefaultDeviceAttributes_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DefaultDeviceAttributes get() {
    // Each call builds a fresh instance. Because the instance reads the configuration on every
    // query, an older instance still reports current values after a rotation.
    return newInstance(applicationProvider.get());
  }

  public static DefaultDeviceAttributes_Factory create(Provider<Application> applicationProvider) {
    return new DefaultDeviceAttributes_Factory(applicationProvider);
  }

  public static DefaultDeviceAttributes newInstance(Application application) {
    return new DefaultDeviceAttributes(application);
  }
}
