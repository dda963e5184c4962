/*
 * A factory with no state, so create shares one instance of it.
 */
package com.talsatra.android.react.modules;

import dagger.internal.Factory;

/**
 * Dagger factory for ToastManager, which has no dependencies.
 */
public final class ToastManager_Factory implements Factory<ToastManager> {
  @Override
  public ToastManager get() {
    return newInstance();
  }

  public static ToastManager_Factory create() {
    // The holder class is loaded only when create first runs, so the shared factory is built
    // lazily.
    return InstanceHolder.INSTANCE;
  }

  public static ToastManager newInstance() {
    return new ToastManager();
  }

  private static final class InstanceHolder {
    private static final ToastManager_Factory INSTANCE = new ToastManager_Factory();
  }
}
