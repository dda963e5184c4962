/*
 * Declares the tracing calls that evaluation code makes: opening closeable or continuable spans,
 * reading trace and span ids, writing the trace context into header maps, and attaching logs,
 * error marks and tags to the current span. Every log, error-mark and tag call has a debug twin.
 * Many debug forms also have an overload that takes a debug mode or debug name string.
 */
package com.torneno.tracing;

import java.util.Map;

/**
 * Traces an evaluation in spans with tags and logs. A tracer never fails the work it traces. The
 * debug forms only trace when debug tracing is on (for the named debug mode, where one is given).
 */
public interface SafeTracer {

  CloseableSpan createCloseableSpan(String spanName);

  CloseableSpan createCloseableSpanWithoutParent(String spanName);

  CloseableSpan createChildSpanFromContext(Map<String, String> spanContextMap, String spanName);

  CloseableSpan createCloseableNoopSpan();

  CloseableSpan createDebugCloseableSpan(String spanName);

  CloseableSpan createDebugCloseableSpan(String spanName, String debugMode);

  ContinuableSpan createContinuableSpan();

  ContinuableSpan createDebugContinuableSpan();

  ContinuableSpan createDebugContinuableSpan(String name);

  boolean isDebugEnabled();

  boolean inActiveSpan();

  String getActiveSpanId();

  String getTraceId();

  String getTraceAndSpanId();

  void inject(Map<String, String> headers);

  void injectTextMap(Map<String, String> headers);

  void addLog(Throwable error);

  void addLog(Enum<?> event);

  void addLogDebug(Throwable error);

  void addLogDebug(Enum<?> event);

  void addLogDebug(Throwable error, String debugMode);

  void addLogDebug(Enum<?> event, String debugMode);

  void markAsError();

  void markAsErrorDebug();

  void markAsErrorDebug(String debugName);

  /**
   * Tag setters are overloaded by value type (Number, Enum, boolean). The String-valued form takes
   * an Enum key instead of a String key.
   */
  void setTag(String key, Number value);

  void setTagDebug(String key, Number value);

  void setTagDebug(String key, Number value, String debugName);

  void setTag(String key, Enum<?> value);

  void setTagDebug(String key, Enum<?> value);

  void setTagDebug(String key, Enum<?> value, String debugName);

  void setTag(Enum<?> key, String value);

  void setTagDebug(Enum<?> key, String value);

  void setTagDebug(Enum<?> key, String value, String debugName);

  void setTag(String key, boolean value);

  void setTagDebug(String key, boolean value);

  void setTagDebug(String key, boolean value, String debugName);

  /**
   * Returns a boxed Boolean, so a caller that unboxes it directly throws NullPointerException if
   * an implementation returns null.
   */
  Boolean isNoOpSafeTracer();
}
