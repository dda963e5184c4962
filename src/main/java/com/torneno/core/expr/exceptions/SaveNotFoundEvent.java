package com.torneno.core.expr.exceptions;

/**
 * Ends a save pass whose save target was not reached on the current evaluation path.
 */
public class SaveNotFoundEvent extends RuntimeException {

  private SaveNotFoundEvent() {
    super("Save target not found", null, false, false);
  }

  public static void signal() {
    throw new SaveNotFoundEvent();
  }
}
