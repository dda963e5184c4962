/*
 * Evaluates expression strings with the shared script engine, either in a caller-supplied context
 * or in a fresh top-level context built for each call.
 */
package com.torneno.environments.core;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.TalsatraScriptEngine;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.portable.Value;

public final class ExpressionEvaluator {

  private ExpressionEvaluator() {}

  public static Value<?> eval(final String expression) throws Exception {
    final TalsatraScriptContextTop talsatraScriptContext = TalsatraScriptContextBuilder.init().buildTop();
    return evalWithContext(expression, talsatraScriptContext);
  }

  public static Value<?> evalWithContext(final String expression, final TalsatraScriptContext talsatraScriptContext) throws Exception {
    // Both boolean engine arguments are fixed at false here, and eval reaches the engine only
    // through this call.
    return TalsatraScriptEngine.get().eval(expression, talsatraScriptContext, false, false);
  }

  // Evaluates the expression with an eval path marked as inside a system rule.
  public static Value<?> evalInSystemRule(final String expression) throws Exception {
    final TalsatraScriptContextTop talsatraScriptContext = TalsatraScriptContextBuilder.init().buildTop();
    // Uses the EvalPath overload instead of evalWithContext, so the flagged path takes the place
    // of the two boolean arguments.
    return TalsatraScriptEngine.get().eval(expression, talsatraScriptContext, EvalPath.init().insideSystemRule(true));
  }
}
