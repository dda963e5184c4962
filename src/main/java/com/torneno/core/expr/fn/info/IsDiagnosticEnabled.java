/*
 * Reports, as a boolean value, whether the diagnostics of the calling context are enabled. It
 * takes no arguments. addDiagnosticToScriptContext_talsatra_internal records a value only when
 * this is true.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Whether the evaluation collects diagnostics.
 */
public class IsDiagnosticEnabled extends PublicFunction {
  public static final String FN_NAME = "isDiagnosticEnabled_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 0, 0);
    // The setting is read on each call, so the answer follows the context in use.
    return Type.getBooleanValue(context.getDiagnostics().isEnabled());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
