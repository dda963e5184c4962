package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Condenses numbers (a list, or several arguments) into one double.
 */
public abstract class UniformDoubleCondense extends PublicUniformFunction<Double, Double> {

  public UniformDoubleCondense() {
    super(false, Type.DOUBLE, Type.LIST_OF_DOUBLE, Type.DOUBLE, Type.DOUBLE);
  }

  /**
   * A single scalar is condensed as a list of one.
   */
  @Override
  public Value evalScalar(Value v, TalsatraScriptContext context, UniformFunctionParameters ps) throws ScriptException {
    return evalList(Type.LIST_OF_DOUBLE.valueOf(new Double[] {(Double) v.getValue()}), context, ps);
  }
}
