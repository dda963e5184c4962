/*
 * Supplies the one shared storage object for arrays of UserFilter values. It names
 * StorageUserFilter as the storage of each element and creates outer arrays whose slots each hold
 * a UserFilter[].
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.UserFilter;

/**
 * Array storage for user filters, with StorageUserFilter as its component storage.
 */
public final class StorageUserFilterArray extends StorageArray<UserFilter> {
  private static final long serialVersionUID = 1L;

  /**
   * Built when the class loads. With the private constructor, getInstance is the only way to reach
   * it from outside.
   */
  private static final StorageUserFilterArray INSTANCE = new StorageUserFilterArray();

  private StorageUserFilterArray() {}

  public static StorageUserFilterArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<UserFilter[]> getStorageClass() {
    return UserFilter[].class;
  }

  @Override
  public StorageUserFilter getComponentStorage() {
    return StorageUserFilter.getInstance();
  }

  @Override
  public UserFilter[][] newArray(int length) {
    // Only the outer level is allocated: newArray(2) gives two null slots, not two empty
    // UserFilter arrays.
    return new UserFilter[length][];
  }
}
