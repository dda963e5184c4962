package com.torneno.core.monitoring;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;

/**
 * One log record of a rule or function that ran: what it was, how long it took in all and without
 * what it called, and where in the evaluation it ran.
 */
public final class ExpressionLoggingData {

  private final String name;
  private final ExpressionType expressionType;
  private final String uuid;
  private final long millis;
  private final long execMillisWithoutChildren;
  private final EvalPath evalPath;
  private final TalsatraScriptContext context;

  public ExpressionLoggingData(final String name, final ExpressionType expressionType, final long millis,
      final long execMillisWithoutChildren, final EvalPath evalPath, final TalsatraScriptContext context) {
    this(name, expressionType, null, millis, execMillisWithoutChildren, evalPath, context);
  }

  public ExpressionLoggingData(final String name, final ExpressionType expressionType, final String uuid, final long millis,
      final long execMillisWithoutChildren, final EvalPath evalPath, final TalsatraScriptContext context) {
    this.name = name;
    this.expressionType = expressionType;
    this.uuid = uuid;
    this.millis = millis;
    this.execMillisWithoutChildren = execMillisWithoutChildren;
    this.evalPath = evalPath;
    this.context = context;
  }

  public String getName() {
    return name;
  }

  public ExpressionType getExpressionType() {
    return expressionType;
  }

  /**
   * The rule's UUID; null for a function.
   */
  public String getUuid() {
    return uuid;
  }

  public long getMillis() {
    return millis;
  }

  public long getExecMillisWithoutChildren() {
    return execMillisWithoutChildren;
  }

  public EvalPath getEvalPath() {
    return evalPath;
  }

  public TalsatraScriptContext getContext() {
    return context;
  }
}
