/*
 * Returns, as an integer value, the type id of its single argument's runtime value, so a variant
 * reports the type of the value it holds.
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
 * The type id of the value a variant holds (of the value itself otherwise).
 */
public class RuntimeTypeOf extends PublicFunction {
  public static final String FN_NAME = "runtimetypeof";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // Exactly one argument is accepted.
    check(args, 1, 1);
    // This call unwraps the argument before reading its type, whereas Types reads each argument's
    // own type without unwrapping.
    return Type.INTEGER.valueOf(args[0].getRuntimeValue().getType().getTypeId().intValue());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
