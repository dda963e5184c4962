/*
 * Offline base tracer that fills in the SafeTracer interface with empty or minimal behaviour and
 * leaves only start and stop for subclasses. The logging, tagging, error-marking and
 * header-injection methods do nothing. Span creation is handed to NoOpSafeTracer.INSTANCE or
 * returns an empty lambda, id getters return null, and the debug and active-span checks return
 * false. isNoOpSafeTracer still reports false, so callers that branch on it treat a subclass as a
 * real tracer.
 */
package com.torneno.environments.client.sail;

import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.ContinuableSpan;
import com.torneno.tracing.NoOpSafeTracer;
import com.torneno.tracing.SafeTracer;

import java.util.Map;

public abstract class OfflineSafeTracer implements SafeTracer {
  /**
   * stop takes no arguments, so a subclass has to remember for itself which trace the matching
   * start opened.
   */
  public abstract void start(OfflineTraceType trace, String traceName);
  public abstract void stop();

  @Override
  public void addLog(Throwable error) {}

  @Override
  public void addLog(Enum<?> event) {}

  @Override
  public void addLogDebug(Throwable error) {}

  @Override
  public void addLogDebug(Enum<?> event) {}

  @Override
  public void addLogDebug(Throwable error, String debugMode) {}

  @Override
  public void addLogDebug(Enum<?> event, String debugMode) {}

  /**
   * Delegates to the shared no-op tracer rather than to start, so spans created here are not seen
   * by a subclass's start and stop.
   */
  @Override
  public CloseableSpan createChildSpanFromContext(Map<String, String> spanContextMap,
      String spanName) {
    return
        NoOpSafeTracer.INSTANCE.createChildSpanFromContext(
        spanContextMap,
        spanName
    );
  }

  @Override
  public CloseableSpan createCloseableSpanWithoutParent(String spanName) {
    return NoOpSafeTracer.INSTANCE.createCloseableSpanWithoutParent(spanName);
  }

  @Override
  public ContinuableSpan createContinuableSpan() {
    // ContinuableSpan is used as a functional interface here, and the returned lambda does nothing
    // when invoked.
    return () -> {};
  }

  @Override
  public CloseableSpan createCloseableNoopSpan() {
    return NoOpSafeTracer.INSTANCE.createCloseableNoopSpan();
  }

  @Override

  public ContinuableSpan createDebugContinuableSpan() {
    return () -> {};
  }

  @Override
  public ContinuableSpan createDebugContinuableSpan(String name) {
    return () -> {};
  }

  @Override

  public String getActiveSpanId() {
    // Returns null rather than an empty string, so callers must check for null before using it.
    return null;
  }

  @Override
  public void inject(Map<String, String> headers) {}

  @Override
  public void injectTextMap(Map<String, String> headers) {}

  @Override
  public void markAsError() {}

  @Override
  public void markAsErrorDebug() { }

  @Override
  public void markAsErrorDebug(String debugName) {}

  @Override
  public void setTag(String key, Number value) {}

  @Override
  public void setTagDebug(String key, Number value, String debugName) {}

  @Override
  public void setTagDebug(String key, Number value) {}

  @Override
  public void setTag(String key, Enum<?> value) {}

  @Override
  public void setTagDebug(String key, Enum<?> value, String debugName) {}

  @Override
  public void setTagDebug(String key, Enum<?> value) {}

  @Override
  public void setTag(Enum<?> key, String value) {}

  @Override
  public void setTagDebug(Enum<?> key, String value, String debugName) {}

  @Override
  public void setTagDebug(Enum<?> key, String value) {}

  @Override
  public void setTag(String key, boolean value) {}

  @Override
  public void setTagDebug(String key, boolean value, String debugName) {}

  @Override
  public void setTagDebug(String key, boolean value) {}

  /**
   * A boxed Boolean; a subclass gets false unless it overrides this.
   */
  @Override
  public Boolean isNoOpSafeTracer() {
    return false;
  }

  @Override
  public String getTraceAndSpanId() {
    // Null as well, like getActiveSpanId and getTraceId.
    return null;
  }

  @Override
  public String getTraceId() {
    return null;
  }

  @Override
  public CloseableSpan createCloseableSpan(String spanName) {
    return NoOpSafeTracer.INSTANCE.createCloseableSpan(spanName);
  }

  @Override
  public CloseableSpan createDebugCloseableSpan(String spanName) {
    return NoOpSafeTracer.INSTANCE.createDebugCloseableSpan(spanName);
  }

  @Override
  public CloseableSpan createDebugCloseableSpan(String spanName, String debugMode) {
    return NoOpSafeTracer.INSTANCE.createDebugCloseableSpan(spanName, debugMode);
  }

  @Override
  public boolean isDebugEnabled() {
    // Callers that check this skip debug-only work, though the debug span methods still return
    // spans if called.
    return false;
  }

  @Override
  public boolean inActiveSpan() {
    // Reports that no span is active even between start and stop.
    return false;
  }
}
