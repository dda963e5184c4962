package com.torneno.core.expr.reaction;

import com.torneno.core.data.Referable;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Writes the value of a save request into the references (save targets) that a save activates.
 * Stateless singleton.
 */
final class ContextReferenceActivator {
  static final ContextReferenceActivator INSTANCE = new ContextReferenceActivator();

  private ContextReferenceActivator() {}

  /**
   * Writes the assigned value of the save request into the reference, or each reference of a
   * list, that the value holds, and returns the value written.
   *
   * @param currentSaveRequestNotNull whether the activation is nested in one with a save request
   */
  Value activateContextReference(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      final Value references,
      final SaveRequest saveRequest,
      final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener,
      final SaveRequest currentSaveRequest) {
    final Value assignValue = saveRequest == null ? null : saveRequest.getAssignValue();
    final Referable[] targets = Type.CONTEXT_REFERENCE.equals(references.getType())
        ? new Referable[] {(Referable) references.getValue()}
        : (Referable[]) references.getValue();
    Value written = assignValue;
    for (final Referable target : targets) {
      if (target != null) {
        final Value transformed = target.setValue(assignValue, currentSaveRequestNotNull, localSideEffectListener, currentSaveRequest)
            .getTransformedNewValue();
        if (transformed != null) {
          written = transformed;
        }
      }
    }
    return written == null ? Type.NULL.nullValue() : written;
  }
}
