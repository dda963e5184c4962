/*
 * Wraps a Schedulable tree as an AbstractScheduled task whose result is that tree evaluated
 * against the evalPath and context held by the superclass, with the work timed under the BODY
 * metrics kind. The constructors are private, so instances come only from FACTORY. The factory
 * either binds a task to a given ListOfScheduledCallable or to the foreground execution constant.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;

import javax.annotation.Nonnull;

/**
 * A scheduled evaluation of a list tree.
 *
 *
 */
public final class ListScheduled extends AbstractScheduled {
  /**
   * The only way to create instances, since both constructors are private; callers choose between
   * a list-bound task and a foreground task through the two factory methods.
   */
  public final static AbstractScheduledFactory FACTORY = new ListScheduledFactory();

  @Nonnull private final Schedulable tree;

  /**
   * A foreground task uses AbstractScheduled.FOREGROUND_SCHEDULED_EXECUTION in place of a
   * caller-supplied ListOfScheduledCallable and otherwise matches the list-bound constructor.
   */
  private ListScheduled(final EvalPath evalPath, final TalsatraScriptContext context, final Schedulable tree, final int taskId, MetricsTrackingState metricsTrackingState) {
    this(AbstractScheduled.FOREGROUND_SCHEDULED_EXECUTION, evalPath, context, tree, taskId, metricsTrackingState);
  }

  private ListScheduled(final ListOfScheduledCallable scheduledCallable, final EvalPath evalPath, final TalsatraScriptContext context, final Schedulable tree, final int taskId, MetricsTrackingState metricsTrackingState) {
    super(scheduledCallable, evalPath, context, taskId, metricsTrackingState, null);
    // The check can only follow the super call, which Java requires first, so a null tree still
    // runs superclass construction before the NullPointerException is thrown.
    if (tree == null){
      throw new NullPointerException("Tree");
    }
    this.tree = tree;
  }

  @Override
  protected Value evalResult() throws ScriptException {
    // evalPath and context are the superclass fields filled in by the constructor, so the tree
    // sees the same path and context the task was scheduled with.
    return tree.eval(evalPath, context);
  }

  @Override
  protected void startMetrics(ReevaluationMetrics metrics) {
    // startMetrics and stopMetrics both use Kind.BODY, so the snapshot from stop covers the
    // interval that start opened.
    metrics.start(ReevaluationMetrics.Kind.BODY);
  }

  @Override
  protected ReevaluationMetrics.Snapshot stopMetrics(ReevaluationMetrics metrics) {
    return metrics.stop(ReevaluationMetrics.Kind.BODY);
  }

  @Override
  protected String parametersToString() {
    // Only the tree is appended; the text starts with "] [" rather than a plain label.
    return "] [tree=" + tree;
  }

  private final static class ListScheduledFactory implements AbstractScheduledFactory {
    @Override
    public AbstractScheduled getScheduled(ListOfScheduledCallable scheduledCalableList, EvalPath evalPath, TalsatraScriptContext context,
        Schedulable scheduler, int taskId, MetricsTrackingState metricsTrackingState) {
      return new ListScheduled(scheduledCalableList, evalPath, context, scheduler, taskId, metricsTrackingState);
    }

    @Override
    public AbstractScheduled getForegroundScheduled(EvalPath evalPath, TalsatraScriptContext context,
        Schedulable scheduler, int taskId, MetricsTrackingState metricsTrackingState) {
      return new ListScheduled(evalPath, context, scheduler, taskId, metricsTrackingState);
    }
  }
}
