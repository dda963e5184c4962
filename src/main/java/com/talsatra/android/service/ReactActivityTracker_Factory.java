/*
 * Lets Dagger build ReactActivityTracker, which has no dependencies; get and newInstance each call
 * the constructor, so each call yields a fresh tracker whose count starts at zero.
 */
package com.talsatra.android.service;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the ReactActivityTracker.
 */
public final class ReactActivityTracker_Factory implements Factory<ReactActivityTracker> {
  public ReactActivityTracker_Factory() {
  }

  @Override
  public ReactActivityTracker get() {
    return newInstance();
  }

  public static ReactActivityTracker_Factory create() {
    return new ReactActivityTracker_Factory();
  }

  public static ReactActivityTracker newInstance() {
    return new ReactActivityTracker();
  }
}
