/*
 * Singleton array storage for booleans that reuses StorageIntegerArray's handling and only swaps
 * in StorageIntegerBoolean as the component storage.
 */
package com.torneno.core.expr.portable.storage;

/**
 * Array storage for booleans, with StorageIntegerBoolean as its component storage.
 */
public class StorageIntegerBooleanArray extends StorageIntegerArray {

  private static final long serialVersionUID = 1L;
  private static final StorageIntegerBooleanArray INSTANCE = new StorageIntegerBooleanArray();

  /**
   * Protected so subclasses can reuse it; shared code reaches the single INSTANCE through
   * getInstance.
   */
  protected StorageIntegerBooleanArray() {
  }

  public static StorageIntegerBooleanArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageIntegerBoolean getComponentStorage() {
    return StorageIntegerBoolean.getInstance();
  }
}
