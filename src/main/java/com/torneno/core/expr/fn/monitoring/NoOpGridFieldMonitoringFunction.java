/*
 * Reuses the chart field no-op's evaluation unchanged, under its own name and SYS id. It overrides
 * only the factory and the three copy methods, so withChildren, defer0 and withCastType keep
 * returning this subclass rather than the parent type.
 */
package com.torneno.core.expr.fn.monitoring;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

/**
 * Stands, where grid fields are not monitored, for the function that measures how long the
 * evaluation of a grid field takes: it only evaluates it, as the chart field one does.
 */
public final class NoOpGridFieldMonitoringFunction extends NoOpChartFieldMonitoringFunction {
  /**
   * These constants hide the parent's constants of the same names, so inside this class they refer
   * to gridFieldMonitoring.
   */
  public static final String FN_NAME = "gridFieldMonitoring";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new NoOpGridFieldMonitoringFunction();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new NoOpGridFieldMonitoringFunction(null, null, source, id, args);
      }
    };
  }

  public NoOpGridFieldMonitoringFunction() {
    // Uses this class's FN_NAME and FN_ID, so a default instance is named gridFieldMonitoring, not
    // chartFieldMonitoring.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private NoOpGridFieldMonitoringFunction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  /**
   * Accepts any SpecialFunction to match the parent's cast copy constructor; withCastType passes
   * only this instance.
   */
  private NoOpGridFieldMonitoringFunction(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private NoOpGridFieldMonitoringFunction(NoOpGridFieldMonitoringFunction copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public NoOpGridFieldMonitoringFunction withChildren(Tree[] body) {
    return new NoOpGridFieldMonitoringFunction(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new NoOpGridFieldMonitoringFunction(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Without this override, the parent's withCastType would return a
    // NoOpChartFieldMonitoringFunction, and the copy would lose the grid name and type.
    return sameCastType(castType) ? this : new NoOpGridFieldMonitoringFunction(this, castType);
  }
}
