package com.torneno.core.expr.fn.math;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class Ceiling extends PublicSignature {
  public static final String FN_NAME = "ceiling";

  public Ceiling() {
    super(Type.DOUBLE, new Type[] { Type.DOUBLE, Type.DOUBLE });
    // When the second argument is omitted, the significance is 1.0, which rounds up to the next
    // whole number.
    setDefaultParameters(null, Type.DOUBLE.valueOf(1.0));
  }

  @Override
  protected Value op(boolean scalar[], Value[] pv) {
    // A null in either argument gives a null double instead of a computed value.
    if (pv[0].isNull() || pv[1].isNull()) {
      return Type.DOUBLE.valueOf(Type.DOUBLE.nullOf());
    }
    double number = (Double) pv[0].getValue();
    double significance = (Double) pv[1].getValue();
    return Type.DOUBLE.valueOf(ceiling(number, significance));
  }

  public static double ceiling(final double number, final double significance) {
    /*
     * Move the finite quotient one ulp down before taking the ceiling, so that a small
     * floating-point error in the division does not push an exact multiple up to the next one.
     */
    double quotient = number / significance;
    // Math.ulp of an infinite value is itself infinite, and subtracting it would turn the quotient
    // into NaN.
    if (!Double.isInfinite(quotient)) {
      quotient = quotient - Math.ulp(quotient);
    }
    // Example: ceiling(6, 3) gives a quotient just under 2.0, ceil gives 2, and the result is 6.
    return significance * Math.ceil(quotient);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
