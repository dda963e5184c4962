package com.torneno.core.expr.portable;

import com.torneno.core.monitoring.ExpressionLoggingData;

/**
 * Records how long rules and functions ran, where the system supports it.
 */
public interface LogRecorder {

  boolean isLogRecorderSupported();

  void recordData(ExpressionLoggingData data);
}
