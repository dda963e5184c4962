/*
 * Describes arrays of record actions through one shared instance, naming RecordAction[] as the
 * stored class and handing each element to the record action storage singleton.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.RecordAction;

/**
 * Array storage for record actions, with StorageRecordAction as its component storage.
 */
public final class StorageRecordActionArray extends StorageArray<RecordAction> {
  private static final long serialVersionUID = 1L;

  private static final StorageRecordActionArray INSTANCE = new StorageRecordActionArray();

  private StorageRecordActionArray() {}

  public static StorageRecordActionArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<RecordAction[]> getStorageClass() {
    return RecordAction[].class;
  }

  @Override
  public StorageRecordAction getComponentStorage() {
    return StorageRecordAction.getInstance();
  }

  /**
   * Creates only the outer array: newArray(4) gives four null slots, each to hold a
   * RecordAction[].
   */
  @Override
  public RecordAction[][] newArray(int length) {
    return new RecordAction[length][];
  }
}
