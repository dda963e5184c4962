/*
 * Computes the sample variance over the non-null elements that use accepts. One pass accumulates
 * the sum and the sum of squares, and then the closed form below is applied. All arithmetic goes
 * through inherited helpers, starting from base0 for the return type.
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

public class Variance extends UniformDoubleOrBigRationalCondense {
  public static final String FN_NAME = "var";

  @Override
  public Value evalScalar(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    throw new FunctionException("Cannot take variance of scalar");
  }

  @Override
  public Value evalList(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    return ufp.getReturnType().valueOf(variance((Number[]) v.getValue(), ufp));
  }

  public static Number variance(final Number[] a, final UniformFunctionParameters ufp) throws FunctionException {
    if (a == null) {
      return null;
    } else {
      // base seeds both sums and is also the result whenever the computed variance is not
      // positive.
      final Number base = base0(ufp.getReturnType());
      final int l = a.length;
      Number mean = base;
      Number mean2 = base;
      int numberCount = 0;
      for (int i = 0; i < l; i++) {
        if (a[i] != null && use(a[i])) {
          mean = addition(mean, a[i]);
          mean2 = addition(mean2, pow(a[i], 2));
          numberCount++;
        }
      }
      // With zero or one usable element, n * (n - 1) is zero, so the sample variance is refused.
      if (numberCount < 2) {
        throw new FunctionException("Cannot take variance of less than two elements");
      } else {
        // VAR.S = 1 / (n * (n-1)) * [ n * sum{x_i^2} - (sum{x_i})^2 ]
        Number variance = division(subtraction(multiply(mean2, BigNumber.valueOf(numberCount)), pow(mean, 2)), numberCount * (numberCount - 1));
        // Example: [1, 2, 3] gives sums 6 and 14, so (3*14 - 36) / (3*2) = 1. A zero or negative
        // result, as the closed form can give for equal values, returns base instead.
        return (compare(variance, 0) > 0) ? variance : base;
      }
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
