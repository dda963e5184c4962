package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class IsNullOrEmpty extends PublicFunction {
  public static final String FN_NAME = "isNullOrEmpty";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  public static final String FN_NAME_LEGACY = "isnullorempty_talsatra_internal";

  @Override
  public String[] getKeywords() {
    return new String[] {"value"};
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext ctx) {
    // If function is called with 0 values within a sysRule,
    // treat the missing value as null
    if (evalPath.isInsideSysRule() && parameters.length == 0) {
      // Answered before check(parameters, 1, 1) so the zero-argument sysRule case is not rejected
      // by the argument count.
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
    }
    check(parameters, 1, 1);
    return Type.BOOLEAN.valueOf(isNullOrEmpty(parameters[0]) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
  }

  /**
   * Shared rule for the null-or-empty functions: true for a null value or for Object[] storage of
   * length zero. Any other storage, such as a String, answers false even when empty.
   */
  public static boolean isNullOrEmpty(Value value) {
    if (value == null || value.isNull()) {
      return true;
    }
    if (value.getValue() instanceof Variant) {
      // Unwraps one Variant layer so an empty array inside a variant counts as empty. The null
      // test above is repeated on the unwrapped value.
      value = (Variant) value.getValue();
      if (value.isNull()) {
        return true;
      }
    }
    Object val = value.getValue();
    if (val instanceof Object[] && ((Object[]) val).length == 0) {
      return true;
    }

    return false;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
