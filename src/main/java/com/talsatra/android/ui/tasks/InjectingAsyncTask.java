package com.talsatra.android.ui.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.inject.component.ApplicationComponent;
import com.talsatra.android.ui.BaseTalsatraActivity.SimpleTaskCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * A background task whose fields are injected from the application component. {@link #call()}
 * runs off the main thread; its result or exception goes to the callback on the main thread,
 * followed by onTaskFinally. A task without a callback (its screen is being recreated) keeps its
 * outcome until a callback is set.
 */
public abstract class InjectingAsyncTask<Result> implements Callable<Result> {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private final Context context;
  private SimpleTaskCallback<Result> callback;
  private boolean done;
  private Result result;
  private Exception error;

  protected InjectingAsyncTask(Context context) {
    this.context = context.getApplicationContext();
  }

  protected ApplicationComponent getApplicationComponent() {
    return ((TalsatraApplication) context).getApplicationComponent();
  }

  protected Context getContext() {
    return context;
  }

  public void setCallback(SimpleTaskCallback<Result> callback) {
    this.callback = callback;
    if (done && callback != null) {
      deliver();
    }
  }

  public void execute() {
    EXECUTOR.execute(() -> {
      Result value = null;
      Exception exception = null;
      try {
        value = call();
      } catch (Exception e) {
        Timber.e(e, "Task %s failed", getClass().getSimpleName());
        exception = e;
      }
      final Result finalValue = value;
      final Exception finalException = exception;
      MAIN.post(() -> {
        result = finalValue;
        error = finalException;
        done = true;
        if (callback != null) {
          deliver();
        }
      });
    });
  }

  private void deliver() {
    final SimpleTaskCallback<Result> target = callback;
    callback = null;
    try {
      if (error != null) {
        target.onTaskException(error);
      } else {
        target.onTaskSuccess(result);
      }
    } finally {
      target.onTaskFinally(this);
    }
  }
}
