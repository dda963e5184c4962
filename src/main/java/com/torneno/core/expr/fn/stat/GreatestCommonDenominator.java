package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.fn.UniformIntegerCondense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Returns the greatest common divisor of a list of integers.
 */
public class GreatestCommonDenominator extends UniformIntegerCondense {

  public static final String FN_NAME = "gcd";

  @Override
  public Value evalScalar(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    // A single value is its own gcd and is returned unchanged.
    return input;
  }

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    return Type.INTEGER.valueOf(gcd((Integer[]) input.getValue()));
  }

  /**
   * Null entries and Integer.MIN_VALUE are skipped, and the first kept value seeds the fold. If
   * every entry is skipped the result is 0. A negative value throws once it reaches the pairwise
   * gcd.
   */
  public static Integer gcd(Integer[] nums) {
    if (nums == null) {
      return null;
    }
    int n = nums.length;
    if (n == 0) {
      throw new IllegalArgumentException("Cannot take gcd of empty list");
    }
    boolean firstNonNull = true;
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
          lastValue = gcd(lastValue, intValue);
        }
      }
    }
    return Integer.valueOf(lastValue);
  }

  /**
   * This method follows the binary greatest common divisor algorithm.
   * @param u a non-negative integer
   * @param v a non-negative integer
   * @return The greatest common divisor of u and v
   */
  public static int gcd(int u, int v) {
    if (u < 0) {
      throw new FunctionException("Supports only non-negative parameters, passed " + u);
    }
    if (v < 0) {
      throw new FunctionException("Supports only non-negative parameters, passed " + v);
    }
    return gcdnn(u, v);
  }

  /**
   * This method follows the binary greatest common divisor algorithm,
   * requiring that parameters be non-negative
   * @param u a non-negative integer
   * @param v a non-negative integer
   * @return The greatest common divisor of u and v
   */
  public static int gcdnn(int u, int v) {
    // Without this check, two zeros would halve forever in the common-powers step.
    if (u == 0 && v == 0) {
      return 0;
    }
    return gcdCommonPowersOfTwo(u, v, 1);
  }

  private static int gcdCommonPowersOfTwo(int u, int v, int g) {
    // Shared factors of two are moved into g, e.g. gcd(12, 18): one shared 2 leaves 6 and 9, the
    // odd reduction gives 3, and the result is 2 * 3 = 6.
    if (((u & 1) == 0) && ((v & 1) == 0)) {
      return gcdCommonPowersOfTwo(u >> 1, v >> 1, g << 1);
    }
    return g * gcdOddReduce(u, v);
  }

  private static int gcdOddReduce(int u, int v) {
    // Once one side reaches zero, the other side is the gcd.
    if (u <= 0) {
      return v;
    }
    if (v <= 0) {
      return u;
    }
    if ((u & 1) == 0) {
      u >>= 1;
    } else if ((v & 1) == 0) {
      v >>= 1;
    } else {
      // Two odd numbers differ by an even amount, so halving the difference drops no odd factor;
      // it replaces the larger side.
      int t = Math.abs((u - v)) >> 1;
      if (u < v) {
        v = t;
      } else {
        u = t;
      }
    }
    return gcdOddReduce(u, v);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
