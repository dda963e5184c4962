/*
 * Returns its single argument unchanged, or a null value when called with no argument, so it can
 * be placed around any expression without changing the result.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * breakpoint_talsatra_internal(value): returns its argument; a debugger attached to the evaluation stops at the call.
 */
public class Breakpoint extends PublicFunction {
  public static final String FN_NAME = "breakpoint_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 0, 1);
    // The bounds 0 and 1 allow an empty call; args[0] is read only when an argument exists.
    return args.length == 0 ? Type.NULL.nullValue() : args[0];
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
