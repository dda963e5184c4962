/*
 * Wraps an Evaluable together with its already computed argument values as an AbstractScheduled
 * unit, so the base class can run the call on a given list of scheduled callables or in the
 * foreground. Metrics tracking is always ON and uses the evaluable's metrics name. Timing goes
 * through startWithinHigherOrder and stopWithinHigherOrder under the evaluable's metrics kind and
 * the keyword. Both constructors are private, so instances come only from FACTORY.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;

import javax.annotation.Nonnull;

/**
 * Class to implement scheduled Evaluables. This single class is used for all those; the abstraction being that such Evaluable has a list of parameter values, and an Evaluable.
 */
final class HigherOrderScheduled extends AbstractScheduled {

  public static final AbstractScheduledFactory FACTORY = new HigherOrderScheduledFactory();
  @Nonnull
  private final Evaluable evaluable;
  @Nonnull
  private final Value[] valueParameters;

  private HigherOrderScheduled(final EvalPath evalPath, final TalsatraScriptContext context, final Value[] valueParameters,
      final Evaluable evaluable, final int index) {
    this(FOREGROUND_SCHEDULED_EXECUTION, evalPath, context, valueParameters, evaluable, index);
  }

  private HigherOrderScheduled(final ListOfScheduledCallable listOfScheduledCallable, final EvalPath evalPath, final TalsatraScriptContext context, final Value[] valueParameters,
      final Evaluable evaluable, final int index) {
    // getMetricsName is called inside the super arguments, so a null evaluable throws
    // NullPointerException here, before the valueParameters check runs.
    super(listOfScheduledCallable, evalPath, context, index, MetricsTrackingState.ON, evaluable.getMetricsName());
    if (valueParameters == null) {
      throw new NullPointerException("Value[]");
    }
    this.evaluable = evaluable;
    this.valueParameters = valueParameters;
  }

  @Override
  protected Value evalResult() throws ScriptException {
    // The evaluable gets null as its second argument and the stored array as its parameters. The
    // array is kept by reference, not copied, so later changes to it show up here.
    return evaluable.eval(evalPath, null, valueParameters, context);
  }

  @Override
  protected void startMetrics(final ReevaluationMetrics metrics) {
    metrics.startWithinHigherOrder(evaluable.getMetricsKind(), keyword);
  }

  @Override
  protected ReevaluationMetrics.Snapshot stopMetrics(final ReevaluationMetrics metrics) {
    return metrics.stopWithinHigherOrder(evaluable.getMetricsKind(), keyword);
  }

  @Override
  protected String parametersToString() {
    StringBuilder sb = new StringBuilder();
    sb.append("] [evaluable=");
    sb.append(evaluable);
    sb.append("] [valueParameters=[");
    // Values are joined with ", " and no separator follows the last one. For values x and y the
    // text ends "[valueParameters=[x, y]", and an empty array gives "[valueParameters=[]".
    for (int i = 0, len = valueParameters.length; i != len; ++i) {
      sb.append(valueParameters[i]);
      if (1 + i != len) {
        sb.append(", ");
      }
    }
    sb.append("]");
    return sb.toString();
  }

  private static final class HigherOrderScheduledFactory implements AbstractScheduledFactory {
    @Override
    public AbstractScheduled getScheduled(ListOfScheduledCallable listOfScheduledCallable, EvalPath evalPath, TalsatraScriptContext context, Value[] valueParameters, Evaluable evaluable, int index) {
      return new HigherOrderScheduled(listOfScheduledCallable, evalPath, context, valueParameters, evaluable, index);
    }

    @Override
    public AbstractScheduled getForegroundScheduled(EvalPath evalPath, TalsatraScriptContext context, Value[] valueParameters, Evaluable evaluable, int index) {
      return new HigherOrderScheduled(evalPath, context, valueParameters, evaluable, index);
    }
  }

}
