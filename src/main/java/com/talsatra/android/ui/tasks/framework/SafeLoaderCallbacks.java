/*
 * Adapts LoaderManager callbacks to the result wrapper. onLoadFinished checks hasException and
 * calls one of two abstract hooks. Subclasses implement those hooks and may override
 * onLoadFinally. Loader resets are ignored.
 */
package com.talsatra.android.ui.tasks.framework;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.talsatra.android.ui.tasks.SafeLoaderResult;

/**
 * Loader callbacks that split a {@link SafeLoaderResult} into its success and failure, each
 * followed by {@link #onLoadFinally}.
 */
public abstract class SafeLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<SafeLoaderResult<T>> {

  public abstract void onLoadSuccess(T result, Loader<?> loader);

  public abstract void onLoadFailure(Exception e, Loader<?> loader);

  public void onLoadFinally(Loader<?> loader) {
  }

  @Override
  public void onLoadFinished(Loader<SafeLoaderResult<T>> loader, SafeLoaderResult<T> result) {
    // The finally block runs onLoadFinally even if a hook throws, and that exception still
    // propagates afterwards. A null result throws before either hook runs, but onLoadFinally still
    // runs.
    try {
      if (result.hasException()) {
        onLoadFailure(result.getException(), loader);
      } else {
        onLoadSuccess(result.getData(), loader);
      }
    } finally {
      onLoadFinally(loader);
    }
  }

  /**
   * These callbacks hold no fields, so there is nothing to release on reset.
   */
  @Override
  public void onLoaderReset(Loader<SafeLoaderResult<T>> loader) {
  }
}
