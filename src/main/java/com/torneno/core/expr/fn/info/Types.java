/*
 * Collects the type id of each argument, in argument order, into a list-of-integer value.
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
 * The type ids of its arguments, one for each, as a list.
 */
public class Types extends PublicFunction {
  public static final String FN_NAME = "types";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // Any number of arguments is accepted because check is not called. No arguments give an empty
    // list.
    final Integer[] ids = new Integer[args.length];
    for (int i = 0; i < args.length; i++) {
      // Each argument's own type is read without getRuntimeValue, so a variant is not unwrapped
      // here, unlike in RuntimeTypeOf.
      ids[i] = args[i].getType().getTypeId().intValue();
    }
    return Type.LIST_OF_INTEGER.valueOf(ids);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
