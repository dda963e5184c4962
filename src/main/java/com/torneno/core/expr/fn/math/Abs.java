/*
 * Computes the absolute value of one number: a BigNumber keeps its exact form through its own abs,
 * and any other Number is first turned into a double.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformDoubleOrBigRational;

import java.util.Set;

public class Abs extends UniformDoubleOrBigRational {
  public static final String FN_NAME = "abs";

  public Abs() {}

  @Override
  public Number op(Number i) {
    if (i instanceof BigNumber) {
      return ((BigNumber)i).abs();
    } else {
      // Any non-BigNumber input, an integer included, comes back as a double.
      return Math.abs(i.doubleValue());
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
