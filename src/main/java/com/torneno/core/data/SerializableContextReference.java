package com.torneno.core.data;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Type;

/**
 * A reference to the stored state of a variable (such as a local variable's value in its state
 * dictionary) that names the variable it stands for, so that the reference can be written out with
 * the interface's state and bound again to the same variable.
 */
public final class SerializableContextReference extends ContextReference {

  private final Id variableId;

  private SerializableContextReference(final Referable referable, final TalsatraScriptContext context, final Type castType,
      final boolean lockedCastType, final Id variableId) {
    super(referable, context, castType, lockedCastType);
    this.variableId = variableId;
  }

  public static SerializableContextReference create(final Referable referable, final TalsatraScriptContext context,
      final Id variableId) {
    return create(referable, context, null, false, variableId);
  }

  public static SerializableContextReference create(final Referable referable, final TalsatraScriptContext context,
      final Type castType, final boolean lockedCastType, final Id variableId) {
    return new SerializableContextReference(referable, context, castType, lockedCastType, variableId);
  }

  /**
   * The variable the reference stands for; null when it stands for none.
   */
  public Id getVariableId() {
    return variableId;
  }
}
