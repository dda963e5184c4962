/*
 * Represents a box with no value and no failure reason. It reports empty but neither null nor
 * exception, and both open calls throw NoSuchElementException. The fallback calls return the
 * fallback instead.
 */
package com.torneno.core.expr.portable.box;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

/**
 * A box with no value and no reason.
 */
final class EmptyBox<T> extends Box<T> {

  @Override
  public boolean isEmpty() {
    return true;
  }

  @Override
  public boolean isException() {
    return false;
  }

  @Override
  public boolean isNull() {
    return false;
  }

  @Override
  public boolean isNullOrEmpty() {
    return true;
  }

  @Override
  public T open() {
    throw new NoSuchElementException("Box is empty");
  }

  @Override
  public T openNonNullable() {
    return open();
  }

  @Override
  public T openOrElse(T fallback) {
    return fallback;
  }

  @Override
  public T openOrSupply(Supplier<T> fallbackSupplier) {
    // The supplier is called on every call and its result is not kept.
    return fallbackSupplier.get();
  }
}
