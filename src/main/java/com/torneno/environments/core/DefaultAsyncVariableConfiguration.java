/*
 * Supplies an async-variable configuration in which every switch reports enabled. Each boolean
 * method returns true directly, while the server-sent-events check hands back a supplier that
 * yields true each time it is asked.
 */
package com.torneno.environments.core;

import com.torneno.core.expr.tree.async.AsyncVariableConfiguration;

import java.util.function.BooleanSupplier;

public class DefaultAsyncVariableConfiguration implements AsyncVariableConfiguration {

  @Override
  public boolean isSailAsyncVariableFunctionEnabled() {
    return true;
  }

  @Override
  public boolean isSailAsyncVariableFunctionForceSyncBehaviorDesignerEnabled() {
    return true;
  }

  @Override
  public boolean isSailAsyncVariableFunctionForceSyncBehaviorInternalEnabled() {
    return true;
  }

  @Override
  public boolean isSailAsyncVariableFunctionInternallyEnabled() {
    return true;
  }

  @Override
  public boolean isSailAsyncVariablePerformanceViewEnabled() {
    return true;
  }

  @Override
  public BooleanSupplier isServerSentEventsEnabled() {
    // Returning a supplier lets callers re-read the flag at use time; here the answer is always
    // true.
    return () -> true;
  }
}
