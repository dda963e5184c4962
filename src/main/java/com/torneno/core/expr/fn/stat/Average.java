/*
 * Computes the mean of a numeric list: evalList hands the list's array to the static average,
 * which sums the usable entries and divides by how many there were. The result is wrapped in the
 * function's return type. The arithmetic and the use filter come from the inherited helpers.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.UniformDoubleOrBigRationalCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Average function.
 * Returns the result in the function's return type.
 */
public class Average extends UniformDoubleOrBigRationalCondense {

  public static final String FN_NAME = "average";

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    return path.getReturnType().valueOf(average((Number[]) input.getValue(), path));
  }

  public static Number average(Number[] nums, UniformFunctionParameters path) throws FunctionException {
    if (nums == null) {
      return null;
    }
    // Counts only entries that pass both the null check and use, so skipped entries never reach
    // the divisor; e.g. 2, null and 4 give a sum of 6 over 2 entries.
    int nonNullIndex = 0;
    Number sum = base0(path.getReturnType());
    for (Number n : nums) {
      if (n != null && use(n)) {
        sum = addition(n, sum);
        nonNullIndex++;
      }
    }
    if (nonNullIndex == 0) {
      throw new FunctionException("Cannot take average of no elements");
    }
    return division(sum, nonNullIndex);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
