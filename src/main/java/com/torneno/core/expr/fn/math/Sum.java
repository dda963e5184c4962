/*
 * Adds numbers into one value of the return type chosen by the uniform parameters. evalList
 * unwraps the list value into a Number array and passes it to sum. sum starts from that type's
 * zero and adds each non-null number that the inherited use check accepts.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformDoubleOrBigRationalCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The sum of its numbers (a list, or several arguments); nulls are skipped.
 */
public class Sum extends UniformDoubleOrBigRationalCondense {
  public static final String FN_NAME = "sum";

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters ufp) {
    return ufp.getReturnType().valueOf(sum((Number[]) input.getValue(), ufp));
  }

  /**
   * A null array gives null, an empty one zero.
   */
  public static Number sum(Number[] nums, UniformFunctionParameters ufp) {
    if (nums == null) {
      return null;
    }
    // Starting from the type's zero makes an empty array give zero; for example, [4, null, 5]
    // gives 0+4+5 = 9.
    Number sum = base0(ufp.getReturnType());
    for (Number n : nums) {
      if (n != null && use(n)) {
        sum = addition(sum, n);
      }
    }
    return sum;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
