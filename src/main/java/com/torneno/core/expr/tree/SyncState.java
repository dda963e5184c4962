/*
 * Internal special function whose eval0 checks its two tree arguments, resolves the second to a
 * ContextReference, and only then evaluates the first. The first is evaluated under a child path
 * carrying that reference's storage. The factory and constructors all produce instances named by
 * FN_NAME and FN_ID, and defer0 copies one with a lexical path and context attached. The overload
 * taking already evaluated values always throws, so only the tree form does work.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.ReferableProvider;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Evaluates a rule invocation with the storage of a referenced variable loaded.
 */
public final class SyncState extends PublicSpecialFunction {

  /**
   * Serves as the default token text, the name in FN_ID and the function name in every error
   * message below.
   */
  public static final String FN_NAME = "syncstate_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    // Each factory call builds a fresh instance, either the default one or one from parsed source,
    // id and args.
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new SyncState();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new SyncState(source, id, args);
      }
    };
  }

  public SyncState() {
    // The default instance uses FN_NAME for both its source text and its argument list, with no
    // lexical path or context.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public SyncState(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }

  private SyncState(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected SyncState(final SyncState copy, final Type castType) {
    super(copy, castType);
  }

  private SyncState(final SyncState copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public SyncState withChildren(Tree[] body) {
    return new SyncState(this, body);
  }

  @Override
  public SyncState withCastType(final Type castType) {
    if (sameCastType(castType)) {
      return this;
    }

    return new SyncState(this, castType);
  }

  @Override
  protected SyncState defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Deferral keeps the same source, id and args and only attaches the lexical path and context.
    return new SyncState(lexicalEvalPath, lexicalContext, source, id, args);
  }

  /**
   * Argument 0 is the rule invocation to evaluate.
   * Argument 1 is a reference to a variable.
   *
   * Argument 1 is resolved to a reference, then argument 0 is evaluated with that reference's storage loaded.
   */
  @Override
  public final Value eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Validation must come before the body is indexed: with one argument, body[1] would throw
    // ArrayIndexOutOfBoundsException instead of the ParseTreeException raised inside validation.
    validateParameters(body);
    Tree firstParameter = body[0];
    // The reference is resolved first, under child position 1, so an error in the second argument
    // surfaces before the rule invocation runs.
    ContextReference secondParameter = asContextReference(body[1], context, evalPath.addPosition(1));
    return firstParameter.eval(evalPath.addPosition(0).loadStorage(secondParameter), context);
  }

  private void validateParameters(Tree[] body) {
    int actualNumParameters = body.length;
    int minNumParameters = 2;
    int maxNumParameters = 2;
    // Both bounds are 2, so any other count fails. Three arguments report too many and one reports
    // too few, each naming the expected 2 and the count found.
    if (maxNumParameters != actualNumParameters) {
      if (maxNumParameters < actualNumParameters) {
        throw new ParseTreeException("Too many parameters for " + FN_NAME +
            " function; expected " + minNumParameters + " parameters, but found " +
            actualNumParameters + " parameters.");
      } else {
        throw new ParseTreeException("Too few parameters for " + FN_NAME +
            " function; expected " + minNumParameters + " parameters, but found " +
            actualNumParameters + " parameters.");
      }
    }
    Tree firstParameter = body[0];
    // Argument 0 is only checked for support here; it is not evaluated until eval0 has the
    // reference.
    if (!firstParameter.supportsEvaluableInvocation()) {
      throw new ParseTreeException ("Expected rule invocation at first argument but got " + firstParameter);
    }
  }

  private ContextReference asContextReference(final Tree secondParameter, TalsatraScriptContext context, EvalPath evalPath) throws ScriptException {
    // A ReferableProvider tree is wrapped directly without being evaluated. Any other tree is
    // evaluated, and its value must already be a ContextReference or a ParseTreeException follows.
    if (secondParameter instanceof ReferableProvider) {
      return new ContextReference((ReferableProvider) secondParameter, context, evalPath);
    } else {
      Value valueAsVariableHolder = secondParameter.eval(evalPath, context);
      if (!(valueAsVariableHolder.getValue() instanceof ContextReference)) {
        throw new ParseTreeException("Expected variable as second argument but got " + secondParameter);
      } else {
        return (ContextReference)valueAsVariableHolder.getValue();
      }
    }
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // Pre-evaluated arguments would no longer hold the rule invocation tree that eval0 evaluates
    // under loaded storage, so this path always throws.
    throw new ParseTreeException("Cannot evaluate the '" + FN_NAME + "' function with pre-evaluated parameters");
  }
}
