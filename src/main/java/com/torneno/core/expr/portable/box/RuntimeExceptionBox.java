package com.torneno.core.expr.portable.box;

/**
 * An empty box that keeps the runtime exception or error that kept it from being filled. Unlike
 * {@link ExceptionBox}, opening it throws that reason itself, unwrapped.
 */
final class RuntimeExceptionBox<T> extends ExceptionBox<T> {

  RuntimeExceptionBox(Throwable reason) {
    super(reason);
  }

  @Override
  public T open() {
    if (reason instanceof Error) {
      throw (Error) reason;
    }
    throw (RuntimeException) reason;
  }
}
