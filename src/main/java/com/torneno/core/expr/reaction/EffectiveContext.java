package com.torneno.core.expr.reaction;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;

/**
 * The context and eval path that the value of a save is evaluated in.
 */
final class EffectiveContext {

  private final TalsatraScriptContext talsatraScriptContext;
  private final EvalPath evalPath;

  EffectiveContext(TalsatraScriptContext talsatraScriptContext, EvalPath evalPath) {
    this.talsatraScriptContext = talsatraScriptContext;
    this.evalPath = evalPath;
  }

  TalsatraScriptContext getTalsatraScriptContext() {
    return talsatraScriptContext;
  }

  EvalPath getEvalPath() {
    return evalPath;
  }
}
