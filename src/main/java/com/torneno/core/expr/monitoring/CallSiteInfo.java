package com.torneno.core.expr.monitoring;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;

/**
 * Where in an evaluation something happened: the context, the evaluation path and the line of
 * the expression (-1 when unknown).
 */
public final class CallSiteInfo {

  private final TalsatraScriptContext context;
  private final EvalPath evalPath;
  private final int lineNumber;

  public CallSiteInfo(TalsatraScriptContext context, EvalPath evalPath, int lineNumber) {
    this.context = context;
    this.evalPath = evalPath;
    this.lineNumber = lineNumber;
  }

  public TalsatraScriptContext getContext() {
    return context;
  }

  public EvalPath getEvalPath() {
    return evalPath;
  }

  public int getLineNumber() {
    return lineNumber;
  }
}
