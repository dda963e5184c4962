package com.torneno.core.expr.portable.box;

import java.util.function.Supplier;

/**
 * An empty box that keeps the runtime exception or error that kept it from being filled. Opening it throws that
 * reason; the fallbacks are used instead.
 */
final class RuntimeExceptionBox<T> extends Box<T> {

  private final Throwable reason;

  RuntimeExceptionBox(Throwable reason) {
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
    if (reason instanceof Error) {
      throw (Error) reason;
    }
    throw (RuntimeException) reason;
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
