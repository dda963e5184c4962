/*
 * Reports whether a dictionary argument is null, empty, or holds only entries whose values are
 * themselves null or empty, and returns the answer as a script boolean. Each emptiness test goes
 * to IsNullOrEmpty.isNullOrEmpty, first on the whole dictionary value and then on each entry value
 * in turn.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class IsDictionaryNullOrEmptyTalsatraInternal extends PublicFunction {
  public static final String FN_NAME = "isDictionaryNullOrEmpty_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext ctx) {
    check(parameters, 1, 1);
    Value value = parameters[0];
    Type type = value.getType();
    // Rejecting every other type here keeps the later cast to Dictionary from failing.
    if (!Type.DICTIONARY.equals(type)) {
      throw new IllegalArgumentException("Only a dictionary argument is allowed. Received a " + type.getTypeName());
    }

    if (IsNullOrEmpty.isNullOrEmpty(value)) {
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
    }

    Dictionary dictionary = (Dictionary) value.getValue();
    // Stops at the first entry whose value is not null or empty, so {a: null, b: 5} yields false
    // while {a: null} yields true.
    for (Variant var : dictionary.values()) {
      if (!IsNullOrEmpty.isNullOrEmpty(var)) {
        return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
      }
    }

    return Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
  }
}
