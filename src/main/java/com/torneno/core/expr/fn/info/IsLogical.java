/*
 * Tests whether the one argument's runtime value has exactly the BOOLEAN type, and returns the
 * answer as a boolean value. Because getRuntimeValue unwraps the argument first, a variant holding
 * a boolean answers true.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * True when the value (a variant by its runtime value) is a boolean.
 */
public class IsLogical extends PublicFunction {
  public static final String FN_NAME = "islogical";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // Exactly one argument is accepted, since the lower and upper bounds are both one.
    check(args, 1, 1);
    final Value value = args[0].getRuntimeValue();
    // Only an exact BOOLEAN type matches, because the test is equality with Type.BOOLEAN.
    return Type.BOOLEAN.valueOf(Type.BOOLEAN.equals(value.getType()) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
