package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.EvaluationThreadMetricsRecorder;
import com.torneno.core.expr.WorkLoadRequestType;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AsyncQueueFullException;
import com.torneno.core.expr.async.AsyncStateManager;
import com.torneno.core.expr.monitoring.AsyncVariableQueueHistogramMetric;
import com.torneno.core.expr.monitoring.AsyncVariableQueueMetricsObserver;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.monitoring.IllegalStatesMetricsObserver;
import com.torneno.core.expr.tracing.AllowedSailFrameworkStringTags;
import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.NoOpSafeTracer;
import com.torneno.tracing.SafeTracer;
import com.torneno.tracing.TracingContext;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages async runnables per session ID (statePerUi), enqueuing the tasks and ensuring we do not go above
 * the configurable concurrency limit at a time
 */
public class AsyncVariableExecutionHandler implements AutoCloseable {

  private static final Logger LOG = LoggerFactory.getLogger(AsyncVariableExecutionHandler.class);
  /**
   * The timer first runs 15 seconds after it is scheduled, and then every 15 seconds after that.
   */
  private static final long TIMER_INTERVAL_MS = TimeUnit.SECONDS.toMillis(15);
  /**
   * A state whose last enqueue is more than 10 minutes old is removed even if work is still queued
   * or threads are still counted against it.
   */
  private static final long CLEANUP_STATE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(10);
  /**
   * Enqueue and cleanup both give up after waiting 5 seconds for stateLock, and throw instead of
   * blocking forever.
   */
  private static final long LOCK_ACQUISITION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

  /*
    Since the async expression services can be called in multiple threads at one time, the purpose of the state
    per UI is to make sure that there is a single shared state for all "threads" for a certain UI to write to.
    It can be thought of as sessionTracker, tracking information related to a particular session's state used to
    enforce concurrency control across the evaluation for that session.
  */
  private final ConcurrentHashMap<String, UiAsyncState> statePerUi = new ConcurrentHashMap<>();

  /*
    Used to determine when a certain task has timed out - map of the task with the epoch timestamp for
    when it is marked to expire. The timer cancels tasks whose deadline has passed.
  */
  private final ConcurrentHashMap<FutureTask<Void>, Long> taskByTimeout = new ConcurrentHashMap<>();

  private final IllegalStatesMetricsObserver illegalStatesMetricsObserver;
  private final AsyncVariableQueueMetricsObserver asyncVariableQueueMetricsObserver;
  private final IntSupplier maxPerUiInstanceConcurrentAsyncVarThreadsSupplier;
  private final IntSupplier maxAsyncVariableQueueDepthSupplier;
  private final IntSupplier overallAsyncVariableTimeoutMsSupplier;
  private final BooleanSupplier isServerSentEventsEnabled;
  /**
   * Enqueues share the read lock, and cleanup takes the write lock one entry at a time. This stops
   * a state from being removed between its lookup and the offer of a runnable to it.
   */
  private final ReadWriteLock stateLock;
  private final AsyncStateManager asyncStateManager;

  /**
   * Volatile so the unsynchronized null check in startTimerIfNotStarted sees a timer that was
   * published under the monitor.
   */
  public volatile Timer timeoutAndGcTimer;

  public AsyncVariableExecutionHandler(
      IllegalStatesMetricsObserver illegalStatesMetricsObserver,
      AsyncVariableQueueMetricsObserver asyncVariableQueueMetricsObserver,
      IntSupplier maxPerUiInstanceConcurrentAsyncVarThreadsSupplier,
      IntSupplier maxAsyncVariableQueueDepthSupplier,
      IntSupplier overallAsyncVariableTimeoutMsSupplier,
      BooleanSupplier isServerSentEventsEnabled,
      AsyncStateManager asyncStateManager
  ) {
    this.illegalStatesMetricsObserver = illegalStatesMetricsObserver;
    this.asyncVariableQueueMetricsObserver = asyncVariableQueueMetricsObserver;
    this.maxPerUiInstanceConcurrentAsyncVarThreadsSupplier = maxPerUiInstanceConcurrentAsyncVarThreadsSupplier;
    this.maxAsyncVariableQueueDepthSupplier = maxAsyncVariableQueueDepthSupplier;
    this.overallAsyncVariableTimeoutMsSupplier = overallAsyncVariableTimeoutMsSupplier;
    this.isServerSentEventsEnabled = isServerSentEventsEnabled;
    this.stateLock = new ReentrantReadWriteLock();
    this.asyncStateManager = asyncStateManager;
  }

