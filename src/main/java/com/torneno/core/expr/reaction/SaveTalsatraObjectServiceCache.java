/*
 * Builds a reaction from key and value trees that are evaluated only at activation. eval0 checks
 * that there are exactly two children and wraps them with the eval path and context in a Reaction
 * held as a reaction tree value. On activation the key is evaluated and dereferenced first, then
 * the value. The pair is handed to the context's cacheObject, and the value is returned as
 * triggered.
 */
package com.torneno.core.expr.reaction;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

/**
 * savetalsatraobjectservicecache(key, value): evaluates to a reaction that, when a save is made,
 * puts the value into the object cache of the evaluation under the key, so later reads of that
 * object in the evaluation see the saved value.
 */
public final class SaveTalsatraObjectServiceCache extends SpecialFunction {
  /**
   * The name is used both as the default instance's source text and in FN_ID.
   */
  public static final String FN_NAME = "savetalsatraobjectservicecache_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * newInstance() gives the default instance; the other form builds from parsed source, id and
   * args, leaving the lexical eval path and context to defer0.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new SaveTalsatraObjectServiceCache();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new SaveTalsatraObjectServiceCache(null, null, source, id, args);
      }
    };
  }

  public SaveTalsatraObjectServiceCache() {
    // Default instance: the source text is the function name and the args are the empty set for
    // that name.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private SaveTalsatraObjectServiceCache(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id,
      Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private SaveTalsatraObjectServiceCache(SaveTalsatraObjectServiceCache copy, Type castType) {
    super(copy, castType);
  }

  private SaveTalsatraObjectServiceCache(SaveTalsatraObjectServiceCache copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public SaveTalsatraObjectServiceCache withChildren(Tree[] body) {
    return new SaveTalsatraObjectServiceCache(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Keeps source, id and args, and binds them to the lexical eval path and context given.
    return new SaveTalsatraObjectServiceCache(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this instance when the cast type already matches.
    return sameCastType(castType) ? this : new SaveTalsatraObjectServiceCache(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // The key and value are required. For example, three arguments throw
    // ParameterCountException(2, 2, 3).
    if (body.length != 2) {
      throw new ParameterCountException(2, 2, body.length);
    }
    return (Value<T>) Type.REACTION_TREE.valueOf(new Reaction(evalPath, context, body));
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // The value is evaluated only when the save is made.
    throw new IllegalStateException("Cannot evaluate " + FN_NAME + " with pre-evaluated parameters");
  }

  /**
   * The reaction: its children are the key and the value.
   */
  private static final class Reaction extends BoundReaction {

    Reaction(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {
      super(evalPath, context, body);
    }

    @Override
    BoundReaction copy(TalsatraScriptContext context, Tree[] body) {
      // The copy keeps this reaction's eval path but takes the given context and children.
      return new Reaction(evalPath, context, body);
    }

    @Override
    protected Value evalSaveValue(boolean currentSaveRequestNotNull, LocalSideEffectListener localSideEffectListener,
        SaveRequest saveRequest) throws ScriptException {
      // Plain dereference, so a reference argument stores the value it points to rather than the
      // reference.
      return getBody()[1].eval(activationPath(1, currentSaveRequestNotNull, localSideEffectListener, saveRequest), context)
          .dereference();
    }

    @Override
    public ReactionActivationResult activate(boolean currentSaveRequestNotNull, LocalSideEffectListener localSideEffectListener,
        SaveRequest saveRequest) throws ScriptException {
      // The key is child 0, the inherited getTree default, and is evaluated before the value. It
      // is dereferenced so that the underlying object can be used as the key.
      final Value<?> key = getTree().eval(activationPath(0, currentSaveRequestNotNull, localSideEffectListener, saveRequest), context)
          .dereference();
      final Value<?> value = evalSaveValue(currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      // The unwrapped key object is the cache key, and the wrapped value is stored.
      context.cacheObject(key.getValue(), value);
      // Always reports triggered, even when the value is null.
      return new ReactionActivationResult(value, true);
    }

    @Override
    protected StringBuilder appendReactionName(StringBuilder b) {
      // The printed name is the full FN_ID.
      return b.append(FN_ID);
    }
  }
}
