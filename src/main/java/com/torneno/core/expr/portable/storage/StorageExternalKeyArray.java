/*
 * Array-level storage for ExternalKey[] values, paired with StorageExternalKey as its component
 * storage. Its default value is the component's shared empty array, and newArray allocates an
 * outer array whose rows start as null.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ExternalKey;

public final class StorageExternalKeyArray extends StorageArray<ExternalKey> {

  private static final long serialVersionUID = 1L;

  private final static StorageExternalKeyArray INSTANCE = new StorageExternalKeyArray();

  private StorageExternalKeyArray() {}

  public static StorageExternalKeyArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageExternalKey getComponentStorage() {
    return StorageExternalKey.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return ExternalKey[].class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof ExternalKey[];
  }

  @Override
  public ExternalKey[][] newArray(final int size) {
    // Rows are left null. A size of 0 still allocates a new outer array, since no shared empty
    // ExternalKey[][] exists.
    return new ExternalKey[size][];
  }

  @Override
  public ExternalKey[] getDefault() {
    // Every default is the same zero-length StorageExternalKey.EMPTY_ARRAY instance.
    return StorageExternalKey.EMPTY_ARRAY;
  }

}
