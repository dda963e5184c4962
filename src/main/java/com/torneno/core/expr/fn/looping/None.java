/*
 * Script function none: after check(params, 2), it passes the first two arguments to evaluateList
 * with the NONE handler and TRUE, and any arguments from index 2 on as context.
 */
package com.torneno.core.expr.fn.looping;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class None extends BooleanLoopingFunction {
  public final static String FN_NAME = "none";
  public final static Id FN_ID = new Id(Domain.FN, FN_NAME);

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    check(params, 2);
    return evaluateList(evalPath, Functions.NONE, params[0], params[1], TRUE, getContext(params, 2), talsatraScriptContext);
  }
}
