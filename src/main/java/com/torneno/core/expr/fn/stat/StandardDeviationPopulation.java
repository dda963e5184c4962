/*
 * Computes the population standard deviation as the square root of variancePopulation. The root is
 * taken in double and returned as a BigNumber when the first element is a BigNumber. evalScalar is
 * not overridden, so a scalar gets the zero result from VariancePopulation.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class StandardDeviationPopulation extends VariancePopulation {
  public static final String FN_NAME = "stdevp";

  @Override
  public Value evalList(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    return ufp.getReturnType().valueOf(standardDeviationPopulation((Number[]) v.getValue(),ufp));
  }

  public static Number standardDeviationPopulation(final Number[] a, final UniformFunctionParameters ufp) throws FunctionException {
    Number result = null;
    if (a == null) {
      return result;
    } else {
      // Example: [1, 2, 3] has a population variance of 2/3, which gives about 0.816.
      final Number variance = variancePopulation(a,ufp);
      return (a[0] instanceof BigNumber) ? BigNumber.valueOf(Math.sqrt(variance.doubleValue()))
          : Math.sqrt(variance.doubleValue());
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
