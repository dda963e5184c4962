package com.torneno.core.expr.portable.storage;

/**
 * Array storage for user ids, with StorageUserId as its component storage.
 */
public class StorageUserIdArray extends StorageStringArray {

  private static final long serialVersionUID = 1L;
  private static final StorageUserIdArray INSTANCE = new StorageUserIdArray();

  protected StorageUserIdArray() {
  }

  public static StorageUserIdArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageUserId getComponentStorage() {
    return StorageUserId.getInstance();
  }
}
