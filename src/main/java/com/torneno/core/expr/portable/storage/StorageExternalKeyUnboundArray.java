/*
 * Array-level storage for ExternalKeyUnbound[] values, paired with StorageExternalKeyUnbound as
 * its component storage. The default value is the component's shared empty array, and newArray
 * creates an outer array whose rows start as null.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ExternalKeyUnbound;

public final class StorageExternalKeyUnboundArray extends StorageArray<ExternalKeyUnbound> {

  private static final long serialVersionUID = 1L;

  private final static StorageExternalKeyUnboundArray INSTANCE = new StorageExternalKeyUnboundArray();

  private StorageExternalKeyUnboundArray() {}

  public static StorageExternalKeyUnboundArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageExternalKeyUnbound getComponentStorage() {
    return StorageExternalKeyUnbound.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return ExternalKeyUnbound[].class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof ExternalKeyUnbound[];
  }

  @Override
  public ExternalKeyUnbound[][] newArray(final int size) {
    // Only the outer array is allocated, and each row stays null until it is filled. A size of 0
    // still allocates a new outer array.
    return new ExternalKeyUnbound[size][];
  }

  @Override
  public ExternalKeyUnbound[] getDefault() {
    // Every default is the same zero-length instance, so callers must not assume a fresh array.
    return StorageExternalKeyUnbound.EMPTY_ARRAY;
  }

}
