package com.torneno.core.expr;

/**
 * Counts the calls of functions and rules, and the parameters they are called with, for product
 * metrics.
 */
public interface FunctionCallProductMetricService {

  void countFunctionCall(String functionName, boolean isSystemOnlyFunction, boolean isInsideSysRule, CalledParameters calledParameters);

  boolean shouldCaptureProductMetrics();
}
