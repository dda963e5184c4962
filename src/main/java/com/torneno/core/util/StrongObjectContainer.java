/*
 * An ObjectContainer holding a plain strong reference, so get always returns what the constructor
 * was given, even null.
 */
package com.torneno.core.util;

import java.io.Serializable;

/**
 * Holds an object strongly.
 */
public final class StrongObjectContainer<T> implements ObjectContainer<T>, Serializable {

  private static final long serialVersionUID = 1L;

  private final T object;

  public StrongObjectContainer(final T object) {
    this.object = object;
  }

  @Override
  public T get() {
    return object;
  }
}
