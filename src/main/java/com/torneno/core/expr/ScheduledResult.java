package com.torneno.core.expr;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.util.PortableHashCodeBuilder;

import java.util.Objects;

/**
 * Holds the result of the scheduling call.
 */
public final class ScheduledResult {
  /**
   * Integer.MIN_VALUE marks a hash that has not been computed yet.
   */
  private static final int UNCOMPUTED_HASHCODE = 0x80000000;

  /**
   * Threads racing here compute the same value; volatile makes the stored value visible to the
   * others.
   */
  private volatile int hashCode = UNCOMPUTED_HASHCODE;

  private final Value result;
  private final ReevaluationMetrics.Snapshot metricSnapshot;
  private final Throwable pendingThrowable;
  private final long elapsedMillis;
  /**
   * A single shared instance holding a NULL-typed value, with no throwable, no metrics and 0 ms.
   */
  private static ScheduledResult DEFAULT_SCHEDULED_RESULT_SENTINEL = new ScheduledResult();

  private ScheduledResult() {
    this.result = Type.NULL.valueOf(null);
    this.metricSnapshot = null;
    this.pendingThrowable = null;
    this.elapsedMillis = 0;
  }
  /**
   * This constructor should be used for a successfully evaluated value.
   */
  public ScheduledResult(final Value value, final ReevaluationMetrics.Snapshot metricSnapshot, final long elapsedMillis) {
    // A successful result must carry a value; a null value would be indistinguishable from a
    // failure in toString.
    if (value == null) {
      throw new NullPointerException("Value");
    }
    this.result = value;
    this.metricSnapshot = metricSnapshot;
    this.pendingThrowable = null;
    this.elapsedMillis = elapsedMillis;
  }

  /**
   * This constructor should be used ONLY in the event of a translatable, runtime throwable to be saved
   * for later deferred translation.
   */
  public ScheduledResult(final Throwable throwable, ReevaluationMetrics.Snapshot metricsSnapshot, final long elapsedMillis) {
    if (throwable == null) {
      throw new NullPointerException("Throwable");
    }
    this.result = null;
    this.metricSnapshot = metricsSnapshot;
    this.pendingThrowable = throwable;
    this.elapsedMillis = elapsedMillis;
  }

  public static ScheduledResult getDefaultScheduledResult() {
    return DEFAULT_SCHEDULED_RESULT_SENTINEL;
  }

  /**
   * <p>
   * Gets the result of the evaluation. Calling this method rethrows any
   * exception encountered during deferred evaluation.
   * </p>
   * @return evaluated value
   */
  public Value getValue() {
    // Rethrow pending throwable if present
    if (pendingThrowable != null) {
      // The stored throwable is rethrown on every call, not just the first.
      throw UndeclaredExceptionFactory.throwPending(pendingThrowable);
    }

    return result;
  }

  /**
   * Get metrics snapshot for other delegates
   * @return metrics snapshot
   */

  public ReevaluationMetrics.Snapshot getMetricSnapshot() {
    return metricSnapshot;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("ScheduledResult [");
    if (result != null) {
      sb.append("value=" + result);
    } else if (pendingThrowable != null) {
      sb.append("throwable=" + pendingThrowable);
    }

    sb.append("]");
    return sb.toString();
  }

  public long getElapsedMillis() {
    return elapsedMillis;
  }

  @Override
  public int hashCode() {
    if (hashCode != UNCOMPUTED_HASHCODE) {
      return hashCode;
    }
    // The hash covers only the value and whether a throwable is present, matching equals. Metrics,
    // elapsed time and the throwable itself are ignored.
    final int hash = PortableHashCodeBuilder.hash(result, (pendingThrowable != null));
    // A real hash equal to the marker is stored as 0, so it is not recomputed on every call.
    hashCode = (hash == UNCOMPUTED_HASHCODE ? 0 : hash);
    return hashCode;
  }

  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof ScheduledResult)) {
      return false;
    }
    final ScheduledResult other = (ScheduledResult) o;
    if (!Objects.equals(result, other.result)) {
      return false;
    }
    // Two failed results are equal even when their throwables differ.
    if (!Objects.equals((pendingThrowable != null), (other.pendingThrowable != null))) {
      return false;
    }
    return true;
  }
}
