/*
 * Builds a DiagnosticTree from a Context and the app preferences. On each get, the factory
 * resolves both from their providers and calls the constructor. create gives the component a
 * factory that holds the two providers. newInstance builds a tree directly from values that are
 * already resolved, without going through the providers.
 */
package com.talsatra.android.logging;

import android.content.Context;

import com.talsatra.android.TalsatraPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DiagnosticTree. get() builds a new tree on every call.
 */
public final class DiagnosticTree_Factory implements Factory<DiagnosticTree> {
  private final Provider<Context> contextProvider;

  private final Provider<TalsatraPreferences> prefsProvider;

  public DiagnosticTree_Factory(Provider<Context> contextProvider,
      Provider<TalsatraPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DiagnosticTree get() {
    // Both providers are asked for their value on every call, so each tree gets whatever the
    // providers currently yield.
    return newInstance(contextProvider.get(), prefsProvider.get());
  }

  public static DiagnosticTree_Factory create(Provider<Context> contextProvider,
      Provider<TalsatraPreferences> prefsProvider) {
    return new DiagnosticTree_Factory(contextProvider, prefsProvider);
  }

  public static DiagnosticTree newInstance(Context context, TalsatraPreferences prefs) {
    return new DiagnosticTree(context, prefs);
  }
}
