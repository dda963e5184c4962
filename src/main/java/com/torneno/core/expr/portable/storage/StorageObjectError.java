package com.torneno.core.expr.portable.storage;

/**
 * Storage of ignored values. As in {@link StorageObject}, values are shared, not copied, and pass to
 * and from the typed-value form as they are; their arrays have their own storage.
 */
public final class StorageObjectError extends StorageObject {
  private static final long serialVersionUID = 1L;

  private static final StorageObjectError INSTANCE = new StorageObjectError();

  private StorageObjectError() {}

  public static StorageObjectError getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageObjectErrorArray getArrayStorage() {
    return StorageObjectErrorArray.getInstance();
  }
}
