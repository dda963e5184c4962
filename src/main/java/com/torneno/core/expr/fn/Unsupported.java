package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.Set;

/**
 * Stands under the name of a function that this environment does not support: calling it fails
 * with an error naming the function.
 */
public class Unsupported extends PublicFunction {
  private final String functionName;

  public Unsupported(String functionName) {
    this.functionName = functionName;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    throw new FunctionException("The function " + functionName + " is not supported");
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return Collections.emptySet();
  }
}
