package com.torneno.core.expr.reaction;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.data.SetValueResult;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.UncheckedScriptException;
import com.torneno.core.expr.portable.Value;

/**
 * A reference that nothing is stored in: a value written to it is handed to its saves, each of
 * which evaluates its right side with the value bound as the save value and activates the result.
 * Dereferencing stops at a save target.
 */
public abstract class SaveTarget extends ContextReference {
  private final SaveTree[] saves;

  protected SaveTarget(final SaveTree[] saves, final TalsatraScriptContext context) {
    super((Referable) null, context);
    this.saves = saves;
  }

  @Override
  public SetValueResult<ContextReference> setValue(final Value value, final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener lseListener, final SaveRequest saveRequest) {
    Value last = value;
    for (final SaveTree save : saves) {
      try {
        final Value<?> result = save.evalSaveValue(value, currentSaveRequestNotNull, lseListener, saveRequest);
        final ReactionActivationResult activation = ReactionTree.activateReactionTreeValue(
            save.getTalsatraScriptContext(), result, currentSaveRequestNotNull, lseListener, saveRequest);
        if (!activation.isTriggered() && result != null) {
          SaveRequestActivator.ACTIVATOR.activate(EvalPath.init(), save.getTalsatraScriptContext(), result,
              currentSaveRequestNotNull, lseListener, saveRequest);
        }
        if (activation.getValue() != null) {
          last = activation.getValue();
        }
      } catch (ScriptException e) {
        throw new UncheckedScriptException(e);
      }
    }
    return new SetValueResult<>(last, this);
  }
}
