/*
 * Reports numeric type ids of its arguments. One argument yields a single integer. Several
 * arguments yield an integer list in argument order, so (text, number) gives a two-element list.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class TypeOf extends PublicFunction {


  public static final String FN_NAME = "typeof";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 1);
    // With one argument the result is a plain integer rather than a one-element list.
    if (args.length == 1) {
      return Type.INTEGER.valueOf(Integer.valueOf(args[0].getType().getTypeId().intValue()));
    }
    // The array is sized to the argument count, so position i holds the id of argument i.
    Integer[] rtn = new Integer[args.length];
    for (int i = 0; i < args.length; ++i) {
      rtn[i] = args[i].getType().getTypeId().intValue();
    }
    return Type.LIST_OF_INTEGER.valueOf(rtn);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
