package com.torneno.core.expr.portable.storage;

/**
 * Storage of record references, held as text; they are stored as text.
 */
public final class StorageRecordReference extends StorageString {
  private static final long serialVersionUID = 1L;

  private static final StorageRecordReference INSTANCE = new StorageRecordReference();

  private StorageRecordReference() {}

  public static StorageRecordReference getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageRecordReferenceArray getArrayStorage() {
    return StorageRecordReferenceArray.getInstance();
  }
}
