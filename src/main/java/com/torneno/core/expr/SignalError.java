package com.torneno.core.expr;

/**
 * A signal thrown through an evaluation to a point that handles it (not a failure). It is an Error,
 * so that the usual handling of exceptions lets it pass; it carries no stack trace unless a
 * subclass fills one in with {@link #forceFillInStackTrace()}.
 */
public abstract class SignalError extends Error {

  protected SignalError() {
    super();
  }

  protected SignalError(String message) {
    super(message);
  }

  /**
   * No stack trace is taken: throwing a signal stays cheap.
   */
  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }

  /**
   * Takes the stack trace after all, for a signal that should show where it was thrown.
   */
  protected final synchronized Throwable forceFillInStackTrace() {
    return super.fillInStackTrace();
  }
}
