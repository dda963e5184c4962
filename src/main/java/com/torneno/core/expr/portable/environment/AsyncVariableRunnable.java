/*
 * Pairs a Runnable with a tracing id, so a queued async task runs the wrapped work unchanged.
 */
package com.torneno.core.expr.portable.environment;

public class AsyncVariableRunnable implements Runnable {


  private final Runnable runnable;
  private final String asyncTracingUuid;

  public AsyncVariableRunnable(Runnable runnable, String asyncTracingUuid) {
    this.runnable = runnable;
    this.asyncTracingUuid = asyncTracingUuid;
  }

  /**
   * The handler reads this to tag each task's evaluation span.
   */
  public String getAsyncTracingUuid() {
    return asyncTracingUuid;
  }

  @Override
  public void run() {
    runnable.run();
  }
}
