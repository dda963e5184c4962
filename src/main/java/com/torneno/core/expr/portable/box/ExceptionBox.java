package com.torneno.core.expr.portable.box;

import java.util.function.Supplier;

/**
 * An empty box that keeps the checked exception that kept it from being filled. Opening it throws that
 * reason, wrapped in a RuntimeException; the fallbacks are used instead.
 */
class ExceptionBox<T> extends Box<T> {

  final Throwable reason;

  ExceptionBox(Throwable reason) {
    this.reason = reason;
  }

  @Override
  public boolean isEmpty() {
    return true;
  }

  @Override
  public boolean isException() {
    return true;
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
    throw new RuntimeException(reason);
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
    return fallbackSupplier.get();
  }
}
