package com.torneno.core.expr.fn;

import com.torneno.core.configuration.ParallelKeys;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;

import java.util.concurrent.TimeUnit;

/**
 * What an evaluation spends its time on: waiting for input or output (a query, an integration),
 * which makes it worth evaluating in parallel and never constant, or computing alone. A category
 * found from the expression can be revised by how long each evaluation at an eval path actually
 * took (dynamic categorization): a computation that proves slow counts as I/O bound from then on,
 * and an I/O bound call that proves fast as a computation.
 */
public enum ResourceBoundCategory {
  NON_IO_BOUND,
  IO_BOUND,
  /** Nothing is known of the function, as of one no repository resolves. */
  UNKNOWN,
  /** Marks a tree whose category is being worked out, so a recursive lookup ends. */
  CALCULATING;

  /**
   * I/O bound wins over the rest, then unknown; a category being calculated adds nothing.
   */
  public ResourceBoundCategory combine(ResourceBoundCategory other) {
    if (this == IO_BOUND || other == IO_BOUND) {
      return IO_BOUND;
    }
    if (this == UNKNOWN || other == UNKNOWN) {
      return UNKNOWN;
    }
    return NON_IO_BOUND;
  }

  /**
   * A result that depends on input or output (or on what is not known) may change between
   * evaluations, so it is never taken as a constant.
   */
  public boolean isIneligibleForConstant() {
    return this == IO_BOUND || this == UNKNOWN;
  }

  /**
   * Only an evaluation that waits on input or output gains from running beside others (and from
   * keeping its result); a computation gains nothing from another thread.
   */
  public boolean isParallelizable() {
    return this == IO_BOUND;
  }

  /**
   * The category dynamic categorization has recorded for the eval path, else the given one.
   */
  public static ResourceBoundCategory getResourceBoundCategoryOrMemoized(TalsatraScriptContext context,
      EvalPath evalPath, ResourceBoundCategory category) {
    if (context == null || evalPath == null) {
      return category;
    }
    return context.getExistingDynamicResourceBoundCategory(evalPath.hashCode()).orElse(category);
  }

  /**
   * With dynamic thresholds on, records a computation that took at least the slow threshold as
   * I/O bound, and an I/O bound evaluation that took at most the fast threshold (unless the eval
   * path blocks that) as a computation.
   */
  public static void determineIfResourceBoundCategoryShouldChange(TalsatraScriptContext context, long nanosElapsed,
      EvalPath evalPath, ResourceBoundCategory current) {
    if (context == null || evalPath == null || current == null
        || !Boolean.TRUE.equals(context.getParallelEvalProperty(ParallelKeys.PARALLEL_DYNAMIC_THRESHOLD_ENABLED))) {
      return;
    }
    final long millis = TimeUnit.NANOSECONDS.toMillis(nanosElapsed);
    final ResourceBoundCategory effective = getResourceBoundCategoryOrMemoized(context, evalPath, current);
    if (effective == NON_IO_BOUND
        && millis >= ((Number) context.getParallelEvalProperty(ParallelKeys.PARALLEL_SLOW_THRESHOLD_KEY)).longValue()) {
      context.updateDynamicResourceBoundCategory(IO_BOUND, evalPath.hashCode());
    } else if (effective == IO_BOUND && !evalPath.checkFlag(EvalPath.BLOCK_FAST_DYNAMIC_CATEGORIZATION)
        && millis <= ((Number) context.getParallelEvalProperty(ParallelKeys.PARALLEL_FAST_THRESHOLD_KEY)).longValue()) {
      context.updateDynamicResourceBoundCategory(NON_IO_BOUND, evalPath.hashCode());
    }
  }
}
