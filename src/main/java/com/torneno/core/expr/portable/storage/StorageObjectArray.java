/*
 * Singleton array storage for Object arrays, paired with StorageObject; StorageObjectNull also
 * returns this instance for its arrays.
 */
package com.torneno.core.expr.portable.storage;

/**
 * Array storage for external references, with StorageObject as its component storage.
 */
public final class StorageObjectArray extends StorageArray<Object> {
  private static final long serialVersionUID = 1L;

  private static final StorageObjectArray INSTANCE = new StorageObjectArray();

  /**
   * Private constructor; getInstance hands out the single INSTANCE.
   */
  private StorageObjectArray() {}

  public static StorageObjectArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<Object[]> getStorageClass() {
    return Object[].class;
  }

  @Override
  public StorageObject getComponentStorage() {
    return StorageObject.getInstance();
  }

  @Override
  public Object[][] newArray(int length) {
    // Only the outer array is created; its slots start null.
    return new Object[length][];
  }
}
