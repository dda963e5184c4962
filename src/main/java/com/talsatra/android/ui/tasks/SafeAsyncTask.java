package com.talsatra.android.ui.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import timber.log.Timber;

/**
 * A background task: {@link #call()} runs on the executor, then, on the main thread, either
 * {@link #onSuccess} with its result or {@link #onException} with what it threw, and
 * {@link #onFinally} in both cases.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {
  private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

  private Executor executor = DEFAULT_EXECUTOR;
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * The run of the task, once it is executed; cancelling it stops a run that has not finished.
   */
  protected FutureTask<Void> future;

  public SafeAsyncTask<ResultT> executor(Executor executor) {
    this.executor = executor;
    return this;
  }

  public void execute() {
    future = new FutureTask<>(() -> {
      ResultT result;
      try {
        result = call();
      } catch (final Exception e) {
        handler.post(() -> {
          try {
            onException(e);
          } finally {
            onFinally();
          }
        });
        return null;
      }
      handler.post(() -> {
        try {
          onSuccess(result);
        } catch (Exception e) {
          onException(e);
        } finally {
          onFinally();
        }
      });
      return null;
    });
    executor.execute(future);
  }

  protected void onSuccess(ResultT result) throws Exception {
  }

  protected void onException(Exception e) throws RuntimeException {
    Timber.e(e, "Exception in %s", getClass().getName());
  }

  protected void onFinally() throws RuntimeException {
  }
}
