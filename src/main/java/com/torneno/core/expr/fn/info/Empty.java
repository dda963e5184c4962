/*
 * Returns a list of variants with no items; any argument makes the call fail.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Takes no arguments and returns an empty list.
 */
public class Empty extends PublicFunction {
  public static final String FN_NAME = "empty";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 0, 0);
    // A new zero-length array is built on each call.
    return Type.LIST_OF_VARIANT.valueOf(new Variant[0]);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
