/*
 * Singleton array storage for ignored values. It uses Object[] arrays like StorageObjectArray, but
 * its component storage is StorageObjectError, whose getArrayStorage returns this instance.
 */
package com.torneno.core.expr.portable.storage;

/**
 * Array storage for ignored values, with StorageObjectError as its component storage.
 */
public final class StorageObjectErrorArray extends StorageArray<Object> {
  private static final long serialVersionUID = 1L;

  private static final StorageObjectErrorArray INSTANCE = new StorageObjectErrorArray();

  /**
   * Private constructor and eager INSTANCE give one shared object.
   */
  private StorageObjectErrorArray() {}

  public static StorageObjectErrorArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<Object[]> getStorageClass() {
    return Object[].class;
  }

  @Override
  public StorageObjectError getComponentStorage() {
    return StorageObjectError.getInstance();
  }

  @Override
  public Object[][] newArray(int length) {
    // Only the outer array is allocated, with null slots.
    return new Object[length][];
  }
}
