/*
 * Builds FormPrinting objects for Dagger from a Context supplied by a provider, creating a new
 * object on every get() call.
 */
package com.talsatra.android.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormPrinting_Factory implements Factory<FormPrinting> {
  private final Provider<Context> contextProvider;

  public FormPrinting_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Reads the Context from the provider on each call and delegates to newInstance, so no instance
   * is cached here.
   */
  @Override
  public FormPrinting get() {
    return newInstance(contextProvider.get());
  }

  public static FormPrinting_Factory create(Provider<Context> contextProvider) {
    return new FormPrinting_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build a FormPrinting directly, without going
   * through a provider.
   */
  public static FormPrinting newInstance(Context context) {
    return new FormPrinting(context);
  }
}
