/*
 * Computes the geometric mean of a numeric list as the n-th root of the product of its usable
 * entries. The result is always a Double, whatever the input types are. A null array gives null
 * and an empty one throws.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformDoubleCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Returns the geometric mean of a set of numbers.
 */
public class GeometricMean extends UniformDoubleCondense {

  public static final String FN_NAME = "geomean";

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    return Type.DOUBLE.valueOf(geometricMean((Number[]) input.getValue()));
  }

  public static Double geometricMean(Number[] nums) {
    if (nums == null) {
      return null;
    }
    int n = nums.length;
    int i = 0;
    if (n == 0) {
      throw new IllegalArgumentException("Cannot take geometric mean of empty list");
    }
    double value = 0.0;
    int nonNullIndex = 0;
    if (n > 0) {
      // The first non-null, usable entry seeds the product, and the second loop starts just after it.
      for (; i < n; i++) {
        Number v = nums[i];
        if (v != null && use(v)) {
          value = v.doubleValue();
          nonNullIndex = 1;
          break;
        }
      }
      // Starts one past the seed found above; nulls are skipped, and each remaining value is
      // tested with use as a double before it joins the product.
      for (i++; i < n; i++) {
        Number v = nums[i];
        if (v != null) {
          double d = v.doubleValue();
          if (use(d)) {
            value *= d;
            nonNullIndex++;
          }
        }
      }
      // The root is taken as a fractional power, e.g. 2 and 8 give a product of 16 and 16^(1/2) =
      // 4.
      value = Math.pow(value, 1.0d / nonNullIndex);
    }
    return value;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
