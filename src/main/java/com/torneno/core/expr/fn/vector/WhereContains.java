/*
 * Returns the 1-based positions at which the array produced by Lin.lin holds an entry that is
 * non-null, non-zero and not Integer.MIN_VALUE. Both arguments are first converted with external
 * and, when scalar, wrapped into one-element lists, then checked by Contains.validate before that
 * call. When nothing matches, the result is an empty list rather than a default.
 */
package com.torneno.core.expr.fn.vector;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.fn.set.Contains;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WhereContains extends PublicFunction {
  public static final String FN_NAME = "wherecontains";

  public Value eval(EvalPath callPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 2, 2);
    Value left = ensureList(args[0].external(ctx.getSession()));
    Value right = ensureList(args[1].external(ctx.getSession()));
    Contains.validate(left.getType(), right.getType());
    // The arguments are passed in reverse order, right before left, so swapping them changes which
    // array the positions refer to.
    Integer[] instances = Lin.lin(right, left);
    List<Integer> idParams = new ArrayList();

    for(int i = 0; i < instances.length; ++i) {
      if (instances[i] != null && instances[i] != 0 && instances[i] != Integer.MIN_VALUE) {
        idParams.add(i + 1);
      }
    }

    return Type.LIST_OF_INTEGER.valueOf(idParams.toArray(new Integer[idParams.size()]));
  }

  private Value ensureList(Value v) {
    Type type = v.getType();
    if (type.isListType()) {
      return v;
    } else {
      Object[] array = type.newArray(1);
      array[0] = v.getValue();
      Type ltype = type.listOf();
      // When the scalar type has no list type, the value comes back unwrapped and still scalar.
      return ltype == null ? v : ltype.valueOf(array);
    }
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
