/*
 * Array storage for counters, handed out as one shared instance. It names StorageAtomicInteger as
 * its component, which in turn names this class as its array storage.
 */
package com.torneno.core.expr.portable.storage;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Array storage for counters, with StorageAtomicInteger as its component storage.
 */
public final class StorageAtomicIntegerArray extends StorageArray<AtomicInteger> {
  private static final long serialVersionUID = 1L;

  private static final StorageAtomicIntegerArray INSTANCE = new StorageAtomicIntegerArray();

  private StorageAtomicIntegerArray() {}

  public static StorageAtomicIntegerArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<AtomicInteger[]> getStorageClass() {
    return AtomicInteger[].class;
  }

  @Override
  public StorageAtomicInteger getComponentStorage() {
    return StorageAtomicInteger.getInstance();
  }

  /**
   * Creates an outer array of length null slots, each of which can later hold one AtomicInteger[].
   */
  @Override
  public AtomicInteger[][] newArray(int length) {
    return new AtomicInteger[length][];
  }
}
