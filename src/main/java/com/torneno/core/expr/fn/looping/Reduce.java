package com.torneno.core.expr.fn.looping;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * reduce(function, initial, list, context...): calls the function with the accumulated value and
 * each item in turn; the last call's result is the result. An empty list gives the initial value.
 */
public class Reduce extends LoopingFunction {
  public final static String FN_NAME = "reduce";
  public final static Id FN_ID = new Id(Domain.FN, FN_NAME);

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    check(params, 3);
    return evaluateList(evalPath, Functions.REDUCE, params[0], params[2], params[1], params[1], getContext(params, 3),
        talsatraScriptContext);
  }
}
