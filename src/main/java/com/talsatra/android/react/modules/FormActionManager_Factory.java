/*
 * Supplies FormActionManager to the Dagger injector; get builds a new manager on each call.
 */
package com.talsatra.android.react.modules;

import dagger.internal.Factory;

/**
 * Dagger factory for FormActionManager, which has no dependencies.
 */
public final class FormActionManager_Factory implements Factory<FormActionManager> {
  @Override
  public FormActionManager get() {
    return newInstance();
  }

  public static FormActionManager_Factory create() {
    // Always returns the one factory held by InstanceHolder, which the class loader builds on
    // first use.
    return InstanceHolder.INSTANCE;
  }

  public static FormActionManager newInstance() {
    return new FormActionManager();
  }

  private static final class InstanceHolder {
    private static final FormActionManager_Factory INSTANCE = new FormActionManager_Factory();
  }
}
