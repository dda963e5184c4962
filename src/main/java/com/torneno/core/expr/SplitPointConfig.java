package com.torneno.core.expr;

import java.util.Arrays;

/**
 * Which children of a split point (a node whose children may run at the same time) are evaluated
 * in parallel threads.
 */
public final class SplitPointConfig {

  /**
   * How the parallel children are run.
   */
  public enum ExecutionMode {
    /** All in the current thread, one after the other. */
    SERIAL,
    /** The parallel children in threads for work that waits on input and output. */
    IO
  }

  /** Every child in the current thread. */
  public static final SplitPointConfig SERIAL = new SplitPointConfig(ExecutionMode.SERIAL, new boolean[0]);

  /** Marks a memoized config as out of date, to be worked out again. */
  public static final SplitPointConfig CHANGED = new SplitPointConfig(ExecutionMode.SERIAL, new boolean[0]);

  private final ExecutionMode executionMode;
  private final boolean[] parallel;
  private final int parallelCount;

  private SplitPointConfig(ExecutionMode executionMode, boolean[] parallel) {
    this.executionMode = executionMode;
    this.parallel = parallel;
    int count = 0;
    for (boolean p : parallel) {
      if (p) {
        count++;
      }
    }
    this.parallelCount = count;
  }

  /**
   * @param parallel for each child, whether it runs in parallel
   */
  public static SplitPointConfig IO(boolean[] parallel) {
    return new SplitPointConfig(ExecutionMode.IO, parallel.clone());
  }

  public ExecutionMode getExecutionMode() {
    return executionMode;
  }

  public boolean isSerial() {
    return executionMode == ExecutionMode.SERIAL;
  }

  public boolean isParallel(int childIndex) {
    return childIndex < parallel.length && parallel[childIndex];
  }

  /**
   * The number of children the config is for.
   */
  public int length() {
    return parallel.length;
  }

  public int getParallelCount() {
    return parallelCount;
  }

  @Override
  public String toString() {
    return this == CHANGED ? "CHANGED" : executionMode + Arrays.toString(parallel);
  }
}
