/*
 * Hands out one shared, stateless factory through create(), while each get() still builds a fresh
 * CountDownLatchProvider.
 */
package com.talsatra.android.service;

import dagger.internal.Factory;

/**
 * Builds a new CountDownLatchProvider on each get(); it takes no inputs.
 */
public final class CountDownLatchProvider_Factory implements Factory<CountDownLatchProvider> {
  @Override
  public CountDownLatchProvider get() {
    return newInstance();
  }

  public static CountDownLatchProvider_Factory create() {
    // The holder class is set up on first use of INSTANCE, so every create() call returns the same
    // factory without any locking.
    return InstanceHolder.INSTANCE;
  }

  public static CountDownLatchProvider newInstance() {
    return new CountDownLatchProvider();
  }

  private static final class InstanceHolder {
    private static final CountDownLatchProvider_Factory INSTANCE = new CountDownLatchProvider_Factory();
  }
}
