/*
 * Defines the internal special function chainreaction_talsatra_internal. Its evaluation does not
 * evaluate its arguments: it wraps each unevaluated argument tree in its own ChainReactionTree and
 * returns them as a list of reaction trees. The factory, the constructors and the with/defer
 * methods only produce instances for parsing, replacing children, casting and deferral. Evaluation
 * with pre-evaluated parameters is refused, because the arguments may run only when a reaction is
 * activated.
 */
package com.torneno.core.expr.reaction;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

/**
 * Evaluates to a list of reactions, one {@link ChainReactionTree} for each argument: when a save
 * is made, each argument is evaluated in turn and what it gives is activated.
 */
public final class ChainReaction extends SpecialFunction {
  public static final String FN_NAME = "chainreaction_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new ChainReaction();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new ChainReaction(null, null, source, id, args);
      }
    };
  }

  public ChainReaction() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private ChainReaction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private ChainReaction(ChainReaction copy, Type castType) {
    super(copy, castType);
  }

  private ChainReaction(ChainReaction copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public ChainReaction withChildren(Tree[] body) {
    return new ChainReaction(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebinds the function to the lexical eval path and context by building a new instance from
    // its source, id and args.
    return new ChainReaction(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this when the cast type already matches, so no copy is made.
    return sameCastType(castType) ? this : new ChainReaction(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    final ReactionTree[] reactions = new ReactionTree[body.length];
    for (int i = 0; i < body.length; i++) {
      // Each reaction gets its own position on the call's path. With arguments (a, b), the
      // reactions sit at addPosition(0) and addPosition(1), and each wraps one argument tree
      // unevaluated.
      reactions[i] = new ChainReactionTree(evalPath.addPosition(i), context, new Tree[] {body[i]});
    }
    // With no arguments, this gives an empty list of reaction trees.
    return (Value<T>) Type.LIST_OF_REACTION_TREE.valueOf(reactions);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // The arguments are evaluated only when the save is made.
    throw new IllegalStateException("Cannot evaluate " + FN_NAME + " with pre-evaluated parameters");
  }
}
