/*
 * Multiplies numbers into one value of the return type chosen by the uniform parameters. evalList
 * unwraps the list value into a Number array and passes it to product. product starts from that
 * type's 1 and multiplies in each non-null number that the inherited use check accepts.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformDoubleOrBigRationalCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The product of its numbers (a list, or several arguments); nulls are skipped.
 */
public class Product extends UniformDoubleOrBigRationalCondense {
  public static final String FN_NAME = "product";

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters ufp) {
    return ufp.getReturnType().valueOf(product((Number[]) input.getValue(), ufp));
  }

  /**
   * A null array gives null, an empty one 1.
   */
  public static Number product(Number[] nums, UniformFunctionParameters ufp) {
    if (nums == null) {
      return null;
    }
    // Starting from the type's 1 makes an empty array give 1; for example, [2, null, 3] gives
    // 1*2*3 = 6.
    Number product = base1(ufp.getReturnType());
    for (Number n : nums) {
      if (n != null && use(n)) {
        product = multiply(product, n);
      }
    }
    return product;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
