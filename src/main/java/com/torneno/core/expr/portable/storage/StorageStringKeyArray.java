package com.torneno.core.expr.portable.storage;

/**
 * Array storage for string keys (usernames and other text ids), with StorageStringKey as its component storage.
 */
public class StorageStringKeyArray extends StorageStringArray {

  private static final long serialVersionUID = 1L;
  private static final StorageStringKeyArray INSTANCE = new StorageStringKeyArray();

  protected StorageStringKeyArray() {
  }

  public static StorageStringKeyArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageStringKey getComponentStorage() {
    return StorageStringKey.getInstance();
  }
}
