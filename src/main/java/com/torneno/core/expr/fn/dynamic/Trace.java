/*
 * Writes one info-level log line holding a label and the first argument, then returns that
 * argument unchanged. A call can therefore wrap any expression without changing its result.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Set;

/**
 * trace(value, label): logs the label (if given) and the value, and returns the value.
 */
public class Trace extends PublicFunction {
  public static final String FN_NAME = "trace";
  private static final Logger LOG = LoggerFactory.getLogger(Trace.class);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 2);
    // Without a label argument, the eval path is logged in the label's place, which still tells
    // separate calls apart.
    LOG.info("trace {}: {}", args.length == 2 ? args[1].toString(ctx.getSession()) : evalPath, args[0]);
    return args[0];
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
