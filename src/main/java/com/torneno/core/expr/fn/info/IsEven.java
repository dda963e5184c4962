package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformBooleanFromInteger;

import java.util.Set;

/**
 * Whether an integer (or each of a list) is even; null answers false.
 */
public class IsEven extends UniformBooleanFromInteger {
  public static final String FN_NAME = "iseven";

  @Override
  public Integer op(Integer i) {
    // Integer.MIN_VALUE is the null integer, so it is not even.
    if (i == null || i == Integer.MIN_VALUE) {
      return Constants.BOOLEAN_FALSE;
    }
    return (i & 1) == 0 ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
