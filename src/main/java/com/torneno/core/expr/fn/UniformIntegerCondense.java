package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Condenses integers (a list, or several arguments) into one integer.
 */
public abstract class UniformIntegerCondense extends PublicUniformFunction<Integer, Integer> {

  public UniformIntegerCondense() {
    super(false, Type.INTEGER, Type.LIST_OF_INTEGER, Type.INTEGER, Type.INTEGER);
  }

  /**
   * A single scalar is condensed as a list of one.
   */
  @Override
  public Value evalScalar(Value v, TalsatraScriptContext context, UniformFunctionParameters ps) throws ScriptException {
    return evalList(Type.LIST_OF_INTEGER.valueOf(new Integer[] {(Integer) v.getValue()}), context, ps);
  }
}
