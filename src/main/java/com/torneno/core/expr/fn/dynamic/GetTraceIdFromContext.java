/*
 * Returns the trace id held by the tracer of the calling context's expression environment, wrapped
 * as a string value. It takes no arguments and reads nothing from the eval path.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The id of the trace the evaluation is recorded in; null when it is not traced.
 */
public class GetTraceIdFromContext extends Function {
  public static final String FN_NAME = "getTraceIdFromContext";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 0, 0);
    // Whatever getTraceId returns, null included, goes to valueOf unchanged; no check is made
    // here.
    return Type.STRING.valueOf(ctx.getExpressionEnvironment().getTracer().getTraceId());
  }


  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
