/*
 * Takes a snapshot of the reevaluation metrics of the calling context's expression environment and
 * returns it converted to a value.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The timing data the evaluation has measured so far, as a map.
 */
public class DisplayTimingData extends PublicFunction {
  public static final String FN_NAME = "displaytimingdata_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 0, 0);
    return context.getExpressionEnvironment().getReevaluationMetrics().getSnapshot().toValue();
  }

  @Override
  public boolean isCacheable() {
    // Not cacheable: the metrics change as evaluation goes on, so each call needs a new snapshot.
    return false;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
