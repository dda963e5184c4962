/*
 * Builds a reaction value from three argument trees and puts off evaluating any of them until the
 * reaction is activated. eval0 checks the argument count and wraps the eval path, context and
 * trees in a Reaction, held as a reaction tree value; the form of eval that takes pre-evaluated
 * values is refused. On activation the key and options are evaluated first and reported to the
 * eval path, then the context is told that a side effect starts. The reaction argument is then
 * evaluated and its value activated, and the context is told of success or failure.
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
 * externalreaction(key, options, reaction): evaluates to a reaction with a side effect outside the
 * form. When a save is made, the eval path's listeners are told of the activation (named by key
 * and options; a listener may stop it), the context's side effect listeners are told of its start
 * and outcome, and the reaction argument is evaluated and what it gives activated.
 */
public final class ExternalReaction extends SpecialFunction {
  /**
   * The function name serves as the source text of the default instance, and FN_ID names the
   * function in the SYS domain.
   */
  public static final String FN_NAME = "externalreaction_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * newInstance() gives the default instance; the three-argument form builds from parsed source,
   * id and args with no lexical eval path or context, which defer0 supplies later.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new ExternalReaction();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new ExternalReaction(null, null, source, id, args);
      }
    };
  }

  public ExternalReaction() {
    // Default instance: the source text is the function name itself and the args are the empty set
    // for that name.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private ExternalReaction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private ExternalReaction(ExternalReaction copy, Type castType) {
    super(copy, castType);
  }

  private ExternalReaction(ExternalReaction copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public ExternalReaction withChildren(Tree[] body) {
    return new ExternalReaction(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Keeps source, id and args, and binds them to the lexical eval path and context it is given.
    return new ExternalReaction(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this instance when the cast type already matches, so no copy is made.
    return sameCastType(castType) ? this : new ExternalReaction(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Exactly three arguments are needed: key, options and reaction. For example, two arguments
    // throw ParameterCountException(3, 3, 2). The trees are not evaluated here.
    if (body.length != 3) {
      throw new ParameterCountException(3, 3, body.length);
    }
    return (Value<T>) Type.REACTION_TREE.valueOf(new Reaction(evalPath, context, body));
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // The reaction argument is evaluated only when the save is made.
    throw new IllegalStateException("Cannot evaluate " + FN_NAME + " with pre-evaluated parameters");
  }

  /**
   * The reaction: its children are the key, the options and the reaction argument.
   */
  private static final class Reaction extends BoundReaction implements ExternalSideEffect {

    Reaction(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {
      super(evalPath, context, body);
    }

    @Override
    BoundReaction copy(TalsatraScriptContext context, Tree[] body) {
      return new Reaction(evalPath, context, body);
    }

    @Override
    public Tree getTree() {
      // Overrides the inherited choice of the first child: key and options are children 0 and 1,
      // so the tree that gives the save value is child 2.
      return getBody()[2];
    }

    @Override
    protected Value evalSaveValue(boolean currentSaveRequestNotNull, LocalSideEffectListener localSideEffectListener,
        SaveRequest saveRequest) throws ScriptException {
      // Position 2 matches the child's index in the body, so the reaction argument's path differs
      // from those of the key (0) and options (1).
      return getTree().eval(activationPath(2, currentSaveRequestNotNull, localSideEffectListener, saveRequest), context);
    }

    @Override
    public ReactionActivationResult activate(boolean currentSaveRequestNotNull, LocalSideEffectListener localSideEffectListener,
        SaveRequest saveRequest) throws ScriptException {
      final Tree[] body = getBody();
      final EvalPath keyPath = activationPath(0, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      // The key is dereferenced before the string cast, so a reference to a text gives that text.
      final String key = Type.STRING.castStorage(body[0].eval(keyPath, context).dereference(), context);
      final Value<?> options = body[1].eval(activationPath(1, currentSaveRequestNotNull, localSideEffectListener, saveRequest), context)
          .dereference();
      // The listener is called before the start notice and before the reaction argument is
      // evaluated, so if it throws, neither start nor outcome is reported to the context.
      evalPath.activateBeforeExternalSideEffectActivationListener(new ReactionKeyWithOptions(key, options));
      context.onNewExternalSideEffectStart();
      final ReactionActivationResult result;
      // ScriptException and RuntimeException are caught only to report failure, then rethrown
      // unchanged. Each start reported is therefore followed by a success or failure notice for
      // these exceptions.
      try {
        result = activateValue(evalSaveValue(currentSaveRequestNotNull, localSideEffectListener, saveRequest),
            currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      } catch (ScriptException | RuntimeException e) {
        context.onExternalSideEffectFailure(this);
        throw e;
      }
      context.onExternalSideEffectSuccess(this);
      // Keeps the value of the inner activation but always reports triggered, even when nothing
      // inside was triggered.
      return new ReactionActivationResult(result.getValue(), true);
    }

    @Override
    protected StringBuilder appendReactionName(StringBuilder b) {
      // The printed name is the full FN_ID, not the bare function name.
      return b.append(FN_ID);
    }
  }
}
