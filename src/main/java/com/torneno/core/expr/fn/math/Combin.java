/*
 * Counts the ways to choose K items from N as N! / (K! * (N-K)!), using Factorial on both doubles
 * truncated to int. Each guard in combin returns null as soon as an input or a factorial is null.
 * op passes that result, null included, to Type.DOUBLE.valueOf.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class Combin extends PublicSignature {
  public static final String FN_NAME = "combin";

  public Combin() {
    super(Type.DOUBLE, new Type[] { Type.DOUBLE, Type.DOUBLE });
  }

  @Override
  protected Value op(boolean[] scalar, Value[] pv) {
    // Both arguments are cast straight to Double, so the declared DOUBLE parameter types are
    // relied on here.
    final Double number = (Double)pv[0].getValue();
    final Double numberChosen = (Double)pv[1].getValue();

    return Type.DOUBLE.valueOf(combin(number, numberChosen));
  }

  /* Formula is N! / (K! * (N-K)!) */
  public static Double combin(Double number, Double numberChosen) {
    if (number == null || numberChosen == null) {
      return null;
    }

    // Integer.MIN_VALUE stands for a null integer; a null factorial makes the result null
    int nInt = number.intValue();
    if (nInt == Integer.MIN_VALUE) {
      return null;
    }
    Double numerator = Factorial.factorial(nInt);

    if (numerator == null) {
      return null;
    }

    // The chosen count goes through the same truncation and null-marker check as N before its
    // factorial is taken.
    int divisorNInt = numberChosen.intValue();
    if (divisorNInt == Integer.MIN_VALUE) {
      return null;
    }
    Double denominator0 = Factorial.factorial(divisorNInt);

    if (denominator0 == null) {
      return null;
    }

    // intValue drops fractions and N-K is taken from the truncated values, so combin(5.7, 2)
    // computes 5!/(2!*3!) = 10.
    Double denominator1 = Factorial.factorial(nInt - divisorNInt);

    if (denominator1 == null) {
      return null;
    }
    // The factorials are multiplied as doubles, so large values grow in magnitude rather than
    // wrapping as int would; combin(5, 2) gives 120 / (2 * 6) = 10.
    double denominator = denominator0 * denominator1;

    return numerator / denominator;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
