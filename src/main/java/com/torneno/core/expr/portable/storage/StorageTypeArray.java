/*
 * Supplies the one shared storage object for arrays of Type values. It names StorageType as the
 * storage of each element and creates the outer arrays that hold several Type arrays.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;

/**
 * Array storage for types, with StorageType as its component storage.
 */
public final class StorageTypeArray extends StorageArray<Type> {
  private static final long serialVersionUID = 1L;

  /**
   * Built when the class loads. The private constructor keeps other code from making more
   * instances, so callers share this one through getInstance.
   */
  private static final StorageTypeArray INSTANCE = new StorageTypeArray();

  private StorageTypeArray() {}

  public static StorageTypeArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<Type[]> getStorageClass() {
    return Type[].class;
  }

  @Override
  public StorageType getComponentStorage() {
    return StorageType.getInstance();
  }

  @Override
  public Type[][] newArray(int length) {
    // newArray(3) gives an outer array of three null slots, and each slot can later hold a whole
    // Type[].
    return new Type[length][];
  }
}
