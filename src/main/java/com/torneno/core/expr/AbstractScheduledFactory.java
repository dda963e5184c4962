package com.torneno.core.expr;

import com.torneno.core.expr.portable.Value;

/**
 * Makes the scheduled objects that Schedule and HigherOrderFunctionSchedule hand to the callables. A factory for
 * trees makes them from a Schedulable, one for higher order functions from an evaluable and its parameters; each
 * implements the pair of methods for what it schedules.
 */
interface AbstractScheduledFactory {

  /**
   * A scheduled tree that runs in the given callable.
   */
  default AbstractScheduled getScheduled(ListOfScheduledCallable listOfScheduledCallable, EvalPath evalPath,
      TalsatraScriptContext context, Schedulable tree, int index, MetricsTrackingState metricsTrackingState) {
    throw new UnsupportedOperationException(getClass().getName() + " does not schedule trees");
  }

  /**
   * A scheduled tree that runs on the current thread.
   */
  default AbstractScheduled getForegroundScheduled(EvalPath evalPath, TalsatraScriptContext context, Schedulable tree,
      int index, MetricsTrackingState metricsTrackingState) {
    throw new UnsupportedOperationException(getClass().getName() + " does not schedule trees");
  }

  /**
   * A scheduled application of the evaluable to the parameters, run in the given callable.
   */
  default AbstractScheduled getScheduled(ListOfScheduledCallable listOfScheduledCallable, EvalPath evalPath,
      TalsatraScriptContext context, Value[] valueParameters, Evaluable evaluable, int index) {
    throw new UnsupportedOperationException(getClass().getName() + " does not schedule evaluables");
  }

  /**
   * A scheduled application of the evaluable to the parameters, run on the current thread.
   */
  default AbstractScheduled getForegroundScheduled(EvalPath evalPath, TalsatraScriptContext context,
      Value[] valueParameters, Evaluable evaluable, int index) {
    throw new UnsupportedOperationException(getClass().getName() + " does not schedule evaluables");
  }
}
