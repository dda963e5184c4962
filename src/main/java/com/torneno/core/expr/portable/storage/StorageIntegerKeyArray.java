package com.torneno.core.expr.portable.storage;

/**
 * Array storage for integer keys (ids of design objects), with StorageIntegerKey as its component storage.
 */
public class StorageIntegerKeyArray extends StorageIntegerArray {

  private static final long serialVersionUID = 1L;
  private static final StorageIntegerKeyArray INSTANCE = new StorageIntegerKeyArray();

  protected StorageIntegerKeyArray() {
  }

  public static StorageIntegerKeyArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageIntegerKey getComponentStorage() {
    return StorageIntegerKey.getInstance();
  }
}
