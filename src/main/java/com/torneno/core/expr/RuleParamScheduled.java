/*
 * Builds, through its FACTORY, the scheduled unit for one rule argument: either bound to a
 * ListOfScheduledCallable for work spread over threads, or a foreground unit run on the caller's
 * thread. evalResult evaluates the parameter in the unit's eval path and context, and the metrics
 * hooks start and stop the parameter timers of ReevaluationMetrics under the unit's index and
 * keyword.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.monitoring.ReevaluationMetrics;

import javax.annotation.Nonnull;

/**
 * A scheduled evaluation of one argument of a rule call: the argument evaluated and cast to its
 * parameter's type. Its metrics are those of the parameter, by position and keyword.
 */
public final class RuleParamScheduled extends AbstractScheduled {

  /**
   * Shared and stateless; each call of either factory method makes a new instance for one
   * argument.
   */
  public static final AbstractScheduledFactory FACTORY = new RuleParamScheduledFactory();

  @Nonnull
  private final Schedulable parameter;

  private RuleParamScheduled(final EvalPath evalPath, final TalsatraScriptContext context, final Schedulable parameter,
      final int index, final MetricsTrackingState metricsTrackingState) {
    // A foreground unit uses FOREGROUND_SCHEDULED_EXECUTION where the parallel form takes a
    // callable.
    this(FOREGROUND_SCHEDULED_EXECUTION, evalPath, context, parameter, index, metricsTrackingState);
  }

  private RuleParamScheduled(final ListOfScheduledCallable listOfScheduledCallable, final EvalPath evalPath,
      final TalsatraScriptContext context, final Schedulable parameter, final int index,
      final MetricsTrackingState metricsTrackingState) {
    // keywordOf runs before the null check because super must come first; for a null parameter it
    // returns null, so the check below still throws.
    super(listOfScheduledCallable, evalPath, context, index, metricsTrackingState, keywordOf(parameter));
    if (parameter == null) {
      throw new NullPointerException("Tree");
    }
    this.parameter = parameter;
  }

  private static String keywordOf(final Schedulable parameter) {
    // Only a Rule.SchedulableParameter carries a metric key; any other schedulable gets a null
    // keyword for its metrics.
    return parameter instanceof Rule.SchedulableParameter ? ((Rule.SchedulableParameter) parameter).getMetricKey() : null;
  }

  @Override
  protected Value evalResult() throws ScriptException {
    return parameter.eval(evalPath, context);
  }

  @Override
  protected void startMetrics(final ReevaluationMetrics metrics) {
    // The same index and keyword must reach stopParam below so both calls refer to the same
    // parameter.
    metrics.startParam(index, keyword);
  }

  @Override
  protected ReevaluationMetrics.Snapshot stopMetrics(final ReevaluationMetrics metrics) {
    return metrics.stopParam(index, keyword);
  }

  @Override
  protected String parametersToString() {
    return "] [parameter=" + parameter;
  }

  private static final class RuleParamScheduledFactory implements AbstractScheduledFactory {
    @Override
    public AbstractScheduled getScheduled(final ListOfScheduledCallable listOfScheduledCallable, final EvalPath evalPath,
        final TalsatraScriptContext context, final Schedulable tree, final int index, final MetricsTrackingState metricsTrackingState) {
      return new RuleParamScheduled(listOfScheduledCallable, evalPath, context, tree, index, metricsTrackingState);
    }

    @Override
    public AbstractScheduled getForegroundScheduled(final EvalPath evalPath, final TalsatraScriptContext context,
        final Schedulable tree, final int index, final MetricsTrackingState metricsTrackingState) {
      return new RuleParamScheduled(evalPath, context, tree, index, metricsTrackingState);
    }
  }
}
