package com.torneno.core.expr;

/**
 * Told the result of each tree node an evaluation path evaluates, e.g. to trace an evaluation.
 */
public interface EvaluationResultHandler {

  void onEvalSuccessful(Tree tree, EvalPath evalPath, Object result);

  void onEvalFailure(Tree tree, EvalPath evalPath, Throwable failure);

  /**
   * Whether the evaluation it handles runs as inside a system rule.
   */
  boolean getIsInsideSysRule();
}
