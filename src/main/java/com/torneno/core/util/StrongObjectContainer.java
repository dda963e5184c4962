package com.torneno.core.util;

/**
 * Holds an object strongly.
 */
public final class StrongObjectContainer<T> implements ObjectContainer<T> {

  private final T object;

  public StrongObjectContainer(final T object) {
    this.object = object;
  }

  @Override
  public T get() {
    return object;
  }
}
