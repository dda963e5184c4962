package com.torneno.core.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Holds an object weakly, so holding it does not keep it from being collected.
 */
public final class WeakObjectContainer<T> implements ObjectContainer<T>, Serializable {

  private static final long serialVersionUID = 1L;

  private transient WeakReference<T> reference;

  public WeakObjectContainer(final T object) {
    this.reference = new WeakReference<>(object);
  }

  @Override
  public T get() {
    return reference.get();
  }

  /**
   * The object is written in its place (its holder, written with it, keeps it alive when read).
   */
  private void writeObject(final ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    out.writeObject(reference.get());
  }

  @SuppressWarnings("unchecked")
  private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    reference = new WeakReference<>((T) in.readObject());
  }
}
