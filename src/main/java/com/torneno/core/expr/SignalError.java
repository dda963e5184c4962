package com.torneno.core.expr;

/**
 * A signal thrown through an evaluation to a point that handles it (not a failure). It is an Error,
 * so that the usual handling of exceptions lets it pass; it carries no stack trace.
 */
public abstract class SignalError extends Error {

  protected SignalError() {
    super(null, null, false, false);
  }

  protected SignalError(String message) {
    super(message, null, false, false);
  }
}
