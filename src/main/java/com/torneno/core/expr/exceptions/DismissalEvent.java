/*
 * Carries a dismissing save action out of evaluation as a SaveCompleted, keeping the action and
 * its save request so a handler can read which action ended the save.
 */
package com.torneno.core.expr.exceptions;

import com.torneno.core.expr.SaveCompleted;
import com.torneno.core.expr.SaveRequestEvent;
import com.torneno.core.expr.TalsatraScriptContextTop;

/**
 * Ends a save whose action dismisses the form (submit, cancel, validate ...).
 */
public class DismissalEvent extends SaveCompleted {

  private final SaveRequestEvent.Action action;
  private final SaveRequestEvent saveRequestEvent;

  public DismissalEvent(SaveRequestEvent.Action action, SaveRequestEvent saveRequestEvent) {
    super("Dismissed by " + action);
    this.action = action;
    this.saveRequestEvent = saveRequestEvent;
  }

  public SaveRequestEvent.Action getAction() {
    return action;
  }

  public SaveRequestEvent getSaveRequestEvent() {
    return saveRequestEvent;
  }

  /**
   * Reads through the stored save request, so it fails with NullPointerException when the event
   * was built with a null request.
   */
  public TalsatraScriptContextTop getGlobalContext() {
    return saveRequestEvent.getGlobalContext();
  }
}
