package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

/**
 * Counts the number of any kind of value:
 *   count(1,2,3) = 3
 *   count(list(1,2,3),2,3) = 5
 *   count(mylist) where mylist is null = 0
 *   count(myval) where myval is null = 0
 */
public class CountZeroOnNull extends PublicFunction {
  public static final String FN_NAME = "countzeroonnull_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  @Override
  public Value eval(EvalPath path, Value[] params, TalsatraScriptContext context) {
    return Type.INTEGER.valueOf(Integer.valueOf(count(params)));
  }

  /**
   * Counts the number of items in the collection
   *
   * @return the number of items.  Assures at least 0;
   */
  public static int count(Value[] vs) throws FunctionException {
    // Zero arguments are rejected rather than counted as 0, the same rule as Count.
    if (vs.length == 0) {
      throw new IllegalArgumentException("Cannot count empty parameters");
    }
    int total = 0;
    for (int i = 0; i < vs.length; i++) {
      Value unwrapValue = vs[i];
      // A missing argument adds nothing to the total.
      if (unwrapValue == null) continue;
      // Values nested inside Values are unwrapped down to the innermost one, so a wrapped null is
      // still seen as null below.
      while (unwrapValue.getValue() instanceof Value) {
        unwrapValue = (Value)unwrapValue.getValue();
      }
      // Unlike Count, a null value or null list adds zero here.
      if (unwrapValue.isNull()) continue;
      try {
        total += unwrapValue.getLength();
      } catch (InvalidTypeException e) {
        throw new FunctionException("Could not count items: InvalidTypeException: " + e.getMessage() , e);
      } catch (IllegalArgumentException e) {
        throw new FunctionException("Could not count items: IllegalArgumentException: " + e.getMessage() , e);
      }
    }
    return total;
  }
}
