package com.torneno.core.expr;

/**
 * The key of an object, of type T, kept in the object cache of a context. Keys are equal by name.
 */
public final class ObjectCacheKey<T> {

  private final String name;

  private ObjectCacheKey(String name) {
    this.name = name;
  }

  public static <T> ObjectCacheKey<T> of(String name) {
    return new ObjectCacheKey<>(name);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ObjectCacheKey && ((ObjectCacheKey<?>)o).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }
}
