/*
 * Implements isdefault for exactly one argument, comparing the value with the default its own type
 * reports and returning a boolean.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

/*
 * The isdefault function return true if the parameter is the default instance, false otherwise
 */
public class IsDefault extends PublicFunction {

  @Override
  public Value eval(EvalPath evalPath, Value[] body, TalsatraScriptContext context) {
    check(body, 1, 1);
    final Value value = body[0];
    try {
      // The default comes from the argument's own type and is compared with equals; a type that
      // cannot supply one is reported as a FunctionException carrying the original message.
      final Object valueDefault = value.getType()
        .getDefault();
      if (valueDefault.equals(value)) {
        return Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
      } else {
        return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
      }
    } catch (InvalidTypeException ite) {
      throw new FunctionException("Invalid type: " + ite.getMessage(), ite);
    }
  }
  
  public static final String FN_NAME = "isdefault";
}
