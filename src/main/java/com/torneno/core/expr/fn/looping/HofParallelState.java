package com.torneno.core.expr.fn.looping;

/**
 * How deep higher order functions evaluated in parallel are nested on an eval path, and how many
 * evaluations that nesting can run at once (its bloom: the product of the parallel threads of each
 * level).
 */
public final class HofParallelState {
  private final int depth;
  private final long bloom;

  private HofParallelState(int depth, long bloom) {
    this.depth = depth;
    this.bloom = bloom;
  }

  /**
   * The outermost parallel higher order function, run on the given number of threads.
   */
  public static HofParallelState initial(int processors) {
    return new HofParallelState(1, processors);
  }

  /**
   * One level deeper, run on the given number of threads for each evaluation of this level.
   */
  public HofParallelState nest(int processors) {
    return new HofParallelState(depth + 1, bloom * processors);
  }

  public int getDepth() {
    return depth;
  }

  public long getBloom() {
    return bloom;
  }
}
