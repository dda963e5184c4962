package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Stands for a function that does not exist but is mocked: the mock answers for it, and a call
 * that falls through to it fails.
 */
public class PlaceholderSubstitutedFunction extends PublicFunction {

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    throw new FunctionException("The function " + getName() + " does not exist; only its mock can be called");
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
