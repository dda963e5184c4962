package com.talsatra.android;

import dagger.internal.Factory;

/**
 * Dagger factory for TalsatraMAMServiceImpl. get() builds a new instance on every call.
 */
public final class TalsatraMAMServiceImpl_Factory implements Factory<TalsatraMAMServiceImpl> {
  private static final TalsatraMAMServiceImpl_Factory INSTANCE = new TalsatraMAMServiceImpl_Factory();

  @Override
  public TalsatraMAMServiceImpl get() {
    return newInstance();
  }

  public static TalsatraMAMServiceImpl_Factory create() {
    return INSTANCE;
  }

  public static TalsatraMAMServiceImpl newInstance() {
    return new TalsatraMAMServiceImpl();
  }
}
