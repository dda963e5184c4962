/*
 * Returns the 1-based positions of the true entries in a boolean list, counting an entry as true
 * when it is non-null, non-zero and not Integer.MIN_VALUE. A first pass counts matches to size the
 * result array exactly and a second pass fills it. An optional second argument, cast to a list of
 * integers, is returned instead when the list is null or holds no true entry.
 */
package com.torneno.core.expr.fn.vector;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class Where extends PublicFunction {
  public static final String FN_NAME = "where";

  public Value eval(EvalPath callPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 2);
    Value b = args[0];
    // Without a second argument the fallback is an empty integer list.
    Value defaultValue = (args.length == 2) ? Type.LIST_OF_INTEGER.cast(args[1], ctx.getSession()) : Type.LIST_OF_INTEGER.valueOf(new Integer[0]);
    Integer[] booleans = Type.LIST_OF_BOOLEAN.cast(b, ctx.getSession()).getValue();
    if (booleans == null) {
      return defaultValue;
    } else {
      int size = booleans.length;
      int count = 0;

      for(Integer truth : booleans) {
        if (truth != null && truth != Integer.MIN_VALUE && truth != 0) {
          ++count;
        }
      }

      Integer[] results = new Integer[count];
      int ix = 0;

      for(int i = 0; i < size; ++i) {
        Integer truth = booleans[i];
        if (truth != null && truth != Integer.MIN_VALUE && truth != 0) {
          // Positions are stored as i + 1, so for [1, 0, null, 1] the result is [1, 4].
          results[ix++] = i + 1;
        }
      }

      return count > 0 ? Type.LIST_OF_INTEGER.valueOf(results) : defaultValue;
    }
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
