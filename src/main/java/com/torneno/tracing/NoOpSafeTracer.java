/*
 * Implements SafeTracer by doing nothing. Every span factory returns one of two shared lambdas
 * whose close is empty, queries answer false or null, and every inject, log, error-mark and tag
 * call returns at once without reading its arguments. isNoOpSafeTracer is the one query that
 * answers true.
 */
package com.torneno.tracing;

import java.util.Map;

/**
 * The tracer where nothing is traced: spans are empty and tags and logs are dropped.
 */
public final class NoOpSafeTracer implements SafeTracer {

  /**
   * With the private constructor this is the only instance, and since it holds no state any number
   * of callers can share it.
   */
  public static final NoOpSafeTracer INSTANCE = new NoOpSafeTracer();

  /**
   * One span object serves every create call, so closing it any number of times does nothing.
   */
  private static final CloseableSpan NOOP_SPAN = () -> {};
  private static final ContinuableSpan NOOP_CONTINUABLE_SPAN = () -> {};

  private NoOpSafeTracer() {
  }

  @Override
  public CloseableSpan createCloseableSpan(String spanName) {
    // The span name is ignored, and no span is recorded or made active.
    return NOOP_SPAN;
  }

  @Override
  public CloseableSpan createCloseableSpanWithoutParent(String spanName) {
    return NOOP_SPAN;
  }

  @Override
  public CloseableSpan createChildSpanFromContext(Map<String, String> spanContextMap, String spanName) {
    // The context map is neither read nor changed, so no parent link is made.
    return NOOP_SPAN;
  }

  @Override
  public CloseableSpan createCloseableNoopSpan() {
    return NOOP_SPAN;
  }

  @Override
  public CloseableSpan createDebugCloseableSpan(String spanName) {
    return NOOP_SPAN;
  }

  @Override
  public CloseableSpan createDebugCloseableSpan(String spanName, String debugMode) {
    return NOOP_SPAN;
  }

  @Override
  public ContinuableSpan createContinuableSpan() {
    return NOOP_CONTINUABLE_SPAN;
  }

  @Override
  public ContinuableSpan createDebugContinuableSpan() {
    return NOOP_CONTINUABLE_SPAN;
  }

  @Override
  public ContinuableSpan createDebugContinuableSpan(String name) {
    return NOOP_CONTINUABLE_SPAN;
  }

  @Override
  public boolean isDebugEnabled() {
    return false;
  }

  @Override
  public boolean inActiveSpan() {
    return false;
  }

  @Override
  public String getActiveSpanId() {
    // The ids are null, not empty strings, so callers that write them into headers or logs must
    // handle null.
    return null;
  }

  @Override
  public String getTraceId() {
    return null;
  }

  @Override
  public String getTraceAndSpanId() {
    return null;
  }

  /**
   * The headers are left unchanged, so no trace context travels with an outgoing request.
   */
  @Override
  public void inject(Map<String, String> headers) {
  }

  @Override
  public void injectTextMap(Map<String, String> headers) {
  }

  @Override
  public void addLog(Throwable error) {
  }

  @Override
  public void addLog(Enum<?> event) {
  }

  @Override
  public void addLogDebug(Throwable error) {
  }

  @Override
  public void addLogDebug(Enum<?> event) {
  }

  @Override
  public void addLogDebug(Throwable error, String debugMode) {
  }

  @Override
  public void addLogDebug(Enum<?> event, String debugMode) {
  }

  @Override
  public void markAsError() {
  }

  @Override
  public void markAsErrorDebug() {
  }

  @Override
  public void markAsErrorDebug(String debugName) {
  }

  @Override
  public void setTag(String key, Number value) {
  }

  @Override
  public void setTagDebug(String key, Number value) {
  }

  @Override
  public void setTagDebug(String key, Number value, String debugName) {
  }

  @Override
  public void setTag(String key, Enum<?> value) {
  }

  @Override
  public void setTagDebug(String key, Enum<?> value) {
  }

  @Override
  public void setTagDebug(String key, Enum<?> value, String debugName) {
  }

  @Override
  public void setTag(Enum<?> key, String value) {
  }

  @Override
  public void setTagDebug(Enum<?> key, String value) {
  }

  @Override
  public void setTagDebug(Enum<?> key, String value, String debugName) {
  }

  @Override
  public void setTag(String key, boolean value) {
  }

  @Override
  public void setTagDebug(String key, boolean value) {
  }

  @Override
  public void setTagDebug(String key, boolean value, String debugName) {
  }

  @Override
  public Boolean isNoOpSafeTracer() {
    // Although the return type is a boxed Boolean, this class never returns null here.
    return true;
  }
}
