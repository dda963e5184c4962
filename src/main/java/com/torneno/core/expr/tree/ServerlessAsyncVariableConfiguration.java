/*
 * Answers each async-variable configuration question by looking up a fixed toggle key, getting a
 * client from the supplier anew on every call so toggle changes are seen at call time; server-sent
 * events are the one setting that ignores toggles.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.tree.async.AsyncVariableConfiguration;
import com.torneno.features.FeatureToggleClient;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * An {@link AsyncVariableConfiguration} implementation that reads feature toggle values from a supplied
 * {@link FeatureToggleClient}.
 */
public class ServerlessAsyncVariableConfiguration implements AsyncVariableConfiguration
{
  private final Supplier<FeatureToggleClient> featureToggleClientSupplier;

  /**
   * The supplier must yield a usable client on every call, as each method dereferences its result
   * without a check.
   */
  public ServerlessAsyncVariableConfiguration(Supplier<FeatureToggleClient> featureToggleClientSupplier)
  {
    this.featureToggleClientSupplier = featureToggleClientSupplier;
  }

  @Override
  public boolean isSailAsyncVariableFunctionEnabled()
  {
    return featureToggleClientSupplier.get().isFeatureEnabled("ae.sail-async-variable-function.enabled");
  }

  @Override
  public boolean isSailAsyncVariableFunctionForceSyncBehaviorInternalEnabled()
  {
    return featureToggleClientSupplier.get().isFeatureEnabled("ae.sail-async-variable-function.force-sync-behavior-internal.enabled");
  }

  @Override
  public boolean isSailAsyncVariableFunctionForceSyncBehaviorDesignerEnabled()
  {
    return featureToggleClientSupplier.get().isFeatureEnabled("ae.sail-async-variable-function.force-sync-behavior-designer.enabled");
  }

  @Override
  public boolean isSailAsyncVariableFunctionInternallyEnabled()
  {
    return featureToggleClientSupplier.get().isFeatureEnabled("ae.sail-async-variable-function-internal.enabled");
  }

  @Override
  public boolean isSailAsyncVariablePerformanceViewEnabled()
  {
    return featureToggleClientSupplier.get().isFeatureEnabled("ae.sail-async-variable-performance-view.enabled");
  }

  /**
   * Unlike the other methods, returns a supplier rather than a boolean, and it never consults the
   * client.
   */
  @Override
  public BooleanSupplier isServerSentEventsEnabled() {
    // server sent events are always disabled here
    return () -> false;
  }
}
