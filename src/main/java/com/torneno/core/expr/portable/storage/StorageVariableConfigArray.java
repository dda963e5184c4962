/*
 * Supplies the one shared storage object for arrays of VariableConfig values. It names
 * StorageVariableConfig as the storage of each element, so the elements are held by reference too,
 * and creates the outer arrays of VariableConfig[].
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.tree.VariableConfig;

/**
 * Array storage for local variable configurations, with StorageVariableConfig as its component storage.
 */
public final class StorageVariableConfigArray extends StorageArray<VariableConfig> {
  private static final long serialVersionUID = 1L;

  private static final StorageVariableConfigArray INSTANCE = new StorageVariableConfigArray();

  private StorageVariableConfigArray() {}

  public static StorageVariableConfigArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<VariableConfig[]> getStorageClass() {
    return VariableConfig[].class;
  }

  @Override
  public StorageVariableConfig getComponentStorage() {
    return StorageVariableConfig.getInstance();
  }

  @Override
  public VariableConfig[][] newArray(int length) {
    // Only the outer array is created: newArray(4) gives four null slots, and each can later hold
    // its own VariableConfig[].
    return new VariableConfig[length][];
  }
}
