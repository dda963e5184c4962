/*
 * Maps a function over a list by handing LoopingFunction.evaluateList the APPLY handler, which
 * collects each result in list order. The function and the list are the first two arguments. Any
 * further arguments become the loop's context through getContext, and an empty list-of-variant
 * value is passed as the starting result.
 */
package com.torneno.core.expr.fn.looping;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * apply(function, list, context...): the list of the function's results for each item. An empty
 * or null list gives an empty list.
 */
public class Apply extends LoopingFunction {
  public final static String FN_NAME = "apply";
  public final static Id FN_ID = new Id(Domain.FN, FN_NAME);

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    // At least two arguments are required: the function, then the list.
    check(params, 2);
    // params[0] is the function and params[1] the list. Arguments from index 2 on are gathered by
    // getContext, and the empty variant list is the seed value evaluateList starts from.
    return evaluateList(evalPath, Functions.APPLY, params[0], params[1], Type.LIST_OF_VARIANT.valueOf(new Variant[0]),
        getContext(params, 2), talsatraScriptContext);
  }
}
