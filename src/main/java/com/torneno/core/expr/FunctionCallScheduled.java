/*
 * Wraps a Schedulable tree as an AbstractScheduled unit, so the base class can run it either on a
 * given list of scheduled callables or in the foreground. Timing is recorded as a parameter
 * evaluation keyed by index and keyword. Both constructors are private, so FACTORY is the only way
 * to build one. evalResult evaluates the tree with the path and context held by the base class.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;

import javax.annotation.Nonnull;

/**
 * Class to implement a Scheduled with contained tree evaluation.
 */
public final class FunctionCallScheduled extends AbstractScheduled {

  public static final AbstractScheduledFactory FACTORY = new FunctionCallScheduledFactory();

  @Nonnull
  private final Schedulable tree;

  /**
   * The foreground form passes FOREGROUND_SCHEDULED_EXECUTION as the callable list and keeps every
   * other argument unchanged.
   */
  private FunctionCallScheduled(final EvalPath evalPath, final TalsatraScriptContext context, final Schedulable tree, final int index, MetricsTrackingState metricsTrackingState) {
    this(FOREGROUND_SCHEDULED_EXECUTION, evalPath, context, tree, index, metricsTrackingState);
  }

  private FunctionCallScheduled(final ListOfScheduledCallable listOfScheduledCallable, final EvalPath evalPath, final TalsatraScriptContext context, final Schedulable tree, final int index, MetricsTrackingState metricsTrackingState) {
    // Passes null as the last base argument, unlike HigherOrderScheduled, which passes its
    // evaluable's metrics name there.
    super(listOfScheduledCallable, evalPath, context, index, metricsTrackingState, null);
    // The tree is checked only after super returns, because the super call must come first; a null
    // tree fails with a NullPointerException whose message is "Tree".
    if (tree == null) {
      throw new NullPointerException("Tree");
    }
    this.tree = tree;
  }

  @Override
  protected Value evalResult() throws ScriptException {
    return tree.eval(evalPath, context);
  }

  @Override
  protected void startMetrics(final ReevaluationMetrics metrics) {
    metrics.startParam(index, keyword);
  }

  @Override
  protected ReevaluationMetrics.Snapshot stopMetrics(final ReevaluationMetrics metrics) {
    return metrics.stopParam(index, keyword);
  }

  @Override
  protected String parametersToString() {
    // The text starts with "] [" and leaves its last bracket open, so it reads correctly only when
    // the caller wraps it in brackets.
    return "] [tree=" + tree;
  }

  private static final class FunctionCallScheduledFactory implements AbstractScheduledFactory {
    @Override
    public AbstractScheduled getScheduled(ListOfScheduledCallable listOfScheduledCallable, EvalPath evalPath, TalsatraScriptContext context, Schedulable tree, int index, MetricsTrackingState metricsTrackingState) {
      return new FunctionCallScheduled(listOfScheduledCallable, evalPath, context, tree, index, metricsTrackingState);
    }

    @Override
    public AbstractScheduled getForegroundScheduled(EvalPath evalPath, TalsatraScriptContext context, Schedulable tree, int index, MetricsTrackingState metricsTrackingState) {
      return new FunctionCallScheduled(evalPath, context, tree, index, metricsTrackingState);
    }
  }
}
