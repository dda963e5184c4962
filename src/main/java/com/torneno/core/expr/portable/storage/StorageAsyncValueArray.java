/*
 * Array storage for pending asynchronous values, handed out as one shared instance. It names
 * StorageAsyncValue as its component, which in turn names this class as its array storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.async.AsyncMonad;

/**
 * Array storage for pending asynchronous values, with StorageAsyncValue as its component storage.
 */
public final class StorageAsyncValueArray extends StorageArray<AsyncMonad> {
  private static final long serialVersionUID = 1L;

  private static final StorageAsyncValueArray INSTANCE = new StorageAsyncValueArray();

  private StorageAsyncValueArray() {}

  public static StorageAsyncValueArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<AsyncMonad[]> getStorageClass() {
    return AsyncMonad[].class;
  }

  @Override
  public StorageAsyncValue getComponentStorage() {
    return StorageAsyncValue.getInstance();
  }

  /**
   * Creates an outer array of length null slots, each of which can later hold one AsyncMonad[].
   */
  @Override
  public AsyncMonad[][] newArray(int length) {
    return new AsyncMonad[length][];
  }
}
