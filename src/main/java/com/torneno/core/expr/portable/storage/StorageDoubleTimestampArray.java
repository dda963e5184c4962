package com.torneno.core.expr.portable.storage;

/**
 * Array storage for timestamps, with StorageDoubleTimestamp as its component storage.
 */
public class StorageDoubleTimestampArray extends StorageDoubleArray {

  private static final long serialVersionUID = 1L;
  private static final StorageDoubleTimestampArray INSTANCE = new StorageDoubleTimestampArray();

  protected StorageDoubleTimestampArray() {
  }

  public static StorageDoubleTimestampArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageDoubleTimestamp getComponentStorage() {
    return StorageDoubleTimestamp.getInstance();
  }

  /**
   * Typed-value arrays hold java.sql.Timestamp objects, returned as they are.
   */
  @Override
  public Object elementAtTypedValueStorage(final Object array, final int index) {
    return ((Object[]) array)[index];
  }

  @Override
  public void setElementAtTypedValueStorage(final Object array, final int index, final Object typedValueStorageElement) {
    ((Object[]) array)[index] = typedValueStorageElement;
  }
}
