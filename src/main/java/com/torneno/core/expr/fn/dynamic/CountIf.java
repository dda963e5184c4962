/*
 * Counts how many values satisfy a criteria built from the second argument's text. A list first
 * argument is scanned element by element, and any other value is tested once, so it yields 0 or 1.
 * For example, a three-element list with two matching elements returns 2.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Criteria;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public class  CountIf extends PublicFunction {
  public static final String FN_NAME = "countif";

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    // make no usage of the eval path

    nullCheck(value, 2, 2);

    // The criteria is parsed from the second argument rendered as a string in the caller's
    // session, so non-string criteria values go through their string form.
    Criteria inputCriteria = new Criteria(value[1].toString(ctx.getSession()), ctx.getExpressionEnvironment());

    int count = 0;
    Value input = value[0];
    Type t = input.getType();

    try {
      if (t.isListType()) {
        Type elementType = t.typeOf();
        int length = input.getLength();
        for (int i = 0; i < length; i++) {
          // Each raw element is rewrapped with the list's element type so the criteria compares
          // typed values rather than storage objects.
          if (inputCriteria.eval(elementType.valueOf(input.getElementAt(i)), ctx)) {
            count++;
          } 
        }
      } else if (inputCriteria.eval(input, ctx)) {
        count++;
      } 
    } catch (InvalidTypeException e) {
      // Type mismatches raised while comparing are surfaced as a function error, keeping the
      // original exception as the cause.
      throw new FunctionException("Invalid type: " + e.getMessage(), e);
    }
    return Type.INTEGER.valueOf(count);
  }

}
