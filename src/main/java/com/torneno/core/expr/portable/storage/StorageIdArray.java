package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.Id;

/**
 * Array storage for ids of rules and functions, with StorageId as its component storage.
 */
public final class StorageIdArray extends StorageArray<Id> {
  private static final long serialVersionUID = 1L;

  private static final StorageIdArray INSTANCE = new StorageIdArray();

  private StorageIdArray() {}

  public static StorageIdArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<Id[]> getStorageClass() {
    return Id[].class;
  }

  @Override
  public StorageId getComponentStorage() {
    return StorageId.getInstance();
  }

  @Override
  public Id[][] newArray(int length) {
    return new Id[length][];
  }
}
