package com.torneno.core.expr;

/**
 * Handles a runtime exception of the engine found while reading an expression (such as an invalid
 * local variable name): it may throw it, or record it and let the reading go on.
 */
@FunctionalInterface
public interface TalsatraRuntimeExceptionExceptionHandler {

  void accept(RuntimeException exception);
}
