/*
 * Array counterpart of StorageDataPointer: a singleton describing DataPointer[] values that names
 * StorageDataPointer as the storage for each element.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.dataprotocol.DataPointer;

public final class StorageDataPointerArray extends StorageArray<DataPointer> {
  private static final long serialVersionUID = 1L;

  private static final StorageDataPointerArray INSTANCE = new StorageDataPointerArray();

  private StorageDataPointerArray() {}

  public static StorageDataPointerArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<DataPointer[]> getStorageClass() {
    return DataPointer[].class;
  }

  @Override
  public StorageDataPointer getComponentStorage() {
    return StorageDataPointer.getInstance();
  }

  @Override
  public DataPointer[][] newArray(int length) {
    // Allocates a fresh outer array for every length, zero included, and leaves each inner array
    // null.
    return new DataPointer[length][];
  }
}
