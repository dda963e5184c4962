/*
 * Computes the harmonic mean of a numeric list, the count of usable entries divided by the sum of
 * their reciprocals. The result is always a Double, and a null array gives null.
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
 * Returns the harmonic mean of a set of numbers.
 */
public class HarmonicMean extends UniformDoubleCondense {
  
  public static final String FN_NAME = "harmean";

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    return Type.DOUBLE.valueOf(harmonicMean((Number[]) input.getValue()));
  }

  public static Double harmonicMean(Number[] nums) {
    if (nums == null) {
      return null;
    }
    double sumofinverses = 0;
    int numsSize = 0;
    // Nulls and values rejected by use add nothing to either the reciprocal sum or the count.
    for (Number n : nums) {
      if (n != null) {
        double v = n.doubleValue();
        if (use(v)) {
          sumofinverses += 1.0d / v;
          numsSize++;
        }
      }
    }
    // Equal to numsSize / sumofinverses; e.g. 1, 2 and 4 give reciprocals summing to 1.75, and 3 /
    // 1.75 ≈ 1.714.
    double harmonicMean = 1.0d / ((1.0d / numsSize) * sumofinverses);
    return Double.valueOf(harmonicMean);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
