/*
 * Supplies OfflineCacheControllerFactory objects to Dagger: create() hands out one shared factory,
 * while get() builds a new OfflineCacheControllerFactory on every call.
 */
package com.talsatra.android.database;

import dagger.internal.Factory;

/**
 * Builds an OfflineCacheControllerFactory, which takes no dependencies.
 */
public final class OfflineCacheControllerFactory_Factory implements Factory<OfflineCacheControllerFactory> {
  @Override
  public OfflineCacheControllerFactory get() {
    return newInstance();
  }

  public static OfflineCacheControllerFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OfflineCacheControllerFactory newInstance() {
    return new OfflineCacheControllerFactory();
  }

  /**
   * The JVM initializes this holder, and so INSTANCE, only once, on the first create() call, even
   * across threads.
   */
  private static final class InstanceHolder {
    private static final OfflineCacheControllerFactory_Factory INSTANCE = new OfflineCacheControllerFactory_Factory();
  }
}
