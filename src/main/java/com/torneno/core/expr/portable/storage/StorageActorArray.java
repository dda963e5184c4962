/*
 * Array storage for actors, handed out as one shared instance. It points back to StorageActor as
 * its component, just as StorageActor names it as its array storage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Actor;

/**
 * Array storage for actors, with StorageActor as its component storage.
 */
public final class StorageActorArray extends StorageArray<Actor> {
  private static final long serialVersionUID = 1L;

  private static final StorageActorArray INSTANCE = new StorageActorArray();

  private StorageActorArray() {}

  public static StorageActorArray getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<Actor[]> getStorageClass() {
    return Actor[].class;
  }

  @Override
  public StorageActor getComponentStorage() {
    return StorageActor.getInstance();
  }

  /**
   * Creates an outer array of length null slots, each of which can later hold one Actor[].
   */
  @Override
  public Actor[][] newArray(int length) {
    return new Actor[length][];
  }
}
