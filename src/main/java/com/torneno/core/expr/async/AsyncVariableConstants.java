/*
 * Holds metric key names and value-map keys used by async variables, plus the status enum they
 * report. The placeholder keys are built from the shared prefix, so
 * APE_FETCH_SUCCESS_PRODUCT_METRICS_KEY is "asyncVariable.asyncPlaceholder.fetch.success".
 */
package com.torneno.core.expr.async;

/**
 * Common constants to support the Async Variable feature
 */
public final class AsyncVariableConstants {

  public static final String ASYNC_VARIABLE_EVAL_TIME_PRODUCT_METRIC_KEY = "asyncVariable.evalTimeInMs";

  public static final String ASYNC_VARIABLE_PRODUCT_METRICS_PREFIX = "asyncVariable.";

  /**
   * Ends with a dot so a rule name can be appended directly to form a per-rule key.
   */
  public static final String APE_FOR_RULE_PRODUCT_METRICS_PREFIX = ASYNC_VARIABLE_PRODUCT_METRICS_PREFIX + "asyncPlaceholder.forRule.";

  public static final String APE_FETCH_SUCCESS_PRODUCT_METRICS_KEY = ASYNC_VARIABLE_PRODUCT_METRICS_PREFIX + "asyncPlaceholder.fetch.success";

  public static final String APE_FETCH_FAILURE_PRODUCT_METRICS_KEY = ASYNC_VARIABLE_PRODUCT_METRICS_PREFIX + "asyncPlaceholder.fetch.failure";

  public static final String VALUE_KEY_ERROR = "error";

  public static final String VALUE_KEY_EVAL_ID = "evalId";

  public static final String VALUE_KEY_COMPLETED = "completed";

  public static final String VALUE_KEY_FALLBACK_TO_SYNCHRONOUS = "exec_on_same_thread";

  public static final String VALUE_KEY_RESULTS = "results";

  /**
   * Private so the constants holder is never instantiated.
   */
  private AsyncVariableConstants() {
    // noop
  }

  public enum AsyncVariableStatus {
    UNKNOWN,
    REFRESH,
    INCOMPLETE_DEPENDENCIES,
    IN_PROGRESS,
    FALLBACK_TO_SYNCHRONOUS,
    COMPLETE;

    /**
     * Null maps to UNKNOWN; any other text goes to valueOf, which is case-sensitive and throws
     * IllegalArgumentException on an unmatched name, so "complete" fails while "COMPLETE"
     * succeeds.
     */
    public static AsyncVariableStatus fromString(String status) {
      if (status == null) {
        return UNKNOWN;
      }
      return AsyncVariableStatus.valueOf(status);
    }
  }
}
