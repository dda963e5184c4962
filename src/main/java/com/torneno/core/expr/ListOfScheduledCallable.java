package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.environment.ExecutorProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Calls a bunch of other AbstractScheduled calls.
 *
 * Holds a future object that can be used to call get() once submitted.
 */
public final class ListOfScheduledCallable implements Callable<ListOfScheduledCallable> {

  /**
   * A future representing pending completion of the task, and whose get()
   * method will return the result of the task upon completion.
   * This is null until the callable has been submitted.
   */
  private volatile Future<ListOfScheduledCallable> future;

  /**
   * Set at the start of call(), before any task runs, so a later call() returns without evaluating
   * the tasks again.
   */
  private volatile boolean called = false;

  /**
   * Scheduled tasks, evaluated in order by call(). New tasks are inserted before the last one.
   */
  private final ArrayList<AbstractScheduled> scheduled = new ArrayList<>();

  /** The Tree that parsed to this scheduler. */
  private final Object treeDoingScheduling;

  /**
   * Create a new ListOfScheduled with the tree that parsed to this scheduler.
   *
   * @param treeDoingScheduling The Tree that parsed to this scheduler (can be null)
   */
  public ListOfScheduledCallable(final Object treeDoingScheduling) {
    this.treeDoingScheduling = treeDoingScheduling;
  }

  /**
   * Create a new ListOfScheduled without a tree that parsed to this scheduler.
   */
  public ListOfScheduledCallable() {
    this(null);
  }

  /**
   * Add a scheduled task.
   *
   * @param schedule A non-null scheduled task to add
   */
  public void add(final AbstractScheduled schedule) {
    if (scheduled==null) {
      throw new NullPointerException("schedule");
    }
    // The first task added always stays last, and later tasks go just before it. For example,
    // adding A, B, C gives the order B, C, A.
    if (scheduled.isEmpty()) {
      scheduled.add(schedule);
    } else {
      scheduled.add(scheduled.size() - 1, schedule);
    }
  }

  @Override
  public ListOfScheduledCallable call() {
    // A repeated call, whether direct or through the executor, is a no-op returning this.
    if(called) {
      return this;
    } else {
      called = true;
    }

    for (final AbstractScheduled schedule : scheduled) {
      schedule.eval();
    }

    return this;
  }

  public ListOfScheduledCallable get() throws ExecutionException, InterruptedException {
    // Before submitIO this returns this without running any task. After it, this blocks on the
    // future, and a task failure surfaces as ExecutionException.
    return future!=null ? future.get() : this;
  }

  public void submitIO(final ExecutorProvider executorProvider, EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder) throws ScriptException {
    // A callable may be submitted only once; the future is never reset.
    if (future!=null) {
      throw new IllegalStateException("Cannot submit multiple times");
    }
    // The executor runs call(), so the tasks are evaluated off the caller's thread.
    future = executorProvider.submit(this, evaluationThreadMetricsRecorder);
  }

  @Override
  public String toString() {
    final List<AbstractScheduled> scheduledList = scheduled;
    if (scheduledList==null) {
      return "null scheduled";
    }
    int len = scheduledList.size();
    if (len==0) {
      return "";
    }

    final StringBuilder buffer = new StringBuilder();
    buffer.append(scheduledList.get(0).toString());
    // Entries are joined with a bare comma, and an empty list yields an empty string.
    for (int i=1; i<len; i++) {
      buffer.append(',');
      buffer.append(scheduledList.get(i).toString());
    }
    return buffer.toString();
  }


}
