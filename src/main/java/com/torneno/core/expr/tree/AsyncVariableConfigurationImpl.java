/*
 * Answers each configuration switch by asking a FeatureToggleClient about one fixed feature name.
 * Nothing is cached in this class, so each query goes to the client.
 */
package com.torneno.core.expr.tree;

import com.torneno.features.FeatureToggleClient;

public class AsyncVariableConfigurationImpl implements AsyncVariableConfiguration {
  private final FeatureToggleClient featureToggleClient;

  public AsyncVariableConfigurationImpl(FeatureToggleClient featureToggleClient) { this.featureToggleClient = featureToggleClient; }

  @Override
  public boolean isSailAsyncVariableFunctionEnabled() { return featureToggleClient.isFeatureEnabled("ae.sail-async-variable-function.enabled"); }

  /**
   * Read by AsyncVariable only for evaluations inside a system rule; when it is on, those
   * evaluations run synchronously.
   */
  @Override
  public boolean isSailAsyncVariableFunctionForceSyncBehaviorInternalEnabled() { return featureToggleClient.isFeatureEnabled("ae.sail-async-variable-function.force-sync-behavior-internal.enabled"); }

  /**
   * Applies to evaluations outside system rules; when it is on, those evaluations run
   * synchronously.
   */
  @Override
  public boolean isSailAsyncVariableFunctionForceSyncBehaviorDesignerEnabled() { return featureToggleClient.isFeatureEnabled("ae.sail-async-variable-function.force-sync-behavior-designer.enabled"); }

  @Override
  public boolean isSailAsyncVariableFunctionInternallyEnabled() { return featureToggleClient.isFeatureEnabled("ae.sail-async-variable-function-internal.enabled"); }

  @Override
  public boolean isServerSentEventsEnabled() { return featureToggleClient.isFeatureEnabled("ae.sail-async-variable-function.sse.enabled"); }
}
