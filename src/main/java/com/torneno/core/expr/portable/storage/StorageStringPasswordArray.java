/*
 * Inherits the text array behaviour of StorageStringArray through one shared instance. It
 * overrides only the component storage, so each element is handled by the password storage
 * singleton.
 */
package com.torneno.core.expr.portable.storage;

/**
 * Array storage for passwords, with StorageStringPassword as its component storage.
 */
public final class StorageStringPasswordArray extends StorageStringArray {
  private static final long serialVersionUID = 1L;

  private static final StorageStringPasswordArray INSTANCE = new StorageStringPasswordArray();

  private StorageStringPasswordArray() {}

  public static StorageStringPasswordArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageStringPassword getComponentStorage() {
    return StorageStringPassword.getInstance();
  }
}
