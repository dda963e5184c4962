/*
 * Computes the least common multiple of an integer list by folding the pairwise lcm over its
 * non-null entries from left to right. The pairwise step is built on the gcd of
 * GreatestCommonDenominator. A single integer given as a scalar is returned unchanged.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.fn.UniformIntegerCondense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Returns the least common multiple of a list of integers.
 */
public class LeastCommonMultiple extends UniformIntegerCondense {

  public static final String FN_NAME = "lcm";

  @Override
  public Value evalScalar(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    return input;
  }

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    return Type.INTEGER.valueOf(lcm((Integer[]) input.getValue()));
  }

  public static Integer lcm(Integer[] nums) {
    if (nums == null) {
      return null;
    }
    int n = nums.length;
    if (n == 0) {
      throw new IllegalArgumentException("Cannot take lcm of empty list");
    }
    boolean firstNonNull = true;
    // Stays 0 when every entry is null or skipped, so such a list yields 0; a list with one usable
    // entry yields that entry.
    int lastValue = 0;
    for (int i = 0; i < n; i++) {
      Integer v = nums[i];
      if (v != null) {
        int intValue = v;
        // skip Integer.MIN_VALUE entries
        if (intValue == Integer.MIN_VALUE) {
          continue;
        }
        if (firstNonNull) {
          // Assign first element
          lastValue = intValue;
          firstNonNull = false;
        } else {
          // Folds pairwise, e.g. 4, 6 and 10 give lcm(4, 6) = 12, then 12 / gcd(12, 10) * 10 = 60.
          lastValue = lcm(lastValue, intValue);
        }
      }
    }
    return Integer.valueOf(lastValue);
  }

  public static int lcm(int u, int v) {
    // lcm is u / gcd(u, v) * v in int arithmetic, e.g. 4 and 6 give 4 / 2 * 6 = 12. A negative
    // operand makes gcd throw.
    return u / GreatestCommonDenominator.gcd(u, v) * v;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
