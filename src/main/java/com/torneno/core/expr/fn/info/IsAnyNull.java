/*
 * Implements isanynull for exactly one argument. It returns true when the argument holds at least
 * one element that is null, either as a Java reference or by its element type's own null test. A
 * null value or a zero length yields false.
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

public class IsAnyNull extends PublicFunction {
  public static final String FN_NAME = "isanynull";

  @Override
  public Value eval(EvalPath evalPath, Value[] body, TalsatraScriptContext context) {
    check(body, 1, 1);
    return Type.BOOLEAN.valueOf(isAnyNull(body[0]));
  }

  /**
   * Returns the Integer boolean constants, which the caller wraps with the boolean type. Elements
   * are checked with the instance type from typeOf(), and a failed type lookup is rethrown as a
   * FunctionException naming the value's type.
   */
  public static final Integer isAnyNull(Value v) {
    Object objValue = v.getValue();
    if (objValue != null) {
      int length = v.getLength();
      if (length > 0) {
        Type<?> t = v.getType();
        try {
          @SuppressWarnings("rawtypes")
          Type instanceType = v.getType().typeOf();
          for (int i = 0; i < length; i++) {
            Object el = v.getElementAt(i);
            // Stops at the first null element it finds.
            if (el == null || instanceType.isNull(el)) {
              return Constants.BOOLEAN_TRUE;
            }
          }
        } catch (InvalidTypeException ite) {
          throw new FunctionException("Could not obtain type of " + t + ": " + ite.getMessage(), ite);
        }
      }
    }
    return Constants.BOOLEAN_FALSE;
  }
}
