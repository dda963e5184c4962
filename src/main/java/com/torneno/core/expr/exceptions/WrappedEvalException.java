package com.torneno.core.expr.exceptions;

/**
 * A checked failure of an evaluation, wrapped so that callers see a {@link ScriptException}.
 */
public class WrappedEvalException extends ScriptException {

  public WrappedEvalException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
