/*
 * Returns the default value of a type chosen by its integer id.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public class Default extends PublicFunction {

  public static final String FN_NAME = "default";

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    check(value, 1, 1);

    // The single argument is cast to an integer and used as the type id.
    Integer typeId =
            Type.INTEGER.cast(value[0], context.getSession()).getValue();

    try {
      // An unknown id raises InvalidTypeException, which is rethrown as FunctionException with its
      // message.
      return Type.getType(typeId).getDefault();
    } catch (InvalidTypeException e) {
      throw new FunctionException("Invalid type: " + e.getMessage(), e);
    }
  }

}
