package com.torneno.core.expr.portable.storage;

/**
 * Storage of values whose type is decided later. As in {@link StorageObject}, values are shared, not
 * copied, and pass to and from the typed-value form as they are.
 */
public final class StorageDeferred extends StorageObject {
  private static final long serialVersionUID = 1L;

  private static final StorageDeferred INSTANCE = new StorageDeferred();

  private StorageDeferred() {}

  public static StorageDeferred getInstance() {
    return INSTANCE;
  }
}
