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
 * Whether two values are equal by their runtime values: variants compare by what they hold, so a number in a variant equals the number.
 */
public class RuntimeEqualsTalsatraInternal extends PublicFunction {
  public static final String FN_NAME = "runtimeequals_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 2, 2);
    return Type.BOOLEAN.valueOf(isRuntimeEquals(args[0], args[1], context) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
  }

  /**
   * Nulls are equal to each other only; values of different types are compared after casting the
   * second to the first's type, and are unequal when that cast fails.
   */
  public static boolean isRuntimeEquals(Value left, Value right, TalsatraScriptContext context) {
    final Value l = left.getRuntimeValue();
    final Value r = right.getRuntimeValue();
    if (l.isNull() || r.isNull()) {
      return l.isNull() && r.isNull();
    }
    if (l.getType().equals(r.getType())) {
      return l.equals(r);
    }
    try {
      return l.equals(l.getType().cast(r, context.getSession()));
    } catch (RuntimeException e) {
      return false;
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
