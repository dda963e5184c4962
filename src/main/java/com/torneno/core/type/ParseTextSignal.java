package com.torneno.core.type;

import com.torneno.core.expr.SignalError;

/**
 * Signals that text could not be parsed in the format being tried. It is thrown and caught often
 * while formats are tried one after another, so it is a stackless signal, not an Exception.
 */
public final class ParseTextSignal extends SignalError {

  private static final long serialVersionUID = 1L;

  private ParseTextSignal(String message) {
    super(message);
  }

  public static ParseTextSignal signal(String message) {
    return new ParseTextSignal(message);
  }

  /**
   * A signal carrying the message of the last failed attempt.
   */
  public static ParseTextSignal signal(Throwable failure) {
    return new ParseTextSignal(failure == null ? null : failure.getMessage());
  }
}
