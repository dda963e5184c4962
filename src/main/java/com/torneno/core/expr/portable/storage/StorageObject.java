/*
 * Atom storage for arbitrary Java objects, shared as a singleton and extended in this package.
 * Conversion and deep copy return the input reference, bytes are the object's hashCode, any
 * non-null object counts as an instance, and arrays go to StorageObjectArray.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

/**
 * Storage of external references. Values are shared, not copied, and pass to and from the typed-value form as they
 * are.
 */
public class StorageObject extends StorageAtom<Object> {
  private static final long serialVersionUID = 1L;
  /**
   * Flat cost for any non-null object, whatever its size.
   */
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageObject INSTANCE = new StorageObject();

  /**
   * Package-private so subclasses in this package, such as StorageDeferred and StorageObjectError,
   * can extend it, while outside code uses getInstance.
   */
  StorageObject() {}

  public static StorageObject getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageArray<Object> getArrayStorage() {
    return StorageObjectArray.getInstance();
  }

  @Override
  public Class<Object> getStorageClass() {
    return Object.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    // Every non-null object is accepted, whatever its class.
    return v != null;
  }

  @Override
  public Object[] newArray(final int length) {
    return new Object[length];
  }

  @Override
  public Object fromTypedValueStorage(final Type<Object> expectedType, final Object typedValueStorage) {
    // Together with isInstance, this condition holds for null and for every object, so each input
    // is returned as it is.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<Object> expectedType, final Object storageValue) {
    return storageValue;
  }

  @Override
  public Object deepCopyOf(final Object value) {
    return value;
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<Object> type, final Object value) {
    // Objects that are equal by equals share a hashCode and so write the same bytes.
    output.writeInt(value.hashCode());
  }

  @Override
  public long getMemoryWeight(final Object value) {
    return value == null ? 0L : MEMORY_WEIGHT;
  }
}
