/*
 * Singleton atom storage for Id values, paired with StorageIdArray for arrays. Ids pass through
 * typed-value conversion and deep copy as the same reference, are written to byte output as their
 * toString text, and count a fixed weight of one when present.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

/**
 * Storage of ids of rules and functions. Values are shared, not copied, and pass to and from the typed-value form as they
 * are.
 */
public final class StorageId extends StorageAtom<Id> {
  private static final long serialVersionUID = 1L;
  /**
   * Flat per-value cost, independent of the id's content.
   */
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageId INSTANCE = new StorageId();

  private StorageId() {}

  public static StorageId getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageIdArray getArrayStorage() {
    return StorageIdArray.getInstance();
  }

  @Override
  public Class<Id> getStorageClass() {
    return Id.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof Id;
  }

  @Override
  public Id[] newArray(final int length) {
    return new Id[length];
  }

  @Override
  public Id fromTypedValueStorage(final Type<Id> expectedType, final Object typedValueStorage) {
    // Accepts null or an Id and casts it; anything else raises StorageConversionException naming
    // the received object.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (Id) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<Id> expectedType, final Object storageValue) {
    return storageValue;
  }

  @Override
  public Id deepCopyOf(final Id value) {
    return value;
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<Id> type, final Id value) {
    // The bytes are the id's string form, so two ids whose toString texts match produce the same
    // bytes.
    output.writeString(value.toString());
  }

  @Override
  public long getMemoryWeight(final Id value) {
    // A null id weighs 0; every other id weighs 1.
    return value == null ? 0L : MEMORY_WEIGHT;
  }
}
