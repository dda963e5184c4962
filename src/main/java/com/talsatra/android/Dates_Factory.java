/*
 * Supplies Dates objects to the injection graph: get() takes the Application from its provider and
 * passes it to the Dates constructor, which accepts it as a Context.
 */
package com.talsatra.android;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for Dates. get() builds a new instance on every call.
 */
public final class Dates_Factory implements Factory<Dates> {
  private final Provider<Application> applicationProvider;

  public Dates_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Dates get() {
    return newInstance(applicationProvider.get());
  }

  public static Dates_Factory create(Provider<Application> applicationProvider) {
    return new Dates_Factory(applicationProvider);
  }

  /**
   * Builds directly from a given Application and skips the provider.
   */
  public static Dates newInstance(Application application) {
    return new Dates(application);
  }
}
