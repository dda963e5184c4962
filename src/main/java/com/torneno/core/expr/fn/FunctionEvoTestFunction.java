package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * First version of the internal function that tests function evolution: whatever its arguments,
 * it answers the name of the version that ran, so a test sees which version a call reached.
 */
public class FunctionEvoTestFunction extends PublicFunction {
  public static final FunctionEvoTestFunction INSTANCE = new FunctionEvoTestFunction("v0");

  private final String version;

  protected FunctionEvoTestFunction(String version) {
    this.version = version;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    return Type.STRING.valueOf(version);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
