package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Set;

/**
 * Counts the number of any kind of value:
 *   count(1,2,3) = 3
 *   count(list(1,2,3),2,3) = 5
 *   count(mylist) where mylist is null = 1
 *   count(myval) where myval is null = 1
 */
public class Count extends PublicFunction {
  public static final String FN_NAME = "count";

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
    // Zero arguments are rejected rather than counted as 0, and this exception is not rewrapped.
    if (vs.length == 0) {
      throw new IllegalArgumentException("Cannot count empty parameters");
    }
    int total = 0;
    for (int i = 0; i < vs.length; i++) {
      Type type = vs[i].getType();
      try {
        // A null list counts as one item, not zero, e.g. count(mylist) = 1 when mylist is null;
        // every other value adds its own length.
        if (type.isListType() && vs[i].getValue() == null) {
          total++;
        } else {
          total += vs[i].getLength();
        }
      } catch (InvalidTypeException e) {
        throw new FunctionException("Could not count items: InvalidTypeException: " + e.getMessage() , e);
      } catch (IllegalArgumentException e) {
        throw new FunctionException("Could not count items: IllegalArgumentException: " + e.getMessage() , e);
      }
    }
    return total;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
