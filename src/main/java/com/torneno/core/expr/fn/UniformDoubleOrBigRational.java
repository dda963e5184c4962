package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A number in, a number out, element by element for a list. Big rational arguments are computed
 * as big rationals, any other number as a double.
 */
public abstract class UniformDoubleOrBigRational extends DynamicUniformFunction<Number, Number> {
  private static final UniformFunctionParameters DOUBLE_PARAMETERS = new UniformFunctionParameters(false,
      Type.DOUBLE, Type.LIST_OF_DOUBLE, Type.DOUBLE, Type.LIST_OF_DOUBLE, null);
  private static final UniformFunctionParameters BIG_RATIONAL_PARAMETERS = new UniformFunctionParameters(false,
      Type.BIG_RATIONAL, Type.LIST_OF_BIG_RATIONAL, Type.BIG_RATIONAL, Type.LIST_OF_BIG_RATIONAL, null);

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException {
    return eval1(evalPath, value, context,
        getTypeArray(value).contains(Type.BIG_RATIONAL) ? BIG_RATIONAL_PARAMETERS : DOUBLE_PARAMETERS);
  }

  @Override
  public boolean isSystemOnly() {
    return false;
  }
}
