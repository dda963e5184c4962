package com.torneno.core.expr.exceptions;

import com.torneno.core.expr.SaveCompleted;

/**
 * Ends a save by putting back the bindings of an earlier, serialized state.
 */
public class RestoreContextEvent extends SaveCompleted {

  private final Object serializedBindings;

  public RestoreContextEvent(Object serializedBindings) {
    super("Restore context");
    this.serializedBindings = serializedBindings;
  }

  public Object getSerializedBindings() {
    return serializedBindings;
  }
}
