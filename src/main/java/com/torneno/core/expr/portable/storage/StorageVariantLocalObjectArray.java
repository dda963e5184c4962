package com.torneno.core.expr.portable.storage;

/**
 * Array storage for local objects (users, groups, documents, folders), with StorageVariantLocalObject as its component storage.
 */
public class StorageVariantLocalObjectArray extends StorageVariantArray {

  private static final long serialVersionUID = 1L;
  private static final StorageVariantLocalObjectArray INSTANCE = new StorageVariantLocalObjectArray();

  protected StorageVariantLocalObjectArray() {
  }

  public static StorageVariantLocalObjectArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageVariantLocalObject getComponentStorage() {
    return StorageVariantLocalObject.getInstance();
  }
}
