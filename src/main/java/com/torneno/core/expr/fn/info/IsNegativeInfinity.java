/*
 * Tests a double for negative infinity only and returns a script boolean. op delegates to the
 * static helper, and the function is declared usable in every evaluation environment.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformBooleanFromDouble;

import java.util.Set;

public class IsNegativeInfinity extends UniformBooleanFromDouble {

  public static final String FN_NAME = "isnegativeinfinity";

  @Override
  public Integer op(Double d) {
    return isNegativeInfinity(d);
  }

  public static Integer isNegativeInfinity(Double d) {
    if (d == null) {
      return Constants.BOOLEAN_FALSE;
    }

    // The comparison unboxes d, so positive infinity, NaN and every finite value give false.
    return d == Double.NEGATIVE_INFINITY ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
