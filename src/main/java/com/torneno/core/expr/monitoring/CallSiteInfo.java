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
  private final String esId;

  public CallSiteInfo(TalsatraScriptContext context, EvalPath evalPath, int lineNumber) {
    this.context = context;
    this.evalPath = evalPath;
    this.lineNumber = lineNumber;
    this.esId = null;
  }

  /**
   * A call site known only by the id of the evaluation it belongs to.
   */
  public CallSiteInfo(String esId) {
    this.context = null;
    this.evalPath = null;
    this.lineNumber = -1;
    this.esId = esId;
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

  public String getEsId() {
    return esId;
  }
}
