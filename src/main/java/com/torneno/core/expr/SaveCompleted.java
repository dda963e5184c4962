package com.torneno.core.expr;

/**
 * Ends the evaluation of a save pass once the save has been handled. Thrown, not returned, so that
 * it leaves the expression at the point where the save ran.
 */
public class SaveCompleted extends RuntimeException {

  public SaveCompleted() {
    this("Save completed");
  }

  protected SaveCompleted(String message) {
    super(message, null, false, false);
  }

  public static void signal() {
    throw new SaveCompleted();
  }
}
