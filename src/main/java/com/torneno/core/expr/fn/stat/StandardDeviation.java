/*
 * Computes the sample standard deviation as the square root of Variance's sample variance. The
 * root is taken in double and wrapped back into a BigNumber when the first array element is a
 * BigNumber. Scalars are rejected, and the failure for fewer than two elements comes from
 * variance.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class StandardDeviation extends Variance {
  public static final String FN_NAME = "stdev";

  @Override
  public Value evalScalar(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    throw new FunctionException("Cannot take standard deviation of scalar");
  }

  @Override
  public Value evalList(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    return ufp.getReturnType().valueOf(standardDeviation((Number[]) v.getValue(),ufp));
  }

  public static Number standardDeviation(final Number[] a, final UniformFunctionParameters ufp) throws FunctionException {
    Number result = null;
    if (a == null) {
      return result;
    } else {
      // Example: [1, 2, 3] has variance 1, so sd = 1.0. The square root always goes through
      // double, so BigNumber input is limited to double precision at this step.
      final double sd = Math.sqrt(variance(a,ufp).doubleValue());
      return (a[0] instanceof BigNumber) ? BigNumber.valueOf(sd)
          : sd;
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
