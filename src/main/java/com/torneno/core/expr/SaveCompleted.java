package com.torneno.core.expr;

/**
 * Ends the evaluation of a save pass once the save has been handled. Thrown, not returned, so that
 * it leaves the expression at the point where the save ran; a signal, so that the handling of
 * failures on the way lets it pass.
 */
public class SaveCompleted extends SignalError {

  public SaveCompleted() {
    this("Save completed");
  }

  protected SaveCompleted(String message) {
    super(message);
  }

  public static void signal() {
    throw new SaveCompleted();
  }
}
