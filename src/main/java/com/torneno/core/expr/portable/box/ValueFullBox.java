/*
 * Holds a present value and returns it from every open call, ignoring fallbacks and never calling
 * the supplier. All four state checks answer false.
 */
package com.torneno.core.expr.portable.box;

import java.util.function.Supplier;

/**
 * A box holding a non-null value.
 */
final class ValueFullBox<T> extends Box<T> {

  private final T value;

  ValueFullBox(T value) {
    this.value = value;
  }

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
    return false;
  }

  @Override
  public boolean isNullOrEmpty() {
    return false;
  }

  @Override
  public T open() {
    return value;
  }

  @Override
  public T openNonNullable() {
    return value;
  }

  @Override
  public T openOrElse(T fallback) {
    return value;
  }

  @Override
  public T openOrSupply(Supplier<T> fallbackSupplier) {
    return value;
  }
}
