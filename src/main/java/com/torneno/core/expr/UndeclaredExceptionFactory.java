package com.torneno.core.expr;

/**
 * Rethrows a throwable as it is, checked or not, from code that does not declare it.
 */
public final class UndeclaredExceptionFactory {

  private UndeclaredExceptionFactory() {}

  /**
   * Throws the throwable unchanged. Declared to return an exception so callers can write
   * {@code throw throwPending(t)}; it never returns.
   */
  public static RuntimeException throwPending(final Throwable t) {
    throw UndeclaredExceptionFactory.<RuntimeException>sneaky(t);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T sneaky(final Throwable t) throws T {
    throw (T) t;
  }
}
