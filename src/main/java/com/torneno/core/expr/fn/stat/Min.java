/*
 * Finds the smallest usable number in a list. The first non-null element that use accepts seeds
 * the result. Each later accepted element is folded in through minNumber, which keeps BigNumber
 * arithmetic only when both operands are BigNumber.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformDoubleOrBigRationalCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class Min extends UniformDoubleOrBigRationalCondense {
  public static final String FN_NAME = "min";

  @Override
  public Value evalList(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    return ufp.getReturnType().valueOf(min((Number[]) v.getValue()));
  }

  public static Number min(Number[] a) {
    if (a == null) {
      return null;
    }
    final int l = a.length;
    if (l == 0) {
      return 1d;
    }
    // This stays 1d when no element is both non-null and accepted by use.
    Number min = 1d;
    if (l > 0) {
      int i = 0;
      for (; i < l; i++) {
        if (a[i] != null && use(a[i])) {
          min = a[i];
          break;
        }
      }
      // The loop starts one past the seed index. If the first loop found nothing, i already equals
      // l and this loop does not run.
      for (i++; i < l; i++) {
        if (a[i] != null && use(a[i])) {
          min = minNumber(a[i], min);
        }
      }
    }
    return min;
  }

  /**
   * Any pair that is not two BigNumbers is compared as doubles, so the result becomes a Double.
   * For example, Integer 3 and Integer 1 give 1.0.
   */
  private static Number minNumber(Number a, Number min) {
    if (a instanceof BigNumber && min instanceof BigNumber) {
      return ((BigNumber) a).min((BigNumber) min);
    }
    return Math.min(a.doubleValue(), min.doubleValue());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
