/*
 * Builds a list by repeating a pattern count times. A list pattern is cycled element by element
 * into a new list of the same list type. A scalar pattern fills each slot of a new list of its own
 * type. Count must lie between 0 and 1,000,000, and type errors are rethrown as FunctionException.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public class Duplicate extends PublicFunction {
  public static final String FN_NAME = "duplicate";

  public Duplicate() {}

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext context) {
    check(params, 2, 2);
    int count = params[0].intValue();
    if (count > 1000000) {
      throw new FunctionException("Count " + count + " exceeds maximum count (1000000)");
    } else if (count < 0) {
      throw new FunctionException("Invalid count (" + count + ")");
    }
    Value pattern = params[1];
    Object patternValue = pattern.getValue();
    Type patternType = pattern.getType();
    try {
      if (patternType.isListType()) {
        int patternLength = pattern.getLength();
        // This guard keeps the modulo below from dividing by zero; an empty pattern with a count
        // of 0 still returns an empty list.
        if (patternLength == 0 && count > 0) {
          throw new FunctionException("Cannot duplicate an empty list pattern");
        }
        Object[] ret = patternType.typeOf().newArray(count);
        for (int i = 0; i < count; i++) {
          // Pattern [a, b, c] with count 5 gives [a, b, c, a, b].
          ret[i] = pattern.getElementAt(i % patternLength);
        }
        return patternType.valueOf(ret);
      } else {
        Object[] ret = patternType.newArray(count);
        for (int i = 0; i < count; i++) {
          ret[i] = patternValue;
        }
        return patternType.listOf().valueOf(ret);
      }
    } catch (InvalidTypeException t) {
      throw new FunctionException("Invalid type: " + t.getMessage(), t);
    }
  }
}
