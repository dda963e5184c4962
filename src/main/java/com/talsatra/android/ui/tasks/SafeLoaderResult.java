/*
 * Built only through the two factories, so hasException alone tells which side holds the outcome.
 */
package com.talsatra.android.ui.tasks;

/**
 * What a {@link SafeAsyncTaskLoader} loaded: its data, or the exception that stopped it.
 */
public class SafeLoaderResult<T> {
  private final T data;
  private final Exception exception;

  private SafeLoaderResult(T data, Exception exception) {
    this.data = data;
    this.exception = exception;
  }

  public static <T> SafeLoaderResult<T> ofData(T data) {
    return new SafeLoaderResult<>(data, null);
  }

  public static <T> SafeLoaderResult<T> ofException(Exception exception) {
    // Data is null here. ofData(null) also gives null data, but with no exception, so callers
    // should test hasException rather than data.
    return new SafeLoaderResult<>(null, exception);
  }

  public T getData() {
    return data;
  }

  public Exception getException() {
    return exception;
  }

  public boolean hasException() {
    return exception != null;
  }
}
