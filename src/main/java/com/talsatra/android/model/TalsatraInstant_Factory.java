/*
 * Dagger factory for TalsatraInstant. create() returns one shared factory, built lazily by
 * InstanceHolder on first use, and each get() builds a new TalsatraInstant through newInstance().
 */
package com.talsatra.android.model;

import dagger.internal.Factory;

public final class TalsatraInstant_Factory implements Factory<TalsatraInstant> {
  @Override
  public TalsatraInstant get() {
    return newInstance();
  }

  public static TalsatraInstant_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TalsatraInstant newInstance() {
    return new TalsatraInstant();
  }

  private static final class InstanceHolder {
    private static final TalsatraInstant_Factory INSTANCE = new TalsatraInstant_Factory();
  }
}
