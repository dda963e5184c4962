package com.torneno.core.util;

import java.lang.ref.WeakReference;

/**
 * Holds an object weakly, so holding it does not keep it from being collected.
 */
public final class WeakObjectContainer<T> implements ObjectContainer<T> {

  private final WeakReference<T> reference;

  public WeakObjectContainer(final T object) {
    this.reference = new WeakReference<>(object);
  }

  @Override
  public T get() {
    return reference.get();
  }
}
