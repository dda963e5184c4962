/*
 * Describes arrays of record relationship references through one shared instance. Its stored class
 * is RecordRelationshipReference[], and each element is handled by the StorageRecordRelationship
 * singleton.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.RecordRelationshipReference;

/**
 * Array storage for record relationships, with StorageRecordRelationship as its component storage.
 */
public final class StorageRecordRelationshipArray extends StorageArray<RecordRelationshipReference> {
  private static final long serialVersionUID = 1L;

  private static final StorageRecordRelationshipArray INSTANCE = new StorageRecordRelationshipArray();

  private StorageRecordRelationshipArray() {}

  public static StorageRecordRelationshipArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<RecordRelationshipReference[]> getStorageClass() {
    return RecordRelationshipReference[].class;
  }

  @Override
  public StorageRecordRelationship getComponentStorage() {
    return StorageRecordRelationship.getInstance();
  }

  /**
   * newArray(2) returns two null slots, each later holding a RecordRelationshipReference[].
   */
  @Override
  public RecordRelationshipReference[][] newArray(int length) {
    return new RecordRelationshipReference[length][];
  }
}
