/*
 * Declares the boolean switches that enable asyncVariable, force synchronous behavior per caller
 * kind, and turn on server-sent events.
 */
package com.torneno.core.expr.tree;

public interface AsyncVariableConfiguration {
  boolean isSailAsyncVariableFunctionEnabled();

  boolean isSailAsyncVariableFunctionForceSyncBehaviorDesignerEnabled();

  boolean isSailAsyncVariableFunctionForceSyncBehaviorInternalEnabled();

  boolean isSailAsyncVariableFunctionInternallyEnabled();

  boolean isServerSentEventsEnabled();
}
