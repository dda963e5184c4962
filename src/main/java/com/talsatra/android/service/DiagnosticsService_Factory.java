/*
 * Resolves the diagnostic tree provider on each get() and builds a new DiagnosticsService around
 * the tree.
 */
package com.talsatra.android.service;

import com.talsatra.android.logging.DiagnosticTree;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DiagnosticsService. get() builds a new service on every call.
 */
public final class DiagnosticsService_Factory implements Factory<DiagnosticsService> {
  private final Provider<DiagnosticTree> diagnosticTreeProvider;

  public DiagnosticsService_Factory(Provider<DiagnosticTree> diagnosticTreeProvider) {
    this.diagnosticTreeProvider = diagnosticTreeProvider;
  }

  @Override
  public DiagnosticsService get() {
    // Whether two services share one tree depends on the provider's scope; starting and stopping
    // diagnostics plant and uproot that tree in Timber's global forest.
    return newInstance(diagnosticTreeProvider.get());
  }

  public static DiagnosticsService_Factory create(Provider<DiagnosticTree> diagnosticTreeProvider) {
    return new DiagnosticsService_Factory(diagnosticTreeProvider);
  }

  public static DiagnosticsService newInstance(DiagnosticTree diagnosticTree) {
    return new DiagnosticsService(diagnosticTree);
  }
}
