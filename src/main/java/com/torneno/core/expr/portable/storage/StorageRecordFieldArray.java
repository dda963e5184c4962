/*
 * Describes arrays of record fields through one shared instance, naming RecordField[] as the
 * stored class and sending each element to the record field storage singleton.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.RecordField;

/**
 * Array storage for record fields, with StorageRecordField as its component storage.
 */
public final class StorageRecordFieldArray extends StorageArray<RecordField> {
  private static final long serialVersionUID = 1L;

  private static final StorageRecordFieldArray INSTANCE = new StorageRecordFieldArray();

  private StorageRecordFieldArray() {}

  public static StorageRecordFieldArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<RecordField[]> getStorageClass() {
    return RecordField[].class;
  }

  @Override
  public StorageRecordField getComponentStorage() {
    return StorageRecordField.getInstance();
  }

  /**
   * newArray(3) yields three null slots for later RecordField[] values.
   */
  @Override
  public RecordField[][] newArray(int length) {
    return new RecordField[length][];
  }
}
