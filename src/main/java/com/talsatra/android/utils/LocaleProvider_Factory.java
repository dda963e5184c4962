/*
 * Makes LocaleProvider objects for Dagger. On each call, get() takes a Context from the provider
 * and constructs a new LocaleProvider with it, and the static create and newInstance give the
 * factory and the instance directly.
 */
package com.talsatra.android.utils;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a LocaleProvider from the context.
 */
public final class LocaleProvider_Factory implements Factory<LocaleProvider> {
  private final Provider<Context> contextProvider;

  public LocaleProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleProvider get() {
    return newInstance(contextProvider.get());
  }

  public static LocaleProvider_Factory create(Provider<Context> contextProvider) {
    return new LocaleProvider_Factory(contextProvider);
  }

  public static LocaleProvider newInstance(Context context) {
    return new LocaleProvider(context);
  }
}
