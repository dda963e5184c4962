package com.talsatra.android.ui.tasks;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import timber.log.Timber;

/**
 * A loader whose work may throw: {@link #safeLoadInBackground()} runs off the main thread and its
 * data or exception is delivered as a {@link SafeLoaderResult}. A finished result is kept and
 * delivered again to a screen that attaches later.
 */
public abstract class SafeAsyncTaskLoader<T> extends AsyncTaskLoader<SafeLoaderResult<T>> {
  private SafeLoaderResult<T> result;

  public SafeAsyncTaskLoader(Context context) {
    super(context);
  }

  public abstract T safeLoadInBackground() throws Exception;

  @Override
  public SafeLoaderResult<T> loadInBackground() {
    try {
      return SafeLoaderResult.ofData(safeLoadInBackground());
    } catch (Exception e) {
      Timber.e(e, "Loader %s failed", getClass().getSimpleName());
      return SafeLoaderResult.ofException(e);
    }
  }

  @Override
  public void deliverResult(SafeLoaderResult<T> data) {
    result = data;
    if (isStarted()) {
      super.deliverResult(data);
    }
  }

  @Override
  protected void onStartLoading() {
    if (result != null) {
      deliverResult(result);
    } else {
      forceLoad();
    }
  }

  @Override
  protected void onStopLoading() {
    cancelLoad();
  }

  @Override
  protected void onReset() {
    super.onReset();
    onStopLoading();
    result = null;
  }
}
