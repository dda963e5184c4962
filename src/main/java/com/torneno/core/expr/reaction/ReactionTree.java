package com.torneno.core.expr.reaction;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A tree that reacts to a save: it is held as a value (of type reaction tree) while the interface
 * is evaluated, and is activated when a save is made. Its one child is the tree it evaluates; the
 * context and eval path it was made in are kept with it.
 */
public abstract class ReactionTree extends Tree
{
  protected ReactionTree(
      final EvalPath evalPath,
      final TalsatraScriptContext context,
      final TokenText source,
      final Type castType,
      final Tree... body) {
    super(evalPath, context, source, castType, body);
  }

  protected ReactionTree(final ReactionTree copy, final Type castType) {
    super(copy, castType);
  }

  protected ReactionTree(final ReactionTree copy, final Tree[] body) {
    super(copy, body);
  }

  /**
   * Runs the reaction for the save.
   */
  public abstract ReactionActivationResult activate(
      boolean currentSaveRequestNotNull,
      LocalSideEffectListener localSideEffectListener,
      SaveRequest saveRequest) throws ScriptException;

  /**
   * The value the reaction evaluates to in save mode.
   */
  protected abstract Value evalSaveValue(
      boolean currentSaveRequestNotNull,
      LocalSideEffectListener localSideEffectListener,
      SaveRequest saveRequest) throws ScriptException;

  /**
   * A copy of this reaction that is evaluated with the given value bound as the save value.
   */
  public abstract ReactionTree copyWithSaveValue(Value save);

  protected abstract StringBuilder appendReactionName(StringBuilder b);

  protected abstract TalsatraScriptContext getTalsatraScriptContext();

  /**
   * The tree the reaction evaluates.
   */
  public Tree getTree() {
    return getBody()[0];
  }

  /**
   * Activates the reaction trees that the value holds, in order. Any other value is returned as it
   * is, not triggered.
   */
  public static ReactionActivationResult activateReactionTreeValue(
      final TalsatraScriptContext context,
      final Value value,
      final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener,
      final SaveRequest saveRequest) throws ScriptException {
    if (value == null || value.isNull() || !value.getType().isLValueReactionTreeType()) {
      return new ReactionActivationResult(value, false);
    }
    final ReactionTree[] reactions = Type.REACTION_TREE.equals(value.getType())
        ? new ReactionTree[] {(ReactionTree) value.getValue()}
        : (ReactionTree[]) value.getValue();
    Value last = value;
    boolean triggered = false;
    for (final ReactionTree reaction : reactions) {
      if (reaction == null) {
        continue;
      }
      final ReactionActivationResult result = reaction.activate(currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      triggered |= result.isTriggered();
      if (result.getValue() != null) {
        last = result.getValue();
      }
    }
    return new ReactionActivationResult(last, triggered);
  }

  /**
   * A child of the context in which the save value is bound.
   */
  protected static TalsatraScriptContext createSaveContext(final TalsatraScriptContext context, final Value<?> save) {
    return TalsatraScriptContextBuilder.init().parent(context).bindings(new TalsatraBindings(Save.SAVE_VALUE, save)).build();
  }

  /**
   * Evaluated as a tree, a reaction gives its save value on the eval path's save request.
   */
  @Override
  protected <T> Value<T> eval0(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
    return evalSaveValue(evalPath.getCurrentSaveRequestNotNull(), evalPath.getLocalSideEffectListener(), evalPath.getSaveRequest());
  }

  @Override
  protected Value eval(final EvalPath evalPath, final TalsatraScriptContext context, final Value[] value) {
    // The child must stay an unevaluated tree, so pre-evaluated children cannot be used.
    throw new IllegalStateException("Cannot evaluate a reaction with pre-evaluated parameters");
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder b, final boolean includeComments) {
    appendReactionName(b).append('(');
    // The children carry the separators they were written with.
    for (final Tree tree : getBody()) {
      b.append(tree.toString(includeComments));
    }
    return b.append(')');
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
    for (final Tree tree : body) {
      tree.appendTokens(tl);
    }
  }
}
