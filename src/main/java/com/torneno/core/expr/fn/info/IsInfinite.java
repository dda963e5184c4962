/*
 * Tests a double for positive or negative infinity and returns a script boolean. op delegates to
 * the static helper, and the function is declared usable in every evaluation environment.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformBooleanFromDouble;

import java.util.Set;

public class IsInfinite extends UniformBooleanFromDouble {

  public static final String FN_NAME = "isinfinite";

  @Override
  public Integer op(Double d) {
    return isInfinite(d);
  }

  public static Integer isInfinite(Double d) {
    // Null maps to false, and NaN also gives false because Double.isInfinite rejects it.
    if (d == null) {
      return Constants.BOOLEAN_FALSE;
    }

    return Double.isInfinite(d) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
