package com.torneno.core.expr.portable.storage;

/**
 * Array storage for record references, held as text, with StorageRecordReference as its component storage.
 */
public final class StorageRecordReferenceArray extends StorageStringArray {
  private static final long serialVersionUID = 1L;

  private static final StorageRecordReferenceArray INSTANCE = new StorageRecordReferenceArray();

  private StorageRecordReferenceArray() {}

  public static StorageRecordReferenceArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageRecordReference getComponentStorage() {
    return StorageRecordReference.getInstance();
  }
}
