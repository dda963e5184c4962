package com.torneno.core.expr;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A total that the threads of one evaluation add to, e.g. milliseconds waited or threads started.
 * It also keeps the largest single amount added.
 */
public final class EvaluationThreadMetric {

  private final AtomicLong current = new AtomicLong();
  private final AtomicLong max = new AtomicLong();

  public void increment(final long amount) {
    current.addAndGet(amount);
    max.accumulateAndGet(amount, Math::max);
  }

  public long getCurrent() {
    return current.get();
  }

  public long getMax() {
    return max.get();
  }
}
