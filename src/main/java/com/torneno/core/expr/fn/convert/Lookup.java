/*
 * Returns the one-based position of a target in a list, or a fallback when the target is absent;
 * with four arguments it instead acts as DisplayValue.displayValue. The shorter forms take the
 * array first and the target second. An optional third argument is the fallback, cast to integer
 * and replaced by -1 when the cast fails.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Set;

public class Lookup extends PublicFunction {
  private final static int DEFAULT_LOOKUP_VALUE = -1;
  public final static String FN_NAME = "lookup";

  @Override
  public Value eval(EvalPath path, Value[] v, TalsatraScriptContext asc) {
    check(v, 2, 4);

    // v is passed unchanged, so in this form v[0] is read as the target and v[1] as the array, the
    // reverse of the two- and three-argument forms.
    if (v.length == 4) {
      return DisplayValue.displayValue(v, asc);
    }

    Value array = v[0];
    Value target = v[1];

    Value result;
    if (v.length >= 3) {
      try {
        result = Type.INTEGER.cast(v[2], asc.getSession());
      } catch (InvalidTypeException e) {
        // fall back to the default if the third argument is not an integer
        result = Type.INTEGER.valueOf(DEFAULT_LOOKUP_VALUE);
      }
    } else {
      result = Type.INTEGER.valueOf(DEFAULT_LOOKUP_VALUE);
    }

    if (array == null) {
      return result;
    }

    Type arrayType = array.getType();

    try {
      if (arrayType.isListType()) {
        Type elementType = arrayType.typeOf(); // primitive type, dictionary has
                                               // special logic
        if (!elementType.equals(target.getType())) {
          target = elementType.cast(target, asc.getSession());
        }

        if (array.getValue() == null) {
          return result;
        }
        Object ta = target.getValue();

        int length = array.getLength();
        for (int i = 0; i < length; i++) {
          Object j = array.getElementAt(i);
          if (ta == null) {
            // A null target matches the first element that is Java null; positions count from 1,
            // so a match at index 0 returns 1.
            if (j == null) {
              return Type.INTEGER.valueOf(i + 1);
            }
            continue;
          }

          if (ta.equals(j)) {
            return Type.INTEGER.valueOf(i + 1);
          }
        }
      } else {
        // A non-list array acts as a one-item list: an equal target gives 1, and anything else
        // keeps the fallback.
        if (!arrayType.equals(target.getType())) {
          target = arrayType.cast(target, asc.getSession());
        }

        if (target.equals(array)) {
          result = Type.INTEGER.valueOf(1);
        }
      }
    } catch (InvalidTypeException
        | ArrayIndexOutOfBoundsException
        | IllegalArgumentException e) {
      // Return the default
    }

    return result;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
