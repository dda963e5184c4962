/*
 * Inherits all text storage behaviour from StorageString through one shared instance. It overrides
 * only getArrayStorage, pointing it at the password array singleton.
 */
package com.torneno.core.expr.portable.storage;

/**
 * Storage of passwords; they are stored as text.
 */
public final class StorageStringPassword extends StorageString {
  private static final long serialVersionUID = 1L;

  private static final StorageStringPassword INSTANCE = new StorageStringPassword();

  private StorageStringPassword() {}

  public static StorageStringPassword getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageStringPasswordArray getArrayStorage() {
    return StorageStringPasswordArray.getInstance();
  }
}
