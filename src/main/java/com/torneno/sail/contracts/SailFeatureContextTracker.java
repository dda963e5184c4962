package com.torneno.sail.contracts;

import java.util.function.Supplier;

/**
 * Runs a step of an interface evaluation as a named feature context (for timing and tracing).
 */
public interface SailFeatureContextTracker {

  void trackMethod(Class<?> owner, String methodName, Runnable method);

  <T> T trackMethod(Class<?> owner, String methodName, Supplier<T> method);
}
