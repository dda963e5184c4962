/*
 * Represents a value that is present and null. It counts as null-or-empty but not as empty. open
 * returns null, while openNonNullable throws NullPointerException.
 */
package com.torneno.core.expr.portable.box;

import java.util.function.Supplier;

/**
 * A box holding null: the value is present, and it is null.
 */
final class NullFullBox<T> extends Box<T> {

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public boolean isException() {
    return false;
  }

  @Override
  public boolean isNull() {
    return true;
  }

  @Override
  public boolean isNullOrEmpty() {
    return true;
  }

  @Override
  public T open() {
    return null;
  }

  @Override
  public T openNonNullable() {
    throw new NullPointerException("Box holds null");
  }

  @Override
  public T openOrElse(T fallback) {
    // The fallback is ignored because a value, though null, is present.
    return null;
  }

  @Override
  public T openOrSupply(Supplier<T> fallbackSupplier) {
    // The supplier is never called, for the same reason.
    return null;
  }
}
