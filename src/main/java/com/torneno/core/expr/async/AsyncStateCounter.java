package com.torneno.core.expr.async;

public interface AsyncStateCounter {
  /**
   * Read the current state, should be strongly thread safe but cannot hard assert
   */
  long get();
  /**
   * Advances the state and returns the value after the change.
   */
  long incrementAndGet();
}
