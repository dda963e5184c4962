package com.torneno.core.expr.portable.storage;

/**
 * Array storage for times, with StorageIntegerTime as its component storage.
 */
public class StorageIntegerTimeArray extends StorageIntegerArray {

  private static final long serialVersionUID = 1L;
  private static final StorageIntegerTimeArray INSTANCE = new StorageIntegerTimeArray();

  protected StorageIntegerTimeArray() {
  }

  public static StorageIntegerTimeArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageIntegerTime getComponentStorage() {
    return StorageIntegerTime.getInstance();
  }

  /**
   * Typed-value arrays hold java.sql.Time objects, returned as they are.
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