  // only need to start timer when we put our first async runnable - and only if we haven't started the timer yet
  private void startTimerIfNotStarted() {
    // Double-checked locking. The outer check skips the monitor on every enqueue, and the inner
    // check stops two threads from both creating a timer.
    if (timeoutAndGcTimer == null) {
      synchronized (this) {
        if (timeoutAndGcTimer == null) {
          // The timer thread is a daemon, so a scheduled timer never keeps the JVM alive.
          final Timer timer = new Timer("AsyncVariableExecutionHandler timeoutAndGcTimer", true /* isDaemon? */);
          final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
              try {
                // Order matters here. Timed-out tasks are cancelled first, then states are
                // removed, and the timer is cancelled only once both maps are empty.
                interruptTimedOutTasks();
                cleanUpOrphanedAsyncRunnableState();
                cleanupTimerIfNotNeeded();
              } catch (Throwable e) {
                /*
                 * If this throws the background thread dies. Catch everything so that the timer keeps running since we don't want to watchdog that too.
                 * We don't care that if the LOG.error() throws, just keep trying. Basically we're trying to catch InterruptedException or whatever nonsense
                 * that this call might throw.
                 */
                try {
                  LOG.error("AsyncVariableExecutionHandler timer failed", e);
                } catch (Throwable ignored) {
                }
              }
            }
          };
          // An exception escaping the task would end the Timer thread, which is why run() catches
          // everything.
          timer.scheduleAtFixedRate(timerTask, TIMER_INTERVAL_MS, TIMER_INTERVAL_MS);
          timeoutAndGcTimer = timer; // Must be last, the above logic assumes this is only set once the timer is scheduled
        }
      }
    }
  }

  // Only cancel timers if there are no more queued tasks - we want to dispose of nascent threads after we
  // have processed everything
  public void cleanupTimerIfNotNeeded() {
    // Cancels only when no session state and no tracked task remain. A task still in taskByTimeout
    // keeps the timer alive so it can still be timed out.
    if (statePerUi.isEmpty() && taskByTimeout.isEmpty()) {
      synchronized (this) {
        if (timeoutAndGcTimer != null && statePerUi.isEmpty() && taskByTimeout.isEmpty()) {
          timeoutAndGcTimer.cancel();
          timeoutAndGcTimer = null;
        }
      }
    }
  }

  ConcurrentHashMap<String, UiAsyncState> getStatePerUi() {
    return statePerUi;
  }

  private void cleanUpOrphanedAsyncRunnableState() throws InterruptedException {
    // states whose last enqueue happened before this point in time are considered orphaned
    long cleanupDeadline = System.currentTimeMillis() - CLEANUP_STATE_TIMEOUT_MS;
    Iterator<Map.Entry<String, UiAsyncState>> entrySetIterator = statePerUi.entrySet().iterator();
    while (entrySetIterator.hasNext()) {
      Map.Entry<String, UiAsyncState> entry = entrySetIterator.next();
      UiAsyncState workState = entry.getValue();
      // The lock is taken per entry, so enqueues can proceed between entries. If the lock is not
      // acquired, the throw ends this pass before cleanupTimerIfNotNeeded runs, and the next tick
      // tries again.
      if (stateLock.writeLock().tryLock(LOCK_ACQUISITION_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
        // Example: at now = 1,000,000 ms the deadline is 400,000 ms, so a state last enqueued at
        // 399,999 ms is orphaned.
        boolean isOrphaned = workState.lastEnqueueEpochTimeMs < cleanupDeadline;
        // A state that is not orphaned is removed only when its queue is empty, no threads are
        // counted, and setStateCleanupFlag has allowed cleanup.
        boolean canCleanup =
            workState.workQueue.isEmpty() && workState.threadsInUse.get() == 0 && workState.allowStateCleanup;
        if (isOrphaned || canCleanup) {
          try {
            // Removal happens under the write lock so no enqueue can be offering into this state.
            // The lock is released before listeners are notified.
            entrySetIterator.remove();
          } finally {
            stateLock.writeLock().unlock();
          }
          workState.closeWaitingListeners();
        } else {
          stateLock.writeLock().unlock();
        }
        if (isOrphaned) {
          LOG.error("cleanup detected orphaned state for UI {}, threads: {}, queue size: {}", entry.getKey(),
              workState.threadsInUse, workState.workQueue.size());
        }
      } else {
        illegalStatesMetricsObserver.observe(IllegalStateMetric.ASYNC_VARIABLE_CLEANUP_LOCK_NOT_ACQUIRED);
        throw new RuntimeException("Could not acquire write lock");
      }
    }
  }

  /**
   * Iterate through all queued runnables in {@link #taskByTimeout}, drop those that are done and cancel
   * (interrupting the running thread) all runnables whose timeout deadline has passed.
   */
  private void interruptTimedOutTasks() {
    long currentTimeMs = System.currentTimeMillis();
    int timedOutTasksCount = 0;
    for (Iterator<Map.Entry<FutureTask<Void>, Long>> iterator = taskByTimeout.entrySet().iterator(); iterator.hasNext(); ) {
      Map.Entry<FutureTask<Void>, Long> entry = iterator.next();
      FutureTask<Void> timedOutRunnable = entry.getKey();

      // Finished tasks are dropped without being counted as timeouts.
      if (timedOutRunnable.isDone()) {
        iterator.remove();
        continue;
      }

      long timeoutDeadlineMs = entry.getValue();
      // The comparison is strict and checks run every 15 seconds, so a task can run up to its
      // timeout plus about one timer interval before it is cancelled.
      if (timeoutDeadlineMs < currentTimeMs) { // has the deadline passed?
        /*
          cancel returns false if the task completed or was cancelled since the isDone() check above
        */
        boolean success = timedOutRunnable.cancel(true);

        // cancel(true) interrupts the thread running the task, and only cancels that succeed are
        // counted.
        if (success) {
          illegalStatesMetricsObserver.observe(IllegalStateMetric.ASYNC_EVALUATION_TIMEOUT);
          timedOutTasksCount++;
        }
        // The entry is removed whether or not the cancel succeeded, so each task is cancelled at
        // most once.
        iterator.remove();
      }
    }
    if (timedOutTasksCount > 0) {
      LOG.info("RunRunnableWithTimeout interrupted {} runnables", timedOutTasksCount);
    } else {
      LOG.debug("RunRunnableWithTimeout interrupted 0 runnables");
    }
  }

  /**
   * Get the shared "sessionTracker" that tracks state related to a particular session's state used
   * to enforce concurrency control across the evaluation for that session
   */
  private UiAsyncState getStateOrInitialize(AsyncOperationKey operationKey) {
    // computeIfAbsent gives exactly one state per session identifier, even when enqueues race.
    // Queue depth is read only when the state is created, so later supplier changes do not resize
    // an existing queue.
    return statePerUi.computeIfAbsent(
        operationKey.sessionIdentifier(), k -> new UiAsyncState(maxAsyncVariableQueueDepthSupplier.getAsInt(), asyncStateManager, operationKey)
    );
  }

  public void enqueueAsyncVariable(
      final AsyncVariableRunnable asyncVariableExpressionRunnable,
      final ExecutorProvider executorProvider,
      EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder,
      AsyncOperationKey operationKey
      ) throws Exception {
      // Same as the full overload, with a no-op tracer and an empty tracing id.
      enqueueAsyncVariable(asyncVariableExpressionRunnable,
        executorProvider,
        evaluationThreadMetricsRecorder,
        operationKey,
        NoOpSafeTracer.INSTANCE,
        "");
  }

  public void enqueueAsyncVariable(
      final AsyncVariableRunnable asyncVariableExpressionRunnable,
      final ExecutorProvider executorProvider,
      EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder,
      AsyncOperationKey operationKey,
      SafeTracer safeTracer,
      String asyncTracingUuid
  ) throws Exception {
    UiAsyncState workState;
    try (CloseableSpan span = safeTracer.createDebugCloseableSpan(
        "asyncVariable#enqueue",
        TracingContext.ASYNC_VARIABLE.getConfigName()
    )) {
      safeTracer.setTagDebug(
          AllowedSailFrameworkStringTags.asyncVariableSpanId,
          asyncTracingUuid,
          TracingContext.ASYNC_VARIABLE.getConfigName()
      );
      long startEpochTimeMs = System.currentTimeMillis();
      // get the lock before we process the runnable to avoid race condition around cleanup thread
      if (stateLock.readLock().tryLock(LOCK_ACQUISITION_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
        try {
          workState = getStateOrInitialize(operationKey);

          // The bounded queue refuses the runnable when full. It is then not queued, and
          // lastEnqueueEpochTimeMs keeps its previous value.
          if (!workState.workQueue.offer(asyncVariableExpressionRunnable)) {
            illegalStatesMetricsObserver.observe(IllegalStateMetric.ASYNC_VARIABLE_QUEUE_FULL);
            throw new AsyncQueueFullException();
          }

          // Set while the read lock is held, so cleanup never judges this state by a stale
          // timestamp. It is one value per state, so time-in-queue is measured from the latest
          // enqueue.
          workState.lastEnqueueEpochTimeMs = System.currentTimeMillis();
        } finally {
          stateLock.readLock().unlock();
        }

        asyncVariableQueueMetricsObserver.observe(AsyncVariableQueueHistogramMetric.ASYNC_TIME_TO_ENQUEUE_PER_REQUEST_MS,
            workState.lastEnqueueEpochTimeMs - startEpochTimeMs);
        asyncVariableQueueMetricsObserver.observe(AsyncVariableQueueHistogramMetric.ASYNC_QUEUE_DEPTH, workState.workQueue.size());
      } else {
        illegalStatesMetricsObserver.observe(IllegalStateMetric.ASYNC_VARIABLE_ENQUEUE_LOCK_NOT_ACQUIRED);
        throw new RuntimeException("Could not acquire read lock");
      }
    }

    int maxThreads = maxPerUiInstanceConcurrentAsyncVarThreadsSupplier.getAsInt();
    // The count is capped at maxThreads. Example with max 3: at 2 it becomes 3 and returns 2, so a
    // worker is submitted. At 3 it stays 3 and returns 3, so the runnable is left for an existing
    // worker's poll loop.
    if (workState.threadsInUse.getAndUpdate(x -> Math.min(x + 1, maxThreads)) < maxThreads) {
      // fewer threads than the limit are processing the queue for this session - spawn a new one!
      evaluationThreadMetricsRecorder.recordAsyncThread(); // need to record here as the logic then asynchronously initiates job on this thread
      // The trace id is read on the enqueuing thread so worker spans can be tagged with it as
      // their parent.
      executorProvider.submit(runAsyncVariablesFromQueue(workState, safeTracer, safeTracer.getTraceId()), evaluationThreadMetricsRecorder,
          WorkLoadRequestType.ASYNC);
    }

    // Runs on every successful enqueue, so the timer restarts after it was cancelled or after
    // close().
    startTimerIfNotStarted();
  }

  /**
   * A Callable that will pick and run AsyncVariableRunnables off of the queue when that callable is executed.
   * Once the queue is empty, the UiAsyncState's "threadsInUse" will be decremented and the callable will complete.
   */
  Callable<Void> runAsyncVariablesFromQueue(UiAsyncState workState, SafeTracer safeTracer, String parentTraceId) {
    return () -> {
      try {
        // The worker drains the queue until poll returns null, including runnables enqueued while
        // it runs.
        AsyncVariableRunnable nextAsyncRunnable;
        do {
          nextAsyncRunnable = workState.workQueue.poll();

          while (nextAsyncRunnable != null) {
            asyncVariableQueueMetricsObserver.observe(
                AsyncVariableQueueHistogramMetric.ASYNC_TIME_SPENT_IN_QUEUE_MS,
                System.currentTimeMillis() - workState.lastEnqueueEpochTimeMs
            );
            try (CloseableSpan span = safeTracer.createCloseableSpan("asyncVariable#eval")) {
              safeTracer.setTag(AllowedSailFrameworkStringTags.asyncVariableSpanId, nextAsyncRunnable.getAsyncTracingUuid());
              safeTracer.setTag(AllowedSailFrameworkStringTags.parentSpanId, parentTraceId);
              // Wrapped in a FutureTask so the timer can cancel(true) it. run() still executes on
              // this worker thread.
              FutureTask<Void> evalTimeoutTask = new FutureTask<>(nextAsyncRunnable, null);
              // The timeout is read per runnable. Example: timeout 30,000 ms at now = 1,000 ms gives
              // a deadline of 31,000 ms.
              long timeoutDeadlineMs = System.currentTimeMillis() + overallAsyncVariableTimeoutMsSupplier.getAsInt();
              // Registered before running so the timer can interrupt it. The timer removes the entry
              // once the task is done.
              taskByTimeout.put(evalTimeoutTask, timeoutDeadlineMs);
              evalTimeoutTask.run(); // Synchronously calls the AsyncVariableRunnable's internal run()
            } catch (Throwable e) {
              // run task failed!
              // absorb exception to have this thread continue processing the queue
              LOG.warn("runAsyncVariablesFromQueue error", e);
              workState.onRunAsyncVariableException(e);
            }

            // pick up the next queued runnable, if any
            nextAsyncRunnable = workState.workQueue.poll();
          }

          // Frees this worker's slot so later enqueues can submit new workers.
          workState.threadsInUse.decrementAndGet();
        } while (reacquireSlotIfWorkQueued(workState));
      } catch (Throwable t) {
        // The slot is freed on an abnormal exit too. Otherwise the session would stay counted at
        // its limit and no new worker would be submitted.
        workState.threadsInUse.decrementAndGet();
        throw t;
      }
      return null;
    };
  }

  private boolean reacquireSlotIfWorkQueued(UiAsyncState workState) {
    if (workState.workQueue.isEmpty()) {
      return false;
    }
    int maxThreads = maxPerUiInstanceConcurrentAsyncVarThreadsSupplier.getAsInt();
    return workState.threadsInUse.getAndUpdate(x -> Math.min(x + 1, maxThreads)) < maxThreads;
  }

  @Override
  public void close() throws Exception {
    // Synchronized with timer start and cleanup. Running tasks are not cancelled, and a later
    // enqueue starts a new timer.
    synchronized (this) {
      if (timeoutAndGcTimer != null) {
        timeoutAndGcTimer.cancel();
        timeoutAndGcTimer = null;
      }
    }
  }

  /**
   * Register an AsyncVariableEvent listener with the async state manager.
   * @param uiIdentifier user session id
   * @param asyncStateIdentifierAndCount identifier of the async state the listener waits for
   * @param eventListener the listener to call back
   */
  public void registerAsyncVariableEventListener(
      String uiIdentifier, String asyncStateIdentifierAndCount, AsyncVariableEvent eventListener) {
    asyncStateManager.registerListener(uiIdentifier, asyncStateIdentifierAndCount, eventListener);
  }

  /**
   * Returns the current async state string for the given UI when server-sent events are enabled,
   * otherwise null.
   */
  public String getCompletedAsyncVariableState(String uiIdentifier) {
    // Returns null whenever server-sent events are disabled or uiIdentifier is null.
    if (isServerSentEventsEnabled.getAsBoolean() && uiIdentifier != null) {
      return asyncStateManager.currentStateStringFor(uiIdentifier);
    } else {
      return null;
    }
  }

  /**
   * Does nothing when server-sent events are disabled, uiIdentifier is null, or the session has no
   * state.
   */
  public void setStateCleanupFlag(String uiIdentifier, boolean allowCleanup) {
    if (isServerSentEventsEnabled.getAsBoolean() && uiIdentifier != null) {
      UiAsyncState state = statePerUi.get(uiIdentifier);
      if (state != null) {
        state.allowStateCleanup = allowCleanup;
      }
    }
  }

  /**
   * A way to track the state for a particular session while all of the async threads execute
   */
  static class UiAsyncState {
    final Queue<AsyncVariableRunnable> workQueue; // bounded, thread-safe queue
    Long lastEnqueueEpochTimeMs;
    final AtomicInteger threadsInUse;  // used to limit the number of threads processing the queue for a user session

    final String asyncStateIdentifier; // only used for the server sent events to identify the state
    boolean allowStateCleanup; // unless orphaned, the state is only cleaned up once this is set

    private final AsyncStateManager asyncStateManager;
    private final AsyncOperationKey operationKey;

    UiAsyncState(int maxQueueDepth, AsyncStateManager asyncStateManager, AsyncOperationKey operationKey) {
      threadsInUse = new AtomicInteger(0);
      // Random per state, so a session whose state was removed and recreated gets a new
      // identifier.
      asyncStateIdentifier = UUID.randomUUID().toString();
      allowStateCleanup = false;
      // ArrayBlockingQueue needs a capacity of at least 1. A depth of zero or less throws
      // IllegalArgumentException here, inside computeIfAbsent.
      workQueue = new ArrayBlockingQueue<>(maxQueueDepth);
      this.asyncStateManager = asyncStateManager;
      this.operationKey = operationKey;
    }

    UiAsyncState(int maxQueueDepth) {
      // With a null manager, onRunAsyncVariableException, closeWaitingListeners and
      // getAsyncStateString throw NullPointerException.
      this(maxQueueDepth, null, AsyncOperationKey.nullary());
    }

    /**
     * When a thread that is evaluating async variables errors, this method notifies the async state manager
     * of the failure.
     */
    void onRunAsyncVariableException(Throwable throwable) {
      asyncStateManager.notifyFailure(operationKey, throwable);
    }

    /**
     * Notify the async state manager that the work pool for this session is closed so nothing is waiting anymore
     */
    void closeWaitingListeners() {
      asyncStateManager.notifyWorkPoolClosed(operationKey);
    }

    /**
     * No-op hook for a completed async variable.
     */
    void onAsyncVariableCompletion() {
    }

    /**
     * Get the current state string for this session from the async state manager
     */
    String getAsyncStateString() {
      return asyncStateManager.currentStateStringFor(operationKey.sessionIdentifier());
    }
  }
}
