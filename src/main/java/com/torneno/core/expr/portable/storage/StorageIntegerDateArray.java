/*
 * Array companion of StorageIntegerDate: elements are held in a typed-value Object array and read
 * back as java.util.Date, with StorageIntegerDate as the component storage.
 */
package com.torneno.core.expr.portable.storage;

import java.util.Date;

public class StorageIntegerDateArray extends StorageIntegerArray {

  private static final long serialVersionUID = 1L;
  private static final StorageIntegerDateArray INSTANCE =
    new StorageIntegerDateArray();

  protected StorageIntegerDateArray() {
    // Intentionally blank
  }

  public static StorageIntegerDateArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageIntegerDate getComponentStorage() {
    return StorageIntegerDate.getInstance();
  }

  @Override
  public Date elementAtTypedValueStorage(final Object array,
      final int index) {
    // The cast throws ClassCastException if the slot holds a non-Date; the setter stores its
    // argument without any check.
    return (Date) ((Object[]) array)[index];
  }

  @Override
  public void setElementAtTypedValueStorage(final Object array,
      final int index, Object typedValueStorageElement) {
    ((Object[]) array)[index] = typedValueStorageElement;
  }
}
