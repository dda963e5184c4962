package com.torneno.core.expr;

import com.torneno.core.monitoring.ReevaluationMetrics;

/**
 * The looping function (such as a!forEach) an evaluation path is inside.
 */
public final class LoopState {

  private final ReevaluationMetrics.Kind kind;
  private final String name;
  private final boolean managedByFunction;

  /**
   * @param managedByFunction whether the function manages the identifiers of its items itself
   */
  public LoopState(ReevaluationMetrics.Kind kind, String name, boolean managedByFunction) {
    this.kind = kind;
    this.name = name;
    this.managedByFunction = managedByFunction;
  }

  public boolean hasCustomIdentifiers() {
    return managedByFunction;
  }

  public boolean insideLoopingFunction(ReevaluationMetrics.Kind kind, String name) {
    return this.kind == kind && (this.name == null ? name == null : this.name.equalsIgnoreCase(name));
  }
}
