/*
 * Supplies CryptoManager instances for Dagger: each get builds a new one, while create hands out
 * one shared factory.
 */
package com.talsatra.android.cryptography;

import dagger.internal.Factory;

/**
 * Builds a CryptoManager, which takes no dependencies.
 */
public final class CryptoManager_Factory implements Factory<CryptoManager> {
  @Override
  public CryptoManager get() {
    return newInstance();
  }

  public static CryptoManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CryptoManager newInstance() {
    return new CryptoManager();
  }

  /**
   * The holder class defers building that shared factory until create first runs.
   */
  private static final class InstanceHolder {
    private static final CryptoManager_Factory INSTANCE = new CryptoManager_Factory();
  }
}
