/*
 * Computes the population variance over the non-null elements that use accepts, in two passes. The
 * first pass sums and counts to get the mean. The second sums the squared deviations from that
 * mean, and the total is divided by the count. A scalar input yields zero, as a BigNumber or a
 * Double to match the input.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.UniformDoubleOrBigRationalCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class VariancePopulation extends UniformDoubleOrBigRationalCondense {
  public static final String FN_NAME = "varp";

  @Override
  public Value evalScalar(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    return (v.getValue() instanceof BigNumber) ? ufp.getReturnType().valueOf(BigNumber.valueOf(0.D)) : ufp.getReturnType().valueOf(Double.valueOf(0.D));
  }

  @Override
  public Value evalList(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    return ufp.getReturnType().valueOf(variancePopulation((Number[]) v.getValue(), ufp));
  }

  public static Number variancePopulation(final Number[] a, final UniformFunctionParameters ufp) throws FunctionException {
    if (a == null) {
      return null;
    } else {
      // base seeds both accumulators and is returned whenever the result is not positive.
      final Number base = base0(ufp.getReturnType());
      final int l = a.length;
      Number mean = base;
      int numberCount = 0;
      for (int i = 0; i < l; i++) {
        if (a[i] != null && use(a[i])) {
          mean = addition(mean, a[i]);
          numberCount++;
        }
      }
      // At least two usable elements are required, the same rule that Variance applies.
      if (numberCount < 2) {
        throw new FunctionException("Cannot take variance of less than two elements");
      } else {
        mean = division(mean, numberCount);
        Number m2 = base;
        for (int i = 0; i < l; i++) {
          // This must apply the same filter as the first pass, so the deviations cover exactly the
          // elements that were counted.
          if (a[i] != null && use(a[i])) {
            m2 = addition(m2, pow(subtraction(a[i], mean), 2));
          }
        }
        // Example: [1, 2, 3] has mean 2 and squared deviations 1, 0 and 1, so the variance is 2 /
        // 3.
        Number variance = division(m2, numberCount);
        return (compare(variance, 0) > 0) ? variance : base;
      }
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
