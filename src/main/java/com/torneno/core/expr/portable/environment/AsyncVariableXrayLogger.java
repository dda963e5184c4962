package com.torneno.core.expr.portable.environment;

/**
 * Proxy to Xray Async Evaluation logic that reports Xray data from Async Evaluation.
 */
public interface AsyncVariableXrayLogger {

  /**
   * Gets the Runnable to be run at the start of an async evaluation.
   */
  Runnable getAsyncEvaluationXrayStarter();

  /**
   * Called when the async evaluation is complete.
   */
  void completeAsyncEvaluation(int index);
}
