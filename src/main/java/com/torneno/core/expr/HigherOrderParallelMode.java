package com.torneno.core.expr;

/**
 * Why a higher order function's iterations run in parallel.
 */
public enum HigherOrderParallelMode {
  /** The applied function waits on input or output, or the script asked for threads, and the list reaches the I/O threshold. */
  IO,
  /** The list reaches the (larger) threshold past which even a computation is split over threads. */
  COMPUTE
}
