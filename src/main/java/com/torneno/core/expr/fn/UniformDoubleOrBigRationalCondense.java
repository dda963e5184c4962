/*
 * Calls with any big rational argument use the big rational parameter set, all others the double
 * set, and both go through the inherited eval1. A lone scalar is wrapped in a one-element list of
 * the chosen scalar type, so it reaches the same evalList as a list does. The static arithmetic
 * helpers are for subclasses to combine elements while condensing.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Condenses numbers (a list, or several arguments) into one number: a big rational when any
 * argument is one, else a double. The arithmetic helpers keep big rationals exact and compute any
 * other mix as doubles.
 */
public abstract class UniformDoubleOrBigRationalCondense extends DynamicUniformFunction<Number, Number> {
  /**
   * The scalar return type appears twice, so a list argument is condensed to one value instead of
   * mapped to a list.
   */
  private static final UniformFunctionParameters DOUBLE_PARAMETERS = new UniformFunctionParameters(false,
      Type.DOUBLE, Type.LIST_OF_DOUBLE, Type.DOUBLE, Type.DOUBLE, null);
  private static final UniformFunctionParameters BIG_RATIONAL_PARAMETERS = new UniformFunctionParameters(false,
      Type.BIG_RATIONAL, Type.LIST_OF_BIG_RATIONAL, Type.BIG_RATIONAL, Type.BIG_RATIONAL, null);

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException {
    return eval1(evalPath, value, context,
        getTypeArray(value).contains(Type.BIG_RATIONAL) ? BIG_RATIONAL_PARAMETERS : DOUBLE_PARAMETERS);
  }

  /**
   * A single scalar is condensed as a list of one.
   */
  @Override
  public Value evalScalar(Value v, TalsatraScriptContext context, UniformFunctionParameters ps) throws ScriptException {
    // The array comes from the chosen scalar type, so a big rational scalar goes into a big
    // rational list and a double into a double list.
    final Object[] a = ps.getScalarType().newArray(1);
    a[0] = v.getValue();
    return evalList(ps.getListType().valueOf(a), context, ps);
  }

  @Override
  public boolean isSystemOnly() {
    return false;
  }

  /**
   * Addition and subtraction stay exact only when both operands are big. Multiply, division and
   * compare check just the left operand and convert the right one: big a times double b stays big,
   * while double a times big b gives a double.
   */
  private static boolean big(Number a, Number b) {
    return a instanceof BigNumber && b instanceof BigNumber;
  }

  private static BigNumber toBig(Number n) {
    // A non-big number is converted through its double value.
    return n instanceof BigNumber ? (BigNumber) n : BigNumber.valueOf(n.doubleValue());
  }

  protected static Number addition(Number a, Number b) {
    return big(a, b) ? ((BigNumber) a).add((BigNumber) b) : Double.valueOf(a.doubleValue() + b.doubleValue());
  }

  protected static Number subtraction(Number a, Number b) {
    return big(a, b) ? ((BigNumber) a).subtract((BigNumber) b) : Double.valueOf(a.doubleValue() - b.doubleValue());
  }

  protected static Number multiply(Number a, Number b) {
    return a instanceof BigNumber ? ((BigNumber) a).multiply(toBig(b)) : Double.valueOf(a.doubleValue() * b.doubleValue());
  }

  protected static Number division(Number a, Number b) {
    return a instanceof BigNumber ? ((BigNumber) a).divide(toBig(b)) : Double.valueOf(a.doubleValue() / b.doubleValue());
  }

  protected static Number pow(Number a, int exponent) {
    return a instanceof BigNumber ? ((BigNumber) a).pow(exponent) : Double.valueOf(Math.pow(a.doubleValue(), exponent));
  }

  protected static int compare(Number a, Number b) {
    // Gives the usual negative, zero or positive answer, with the same left-operand rule as
    // multiply.
    return a instanceof BigNumber ? ((BigNumber) a).compareTo(toBig(b)) : Double.compare(a.doubleValue(), b.doubleValue());
  }
}
