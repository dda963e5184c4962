package com.torneno.core.expr.portable.box;

import java.util.function.Supplier;

/**
 * Holds a value that may be present (possibly null), absent, or replaced by the exception that
 * prevented it from being computed.
 *
 * @param <T>
 *          the type that is optionally boxed
 */
public abstract class Box<T> {

  private static Box<?> EMPTY = new EmptyBox<>();
  private static Box<?> NULL_FULL_BOX = new NullFullBox<>();

  /**
   * A null value yields the shared null box, not the empty one, so null still counts as a present
   * value.
   */
  public static <T> Box<T> of(T value) {
    if (value == null) {
      return (Box<T>) NULL_FULL_BOX;
    }
    return new ValueFullBox<>(value);
  }

  public static <T> Box<T> empty() {
    return (Box<T>) EMPTY;
  }

  /**
   * Wraps the message in a new RuntimeException, so the result is never the shared EMPTY instance.
   */
  public static <T> Box<T> empty(String reason) {
    return new RuntimeExceptionBox<>(new RuntimeException(reason));
  }

  /**
   * Error and RuntimeException go to RuntimeExceptionBox. Every other Throwable goes to
   * ExceptionBox.
   */
  public static <T> Box<T> empty(Throwable reason) {
    if (reason instanceof RuntimeException || reason instanceof Error) {
      return new RuntimeExceptionBox<>(reason);
    } else {
      return new ExceptionBox<>(reason);
    }
  }

  public abstract boolean isEmpty();

  public abstract boolean isException();

  public abstract boolean isNull();

  public abstract boolean isNullOrEmpty();

  public abstract T open();

  public abstract T openNonNullable();

  public abstract T openOrElse(T fallback);

  public abstract T openOrSupply(Supplier<T> fallbackSupplier);
}
