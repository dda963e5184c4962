package com.torneno.core.expr.reaction;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.PortablePreconditions;

/**
 * A reaction made by a reaction function (such as a!save) from its argument trees, bound to the
 * eval path and context the function was evaluated in.
 */
abstract class BoundReaction extends ReactionTree
{
  final EvalPath evalPath;
  final TalsatraScriptContext context;

  BoundReaction(final EvalPath evalPath, final TalsatraScriptContext context, final Tree... body) {
    super(evalPath, context, null, null, body);
    this.evalPath = PortablePreconditions.checkNotNull(evalPath, "reaction evalPath may not be null");
    this.context = PortablePreconditions.checkNotNull(context, "reaction context may not be null");
  }

  /**
   * The same reaction over other children, in the given context.
   */
  abstract BoundReaction copy(TalsatraScriptContext context, Tree[] body);

  @Override
  public final BoundReaction withChildren(final Tree[] body) {
    return copy(context, body);
  }

  @Override
  public final BoundReaction withCastType(final Type castType) {
    // A reaction is a value of its own type: it is not cast.
    return this;
  }

  @Override
  protected final BoundReaction defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Reactions keep the context they were made in, so they cannot be deferred.
    throw new UnsupportedOperationException();
  }

  @Override
  public final ReactionTree copyWithSaveValue(final Value save) {
    return copy(createSaveContext(context, save), getBody());
  }

  @Override
  protected final TalsatraScriptContext getTalsatraScriptContext() {
    return context;
  }

  /**
   * The path the children are evaluated on while the reaction is activated: serial, within the
   * activation, with the save request.
   */
  final EvalPath activationPath(final int position, final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener, final SaveRequest saveRequest) {
    return evalPath.addPosition(position)
        .setCurrentSaveRequestNotNull(currentSaveRequestNotNull)
        .localSideEffectListener(localSideEffectListener)
        .saveRequest(saveRequest)
        .withinReactionActivationEvaluation()
        .singleThreaded();
  }

  /**
   * Activates what the value holds: reactions directly, anything else as a save.
   */
  final ReactionActivationResult activateValue(final Value value, final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener, final SaveRequest saveRequest) throws ScriptException {
    if (value != null && value.getType().isLValueReactionTreeType()) {
      return activateReactionTreeValue(context, value, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    }
    return SaveRequestActivator.ACTIVATOR.activate(
        evalPath, context, value, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
  }
}
