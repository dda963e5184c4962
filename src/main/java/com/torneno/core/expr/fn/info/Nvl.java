/*
 * Scans its arguments left to right and returns the first one that is not null.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * nvl(value, replacements...): the first of its arguments that is not null; null when all are.
 */
public class Nvl extends PublicFunction {
  public static final String FN_NAME = "nvl";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // At least two arguments are required, and no upper bound is given, so more replacements may
    // follow.
    check(args, 2);
    for (Value arg : args) {
      if (!arg.isNull()) {
        return arg;
      }
    }
    // When every argument is null, the last argument itself is returned, carrying whatever type it
    // has.
    return args[args.length - 1];
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
