/*
 * Returns, as a list of integers, the 1-based positions where Lin.lin on the two arguments, passed
 * in the given order, yields a non-null, non-zero entry other than Integer.MIN_VALUE.
 */
package com.torneno.core.expr.fn.vector;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.List;

public class WhereIn extends PublicFunction {
  public static final String FN_NAME = "wherein";

  public Value eval(EvalPath callPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 2);
    // Unlike wherecontains, there is no external conversion, scalar wrapping or type validation
    // here.
    Integer[] instances = Lin.lin(args[0], args[1]);
    List<Integer> idParams = new ArrayList();

    for(int i = 0; i < instances.length; ++i) {
      if (instances[i] != null && instances[i] != 0 && instances[i] != Integer.MIN_VALUE) {
        idParams.add(i + 1);
      }
    }

    return Type.LIST_OF_INTEGER.valueOf(idParams.toArray(new Integer[idParams.size()]));
  }
}
