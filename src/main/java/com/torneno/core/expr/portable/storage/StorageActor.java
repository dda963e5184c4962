/*
 * Storage for actor values, handed out as one shared instance and paired with StorageActorArray
 * for arrays of them. An actor is never duplicated or reshaped: conversion only checks its class,
 * copies are the same object, and its bytes are its text form.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Actor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

/**
 * Storage of actors. Values are shared, not copied, and pass to and from the typed-value form as they
 * are.
 */
public final class StorageActor extends StorageAtom<Actor> {
  private static final long serialVersionUID = 1L;
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageActor INSTANCE = new StorageActor();

  private StorageActor() {}

  public static StorageActor getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageActorArray getArrayStorage() {
    return StorageActorArray.getInstance();
  }

  @Override
  public Class<Actor> getStorageClass() {
    return Actor.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof Actor;
  }

  @Override
  public Actor[] newArray(final int length) {
    return new Actor[length];
  }

  @Override
  public Actor fromTypedValueStorage(final Type<Actor> expectedType, final Object typedValueStorage) {
    // A null value passes through as null. Any object that is not an Actor throws
    // StorageConversionException rather than being converted.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (Actor) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<Actor> expectedType, final Object storageValue) {
    return storageValue;
  }

  /**
   * Returns the same instance, so StorageAtom's take fills every slot with one shared actor:
   * take(3, a) gives [a, a, a].
   */
  @Override
  public Actor deepCopyOf(final Actor value) {
    return value;
  }

  /**
   * Writes the actor's toString text, so two actors with the same text produce the same bytes.
   */
  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<Actor> type, final Actor value) {
    output.writeString(value.toString());
  }

  /**
   * Weighs 1 for each actor and 0 for null.
   */
  @Override
  public long getMemoryWeight(final Actor value) {
    return value == null ? 0L : MEMORY_WEIGHT;
  }
}
