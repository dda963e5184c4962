/*
 * Records a value in the evaluation's diagnostics under a text key and returns the value as the
 * result, so the call can wrap an expression. When diagnostics are disabled nothing is recorded,
 * but the value is still returned.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.Diagnostics;

import java.util.Set;

/**
 * addDiagnosticToScriptContext_talsatra_internal(key, value): adds the value to the diagnostics of the evaluation under the key, and returns the value.
 */
public class AddDiagnosticToScriptContext extends PublicFunction {
  public static final String FN_NAME = "addDiagnosticToScriptContext_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 2, 2);
    final Diagnostics diagnostics = context.getDiagnostics();
    // The key is cast only inside this branch, so with diagnostics off the key argument is never
    // converted.
    if (diagnostics.isEnabled()) {
      diagnostics.addDiagnostic(Type.STRING.castStorage(args[0], context.getSession()), args[1]);
    }
    return args[1];
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
