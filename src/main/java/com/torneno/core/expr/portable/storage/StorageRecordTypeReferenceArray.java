/*
 * Describes arrays of record type references through one shared instance created at class load. It
 * names RecordTypeReference[] as the stored class and delegates each element to the record type
 * reference storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.RecordTypeReference;

/**
 * Array storage for record type references, with StorageRecordTypeReference as its component storage.
 */
public final class StorageRecordTypeReferenceArray extends StorageArray<RecordTypeReference> {
  private static final long serialVersionUID = 1L;

  private static final StorageRecordTypeReferenceArray INSTANCE = new StorageRecordTypeReferenceArray();

  private StorageRecordTypeReferenceArray() {}

  public static StorageRecordTypeReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<RecordTypeReference[]> getStorageClass() {
    return RecordTypeReference[].class;
  }

  @Override
  public StorageRecordTypeReference getComponentStorage() {
    return StorageRecordTypeReference.getInstance();
  }

  /**
   * Only the outer level is built: newArray(3) gives three null slots.
   */
  @Override
  public RecordTypeReference[][] newArray(int length) {
    return new RecordTypeReference[length][];
  }
}
