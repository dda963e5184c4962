package com.torneno.core.expr.monitoring;

/**
 * Gives the one observer of shared key sets.
 */
public final class KeyInternMetricsObserverProvider {

  private static final KeyInternMetricsObserver OBSERVER = new KeyInternMetricsObserver();

  private KeyInternMetricsObserverProvider() {
  }

  public static KeyInternMetricsObserver get() {
    return OBSERVER;
  }
}
