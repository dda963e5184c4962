/*
 * Computes the mean absolute deviation of a numeric list in two passes: first the mean of the
 * usable entries, then the mean of each entry's absolute distance from it. A lone scalar has no
 * spread, so evalScalar returns zero, as a BigNumber when the argument is one and as a Double
 * otherwise.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.UniformDoubleOrBigRationalCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * average deviation function (avedev)
 */
public class AverageDeviation extends UniformDoubleOrBigRationalCondense {

  public static final String FN_NAME = "avedev";

  @Override
  public Value evalScalar(Value arg, TalsatraScriptContext context, UniformFunctionParameters parameters) {
    return arg.getValue() instanceof BigNumber ?
      parameters.getReturnType().valueOf(BigNumber.valueOf(0.0)) :
    parameters.getReturnType().valueOf(Double.valueOf(0.0));
  }

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    return path.getReturnType().valueOf(averageDeviation((Number[]) input.getValue(), path));
  }

  public static Number averageDeviation(Number[] nums, UniformFunctionParameters path) throws FunctionException {
    if (nums == null) {
      return null;
    }
    Type type = path.getReturnType();
    Number sum = base0(type);
    int count = 0;
    int size = nums.length;
    for (int i = 0; i < size; i++) {
      Number n = nums[i];
      if (n != null && use(n)) {
        sum = addition(sum, n);
        count++;
      }
    }

    if (count == 0) {
      throw new FunctionException("Cannot take average of no elements");
    }

    // Both loops apply the same null and use filter, so count is also the divisor for the second
    // sum; e.g. 1, 2 and 6 give mean 3, deviations 2, 1 and 3, and a result of 6 / 3 = 2.
    Number avg = division(sum, count);

    Number sumDeviation = base0(type);
    for (int i = 0; i < size; i++) {
      Number n = nums[i];
      if (n != null && use(n)) {
        sumDeviation = addition(sumDeviation, absNumber(subtraction(n, avg)));
      }
    }

    return division(sumDeviation, count);
  }

  /**
   * A BigNumber keeps its own type; any other Number goes through doubleValue and comes back as a
   * Double.
   */
  private static Number absNumber(Number n) {
    return n instanceof BigNumber ? ((BigNumber) n).abs() : Double.valueOf(Math.abs(n.doubleValue()));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
