/*
 * Finds the largest usable number in a list: the first entry that is non-null and passes use seeds
 * the running maximum, and each later one is compared against it. A null array gives null, and
 * when no entry qualifies the result stays 0.0.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformDoubleOrBigRationalCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Max function.
 * Returns the maximum of the numbers in a list.
 */
public class Max extends UniformDoubleOrBigRationalCondense {

  public static final String FN_NAME = "max";

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    return path.getReturnType().valueOf(max((Number[]) input.getValue()));
  }

  public static Number max(Number[] nums) {
    if (nums == null) {
      return null;
    }
    int n = nums.length;
    Number max = Double.valueOf(0.0d);
    if (n > 0) {
      int i = 0;
      for (; i < n; i++) {
        Number v = nums[i];
        if (v != null && use(v)) {
          max = v;
          break;
        }
      }
      // The pre-increment skips the seed entry found by the loop above.
      for (; ++i < n;) {
        Number v = nums[i];
        if (v != null && use(v)) {
          max = maxNumber(v, max);
        }
      }
    }
    return max;
  }
  
  
  /**
   * Only when both values are BigNumber is the comparison exact and the type kept; any other pair
   * is compared as doubles and a Double comes back.
   */
  private static Number maxNumber(Number n, Number max) {
    return n instanceof BigNumber && max instanceof BigNumber ?
      ((BigNumber) n).max((BigNumber) max) :
      Math.max(n.doubleValue(), max.doubleValue());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
