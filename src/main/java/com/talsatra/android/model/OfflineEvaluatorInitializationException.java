package com.talsatra.android.model;

/**
 * The offline evaluator could not be set up for the form, so it cannot be evaluated offline.
 */
public class OfflineEvaluatorInitializationException extends RuntimeException {

  public OfflineEvaluatorInitializationException() {
    super("The offline evaluator could not be initialized");
  }

  public OfflineEvaluatorInitializationException(Throwable cause) {
    super("The offline evaluator could not be initialized", cause);
  }
}
