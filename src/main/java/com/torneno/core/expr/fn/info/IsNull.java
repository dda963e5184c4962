/*
 * Returns a script boolean that is true when its single argument is a Java null or a Value whose
 * isNull reports true. Unlike isNullOrEmpty, it does not treat empty arrays as null.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class IsNull extends PublicFunction {
  public static final String FN_NAME = "isnull";

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext ctx) {
    check(parameters, 1, 1);
    Value value = parameters[0];
    // Testing for a Java null first keeps value.isNull() from being called on a missing reference.
    return Type.BOOLEAN.valueOf(value == null || value.isNull() ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
